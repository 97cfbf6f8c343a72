/*
 * Draws a full ring and, while spinning, a 90-degree arc over it. onDraw draws the arc, advances
 * it 10 degrees and schedules the next frame, so the spin continues for as long as spinning stays
 * true and the view keeps being drawn. stopSpinning resets the angle so the next spin starts at
 * the top.
 */
package com.lorvaren.fqls.user.widget.refresh;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring (the rim) with a quarter arc that turns while spinning.
 */
public class ProgressWheel extends View {
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private boolean spinning;
    private float angle;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 3dp in pixels, shared by both paints so the arc lies exactly on the ring.
        float stroke = 3 * getResources().getDisplayMetrics().density;
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(stroke);
        rimPaint.setColor(Color.parseColor("#DDDDDD"));
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(stroke);
        barPaint.setColor(Color.parseColor("#2D8CF0"));
    }

    public int getRimColor() {
        return rimPaint.getColor();
    }

    public void setRimColor(int color) {
        rimPaint.setColor(color);
        invalidate();
    }

    public void startSpinning() {
        spinning = true;
        invalidate();
    }

    public void stopSpinning() {
        spinning = false;
        angle = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Inset by half the stroke on every side so the view's edge does not cut off the stroke.
        float inset = rimPaint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(oval, 0, 360, false, rimPaint);
        if (spinning) {
            // drawArc counts 0 degrees from the right, so starting at angle - 90 puts the arc's
            // start at the top when angle is 0.
            canvas.drawArc(oval, angle - 90, 90, false, barPaint);
            // The modulo keeps angle in 0..350, for example 350 + 10 wraps to 0.
            angle = (angle + 10) % 360;
            postInvalidateOnAnimation();
        }
    }
}
