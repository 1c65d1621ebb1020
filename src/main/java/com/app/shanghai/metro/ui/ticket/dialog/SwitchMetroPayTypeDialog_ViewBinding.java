/*
 * ButterKnife binding that finds the close icon, close area and RecyclerView in a source view and
 * assigns them to the dialog's fields. unbind clears them again. Each lookup is required, so a
 * layout missing any of these ids fails while binding.
 */
package com.app.shanghai.metro.ui.ticket.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.shanghai.metro.R;

public class SwitchMetroPayTypeDialog_ViewBinding<T extends SwitchMetroPayTypeDialog> implements Unbinder {
  protected T target;

  @UiThread
  public SwitchMetroPayTypeDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.viewClose = Utils.findRequiredView(source, R.id.view_close, "field 'viewClose'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivClose = null;
    target.viewClose = null;
    target.recyclerView = null;

    // Drops the reference to the dialog so the binding no longer holds it.
    this.target = null;
  }
}
