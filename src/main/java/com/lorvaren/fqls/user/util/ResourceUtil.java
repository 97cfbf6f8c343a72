/*
 * Gives static access to colors, drawables and dp conversion through AppUtils and DensityUtils,
 * and builds styled text: formatPrice enlarges the number after the yuan sign, and gradientText
 * attaches a span that sets a vertical LinearGradient shader on the paint whenever the text is
 * drawn.
 */
package com.lorvaren.fqls.user.util;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.RelativeSizeSpan;
import android.text.style.UpdateAppearance;

public class ResourceUtil {

    public static int getColor(int colorRes) {
        return AppUtils.getColor(colorRes);
    }

    public static Drawable getDrawable(int drawableRes) {
        return AppUtils.getDrawable(drawableRes);
    }

    public static int dp2px(float dp) {
        return DensityUtils.dpToPx(dp);
    }

    /**
     * Enlarges the number after the yuan sign, e.g. the "12" of "¥12元/分钟"; the rest keeps its size.
     */
    public static CharSequence formatPrice(String text) {
        SpannableString span = new SpannableString(text);
        // indexOf gives -1 when there is no yuan sign, so start becomes 0 and a leading number is
        // enlarged instead, e.g. the 30 of "30元".
        int start = text.indexOf('\u00a5') + 1;
        int end = start;
        // Digits and dots are taken, e.g. "¥12.5元" gives start 1 and end 5.
        while (end < text.length() && (Character.isDigit(text.charAt(end)) || text.charAt(end) == '.')) {
            end++;
        }
        // Nothing is enlarged when no digit follows the sign.
        if (end > start) {
            span.setSpan(new RelativeSizeSpan(1.5f), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }

    public static CharSequence formatAmount(String text) {
        // Identical to formatPrice.
        return formatPrice(text);
    }

    /**
     * The text painted with a vertical gradient from colorTop to colorBottom.
     */
    public static CharSequence gradientText(String text, final int colorTop, final int colorBottom) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new GradientSpan(colorTop, colorBottom), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * UpdateAppearance marks the span as changing only how text looks, so the text is redrawn but
     * not measured again.
     */
    private static class GradientSpan extends CharacterStyle implements UpdateAppearance {
        private final int colorTop;
        private final int colorBottom;

        GradientSpan(int colorTop, int colorBottom) {
            this.colorTop = colorTop;
            this.colorBottom = colorBottom;
        }

        @Override
        public void updateDrawState(TextPaint paint) {
            // A line is drawn with its top at y = 0, so the gradient spans one line height.
            float height = paint.descent() - paint.ascent();
            // CLAMP holds the end colors beyond the gradient; e.g. with ascent -30 and descent 8
            // the gradient spans 38 pixels.
            paint.setShader(new LinearGradient(0, 0, 0, height, colorTop, colorBottom, Shader.TileMode.CLAMP));
        }
    }
}
