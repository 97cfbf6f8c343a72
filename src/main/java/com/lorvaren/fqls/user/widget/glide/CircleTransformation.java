/*
 * Turns a loaded bitmap into a circular one for Glide. It takes the largest centred square, paints
 * it through a shader onto a square bitmap, and draws only a circle, so the corners stay
 * transparent.
 */
package com.lorvaren.fqls.user.widget.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Crops the image to a circle: the centred square of its shorter side, outside the circle
 * transparent.
 */
public class CircleTransformation extends BitmapTransformation {

    public CircleTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        // Offset of the centred square. For example, a 300x200 image gives size 200, x = 50 and y
        // = 0.
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;
        // A pooled bitmap is reused when one is available, otherwise a new one is made. outWidth
        // and outHeight are not read, so the result is always size by size.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Shifting the shader brings the square's top-left to the canvas origin. CLAMP would only
        // matter outside the image, which the circle never reaches.
        if (x != 0 || y != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        float radius = size / 2f;
        new Canvas(result).drawCircle(radius, radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // Glide uses this as the transformation's cache key, so it must stay stable and differ
        // from other transformations.
        return "com.lorvaren.fqls.user.widget.glide.CircleTransformation";
    }
}
