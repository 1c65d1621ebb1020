/*
 * ButterKnife binding for the read-only screen. The constructor stores four required TextViews
 * from the source view on the target, and each lookup throws if the id is absent or has another
 * type. unbind nulls those fields and the target, so a second call throws IllegalStateException.
 * No click listeners are wired.
 */
package com.app.shanghai.metro.ui.mine.wallet.ticketcard.periodicinvoice.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.shanghai.metro.R;

public class ApplicationInvoicingDetailActivity_ViewBinding<T extends ApplicationInvoicingDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ApplicationInvoicingDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvApplyDate = Utils.findRequiredViewAsType(source, R.id.tv_apply_date, "field 'tvApplyDate'", TextView.class);
    target.tvOneCount = Utils.findRequiredViewAsType(source, R.id.tv_one_count, "field 'tvOneCount'", TextView.class);
    target.tvThreeCount = Utils.findRequiredViewAsType(source, R.id.tv_three_count, "field 'tvThreeCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvDate = null;
    target.tvApplyDate = null;
    target.tvOneCount = null;
    target.tvThreeCount = null;

    this.target = null;
  }
}
