/*
 * Lets the user drag the first child to the right from the left edge, then settles it fully out or
 * back, using a ViewDragHelper fed by this layout's touch events. An edge drag captures the child
 * through onEdgeDragStarted. The callback clamps the child between 0 and the width, records
 * slideOffset and tells the listener, and onViewReleased picks the target that computeScroll then
 * animates to. onLayout reuses slideOffset so a relayout keeps the child in place, and drawChild
 * paints a shadow just left of the child's edge.
 */
package com.lorvaren.fqls.user.widget.slideback;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Swipe-back container: a drag from the left edge moves the content (the first child) to the
 * right. Released past half the width or flung right, it slides out; otherwise it slides back.
 */
public class SlidingLayout extends FrameLayout {

    public interface SlidingListener {
        /**
         * slideOffset runs from 0 (content in place) to 1 (content slid out).
         */
        void onPanelSlide(View panel, float slideOffset);

        /**
         * Called when a slide settles; slideOpened is false once the content has slid out.
         */
        void onPanelStateChanged(View panel, boolean slideOpened);
    }

    /**
     * Created in the constructor with the callback below, tracking the left edge only.
     */
    private final ViewDragHelper dragHelper;
    private Drawable shadow;
    private boolean slidingEnabled = true;
    private SlidingListener slidingListener;
    /**
     * Content left edge as a share of the width, 0 to 1. It is written only by
     * onViewPositionChanged.
     */
    private float slideOffset;

    public SlidingLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    public void setShadowResource(int resId) {
        shadow = ContextCompat.getDrawable(getContext(), resId);
        invalidate();
    }

    public void setSlidingEnabled(boolean enabled) {
        slidingEnabled = enabled;
    }

    public void setSlidingListener(SlidingListener listener) {
        slidingListener = listener;
    }

    /**
     * Shifts the previous screen's content horizontally by offset pixels.
     */
    public void setPreviousContentOffset(View content, float offset) {
        // Uses translation, so the drawing moves without changing the view's layout position.
        content.setTranslationX(offset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!slidingEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        // The helper decides whether the gesture is a drag that it should take over from the
        // children.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!slidingEnabled) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        // Returning true keeps the helper receiving the rest of the gesture.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A layout pass during a slide keeps the content where the finger put it.
        if (getChildCount() > 0) {
            // super.onLayout puts the child back at 0, and this shift by slideOffset times width
            // restores it. For example, 0.25 of a 1080px width puts it at 270.
            getChildAt(0).offsetLeftAndRight((int) (slideOffset * getWidth()));
        }
    }

    @Override
    public void computeScroll() {
        // continueSettling moves the captured view one step towards the target set in
        // onViewReleased. Another frame is requested until the view arrives.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        boolean result = super.drawChild(canvas, child, drawingTime);
        // Drawn only once the child has moved right, in a strip as wide as the shadow's intrinsic
        // width ending at the child's left edge.
        if (shadow != null && child.getLeft() > 0) {
            shadow.setBounds(child.getLeft() - shadow.getIntrinsicWidth(), child.getTop(), child.getLeft(), child.getBottom());
            shadow.draw(canvas);
        }
        return result;
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only a drag that starts at the left edge captures the content.
            return false;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            if (getChildCount() > 0) {
                // Capturing directly bypasses tryCaptureView, which would refuse the child.
                dragHelper.captureChildView(getChildAt(0), pointerId);
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A nonzero range lets the helper treat horizontal movement as a drag and size its
            // settle durations.
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the child from moving left of its place or beyond the right edge.
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // A zero width gives 0 instead of dividing by zero.
            slideOffset = getWidth() == 0 ? 0 : (float) left / getWidth();
            invalidate();
            if (slidingListener != null) {
                slidingListener.onPanelSlide(changedView, slideOffset);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Any rightward fling slides out and any leftward fling slides back. With no
            // horizontal speed the position decides: 0.6 of the width slides out, 0.4 slides back.
            int left = xvel > 0 || (xvel == 0 && slideOffset > 0.5f) ? getWidth() : 0;
            // settleCapturedViewAt only starts the motion. computeScroll drives it, and this
            // invalidate makes sure computeScroll runs.
            dragHelper.settleCapturedViewAt(left, 0);
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // Idle is reached after a settle or a drag that just stops, so the listener hears it
            // even when the child returned to where it started.
            if (state == ViewDragHelper.STATE_IDLE && slidingListener != null && getChildCount() > 0) {
                slidingListener.onPanelStateChanged(getChildAt(0), slideOffset < 1.0f);
            }
        }
    }
}
