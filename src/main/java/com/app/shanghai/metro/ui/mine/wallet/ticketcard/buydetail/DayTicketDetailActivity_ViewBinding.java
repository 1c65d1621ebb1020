/*
 * Connects DayTicketDetailActivity's view fields and pay-button handler to a view hierarchy. The
 * constructor looks up each view by id and assigns it to the target, and unbind undoes every
 * assignment. Every view is looked up as required, so a layout that lacks one of these ids makes
 * the lookup throw instead of leaving a null field.
 */
package com.app.shanghai.metro.ui.mine.wallet.ticketcard.buydetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.shanghai.metro.R;

public class DayTicketDetailActivity_ViewBinding<T extends DayTicketDetailActivity> implements Unbinder {
  protected T target;

  private View clickView;
  @UiThread
  public DayTicketDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.ivBgc = Utils.findRequiredViewAsType(source, R.id.iv_bgc, "field 'ivBgc'", ImageView.class);
    target.recyColor = Utils.findRequiredViewAsType(source, R.id.recy_color, "field 'recyColor'", RecyclerView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvUseTips = Utils.findRequiredViewAsType(source, R.id.tv_use_tips, "field 'tvUseTips'", TextView.class);
    clickView = Utils.findRequiredView(source, R.id.bt_pay, "method 'onClick'");
    // Pay-button taps pass through a debouncing listener before reaching onClick, so rapid repeat
    // taps are dropped.
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second unbind is rejected, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvMoney = null;
    target.tvTotal = null;
    target.ivBgc = null;
    target.recyColor = null;
    target.tvName = null;
    target.tvUseTips = null;

    // Removing the listener stops the button from calling into the activity after unbinding.
    clickView.setOnClickListener(null);
    clickView = null;

    this.target = null;
  }
}
