/*
 * Draws growing circles from a center point that fade out, forming a ripple. start runs
 * waveRunnable, which adds a Wave and re-posts itself every waveInterval ms while running is true.
 * Each Wave records only its start time; onDraw derives radius and alpha from elapsed time, drops
 * expired waves, and schedules a redraw every 16 ms while any wave remains. stop clears the list
 * and redraws, so the circles vanish at once.
 */
package com.lorvaren.fqls.user.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WaveView extends View {

    // 波纹的时长
    private long duration = 6000;
    // 波纹的最大半径
    private float maxRadius;
    /**
     * centerY of 0 means "use the middle of the view"; this is resolved at draw time.
     */
    private int centerX = 0, centerY = 0;

    // 添加波纹的时间间隔
    private int waveInterval = 1500;
    private Paint paint;
    private Interpolator interpolator = new LinearInterpolator();
    // 是否固定最大半径（不随尺寸改变）
    private boolean radiusFixed;

    private boolean running;

    /**
     * Time the last wave was added. addWave uses it to keep waves at least waveInterval apart.
     */
    private long lastWaveTime;
    private List<Wave> waves = new ArrayList<Wave>();

    private Runnable waveRunnable = new Runnable() {
        @Override
        public void run() {
            if (running) {
                addWave();
                postDelayed(this, waveInterval);
            }
        }
    };

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // setStyle writes to paint, so it must come after paint is created.
        setStyle(Paint.Style.FILL);
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        // Integer division: a 1080 px wide screen gives (1080 + 200) / 2 = 640.
        maxRadius = (dm.widthPixels + 200) / 2;
    }

    public void setCenter(int centerX,int centerY){
        this.centerX = centerX;
        this.centerY = centerY;
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (!radiusFixed) {
            // After layout, the radius becomes the smaller side of the view; for example, 400x300
            // gives 300.
            maxRadius = Math.min(w, h);
        }
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void start() {
        // The guard stops a second start from posting another chain while one is running.
        if (!running) {
            running = true;
            // Adds the first wave immediately on the calling thread. Later steps arrive through
            // postDelayed.
            waveRunnable.run();
        }
    }

    public void stop() {
        // A runnable that is still posted sees running as false and does not repost.
        running = false;
        waves.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Iterator<Wave> iterator = waves.iterator();
        Wave wave;
        while (iterator.hasNext()) {
            wave = iterator.next();
            if (System.currentTimeMillis() - wave.startTime < duration) {
                paint.setAlpha(25);
                // Fades out over the last 1500 ms. remaining / 60 gives 25 at 1500 ms (equal to
                // the base alpha) and 10 at 600 ms.
                if((duration - (System.currentTimeMillis() - wave.startTime) < 1500)){
                    paint.setAlpha( (int) ((duration - (System.currentTimeMillis() - wave.startTime))/ 60));
                }
                // Falls back to the view's center when no center has been set. A center set with y
                // = 0 is also replaced here.
                if(centerY == 0 ){
                    centerX = getWidth() / 2;
                    centerY = getHeight() / 2;
                }
                canvas.drawCircle(centerX,
                        centerY, wave.getRadius(), paint);
            } else {
                iterator.remove();
            }
        }

        // Ends the frame loop once every wave has expired.
        if (waves.size() > 0) {
            postInvalidateDelayed(16);
        }
    }

    private void addWave() {
        long now = System.currentTimeMillis();
        // Keeps waves spaced apart even if a leftover runnable and a new chain both fire.
        if (now - lastWaveTime >= waveInterval) {
            Wave wave = new Wave();
            waves.add(wave);
            lastWaveTime = now;
            invalidate();
        }
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        if (this.interpolator == null) {
            this.interpolator = new LinearInterpolator();
        }
    }

    private class Wave {

        private long startTime;

        public Wave() {
            startTime = System.currentTimeMillis();
        }

        /**
         * Example: 3000 ms into a 6000 ms duration gives half of maxRadius.
         */
        public float getRadius() {
            // 这里简单的以时间的比例，乘以最大半径，未使用插值器
            return (System.currentTimeMillis() - startTime) * 1.0f / duration
                    * maxRadius;
        }
    }

}
