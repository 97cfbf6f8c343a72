/*
 * Follows the older wallet from the wallet screen to the balance and its paged log. The server is
 * given ten credits of 10 and one coupon, and the wallet shows 100.00 and one coupon. One more
 * credit before opening the balance screen shows that the balance screen loads its own figure, and
 * the log screen pages through the eleven entries ten at a time with newest first.
 */
package com.lorvaren.fqls.user.older;

import android.support.v7.widget.RecyclerView;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.adapter.AccountLogAdapter;
import com.lorvaren.fqls.user.ui.activity.MyBalacneDetailActivity;
import com.lorvaren.fqls.user.ui.activity.MyBalanceActivity;
import com.lorvaren.fqls.user.ui.activity.MyWalletActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WalletTest extends OlderTestSupport {

    @Test
    public void walletShowsBalanceAndCouponsThenTheBalanceAndItsPagedLog() throws Exception {
        Store.User user = signInOld();
        // Ten credits of 10 make the balance 100, shown as "100.00元".
        for (int i = 1; i <= 10; i++) {
            credit(user, 10, "退款" + i);
        }
        synchronized (backend.store) {
            // A single coupon is what makes the wallet show "1张".
            backend.store.giveCoupon(user, "2");
        }

        MyWalletActivity wallet = open(MyWalletActivity.class);
        waitUntil(() -> texts(root(wallet)).contains("100.00元"));
        assertTrue(texts(root(wallet)).contains("1张"));

        // one more on the server, so the balance screen's own load shows
        credit(user, 10, "退款11");
        click(wallet, R.id.ll_balance);
        MyBalanceActivity balance = next(MyBalanceActivity.class);
        // 100 plus the eleventh credit of 10 gives 110, which only the balance screen's own load
        // can show.
        waitUntil(() -> texts(root(balance)).contains("¥110.00"));
        assertTrue(balance.findViewById(R.id.tv_withdraw).isEnabled());

        click(balance, R.id.tv_title_right);
        MyBalacneDetailActivity log = next(MyBalacneDetailActivity.class);
        RecyclerView list = log.findViewById(R.id.recyclerview);
        AccountLogAdapter rows = (AccountLogAdapter) list.getAdapter();
        // The first page holds ten of the eleven entries.
        waitUntil(() -> rows.getData().size() == 10);
        // newest first, money in shown with +
        assertTrue(texts(list).startsWith("退款11\n") && texts(list).contains("+¥10.0"));
        ((SmartRefreshLayout) log.findViewById(R.id.refreshLayout)).autoLoadmore();
        waitUntil(() -> rows.getData().size() == 11);
        assertEquals("退款1", rows.getData().get(10).getMemo());
        assertEquals("the end-of-list footer", 1, rows.getFooterLayoutCount());
    }
}
