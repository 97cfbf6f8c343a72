/*
 * Drives the home screen under Robolectric against the backend held by HomeTestSupport. Each test
 * signs in, seeds the store under its lock, launches the activity, then uses waitUntil until the
 * server-fed texts appear. The first test covers the price, category and seniority pickers, the
 * map markers, the drawer, and the compass listener across pause and resume. The second covers the
 * coupon offer and the unpaid-order popup that leads to payment. markers reads the map's overlay
 * list by reflection so marker counts can be asserted.
 */
package com.lorvaren.fqls.user.home;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.widget.ImageButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.SplashActivity;
import com.lorvaren.fqls.user.ui.activity.MainActivity;
import com.lorvaren.fqls.user.ui.activity.home.InstantVoicePaymentExpensesActivity;
import com.lorvaren.fqls.user.ui.activity.my.MsgActivity;
import com.lorvaren.fqls.user.ui.activity.my.RecommendPrizeActivity;
import com.lorvaren.fqls.user.constant.IntentKeys;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest extends HomeTestSupport {

    @Test
    public void homeShowsTheMapPricesLawyersOfTheChoiceAndTheDrawer() throws Exception {
        Store.User user = signIn();
        // Seeding takes the store's monitor so the change does not interleave with other code that
        // locks the same store.
        synchronized (backend.store) {
            backend.store.giveCoupon(user, "1");
        }
        // The shadowed sensor manager lists only sensors added to it. The accelerometer gives the
        // compass something to register on, and the listener counts at the end depend on that.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // Going through the splash screen checks that it hands over to MainActivity. The
        // controller is kept so the lifecycle can be driven at the end.
        Robolectric.buildActivity(SplashActivity.class).setup();
        ActivityController<MainActivity> controller = nextController(MainActivity.class);
        MainActivity home = controller.get();
        // Centred on the location stand-in's position (39.9155, 116.4120): its nearest place.
        waitUntil(() -> text(home, R.id.txt_lawyer_location).equals("北京市东城区南河沿大街"));
        waitUntil(() -> text(home, R.id.txt_one_min).equals("13.0元/分钟"));
        // Because a coupon was given above, this line shows a deduction rather than the claim
        // offer the second test expects.
        waitUntil(() -> text(home, R.id.txt_coupon).equals("优惠券可抵扣10.00元/分钟"));

        // Case category from the server's categories, in the picker.
        pickCategory(home);
        RecyclerView sons = popup().findViewById(R.id.son_tab);
        // The picker lists three sub-categories for the first category. Clicking the first one
        // sets the case category text.
        assertEquals(3, sons.getAdapter().getItemCount());
        sons.getChildAt(0).performClick();
        waitUntil(() -> text(home, R.id.txt_catid).equals("离婚纠纷"));

        // Over ten years: that price, and the free lawyers of the category nearby as markers.
        click(home, R.id.llt_bottom_year);
        // Choosing the over-ten-years entry moves the per-minute price from 13.0 to 38.0. With a
        // category already set, the map then shows two markers.
        popup().findViewById(R.id.txt10).performClick();
        assertEquals("十年以上", text(home, R.id.txt_years));
        waitUntil(() -> text(home, R.id.txt_one_min).equals("38.0元/分钟"));
        waitUntil(() -> markers(home).size() == 2);

        // The toolbar's navigation opens the drawer: the user's nickname and its entries.
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        // The navigation icon is an ImageButton child of the toolbar, so clicking every such child
        // reaches it.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        DrawerLayout drawerLayout = home.findViewById(R.id.drawerLayout);
        // Twenty 50 ms steps give the drawer one second of looper time, with computeScroll
        // advancing the slide after each step.
        for (int i = 0; i < 20; i++) {
            // The slide runs on frames, which the host does not draw.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawerLayout.computeScroll();
        }
        assertTrue(drawerLayout.isDrawerOpen(Gravity.START));
        View drawer = home.findViewById(R.id.flt_navigation);
        assertTrue(texts(drawer).contains(user.nickname));
        drawer.findViewById(R.id.txt_msg).performClick();
        // getNextStartedActivity consumes the intent, so later checks see only activities started
        // after this one.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MsgActivity.class.getName(), started.getComponent().getClassName());

        // The compass listens only while the screen is shown.
        assertEquals(1, shadowOf(sensors).getListeners().size());
        // Pause and stop must drop the listener, and restart with resume must register exactly one
        // again rather than a second.
        controller.pause().stop();
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
        controller.restart().resume();
        assertEquals(1, shadowOf(sensors).getListeners().size());
    }

    @Test
    public void aNewUserIsOfferedCouponsAndAnUnpaidOrderLeadsToPayment() {
        Store.User user = signIn();
        Store.Order unpaid = billedOrder(user, 1, "503");
        MainActivity home = launch(MainActivity.class);
        // A user with no coupon is offered one to claim, and clicking the offer opens the prize
        // screen.
        waitUntil(() -> text(home, R.id.txt_coupon).equals("立即领取优惠券"));
        click(home, R.id.txt_coupon);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RecommendPrizeActivity.class.getName(), started.getComponent().getClassName());

        // The unpaid order's popup appears asynchronously, so the test waits for it. Its pay
        // button must carry that order's id into the payment screen.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        popup().findViewById(R.id.txt_pay_immediately).performClick();
        InstantVoicePaymentExpensesActivity pay = next(InstantVoicePaymentExpensesActivity.class);
        assertEquals(unpaid.orderid, pay.getIntent().getStringExtra(IntentKeys.orderId));
    }

    @SuppressWarnings("unchecked")
    static List<Object> markers(MainActivity home) {
        try {
            BaiduMap map = ((MapView) home.findViewById(R.id.mapView)).getMap();
            Field overlays = BaiduMap.class.getDeclaredField("overlays");
            overlays.setAccessible(true);
            return (List<Object>) overlays.get(map);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
