/*
 * Wires a date-picking dialog's layout to its fields and click handler. The constructor looks up
 * five wheel views and two radio buttons inside source, stores them on target, and routes clicks
 * on the cancel and sure buttons to target.onViewClicked. unbind reverses all of this and may run
 * only once per binding.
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

public class DatePickMSDialog_ViewBinding<T extends DatePickMSDialog> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as proof of an earlier call.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the listener it set; viewSure plays the same role for the sure
   * button.
   */
  private View viewCancel;

  private View viewSure;

  @UiThread
  public DatePickMSDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted description if the id is absent from source or the view
    // has another type, so the layout must contain every view bound here.
    target.mWheelYear = Utils.findRequiredViewAsType(source, R.id.wheel_year, "field 'mWheelYear'", MyWheelView.class);
    target.mWheelMonth = Utils.findRequiredViewAsType(source, R.id.wheel_month, "field 'mWheelMonth'", MyWheelView.class);
    target.mWheelDay = Utils.findRequiredViewAsType(source, R.id.wheel_day, "field 'mWheelDay'", MyWheelView.class);
    target.mWheelHour = Utils.findRequiredViewAsType(source, R.id.wheel_hour, "field 'mWheelHour'", MyWheelView.class);
    target.mWheelMinute = Utils.findRequiredViewAsType(source, R.id.wheel_minute, "field 'mWheelMinute'", MyWheelView.class);
    target.mRbStartTime = Utils.findRequiredViewAsType(source, R.id.rb_start_time, "field 'mRbStartTime'", RadioButton.class);
    target.mRbArriveTime = Utils.findRequiredViewAsType(source, R.id.rb_arrive_time, "field 'mRbArriveTime'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    viewCancel = view;
    // The debouncing listener collapses clicks arriving in quick succession, so a double tap
    // reaches onViewClicked once.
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

    // Removing the listeners drops the anonymous classes, which capture target.
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewSure.setOnClickListener(null);
    viewSure = null;

    this.target = null;
  }
}
