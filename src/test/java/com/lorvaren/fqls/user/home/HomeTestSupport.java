/*
 * Shared helpers for the home-screen tests, built on AppTestSupport. Before each test the
 * location, storage, audio and phone permissions are granted. Tests then use these static helpers
 * to read texts, click and wait, reach the latest popup, follow started activities, and seed or
 * look up orders. Every access to backend.store is made under the store's lock.
 */
package com.lorvaren.fqls.user.home;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvaren.fqls.user.AppTestSupport;
import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.ui.activity.MainActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the home and voice-consultation tests share. */
abstract class HomeTestSupport extends AppTestSupport {

    /**
     * Runs before each test, ahead of any screen being launched.
     */
    @Before
    public void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the case-category picker once the home screen has the server's categories. */
    static void pickCategory(MainActivity home) {
        // Reads MainActivity's private categories list by reflection and waits until it has
        // entries, so the picker opens with the server's data.
        waitUntil(() -> !((java.util.List<?>) org.robolectric.util.ReflectionHelpers.getField(home, "categories")).isEmpty());
        click(home, R.id.ll_tab_other);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // A wait on a condition that already holds, which gives whatever waitUntil does between
        // checks one pass after each click.
        waitUntil(() -> true);
    }

    /** The popup shown last, its content laid out so that its lists have rows. */
    static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertNotNull("no popup shown", popup);
        View content = popup.getContentView();
        // Measuring within 1080 by 1920 and then laying out makes a RecyclerView in the popup
        // create its rows; without this, getChildAt returns null.
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        return content;
    }

    /** Like next(), keeping the controller to drive the screen's life cycle. */
    static <T extends Activity> ActivityController<T> nextController(Class<T> expected) {
        // Takes the start out of the application's queue, so successive calls see the starts in
        // order.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // setup drives the activity through create, start and resume with the recorded intent, so
        // its extras reach it.
        return Robolectric.buildActivity(expected, intent).setup();
    }

    /** A voice order of this user whose one-minute call with the lawyer is over, waiting for payment. */
    static Store.Order billedOrder(Store.User user, int years, String lawyerid) {
        synchronized (backend.store) {
            Store.Order o = backend.store.newOrder(user, "1");
            o.catid = "101";
            o.years = years;
            o.lawyerid = lawyerid;
            o.latitude = 39.9155;
            o.longitude = 116.4120;
            // The call starts 50 seconds before now and ends now, which is under a minute.
            o.starttime = Store.now() - 50;
            o.endtime = Store.now();
            Store.Prices p = backend.store.prices;
            // The seniority picks the fee pair: 1 gives fee1, 2 gives fee2, and any other value
            // gives fee3. The payment tests expect a 13.00 bill for years 1 and 25.00 for years 2.
            o.platfee = years == 1 ? p.voice_platform_fee1 : years == 2 ? p.voice_platform_fee2 : p.voice_platform_fee3;
            o.timefee = years == 1 ? p.voice_time_fee1 : years == 2 ? p.voice_time_fee2 : p.voice_time_fee3;
            // State 6 is the one the payment tests expect the order to keep until a payment
            // succeeds.
            o.state = 6;
            return o;
        }
    }

    static Store.Order order(String orderid) {
        synchronized (backend.store) {
            return backend.store.orders.get(orderid);
        }
    }
}
