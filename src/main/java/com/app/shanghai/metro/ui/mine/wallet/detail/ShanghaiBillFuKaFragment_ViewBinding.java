/*
 * Until unbind, the fragment's five fields hold the views this constructor looked up, and nothing
 * here sets them again. Build the binding once with the inflated layout, then call unbind at most
 * once.
 */
package com.app.shanghai.metro.ui.mine.wallet.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.shanghai.library.R;
import com.app.shanghai.library.refresh.PullToRefreshLayout;

/**
 * Binds the five views of ShanghaiBillFuKaFragment (the family-card bills) from the inflated layout and clears them again on
 * unbind.
 */
public class ShanghaiBillFuKaFragment_ViewBinding<T extends ShanghaiBillFuKaFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ShanghaiBillFuKaFragment_ViewBinding(T target, View source) {
    this.target = target;

    // ButterKnife's lookup fails right at bind time if an id is missing from the layout or its
    // view has another class. The quoted field name goes into that error message.
    target.mImageLogo = Utils.findRequiredViewAsType(source,R.id.image_logo, "field 'mImageLogo'", ImageView.class);
    target.mTvHeadName = Utils.findRequiredViewAsType(source,R.id.tv_head_name,"field 'mTvHeadName'",TextView.class);
    target.mLlTop = Utils.findRequiredViewAsType(source,R.id.ll_top,"field 'mLlTop'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source,R.id.recycler_view,"field 'mRecyclerView'", RecyclerView.class);
    target.mPullToRefresh = Utils.findRequiredViewAsType(source,R.id.pull_to_refresh,"field 'mPullToRefresh'", PullToRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mImageLogo = null;
    target.mTvHeadName=null;
    target.mLlTop=null;
    target.mRecyclerView=null;
    target.mPullToRefresh=null;

    this.target = null;
  }
}
