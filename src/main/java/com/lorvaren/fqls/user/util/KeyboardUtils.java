/*
 * Hides the soft keyboard and estimates whether it is shown. getInstance stores the given Activity
 * in a static field that hideKeyboard reads. The InputMethodManager comes from whichever Activity
 * created the single instance first.
 */
package com.lorvaren.fqls.user.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * <P>键盘工具类</P>
 */
public class KeyboardUtils {
    private static Activity activity;
    private static KeyboardUtils instance;
    private InputMethodManager inputMethodManager;

    private KeyboardUtils() {
        inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static KeyboardUtils getInstance(Activity target) {
        activity = target;

        if (instance == null) {
            instance = new KeyboardUtils();
        }

        return instance;
    }

    /** 隐藏软键盘 */
    public void hideKeyboard() {
        // Uses the focused view, or the decor view when nothing has focus.
        View focus = activity.getWindow().getCurrentFocus();
        hideSoftInput(focus != null ? focus : activity.getWindow().getDecorView());
    }

    /** 隐藏软键盘 */
    public void hideSoftInput(View destView) {
        inputMethodManager.hideSoftInputFromWindow(destView.getWindowToken(), 0);
    }

    /** 键盘是否显示 */
    public boolean isKeyboardShowing(View rootView) {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);

        int displayAreaHeight = r.bottom;
        int totalHeight = rootView.getBottom();
        // The threshold is 100 dp in pixels, e.g. 300 px at density 3; a gap larger than that
        // between the root's bottom and the visible frame's bottom counts as a shown keyboard.
        float onePercentOfDp = rootView.getResources().getDisplayMetrics().density * 100;

        return totalHeight - displayAreaHeight > onePercentOfDp;
    }
}
