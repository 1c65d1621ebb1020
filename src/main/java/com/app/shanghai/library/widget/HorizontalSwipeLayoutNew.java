/*
 * The swipe is one offset, 0 when closed and down to minus the menu's width when open, which
 * onLayout applies to both children. onInterceptTouchEvent starts a drag on a mostly horizontal
 * move past the touch slop. onTouchEvent follows the finger and, on release, snaps open or closed
 * and tells the listener.
 */
package com.app.shanghai.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A list row that swipes left to uncover a menu. The first child is the row's content, filling
 * the row; the second is the menu, laid out at the content's right edge at its own width. A swipe
 * left past half the menu's width leaves the row open, anything less closes it again.
 */
public class HorizontalSwipeLayoutNew extends FrameLayout {

    /** Told whether the row is open each time a swipe settles. */
    public interface onDragListener {
        void onDragListener(boolean isOpen);
    }

    private final int touchSlop;
    private boolean canDrag = true;
    private onDragListener listener;
    /**
     * Kept between -menuWidth() and 0 by every drag.
     */
    private int offset;
    /**
     * The offset at ACTION_DOWN, so a swipe on an open row continues from its open position.
     */
    private int startOffset;
    private float downX, downY;
    private boolean dragging;

    public HorizontalSwipeLayoutNew(Context context) {
        this(context, null);
    }

    public HorizontalSwipeLayoutNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void canDrag(boolean canDrag) {
        this.canDrag = canDrag;
    }

    public void setOnDragListener(onDragListener listener) {
        this.listener = listener;
    }

    public boolean isOpen() {
        return offset != 0;
    }

    private int menuWidth() {
        // The menu's measured width; it is 0 without a second child, which keeps the row from
        // opening.
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        if (getChildCount() > 0) {
            getChildAt(0).layout(offset, 0, offset + width, height);
        }
        if (getChildCount() > 1) {
            // The menu starts at the row's right edge, off screen while closed, and slides in with
            // the content.
            getChildAt(1).layout(width + offset, 0, width + offset + menuWidth(), height);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!canDrag) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startOffset = offset;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // A move must be longer than the slop and more horizontal than vertical, so
                // vertical list scrolling is left alone.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    // Keeps the parent, such as a list, from taking the gesture once the swipe has
                    // begun.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragging) {
            // Returning true on ACTION_DOWN keeps later moves coming here when no child takes the
            // touch, so the drag can start on the row itself.
            return onInterceptTouchEvent(ev) || ev.getActionMasked() == MotionEvent.ACTION_DOWN && canDrag;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                offset = Math.max(-menuWidth(), Math.min(0, startOffset + (int) (ev.getX() - downX)));
                requestLayout();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Snaps at half the menu: with a 200 px menu, a release at -120 opens to -200 and
                // a release at -80 closes to 0.
                offset = -offset > menuWidth() / 2 ? -menuWidth() : 0;
                requestLayout();
                if (listener != null) {
                    listener.onDragListener(isOpen());
                }
                break;
        }
        return true;
    }
}
