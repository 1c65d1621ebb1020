/*
 * Wires ScreenDialog's views: the constructor finds the image view and attaches debounced click
 * listeners to two views that both call target.onClick, which tells them apart by id. The two
 * views are kept so unbind can detach their listeners and clear every reference; a second unbind
 * throws IllegalStateException.
 */
package com.app.shanghai.metro.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ScreenDialog_ViewBinding<T extends ScreenDialog> implements Unbinder {
  protected T target;

  private View view604964479;

  private View view604963936;

  @UiThread public ScreenDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or not an ImageView, so the layout must
    // contain one with this id.
    target.ivScreen = Utils.findRequiredViewAsType(source, 604964478, "field 'ivScreen'", ImageView.class);
    view = Utils.findRequiredView(source, 604964479, "method 'onClick'");
    view604964479 = view;
    // DebouncingOnClickListener ignores taps arriving before the previous one is handled, so a
    // double tap cannot share or navigate twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 604963936, "method 'onClick'");
    view604963936 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override @CallSuper public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivScreen = null;

    view604964479.setOnClickListener(null);
    view604964479 = null;
    view604963936.setOnClickListener(null);
    view604963936 = null;

    this.target = null;
  }
}
