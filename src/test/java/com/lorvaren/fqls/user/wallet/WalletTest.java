/*
 * Robolectric tests walk the wallet screens against the in-process test backend: paged spending
 * history, the coupon list, the coupon picker on the voice payment bill, and invoicing from
 * request to confirmed receipt. Each test first signs in through openHome, which sets the shared
 * user field. It then seeds the backend store directly and drives taps, waiting on the main looper
 * and on list sizes because loads are asynchronous. Results between activities are passed back by
 * hand, and the address list's answer is imitated by posting its EventBus message. Any seeding
 * helper needs user, so openHome or openWallet must run before it.
 */
package com.lorvaren.fqls.user.wallet;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvaren.fqls.user.AppTestSupport;
import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.bean.AddressListBean;
import com.lorvaren.fqls.user.constant.IntentKeys;
import com.lorvaren.fqls.user.ui.activity.MainActivity;
import com.lorvaren.fqls.user.ui.activity.home.InstantVoicePaymentExpensesActivity;
import com.lorvaren.fqls.user.ui.activity.my.wallet.ConsumeDetailActivity;
import com.lorvaren.fqls.user.ui.activity.my.wallet.CouponActivity;
import com.lorvaren.fqls.user.ui.activity.my.wallet.ReceiptActivity;
import com.lorvaren.fqls.user.ui.activity.my.wallet.ReceiptActivityNextActivity;
import com.lorvaren.fqls.user.ui.activity.my.wallet.ReceiptDetailActivity;
import com.lorvaren.fqls.user.ui.activity.my.wallet.ReceiptHistoryActivity;
import com.lorvaren.fqls.user.ui.activity.my.wallet.WalletActivity;
import com.lorvaren.fqls.user.ui.dialog.SubmitReceiptDialogFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import server.Backend;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WalletTest extends AppTestSupport {

    /**
     * Set only by openHome; paidOrder and the store seeding calls give orders and coupons to this
     * user.
     */
    private Store.User user;

    @Test
    public void spendingListsThePaidOrdersPageByPage() {
        WalletActivity wallet = openWallet();
        // Twelve paid orders, started 1 to 12 days ago and paying 11 to 22 yuan. The one from 1
        // day ago, paying 11, is the newest.
        for (int i = 1; i <= 12; i++) {
            paidOrder(i, 10 + i);
        }
        backend.store.newOrder(user, "1").state = 6;   // not paid: no spending

        click(wallet.findViewById(R.id.cil_consume_detail));
        ConsumeDetailActivity spending = next(ConsumeDetailActivity.class);
        RecyclerView list = spending.findViewById(R.id.recyclerView);
        // rows counts data items only, so the first page holds 10 of the 12 orders, with the
        // header on top.
        waitUntil(() -> rows(list) == 10);
        String latest = texts(row(list, 1));   // row 0: the header
        // The newest order, paidOrder(1, 11), comes first, showing 11元.
        assertTrue(latest, latest.startsWith("即时语音\n11元\n"));

        // Loading more appends the remaining 2 orders, giving 12. Refreshing reloads only the
        // first page, dropping back to 10.
        spending.onLoadMore();
        waitUntil(() -> rows(list) == 12);
        spending.onRefresh();
        waitUntil(() -> rows(list) == 10);
    }

    @Test
    public void couponListShowsTheUnusedCouponsOnly() throws Exception {
        WalletActivity wallet = openWallet();
        // Coupon "1" stays unused, coupon "2" is marked used by a paid order, and coupon "3"
        // expired 2 seconds ago. Only the first may be listed.
        backend.store.giveCoupon(user, "1");
        set(backend.store.giveCoupon(user, "2"), "usedBy", paidOrder(1, 20).orderid);
        set(backend.store.giveCoupon(user, "3"), "deadtime", Store.now() - 2);

        click(wallet.findViewById(R.id.cil_coupon));
        CouponActivity coupons = next(CouponActivity.class);
        RecyclerView list = coupons.findViewById(R.id.recyclerView);
        waitUntil(() -> rows(list) == 1);
        String shown = texts(list);
        // The one row is coupon "1", shown as 新用户专享券 worth ¥10元. The names of the other two must
        // not appear anywhere in the list.
        assertTrue(shown, shown.contains("新用户专享券") && shown.contains("¥10元"));
        assertFalse(shown.contains("咨询立减券") || shown.contains("网约律师抵用券"));
    }

    @Test
    public void couponPickerLowersTheBillOfTheVoicePaymentScreen() {
        openHome();   // the home screen offers to pay a voice consultation still to pay
        // An unpaid voice order (state 6) with platform fee 10 plus time fee 3, which the bill
        // shows as 13.00.
        Store.Order order = backend.store.newOrder(user, "1");
        order.catid = "101";
        order.lawyerid = "503";
        order.years = 1;
        order.starttime = Store.now() - 50;
        order.endtime = Store.now();
        order.platfee = 10;
        order.timefee = 3;
        order.state = 6;
        Store.Coupon ten = backend.store.giveCoupon(user, "1");
        backend.store.giveCoupon(user, "2");
        // Launched again after seeding, so the home screen finds the unpaid order and offers
        // payment in a popup.
        launch(MainActivity.class);
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.txt_pay_immediately));
        InstantVoicePaymentExpensesActivity bill = next(InstantVoicePaymentExpensesActivity.class);
        waitUntil(() -> texts(bill.findViewById(R.id.btn_submit)).equals("确认支付13.00元\n"));

        click(bill.findViewById(R.id.rlt_coupon));
        ShadowActivity.IntentForResult asked = shadowOf(bill).getNextStartedActivityForResult();
        // Also pops the same start from the application's record, so it cannot be picked up by a
        // later lookup of started activities.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Robolectric does not start the requested activity, so the picker is built from the very
        // intent the bill sent.
        CouponActivity picker = Robolectric.buildActivity(CouponActivity.class, asked.intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.recyclerView);
        // Both unused coupons are offered; no rule on the order decides which coupon goes in which
        // row.
        waitUntil(() -> rows(list) == 2);
        for (int row = 1; row <= 2; row++) {   // row 0 is the running total
            View item = row(list, row);
            if (texts(item).contains("新用户专享券")) {
                click(item);
            }
        }
        // The running total shows the picked coupon's 10.0.
        assertTrue(texts(list).contains("10.0"));
        Toolbar toolbar = picker.findViewById(R.id.toolbar);
        // The confirm menu item (id 2) is added after the list loads, so the test waits for it
        // before invoking it.
        waitUntil(() -> toolbar.getMenu().findItem(2) != null);
        toolbar.getMenu().performIdentifierAction(2, 0);   // 确认选择
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        // The returned extra must name coupon ten, the one whose row was clicked.
        assertEquals(ten.couponid, result.getStringExtra(IntentKeys.extraCouponId));

        shadowOf(bill).receiveResult(asked.intent, shadowOf(picker).getResultCode(), result);
        assertEquals("优惠券(1张共10.0元优惠券)\n", texts(bill.findViewById(R.id.txt_coupon_hint)));
        // The bill drops from 13 to 13 - 10 = 3.0, and the hint counts one coupon worth 10.0.
        assertEquals("确认支付3.0元\n", texts(bill.findViewById(R.id.btn_submit)));
    }

    @Test
    public void invoiceForPickedOrdersIsRequestedIssuedAndConfirmedReceived() {
        WalletActivity wallet = openWallet();
        // a (30) and b (12.5) will be invoiced together, c (20) stays offered but unpicked, and
        // the fourth order was invoiced before.
        Store.Order a = paidOrder(1, 30), b = paidOrder(2, 12.5);
        paidOrder(3, 20);
        paidOrder(4, 99).invoiceid = "39999";   // invoiced before: not offered again

        // Three orders are offered; rows 0 and 1 are a and b, giving a total of 30 + 12.5 = 42.5.
        ReceiptActivityNextActivity form = pickOrders(wallet, 3, "合计：¥42.5元", 0, 1);
        assertTrue(texts(form.findViewById(R.id.txt_invoice_amount)).contains("42.5元"));
        click(form.findViewById(R.id.btn_submit));
        // The checks come in order: the letterhead first, then the address, each refusing with its
        // own toast.
        assertEquals("请输入发票抬头", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.edt_letterhead)).setText("某某科技有限公司");
        click(form.findViewById(R.id.btn_submit));
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());

        chooseAddress();
        click(form.findViewById(R.id.btn_submit));
        confirmDialog(form);
        // The invoice is submitted asynchronously; the history screen starting is the sign that
        // the backend accepted it.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ReceiptHistoryActivity history = next(ReceiptHistoryActivity.class);
        // The backend wrote the new invoice id onto a; b carrying the same id shows both orders
        // went into one invoice of 42.5.
        Store.Invoice invoice = backend.store.invoices.get(a.invoiceid);
        assertEquals(42.5, invoice.amount, 0.001);
        assertEquals(invoice.invoiceid, b.invoiceid);
        RecyclerView list = history.findViewById(R.id.recyclerView);
        waitUntil(() -> rows(list) == 1);
        // A fresh invoice shows 待开票 until it is issued.
        assertTrue(texts(list).contains("待开票"));

        invoice.ctime -= 60;   // issuing takes a minute
        history.onRefresh();
        waitUntil(() -> texts(list).contains("待收票"));
        // This list has no header, so row 0 is the invoice itself.
        click(row(list, 0));
        ReceiptDetailActivity detail = next(ReceiptDetailActivity.class);
        View confirm = detail.findViewById(R.id.rlt_foot_view);
        // The confirm footer appears only while the invoice waits to be received, and only once
        // the detail has loaded.
        waitUntil(() -> confirm.getVisibility() == View.VISIBLE);
        String shown = texts(detail.findViewById(R.id.llt_content));
        assertTrue(shown, shown.contains("发票状态\n待收票\n发票抬头\n某某科技有限公司\n")
                && shown.contains("发票金额\n42.5元\n收件人\n张三\n"));
        click(detail.findViewById(R.id.btn_confirm));
        // Confirming sets the stored status to 3 and hides the footer again.
        waitUntil(() -> invoice.status == 3 && confirm.getVisibility() == View.GONE);
        assertEquals("已确认收票", ShadowToast.getTextOfLatestToast());
        assertTrue(texts(detail.findViewById(R.id.llt_content)).contains("已收票"));
        // The history list behind the detail also updates to the received state.
        waitUntil(() -> texts(list).contains("已收票"));
    }

    @Test
    public void anOrderIsInvoicedOnce() {
        WalletActivity wallet = openWallet();
        Store.Order a = paidOrder(1, 30);
        // Only a is offered, so the total is 30.0.
        ReceiptActivityNextActivity form = pickOrders(wallet, 1, "合计：¥30.0元", 0);
        a.invoiceid = "39999";   // invoiced meanwhile, e.g. from another phone

        ((EditText) form.findViewById(R.id.edt_letterhead)).setText("张三");
        chooseAddress();
        click(form.findViewById(R.id.btn_submit));
        confirmDialog(form);
        // The backend refuses because a already has an invoice, and the app shows its toast.
        waitUntil(() -> "订单已开过发票".equals(ShadowToast.getTextOfLatestToast()));
        // No invoice at all belongs to this user, so the refused request left nothing half made.
        for (Store.Invoice inv : backend.store.invoices.values()) {
            assertFalse(inv.uid.equals(user.uid));
        }
        // The form stays open after the refusal so the user can see the error.
        assertFalse(form.isFinishing());
    }

    // --- steps ---

    /** From the app's start, signed in: the home screen's drawer entry opens the wallet. */
    private WalletActivity openWallet() {
        openHome();
        // A new home screen is launched each time; its drawer entry starts the wallet.
        click(launch(MainActivity.class).findViewById(R.id.txt_wallet));   // the drawer's wallet entry
        return next(WalletActivity.class);
    }

    /** A signed-in user who has granted what the home screen asks for first. */
    private void openHome() {
        // Sets the shared user before anything seeds orders or coupons for it.
        user = signIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Invoices: ticks these rows of the orders offered, checks the sum shown, goes on to the form. */
    private static ReceiptActivityNextActivity pickOrders(WalletActivity wallet, int offered, String sum, int... rows) {
        click(wallet.findViewById(R.id.cil_receipt));
        ReceiptActivity receipt = next(ReceiptActivity.class);
        RecyclerView list = receipt.findViewById(R.id.recyclerView);
        // Waits for exactly the number of orders that may be invoiced, which also means the list
        // has finished loading.
        waitUntil(() -> rows(list) == offered);
        for (int row : rows) {
            click(row(list, row));
        }
        // The total must match this text exactly, including the number format, for example
        // 合计：¥42.5元.
        assertEquals(sum, ((TextView) receipt.findViewById(R.id.txt_total_price)).getText().toString());
        click(receipt.findViewById(R.id.btn_next));
        ReceiptActivityNextActivity form = next(ReceiptActivityNextActivity.class);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());   // the stored address asked for
        return form;
    }

    /** The address comes back from the address list as its select mode sends it. */
    private static void chooseAddress() {
        Message m = new Message();
        m.what = 10006;
        // These address values are the ones confirmDialog and the receipt detail later expect to
        // see: name, phone, area and street.
        m.obj = Backend.GSON.fromJson("{\"addrid\":\"1\",\"uname\":\"张三\",\"mobile\":\"13900000000\","
                + "\"area\":\"北京市东城区\",\"detail\":\"东长安街1号\"}", AddressListBean.class);
        EventBus.getDefault().post(m);
    }

    private static void confirmDialog(ReceiptActivityNextActivity form) {
        // The submit dialog is a fragment tagged "submit"; fragment commits are asynchronous, so
        // the test waits for it to be attached.
        waitUntil(() -> form.getSupportFragmentManager().findFragmentByTag("submit") != null);
        SubmitReceiptDialogFragment dialog =
                (SubmitReceiptDialogFragment) form.getSupportFragmentManager().findFragmentByTag("submit");
        // The dialog must show the address sent by chooseAddress: name and phone on one line, then
        // area, then street.
        assertTrue(texts(dialog.getView()).contains("张三 13900000000\n北京市东城区\n东长安街1号"));
        click(dialog.getView().findViewById(R.id.btn_confirm));
    }

    /** A paid voice consultation, as the payment path leaves it; daysAgo orders them. */
    private Store.Order paidOrder(int daysAgo, double amount) {
        // Fills the order while holding the store's lock, so code that locks the same object never
        // sees it half filled.
        synchronized (backend.store) {
            Store.Order o = backend.store.newOrder(user, "1");
            o.catid = "101";
            o.lawyerid = "501";
            // Times are in seconds. For example, daysAgo 2 starts the order 172800 s back, ends it
            // 600 s later and pays 60 s after that. The long constant keeps the multiplication
            // from overflowing int.
            o.starttime = Store.now() - daysAgo * 86400L;
            o.endtime = o.starttime + 600;
            o.paytime = o.endtime + 60;
            o.payamount = amount;
            // State 4 is what these tests treat as paid; state 6 counts as unpaid.
            o.state = 4;
            return o;
        }
    }

    /** A tap, then the main looper runs what it posted (ButterKnife takes one tap at a time). */
    private static void click(View view) {
        view.performClick();
        waitUntil(() -> true);
    }

    /** The row at this adapter position, once the list has laid out its rows (a frame later). */
    private static View row(RecyclerView list, int position) {
        // Runs 50 ms of main-looper time so the list can lay out its rows first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        // Works only for a position that is currently laid out on screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static int rows(RecyclerView list) {
        // Gives -1 before an adapter is set, so a wait for a row count cannot match too early.
        // Header views are not counted, only data items.
        return list.getAdapter() == null ? -1
                : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    private static void set(Object target, String field, Object value) throws Exception {
        // getDeclaredField looks only at the object's own class, not its superclasses.
        // setAccessible lets private fields be written.
        Field f = target.getClass().getDeclaredField(field);
        f.setAccessible(true);
        f.set(target, value);
    }
}
