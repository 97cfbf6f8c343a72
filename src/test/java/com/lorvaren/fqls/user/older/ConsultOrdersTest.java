/*
 * Creates a completed, a cancelled and an ongoing order in the fake store. The order list is
 * reached from the completed order's message, and the test checks which buttons each state offers.
 * It then works through the list. Consulting again from history places a new order in state 1.
 * Contacting dials the lawyer and starts the consultation. Ending the consultation moves the order
 * into history as awaiting payment. Each step relies on the state the previous one left.
 */
package com.lorvaren.fqls.user.older;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.bean.vo.instantvoice.InstantvoiceVO;
import com.lorvaren.fqls.user.ui.activity.MainActivity;
import com.lorvaren.fqls.user.ui.activity.MessageActivity;
import com.lorvaren.fqls.user.ui.activity.MyOrderActivity;
import com.lorvaren.fqls.user.ui.activity.PayActivity;
import com.lorvaren.fqls.user.ui.activity.RewardActivity;
import com.lorvaren.fqls.user.ui.activity.home.WaitingForReplyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConsultOrdersTest extends ConsultTestSupport {

    @Test
    public void theOrdersOfferWhatEachStateAllows() throws Exception {
        Store.User user = signInOld();
        // States 3 and 5 produce history rows; state 2 produces the single current row.
        Store.Order done = order(user, 3), cancelled = order(user, 5), current = order(user, 2);
        synchronized (backend.store) {
            backend.store.orderMessage(done);
        }
        // the order list is opened from the message of a past order
        MessageActivity messages = open(MessageActivity.class);
        RecyclerView messageList = messages.findViewById(R.id.recyclerview);
        // Four message rows: the completed order's message plus the welcome and the two
        // promotions.
        waitUntil(() -> messageList.getAdapter().getItemCount() == 4);
        clickRow(messageList, 0, R.id.tv_message);
        MyOrderActivity orders = nextAfterServer(MyOrderActivity.class);
        RecyclerView now = orders.findViewById(R.id.recyclerview_noworder);
        RecyclerView history = orders.findViewById(R.id.recyclerview);
        waitUntil(() -> history.getAdapter().getItemCount() == 2);
        assertTrue(texts(root(orders)).startsWith("我的订单\n当前订单\n电话咨询\n离婚纠纷\n待咨询\n王建国律师\n请在14分"));
        assertTrue(texts(now).endsWith("内联系律师\n联系律师\n"));
        assertTrue(texts(history).contains("已取消\n王建国律师\n"));
        // ctime is in seconds; date() converts it to milliseconds before formatting.
        assertTrue(texts(history).endsWith("已完成\n王建国律师\n" + date(done.ctime) + "\n时长:1分钟\n¥13.00\n打赏律师\n再次咨询\n"));
        // Every loading dialog shown while fetching must have been closed again.
        assertTrue("no loading dialog is left", ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));

        // consulting again places an order like the cancelled one, for a lawyer to take
        clickRow(history, 0, R.id.tv_right_btn);
        Intent waiting = started(WaitingForReplyActivity.class);
        Store.Order again = backend.store.orders.get(waiting.getStringExtra(MainActivity.EXTRA_ORDER_NUMBER));
        assertEquals(1, again.state);
        assertEquals(cancelled.catid, again.catid);
        // Row 1, the completed order, offers the reward screen from its left button.
        clickRow(history, 1, R.id.tv_left_btn);
        started(RewardActivity.class);

        // contacting the lawyer dials the number bound for the order and starts the consultation
        clickRow(now, 0, R.id.tv_right_btn);
        // The dial intent starts asynchronously, so the test waits until one is queued before
        // taking it.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:17100000501", dial.getDataString());
        waitUntil(() -> texts(now).contains("咨询中"));
        assertTrue(texts(now).endsWith("结束咨询\n联系律师\n"));

        // ending it bills it: it waits for payment
        clickRow(now, 0, R.id.tv_left_btn);
        // Both lists reload: the current list empties and history gains the billed order, 2 + 1 =
        // 3 rows.
        waitUntil(() -> now.getAdapter().getItemCount() == 0 && history.getAdapter().getItemCount() == 3);
        assertEquals(6, current.state);
        assertTrue(texts(history).startsWith("电话咨询\n离婚纠纷\n待支付\n王建国律师\n" + date(current.ctime) + "\n时长:1分钟\n¥13.00\n去支付\n"));
        clickRow(history, 0, R.id.tv_right_btn);
        // The pay screen receives the order as a serializable InstantvoiceVO whose oid must match.
        assertEquals(Integer.parseInt(current.orderid),
                ((InstantvoiceVO) started(PayActivity.class).getSerializableExtra("instantvoiceVO")).getOid());
    }

    /**
     * Uses the JVM's default time zone, so the expected text matches only if the app formats in
     * that same zone.
     */
    private static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
    }
}
