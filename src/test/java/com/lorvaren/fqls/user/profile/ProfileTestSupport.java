/*
 * Shared helpers for the profile tests, built on AppTestSupport. fromDrawer signs in and opens a
 * drawer entry, keeping the home screen in a static field so again can reopen entries later. The
 * dialog helpers find the newest showing alert and answer it. tap and confirm both idle the main
 * looper, so queued work from one step has run before the next.
 */
package com.lorvaren.fqls.user.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.lorvaren.fqls.user.AppTestSupport;
import com.lorvaren.fqls.user.ui.activity.MainActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the profile tests: opening a drawer entry and answering the app's dialogs. */
abstract class ProfileTestSupport extends AppTestSupport {

    /** The home screen of the running test. */
    static MainActivity home;

    /** Signs a new user in, starts the app and taps this entry of the home screen's drawer. */
    static <T extends Activity> T fromDrawer(int entry, Class<T> screen) {
        home = startSignedIn();
        return again(entry, screen);
    }

    /** Taps this entry of the home screen's drawer again. */
    static <T extends Activity> T again(int entry, Class<T> screen) {
        tap(home.findViewById(entry));
        return next(screen);
    }

    /** Asserts the next screen the app started is of this class (another area's screen: not brought up here). */
    static void started(Class<? extends Activity> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A null intent compares as null, so the assertion fails naming the expected screen
        // instead of throwing.
        assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
    }

    /**
     * Taps a view once the main thread has handled what came before, as a user's next tap comes:
     * ButterKnife's click listeners drop a tap that arrives before the main thread moved on.
     */
    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    /** The alert dialog shown last (loading dialogs are not alerts). */
    static AlertDialog alert() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Scans from the newest shown dialog, skipping dismissed ones and dialogs that are not
        // alerts.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof AlertDialog && shown.get(i).isShowing()) {
                return (AlertDialog) shown.get(i);
            }
        }
        throw new AssertionError("no alert dialog is showing");
    }

    static String alertMessage() {
        return ((TextView) alert().findViewById(android.R.id.message)).getText().toString();
    }

    /** Taps the dialog's confirm button (its listener runs from the main thread's queue). */
    static void confirm() {
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks an item of an items dialog. */
    static void pick(int item) {
        AlertDialog dialog = alert();
        // Position and id are both the item index, and no view is passed.
        dialog.getListView().performItemClick(null, item, item);
    }
}
