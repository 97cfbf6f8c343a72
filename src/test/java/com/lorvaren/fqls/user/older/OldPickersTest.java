/*
 * Exercises three older pickers: the city and address picker backed by the place search, the
 * business category grid that returns its pick as an activity result, and the invite screen that
 * opens a market link. The address pick is observed on the EventBus by a Picks subscriber
 * registered only for the final tap.
 */
package com.lorvaren.fqls.user.older;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.amap.api.services.core.LatLonPoint;
import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.ui.activity.ChooseBusinessActivity;
import com.lorvaren.fqls.user.ui.activity.InviteLawyerActivity;
import com.lorvaren.fqls.user.ui.activity.PickCityActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OldPickersTest extends OlderTestSupport {

    /** What the city picker posts on the event bus. */
    public static class Picks {
        /**
         * Messages in the order they were received.
         */
        final List<Message> posted = new ArrayList<>();

        @Subscribe
        public void onMessage(Message message) {
            // Keeps a copy made by Message.obtain, so what and obj stay as posted even if the
            // original Message is reused.
            posted.add(Message.obtain(message));
        }
    }

    /**
     * Nearby business addresses first; a city picked from its province searches around that city,
     * a typed name narrows the search, and the picked address's point is posted (102).
     */
    @Test
    public void cityAndAddressArePickedThroughThePlaceSearch() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PickCityActivity.class)
                .putExtra("localcity", "北京市").putExtra("city", "北京市").putExtra("lat", 39.9155).putExtra("lng", 116.4120);
        PickCityActivity picker = Robolectric.buildActivity(PickCityActivity.class, intent).setup().get();
        RecyclerView addresses = picker.findViewById(R.id.recycleview);
        // The search around the given Beijing point returns four nearby addresses.
        waitUntil(() -> addresses.getChildCount() == 4);
        assertEquals("南河沿小区\n东方广场写字楼\n灯市口商务楼\n金宝街公寓\n", texts(addresses));

        click(picker, R.id.local_city);
        RecyclerView provinces = picker.findViewById(R.id.rv_citypick);
        // Tapping the current city shows the province list over the address list.
        assertEquals(View.VISIBLE, picker.findViewById(R.id.scrollview).getVisibility());
        waitUntil(() -> provinces.getChildCount() == 10);
        // The fifth province row is expanded, and its cities appear right after it in the list's
        // text.
        provinces.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.ll_province).performClick();
        waitUntil(() -> texts(provinces).contains("广东省\n广州市\n深圳市\n浙江省\n"));
        RecyclerView cities = provinces.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.rv_province);
        // Picking the first city searches around it, leaving one address and setting the city
        // label.
        cities.getChildAt(0).performClick();
        waitUntil(() -> texts(addresses).equals("北京路商务楼\n"));
        assertEquals("广州市", texts(picker.findViewById(R.id.local_city)).trim());

        type(picker, R.id.et_address, "公寓");
        // The typed name narrows that city's results to one match.
        waitUntil(() -> texts(addresses).equals("珠江新城公寓\n"));
        Picks picks = new Picks();
        // Registered only now, so the first posted message is the one the address tap sends.
        EventBus.getDefault().register(picks);
        addresses.getChildAt(0).performClick();
        assertEquals(102, picks.posted.get(0).what);
        LatLonPoint point = (LatLonPoint) picks.posted.get(0).obj;
        // The picked address's latitude, compared within a millionth of a degree.
        assertEquals(23.123, point.getLatitude(), 1e-6);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void categoryIsPickedAndReturned() {
        ChooseBusinessActivity chooser = open(ChooseBusinessActivity.class);
        RecyclerView grid = chooser.findViewById(R.id.rv_business);
        waitUntil(() -> grid.getChildCount() == 6);
        assertTrue(texts(grid).startsWith("婚姻家庭\n劳动纠纷\n合同纠纷\n"));
        // The third cell is returned as catid 3 with its name, and the screen finishes.
        grid.getChildAt(2).performClick();
        ShadowActivity result = shadowOf(chooser);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        assertEquals("合同纠纷", result.getResultIntent().getStringExtra("catname"));
        assertEquals(3, result.getResultIntent().getIntExtra("catid", 0));
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void inviteHandsTheLawyerAppsMarketLinkToTheSystem() {
        InviteLawyerActivity invite = open(InviteLawyerActivity.class);
        click(invite, R.id.iv_invite);
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The link is started as a plain ACTION_VIEW intent, leaving the system to pick an app.
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse("market://details?id=com.lorvaren.fqls.lawyer"), market.getData());
    }
}
