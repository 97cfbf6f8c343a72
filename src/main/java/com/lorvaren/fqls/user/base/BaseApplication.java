/*
 * Runs once per process at startup. It keeps the application context in a static field for
 * getContext, initializes the Baidu map SDK, installs CrashGuard with a listener that logs crashes
 * on the main thread, and sets an empty StrictMode VM policy. isAppAlive is a separate static
 * helper that classifies a package's process as not running, in the foreground or in the
 * background.
 */
package com.lorvaren.fqls.user.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;

import com.baidu.mapapi.SDKInitializer;
import com.lorvaren.fqls.user.crash.CrashGuard;

import java.util.List;

/**
 * @description 程序入口
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;
    private static Context appContext; // 应用程序的上下文

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
        // Set before initMap, which reads it; getContext returns null until this line has run.
        appContext = getApplicationContext();

        initMap();
        // 注册捕获异常
        initCrashHandler();

        // A VmPolicy built with no detect or penalty options turns off all VM checks and replaces
        // any earlier policy.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }

    private void initMap() {
        SDKInitializer.initialize(appContext); // 百度地图
    }

    private void initCrashHandler() {
        CrashGuard.install(new CrashGuard.CrashListener() {
            @Override
            public void onCrash(final Thread thread, final Throwable throwable) {
                // Logging is posted to the main looper; CrashGuard keeps that looper running after
                // a main-thread exception, so the post still runs.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // 崩溃报告
                        try {
                            Log.e("Cockroach", thread + "\n" + throwable.toString());
                            // Any failure while logging is swallowed, so reporting never throws
                            // back into CrashGuard's loop.
                            throwable.printStackTrace();
                        } catch (Throwable ignored) {

                        }
                    }
                });
            }
        });
    }

    // 应用是否存活: 0 未运行, 1 在前台, 2 在后台
    public static int isAppAlive(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // getRunningAppProcesses may return null; a null, empty or unmatched list gives 0.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // The process name must match exactly, so a secondary process named like
                // package:remote does not count.
                if (packageName.equals(process.processName)) {
                    // Only IMPORTANCE_FOREGROUND gives 1; any other importance, including visible
                    // or service, gives 2.
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ? 1 : 2;
                }
            }
        }
        return 0;
    }

    // 获取上下文
    public static Context getContext() {
        return appContext;
    }
}
