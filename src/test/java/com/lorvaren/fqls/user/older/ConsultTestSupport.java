/*
 * Shared helpers for the older consultation tests: they seed orders straight into the backend's
 * store under its lock, fetch the same order back through the app's API as the screens receive it,
 * and drive list rows, popups and started screens. The helpers that click run shadowIdle
 * afterwards so queued main-thread work finishes before the test reads the screen.
 */
package com.lorvaren.fqls.user.older;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import com.lorvaren.fqls.user.bean.vo.instantvoice.InstantvoiceVO;
import com.lorvaren.fqls.user.util.UserManager;

import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the tests of the older consultation screens share: consultations in a state, rows, popups. */
abstract class ConsultTestSupport extends OlderTestSupport {

    /** A voice order of this user that lawyer 501 took (seniority 1: 13 yuan a minute), in this state; billed for a minute from 6 on. */
    static Store.Order order(Store.User user, int state) {
        synchronized (backend.store) {
            Store.Order o = backend.store.newOrder(user, "1");
            o.catid = "101";
            o.years = 1;
            o.lawyerid = "501";
            o.latitude = 39.9155;
            o.longitude = 116.4120;
            o.province = "北京市";
            o.city = "北京市";
            o.address = "东城区";
            // Only states 6, 4 and 3 get call times and fees; platfee 10 plus timefee 3 make the
            // 13 that the paid states record as payamount.
            if (state == 6 || state == 4 || state == 3) {
                o.starttime = Store.now() - 50;
                o.endtime = Store.now();
                o.platfee = 10;
                o.timefee = 3;
            }
            // States 4 and 3 are also marked paid, with payway "3", amount 13 and a pay time of
            // now.
            if (state == 4 || state == 3) {
                o.payway = "3";
                o.payamount = 13;
                o.paytime = Store.now();
            }
            o.state = state;
            return o;
        }
    }

    /** The consultation as the older screens get it from the server. */
    static InstantvoiceVO vo(Store.User user, Store.Order order) throws Exception {
        // session(user) supplies the signed-in request parameters and oid picks the order. The
        // call runs synchronously and its body is used without a null check, so a failed request
        // ends the test with an exception.
        Map<String, String> params = session(user);
        params.put("oid", order.orderid);
        return api().getConsultInfo(params, "FQ_GET_CONSULT_INFO").execute().body().getInstantvoiceVO();
    }

    /** Clicks the view with this id in the row at this position of the list. */
    static void clickRow(RecyclerView list, int position, int id) {
        // Scrolling first makes the adapter bind a holder for that position and the idle lets
        // layout finish; without both, findViewHolderForAdapterPosition can return null.
        list.scrollToPosition(position);
        shadowIdle();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        shadowIdle();
    }

    /** The content of the popup shown last, laid out (so that its lists have rows). */
    static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        // Measured within at most 1080 by 1920 pixels, then laid out at its measured size from the
        // top-left corner.
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        return content;
    }

    /** Clicks the view with this id in the popup shown last. */
    static void clickPopup(int id) {
        popup().findViewById(id).performClick();
        shadowIdle();
    }

    /** The user as the server has it now, stored as the older screens keep it. */
    static void refreshUser(Store.User user) throws Exception {
        // Replaces the locally saved user with the server's current copy, so screens reading
        // UserManager see changes made directly in the store.
        UserManager.saveUser(api().getUserInfo(session(user), "FQ_GET_USER_INFO").execute().body().getUser());
    }

    /** The next intent the app started, asserted to open this screen (not brought up). */
    static Intent started(Class<?> screen) {
        // Waits until some start is queued, then takes it off the queue, so a later call sees the
        // following start.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A null component would mean an implicit intent, which this helper rejects.
        assertNotNull(intent.getComponent());
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
