/*
 * Walks from the promotions list to one promotion's detail page and claims its coupon twice
 * against the fake backend. The first claim must add exactly one coupon and a message for the
 * user, and show a success alert. The second claim, made after that alert is dismissed, must be
 * refused with a toast and leave the coupon count unchanged.
 */
package com.lorvaren.fqls.user.messages;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.ui.activity.my.ActivityActivity;
import com.lorvaren.fqls.user.ui.activity.my.ReceiveCouponActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PromotionsTest extends MessagesTestSupport {

    /** A promotion's coupon is claimed once: the second claim shows the server's refusal. */
    @Test
    public void claimingAPromotionsCouponGivesItOnce() {
        ActivityActivity promotions = fromDrawer("txt_activity", ActivityActivity.class);
        RecyclerView list = promotions.findViewById(R.id.recyclerView);
        // Two rows, one per seeded promotion, with no header row.
        waitUntil(() -> list.getAdapter().getItemCount() == 2);
        // Called only for its layout side effect, so texts() sees every row.
        row(list, 0);
        String shown = texts(list);
        assertTrue(shown, shown.contains("新用户专享：注册送10元咨询券\n长期有效"));
        assertTrue(shown, shown.contains("网约律师抵用券限时领"));

        row(list, 0).itemView.performClick();
        ReceiveCouponActivity detail = next(ReceiveCouponActivity.class);
        WebView web = detail.findViewById(R.id.webView);
        // The detail body arrives asynchronously as HTML data, so the test waits until the WebView
        // shadow has recorded a loadDataWithBaseURL call.
        waitUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("注册即可领取10元咨询优惠券"));
        assertTrue(texts(detail.findViewById(R.id.toolbar)).contains("新用户专享：注册送10元咨询券"));

        // Counting first lets the new coupon be read at index coupons, which relies on the store
        // appending new coupons at the end.
        int coupons = backend.store.coupons.size();
        detail.findViewById(R.id.llt_receive).performClick();
        waitUntil(() -> dialog() != null);
        assertEquals("领取成功，可在钱包的优惠券中查看", dialogMessage());
        assertEquals(coupons + 1, backend.store.coupons.size());
        Store.Coupon coupon = backend.store.coupons.get(coupons);
        assertEquals("新用户专享券", coupon.title);
        assertTrue(backend.store.messages(user()).stream().anyMatch(m -> m.title.startsWith("您已领取「新用户专享券」10元")));

        // Without the dismiss, dialog() would still return the success alert; the refusal is read
        // from the latest toast instead.
        dialog().dismiss();
        detail.findViewById(R.id.llt_receive).performClick();
        waitUntil(() -> "您已领取过该优惠券".equals(ShadowToast.getTextOfLatestToast()));
        // The count is unchanged: the refused claim gave nothing.
        assertEquals(coupons + 1, backend.store.coupons.size());
    }
}
