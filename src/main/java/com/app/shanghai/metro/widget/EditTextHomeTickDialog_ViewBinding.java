/*
 * Connects EditTextHomeTickDialog to its inflated layout. The constructor stores the container,
 * title, text field, divider and the cancel and sure buttons on target. Cancel, sure and a clear
 * view all send clicks to onViewClicked, which branches on the view id. unbind nulls the fields,
 * removes all three listeners and clears target, and a second call throws.
 */
package com.app.shanghai.metro.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.shanghai.metro.R;

public class EditTextHomeTickDialog_ViewBinding<T extends EditTextHomeTickDialog> implements Unbinder {
  /**
   * Non-null until unbind, which checks for null to refuse a second call.
   */
  protected T target;

  private View viewCancel;

  private View viewSure;

  /**
   * The clear view has no field on target, so this reference is the only way unbind can reach it
   * to remove its listener.
   */
  private View viewClear;

  @UiThread
  public EditTextHomeTickDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mDialogLayout = Utils.findRequiredViewAsType(source, R.id.dialog_layout, "field 'mDialogLayout'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mEtNickName = Utils.findRequiredViewAsType(source, R.id.et_nick_name, "field 'mEtNickName'", EditText.class);
    // Looked up once, then cast to TextView, because the view is both a stored field and a click
    // source.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mSpaceLine = Utils.findRequiredView(source, R.id.space_line, "field 'mSpaceLine'");
    view = Utils.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'onViewClicked'");
    target.mTvSure = Utils.castView(view, R.id.tv_sure, "field 'mTvSure'", TextView.class);
    viewSure = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Needs only a listener, with no field on the dialog, so the view is never cast.
    view = Utils.findRequiredView(source, R.id.rb_clear, "method 'onViewClicked'");
    viewClear = view;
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
    // Repeat calls throw rather than silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDialogLayout = null;
    target.mTvTitle = null;
    target.mEtNickName = null;
    target.mTvCancel = null;
    target.mSpaceLine = null;
    target.mTvSure = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewSure.setOnClickListener(null);
    viewSure = null;
    // Detaching all three listeners releases the anonymous classes that hold target.
    viewClear.setOnClickListener(null);
    viewClear = null;

    this.target = null;
  }
}
