/*
 * Connects a SettingPayActivity to its inflated views: the constructor stores layPaySet and wires
 * both payment rows to onViewClicked through debouncing click listeners, keeping the row views so
 * unbind can detach them. unbind clears the field, removes both listeners and drops the target,
 * after which a second call fails.
 */
package com.app.shanghai.metro.ui.mine.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.shanghai.metro.R;

public class SettingPayActivity_ViewBinding<T extends SettingPayActivity> implements Unbinder {
  protected T target;

  private View viewUnionPaySet;

  private View viewWeiairSet;

  @UiThread
  public SettingPayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw if the id is missing from source, so the layout must contain
    // all three ids.
    target.layPaySet = Utils.findRequiredViewAsType(source, R.id.lay_pay_set, "field 'layPaySet'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lay_unionpay_set, "method 'onViewClicked'");
    viewUnionPaySet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_weiair_set, "method 'onViewClicked'");
    viewWeiairSet = view;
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
    // A null target means unbind already ran, so a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layPaySet = null;

    viewUnionPaySet.setOnClickListener(null);
    viewUnionPaySet = null;
    viewWeiairSet.setOnClickListener(null);
    viewWeiairSet = null;

    this.target = null;
  }
}
