/*
 * Connects DatePickYMDDialog to its inflated layout. ButterKnife.bind in the dialog's onCreate
 * builds this object, so the five wheel fields are filled before initView reads them. Both buttons
 * forward clicks to onViewClicked, which picks its action from the view id. unbind nulls the
 * fields, detaches the listeners and clears target, and a second unbind throws.
 */
package com.app.shanghai.metro.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.shanghai.library.widget.wheel.MyWheelView;
import com.app.shanghai.metro.R;

public class DatePickYMDDialog_ViewBinding<T extends DatePickYMDDialog> implements Unbinder {
  /**
   * Cleared by unbind, which uses null here to reject a repeated call.
   */
  protected T target;

  /**
   * Stored so unbind can remove the listener set on the cancel button; viewSure is kept for the
   * sure button.
   */
  private View viewCancel;

  private View viewSure;

  @UiThread
  public DatePickYMDDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A missing or mistyped view fails here with the quoted description, before initView could
    // dereference a null wheel.
    target.mWheelYear = Utils.findRequiredViewAsType(source, R.id.wheel_year, "field 'mWheelYear'", MyWheelView.class);
    target.mWheelMonth = Utils.findRequiredViewAsType(source, R.id.wheel_month, "field 'mWheelMonth'", MyWheelView.class);
    target.mWheelDay = Utils.findRequiredViewAsType(source, R.id.wheel_day, "field 'mWheelDay'", MyWheelView.class);
    target.mWheelHour = Utils.findRequiredViewAsType(source, R.id.wheel_hour, "field 'mWheelHour'", MyWheelView.class);
    target.mWheelMinute = Utils.findRequiredViewAsType(source, R.id.wheel_minute, "field 'mWheelMinute'", MyWheelView.class);
    target.mRbStartTime = Utils.findRequiredViewAsType(source, R.id.rb_start_time, "field 'mRbStartTime'", RadioButton.class);
    target.mRbArriveTime = Utils.findRequiredViewAsType(source, R.id.rb_arrive_time, "field 'mRbArriveTime'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    viewCancel = view;
    // Debouncing means rapid repeat taps reach onViewClicked once, so the listener is not called
    // twice before dismiss.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_sure, "method 'onViewClicked'");
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWheelYear = null;
    target.mWheelMonth = null;
    target.mWheelDay = null;
    target.mWheelHour = null;
    target.mWheelMinute = null;
    target.mRbStartTime = null;
    target.mRbArriveTime = null;

    // Detaching both listeners releases the anonymous classes that capture target.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewSure.setOnClickListener(null);
    viewSure = null;

    this.target = null;
  }
}
