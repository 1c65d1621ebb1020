/*
 * The current position is the only scroll state. Touch moves change it in whole rows through
 * setCurrentItem, which wraps or clamps it, notifies the listeners and redraws. onDraw then paints
 * the rows around it from the adapter; there is no fling or partial-row motion.
 */
package com.app.shanghai.library.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.app.shanghai.library.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of labels: the current one sits in the middle row, its neighbours above and
 * below. Dragging moves it one position per row height; a cyclic wheel wraps round at its ends.
 * Each change of position, by drag or by setCurrentItem, is told to the changing listeners.
 */
public class MyWheelView extends View {

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight;
    private WheelViewAdapter viewAdapter;
    /**
     * Rows shown, half above and half below the current one; 5 draws rows -2 to 2.
     */
    private int visibleItems = 5;
    private boolean cyclic;
    private int currentItem;
    private float lastY;

    public MyWheelView(Context context) {
        this(context, null);
    }

    public MyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = DensityUtil.dip2px(context, 36);
        paint.setTextSize(DensityUtil.dip2px(context, 16));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        viewAdapter = adapter;
        // A shorter adapter pulls the position back inside it, without telling the listeners.
        if (currentItem >= count()) {
            currentItem = Math.max(0, count() - 1);
        }
        invalidate();
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves to the position (wrapped on a cyclic wheel, else kept in range). */
    public void setCurrentItem(int index) {
        int count = count();
        if (count == 0) {
            return;
        }
        // Cyclic wrap with count 12: -1 gives ((-1 % 12) + 12) % 12 = 11, and 12 gives 0. A
        // non-cyclic wheel clamps -1 to 0 and 12 to 11.
        index = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(count - 1, index));
        // Listeners are told only of a real change, with the old and new positions.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private int count() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for the height the visible rows need, 5 rows of 36 dp by default, unless the
        // parent's spec limits it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        float centerY = getHeight() / 2f;
        for (int row = -visibleItems / 2; row <= visibleItems / 2; row++) {
            int index = currentItem + row;
            if (cyclic && count > 0) {
                // On a cyclic wheel every row shows an item; on a plain wheel, rows past either
                // end stay empty.
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            paint.setColor(row == 0 ? Color.BLACK : Color.GRAY);
            // Subtracting half of ascent plus descent centres the text on the row's middle, since
            // ascent is negative.
            float baseline = centerY + row * itemHeight - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(viewAdapter.getItem(index), getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops a scrolling parent from taking the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger up gives positive rows and a later item. With 108 px rows (36
                // dp at 3.0), a 250 px move gives 2 rows; lastY moves 216 px, so the remaining 34
                // px count toward the next row.
                int rows = (int) ((lastY - event.getY()) / itemHeight);
                if (rows != 0) {
                    lastY -= rows * itemHeight;
                    setCurrentItem(currentItem + rows);
                }
                return true;
        }
        return true;
    }
}
