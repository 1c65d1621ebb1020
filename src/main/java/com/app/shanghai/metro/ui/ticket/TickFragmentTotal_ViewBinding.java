/*
 * Butter Knife binding for TickFragmentTotal: the constructor finds the required view_pager view
 * and stores it in target.viewPager, and unbind clears that field and the target, throwing
 * IllegalStateException if called a second time.
 */
package com.app.shanghai.metro.ui.ticket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.shanghai.metro.R;

public class TickFragmentTotal_ViewBinding<T extends TickFragmentTotal> implements Unbinder {
  protected T target;

  @UiThread
  public TickFragmentTotal_ViewBinding(T target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;

    this.target = null;
  }
}
