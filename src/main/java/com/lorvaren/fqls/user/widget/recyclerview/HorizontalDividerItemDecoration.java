/*
 * Leaves room under each list row and draws a line in that room. getItemOffsets and onDraw both
 * ask hasDivider, so the space reserved and the line drawn always match. DividerBuilder collects
 * size, margin and showLastDivider and passes itself to the private constructor. The constructor
 * copies them, so changing the builder later does not affect a built decoration.
 */
package com.lorvaren.fqls.user.widget.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Horizontal lines between the rows of a vertical list, built with DividerBuilder. The last row
 * gets one only with showLastDivider.
 */
public class HorizontalDividerItemDecoration extends RecyclerView.ItemDecoration {
    private final int size;
    private final int margin;
    private final boolean showLastDivider;
    private final Paint paint = new Paint();

    private HorizontalDividerItemDecoration(DividerBuilder builder) {
        size = builder.size;
        margin = builder.margin;
        showLastDivider = builder.showLastDivider;
        paint.setColor(Color.parseColor("#EEEEEE"));
    }

    private boolean hasDivider(View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION covers views being removed or not bound to a position. Without
        // showLastDivider, the last adapter position gets no line: with 5 items, positions 0 to 3
        // get one and 4 does not.
        return position != RecyclerView.NO_POSITION && (showLastDivider || position < state.getItemCount() - 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only bottom space is added; onDraw fills exactly that strip.
        outRect.set(0, 0, 0, hasDivider(view, parent, state) ? size : 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The margin insets both ends of the line from the list's padding.
        int left = parent.getPaddingLeft() + margin;
        int right = parent.getWidth() - parent.getPaddingRight() - margin;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasDivider(child, parent, state)) {
                // Adding translationY keeps the line attached to a row while it animates.
                int top = child.getBottom() + Math.round(child.getTranslationY());
                c.drawRect(left, top, right, top + size, paint);
            }
        }
    }

    public static class DividerBuilder {
        /**
         * Defaults to a 1px line with no margin and no last-row line.
         */
        private int size = 1;
        private int margin;
        private boolean showLastDivider;

        /**
         * The context is not used.
         */
        public DividerBuilder(Context context) {
        }

        /** Line height in pixels. */
        public DividerBuilder size(int size) {
            this.size = size;
            return this;
        }

        /** Line height and the inset at both ends, in pixels. */
        public DividerBuilder size(int size, int margin) {
            this.size = size;
            this.margin = margin;
            return this;
        }

        public DividerBuilder showLastDivider() {
            showLastDivider = true;
            return this;
        }

        public HorizontalDividerItemDecoration build() {
            return new HorizontalDividerItemDecoration(this);
        }
    }
}
