/*
 * Static lookups of package metadata through PackageManager and ActivityManager. They give the
 * version name of any package, the version code and package name of this app, and whether a named
 * activity is at the top of the most recent task.
 */
package com.lorvaren.fqls.user.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.List;

/**
 * app信息
 */

public class PackageUtils {

    /**
     * 获取应用的版本名称
     */
    public static String getVersionName(Context context, String packageName) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(
                    packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A package that is not installed is logged and reported as null rather than as an
        // exception.
        if (packageInfo == null)
            return null;
        return packageInfo.versionName;
    }

    /**
     * 获取版本号
     */
    public static int getVersionCode() {
        // Falls back to 1 when there is no application context or the lookup fails.
        int versionCode = 1;
        if (AppUtils.getContext() != null) {
            try {
                versionCode = AppUtils.getContext().getPackageManager().getPackageInfo(getPackageName(AppUtils.getContext()), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return versionCode;
    }

    /**
     * 获取包名
     */
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 指定activity是否在栈顶
     */
    public static boolean isActivityOnTop(Context context, String activity) {
        if (context == null || TextUtils.isEmpty(activity)) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the most recent task is requested, so only its top activity is examined.
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
        for (ActivityManager.RunningTaskInfo info : list) {
            // Substring match on the short class name: "Main" matches ".ui.activity.MainActivity",
            // so a short name can also match other activities containing it.
            if (info.topActivity.getShortClassName().contains(activity)) {
                return true;
            }
        }
        return false;
    }
}
