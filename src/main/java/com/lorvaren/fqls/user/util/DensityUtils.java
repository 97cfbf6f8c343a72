/*
 * Converts dp to whole pixels by screen density, rounding to nearest: 10 dp at density 2.75 gives
 * 28.
 */
package com.lorvaren.fqls.user.util;

public class DensityUtils {
    public static int dpToPx(float dpValue) {
        float scale = AppUtils.getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
