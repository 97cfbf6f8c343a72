/*
 * Opens the message list from the drawer and checks what each row opens. An order message is added
 * to the shared fake store while the screen is open. A manual refresh then brings the count from
 * four rows to five. After that, the order, promotion and welcome rows are tapped in turn, and the
 * test checks which activity each starts, or, for the welcome row, that its bean expands.
 */
package com.lorvaren.fqls.user.messages;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.adapter.MsgAdapter;
import com.lorvaren.fqls.user.bean.MsgListBean;
import com.lorvaren.fqls.user.constant.IntentKeys;
import com.lorvaren.fqls.user.ui.activity.my.MsgActivity;
import com.lorvaren.fqls.user.ui.activity.my.ReceiveCouponActivity;
import com.lorvaren.fqls.user.ui.activity.my.orders.OrdersDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest extends MessagesTestSupport {

    /** The list holds the welcome, promotion and order messages; a tap opens what the type names. */
    @Test
    public void messagesOpenTheirOrderOrPromotionOrExpandInPlace() {
        MsgActivity screen = fromDrawer("txt_msg", MsgActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Four rows before the order exists: the header row, the two seeded promotions and the
        // welcome message.
        waitUntil(() -> list.getAdapter().getItemCount() == 4);
        Store.Order order;
        // The store is shared with the fake backend serving the app, so the order and its message
        // are created under the store's lock.
        synchronized (backend.store) {
            order = backend.store.newOrder(user(), "1");
            order.state = 3;
            backend.store.orderMessage(order);
        }
        // The list learns of the new message only by reloading; onRefresh is called directly
        // instead of pulling the list.
        screen.onRefresh();
        waitUntil(() -> list.getAdapter().getItemCount() == 5);
        // Called only to lay the list out, so every row is bound before texts() reads them.
        row(list, 0);
        String shown = texts(list);
        assertTrue(shown, shown.contains("您的订单" + order.orderid + "已完成"));
        assertTrue(shown, shown.contains("新活动：新用户专享：注册送10元咨询券"));
        assertTrue(shown, shown.contains("欢迎加入"));

        // Newest first, after the header row: the order, the two promotions, the welcome.
        row(list, 1).itemView.performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrdersDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(order.orderid, detail.getStringExtra(IntentKeys.sendUid));

        // Newest first, position 3 is the older of the two promotions; it must open the coupon
        // screen with "1" as its id extra.
        row(list, 3).itemView.performClick();
        Intent promotion = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReceiveCouponActivity.class.getName(), promotion.getComponent().getClassName());
        assertEquals("1", promotion.getStringExtra(IntentKeys.sendUid));

        row(list, 4).itemView.performClick();
        // The welcome row starts no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The adapter's data excludes the header row, so list position 4 is data index 3.
        MsgListBean welcome = (MsgListBean) ((MsgAdapter) list.getAdapter()).getData().get(3);
        assertTrue("the system message expands in place", welcome.isOpen());
    }
}
