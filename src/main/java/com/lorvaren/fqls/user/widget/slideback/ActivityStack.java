/*
 * Keeps activities in the order they were pushed, oldest first, so a sliding activity can find the
 * one shown beneath it.
 */
package com.lorvaren.fqls.user.widget.slideback;

import android.app.Activity;

import java.util.LinkedList;

final class ActivityStack {
    private static LinkedList<Activity> activities = new LinkedList<>();

    public static Activity findPreviousActivity(Activity from) {
        int index = -1;
        boolean isFrom = false;
        LinkedList<Activity> stack = activities;
        Activity found = null;
        // Scans from the newest entry down for from and returns the entry just below it: with [A,
        // B, C], C gives B, while A or an activity not in the list gives null.
        for (index = stack.size() - 1; index >= 0; --index) {
            Activity act = stack.get(index);
            if (act == from) {
                isFrom = true;
                index -= 1;
                break;
            }
        }

        if (isFrom && index >= 0) {
            found = stack.get(index);
        }

        return found;
    }

    public synchronized static void remove(Activity act) {
        activities.remove(act);
        update();
    }

    public synchronized static void push(Activity act) {
        // Removing first keeps each activity in the list once and moves a re-pushed one to the
        // top.
        activities.remove(act);
        activities.add(act);
        update();
    }

    private static void update() {
    }
}
