/*
 * Routes all debug logging through Log.d; print uses the fixed tag, while log and debug take the
 * caller's tag.
 */
package com.lorvaren.fqls.user.util;

import android.util.Log;

/**
 * Debug log output. print logs under a fixed tag.
 */
public class LogUtil {
    private static final String TAG = "fqls";

    public static void log(String tag, String msg) {
        // String.valueOf turns a null msg into the text null.
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        log(tag, msg);
    }

    public static void print(String msg) {
        log(TAG, msg);
    }
}
