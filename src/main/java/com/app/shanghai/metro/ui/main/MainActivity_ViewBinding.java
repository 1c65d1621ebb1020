/*
 * Binds MainActivity's views for ButterKnife. The constructor looks up six required views in
 * source, assigns them to the target's fields and loads the tab tag array. unbind clears those six
 * fields and drops the target, so it may run only once.
 */
package com.app.shanghai.metro.ui.main;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.shanghai.metro.R;
import com.app.shanghai.metro.widget.MainBottomNavigationView;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MainActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup fails with an exception naming the field when the id is missing or the
    // view has another type. A layout without navigation_view stops binding here.
    target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.navigation_view, "field 'mNavigationView'", MainBottomNavigationView.class);
    target.mTvNetwork = Utils.findRequiredViewAsType(source, R.id.tv_network, "field 'mTvNetwork'", TextView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", FrameLayout.class);
    target.guide1 = Utils.findRequiredViewAsType(source, R.id.guide_1, "field 'guide1'", LinearLayout.class);
    target.guide2 = Utils.findRequiredViewAsType(source, R.id.guide_2, "field 'guide2'", LinearLayout.class);
    target.tv_mine_count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tv_mine_count'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // The tab tags come from resources, not views, so unbind leaves mTabArray set.
    target.mTabArray = res.getStringArray(R.array.main_tab_tag);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mNavigationView = null;
    target.mTvNetwork = null;
    target.rlContent = null;
    target.guide1 = null;
    target.guide2 = null;
    target.tv_mine_count = null;

    // Dropping the reference lets the activity be freed and marks these bindings as cleared.
    this.target = null;
  }
}
