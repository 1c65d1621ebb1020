/*
 * Finds the fragment's list, success layout and city-tips text by id in the inflated view and
 * writes them into its fields; unbind nulls them again.
 */
package com.app.shanghai.metro.ui.ticket.thirdcity.open.beijing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BeiJingOpenFragment_ViewBinding<T extends BeiJingOpenFragment> implements Unbinder {
  protected T target;

  @UiThread
  public BeiJingOpenFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is absent or of another type, so the layout must
    // contain all three.
    target.recyOpenList = Utils.findRequiredViewAsType(source, 604963670, "field 'recyOpenList'", RecyclerView.class);
    target.successLayout = Utils.findRequiredViewAsType(source, 604963155, "field 'successLayout'", LinearLayout.class);
    target.tvCityTips = Utils.findRequiredViewAsType(source, 604963671, "field 'tvCityTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyOpenList = null;
    target.successLayout = null;
    target.tvCityTips = null;

    this.target = null;
  }
}
