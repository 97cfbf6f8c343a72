/*
 * Unchecked exception that CrashGuard's main-thread loop treats as the signal to stop re-entering
 * Looper.loop.
 */
package com.lorvaren.fqls.user.crash;

final class QuitLooperException extends RuntimeException {

  public QuitLooperException(String msg) {
    super(msg);
  }

}
