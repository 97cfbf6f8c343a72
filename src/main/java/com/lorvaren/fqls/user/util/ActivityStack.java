/*
 * Keeps an app-wide record of open activities so screens can be finished in bulk. Activities are
 * pushed as they appear, and the top of the stack is the most recent push. finishUntil pops from
 * the top, finishing each activity until a given class is reached or the stack is empty. The
 * singleton and the static stack are both created lazily without synchronization.
 */
package com.lorvaren.fqls.user.util;

import android.app.Activity;

import java.util.Stack;

/**
 * 用于管理所有的Activity
 * 单例模式
 *
 */
public class ActivityStack {

    private static ActivityStack instance = null;
    /**
     * Static and created on the first push, so queries made before any push see null and report an
     * empty stack.
     */
    private static Stack<Activity> activityStack;

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    /**
     * 向堆栈中添加一个Activity
     */
    public void push(Activity activity) {
        if (activityStack == null)
            activityStack = new Stack<Activity>();
        activityStack.add(activity);
    }

    /**
     * 设置当前的Activity
     */
    public void setCurrentActivity(Activity curActivity) {
        if (curActivity != null && activityStack != null) {
            // Recording an activity as current also drops it from the stack, and nothing happens
            // until the first push has created the stack.
            if (activityStack.contains(curActivity))
                activityStack.remove(curActivity);
            currentActivity = curActivity;
        }
    }

    /**
     * 将所有Activity从堆栈移除且销毁
     */
    public void finishAll() {
        finishUntil(null);
    }

    public void finishUntil(Class clazz) {
        while (true) {
            Activity topActivity = getTopActivity();
            if (topActivity == null)
                break;

            // With clazz null this never matches, which is how finishAll clears everything; a
            // match stops the loop without finishing that activity.
            if (topActivity.getClass().equals(clazz))
                return;

            // The loop advances only because finishActivity removes the top entry before the next
            // top is read.
            finishActivity(topActivity);
        }
    }

    /**
     * 销毁指定的Activity
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activity.finish();
            if (activityStack.contains(activity)) {
                activityStack.remove(activity);
            }
        }
    }

    /**
     * 记录当前activity
     */
    private Activity currentActivity;

    /**
     * @return 栈顶的Activity，栈为空时返回null
     */
    public Activity getTopActivity() {
        if (activityStack != null && !activityStack.empty()) {
            return activityStack.lastElement();
        }
        return null;
    }

    /**
     * The activity in front, i.e. the top of the stack (not the recorded field, which holds the last
     * destroyed one).
     */
    public Activity currentActivity() {
        return getTopActivity();
    }

    public void backTo(Class clazz) {
        finishUntil(clazz);
    }

    public int getActivityCount() {
        // Reports 0 before the first push.
        return activityStack == null ? 0 : activityStack.size();
    }

    public boolean isAppRunning() {
        return getActivityCount() > 0;
    }
}
