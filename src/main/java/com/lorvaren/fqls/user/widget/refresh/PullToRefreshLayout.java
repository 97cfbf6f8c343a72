/*
 * Moves its content, header and footer together by one offset. onLayout puts the header just above
 * the content and the footer just below it, so moving the content reveals one of them.
 * onInterceptTouchEvent takes a gesture only after the touch slop is passed and the content cannot
 * scroll further that way; onTouchEvent then turns the drag into the offset and picks pull or
 * release states. release either holds the offset at the header or footer height, sets loading and
 * calls the listener, or springs back to 0. While loading, no new pull starts until finishRefresh.
 */
package com.lorvaren.fqls.user.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Wraps one scrolling child (e.g. a RecyclerView). Pulling down at its top shows RefreshHeader and
 * refreshes; pulling up at its end shows RefreshFooter and loads more. The layout stays open in the
 * loading state until finishRefresh.
 */
public class PullToRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Each is asked for its view in onFinishInflate, and that view is laid out next to the
     * content.
     */
    private final RefreshViewBase header = new RefreshHeader();
    private final RefreshViewBase footer = new RefreshFooter();
    private final int touchSlop;
    private View contentView;
    private View headerView;
    private View footerView;
    private OnRefreshListener onRefreshListener;
    private boolean pullUpEnable = true;
    /**
     * Set by release when a refresh or load-more starts, and cleared only by finishRefresh. While
     * it is set, touches neither move the content nor release.
     */
    private boolean loading;
    /** Content offset in pixels: positive when pulled down, negative when pulled up. */
    private int offset;
    /**
     * Set on ACTION_DOWN in both handlers. When a child takes the DOWN, this layout sees it only
     * through onInterceptTouchEvent.
     */
    private float downY;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setPullUpEnable(boolean enable) {
        pullUpEnable = enable;
    }

    /**
     * Ends a refresh or load-more and puts the content back in place.
     */
    public void finishRefresh() {
        loading = false;
        moveTo(0);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first child is taken as the content before the header and footer views are created.
        contentView = getChildAt(0);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        headerView = header.createView(inflater, this);
        footerView = footer.createView(inflater, this);
        header.showIdleState();
        footer.showIdleState();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        // The content always fills this layout's height, shifted by offset. For example, offset
        // 120 pushes the content down 120px and puts the header's bottom edge at 120.
        contentView.layout(0, offset, width, offset + height);
        headerView.layout(0, offset - headerView.getMeasuredHeight(), width, offset);
        footerView.layout(0, offset + height, width, offset + height + footerView.getMeasuredHeight());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !loading) {
            float dy = ev.getY() - downY;
            // canScrollVertically(-1) being false means the content is at its top, so a downward
            // drag belongs to this layout rather than to the content.
            if (dy > touchSlop && !contentView.canScrollVertically(-1)) {
                return true;
            }
            // Likewise, a content that cannot scroll down lets an upward drag open the footer, but
            // only while pull-up is enabled.
            if (dy < -touchSlop && pullUpEnable && !contentView.canScrollVertically(1)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!loading) {
                    // Half of the finger's travel, so the pull feels resisted.
                    int pulled = (int) ((event.getY() - downY) / 2);
                    // For example, a 300px drag down gives pulled 150; with a 120px header that
                    // reaches the header height, so the release state shows. pulled is measured
                    // from the DOWN point, so dragging back past it switches to the footer side.
                    if (pulled > 0) {
                        if (pulled >= headerView.getHeight()) {
                            header.showReleaseState();
                        } else {
                            header.showPullState();
                        }
                    } else if (pulled < 0 && pullUpEnable) {
                        if (-pulled >= footerView.getHeight()) {
                            footer.showReleaseState();
                        } else {
                            footer.showPullState();
                        }
                    } else {
                        // An upward drag with pull-up disabled, or no movement at all, keeps the
                        // content in place.
                        pulled = 0;
                    }
                    moveTo(pulled);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!loading) {
                    // release works from the last offset set by moveTo.
                    release();
                }
                break;
        }
        return true;
    }

    private void release() {
        // The offset > 0 check stops a zero-height header from matching a content at rest or
        // pulled up.
        if (offset > 0 && offset >= headerView.getHeight()) {
            loading = true;
            header.showLoadingState();
            // The content stays pushed down by exactly the header height, so the loading header
            // stays fully in view until finishRefresh.
            moveTo(headerView.getHeight());
            if (onRefreshListener != null) {
                onRefreshListener.onRefresh();
            }
        } else if (offset < 0 && -offset >= footerView.getHeight()) {
            loading = true;
            footer.showLoadingState();
            moveTo(-footerView.getHeight());
            if (onRefreshListener != null) {
                onRefreshListener.onLoadMore();
            }
        } else {
            moveTo(0);
        }
    }

    private void moveTo(int newOffset) {
        offset = newOffset;
        // Back at rest, both views go to idle, which also ends any loading state they showed.
        if (offset == 0) {
            header.showIdleState();
            footer.showIdleState();
        }
        // The new offset takes effect in the next onLayout pass.
        requestLayout();
    }
}
