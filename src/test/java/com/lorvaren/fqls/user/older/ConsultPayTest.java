/*
 * Drives the older pay, rating and tip screens against the in-process backend, checking both what
 * the screens show and what the store's order and user records hold afterwards. Each test builds
 * its own signed-in user, balance, pay password and order through the ConsultTestSupport helpers,
 * then walks from screen to screen with next and nextAfterServer. Payment SDK outcomes are queued
 * on PayTask or WXPay just before a channel is picked in the popup, so each channel tap meets the
 * result the test wants.
 */
package com.lorvaren.fqls.user.older;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.ui.activity.EvaluateActivity;
import com.lorvaren.fqls.user.ui.activity.PayActivity;
import com.lorvaren.fqls.user.ui.activity.RewardActivity;
import com.lorvaren.fqls.user.ui.activity.RewardSuccessActivity;
import com.tencent.mm.pay.WXPay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConsultPayTest extends ConsultTestSupport {

    @Test
    public void aBillIsPaidThenTheLawyerRatedAndTipped() throws Exception {
        Store.User user = signInOld();
        credit(user, 100, "充值");
        setPayPassword(user, "123456");
        Store.Order bill = order(user, 6);
        // reached from the order list or the contact screen (ConsultOrdersTest, ConsultDetailTest)
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, new Intent().putExtra("instantvoiceVO", vo(user, bill))).setup().get();
        waitUntil(() -> texts(root(pay)).contains("去支付"));
        // One minute at ¥13.00 gives a ¥13.00 total, and with no usable coupon the amount to pay
        // equals the total.
        assertTrue(texts(root(pay)).endsWith("通话时长\n1分钟\n单价\n¥13.00元/分钟\n总价\n¥13.00元\n优惠券\n无可用\n实付金额\n¥13.00元\n去支付\n"));

        // Alipay answers "cancelled" unless a test sets a result: the bill stays unpaid
        click(pay, R.id.tv_topay);
        clickPopup(R.id.tv_channel_alipay);
        waitUntil(() -> "支付失败".equals(toast()));
        // The failed Alipay attempt leaves the order in state 6, the state it was created in.
        assertEquals(6, bill.state);
        // Queued before the WeChat channel is tapped, so this payment succeeds.
        WXPay.setNextResult(WXPay.ERR_OK);
        clickPopup(R.id.tv_channel_wechat);
        EvaluateActivity rate = nextAfterServer(EvaluateActivity.class);
        // A successful WeChat payment moves the order to state 4 and records payway "2".
        assertEquals(4, bill.state);
        assertEquals("2", bill.payway);

        // five stars, a tag and a text
        waitUntil(() -> texts(root(rate)).contains("咨询已结束"));
        RecyclerView tags = rate.findViewById(R.id.rv_evatab);
        assertTrue(texts(tags).startsWith("专业耐心\n回复及时\n分析透彻\n"));
        // Only the first tag is tapped and no star is touched, so the store should end with star
        // "5" and a one-element tag list.
        tags.findViewHolderForAdapterPosition(0).itemView.performClick();
        type(rate, R.id.et_evaluate_content, "解答很清楚");
        click(rate, R.id.tv_submit);
        // Submitting ends with a screen start; waiting for it makes sure the rating has reached
        // the store before its fields are read.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("5", bill.star);
        assertEquals(Collections.singletonList("专业耐心"), bill.tags);
        assertEquals("解答很清楚", bill.txt);

        // the tip: a lone decimal point, a wrong pay password, then the right one
        RewardActivity reward = next(RewardActivity.class);
        click(reward, R.id.iv_input);
        // A lone "." carries no amount, so the screen refuses it with a toast before any payment
        // popup opens.
        type(reward, R.id.et_amount, ".");
        click(reward, R.id.tv_submit);
        assertEquals("请输入打赏金额", toast());
        type(reward, R.id.et_amount, "6.66");
        click(reward, R.id.tv_submit);
        clickPopup(R.id.tv_channel_balance);
        press(payPasswordKeypad(), "111111");
        waitUntil(() -> dialog() != null && dialog().isShowing());
        assertEquals("支付密码错误, 还可以输入4次", dialogText(R.id.tv_content));
        // The dialog's left button closes it, so the keypad can take the right password.
        dialog().findViewById(R.id.tv_left).performClick();
        press(payPasswordKeypad(), "123456");
        RewardSuccessActivity thanks = nextAfterServer(RewardSuccessActivity.class);
        assertTrue(texts(root(thanks)).contains("王建国律师"));
        // The 100 credited minus the 6.66 tip paid from balance leaves 93.34; the 0.001 delta
        // absorbs double rounding.
        assertEquals(93.34, balance(user), 0.001);
    }

    @Test
    public void aLawyerIsTippedOnce() throws Exception {
        Store.User user = signInOld();
        credit(user, 20, "充值");
        setPayPassword(user, "123456");
        // A state 3 order comes already paid (payway "3", payamount 13), so only the tip is left
        // to pay.
        Store.Order done = order(user, 3);
        Intent tip = new Intent().putExtra("instantvoiceVO", vo(user, done));

        // Alipay pays the tip: the server is told it was paid
        RewardActivity reward = Robolectric.buildActivity(RewardActivity.class, tip).setup().get();
        type(reward, R.id.et_amount, "5.20");
        click(reward, R.id.tv_submit);
        // "9000" is queued as Alipay's next result before its channel is picked, and the flow then
        // reaches the success screen.
        PayTask.setNextResult("9000");
        clickPopup(R.id.tv_channel_alipay);
        nextAfterServer(RewardSuccessActivity.class);

        // a second tip of the same consultation is refused and nothing is charged
        RewardActivity again = Robolectric.buildActivity(RewardActivity.class, tip).setup().get();
        type(again, R.id.et_amount, "5.20");
        click(again, R.id.tv_submit);
        // The second tip goes through the balance channel, so a charge would show in the balance
        // checked below.
        clickPopup(R.id.tv_channel_balance);
        press(payPasswordKeypad(), "123456");
        waitUntil(() -> "您已打赏过该律师".equals(toast()));
        // The balance stays at the credited 20: the first tip went through Alipay and the refused
        // second one charged nothing.
        assertEquals(20, balance(user), 0.001);
        // A refused tip keeps the tip screen open.
        assertTrue(!again.isFinishing());
    }

    /**
     * Reads the user's balance field by reflection, under the store's lock so the read does not
     * race the backend updating the same record.
     */
    private static double balance(Store.User user) {
        synchronized (backend.store) {
            return (double) org.robolectric.util.ReflectionHelpers.getField(user, "balance");
        }
    }
}
