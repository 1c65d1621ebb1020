/*
 * Binds ReminderTimePickerDialog's views. The constructor stores both wheels and the time label in
 * the dialog's fields and routes the cancel and confirm taps to onViewClicked through debouncing
 * listeners. unbind undoes this once; a second call throws because target is already null.
 */
package com.app.shanghai.metro.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.shanghai.library.widget.wheel.MyWheelView;
import com.app.shanghai.metro.R;

public class ReminderTimePickerDialog_ViewBinding<T extends ReminderTimePickerDialog> implements Unbinder {
  protected T target;

  /**
   * References to the cancel and confirm views, kept only so that unbind can remove their click
   * listeners.
   */
  private View view604963768;

  private View view604963769;

  @UiThread
  public ReminderTimePickerDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the layout lacks the id or the view's class differs, which
    // fails binding at onCreate instead of later.
    target.mWheelHour = Utils.findRequiredViewAsType(source, R.id.wheel_hour, "field 'mWheelHour'", MyWheelView.class);
    target.mWheelMinute = Utils.findRequiredViewAsType(source, R.id.wheel_minute, "field 'mWheelMinute'", MyWheelView.class);
    target.mTvContentTime = Utils.findRequiredViewAsType(source, R.id.tv_content_time, "field 'mTvContentTime'", TextView.class);
    // Cancel and confirm have no fields in the dialog, so they are looked up only for their click
    // handlers.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    view604963768 = view;
    // Debouncing drops a click that closely follows another, so a double tap on confirm does not
    // report the time twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ensure, "method 'onViewClicked'");
    view604963769 = view;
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
    target.mWheelHour = null;
    target.mWheelMinute = null;
    target.mTvContentTime = null;

    // The listeners are detached before the references are dropped, so the views no longer point
    // back to the dialog.
    view604963768.setOnClickListener(null);
    view604963768 = null;
    view604963769.setOnClickListener(null);
    view604963769 = null;

    this.target = null;
  }
}
