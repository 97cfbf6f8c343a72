/* Stand-in for the Baidu map SDK's MapView (not served by any registry): a plain view, no tiles. It
 * draws a background with a grid that moves with the map (Web Mercator, 256-pixel world at zoom 0),
 * the markers, the user's position and a scale bar, and pans when dragged (if gestures are on). */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
    private final BaiduMap map = new BaiduMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean scaleControl = true;
    private float lastX, lastY;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    public void showScaleControl(boolean show) {
        scaleControl = show;
        invalidate();
    }

    /** The stand-in map has no zoom buttons to show or hide. */
    public void showZoomControls(boolean show) {
    }

    private double worldSize() {
        return 256 * Math.pow(2, map.status().zoom);
    }

    private double x(double lng) {
        return (lng + 180) / 360 * worldSize();
    }

    private double y(double lat) {
        double s = Math.sin(Math.toRadians(lat));
        return (0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI)) * worldSize();
    }

    private LatLng latLng(double x, double y) {
        double n = Math.PI * (1 - 2 * y / worldSize());
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(n))), x / worldSize() * 360 - 180);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        LatLng centre = map.status().target;
        // World pixel of the view's top-left corner.
        double left = x(centre.longitude) - getWidth() / 2.0;
        double top = y(centre.latitude) - getHeight() / 2.0;
        canvas.drawColor(0xFFEEEAE2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
        paint.setColor(0xFFD6D0C4);
        for (double gx = ((-left) % 256 + 256) % 256; gx < getWidth(); gx += 256) {
            canvas.drawLine((float) gx, 0, (float) gx, getHeight(), paint);
        }
        for (double gy = ((-top) % 256 + 256) % 256; gy < getHeight(); gy += 256) {
            canvas.drawLine(0, (float) gy, getWidth(), (float) gy, paint);
        }
        paint.setStyle(Paint.Style.FILL);

        List<Overlay> overlays = new ArrayList<>(map.overlays);
        overlays.sort((a, b) -> Integer.compare(a.zIndex, b.zIndex));
        for (Overlay overlay : overlays) {
            if (overlay instanceof Marker) {
                Marker marker = (Marker) overlay;
                Bitmap bitmap = marker.icon.getBitmap();
                float px = (float) (x(marker.position.longitude) - left);
                float py = (float) (y(marker.position.latitude) - top);
                canvas.drawBitmap(bitmap, px - bitmap.getWidth() / 2f, py - bitmap.getHeight(), null);
            }
        }

        // Metres per pixel at the centre.
        double metresPerPixel = 40075016.7 * Math.cos(Math.toRadians(centre.latitude)) / worldSize();
        MyLocationData me = map.myLocationData;
        if (map.myLocationEnabled && me != null) {
            float px = (float) (x(me.longitude) - left);
            float py = (float) (y(me.latitude) - top);
            paint.setColor(0x332B7BE4);
            canvas.drawCircle(px, py, (float) (me.accuracy / metresPerPixel), paint);
            MyLocationConfiguration config = map.myLocationConfiguration;
            if (config != null && config.customMarker != null) {
                Bitmap bitmap = config.customMarker.getBitmap();
                canvas.drawBitmap(bitmap, px - bitmap.getWidth() / 2f, py - bitmap.getHeight() / 2f, null);
            } else {
                paint.setColor(0xFF2B7BE4);
                canvas.drawCircle(px, py, 12, paint);
            }
            if (config != null && config.enableDirection) {
                double angle = Math.toRadians(me.direction);
                paint.setStrokeWidth(4);
                canvas.drawLine(px, py, px + (float) (30 * Math.sin(angle)), py - (float) (30 * Math.cos(angle)), paint);
            }
        }

        if (scaleControl) {
            paint.setColor(0xFF333333);
            paint.setStrokeWidth(3);
            paint.setTextSize(24);
            float bottom = getHeight() - 20;
            canvas.drawLine(20, bottom, 120, bottom, paint);
            long metres = Math.round(100 * metresPerPixel);
            canvas.drawText(metres >= 1000 ? metres / 1000 + " km" : metres + " m", 20, bottom - 8, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!map.getUiSettings().scrollEnabled) {
            return super.onTouchEvent(event);
        }
        // Only a one-finger drag moves the map here; pinch and double-tap do not zoom, unlike the
        // Baidu MapView.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                map.changeStart();
                return true;
            case MotionEvent.ACTION_MOVE:
                MapStatus status = map.status();
                double cx = x(status.target.longitude) - (event.getX() - lastX);
                double cy = y(status.target.latitude) - (event.getY() - lastY);
                lastX = event.getX();
                lastY = event.getY();
                map.change(new MapStatus(latLng(cx, cy), status.zoom));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                map.changeFinish();
                return true;
            default:
                return true;
        }
    }
}
