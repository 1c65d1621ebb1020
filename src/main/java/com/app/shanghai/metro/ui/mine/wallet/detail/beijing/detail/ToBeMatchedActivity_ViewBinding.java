/*
 * Binds the four views of ToBeMatchedActivity from its layout. The constructor looks up each id in
 * source, checks its type and assigns it to the activity field, and unbind clears those fields and
 * the target, so a second unbind throws.
 */
package com.app.shanghai.metro.ui.mine.wallet.detail.beijing.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.shanghai.metro.R;

public class ToBeMatchedActivity_ViewBinding<T extends ToBeMatchedActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ToBeMatchedActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the quoted field in the message.
    target.tvInTips = Utils.findRequiredViewAsType(source, R.id.tv_in_tips, "field 'tvInTips'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    target.layContent = Utils.findRequiredViewAsType(source, R.id.lay_content, "field 'layContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvInTips = null;
    target.tvTips = null;
    target.tvFinish = null;
    target.layContent = null;

    // Clearing target is what makes a repeated unbind fail the check above.
    this.target = null;
  }
}
