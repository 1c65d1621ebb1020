/*
 * Binds CardPackageNewActivity's two count TextViews and its RecyclerView, and routes clicks on
 * the one-day and three-day ticket layouts to the activity's onClick. The two clickable views are
 * kept privately so unbind can remove their listeners. unbind clears everything and throws if it
 * is called a second time.
 */
package com.app.shanghai.metro.ui.mine.wallet.ticketcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.shanghai.metro.R;

public class CardPackageNewActivity_ViewBinding<T extends CardPackageNewActivity> implements Unbinder {
  protected T target;

  private View viewLayTicketOne;

  private View viewLayTicketThree;

  @UiThread
  public CardPackageNewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvDayStatus = Utils.findRequiredViewAsType(source, R.id.tv_day_status, "field 'tvDayStatus'", TextView.class);
    target.tvThreeStatus = Utils.findRequiredViewAsType(source, R.id.tv_three_status, "field 'tvThreeStatus'", TextView.class);
    // The RecyclerView must be in the layout with the right type; otherwise binding fails here,
    // before initView configures it.
    target.recyCardList = Utils.findRequiredViewAsType(source, R.id.recy_card_list, "field 'recyCardList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.lay_ticket_one, "method 'onClick'");
    viewLayTicketOne = view;
    // The debouncing listener drops a repeat click that arrives before the previous one is
    // dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_ticket_three, "method 'onClick'");
    viewLayTicketThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) {
      // Guards against a second unbind after the target was already cleared.
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.tvDayStatus = null;
    target.tvThreeStatus = null;
    target.recyCardList = null;

    // Listeners are detached before the references are dropped, so the views stop calling into the
    // activity.
    viewLayTicketOne.setOnClickListener(null);
    viewLayTicketOne = null;
    viewLayTicketThree.setOnClickListener(null);
    viewLayTicketThree = null;

    this.target = null;
  }
}
