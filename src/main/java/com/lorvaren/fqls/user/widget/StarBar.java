/*
 * Draws five stars that fill from left to right to show a mark from 0 to 5. While the bar is
 * editable, it turns a touch position into a new mark. setStarMark clamps the value, rounds it up
 * when integer marks are on, and invalidates. onDraw asks starSize for the largest square that
 * fits both a fifth of the width and the content height, rebuilds the star path at that size, and
 * clips a filled copy of each star to its share. onTouchEvent maps x back to a mark with the same
 * starSize and gap, so drawing and touch agree on where each star sits.
 */
package com.lorvaren.fqls.user.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Five stars showing a mark from 0 to 5, partly filled for fractions. While editable (the default)
 * a touch sets the mark; with integer marks it rounds up to whole stars.
 */
public class StarBar extends View {

    public interface OnStarChangeListener {
        void onStarChanged(float starMark);
    }

    private static final int STAR_COUNT = 5;
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    /**
     * Spacing between stars: 4dp, converted to pixels once. starSize, onMeasure and onTouchEvent
     * all use it, so layout and touch mapping stay in step.
     */
    private final float gap;
    private float starMark;
    /**
     * Read only when a mark is set, not when the flag changes. Turning it on leaves the current
     * mark fractional until the next setStarMark.
     */
    private boolean integerMark;
    private boolean isEdit = true;
    private OnStarChangeListener onStarChangeListener;

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = 4 * getResources().getDisplayMetrics().density;
        emptyPaint.setColor(Color.parseColor("#DDDDDD"));
        fillPaint.setColor(Color.parseColor("#FFB400"));
    }

    public void setStarMark(float mark) {
        // The value is clamped to 0..5 before rounding, so ceil can never give more than 5. For
        // example, with integer marks 2.3 becomes 3, -1 becomes 0 and 7 becomes 5.
        float value = Math.max(0, Math.min(STAR_COUNT, mark));
        starMark = integerMark ? (float) Math.ceil(value) : value;
        invalidate();
    }

    public float getStarMark() {
        return starMark;
    }

    public void setIntegerMark(boolean integerMark) {
        this.integerMark = integerMark;
    }

    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public void setOnStarChangeListener(OnStarChangeListener listener) {
        onStarChangeListener = listener;
    }

    private float starSize() {
        // Width left after padding and the four gaps, split five ways. The result is capped by the
        // content height to keep each star square, and floored at 0 when padding leaves no room.
        float byWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - gap * (STAR_COUNT - 1)) / STAR_COUNT;
        return Math.max(0, Math.min(byWidth, getHeight() - getPaddingTop() - getPaddingBottom()));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Preferred star size is 18dp. At density 2 that is 36px per star plus four 8px gaps, so
        // 212px of width before padding. resolveSize lets an exact or at-most spec from the parent
        // override it.
        float star = 18 * getResources().getDisplayMetrics().density;
        int width = (int) (star * STAR_COUNT + gap * (STAR_COUNT - 1)) + getPaddingLeft() + getPaddingRight();
        int height = (int) star + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = starSize();
        buildStar(size);
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (size + gap);
            canvas.save();
            canvas.translate(left, getPaddingTop());
            canvas.drawPath(starPath, emptyPaint);
            // Share of star i to fill. For a mark of 2.5, stars 0 and 1 get 1, star 2 gets 0.5,
            // and stars 3 and 4 get 0.
            float fill = Math.max(0, Math.min(1, starMark - i));
            if (fill > 0) {
                // Clipping to the left part of the star's box lets one path show a partial fill.
                // The surrounding save and restore stop the clip and translation from carrying
                // over to the next star.
                canvas.clipRect(0, 0, size * fill, size);
                canvas.drawPath(starPath, fillPaint);
            }
            canvas.restore();
        }
    }

    /** A five-pointed star in a size x size box. */
    private void buildStar(float size) {
        starPath.reset();
        float r = size / 2;
        // Ten points, 36 degrees apart, alternate between the outer radius and 0.4 of it. They
        // start straight up at -90 degrees, which gives five tips and five inner corners.
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI * i / 5 - Math.PI / 2;
            float radius = i % 2 == 0 ? r : r * 0.4f;
            float x = r + (float) (radius * Math.cos(angle));
            float y = r + (float) (radius * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A read-only bar falls back to the default View handling instead of consuming the touch.
        if (!isEdit) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float size = starSize();
            float x = event.getX() - getPaddingLeft();
            // Each star with the gap after it counts as one step.
            float mark = size <= 0 ? 0 : (float) Math.floor(x / (size + gap)) + Math.min(1, (x % (size + gap)) / size);
            // The mark above counts whole star-plus-gap steps, then adds the fraction of the
            // current star, capped at 1 so a touch in a gap counts as the full star. For example,
            // size 40 and gap 8 give steps of 48, and x = 116 yields 2 + min(1, 20/40) = 2.5. A
            // touch left of the padding gives a negative value, which setStarMark clamps to 0.
            // Fractional marks are then rounded to one decimal.
            if (!integerMark) {
                mark = Math.round(mark * 10) / 10f;
            }
            float old = starMark;
            setStarMark(mark);
            // The listener hears only real changes. A move that lands on the same value, or an
            // integer touch that rounds to the current mark, does not call it.
            if (starMark != old && onStarChangeListener != null) {
                onStarChangeListener.onStarChanged(starMark);
            }
        }
        // Returning true for every event while editable keeps the gesture's later MOVE and UP
        // events coming to this view.
        return true;
    }
}
