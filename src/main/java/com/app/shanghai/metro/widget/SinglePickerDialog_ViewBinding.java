/*
 * Generated binding for SinglePickerDialog: finds the wheel and sends clicks on both buttons
 * through debounced listeners to onViewClicked, which picks the action by view id. The two views
 * are kept so unbind can clear their listeners; after unbind target is null, and calling it again
 * throws.
 */
package com.app.shanghai.metro.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.shanghai.library.widget.wheel.MyWheelView;

public class SinglePickerDialog_ViewBinding<T extends SinglePickerDialog> implements Unbinder {
  protected T target;

  private View view604963768;

  private View view604963769;

  @UiThread public SinglePickerDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The wheel must be in the layout as a MyWheelView, or binding fails at once.
    target.mWheelPick = Utils.findRequiredViewAsType(source, 604963814, "field 'mWheelPick'", MyWheelView.class);
    view = Utils.findRequiredView(source, 604963768, "method 'onViewClicked'");
    view604963768 = view;
    // Cancel and confirm share one handler, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, 604963769, "method 'onViewClicked'");
    view604963769 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWheelPick = null;

    // Removing the listeners keeps later clicks from reaching the released target.
    view604963768.setOnClickListener(null);
    view604963768 = null;
    view604963769.setOnClickListener(null);
    view604963769 = null;

    this.target = null;
  }
}
