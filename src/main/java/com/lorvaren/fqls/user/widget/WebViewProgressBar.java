/*
 * Draws a thin horizontal bar along the top edge whose length is the given percent of the view
 * width; setProgress stores the value and triggers a redraw.
 */
package com.lorvaren.fqls.user.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.util.ResourceUtil;

public class WebViewProgressBar extends View {

    /**
     * Bar thickness in pixels, used both as the stroke width and as the rectangle height.
     */
    private static final int STROKE_WIDTH = 5;
    /**
     * 画笔
     */
    private Paint paint;
    /**
     * 当前的进度
     */
    private int progress ;

    private static final int[] COLORS = {0XFF7AD237, 0XFF8AC14A, 0X35B056};

    public WebViewProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starting at 1 shows a sliver before the first progress update.
        progress = 1;
        initPaint(context);
    }

    public WebViewProgressBar(Context context) {
        this(context, null);

    }


    public WebViewProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 初始化画笔
     * @param context
     */
    private void initPaint(Context context) {
        paint = new Paint(Paint.DITHER_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(STROKE_WIDTH);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setColor(ResourceUtil.getColor(R.color.blue));
    }

    /**
     * 设置进度
     * @param progress
     */
    public void setProgress(int progress){
        // Not clamped. The value is read as a percent, so anything above 100 draws past the view
        // width.
        this.progress = progress;
        invalidate();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // 创建开始的点 x = 0 y = 0
        // 进度完成 x = 当前的宽度  y = 0
       canvas.drawRect(0, 0, (getWidth() * progress / 100), STROKE_WIDTH, paint);
    }

}
