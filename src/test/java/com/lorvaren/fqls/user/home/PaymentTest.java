/*
 * Robolectric tests of paying a billed voice order and of what follows. Each test seeds an order
 * in state 6 with billedOrder and reaches the bill screen either from the home popup or by
 * building it directly. Coupons are delivered as a picker result, and payment outcomes are set
 * ahead of time on PayTask and WXPay. The first test carries on through the rating and result
 * screens. The second covers a cancelled Alipay payment, a share that drops the coupon, and
 * WeChat.
 */
package com.lorvaren.fqls.user.home;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alipay.sdk.app.PayTask;
import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.constant.IntentKeys;
import com.lorvaren.fqls.user.ui.activity.MainActivity;
import com.lorvaren.fqls.user.ui.activity.home.AboutNetworkActivity;
import com.lorvaren.fqls.user.ui.activity.home.EvaluationResultActivity;
import com.lorvaren.fqls.user.ui.activity.home.InstantVoicePaymentExpensesActivity;
import com.lorvaren.fqls.user.ui.activity.home.PaymentSuccessEvaluateActivity;
import com.lorvaren.fqls.user.ui.activity.my.wallet.CouponActivity;
import com.lorvaren.fqls.user.widget.StarBar;
import com.tencent.mm.pay.WXPay;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest extends HomeTestSupport {

    @Test
    public void anUnpaidOrderIsPaidByAlipayWithACouponThenRated() {
        Store.User user = signIn();
        Store.Order order = billedOrder(user, 1, "503");
        Store.Coupon coupon;
        synchronized (backend.store) {
            coupon = backend.store.giveCoupon(user, "3");
        }
        MainActivity home = launch(MainActivity.class);
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        popup().findViewById(R.id.txt_pay_immediately).performClick();
        InstantVoicePaymentExpensesActivity bill = next(InstantVoicePaymentExpensesActivity.class);
        // With years 1, the bill loads as 13.00.
        waitUntil(() -> text(bill, R.id.txt_total).equals("13.00"));

        // The wallet's coupon picker answers with the chosen coupon.
        click(bill, R.id.rlt_coupon);
        ShadowActivity.IntentForResult picker = shadowOf(bill).getNextStartedActivityForResult();
        assertEquals(CouponActivity.class.getName(), picker.intent.getComponent().getClassName());
        assertEquals(1, picker.intent.getIntExtra(IntentKeys.type, 0));
        // startActivityForResult is also recorded on the application; removing it here stops the
        // later peekNextStartedActivity waits from being met by the picker.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The coupon arrives as the picker's result, with its id, amount and a count of 1, without
        // CouponActivity ever running.
        shadowOf(bill).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putExtra(IntentKeys.extraCouponId, coupon.couponid)
                .putExtra(IntentKeys.extraMoney, coupon.amount)
                .putExtra(IntentKeys.extraCount, 1));
        assertEquals("优惠券(1张共50.0元优惠券)", text(bill, R.id.txt_coupon_hint));

        // A coupon that has expired since it was picked is refused, and the bill stays usable.
        click(bill, R.id.img_alipay_select);
        // deadtime is set to 0 so the coupon counts as expired, and restored after the refusal so
        // the next submit can use it.
        long deadtime = ReflectionHelpers.getField(coupon, "deadtime");
        ReflectionHelpers.setField(coupon, "deadtime", 0L);
        click(bill, R.id.btn_submit);
        waitUntil(() -> "优惠券不可用".equals(ShadowToast.getTextOfLatestToast()));
        // The dialog shown for the submit is closed again after the refusal.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ReflectionHelpers.setField(coupon, "deadtime", deadtime);

        // Alipay pays: a coupon takes at most 90% of the bill.
        PayTask.setNextResult("9000");
        click(bill, R.id.btn_submit);
        // Success shows up as a started activity; the toast and the store are checked after it.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(4, order.state);
        // Worked numbers: a 50.0 coupon on a 13.00 bill is capped at 90%, which is 11.70, leaving
        // 1.30 to pay.
        assertEquals(1.30, order.payamount, 0.001);
        assertEquals(11.70, order.couponamount, 0.001);
        assertEquals(order.orderid, ReflectionHelpers.getField(coupon, "usedBy"));

        // Stars open the tags and the text; the rating is stored and shown.
        PaymentSuccessEvaluateActivity rate = next(PaymentSuccessEvaluateActivity.class);
        waitUntil(() -> text(rate, R.id.txt_lawyer_money).equals("1.30"));
        // A tap at 70% of the star bar is expected to give 4.0 stars and to reveal the tags and
        // the text box.
        touch(rate.findViewById(R.id.comm_lawyer_starBar), 0.7f);
        assertEquals(View.VISIBLE, rate.findViewById(R.id.llt_evaluate).getVisibility());
        ViewGroup tags = rate.findViewById(R.id.lawyer_container);
        // The first and third tags are chosen, and they are stored in that order.
        tags.getChildAt(0).performClick();
        tags.getChildAt(2).performClick();
        // Submitting with empty text only raises a toast; the text is then filled in and the
        // rating is sent again.
        click(rate, R.id.btn_submit_evaluation);
        assertEquals("请输入评价", ShadowToast.getTextOfLatestToast());
        rate.<android.widget.EditText>findViewById(R.id.edt_lawyer).setText("讲解清楚");
        click(rate, R.id.btn_submit_evaluation);
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Rating moves the order from state 4 to 3 and stores the star value as a string.
        assertEquals(3, order.state);
        assertEquals("4.0", order.star);
        assertEquals(Arrays.asList("专业知识扎实", "回复及时"), order.tags);

        EvaluationResultActivity result = next(EvaluationResultActivity.class);
        waitUntil(() -> text(result, R.id.txt_content).equals("讲解清楚"));
        assertEquals(4.0f, ((StarBar) result.findViewById(R.id.comm_lawyer_starBar)).getStarMark(), 0.01);
        assertTrue(texts(result.findViewById(R.id.lawyer_container)).contains("回复及时"));
        // The share is tapped only once the screen holds its share image.
        waitUntil(() -> ReflectionHelpers.getField(result, "shareImg") != null);
        click(result, R.id.llt_coupon_share);
        popup().findViewById(R.id.ll_share_wechat).performClick();
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("分享成功"));
        click(result, R.id.btn_netAboutOrder);
        Intent again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AboutNetworkActivity.class.getName(), again.getComponent().getClassName());
        // Booking again carries the lawyer id 503 that was given to billedOrder.
        assertEquals("503", again.getStringExtra(IntentKeys.lawyerId));
    }

    @Test
    public void aCancelledPaymentLeavesTheOrderUnpaidAndWeChatPays() {
        Store.User user = signIn();
        Store.Order order = billedOrder(user, 2, "505");
        InstantVoicePaymentExpensesActivity bill = Robolectric.buildActivity(InstantVoicePaymentExpensesActivity.class,
                new Intent().putExtra(IntentKeys.orderId, order.orderid)).setup().get();
        waitUntil(() -> text(bill, R.id.txt_total).equals("25.00"));

        // Alipay answers "cancelled" unless a test sets a result.
        click(bill, R.id.img_alipay_select);
        click(bill, R.id.btn_submit);
        // A cancel changes nothing visible, so one second of real time passes before the test
        // checks that the order is unpaid and the bill is still open.
        long until = System.currentTimeMillis() + 1000;
        waitUntil(() -> System.currentTimeMillis() > until);
        assertEquals(6, order.state);
        assertFalse(bill.isFinishing());

        // A coupon picked, then a share from this screen: the bill reloads without the coupon.
        Store.Coupon coupon;
        synchronized (backend.store) {
            coupon = backend.store.giveCoupon(user, "3");
        }
        click(bill, R.id.rlt_coupon);
        ShadowActivity.IntentForResult picker = shadowOf(bill).getNextStartedActivityForResult();
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(bill).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putExtra(IntentKeys.extraCouponId, coupon.couponid)
                .putExtra(IntentKeys.extraMoney, coupon.amount)
                .putExtra(IntentKeys.extraCount, 1));
        // A Message with what 10020 is posted on the default EventBus, as the share popup does
        // after sharing.
        Message shared = new Message();
        shared.what = 10020;   // what the share popup posts once shared
        EventBus.getDefault().post(shared);
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("分享成功"));
        // After the share the bill reloads: the coupon hint is reset and the total is back to
        // 25.00.
        waitUntil(() -> text(bill, R.id.txt_coupon_hint).equals("请选择优惠券") && text(bill, R.id.txt_total).equals("25.00"));

        // WeChat (installed): cancelled, then paid.
        PackageInfo wechat = new PackageInfo();
        // A package of this name is added to the package manager so that WeChat is found
        // installed.
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        click(bill, R.id.img_wechat_select);
        click(bill, R.id.btn_submit);
        // With no result set, the first WeChat attempt ends unfinished and the order stays in
        // state 6.
        waitUntil(() -> "微信支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(6, order.state);
        WXPay.setNextResult(WXPay.ERR_OK);
        click(bill, R.id.btn_submit);
        waitUntil(bill::isFinishing);
        next(PaymentSuccessEvaluateActivity.class);
        assertEquals(4, order.state);
        // The WeChat payment is stored with payway 2 and the full 25.00, because no coupon is
        // applied.
        assertEquals("2", order.payway);
        assertEquals(25.00, order.payamount, 0.001);
    }

    /** A tap at this share of the view's width. */
    private static void touch(View view, float share) {
        // The tap lands at the given share of the width, halfway down; for the star bar at 0.7
        // that is 70% of its width.
        float x = view.getWidth() * share, y = view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up share one time and one point, so the view sees a plain tap rather than a
        // drag.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }
}
