/*
 * Binds the apply-screen views for ButterKnife. The constructor looks up each view id in the
 * source view and stores the view on the target. It also wires tv_do to the activity's onClick
 * through a debouncing listener. unbind undoes this by clearing the fields and the listener, and
 * it can succeed only once.
 */
package com.app.shanghai.metro.ui.mine.wallet.ticketcard.periodicinvoice.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.shanghai.metro.R;

public class ApplicationForInvoicingDetailActivity_ViewBinding<T extends ApplicationForInvoicingDetailActivity> implements Unbinder {
  protected T target;

  private View tvDoView;

  @UiThread
  public ApplicationForInvoicingDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so the layout must contain all seven views.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvOneCount = Utils.findRequiredViewAsType(source, R.id.tv_one_count, "field 'tvOneCount'", TextView.class);
    target.tvThreeCount = Utils.findRequiredViewAsType(source, R.id.tv_three_count, "field 'tvThreeCount'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_do, "field 'tvDo' and method 'onClick'");
    target.tvDo = Utils.castView(view, R.id.tv_do, "field 'tvDo'", TextView.class);
    // The view is kept here so unbind can remove its click listener.
    tvDoView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, which limits
    // repeated applyInvoice or dialog calls.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layCheck = Utils.findRequiredViewAsType(source, R.id.ll_check, "field 'layCheck'", LinearLayout.class);
    target.tvApplyDate = Utils.findRequiredViewAsType(source, R.id.tv_apply_date, "field 'tvApplyDate'", TextView.class);
    target.layTips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'layTips'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDate = null;
    target.tvOneCount = null;
    target.tvThreeCount = null;
    target.tvDo = null;
    target.layCheck = null;
    target.tvApplyDate = null;
    target.layTips = null;

    tvDoView.setOnClickListener(null);
    tvDoView = null;

    this.target = null;
  }
}
