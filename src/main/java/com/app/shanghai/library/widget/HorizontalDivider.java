/*
 * getItemOffsets reserves a gap of the drawable's intrinsic height below each row, and onDraw
 * paints the drawable into those gaps on every redraw of the list. Both use isLast to skip the
 * final row.
 */
package com.app.shanghai.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.app.shanghai.library.R;

/**
 * Draws the drawable, at its own height, under every row of a vertical list but the last.
 */
public class HorizontalDivider extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    /** With the library's thin grey line. */
    public HorizontalDivider(Context context) {
        this(ContextCompat.getDrawable(context, R.drawable.library_divider));
    }

    public HorizontalDivider(Drawable divider) {
        this.divider = divider;
    }

    private boolean isLast(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        // With no adapter every row counts as last, so no row gets a gap or a line. In a list of
        // 3, positions 0 and 1 get a divider.
        return parent.getAdapter() == null || position == parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, isLast(view, parent) ? 0 : divider.getIntrinsicHeight());
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            // The line starts below the row's bottom margin and spans the list's width inside its
            // left and right padding.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            divider.setBounds(left, top, right, top + divider.getIntrinsicHeight());
            divider.draw(c);
        }
    }
}
