/*
 * Generated binding that assigns SlideImageView's pager and indicator from the inflated layout and
 * nulls both on unbind; it binds no click handlers, and a second unbind throws
 * IllegalStateException.
 */
package com.app.shanghai.metro.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import me.relex.circleindicator.CircleIndicator;

public class SlideImageView_ViewBinding<T extends SlideImageView> implements Unbinder {
  protected T target;

  @UiThread public SlideImageView_ViewBinding(T target, View source) {
    this.target = target;

    // Both lookups are required, so a missing id or a view of another type fails at bind time.
    target.viewPager = Utils.findRequiredViewAsType(source, 604963092, "field 'viewPager'", ViewPager.class);
    target.circleIndicator = Utils.findRequiredViewAsType(source, 604963078, "field 'circleIndicator'", CircleIndicator.class);
  }

  @Override @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewPager = null;
    target.circleIndicator = null;

    this.target = null;
  }
}
