/*
 * Robolectric tests of the orders area: the list by state tab with paging, the detail and its
 * buttons, cancelling a booking, complaining, rating and calling again. Each test seeds orders
 * straight into the backend store with order(...), reaches the screens from MainActivity's drawer
 * through openOrders, and checks both the views and the server's order records. The helpers find
 * the shown OrdersFragment page, wait until its adapter holds the expected count, lay out its
 * RecyclerView so that row views exist, and click while letting the main looper run. Screens of
 * other areas are checked by their started intent with nextIntent, or brought up from it with
 * nextController.
 */
package com.lorvaren.fqls.user.orders;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvaren.fqls.user.AppTestSupport;
import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.adapter.OrdersAdapter;
import com.lorvaren.fqls.user.bean.OrdersListBean;
import com.lorvaren.fqls.user.constant.IntentKeys;
import com.lorvaren.fqls.user.ui.activity.MainActivity;
import com.lorvaren.fqls.user.ui.activity.home.AboutNetWorkWaitingForReplyActivity;
import com.lorvaren.fqls.user.ui.activity.home.AboutNetworkActivity;
import com.lorvaren.fqls.user.ui.activity.home.CallLawyerActivity;
import com.lorvaren.fqls.user.ui.activity.home.InstantVoicePaymentExpensesActivity;
import com.lorvaren.fqls.user.ui.activity.my.orders.AnonymousEvaluationActivity;
import com.lorvaren.fqls.user.ui.activity.my.orders.CancelCauseActivity;
import com.lorvaren.fqls.user.ui.activity.my.orders.ComplaintLawyerActivity;
import com.lorvaren.fqls.user.ui.activity.my.orders.OrdersActivity;
import com.lorvaren.fqls.user.ui.activity.my.orders.OrdersCallAgainActivity;
import com.lorvaren.fqls.user.ui.activity.my.orders.OrdersDetailActivity;
import com.lorvaren.fqls.user.ui.fragment.OrdersFragment;
import com.lorvaren.fqls.user.widget.StarBar;
import com.lorvaren.fqls.user.widget.tagcloud.TagCloudLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.List;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends AppTestSupport {

    /** Tab indexes of R.array.orders_titles. */
    static final int ALL = 0, TO_START = 1, DONE = 3, TO_RATE = 4, CANCELLED = 5, TO_PAY = 6;

    private Store.User user;

    @Before
    public void signInWithPermissions() {
        user = signIn();
        // The home screen asks for location and storage; the orders screens for audio, storage and calls.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE);
    }

    @Test
    public void listsTheOrdersByStateTenAPageWithEachRowsActions() {
        // Eleven done orders and one to pay make twelve, more than the ten of one page.
        for (int i = 0; i < 11; i++) {
            order("1", 3);
        }
        // Made last, the order to pay comes first in the list, as row 0's "待付款" shows.
        Store.Order toPay = order("1", 6);
        OrdersActivity orders = openOrders(ALL);
        RecyclerView list = rows(orders, 10);
        assertTrue(texts(row(list, 0)).contains("订单类型：即时语音\n待付款\n咨询类型：婚姻家庭-离婚纠纷\n咨询律师：王建国\n咨询时间："));
        assertTrue(texts(row(list, 1)).contains("已完成"));
        // Loading more stays enabled while a page may follow; after the second page of two rows it
        // is turned off.
        assertTrue(pullUpEnabled(orders));
        // The fragment's loading is called directly rather than through a pull gesture.
        page(orders).onLoadMore();
        rows(orders, 12);
        assertFalse(pullUpEnabled(orders));
        // Refreshing loads only the first page again, so the list is back to ten.
        page(orders).onRefresh();
        list = rows(orders, 10);

        click(row(list, 0).findViewById(R.id.btn_right));
        Intent pay = nextIntent(InstantVoicePaymentExpensesActivity.class);
        assertEquals(toPay.orderid, pay.getStringExtra(IntentKeys.orderId));

        // The id is read before the delete, because the rows move once it is gone.
        String deleted = data(orders).get(1).getOrderid();
        assertEquals("删除订单", texts(row(list, 1).findViewById(R.id.btn_right)).trim());
        click(row(list, 1).findViewById(R.id.btn_right));
        confirm();
        // Nine rows, not ten: the deleted row is taken out of the ten shown, and the page is not
        // loaded again, which would show ten of the eleven left.
        rows(orders, 9);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.store.orders.get(deleted).deleted);

        // The "to pay" tab asks for state 6 only.
        selectTab(orders, TO_PAY);
        // Only the one order in state 6 is listed.
        rows(orders, 1);
        assertEquals(toPay.orderid, data(orders).get(0).getOrderid());
    }

    @Test
    public void theDetailShowsTheOrderAndItsButtonsDoWhatTheySay() {
        Store.Order done = order("1", 3);
        OrdersActivity orders = openOrders(DONE);
        click(row(rows(orders, 1), 0));
        OrdersDetailActivity detail = next(OrdersDetailActivity.class);
        // The content becomes visible once the detail's load has arrived.
        waitUntil(() -> detail.findViewById(R.id.rlt_content).getVisibility() == View.VISIBLE);
        String shown = texts(detail.findViewById(R.id.rlt_content));
        assertTrue(shown, shown.contains(done.orderid + "\n已完成\n订单类型：即时语音"));
        // Platform fee 30 plus time fee 160 with no discount gives the 190.00 paid.
        assertTrue(shown, shown.contains("平台费：30.00元\n时长费：160.00元\n优惠金额：0.00元\n实付金额：190.00元"));
        assertTrue(shown, shown.contains("网约律师\n再次呼叫\n删除订单"));

        // Book this lawyer: the booking screen, or the one waiting for the reply to a booking already made.
        click(detail.findViewById(R.id.btn_left));
        Intent book = nextIntent(AboutNetworkActivity.class);
        // The booking extras come from the order: lawyer 501, category 101 and years 3.
        assertEquals("501", book.getStringExtra(IntentKeys.lawyerId));
        assertEquals("101", book.getStringExtra(IntentKeys.extraLawyerCatId));
        assertEquals("3", book.getStringExtra(IntentKeys.extraLawyerYear));
        assertEquals("婚姻家庭-离婚纠纷", book.getStringExtra(IntentKeys.extraLawyerName));
        // With a booking of this user now on the server, the same button leads to the waiting
        // screen with that booking's id.
        Store.Order booking = order("2", 2);
        click(detail.findViewById(R.id.btn_left));
        assertEquals(booking.orderid, nextIntent(AboutNetWorkWaitingForReplyActivity.class).getStringExtra(IntentKeys.orderId));

        click(detail.findViewById(R.id.btn_right));
        confirm();
        waitUntil(detail::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertTrue(done.deleted);
        // The list behind the detail reloads to no rows once the order is deleted.
        rows(orders, 0);
    }

    @Test
    public void aBookingToStartIsCalledThroughItsVirtualNumberOrCancelledWithACause() {
        Store.Order booked = order("2", 1);
        // The refund assertion below relies on this payway.
        booked.payway = "3";
        OrdersActivity orders = openOrders(TO_START);
        View row = row(rows(orders, 1), 0);
        assertTrue(texts(row).contains("咨询人姓名：张先生\n咨询人电话：" + user.phone + "\n咨询律师：王建国\n预约时间："));
        assertTrue(texts(row).contains("预约地点：北京市东城区王府井大街1号\n发起沟通\n取消预约"));
        click(row.findViewById(R.id.btn_center));
        // The dial intent starts only after an asynchronous step, so the test waits for it.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:17100000501", dial.getDataString());

        click(row);
        OrdersDetailActivity detail = next(OrdersDetailActivity.class);
        waitUntil(() -> detail.findViewById(R.id.rlt_content).getVisibility() == View.VISIBLE);
        click(detail.findViewById(R.id.btn_right));
        CancelCauseActivity cause = next(CancelCauseActivity.class);
        // Submitting with no cause chosen only shows a toast.
        click(cause.findViewById(R.id.btn_submit));
        assertEquals("请选择取消原因", ShadowToast.getTextOfLatestToast());
        RecyclerView causes = cause.findViewById(R.id.recyclerView);
        // Rows exist as views only after layOut; position 1 is the cause "预约信息填写错误", as the later
        // assertion shows.
        click(layOut(causes).findViewHolderForAdapterPosition(1).itemView);
        click(cause.findViewById(R.id.btn_submit));
        confirm();
        waitUntil(cause::isFinishing);
        // Cancelling moves the order to state 5 with the chosen cause.
        assertEquals(5, booked.state);
        assertEquals("预约信息填写错误", booked.cancelcause);
        // The server-side balance field is read by reflection; it must equal the order's payamount
        // of 190 handed back.
        assertEquals("paid from the balance, refunded to it", 190.0, (double) ReflectionHelpers.getField(user, "balance"), 0.001);
        // The detail screen reloads and now shows the order as cancelled.
        waitUntil(() -> texts(detail.findViewById(R.id.rlt_content)).contains("已取消"));
        assertTrue(texts(detail.findViewById(R.id.llt_foot)).contains("删除订单"));

        selectTab(orders, CANCELLED);
        rows(orders, 1);
        assertEquals(booked.orderid, data(orders).get(0).getOrderid());
    }

    @Test
    public void theLawyerOfAnOrderToRateIsComplainedAboutWithAChosenReasonOnce() {
        Store.Order toRate = order("1", 4);
        AnonymousEvaluationActivity rating = openRating();
        for (int i = 0; i < 2; i++) {
            Toolbar toolbar = rating.findViewById(R.id.toolbar);
            // The toolbar menu item with id 2 opens a popup list, whose item 1 leads to the
            // complaint screen.
            toolbar.getMenu().performIdentifierAction(2, 0);
            ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                    .getContentView().findViewById(R.id.lv_pop_list);
            menu.performItemClick(null, 1, 1);
            ComplaintLawyerActivity complaint = next(ComplaintLawyerActivity.class);
            RecyclerView reasons = complaint.findViewById(R.id.recyclerView);
            // Reason position 2 is "咨询时长不足", as the final assertions show.
            click(layOut(reasons).findViewHolderForAdapterPosition(2).itemView);
            ((EditText) complaint.findViewById(R.id.bg_anonymous_evaluation_edt)).setText("只聊了五分钟");
            click(complaint.findViewById(R.id.btn_submit));
            confirm();
            // The second complaint on the same order is refused by the server, and the complaint
            // screen stays open.
            String expected = i == 0 ? "投诉成功" : "您已投诉过该订单";
            waitUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(i == 0, complaint.isFinishing());
        }
        // Only the first complaint's reason and text are stored.
        assertEquals("咨询时长不足", toRate.complaint);
        assertEquals("只聊了五分钟", toRate.complaintmemo);
    }

    @Test
    public void anOrderToRateIsRatedWithStarsTagsAndText() {
        Store.Order toRate = order("1", 4);
        AnonymousEvaluationActivity rating = openRating();
        ((StarBar) rating.findViewById(R.id.comm_lawyer_starBar)).setStarMark(4);
        TagCloudLayout tags = rating.findViewById(R.id.lawyer_container);
        // Tag index 1 is "耐心细致".
        click(tags.getChildAt(1));
        ((EditText) rating.findViewById(R.id.edt_lawyer)).setText("很耐心");
        click(rating.findViewById(R.id.btn_submit));
        waitUntil(rating::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // Rating moves the order from state 4 (to rate) to state 3 (done).
        assertEquals(3, toRate.state);
        // The stars are stored as text, so they are parsed before comparing.
        assertEquals(4, Float.parseFloat(toRate.star), 0);
        assertEquals(Arrays.asList("耐心细致"), toRate.tags);
        assertEquals("很耐心", toRate.txt);
    }

    @Test
    public void callingAgainSendsANewVoiceOrderToTheSameLawyerThenOpensTheCall() {
        Store.Order done = order("1", 3);
        done.latitude = 39.914680; // 王府井百货大楼: lawyer 502, of the same category and seniority, is nearer
        done.longitude = 116.417590;
        OrdersActivity orders = openOrders(DONE);
        View row = row(rows(orders, 1), 0);
        click(row.findViewById(R.id.btn_center));
        // The screen is brought up from its started intent so that its polling runs.
        ActivityController<OrdersCallAgainActivity> again = nextController(OrdersCallAgainActivity.class);
        waitUntil(() -> texts(again.get().findViewById(R.id.llt_content)).contains("王建国"));
        Store.Order sent = latestOrder();
        // The new order goes to the same lawyer and category as the old one.
        assertEquals("501", sent.lawyerid);
        assertEquals("101", sent.catid);

        // That lawyer, not a nearer one, takes it while the screen polls.
        ActivityController<CallLawyerActivity> call = nextController(CallLawyerActivity.class);
        assertEquals(sent.orderid, call.get().getIntent().getStringExtra(IntentKeys.orderId));
        assertEquals("王建国", ((TextView) call.get().findViewById(R.id.tv_lawyer_name)).getText().toString());
        assertTrue(again.get().isFinishing());
        assertEquals(2, sent.state);
        // Both screens are destroyed so that their polling stops before the next attempt.
        call.destroy();
        again.destroy();

        // While in that call the lawyer cannot be called again.
        click(row.findViewById(R.id.btn_center));
        ActivityController<OrdersCallAgainActivity> busy = nextController(OrdersCallAgainActivity.class);
        waitUntil(busy.get()::isFinishing);
        assertEquals("律师正忙，请稍后再试", ShadowToast.getTextOfLatestToast());
        // No new order was made for the busy lawyer.
        assertEquals(sent, latestOrder());
        busy.destroy();
        // The call ends on the call screen (the home area's); the lawyer is free again for the other tests.
        ReflectionHelpers.setField(backend.store.lawyer("501"), "busyWith", null);
    }

    /** An order this user made earlier, with lawyer 501 (category 101, over ten years of practice). */
    private Store.Order order(String ordertype, int state) {
        // The backend may be serving the app's calls on other threads, so the order is made under
        // the store's lock.
        synchronized (backend.store) {
            Store.Order o = backend.store.newOrder(user, ordertype);
            o.state = state;
            o.catid = "101";
            o.years = 3;
            o.lawyerid = "501";
            o.rname = "张先生";
            o.mobile = user.phone;
            o.province = "北京市";
            o.city = "北京市";
            o.address = "东城区王府井大街1号";
            o.latitude = 39.9185;
            o.longitude = 116.4101;
            // The start is 1200 before the end, in Store.now()'s units.
            o.starttime = Store.now() - 1200;
            o.endtime = Store.now();
            o.paytime = Store.now();
            // Platform fee 30 plus time fee 160 makes the payamount of 190 that the detail and
            // rating screens show.
            o.platfee = 30;
            o.timefee = 160;
            o.payamount = 190;
            return o;
        }
    }

    private Store.Order latestOrder() {
        synchronized (backend.store) {
            Store.Order last = null;
            for (Store.Order o : backend.store.orders.values()) {
                // Keeps the last order of this user that the map yields, or null when there is
                // none.
                last = user.uid.equals(o.uid) ? o : last;
            }
            return last;
        }
    }

    /** From the home screen's drawer: "my orders", on this tab. */
    private static OrdersActivity openOrders(int tab) {
        MainActivity home = launch(MainActivity.class);
        // The drawer's "my orders" entry opens OrdersActivity.
        click(home.findViewById(R.id.txt_order));
        OrdersActivity orders = next(OrdersActivity.class);
        selectTab(orders, tab);
        return orders;
    }

    /** The rating screen of the order to rate, from its row's "去评价". */
    private static AnonymousEvaluationActivity openRating() {
        OrdersActivity orders = openOrders(TO_RATE);
        click(row(rows(orders, 1), 0).findViewById(R.id.btn_right));
        AnonymousEvaluationActivity rating = next(AnonymousEvaluationActivity.class);
        waitUntil(() -> texts(rating.findViewById(R.id.txt_lawyer_name)).contains("王建国"));
        assertEquals("190.00", texts(rating.findViewById(R.id.txt_lawyer_money)).trim());
        return rating;
    }

    private static void selectTab(OrdersActivity orders, int tab) {
        // The tab layout's first child holds the tab views, so the tab index is the child index
        // there.
        click(((ViewGroup) ((ViewGroup) orders.findViewById(R.id.tabLayout)).getChildAt(0)).getChildAt(tab));
    }

    private static OrdersFragment page(OrdersActivity orders) {
        // The page the user sees is the fragment whose user-visible hint is set; the test fails
        // when no page is shown.
        for (Fragment f : orders.getSupportFragmentManager().getFragments()) {
            if (f.getUserVisibleHint()) {
                return (OrdersFragment) f;
            }
        }
        throw new AssertionError("no page shown");
    }

    private static List<OrdersListBean> data(OrdersActivity orders) {
        // Reads the adapter's data rather than its views, so counting works before any layout.
        RecyclerView list = page(orders).getView().findViewById(R.id.recyclerView);
        return ((OrdersAdapter) list.getAdapter()).getData();
    }

    /** The shown page's list, once it holds n orders. */
    private static RecyclerView rows(OrdersActivity orders, int n) {
        // Waits on the data, then lays out the list so that rows can be found by position.
        waitUntil(() -> data(orders).size() == n);
        return layOut(page(orders).getView().findViewById(R.id.recyclerView));
    }

    private static boolean pullUpEnabled(OrdersActivity orders) {
        // The refresh layout's private "pullUpEnable" field is read by reflection.
        return ReflectionHelpers.getField(page(orders).getView().findViewById(R.id.refreshLayout), "pullUpEnable");
    }

    /** Lays the list out as a frame would, so its rows exist as views. */
    private static RecyclerView layOut(RecyclerView list) {
        // An exact 1080 by 20000 layout is tall enough for all rows of a page to be bound to
        // views.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for a row not laid out, so this is used
        // after rows or layOut.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A tap, then the main looper runs what it posted (ButterKnife takes no second tap before that). */
    private static void click(View view) {
        view.performClick();
        // Running the main looper lets the tap's posted work finish before the next tap.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirm() {
        // Taps the positive button of the latest dialog, which must be an AlertDialog.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** The next started screen of another area, checked by class but not brought up. */
    private static Intent nextIntent(Class<?> expected) {
        // The screen starts after asynchronous work, so the test waits; getNextStartedActivity
        // then takes the intent off the queue.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static <T extends Activity> ActivityController<T> nextController(Class<T> expected) {
        // The screen is built with the very intent the app started, so it sees the same extras.
        return Robolectric.buildActivity(expected, nextIntent(expected)).setup();
    }
}
