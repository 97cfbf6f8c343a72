/*
 * Holds one-element state sets for the pressed, selected, checked and checkable states, and builds
 * rounded rectangles with a fill and an outline.
 */
package com.lorvaren.fqls.user.util;

import android.graphics.drawable.GradientDrawable;

public class DrawableUtils {
    public static final int[] STATE_PRESSED = {android.R.attr.state_pressed};
    public static final int[] STATE_SELECTED = {android.R.attr.state_selected};
    public static final int[] STATE_CHECKED = {android.R.attr.state_checked};
    public static final int[] STATE_CHECKABLE = {android.R.attr.state_checkable};

    /**
     * Width and radius are pixel values; both colors are packed ARGB ints.
     */
    public static GradientDrawable createStrokedRoundRect(int strokedWidth, int radius, int strokedColor, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        drawable.setStroke(strokedWidth, strokedColor);

        return drawable;
    }
}
