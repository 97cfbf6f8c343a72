/*
 * Robolectric shadow that replaces CrashGuard's install with a no-op, so tests start no nested
 * main loop.
 */
package com.lorvaren.fqls.user.crash;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Host adaptation: CrashGuard keeps the app alive by running a nested Looper.loop() inside a
 * message on the main thread. Under Robolectric the main looper is paused and driven by the test
 * thread itself, so that nested loop would block it for good; the guard is not installed there.
 */
@Implements(CrashGuard.class)
public class ShadowCrashGuard {

    /**
     * Ignores the listener: nothing is registered and nothing is posted to the main looper.
     */
    @Implementation
    public static void install(CrashGuard.CrashListener crashListener) {
    }
}
