/*
 * Covers booking a networked lawyer from end to end. It fills the booking screen and checks the
 * order it creates, and it follows the waiting screen as it polls the backend until a lawyer
 * accepts or the user cancels. It then pays through Alipay or WeChat and checks the screens after
 * payment. Tests write addresses and orders in a chosen state straight into the backend's store,
 * under its lock, then drive screens with clicks and picker choices and assert on the stored
 * order. The order states seen here are 2 while waiting, 6 once accepted and unpaid, 1 when paid,
 * 5 when cancelled and 3 for the rated earlier order.
 */
package com.lorvaren.fqls.user.booking;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.lorvaren.fqls.user.AppTestSupport;
import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.constant.IntentKeys;
import com.lorvaren.fqls.user.ui.activity.MainActivity;
import com.lorvaren.fqls.user.ui.activity.home.AboutNetWorkWaitingForReplyActivity;
import com.lorvaren.fqls.user.ui.activity.home.AboutNetworkActivity;
import com.lorvaren.fqls.user.ui.activity.home.EvaluationResultActivity;
import com.lorvaren.fqls.user.ui.activity.home.NetAboutLawyerOrderPaymentActivity;
import com.lorvaren.fqls.user.ui.activity.home.NetAboutPaySuccessOrder;
import com.lorvaren.fqls.user.ui.activity.home.PaymentSuccessEvaluateActivity;
import com.lorvaren.fqls.user.ui.activity.my.orders.CancelCauseActivity;
import com.lorvaren.fqls.user.ui.activity.my.setting.AddressManagerActivity;
import com.tencent.mm.pay.WXPay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Booking a networked lawyer: the request, the wait for a lawyer, the payment, the screen after it. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest extends AppTestSupport {

    /**
     * Read once when the class loads; booked orders and picker dates all fall on December 31 of
     * this year.
     */
    private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);

    @Before
    public void grantPermissions() {
        // Granted up front so the screens' checks for location, storage and audio permissions find
        // them granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void aBookingWithCategorySeniorityTimeAndTheChosenAddress() {
        Store.User user = signIn();
        // The first address is the default, so the booking screen starts with it.
        address(user, "张三", "北京市东城区", "南河沿大街1号", true);
        Store.Address office = address(user, "张三", "北京市西城区", "金融街8号", false);
        ActivityController<AboutNetworkActivity> screen = bookingFromHome();
        AboutNetworkActivity booking = screen.get();
        waitUntil(() -> text(booking, R.id.txt_address).equals("北京市东城区南河沿大街1号"));

        // The address list opens; the address made the default there is the one the screen shows on return.
        click(booking, R.id.llt_replace_information);
        // Only the intent is checked; the address screen itself is never opened.
        assertEquals(AddressManagerActivity.class.getName(), nextIntent().getComponent().getClassName());
        // Pausing and stopping, then restarting and resuming, matches going to the address list
        // and back; the wait after it shows that the screen reloads the default address on return.
        screen.pause().stop();
        synchronized (backend.store) {
            for (Store.Address a : backend.store.addresses) {
                // Makes the second address the only default, as choosing it on the address list
                // would.
                a.isdefault = a == office ? "1" : "0";
            }
        }
        screen.restart().resume();
        waitUntil(() -> text(booking, R.id.txt_address).equals("北京市西城区金融街8号"));

        click(booking, R.id.llt_selector_type);
        // Two wheels set to 0 and 1; the type line then shows the two chosen names joined by a
        // dash.
        pick(booking, 0, 1);
        assertEquals("婚姻家庭-财产分割", text(booking, R.id.txt_selector_type));
        click(booking, R.id.llt_time3);
        // Choosing this seniority updates the cost line once the prices arrive.
        waitUntil(() -> text(booking, R.id.txt_lawyer_cost).equals("620.0"));
        click(booking, R.id.llt_selector_time);
        // Four wheels: month, day, hour and minute. Calendar.DECEMBER is 11 and the screen shows
        // month 12, so the month wheel counts from zero.
        pick(booking, Calendar.DECEMBER, 31, 15, 0);
        assertEquals(YEAR + "-12-31 15:00", text(booking, R.id.txt_selector_time));
        // Two hours, which becomes the order's length below.
        booking.<EditText>findViewById(R.id.edt_time).setText("2");

        click(booking, R.id.btn_call_lawyer);
        // Placing the order opens the waiting screen with the new order's id in its extras, and
        // the order is looked up in the store by that id.
        Intent waiting = waitForIntent();
        assertEquals(AboutNetWorkWaitingForReplyActivity.class.getName(), waiting.getComponent().getClassName());
        Store.Order order = backend.store.orders.get(waiting.getStringExtra(IntentKeys.orderId));
        assertEquals("2", order.ordertype);
        assertEquals(2, order.state);
        assertEquals("102", order.catid);
        assertEquals(3, order.years);
        // No lawyer is set yet; the backend assigns one only when a lawyer accepts.
        assertNull(order.lawyerid);
        assertEquals("金融街8号", order.address);
        assertEquals(user.phone, order.mobile);
        // Start and end are in seconds, so two hours is 7200.
        assertEquals(2 * 3600, order.endtime - order.starttime);
        // 120 + 2 × 500 = 1120, with the hours entered multiplying the second term.
        assertEquals(120 + 2 * 500, order.platfee + order.timefee, 0.001);
    }

    @Test
    public void aDirectBookingOfTheLawyerOfAnEarlierOrder() {
        Store.User user = signIn();
        address(user, "李四", "北京市东城区", "南河沿大街1号", true);
        Store.Order earlier;
        synchronized (backend.store) {
            // An earlier order with lawyer 503 and a rating, so the result screen has something to
            // show and a lawyer to book again.
            earlier = backend.store.newOrder(user, "1");
            earlier.catid = "201";
            earlier.years = 1;
            earlier.lawyerid = "503";
            earlier.state = 3;
            earlier.star = "5.0";
            earlier.txt = "很好";
        }
        // The rating's result screen (reached after rating an order) books the same lawyer again.
        EvaluationResultActivity result = Robolectric.buildActivity(EvaluationResultActivity.class,
                new Intent().putExtra(IntentKeys.orderId, earlier.orderid)).setup().get();
        // The rating's text shows once the order's details arrive.
        waitUntil(() -> text(result, R.id.txt_content).equals("很好"));
        click(result, R.id.btn_netAboutOrder);
        AboutNetworkActivity booking = next(AboutNetworkActivity.class);

        // A direct booking takes its title, category and lawyer from the earlier order and hides
        // the duration row.
        assertEquals("直约", text(booking, R.id.txt_title_title));
        assertEquals("劳动纠纷-工资拖欠", text(booking, R.id.txt_selector_type));
        assertEquals("律师咨询费", text(booking, R.id.txt_network_hint));
        assertEquals(View.GONE, booking.findViewById(R.id.llt_time_bottom).getVisibility());
        waitUntil(() -> text(booking, R.id.txt_lawyer_cost).equals("250.0"));
        waitUntil(() -> text(booking, R.id.txt_name).equals("李四"));
        click(booking, R.id.llt_selector_time);
        // Hour 9, minute 30.
        pick(booking, Calendar.DECEMBER, 30, 9, 30);

        click(booking, R.id.btn_call_lawyer);
        Store.Order order = backend.store.orders.get(waitForIntent().getStringExtra(IntentKeys.orderId));
        assertEquals("503", order.lawyerid);
        assertEquals("201", order.catid);
        assertEquals(1, order.years);
        // 50 + 0.5 × 200 = 150, since no duration can be entered on this screen.
        assertEquals(50 + 0.5 * 200, order.platfee + order.timefee, 0.001);
    }

    @Test
    public void aMissingFieldShowsTheScreensMessage() {
        Store.User user = signIn();
        ActivityController<AboutNetworkActivity> screen = bookingFromHome();
        AboutNetworkActivity booking = screen.get();
        // A new user has no address, so the screen shows its no-address row.
        waitUntil(() -> booking.findViewById(R.id.llt_no_default_address).getVisibility() == View.VISIBLE);
        // The messages below follow the order in which the screen checks its fields: address,
        // time, duration, category.
        submitExpecting(booking, "请完善联系人和地址信息");

        address(user, "王五", "北京市东城区", "南河沿大街1号", true);
        // The full stop-and-return cycle makes the screen load the address just added.
        screen.pause().stop().restart().resume();
        waitUntil(() -> text(booking, R.id.txt_name).equals("王五"));
        submitExpecting(booking, "请选择网约时间");
        click(booking, R.id.llt_selector_time);
        pick(booking, Calendar.DECEMBER, 31, 10, 0);
        // Clearing the duration after the time is set isolates the duration check.
        booking.<EditText>findViewById(R.id.edt_time).setText("");
        submitExpecting(booking, "选择咨询时长");
        booking.<EditText>findViewById(R.id.edt_time).setText("1");
        submitExpecting(booking, "请选择分类");
        // None of the refused submissions created an order for this user.
        assertTrue(backend.store.orders.values().stream().noneMatch(o -> o.uid.equals(user.uid)));
    }

    @Test
    public void theNearestLawyerOfTheCategoryAndSeniorityAcceptsWhileTheScreenPolls() {
        Store.User user = signIn();
        // A waiting booking of category 101 with three years' seniority.
        Store.Order order = booked(user, "101", 3, 2);
        // With a booking out, the home screen's entry leads back to its waiting screen.
        MainActivity home = launch(MainActivity.class);
        // With that booking out, the entry opens the waiting screen instead of the booking screen.
        click(home, R.id.llt_net_about_lawyers);
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        AboutNetWorkWaitingForReplyActivity waiting = next(AboutNetWorkWaitingForReplyActivity.class);

        // A lawyer accepts on the third look at waitpay (the home screen's was the first).
        pollUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(3, polls(order));
        // The backend assigns lawyer 501 and moves the order to state 6 when it accepts.
        assertEquals(6, order.state);
        assertEquals("501", order.lawyerid);
        assertEquals("律师已接单", ShadowToast.getTextOfLatestToast());
        // Acceptance closes the waiting screen and opens the payment screen for the same order.
        assertTrue(waiting.isFinishing());
        Intent payment = nextIntent();
        assertEquals(NetAboutLawyerOrderPaymentActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals(order.orderid, payment.getStringExtra(IntentKeys.orderId));
    }

    @Test
    public void withoutAFreeLawyerTheBookingWaitsUntilItsMenuCancelsIt() {
        Store.User user = signIn();
        // No lawyer of criminal defence with under five years of practice is near.
        Store.Order order = booked(user, "501", 1, 2);
        // Started directly with the extras the waiting screen reads: the order id and its
        // position.
        AboutNetWorkWaitingForReplyActivity waiting = Robolectric.buildActivity(AboutNetWorkWaitingForReplyActivity.class,
                new Intent().putExtra(IntentKeys.orderId, order.orderid)
                        .putExtra(IntentKeys.extraLatitude, order.latitude)
                        .putExtra(IntentKeys.extraLongitude, order.longitude)).setup().get();
        // After five looks at the backend with no acceptance, no screen has started and the order
        // is still waiting.
        pollUntil(() -> polls(order) >= 5);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        assertEquals(2, order.state);
        assertFalse(waiting.isFinishing());

        // The toolbar's cancel item cancels the order on the backend, which sets state 5, and
        // closes the screen.
        shadowOf(waiting).clickMenuItem(R.id.menu_cancel_call);
        waitUntil(waiting::isFinishing);
        assertEquals(5, order.state);
    }

    @Test
    public void aCancelledPaymentLeavesTheBookingUnpaidAndAlipayPaysIt() throws Exception {
        Store.User user = signIn();
        // An accepted, unpaid booking; setting the lawyer lets the payment screen show the
        // lawyer's name.
        Store.Order order = booked(user, "101", 3, 6);
        order.lawyerid = "501";
        NetAboutLawyerOrderPaymentActivity pay = paymentFromHome();
        waitUntil(() -> text(pay, R.id.txt_lawyer_name).equals("王建国"));
        assertEquals("张三", text(pay, R.id.txt_name_of_consultant));
        assertEquals("北京市东城区南河沿大街1号", text(pay, R.id.txt_about_network));
        // starttime and endtime are in seconds and are multiplied by 1000 for the date formats;
        // the line shows the start date and time, then the end time.
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(order.starttime * 1000) + "-"
                + new SimpleDateFormat("HH:mm").format(order.endtime * 1000), text(pay, R.id.txt_about_network_time));
        assertEquals("婚姻家庭-离婚纠纷", text(pay, R.id.txt_consultant_type));
        // The booked order's platform fee and time fee for three years, shown with two decimals.
        assertEquals("620.00元", text(pay, R.id.txt_total));
        assertEquals("确认支付620.00元", text(pay, R.id.btn_submit));

        // The menu leads to the cancel reasons; the payment screen stays under it.
        Toolbar toolbar = pay.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(2, 0);
        // The cancel-reasons screen receives this order's id.
        Intent cancel = nextIntent();
        assertEquals(CancelCauseActivity.class.getName(), cancel.getComponent().getClassName());
        assertEquals(order.orderid, cancel.getStringExtra(IntentKeys.orderId));

        // WeChat is needed for its way; Alipay answers "cancelled" unless a test sets a result.
        click(pay, R.id.btn_submit);
        assertEquals("微信未安装", ShadowToast.getTextOfLatestToast());
        // Switches the payment method to Alipay before submitting again.
        click(pay, R.id.img_alipay_select);
        click(pay, R.id.btn_submit);
        long settled = System.currentTimeMillis() + 1500; // the payment helper pays off the main thread
        waitUntil(() -> System.currentTimeMillis() > settled);
        // The cancelled payment leaves the order accepted and unpaid and the screen open.
        assertEquals(6, order.state);
        assertFalse(pay.isFinishing());

        // The result set here makes the next Alipay call succeed, as the toast and the order
        // checks after it show.
        PayTask.setNextResult("9000");
        click(pay, R.id.btn_submit);
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, order.state);
        // Payment method "1" records Alipay here; WeChat gives "2" in the next test.
        assertEquals("1", order.payway);
        assertEquals(620, order.payamount, 0.001);
        assertTrue(pay.isFinishing());

        // The paid order's screen: nothing else to pay, so rate it or go home.
        NetAboutPaySuccessOrder success = next(NetAboutPaySuccessOrder.class);
        // The buttons appear once the order's state has loaded.
        waitUntil(() -> success.findViewById(R.id.btn_back_homepage).getVisibility() == View.VISIBLE);
        // The hint about another unpaid order stays hidden because this user has none.
        assertEquals(View.GONE, success.findViewById(R.id.txt_pay_success_yes_order_hint).getVisibility());
        click(success, R.id.btn_evaluate_order);
        Intent rate = nextIntent();
        assertEquals(PaymentSuccessEvaluateActivity.class.getName(), rate.getComponent().getClassName());
        assertEquals(order.orderid, rate.getStringExtra(IntentKeys.orderId));
        // The success screen stays open, so its second button can still be clicked.
        click(success, R.id.btn_back_homepage);
        assertEquals(MainActivity.class.getName(), nextIntent().getComponent().getClassName());
    }

    @Test
    public void weChatPaysAndTheSuccessScreenLeadsToTheOrderStillUnpaid() {
        Store.User user = signIn();
        // Two accepted, unpaid orders; the home screen's popup offers the first.
        Store.Order first = booked(user, "101", 3, 6);
        first.lawyerid = "501";
        Store.Order second = booked(user, "201", 1, 6);
        second.lawyerid = "503";
        NetAboutLawyerOrderPaymentActivity pay = paymentFromHome();
        assertEquals(first.orderid, pay.getIntent().getStringExtra(IntentKeys.orderId));
        waitUntil(() -> text(pay, R.id.txt_total).equals("620.00元"));

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // Installing a package under WeChat's name lets the screen's installed check pass, so the
        // default payment method is tried.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        click(pay, R.id.btn_submit);
        // With no result set, WeChat answers as not completed and the order stays unpaid.
        waitUntil(() -> "微信支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(6, first.state);
        WXPay.setNextResult(WXPay.ERR_OK);
        click(pay, R.id.btn_submit);
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(1, first.state);
        assertEquals("2", first.payway);

        NetAboutPaySuccessOrder success = next(NetAboutPaySuccessOrder.class);
        waitUntil(() -> success.findViewById(R.id.txt_pay_success_yes_order_hint).getVisibility() == View.VISIBLE);
        // With another order still unpaid, the first button is relabelled to pay it and the home
        // button is hidden.
        assertEquals(" 支付网约订单", text(success, R.id.btn_evaluate_order));
        assertEquals(View.GONE, success.findViewById(R.id.btn_back_homepage).getVisibility());
        click(success, R.id.btn_evaluate_order);
        Intent next = nextIntent();
        assertEquals(NetAboutLawyerOrderPaymentActivity.class.getName(), next.getComponent().getClassName());
        // It opens the payment screen of the second, still unpaid order.
        assertEquals(second.orderid, next.getStringExtra(IntentKeys.orderId));
    }

    // ---- helpers ----

    /** The home screen's entry to booking, with no booking out: the booking screen. */
    private static ActivityController<AboutNetworkActivity> bookingFromHome() {
        // launch requires the splash screen to route to the home screen.
        MainActivity home = launch(MainActivity.class);
        click(home, R.id.llt_net_about_lawyers);
        Intent intent = waitForIntent();
        assertEquals(AboutNetworkActivity.class.getName(), intent.getComponent().getClassName());
        // Returned as a controller so tests can pause, stop, restart and resume the screen.
        return Robolectric.buildActivity(AboutNetworkActivity.class, intent).setup();
    }

    /** The home screen offers the unpaid order first; paying it opens its payment screen. */
    private static NetAboutLawyerOrderPaymentActivity paymentFromHome() {
        launch(MainActivity.class);
        // The home screen shows its offer in a popup once it learns of the unpaid order.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.txt_pay_immediately).performClick();
        return next(NetAboutLawyerOrderPaymentActivity.class);
    }

    private static Store.Address address(Store.User user, String name, String area, String detail, boolean isDefault) {
        Store.Address a = new Store.Address();
        a.uid = user.uid;
        a.uname = name;
        a.mobile = user.phone;
        a.area = area;
        a.detail = detail;
        a.isdefault = isDefault ? "1" : "0";
        a.latitude = "39.9155";
        a.longitude = "116.4120";
        synchronized (backend.store) {
            // Ids count up from 1 in insertion order; they are set under the lock so two additions
            // never get the same one.
            a.addrid = String.valueOf(backend.store.addresses.size() + 1);
            backend.store.addresses.add(a);
        }
        return a;
    }

    /** A booked order as the booking screen places it (two hours, on the last day of this year), in this state. */
    private static Store.Order booked(Store.User user, String catid, int years, int state) {
        synchronized (backend.store) {
            Store.Order o = backend.store.newOrder(user, "2");
            o.state = state;
            o.catid = catid;
            o.years = years;
            o.latitude = 39.9155;
            o.longitude = 116.4120;
            o.rname = "张三";
            o.mobile = user.phone;
            o.province = o.city = "北京市东城区";
            o.address = "南河沿大街1号";
            Calendar start = Calendar.getInstance();
            start.set(YEAR, Calendar.DECEMBER, 31, 15, 0, 0);
            // Calendar gives milliseconds, while the store keeps seconds.
            o.starttime = start.getTimeInMillis() / 1000;
            o.endtime = o.starttime + 2 * 3600;
            Store.Prices p = backend.store.prices;
            // Any seniority other than 3 takes the one-year prices.
            o.platfee = years == 3 ? p.net_platform_fee3 : p.net_platform_fee1;
            o.timefee = years == 3 ? p.net_time_fee3 : p.net_time_fee1;
            return o;
        }
    }

    /** Lets time pass on the main looper (the waiting screen polls every three seconds) until the condition holds. */
    private static void pollUntil(java.util.function.BooleanSupplier condition) {
        waitUntil(() -> {
            // Each check moves the looper clock another 100 ms on top of waitUntil's 10 ms per
            // round, so a three-second poll comes about every 27 rounds instead of every 300.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    private static int polls(Store.Order order) {
        synchronized (backend.store) {
            // Reads the order's polls counter by reflection, under the store's lock.
            return ReflectionHelpers.getField(order, "polls");
        }
    }

    /** The picker shown over this screen: its wheels set to these values, then confirmed. */
    private static void pick(Activity activity, int... values) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        List<View> views = new ArrayList<>();
        // The picker is the last view added to the content frame, drawn over the screen's own
        // layout.
        collect(content.getChildAt(content.getChildCount() - 1), views);
        int wheel = 0;
        TextView submit = null;
        for (View v : views) {
            if (v instanceof NumberPicker) {
                ((NumberPicker) v).setValue(values[wheel++]);
            } else if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) {
                submit = (TextView) v;
            }
        }
        // Every value must land on a wheel; wheels are filled in the order they appear in the view
        // tree.
        assertEquals(values.length, wheel);
        assertNotNull(submit);
        // Confirming is what copies the wheel values to the screen.
        submit.performClick();
        waitUntil(() -> true);
    }

    private static void collect(View view, List<View> into) {
        into.add(view);
        // A NumberPicker's own children are skipped, so its inner text field is never taken for
        // the confirm button.
        if (view instanceof ViewGroup && !(view instanceof NumberPicker)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    private static void submitExpecting(AboutNetworkActivity booking, String message) {
        // Clears earlier toasts so an identical message from a previous submission cannot satisfy
        // the wait.
        ShadowToast.reset();
        click(booking, R.id.btn_call_lawyer);
        waitUntil(() -> message.equals(ShadowToast.getTextOfLatestToast()));
        // A refused submission starts no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Drains the main looper once so whatever the click posted has run.
        waitUntil(() -> true);
    }

    private static Intent nextIntent() {
        // Consumes the intent, so the next call looks at the one after it.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        return intent;
    }

    private static Intent waitForIntent() {
        // Waits until an intent exists, then takes it.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return nextIntent();
    }
}
