/* Stand-in for BaseRecyclerViewAdapterHelper 2.x's SimpleClickListener (not served by any registry): an item-touch
   listener that reports clicks and long clicks on the data rows of a BaseQuickAdapter and on the child views
   registered with BaseViewHolder.addOnClickListener. Positions are indexes into getData() (header rows are not
   counted); header, footer and empty rows report nothing. */
package com.chad.library.adapter.base.listener;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {

    public static final int ITEM_CLICK = 0, ITEM_LONG_CLICK = 1, CHILD_CLICK = 2, CHILD_LONG_CLICK = 3;

    /** The click being dispatched, set only while dispatch() runs. */
    private static Click sClick;

    private RecyclerView mRecyclerView;
    private GestureDetector mGestureDetector;

    public abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemLongClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position);

    /**
     * Rows and registered child views report their clicks through their own click listeners (so a tap and
     * performClick() behave alike); those listeners call this, which hands the click to every item-touch
     * listener of the RecyclerView by passing it a synthetic touch.
     */
    public static void dispatch(RecyclerView recyclerView, BaseQuickAdapter adapter, View view, int position, int kind) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0);
        MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0, 0, 0);
        sClick = new Click(recyclerView, adapter, view, position, kind);
        try {
            recyclerView.onInterceptTouchEvent(down);
            recyclerView.onInterceptTouchEvent(cancel);
        } finally {
            sClick = null;
            down.recycle();
            cancel.recycle();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        Click click = sClick;
        if (click != null) {
            if (click.recyclerView == rv && e.getActionMasked() == MotionEvent.ACTION_DOWN) click.deliverTo(this);
            return false;
        }
        if (mRecyclerView != rv) {
            mRecyclerView = rv;
            mGestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    onTap(e);
                    return false;
                }
            });
        }
        mGestureDetector.onTouchEvent(e);
        return false;
    }

    /**
     * A real tap on a row: a tap the row or a registered child takes itself is reported by its click listener;
     * a tap some other clickable view in the row takes (a check box, say) is reported here.
     */
    private void onTap(MotionEvent e) {
        View row = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
        if (row == null || !(mRecyclerView.getAdapter() instanceof BaseQuickAdapter)) return;
        BaseQuickAdapter adapter = (BaseQuickAdapter) mRecyclerView.getAdapter();
        BaseViewHolder holder = (BaseViewHolder) mRecyclerView.getChildViewHolder(row);
        int position = holder.getLayoutPosition() - adapter.getHeaderLayoutCount();
        if (position < 0 || position >= adapter.getData().size()) return;
        View target = clickableAt(row, e.getX() - row.getLeft() - row.getTranslationX(), e.getY() - row.getTop() - row.getTranslationY());
        if (target == row || target != null && holder.getChildClickViewIds().contains(target.getId())) return;
        for (View v = target; v != null && v != row; v = (View) v.getParent()) {
            if (holder.getChildClickViewIds().contains(v.getId())) {
                onItemChildClick(adapter, v, position);
                return;
            }
        }
        onItemClick(adapter, row, position);
    }

    /** The deepest visible clickable view under (x, y), given in view's own coordinates. */
    private static View clickableAt(View view, float x, float y) {
        if (view.getVisibility() != View.VISIBLE || x < 0 || y < 0 || x >= view.getWidth() || y >= view.getHeight()) return null;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                View hit = clickableAt(child, x + group.getScrollX() - child.getLeft(), y + group.getScrollY() - child.getTop());
                if (hit != null) return hit;
            }
        }
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    private static final class Click {
        final RecyclerView recyclerView;
        final BaseQuickAdapter adapter;
        final View view;
        final int position, kind;

        Click(RecyclerView recyclerView, BaseQuickAdapter adapter, View view, int position, int kind) {
            this.recyclerView = recyclerView;
            this.adapter = adapter;
            this.view = view;
            this.position = position;
            this.kind = kind;
        }

        void deliverTo(SimpleClickListener listener) {
            switch (kind) {
                case ITEM_CLICK: listener.onItemClick(adapter, view, position); break;
                case ITEM_LONG_CLICK: listener.onItemLongClick(adapter, view, position); break;
                case CHILD_CLICK: listener.onItemChildClick(adapter, view, position); break;
                default: listener.onItemChildLongClick(adapter, view, position);
            }
        }
    }
}
