/*
 * Binds the tab strip and view pager of the ticket list activity by resource id, failing at
 * construction if either is missing or of another class. unbind nulls both fields and the target,
 * so a second unbind throws.
 */
package com.app.shanghai.metro.ui.mine.wallet.ticketcard.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.shanghai.metro.widget.WrapContentHeightViewPager;
import com.flyco.tablayout.SlidingTabLayout;

public class CardPackageListActivity_ViewBinding<T extends CardPackageListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CardPackageListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The declared class is checked at lookup, so changing a widget type in the layout needs a
    // matching change here.
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, 604963091, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, 604963092, "field 'viewPager'", WrapContentHeightViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.slidingTabLayout = null;
    target.viewPager = null;

    this.target = null;
  }
}
