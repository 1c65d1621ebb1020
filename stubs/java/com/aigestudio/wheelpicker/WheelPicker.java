/*
 * Stands in for WheelPicker (com.aigestudio.wheelpicker, not served by the registry): a vertical
 * wheel of texts; the selected one sits in the middle, dragging moves the selection one item
 * per item height. Members the app calls only.
 */
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<?> data = new ArrayList<>();
    private int visibleItemCount = 5;
    private boolean atmospheric;
    private int itemSpace = 12;
    private int itemTextColor = 0xFF888888;
    private int selectedItemTextColor = 0xFF000000;
    private int selectedPosition;
    private float lastY;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(36);
    }

    /** The items, each shown by its toString(); the selection goes back to the first. */
    public void setData(List data) {
        this.data = data;
        selectedPosition = 0;
        requestLayout();
        invalidate();
    }

    public void setSelectedItemPosition(int position) {
        selectedPosition = Math.max(0, Math.min(data.size() - 1, position));
        invalidate();
    }

    public int getCurrentItemPosition() {
        return selectedPosition;
    }

    public void setVisibleItemCount(int count) {
        visibleItemCount = count;
        requestLayout();
    }

    /** Items away from the middle fade out. */
    public void setAtmospheric(boolean atmospheric) {
        this.atmospheric = atmospheric;
        invalidate();
    }

    public void setItemTextSize(int size) {
        paint.setTextSize(size);
        requestLayout();
    }

    public void setItemSpace(int space) {
        itemSpace = space;
        requestLayout();
    }

    public void setItemTextColor(int color) {
        itemTextColor = color;
        invalidate();
    }

    public void setSelectedItemTextColor(int color) {
        selectedItemTextColor = color;
        invalidate();
    }

    private int itemHeight() {
        return (int) (paint.descent() - paint.ascent()) + itemSpace;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight() * visibleItemCount, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int half = visibleItemCount / 2;
        for (int row = -half; row <= half; row++) {
            int index = selectedPosition + row;
            if (index < 0 || index >= data.size()) {
                continue;
            }
            int color = row == 0 ? selectedItemTextColor : itemTextColor;
            if (atmospheric && row != 0) {
                int alpha = 255 * (half + 1 - Math.abs(row)) / (half + 1);
                color = (color & 0x00FFFFFF) | (alpha << 24);
            }
            paint.setColor(color);
            float baseline = getHeight() / 2f + row * itemHeight() - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(String.valueOf(data.get(index)), getWidth() / 2f, baseline, paint);
        }
    }

    /**
     * Here a drag steps the selection by whole item heights, with no scroll animation or fling.
     * The library's WheelPicker scrolls smoothly with a Scroller and flings on release.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            int rows = (int) ((lastY - event.getY()) / itemHeight());
            if (rows != 0 && !data.isEmpty()) {
                lastY -= rows * itemHeight();
                setSelectedItemPosition(selectedPosition + rows);
            }
        }
        return true;
    }
}
