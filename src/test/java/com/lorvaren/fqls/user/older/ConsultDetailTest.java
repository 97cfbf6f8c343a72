/*
 * Covers the older consultation flow's order detail and contact screens against the fake backend
 * store. The tests price a billed order with a coupon and pay it from the balance, step the
 * contact screen through a running and an ended consultation, and cancel an order. Orders are
 * created in a numeric state by order(). The same Store.Order objects are read afterwards to see
 * server changes, such as 2 to 6 on ending and 2 to 5 on cancelling. The last test also calls the
 * API directly to check the server's refusals.
 */
package com.lorvaren.fqls.user.older;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.ui.activity.ContactLawyerActivity;
import com.lorvaren.fqls.user.ui.activity.EvaluateActivity;
import com.lorvaren.fqls.user.ui.activity.MyOrderActivity;
import com.lorvaren.fqls.user.ui.activity.OrderDetailActivity;
import com.lorvaren.fqls.user.ui.activity.PayActivity;
import com.lorvaren.fqls.user.util.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.util.Map;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConsultDetailTest extends ConsultTestSupport {

    /**
     * A user with a balance of 10 holds two coupons and a billed order in state 6. The coupon
     * listed first is fifty, the one given last, as the final assertions show. It is applied, and
     * the rest is paid from the balance.
     */
    @Test
    public void theDetailPricesTheBillWithACouponAndPaysItByBalance() throws Exception {
        Store.User user = signInOld();
        credit(user, 10, "充值");
        // Reloads the app's copy of the user so it sees the credited balance.
        refreshUser(user);
        Store.Order bill = order(user, 6);
        Store.Coupon fifty;
        // Coupons are given under the store's lock, because the backend reads the same store.
        synchronized (backend.store) {
            backend.store.giveCoupon(user, "2");
            fifty = backend.store.giveCoupon(user, "3");
        }
        // the order list is reached from a message (ConsultOrdersTest); here it is opened directly
        MyOrderActivity orders = open(MyOrderActivity.class);
        RecyclerView history = orders.findViewById(R.id.recyclerview);
        // Waits for both the count and a bound view holder, since the click needs a laid-out row.
        waitUntil(() -> history.getAdapter().getItemCount() == 1 && history.findViewHolderForAdapterPosition(0) != null);
        history.findViewHolderForAdapterPosition(0).itemView.performClick();
        OrderDetailActivity detail = next(OrderDetailActivity.class);
        waitUntil(() -> texts(root(detail)).contains("待支付"));
        assertTrue(texts(root(detail)).contains("单价\n¥13.00/分钟\n时长\n1分钟\n总价\n¥13.00\n优惠券\n请选择优惠券\n实付金额\n¥13.00\n"));

        // a coupon takes at most 90% of the bill
        click(detail, R.id.ll_select_coupon);
        RecyclerView coupons = popup().findViewById(R.id.rv_coupon);
        waitUntil(() -> coupons.getAdapter().getItemCount() == 2 && coupons.findViewHolderForAdapterPosition(0) != null);
        popup();
        coupons.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_checkbox).performClick();
        waitUntil(() -> texts(root(detail)).contains("网约律师抵用券"));
        // With a 13.00 bill, the capped saving is 0.9 × 13.00 = 11.70, leaving 13.00 − 11.70 =
        // 1.30 to pay.
        assertTrue(texts(root(detail)).contains("优惠券\n已为您节省11.7元\n网约律师抵用券\n实付金额\n¥1.30\n"));

        click(detail, R.id.tv_right_btn);
        // Paying picks the balance channel in the payment popup; success must lead straight to the
        // evaluation screen.
        clickPopup(R.id.tv_channel_balance);
        started(EvaluateActivity.class);
        assertEquals(4, bill.state);
        assertEquals(1.30, bill.payamount, 0.001);
        // The coupon records the order that used it in a private field, read here by reflection.
        assertEquals(bill.orderid, ReflectionHelpers.getField(fifty, "usedBy"));
        refreshUser(user);
        // After refreshing the app's copy, the balance has dropped from 10 to 10 − 1.30 = 8.70.
        assertEquals("8.70", UserManager.getUser(detail).getBalance().toString());
    }

    @Test
    public void theContactScreenCountsDownThenTheConsultationRunsAndEnds() throws Exception {
        Store.User user = signInOld();
        Store.Order o = order(user, 2);
        // nothing starts this screen: opened from an explicit intent
        ContactLawyerActivity contact = Robolectric.buildActivity(ContactLawyerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ContactLawyerActivity.class).putExtra("bean", vo(user, o))).setup().get();
        // Lets the screen's posted work run, so its texts are filled in before they are read.
        shadowIdle();
        // The expected years of experience follow the current year, so the assertion stays right
        // as time passes.
        int years = LocalDate.now().getYear() - 2005;
        assertTrue(texts(root(contact)).startsWith("待咨询\n王建国律师\n专职律师\n" + years + "年经验\n律师已接单，请在14分"));
        assertTrue(texts(root(contact)).endsWith("内联系律师进行咨询\n联系律师\n取消订单\n"));

        click(contact, R.id.tv_contact);
        waitUntil(() -> texts(root(contact)).startsWith("咨询中"));
        assertEquals(Intent.ACTION_DIAL, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        assertTrue(texts(root(contact)).contains("您可在29分"));
        assertTrue(texts(root(contact)).endsWith("结束咨询\n联系律师\n"));

        click(contact, R.id.tv_contact);
        started(PayActivity.class);
        // Ending bills the order, and the contact screen finishes itself.
        assertEquals(6, o.state);
        assertTrue(contact.isFinishing());
    }

    @Test
    public void aConsultationIsCancelledOnlyBeforeTheLawyerIsContacted() throws Exception {
        Store.User user = signInOld();
        Store.Order o = order(user, 2);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("orderid", Integer.parseInt(o.orderid)).putExtra("instantvoiceVO", vo(user, o))).setup().get();
        waitUntil(() -> texts(root(detail)).contains("待咨询"));
        assertTrue(texts(root(detail)).endsWith("取消订单\n联系律师\n"));
        click(detail, R.id.tv_left_btn);
        waitUntil(detail::isFinishing);
        assertEquals(5, o.state);
        assertEquals(-1, vo(user, o).getStatus());

        // the server refuses to end a consultation not started, and to cancel one started
        Store.Order p = order(user, 2);
        // session() supplies the signed-in user's request params; the order id is added to them
        // for each call.
        Map<String, String> params = session(user);
        params.put("oid", p.orderid);
        refused(params, "FQ_END_CONSULT", "您还未联系律师, 无需结束咨询");
        // Contacting the lawyer starts p's consultation, so the following cancel must be refused.
        api().updateConsult(params, "FQ_CONTACT_LAWYER").execute();
        refused(params, "FQ_CANCEL_CONSULT", "咨询已开始, 无法取消订单");
        // Neither the contact call nor the refused calls changed p's state number.
        assertEquals(2, p.state);
    }

    /**
     * Expects the call to throw a RuntimeException carrying the server's refusal text. fail()
     * throws an AssertionError, which is not a RuntimeException, so a call that is not refused
     * still fails the test.
     */
    private static void refused(Map<String, String> params, String api, String msg) throws Exception {
        try {
            api().updateConsult(params, api).execute();
            fail(api + " was not refused");
        } catch (RuntimeException e) {
            assertEquals(msg, e.getMessage());
        }
    }
}
