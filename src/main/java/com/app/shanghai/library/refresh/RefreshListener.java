package com.app.shanghai.library.refresh;

/**
 * What a PullToRefreshLayout asks of its screen: reload from the start, or fetch the next page.
 * The screen ends each with finishRefresh / finishLoadMore.
 */
public interface RefreshListener {

    void onRefresh();

    void onLoadMore();
}
