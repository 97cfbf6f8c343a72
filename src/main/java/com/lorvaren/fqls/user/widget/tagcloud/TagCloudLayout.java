/*
 * Arranges the views an adapter supplies in rows: each view goes to the right of the last one with
 * a fixed gap, and a view starts a new row when it would pass the right padding. Setting an
 * adapter registers an observer, and every data change rebuilds all child views from scratch. Each
 * rebuilt view gets a click listener that reports its position. Measuring and layout walk the
 * children with the same row-wrapping test, so layout places each child where measurement counted
 * it.
 */
package com.lorvaren.fqls.user.widget.tagcloud;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Lays the adapter's views out left to right, wrapping to a new row when one is full. A click on a
 * tag reports its position.
 */
public class TagCloudLayout extends ViewGroup {

    /**
     * Receives the adapter position of a clicked tag, as fixed when the views were last rebuilt.
     */
    public interface OnTagClickListener {
        void onTagClick(int position);
    }

    /**
     * Gap in pixels, used both between tags in a row and between rows: 8 dp, so 16 px at density
     * 2.
     */
    private final int spacing;
    private BaseAdapter adapter;
    private OnTagClickListener onTagClickListener;
    /**
     * Rebuilds all tag views whenever the current adapter reports a change.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            bindViews();
        }
    };

    public TagCloudLayout(Context context) {
        this(context, null);
    }

    public TagCloudLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setAdapter(BaseAdapter adapter) {
        // Unregistering first stops the previous adapter's changes from rebuilding this view's
        // children.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        bindViews();
    }

    public void setItemClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    private void bindViews() {
        // Every call drops all children and asks the adapter for fresh views with nothing to
        // reuse, so child order always equals adapter order.
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Copied to a final local so each listener keeps its own index rather than the loop's
            // last one.
            final int position = i;
            View view = adapter.getView(i, null, this);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(position);
                    }
                }
            });
            addView(view);
        }
    }

    /**
     * Used by addView when a view arrives without layout params: both sides wrap their content.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // Wraps only when the row already holds a view, so a view wider than the row still
            // gets a row to itself, and an unspecified width never wraps. With maxWidth 300,
            // spacing 16 and widths 120, 120, 120: x becomes 136, then 272, and the third view
            // would end at 392, so it starts row two.
            if (x > 0 && !unbounded && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            x += child.getMeasuredWidth() + spacing;
            // x carries a trailing gap after each view, which is taken off here; in the example
            // the first row's used width is 256.
            usedWidth = Math.max(usedWidth, x - spacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        int width = usedWidth + getPaddingLeft() + getPaddingRight();
        // The last row's height is added here because the loop adds a row's height only when the
        // next row starts.
        int height = y + rowHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Recomputes the rows from the measured widths and the width actually given, using the
        // same test as onMeasure.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            int left = getPaddingLeft() + x;
            int top = getPaddingTop() + y;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
    }
}
