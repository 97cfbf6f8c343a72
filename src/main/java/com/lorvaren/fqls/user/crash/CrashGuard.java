/*
 * Keeps the app running after uncaught exceptions. install posts a task that re-enters Looper.loop
 * on the main thread inside a catch loop, so a main-thread exception goes to the listener and
 * message handling resumes. It also replaces the default uncaught handler, so exceptions from
 * other threads reach the listener too. Only the first install takes effect.
 */
package com.lorvaren.fqls.user.crash;

import android.os.Handler;
import android.os.Looper;

public final class CrashGuard {

  private static boolean installed = false;
  private static CrashListener listener;
  private static Thread.UncaughtExceptionHandler defaultHandler;

  public interface CrashListener {
    void onCrash(Thread thread, Throwable throwable);
  }

  /**
   * 初始化
   * @param crashListener 回调
   */
  public static synchronized void install(CrashListener crashListener) {
    // Together with synchronized, this flag makes any later call ignored, even one with a
    // different listener.
    if (!installed) {
      installed = true;
      listener = crashListener;

      /**
       * 处理崩溃
       */
      final Handler mHandler = new Handler(Looper.getMainLooper());
      mHandler.post(new Runnable() {
        @Override
        public void run() {
          // The posted task runs inside the main looper and starts a nested loop. When a message
          // throws, the catch reports the exception and the while loop re-enters Looper.loop, so
          // the main thread keeps handling messages.
          while (true) {
            try {
              // 主线程消息派遣
              Looper.loop();
            } catch (Throwable e) {
              // QuitLooperException is the only way to leave the while loop.
              if (e instanceof QuitLooperException) {
                break;
              }
              if (listener != null) {
                // 抛出了主线程的异常，崩溃信息传递
                listener.onCrash(Looper.getMainLooper().getThread(), e);
              }
            }
          }
        }
      });

      // 子线程
      defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
      Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread thread, Throwable throwable) {
          // Exceptions from other threads are passed to the listener on the thread that threw
          // them, and the handler then returns normally.
          if (listener != null) {
            listener.onCrash(thread, throwable);
          }
        }
      });
    }
  }

}
