/*
 * Binds PayTypeFragment's views from the inflated source view. The constructor finds each required
 * view by id, checks its class and stores it in a fragment field. It then attaches debounced click
 * listeners to the submit button, view1 and tv_operate, and all three call onViewClicked. The
 * three clicked views are also kept here so unbind can remove their listeners. unbind may run
 * once: it nulls the target's fields and the kept views, and a second call throws.
 */
package com.app.shanghai.metro.ui.ticket.open;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.app.shanghai.metro.R;

/**
 * Butter Knife binding for PayTypeFragment, written in the generated style from the class's own @BindView and
 * @OnClick annotations.
 */
public class PayTypeFragment_ViewBinding<T extends PayTypeFragment> implements Unbinder {
  /**
   * Set to null by unbind; a null target is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * The three clicked views, kept only so unbind can clear their listeners.
   */
  private View viewMTvSubmit;

  private View viewView1;

  private View viewTvOperate;

  /**
   * Must be built on the main thread, since it reads and changes views.
   */
  @UiThread
  public PayTypeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given class; the text names the field in that error.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // The submit button is both a field and a click target, so it is found once as a plain View
    // and then cast in a second step.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onViewClicked'");
    target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", Button.class);
    viewMTvSubmit = view;
    // The debouncing listener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view, so one method can serve all three listeners.
        target.onViewClicked(p0);
      }
    });
    target.mPayTypeLayout = Utils.findRequiredViewAsType(source, R.id.layout_pay_type, "field 'mPayTypeLayout'", LinearLayout.class);
    target.mPledgeLayout = Utils.findRequiredViewAsType(source, R.id.layout_pledge, "field 'mPledgeLayout'", FrameLayout.class);
    target.mTvRechargeValue = Utils.findRequiredViewAsType(source, R.id.tv_recharge_value, "field 'mTvRechargeValue'", TextView.class);
    target.mTvRechargeTips = Utils.findRequiredViewAsType(source, R.id.tv_recharge_tips, "field 'mTvRechargeTips'", TextView.class);
    target.mSuccessLayout = Utils.findRequiredViewAsType(source, R.id.layout_success, "field 'mSuccessLayout'", LinearLayout.class);
    target.flPreferentialTop = Utils.findRequiredViewAsType(source, R.id.fl_preferential_top, "field 'flPreferentialTop'", FrameLayout.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", NestedScrollView.class);
    target.recyDay = Utils.findRequiredViewAsType(source, R.id.recy_day, "field 'recyDay'", RecyclerView.class);
    target.tvPreferentialTop = Utils.findRequiredViewAsType(source, R.id.tv_preferential_top, "field 'tvPreferentialTop'", TextView.class);
    target.tvPreferential = Utils.findRequiredViewAsType(source, R.id.tv_preferential, "field 'tvPreferential'", TextView.class);
    target.tvPayTitle = Utils.findRequiredViewAsType(source, R.id.tv_pay_title, "field 'tvPayTitle'", TextView.class);
    target.tvDayTips = Utils.findRequiredViewAsType(source, R.id.tv_day_tips, "field 'tvDayTips'", TextView.class);
    // view1 has no field; only its listener is bound, and the view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.view1, "method 'onViewClicked'");
    viewView1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like view1, tv_operate gets only a listener and no field.
    view = Utils.findRequiredView(source, R.id.tv_operate, "method 'onViewClicked'");
    viewTvOperate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Subclasses that override unbind must call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local first, so its fields can still be nulled after this.target is
    // cleared.
    T target = this.target;
    // A second call throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor set, in the same order.
    target.mRecyclerView = null;
    target.mTvSubmit = null;
    target.mPayTypeLayout = null;
    target.mPledgeLayout = null;
    target.mTvRechargeValue = null;
    target.mTvRechargeTips = null;
    target.mSuccessLayout = null;
    target.flPreferentialTop = null;
    target.scroll = null;
    target.recyDay = null;
    target.tvPreferentialTop = null;
    target.tvPreferential = null;
    target.tvPayTitle = null;
    target.tvDayTips = null;

    // The anonymous listeners capture target, so removing them stops the views from holding the
    // fragment.
    viewMTvSubmit.setOnClickListener(null);
    viewMTvSubmit = null;
    viewView1.setOnClickListener(null);
    viewView1 = null;
    viewTvOperate.setOnClickListener(null);
    viewTvOperate = null;
  }
}
