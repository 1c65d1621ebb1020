/*
 * Assigns SwitchPayTypeDialog's three bound view fields from a source view and nulls them on
 * unbind. This constructor is what ButterKnife.bind runs for the dialog, and each lookup is
 * required, so a missing id fails at bind time.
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

public class SwitchPayTypeDialog_ViewBinding<T extends SwitchPayTypeDialog> implements Unbinder {

  protected T target;

  @UiThread
  public SwitchPayTypeDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.viewClose = Utils.findRequiredView(source, R.id.view_close, "field 'viewClose'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivClose = null;
    target.viewClose = null;
    target.recyclerView = null;

    this.target = null;
  }
}
