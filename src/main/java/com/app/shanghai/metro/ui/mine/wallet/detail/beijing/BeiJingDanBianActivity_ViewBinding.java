/*
 * Butter Knife binding for BeiJingDanBianActivity. The constructor finds the recycler view and the
 * pull-to-refresh layout in the source view and assigns them to the activity's fields, and unbind
 * clears those fields.
 */
package com.app.shanghai.metro.ui.mine.wallet.detail.beijing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.shanghai.library.R;
import com.app.shanghai.library.refresh.PullToRefreshLayout;

public class BeiJingDanBianActivity_ViewBinding<T extends BeiJingDanBianActivity> implements Unbinder {
    protected T target;

    @UiThread
    public BeiJingDanBianActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has a different type, and
        // its error message names the field.
        target.recyclerViewMatching = Utils.findRequiredViewAsType(source, R.id.recycler_view_matching, "field 'recyclerViewMatching'", RecyclerView.class);
        target.mPullToRefresh = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh, "field 'mPullToRefresh'", PullToRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call to unbind fails here because target is set to null at the end of the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyclerViewMatching = null;
        target.mPullToRefresh = null;

        this.target = null;
    }
}
