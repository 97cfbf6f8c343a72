/*
 * Stands in for an image that finishes loading later. It draws nothing and reports itself
 * transparent until setDrawable supplies the real drawable, then forwards drawing, alpha and
 * colour filter to it.
 */
package com.lorvaren.fqls.user.widget.richtext;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Placeholder handed to Html for an <img>; it draws the loaded image once setDrawable gives it.
 */
public class RichTextDrawable extends Drawable {
    private Drawable drawable;

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
        // invalidateSelf asks the drawable's callback, if any, to redraw now that there is
        // content.
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        if (drawable != null) {
            drawable.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha and colour filter set before the image arrives are not stored, so they do not
        // reach a drawable given later.
        if (drawable != null) {
            drawable.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (drawable != null) {
            drawable.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return drawable == null ? PixelFormat.TRANSPARENT : drawable.getOpacity();
    }
}
