/*
 * Binds CardPackageActivity's views and click handlers to its layout. The constructor finds four
 * status TextViews and two layouts, stores them in the activity's fields, and routes clicks on
 * four layouts to the activity's onClick. Each clickable view is also kept in a private field so
 * unbind can detach its listener. unbind may run only once: it clears the activity's fields,
 * removes the listeners and drops the target.
 */
package com.app.shanghai.metro.ui.mine.wallet.ticketcard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.shanghai.metro.R;

public class CardPackageActivity_ViewBinding<T extends CardPackageActivity> implements Unbinder {
  protected T target;

  private View viewLayMain;

  private View viewLayTicketOne;

  private View viewLayTicketThree;

  private View viewLayHomeTicket;

  @UiThread
  public CardPackageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not a TextView; the quoted
    // text names the field in that error.
    target.tvDayStatus = Utils.findRequiredViewAsType(source, R.id.tv_day_status, "field 'tvDayStatus'", TextView.class);
    target.tvThreeStatus = Utils.findRequiredViewAsType(source, R.id.tv_three_status, "field 'tvThreeStatus'", TextView.class);
    target.tvFamilyStatus = Utils.findRequiredViewAsType(source, R.id.tv_family_status, "field 'tvFamilyStatus'", TextView.class);
    target.tvQrStatus = Utils.findRequiredViewAsType(source, R.id.tv_qr_status, "field 'tvQrStatus'", TextView.class);
    // lay_main is both a bound field and a click source, so a single lookup feeds target.layMain,
    // the private copy and the listener.
    view = Utils.findRequiredView(source, R.id.lay_main, "field 'layMain' and method 'onClick'");
    target.layMain = view;
    viewLayMain = view;
    // The debouncing listener ignores a further click that arrives before the previous one has
    // been dispatched, so fast taps do not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_home_ticket, "field 'layHomeTicket' and method 'onClick'");
    target.layHomeTicket = view;
    viewLayHomeTicket = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // lay_ticket_one and lay_ticket_three are click sources only; the activity has no field for
    // them, so only these private copies keep a reference.
    view = Utils.findRequiredView(source, R.id.lay_ticket_one, "method 'onClick'");
    viewLayTicketOne = view;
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
    // A second unbind finds target null and throws rather than touching views that were already
    // cleared.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.tvDayStatus = null;
    target.tvThreeStatus = null;
    target.tvFamilyStatus = null;
    target.tvQrStatus = null;
    target.layMain = null;
    target.layHomeTicket = null;

    // Listeners are removed before the references are dropped, so the views no longer call back
    // into the activity.
    viewLayMain.setOnClickListener(null);
    viewLayMain = null;
    viewLayHomeTicket.setOnClickListener(null);
    viewLayHomeTicket = null;
    viewLayTicketOne.setOnClickListener(null);
    viewLayTicketOne = null;
    viewLayTicketThree.setOnClickListener(null);
    viewLayTicketThree = null;

    this.target = null;
  }
}
