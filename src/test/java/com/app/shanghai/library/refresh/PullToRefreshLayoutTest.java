/*
 * Robolectric tests that drive PullToRefreshLayout with synthetic touch drags and its public
 * refresh and load calls, and count how often each listener method runs. setUp gives the layout
 * one child view, sets it as the content of a started Activity and idles the main looper, so the
 * layout is measured before any touch. The tests show that a refresh blocks further refreshes
 * until it finishes, that a short pull does nothing, and that pull-up loading works only after it
 * is enabled.
 */
package com.app.shanghai.library.refresh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshLayoutTest {

    private PullToRefreshLayout layout;
    private int refreshes;
    private int loads;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new PullToRefreshLayout(activity);
        layout.addView(new View(activity));
        activity.setContentView(layout);
        shadowOf(Looper.getMainLooper()).idle();
        layout.setRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }

            @Override
            public void onLoadMore() {
                loads++;
            }
        });
    }

    /**
     * Sends DOWN, a first 30 px MOVE in the drag direction, a MOVE to the target and UP there, 10
     * ms apart; drag(50, 400) pulls down 350 px, while drag(50, 90) moves only 40 px.
     */
    private void drag(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 50, fromY + Math.signum(toY - fromY) * 30, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 50, toY, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, toY, 0));
    }

    @Test
    public void refreshRunsOnceUntilFinishedAndAPullDownStartsTheNext() {
        // Two autoRefresh calls plus a pull-down before finishRefresh still give one refresh,
        // because a refresh in progress swallows new ones.
        layout.autoRefresh();
        layout.autoRefresh();
        drag(50, 400);
        assertEquals(1, refreshes);

        layout.finishRefresh();
        drag(50, 400);
        assertEquals(2, refreshes);

        layout.finishRefresh();
        // The 40 px pull stays below the refresh distance, so the count remains 2.
        drag(50, 90);
        assertEquals("a short pull springs back", 2, refreshes);
    }

    @Test
    public void pullUpLoadsMoreOnlyWhenLoadMoreIsOn() {
        // Without setCanLoadMore a pull-up loads nothing; once enabled, one pull gives one load.
        drag(400, 50);
        assertEquals(0, loads);

        layout.setCanLoadMore(true);
        drag(400, 50);
        assertEquals(1, loads);

        // autoRefresh is ignored while a load is running and works again after finishLoadMore.
        layout.autoRefresh();
        assertEquals("no refresh while a page loads", 0, refreshes);
        layout.finishLoadMore();
        layout.autoRefresh();
        assertEquals(1, refreshes);
    }
}
