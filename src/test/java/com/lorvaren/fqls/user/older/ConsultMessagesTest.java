/*
 * Fills the fake store with 9 system notices, messages for a completed and an ongoing order, and a
 * type-6 message. It then opens the message screen and checks the paging and where each row's tap
 * leads. The first page must hold 12 messages, and loading more must bring the 3 remaining seeded
 * ones. Rows are tapped through clickRow on their tv_message view, and started() reads the
 * launched activity's intent.
 */
package com.lorvaren.fqls.user.older;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.adapter.MessageAdapter;
import com.lorvaren.fqls.user.ui.activity.BrowseActvity;
import com.lorvaren.fqls.user.ui.activity.MessageActivity;
import com.lorvaren.fqls.user.ui.activity.MyBalanceActivity;
import com.lorvaren.fqls.user.ui.activity.MyOrderActivity;
import com.lorvaren.fqls.user.ui.activity.OrderDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConsultMessagesTest extends ConsultTestSupport {

    @Test
    public void messagesComeAPageAtATimeAndOpenWhatTheirTypeGives() throws Exception {
        Store.User user = signInOld();
        Store.Order done, current;
        synchronized (backend.store) {
            for (int i = 0; i < 9; i++) {
                backend.store.addMessage(user, Store.Message.SYSTEM, null, "系统通知" + i);
            }
            done = order(user, 3);
            backend.store.orderMessage(done);
            current = order(user, 2);
            backend.store.orderMessage(current);
            // A message of type 6, which must open the balance screen.
            backend.store.addMessage(user, 6, null, "余额变动");
        }
        // nothing starts this screen: opened from an explicit intent
        MessageActivity screen = open(MessageActivity.class);
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        MessageAdapter rows = (MessageAdapter) list.getAdapter();
        // Twelve is the first page; the 15 messages (welcome, two promotions, 9 notices, 2 order
        // messages, 1 balance message) leave 3 for the next page.
        waitUntil(() -> rows.getData().size() == 12);
        assertTrue(texts(list).contains("余额变动\n"));
        assertTrue(texts(list).contains("您的订单" + done.orderid + "已完成\n"));
        // welcome + 2 promotions + 9 + 3: the last page holds the 3 oldest
        ((SmartRefreshLayout) screen.findViewById(R.id.refreshLayout)).autoLoadmore();
        waitUntil(() -> rows.getData().size() == 15);
        // Newest first, index 0 is the balance message, 1 the ongoing order, 2 the completed order
        // and 3 to 11 the notices, so index 12 begins the last page with a promotion.
        assertEquals("新活动：网约律师抵用券限时领", rows.getData().get(12).getContent());

        clickRow(list, 0, R.id.tv_message);
        started(MyBalanceActivity.class);
        clickRow(list, 1, R.id.tv_message);
        // The ongoing order's message opens its detail with the id as an int extra; the completed
        // order's message opens the order list instead.
        Intent detail = started(OrderDetailActivity.class);
        assertEquals(Integer.parseInt(current.orderid), detail.getIntExtra("orderid", 0));
        clickRow(list, 2, R.id.tv_message);
        started(MyOrderActivity.class);
        clickRow(list, 12, R.id.tv_message);
        // A promotion opens the in-app browser on the backend's activity page, with the activity
        // id in the url.
        assertEquals(backend.url() + "h5/activity.html?activity_id=2",
                started(BrowseActvity.class).getStringExtra("webview_new_url"));
    }
}
