/*
 * Runs the splash activity under Robolectric and takes the intent it started. It then builds and
 * sets up the activity that intent names, drains the main looper once, and prints the screen's
 * class name and every visible text. The backend comes from AppTestSupport's setup, which JUnit
 * runs before this method.
 */
package com.lorvaren.fqls.user;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app for a person (not a test): the backend replacement on 127.0.0.1, then the
 * launcher activity under Robolectric, and prints what the screen it routes to shows.
 * Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher extends AppTestSupport {

    @Test
    public void run() {
        System.out.println("backend: " + backend.url());
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash screen's routing decides the target, so the class is resolved by name from
        // the intent instead of being fixed here.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity screen;
        try {
            screen = Robolectric.buildActivity(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // The condition is already true, so this only runs the main looper's due tasks before the
        // screen is read.
        waitUntil(() -> true);
        System.out.println("screen: " + screen.getClass().getSimpleName());
        System.out.print(texts(screen.getWindow().getDecorView()));
    }
}
