/*
 * ButterKnife view binding: the constructor looks up each required view by id in the inflated
 * layout and assigns it to the matching fragment field. findRequiredViewAsType throws if a view is
 * missing or has the wrong type, naming the field in the message. unbind clears every field and
 * then the target reference.
 */
package com.app.shanghai.metro.ui.mine.wallet.detail.beijing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.shanghai.library.refresh.PullToRefreshLayout;
import com.app.shanghai.library.widget.ScrollTextView;

public class BeiJingBillFragment_ViewBinding<T extends BeiJingBillFragment> implements Unbinder {
    /**
     * Non-null between construction and unbind, and used to detect a second unbind.
     */
    protected T target;

    @UiThread
    public BeiJingBillFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mImageLogo = Utils.findRequiredViewAsType(source, com.app.shanghai.metro.R.id.image_logo, "field 'mImageLogo'", ImageView.class);
        target.mTvHeadName = Utils.findRequiredViewAsType(source, com.app.shanghai.metro.R.id.tv_head_name, "field 'mTvHeadName'", TextView.class);
        target.mLlTop = Utils.findRequiredViewAsType(source, com.app.shanghai.metro.R.id.ll_top, "field 'mLlTop'", LinearLayout.class);
        target.recyclerViewMatching = Utils.findRequiredViewAsType(source, com.app.shanghai.metro.R.id.recycler_view_matching, "field 'recyclerViewMatching'", RecyclerView.class);
        target.recyclerViewMatched = Utils.findRequiredViewAsType(source, com.app.shanghai.metro.R.id.recycler_view_matched, "field 'recyclerViewMatched'", RecyclerView.class);
        target.mPullToRefresh = Utils.findRequiredViewAsType(source, com.app.shanghai.metro.R.id.pull_to_refresh, "field 'mPullToRefresh'", PullToRefreshLayout.class);
        target.scrollNoticeView = Utils.findRequiredViewAsType(source, com.app.shanghai.metro.R.id.scroll_notice_view, "field 'scrollNoticeView'", ScrollTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mImageLogo = null;
        target.mTvHeadName = null;
        target.mLlTop = null;
        target.recyclerViewMatching = null;
        target.recyclerViewMatched = null;
        target.mPullToRefresh = null;
        target.scrollNoticeView = null;

        // Dropping the reference lets the fragment be collected and marks the bindings as cleared.
        this.target = null;
    }
}
