/*
 * Binds PushDialog's views. The constructor stores the title, content and detail views in the
 * dialog's fields and routes clicks on the detail link and the close icon to onClick through
 * debouncing listeners. unbind clears the fields and listeners, and calling it a second time
 * throws.
 */
package com.app.shanghai.metro.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.shanghai.metro.R;

public class PushDialog_ViewBinding<T extends PushDialog> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can remove the detail view's click listener; the next field serves
   * the close icon.
   */
  private View view604964475;

  private View view604964476;

  @UiThread
  public PushDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_detail, "field 'tvDetail' and method 'onClick'");
    target.tvDetail = Utils.castView(view, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    view604964475 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The close icon has no field in the dialog, so it is looked up only to attach its click
    // handler.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    view604964476 = view;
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.tvTitle = null;
    target.tvContent = null;
    // The close icon is not listed here because the dialog never stored it.
    target.tvDetail = null;

    view604964475.setOnClickListener(null);
    view604964475 = null;
    view604964476.setOnClickListener(null);
    view604964476 = null;

    this.target = null;
  }
}
