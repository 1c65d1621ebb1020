/*
 * ButterKnife binding for the channel dialog. The constructor finds the wheel picker and assigns
 * it to the dialog's field. It routes clicks on the cancel and sure buttons through debouncing
 * listeners to onViewClicked, which tells them apart by view id. unbind clears the field and both
 * listeners, and throws if it is called a second time.
 */
package com.app.shanghai.metro.ui.payset.other.beijing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aigestudio.wheelpicker.WheelPicker;
import com.app.shanghai.library.R;

public class PaySetBeiJingDiaolog_ViewBinding<T extends PaySetBeiJingDiaolog> implements Unbinder {
  protected T target;

  private View cancelView;

  private View sureView;

  @UiThread
  public PaySetBeiJingDiaolog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Fails if the layout lacks this id or the view there is not a WheelPicker.
    target.weelPaySet = Utils.findRequiredViewAsType(source, R.id.weel_pay_set, "field 'weelPaySet'", WheelPicker.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The view variable is reused here; cancelView already holds the first reference for unbind.
    view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
    sureView = view;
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
    // A repeated unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.weelPaySet = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
    sureView.setOnClickListener(null);
    sureView = null;

    this.target = null;
  }
}
