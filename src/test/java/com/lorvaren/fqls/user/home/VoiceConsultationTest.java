/*
 * Follows a voice consultation from the home screen through waiting, calling and billing, reading
 * order state straight from the backend store. The first test places a call through the pickers
 * and lets a lawyer take it while the waiting screen polls. It then dials, returns and checks the
 * bill. The second test builds waiting orders directly with waitingOrder and startWaiting. It
 * covers cancelling, the countdown running out with no taker, and a cancel refused because a
 * lawyer took the order between polls. Timing relies on wall-clock waits and on Robolectric's main
 * looper.
 */
package com.lorvaren.fqls.user.home;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.constant.IntentKeys;
import com.lorvaren.fqls.user.ui.activity.MainActivity;
import com.lorvaren.fqls.user.ui.activity.home.CallLawyerActivity;
import com.lorvaren.fqls.user.ui.activity.home.InstantVoicePaymentExpensesActivity;
import com.lorvaren.fqls.user.ui.activity.home.WaitingForReplyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VoiceConsultationTest extends HomeTestSupport {

    @Test
    public void aCallPlacedOnTheHomeScreenIsTakenCalledAndBilled() {
        signIn();
        MainActivity home = launch(MainActivity.class);
        // Both texts come from the server, so waiting for them ensures location and prices are
        // loaded before the pickers are used.
        waitUntil(() -> text(home, R.id.txt_lawyer_location).length() > 0 && text(home, R.id.txt_one_min).length() > 0);
        pickCategory(home);
        ((RecyclerView) popup().findViewById(R.id.son_tab)).getChildAt(0).performClick();
        click(home, R.id.llt_bottom_year);
        popup().findViewById(R.id.txt10).performClick();

        click(home, R.id.btn_confirmation_call);
        // Placing the order completes asynchronously, and only then does the waiting screen start.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        ActivityController<WaitingForReplyActivity> waiting = nextController(WaitingForReplyActivity.class);
        String orderId = waiting.get().getIntent().getStringExtra(MainActivity.EXTRA_ORDER_NUMBER);
        // The picks reach the stored order as category 101 and years 3.
        Store.Order order = order(orderId);
        assertEquals("101", order.catid);
        assertEquals(3, order.years);

        // The nearest free lawyer of the category and seniority takes it while the screen polls.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The waiting screen finishes itself as it hands over to the call screen.
        assertTrue(waiting.get().isFinishing());
        assertEquals(2, order.state);
        String lawyer = backend.store.lawyer(order.lawyerid).rname;
        ActivityController<CallLawyerActivity> call = nextController(CallLawyerActivity.class);
        assertEquals(lawyer, text(call.get(), R.id.tv_lawyer_name));
        // One second of looper time lets the delayed popup naming the lawyer appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(texts(popup()).contains(lawyer));

        // Dialling the lawyer, then coming back: the call is over and billed per minute.
        click(call.get(), R.id.btn_call);
        // Dialling is checked through the started intent: ACTION_CALL to the lawyer's virtual
        // number.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:" + backend.store.lawyer(order.lawyerid).virtualmobile, dial.getDataString());
        // Pause then resume mimics coming back from the dialler. On resume the screen finds the
        // call over, shows the pay button, and the order is at state 6.
        call.pause().resume();
        waitUntil(() -> call.get().findViewById(R.id.btn_topay).getVisibility() == View.VISIBLE);
        assertEquals(6, order.state);

        // 3725 s is 62 min 5 s, so the bill shows 1小时2分钟 with the 5 seconds left out.
        order.endtime = order.starttime + 3725; // the bill shows the call's length in seconds
        click(call.get(), R.id.btn_topay);
        InstantVoicePaymentExpensesActivity bill = next(InstantVoicePaymentExpensesActivity.class);
        // The total 38.00 is the 30.00 platform fee plus 8.00 for the long call.
        waitUntil(() -> text(bill, R.id.txt_total).equals("38.00"));
        assertEquals("30.00", text(bill, R.id.txt_platform_fee));
        assertEquals("8.00", text(bill, R.id.txt_long_time_cost));
        assertEquals("1小时2分钟", text(bill, R.id.tv_call_time));
        assertEquals(lawyer, text(bill, R.id.txt_lawyer_name));
    }

    @Test
    public void waitingEndsWhenCancelledOrWhenNoLawyerTakesItInTime() {
        Store.User user = signIn();
        Store.Order cancelled = waitingOrder(user, 39.9155, 116.4120);
        WaitingForReplyActivity waiting = startWaiting(cancelled);
        // Cancelling with no lawyer assigned is accepted: the screen closes, and the order is left
        // at state 5 with no lawyer.
        shadowOf(waiting).clickMenuItem(R.id.menu_cancel_call);
        waitUntil(waiting::isFinishing);
        assertEquals(5, cancelled.state);
        assertNull(cancelled.lawyerid);

        // Far from every lawyer: polled past the taking poll, then the countdown runs out.
        Store.Order unanswered = waitingOrder(user, 23.131, 113.275);
        WaitingForReplyActivity waiting2 = startWaiting(unanswered);
        // Waiting 3.5 s of wall-clock time lets several polls pass with no taker. The countdown
        // field is then zeroed rather than waited out.
        long until = System.currentTimeMillis() + 3500;
        waitUntil(() -> System.currentTimeMillis() > until);
        ReflectionHelpers.setField(waiting2, "remainingSeconds", 0);
        waitUntil(waiting2::isFinishing);
        // On timeout the screen toasts, and the order stays at state 1 with no lawyer set.
        assertEquals("暂无律师接单，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(1, unanswered.state);
        assertNull(unanswered.lawyerid);

        // A lawyer takes the order as the user cancels: the cancel is refused, the screen still polls.
        Store.Order late = waitingOrder(user, 23.131, 113.275);
        WaitingForReplyActivity waiting3 = startWaiting(late);
        long answered = System.currentTimeMillis() + 500; // its first poll is answered, the next is due at 1 s
        waitUntil(() -> System.currentTimeMillis() > answered);
        // Lawyer 501 and state 2 are set under the store's lock after the first poll was answered,
        // so the cancel that follows meets a taken order.
        synchronized (backend.store) {
            late.lawyerid = "501";
            late.state = 2;
        }
        shadowOf(waiting3).clickMenuItem(R.id.menu_cancel_call);
        // The refusal toast shows. A later poll sees the taker and opens the call screen for this
        // same order.
        waitUntil(() -> "律师已接单, 无法取消".equals(ShadowToast.getTextOfLatestToast()));
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(late.orderid, nextController(CallLawyerActivity.class).get().getIntent().getStringExtra(IntentKeys.orderId));
    }

    /**
     * Builds an order already at state 1 at the given position, with the category and years the
     * home screen pickers produce. The work happens inside the store's lock, so the order is fully
     * filled in before other code locking the store can read it.
     */
    private static Store.Order waitingOrder(Store.User user, double lat, double lng) {
        synchronized (backend.store) {
            Store.Order o = backend.store.newOrder(user, "1");
            o.catid = "101";
            o.years = 3;
            o.latitude = lat;
            o.longitude = lng;
            o.state = 1;
            return o;
        }
    }

    /**
     * Passes the same extras MainActivity gives the waiting screen. setup takes the activity
     * through create, start and resume before it is returned.
     */
    private static WaitingForReplyActivity startWaiting(Store.Order o) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WaitingForReplyActivity.class)
                .putExtra(MainActivity.EXTRA_LATITUDE, o.latitude)
                .putExtra(MainActivity.EXTRA_LONGITUDE, o.longitude)
                .putExtra(MainActivity.EXTRA_ORDER_NUMBER, o.orderid);
        return Robolectric.buildActivity(WaitingForReplyActivity.class, intent).setup().get();
    }
}
