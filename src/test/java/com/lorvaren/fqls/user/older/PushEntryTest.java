/*
 * Checks which screen ClickPushActivity starts for each push payload type, both when the app's
 * process is reported running and when it is not. tap builds the "custom" extra as JSON and runs
 * the entry activity through setup. opened clears the intents started so far, taps, and returns
 * the one that starts, requiring it to be in a new task. appAlive sets the process list that the
 * shadowed ActivityManager reports, which decides between bringing the app forward and opening the
 * home screen.
 */
package com.lorvaren.fqls.user.older;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.lorvaren.fqls.user.SplashActivity;
import com.lorvaren.fqls.user.ui.activity.AboutActivity;
import com.lorvaren.fqls.user.ui.activity.BrowseActvity;
import com.lorvaren.fqls.user.ui.activity.ClickPushActivity;
import com.lorvaren.fqls.user.ui.activity.MainActivity;
import com.lorvaren.fqls.user.ui.activity.MessageActivity;
import com.lorvaren.fqls.user.ui.activity.MyBalanceActivity;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The entry a tapped push notification opens: the payload (extra "custom") picks the screen. */
@RunWith(RobolectricTestRunner.class)
public class PushEntryTest extends OlderTestSupport {

    @Test
    public void eachPayloadTypeOpensItsScreenWhileTheAppRuns() throws Exception {
        signInOld();
        // The app's process is reported as running in the foreground.
        appAlive(true);
        // Types with nothing of their own to open here bring back this front screen:
        // graphicConsult, an unknown type, and message while no chat is showing.
        open(AboutActivity.class);   // the screen in front

        assertEquals(AboutActivity.class.getName(), opened("graphicConsult", null).getComponent().getClassName());
        assertEquals(AboutActivity.class.getName(), opened("something_new", null).getComponent().getClassName());
        assertEquals(AboutActivity.class.getName(), opened("message", null).getComponent().getClassName());
        // The static flag marks the chat screen as showing; it is reset in finally, because it
        // would otherwise carry into later tests.
        P2PMessageActivity.isShowing = true;
        try {
            assertEquals(P2PMessageActivity.class.getName(), opened("message", null).getComponent().getClassName());
        } finally {
            P2PMessageActivity.isShowing = false;
        }
        assertEquals(MyBalanceActivity.class.getName(), opened("account", null).getComponent().getClassName());
        assertEquals(MessageActivity.class.getName(), opened("graphicConsult_tips", null).getComponent().getClassName());
        // The link type passes its URL as source, and the browse screen must receive it in the
        // "webview_new_url" extra.
        Intent link = opened("link", backend.url() + "h5/problem?id=0");
        assertEquals(BrowseActvity.class.getName(), link.getComponent().getClassName());
        assertEquals(backend.url() + "h5/problem?id=0", link.getStringExtra("webview_new_url"));
        for (String silent : new String[]{"instantvoice", "audit_success", "audit_fail", "evaluate"}) {
            // These types start nothing, and the type is the assertion message, so a failure names
            // it.
            assertNull(silent, opened(silent, null));
        }
        // a notification without the custom payload brings the app forward too
        Robolectric.buildActivity(ClickPushActivity.class, new Intent(RuntimeEnvironment.getApplication(), ClickPushActivity.class)).setup();
        assertEquals(AboutActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Not running: the home screen opens, and coming back to the entry starts the app's launcher. */
    @Test
    public void aTapWhileTheAppIsNotRunningOpensHomeThenTheLauncher() {
        // An empty process list makes the entry treat the app as not running.
        appAlive(false);
        assertEquals(MainActivity.class.getName(), opened("graphicConsult", null).getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), opened("message", null).getComponent().getClassName());

        ActivityController<ClickPushActivity> entry = tap("account", null);
        // The home screen started by the tap is cleared, so the next intent read is the one
        // started on returning to the entry.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Pausing and resuming stands for leaving the entry and coming back to it.
        entry.pause().resume();
        Intent launcher = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        assertTrue(entry.get().isFinishing());
    }

    /** The screen a tap on a push of this type starts (from the app, in a new task), or null. */
    private static Intent opened(String type, String source) {
        // Clearing first stops an intent left from setup or an earlier tap from being read as this
        // tap's.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tap(type, source);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Null is allowed for the types that start nothing; any started screen must carry
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue(started == null || (started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return started;
    }

    private static ActivityController<ClickPushActivity> tap(String type, String source) {
        // For type "account" and no source this builds {"custom_content":{"type":"account"}}; a
        // source adds a "source" key after the type.
        String custom = "{\"custom_content\":{\"type\":\"" + type + "\""
                + (source == null ? "" : ",\"source\":\"" + source + "\"") + "}}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClickPushActivity.class).putExtra("custom", custom);
        return Robolectric.buildActivity(ClickPushActivity.class, intent).setup();
    }

    private static void appAlive(boolean alive) {
        Application app = RuntimeEnvironment.getApplication();
        // A process named after the app's package with pid 1, marked foreground so it counts as
        // running.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(alive ? Collections.singletonList(process) : Collections.emptyList());
    }
}
