/*
 * ButterKnife binding that assigns the dialog layout and both tip views to the dialog's fields. It
 * routes the confirm and cancel buttons to onViewClicked through DebouncingOnClickListener. It
 * keeps both button views so unbind can detach their listeners, then clears every field and its
 * own target. A second unbind throws.
 */
package com.app.shanghai.metro.ui.ticket.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.shanghai.metro.R;

public class SwitchOpenDialog_ViewBinding<T extends SwitchOpenDialog> implements Unbinder {
  protected T target;

  private View cancelView;

  private View confirmView;

  @UiThread
  public SwitchOpenDialog_ViewBinding(final T target, View source) {
    this.target = target;

    target.mDialogLayout = Utils.findRequiredViewAsType(source, R.id.dialog_layout, "field 'mDialogLayout'", LinearLayout.class);
    target.tvTips1 = Utils.findRequiredViewAsType(source, R.id.tv_tip1, "field 'tvTips1'", TextView.class);
    target.tvTips2 = Utils.findRequiredViewAsType(source, R.id.tv_tip2, "field 'tvTips2'", TextView.class);
    View view;
    // Confirm is looked up before cancel, but each button gets its own listener, so the order does
    // not change behaviour.
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
    confirmView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap on confirm does
    // not navigate twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDialogLayout = null;
    target.tvTips1 = null;
    target.tvTips2 = null;

    // Listeners are removed before the view references are dropped, so the buttons no longer call
    // into the dialog after unbind.
    confirmView.setOnClickListener(null);
    confirmView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
