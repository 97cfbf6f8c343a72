/*
 * Checks the older coupon list and redeem-code screens against the backend's coupon records. The
 * first test seeds coupons directly in the store, eleven unused, one used and one expired, then
 * follows the wallet's coupon entry to the list and checks paging, the per-state counts and the
 * used and expired tabs. The second redeems codes from the list's title button and checks that a
 * code yields its coupon, that the list shows it after a resume, and which tip appears for unknown
 * or already spent codes.
 */
package com.lorvaren.fqls.user.older;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.adapter.CouponsAdapter;
import com.lorvaren.fqls.user.bean.vo.coupon.UserCouponVO;
import com.lorvaren.fqls.user.ui.activity.CouponActivity;
import com.lorvaren.fqls.user.ui.activity.MyExChangeActivity;
import com.lorvaren.fqls.user.ui.activity.MyWalletActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CouponTest extends OlderTestSupport {

    @Test
    public void couponsAreListedByStateAPageAtATime() throws Exception {
        Store.User user = signInOld();
        synchronized (backend.store) {
            // Eleven unused coupons fill one page of 10 and leave one for the next page.
            for (int i = 0; i < 11; i++) {
                backend.store.giveCoupon(user, "2");
            }
            // Setting usedBy marks this coupon used, and a deadtime just before now marks the next
            // one expired; both are set by reflection on the coupons giveCoupon returns.
            ReflectionHelpers.setField(backend.store.giveCoupon(user, "1"), "usedBy", "20001");
            ReflectionHelpers.setField(backend.store.giveCoupon(user, "3"), "deadtime", Store.now() - 1);
        }
        MyWalletActivity wallet = open(MyWalletActivity.class);
        waitUntil(() -> texts(root(wallet)).contains("11张"));
        click(wallet, R.id.ll_coupons);
        // The intent the wallet queued is taken and replayed by hand with buildActivity, so the
        // test controls when the screen is created and when it resumes.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CouponActivity.class.getName(), intent.getComponent().getClassName());
        // the screen asks for page 1 on creation and again on resume: both answers are in before
        // the next page is asked for
        ActivityController<CouponActivity> screen = Robolectric.buildActivity(CouponActivity.class, intent).create();
        CouponActivity coupons = screen.get();
        RecyclerView list = coupons.findViewById(R.id.recyclerview);
        CouponsAdapter rows = (CouponsAdapter) list.getAdapter();
        // Created but not yet resumed: the first page from creation holds 10 rows.
        waitUntil(() -> rows.getData().size() == 10);
        List<UserCouponVO> first = rows.getData();
        screen.start().resume().visible();
        // The resume reload replaces the adapter's list, so waiting for a different list object
        // shows the second answer is in before load-more is triggered.
        waitUntil(() -> rows.getData() != first);
        assertTrue(texts(root(coupons)).contains("未使用(11)\n已使用(1)\n已过期(1)"));
        assertTrue("no loading dialog is left", ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertTrue(texts(list).startsWith("¥5\n无门槛\n咨询立减券\n有效期至"));
        ((SmartRefreshLayout) coupons.findViewById(R.id.refreshLayout)).autoLoadmore();
        // Loading more fetches page 2, which adds the eleventh unused coupon.
        waitUntil(() -> rows.getData().size() == 11);

        click(coupons, R.id.rl_used);
        waitUntil(() -> rows.getData().size() == 1 && rows.getData().get(0).getTitle().equals("新用户专享券"));
        // The used tab lists the coupon given with type "1", with status 2.
        assertEquals("used", 2, rows.getData().get(0).getStatus());
        click(coupons, R.id.rl_outdate);
        waitUntil(() -> rows.getData().size() == 1 && rows.getData().get(0).getTitle().equals("网约律师抵用券"));
        // The expired tab lists the coupon whose deadtime passed, with status 1.
        assertEquals("expired", 1, rows.getData().get(0).getStatus());
    }

    @Test
    public void aCodeIsRedeemedOnceForItsCouponAndUnknownOrUsedCodesShowATip() throws Exception {
        Store.User user = signInOld();
        ActivityController<CouponActivity> list = Robolectric.buildActivity(CouponActivity.class).setup();
        CouponActivity coupons = list.get();
        click(coupons, R.id.tv_title_right);
        MyExChangeActivity redeem = next(MyExChangeActivity.class);

        type(redeem, R.id.et_code, "fqnew2024");
        click(redeem, R.id.tv_exchange);
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_exchange_title) != null);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).startsWith("兑换成功\n¥10\n新用户专享券\n有效期至"));
        // A successful redeem clears the code field, so the next code is typed into an empty
        // field.
        assertEquals("", ((android.widget.EditText) redeem.findViewById(R.id.et_code)).getText().toString());
        assertEquals(1, backend.store.coupons.stream().filter(c -> c.title.equals("新用户专享券") && isOwnedBy(c, user)).count());
        // back on the coupons, the new one is listed
        list.pause().resume();
        // Pausing and resuming the list reloads it, and the unused count now includes the redeemed
        // coupon.
        waitUntil(() -> texts(root(coupons)).contains("未使用(1)") && texts(root(coupons)).contains("新用户专享券"));

        // a per-user code serves this user once
        type(redeem, R.id.et_code, "FQNEW2024");
        click(redeem, R.id.tv_exchange);
        waitUntil(() -> texts(root(redeem)).contains("该兑换码已失效"));
        type(redeem, R.id.et_code, "NOSUCHCODE");
        click(redeem, R.id.tv_exchange);
        waitUntil(() -> texts(root(redeem)).contains("请输入正确兑换码"));

        // a one-time code serves its first user only
        type(redeem, R.id.et_code, "NET50A7K2");
        click(redeem, R.id.tv_exchange);
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_exchange_title) != null
                && ShadowDialog.getLatestDialog().isShowing() && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("网约律师抵用券"));
        // Signing in again and redeeming from a newly opened screen shows the code refused once
        // its first user has it.
        signInOld();
        MyExChangeActivity other = open(MyExChangeActivity.class);
        type(other, R.id.et_code, "NET50A7K2");
        click(other, R.id.tv_exchange);
        waitUntil(() -> texts(root(other)).contains("该兑换码已失效"));
    }

    /**
     * Reads the coupon's owner uid by reflection and compares it with the user's.
     */
    private static boolean isOwnedBy(Store.Coupon c, Store.User user) {
        return user.uid.equals(ReflectionHelpers.getField(c, "uid"));
    }
}
