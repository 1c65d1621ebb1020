/*
 * Moves the wrapped child, a header bar above it and a footer bar below it by one shared offset,
 * applied in onLayout. onInterceptTouchEvent claims a drag only at the content's top or bottom.
 * onTouchEvent then follows the finger and, on release, starts a refresh or load-more or springs
 * back. The state field links the two methods and blocks new drags until finishRefresh or
 * finishLoadMore returns it to IDLE.
 */
package com.app.shanghai.library.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.app.shanghai.library.R;
import com.app.shanghai.library.util.DensityUtil;

/**
 * Wraps one scrolling view (the child given in the layout). Pulling down while the content is at
 * its top, past the header's height, asks the listener to refresh; pulling up at its bottom asks
 * for the next page when load-more is on. Only one of the two runs at a time, until the screen
 * calls finishRefresh / finishLoadMore.
 */
public class PullToRefreshLayout extends FrameLayout {

    /**
     * PULL_DOWN and PULL_UP last while a finger drags; REFRESHING and LOADING last until the
     * screen finishes them.
     */
    private static final int IDLE = 0, PULL_DOWN = 1, PULL_UP = 2, REFRESHING = 3, LOADING = 4;

    private final TextView header;
    private final TextView footer;
    /**
     * Height of both bars and the pull distance needed to trigger; 60 dp, so 180 px on a 3.0
     * density screen.
     */
    private final int barHeight;
    private final int touchSlop;
    private RefreshListener refreshListener;
    private boolean canRefresh = true;
    private boolean canLoadMore;
    private int state = IDLE;
    /** How far the content is moved: down for a pull down (positive), up for a pull up. */
    private int offset;
    /**
     * Y of the last ACTION_DOWN, from which both the slop test and the pulled distance are
     * measured.
     */
    private float downY;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        barHeight = DensityUtil.dip2px(context, 60);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = bar(context);
        footer = bar(context);
        // The bars are added first, so they are children 0 and 1 and the layout's own child comes
        // after them.
        addView(header);
        addView(footer);
    }

    private TextView bar(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
        return view;
    }

    public void setRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    /** Shows the header as refreshing and asks the listener to refresh, unless a load runs. */
    public void autoRefresh() {
        // Also runs from IDLE or from a pull in progress, jumping straight to the refreshing
        // position.
        if (state == REFRESHING || state == LOADING) {
            return;
        }
        startRefresh();
    }

    public void finishRefresh() {
        // A finish call for an operation that is not running is ignored, so a late finishLoadMore
        // cannot cancel a refresh.
        if (state == REFRESHING) {
            reset();
        }
    }

    public void finishLoadMore() {
        if (state == LOADING) {
            reset();
        }
    }

    private void startRefresh() {
        state = REFRESHING;
        header.setText(R.string.library_refreshing);
        moveTo(barHeight);
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    private void startLoadMore() {
        state = LOADING;
        footer.setText(R.string.library_loading_more);
        moveTo(-barHeight);
        if (refreshListener != null) {
            refreshListener.onLoadMore();
        }
    }

    private void reset() {
        state = IDLE;
        moveTo(0);
    }

    private void moveTo(int newOffset) {
        offset = newOffset;
        // The offset takes effect only in onLayout, so every move goes through a new layout pass.
        requestLayout();
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Takes the first child that is neither bar; onLayout never places any further child.
            if (child != header && child != footer) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        View content = content();
        if (content != null) {
            content.layout(0, offset, width, offset + height);
        }
        // The header sits directly above the content and the footer directly below it; at offset 0
        // both lie outside the layout's bounds.
        header.layout(0, offset - barHeight, width, offset);
        footer.layout(0, height + offset, width, height + offset + barHeight);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        // While a refresh or load runs, every touch goes to the content.
        if (content == null || state == REFRESHING || state == LOADING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // A new gesture clears any pull state left from the last one.
                state = IDLE;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // canScrollVertically(-1) false means the content is at its top; the downward drag
                // must also pass the touch slop.
                if (dy > touchSlop && canRefresh && !content.canScrollVertically(-1)) {
                    state = PULL_DOWN;
                    return true;
                }
                if (dy < -touchSlop && canLoadMore && !content.canScrollVertically(1)) {
                    state = PULL_UP;
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (state != PULL_DOWN && state != PULL_UP) {
            // Lets the drag start on the layout itself when the content does not take it.
            boolean started = onInterceptTouchEvent(ev);
            return started || ev.getActionMasked() == MotionEvent.ACTION_DOWN;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The layout moves half as far as the finger: with a 180 px bar the finger must
                // travel 360 px before release triggers a refresh.
                int pulled = (int) ((ev.getY() - downY) / 2);
                if (state == PULL_DOWN) {
                    header.setText(pulled >= barHeight ? R.string.library_release_to_refresh : R.string.library_pull_to_refresh);
                    // Clamped at 0, so dragging back past the starting point cannot push the
                    // content the other way.
                    moveTo(Math.max(0, pulled));
                } else {
                    footer.setText(-pulled >= barHeight ? R.string.library_release_to_load : R.string.library_pull_to_load);
                    moveTo(Math.min(0, pulled));
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Decided from the clamped offset, not the raw finger distance.
                if (state == PULL_DOWN && offset >= barHeight) {
                    startRefresh();
                } else if (state == PULL_UP && -offset >= barHeight) {
                    startLoadMore();
                } else {
                    reset();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                reset();
                return true;
        }
        return true;
    }
}
