/*
 * ButterKnife binding that looks up the activity's tab layout and pager by id and clears both
 * fields on unbind.
 */
package com.app.shanghai.metro.ui.mine.wallet.ticketcard.periodicinvoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.shanghai.metro.R;
import com.app.shanghai.metro.widget.WrapContentHeightViewPager;
import com.flyco.tablayout.SlidingTabLayout;

public class PeriodicInvoiceListActivity_ViewBinding<T extends PeriodicInvoiceListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PeriodicInvoiceListActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Both lookups are required, so a layout missing either view fails at binding time.
    target.slidingTabLayout = Utils.findRequiredViewAsType(source, 604963091, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, 604963092, "field 'viewPager'", WrapContentHeightViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.slidingTabLayout = null;
    target.viewPager = null;

    this.target = null;
  }
}
