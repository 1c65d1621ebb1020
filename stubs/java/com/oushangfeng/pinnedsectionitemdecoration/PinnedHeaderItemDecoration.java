/*
 * Stands in for PinnedSectionItemDecoration (com.oushangfeng:PinnedSectionItemDecoration, not
 * served by the registry): keeps the section header of the rows at the top of a vertical
 * RecyclerView drawn over them, pushed up by the next header as it arrives. Members the app
 * calls only.
 */
package com.oushangfeng.pinnedsectionitemdecoration;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {

    private final int headerType;
    private RecyclerView.ViewHolder pinned;

    private PinnedHeaderItemDecoration(Builder builder) {
        headerType = builder.headerType;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null || parent.getChildCount() == 0) {
            return;
        }
        int first = parent.getChildAdapterPosition(parent.getChildAt(0));
        int headerPosition = first;
        while (headerPosition >= 0 && adapter.getItemViewType(headerPosition) != headerType) {
            headerPosition--;
        }
        if (first == RecyclerView.NO_POSITION || headerPosition < 0) {
            return;
        }
        View header = bindHeader(parent, adapter, headerPosition);
        // The next header on screen pushes the pinned one up as it reaches it.
        int top = 0;
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && adapter.getItemViewType(position) == headerType) {
                top = Math.min(0, child.getTop() - header.getHeight());
                break;
            }
        }
        c.save();
        c.translate(parent.getPaddingLeft(), top);
        header.draw(c);
        c.restore();
    }

    @SuppressWarnings("unchecked")
    private View bindHeader(RecyclerView parent, RecyclerView.Adapter adapter, int position) {
        if (pinned == null) {
            pinned = adapter.createViewHolder(parent, headerType);
        }
        adapter.bindViewHolder(pinned, position);
        View view = pinned.itemView;
        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        return view;
    }

    public static class Builder {
        private final int headerType;

        /** Rows of this view type are the section headers. */
        public Builder(int headerType) {
            this.headerType = headerType;
        }

        public PinnedHeaderItemDecoration create() {
            return new PinnedHeaderItemDecoration(this);
        }
    }
}
