/*
 * Connects the detail activity's fields to views in an inflated layout and later disconnects them.
 * The constructor looks up each view by resource id, assigns it to the target's field and attaches
 * click handlers to the three buttons. It keeps those three views so that unbind can detach the
 * handlers. unbind then clears every field and the target reference, which makes a second unbind
 * fail.
 */
package com.app.shanghai.metro.ui.mine.wallet.ticketcard.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OneDayTicketsDetailActivity_ViewBinding<T extends OneDayTicketsDetailActivity> implements Unbinder {
  /**
   * Held until unbind, which sets it to null and relies on that null to detect a repeated call.
   */
  protected T target;

  /**
   * Kept only so unbind can remove this button's click listener; the same holds for the two fields
   * below.
   */
  private View viewDishonour;

  private View viewActivate;

  private View viewUse;

  @UiThread
  public OneDayTicketsDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the layout or the view is not of the
    // given class, so layout and field types must stay in step.
    target.tv_one_day = Utils.findRequiredViewAsType(source, 604963426, "field 'tv_one_day'", TextView.class);
    target.tv_card_tag = Utils.findRequiredViewAsType(source, 604963437, "field 'tv_card_tag'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, 604963427, "field 'tv_status'", TextView.class);
    target.tv_card_tips = Utils.findRequiredViewAsType(source, 604963428, "field 'tv_card_tips'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, 604963277, "field 'tv_price'", TextView.class);
    target.tv_riding_num = Utils.findRequiredViewAsType(source, 604963430, "field 'tv_riding_num'", TextView.class);
    target.tv_total_prices = Utils.findRequiredViewAsType(source, 604963432, "field 'tv_total_prices'", TextView.class);
    target.tv_ticket_info = Utils.findRequiredViewAsType(source, 604963433, "field 'tv_ticket_info'", TextView.class);
    target.tv_ticket_info1 = Utils.findRequiredViewAsType(source, 604963434, "field 'tv_ticket_info1'", TextView.class);
    target.tv_ticket_info2 = Utils.findRequiredViewAsType(source, 604963435, "field 'tv_ticket_info2'", TextView.class);
    target.tv_ticket_info3 = Utils.findRequiredViewAsType(source, 604963436, "field 'tv_ticket_info3'", TextView.class);
    target.tv_no_consumption = Utils.findRequiredViewAsType(source, 604963438, "field 'tv_no_consumption'", TextView.class);
    target.recycler_consumption_detail = Utils.findRequiredViewAsType(source, 604963439, "field 'recycler_consumption_detail'", RecyclerView.class);
    target.ll_bottom_button = Utils.findRequiredViewAsType(source, 604963440, "field 'll_bottom_button'", LinearLayout.class);
    target.ll_retreat_and_activate = Utils.findRequiredViewAsType(source, 604963441, "field 'll_retreat_and_activate'", LinearLayout.class);
    // The description names both the field and the method, so the error for a missing view points
    // at both.
    view = Utils.findRequiredView(source, 604963442, "field 'btn_dishonour' and method 'OnButtonClick'");
    target.btn_dishonour = Utils.castView(view, 604963442, "field 'btn_dishonour'", Button.class);
    viewDishonour = view;
    // DebouncingOnClickListener ignores a click that arrives right after another, guarding against
    // double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three buttons call the same OnButtonClick, so the activity must tell them apart by
        // the clicked view's id.
        target.OnButtonClick(v);
      }
    });
    view = Utils.findRequiredView(source, 604963443, "field 'btn_activate' and method 'OnButtonClick'");
    target.btn_activate = Utils.castView(view, 604963443, "field 'btn_activate'", Button.class);
    viewActivate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnButtonClick(v);
      }
    });
    view = Utils.findRequiredView(source, 604963444, "field 'btn_use' and method 'OnButtonClick'");
    target.btn_use = Utils.castView(view, 604963444, "field 'btn_use'", Button.class);
    viewUse = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnButtonClick(v);
      }
    });
    target.ivBgc = Utils.findRequiredViewAsType(source, 604963161, "field 'ivBgc'", ImageView.class);
    target.tvUseTips = Utils.findRequiredViewAsType(source, 604963164, "field 'tvUseTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws here, because the first call has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every bound field, so any activity code that touches these views after unbind will get
    // null.
    target.tv_one_day = null;
    target.tv_card_tag = null;
    target.tv_status = null;
    target.tv_card_tips = null;
    target.tv_price = null;
    target.tv_riding_num = null;
    target.tv_total_prices = null;
    target.tv_ticket_info = null;
    target.tv_ticket_info1 = null;
    target.tv_ticket_info2 = null;
    target.tv_ticket_info3 = null;
    target.tv_no_consumption = null;
    target.recycler_consumption_detail = null;
    target.ll_bottom_button = null;
    target.ll_retreat_and_activate = null;
    target.btn_dishonour = null;
    target.btn_activate = null;
    target.btn_use = null;
    target.ivBgc = null;
    target.tvUseTips = null;

    // Listeners are removed before the stored views are dropped, because once nulled there is no
    // handle left to detach them.
    viewDishonour.setOnClickListener(null);
    viewDishonour = null;
    viewActivate.setOnClickListener(null);
    viewActivate = null;
    viewUse.setOnClickListener(null);
    viewUse = null;

    this.target = null;
  }
}
