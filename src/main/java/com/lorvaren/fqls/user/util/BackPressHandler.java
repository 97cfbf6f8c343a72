/*
 * Decides on each back press whether the screen may close: a press within two seconds of the last
 * recorded one returns true, any other records its time and shows the exit hint.
 */
package com.lorvaren.fqls.user.util;

import android.app.Activity;
import android.os.SystemClock;

/**
 * Exit on a double back press: the first press shows a hint, a second one within two seconds
 * lets the screen close.
 */
public class BackPressHandler {
    private static final long EXIT_INTERVAL = 2000;
    private final Activity activity;
    private long lastPressTime;

    public BackPressHandler(Activity activity) {
        this.activity = activity;
    }

    public boolean canExit() {
        long now = SystemClock.elapsedRealtime();
        // lastPressTime 0 means no press yet; e.g. presses at 5000 and 6500 ms elapsed give false,
        // then true. elapsedRealtime does not move with wall-clock changes.
        if (lastPressTime > 0 && now - lastPressTime < EXIT_INTERVAL) {
            return true;
        }
        lastPressTime = now;
        ToastUtil.show(activity, "再按一次退出程序");
        return false;
    }
}
