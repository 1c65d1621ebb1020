/*
 * Connects BillDetailAct's annotated fields to the views in its layout, and its onClick method to
 * the tv_tel view. The constructor looks up all nineteen fields by id with findRequiredViewAsType,
 * which throws if a view is missing or not of the declared type. It keeps the clicked view so that
 * unbind can detach its listener. unbind nulls every bound field, removes the listener and drops
 * the target, so each binding can be unbound only once.
 */
package com.app.shanghai.metro.ui.mine.wallet.detail.billdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.shanghai.metro.R;

public class BillDetailAct_ViewBinding<T extends BillDetailAct> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener it set.
   */
  private View clickView;

  @UiThread
  public BillDetailAct_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvActPayAmount = Utils.findRequiredViewAsType(source, R.id.tv_actPayAmount, "field 'tvActPayAmount'", TextView.class);
    target.tvPreferentialAmount = Utils.findRequiredViewAsType(source, R.id.tv_preferentialAmount, "field 'tvPreferentialAmount'", TextView.class);
    target.tvTradeType = Utils.findRequiredViewAsType(source, R.id.tv_tradeType, "field 'tvTradeType'", TextView.class);
    target.tvChannelCode = Utils.findRequiredViewAsType(source, R.id.tv_channelCode, "field 'tvChannelCode'", TextView.class);
    target.tvOrderDesc = Utils.findRequiredViewAsType(source, R.id.tv_orderDesc, "field 'tvOrderDesc'", TextView.class);
    target.tvTradeTime = Utils.findRequiredViewAsType(source, R.id.tv_tradeTime, "field 'tvTradeTime'", TextView.class);
    target.tvOrderTradeNo = Utils.findRequiredViewAsType(source, R.id.tv_orderTradeNo, "field 'tvOrderTradeNo'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_createTime, "field 'tvCreateTime'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.textView8 = Utils.findRequiredViewAsType(source, R.id.textView8, "field 'textView8'", TextView.class);
    target.tvPreferentialDesc = Utils.findRequiredViewAsType(source, R.id.tv_preferentialDesc, "field 'tvPreferentialDesc'", TextView.class);
    target.layPreferential = Utils.findRequiredViewAsType(source, R.id.lay_preferential, "field 'layPreferential'", LinearLayout.class);
    target.layHead = Utils.findRequiredViewAsType(source, R.id.lay_head, "field 'layHead'", LinearLayout.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
    target.layRefund = Utils.findRequiredViewAsType(source, R.id.lay_refund, "field 'layRefund'", LinearLayout.class);
    target.layMarketTemplate = Utils.findRequiredViewAsType(source, R.id.lay_MARKET_TEMPLATE, "field 'layMarketTemplate'", LinearLayout.class);
    target.tvRefundAmount = Utils.findRequiredViewAsType(source, R.id.tv_refundAmount, "field 'tvRefundAmount'", TextView.class);
    // No type is needed here because only setOnClickListener is called on this view.
    clickView = Utils.findRequiredView(source, R.id.tv_tel, "method 'onClick'");
    // DebouncingOnClickListener collapses rapid repeated taps into one doClick call.
    clickView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is captured as final, so the listener forwards taps to the same activity until
        // unbind removes it.
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because the target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.tvActPayAmount = null;
    target.tvPreferentialAmount = null;
    target.tvTradeType = null;
    target.tvChannelCode = null;
    target.tvOrderDesc = null;
    target.tvTradeTime = null;
    target.tvOrderTradeNo = null;
    target.tvCreateTime = null;
    target.tvType = null;
    target.tvAmount = null;
    target.tvDesc = null;
    target.textView8 = null;
    target.tvPreferentialDesc = null;
    target.layPreferential = null;
    target.layHead = null;
    target.tvNotice = null;
    target.layRefund = null;
    target.layMarketTemplate = null;
    target.tvRefundAmount = null;

    // Removing the listener drops the anonymous class's reference to the activity, along with the
    // click handling.
    clickView.setOnClickListener(null);
    clickView = null;

    // Clearing the target makes any later unbind call fail fast instead of clearing again.
    this.target = null;
  }
}
