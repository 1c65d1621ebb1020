/*
 * Binds OpenThirdSureActivity's views: the constructor looks up each required view in source,
 * stores it in the target's fields, and routes clicks on tv_sure and tv_reject to target.onClick
 * through debouncing listeners. unbind clears those fields and listeners and may run only once.
 */
package com.app.shanghai.metro.ui.ticket.open;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.shanghai.metro.R;

public class OpenThirdSureActivity_ViewBinding<T extends OpenThirdSureActivity> implements Unbinder {
  protected T target;

  /**
   * The two clicked views are kept so unbind can detach their listeners.
   */
  private View viewTvSure;

  private View viewTvReject;

  @UiThread
  public OpenThirdSureActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.webOpenSure = Utils.findRequiredViewAsType(source, R.id.web_open_sure, "field 'webOpenSure'", FrameLayout.class);
    target.mCbContract = Utils.findRequiredViewAsType(source, R.id.cb_contract, "field 'mCbContract'", CheckBox.class);
    // tv_sure is both a field and a click target, so it is found once, then cast to TextView for
    // the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'tvSure' and method 'onClick'");
    target.tvSure = Utils.castView(view, R.id.tv_sure, "field 'tvSure'", TextView.class);
    viewTvSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reject, "method 'onClick'");
    viewTvReject = view;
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
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.webOpenSure = null;
    target.mCbContract = null;
    target.tvSure = null;

    viewTvSure.setOnClickListener(null);
    viewTvSure = null;
    viewTvReject.setOnClickListener(null);
    viewTvReject = null;

    this.target = null;
  }
}
