/*
 * Drives the recruit screen's download button twice. The first click happens while no app market
 * can be resolved and must show a toast. Then one market activity is registered with Robolectric's
 * package manager, and the second click must start a view intent aimed at that market's package.
 * The two clicks must stay in this order, because the first relies on the package manager knowing
 * no market yet.
 */
package com.lorvaren.fqls.user.messages;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.ui.activity.my.LawyerRecruitActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LawyerRecruitTest extends MessagesTestSupport {

    /** The lawyer app's page opens in an installed supported market; without one a toast says so. */
    @Test
    public void downloadOpensTheLawyerAppInAMarket() {
        LawyerRecruitActivity screen = fromDrawer("txt_recruit", LawyerRecruitActivity.class);
        screen.findViewById(R.id.btn_download).performClick();
        assertEquals("未找到可用的应用市场", ShadowToast.getTextOfLatestToast());
        // Runs the main looper's queued work from the first click now, so none of it runs after
        // the market is registered.
        shadowOf(Looper.getMainLooper()).idle();

        Intent markets = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_APP_MARKET);
        ResolveInfo market = new ResolveInfo();
        market.activityInfo = new ActivityInfo();
        market.activityInfo.packageName = "com.xiaomi.market";
        market.activityInfo.name = "com.xiaomi.market.Main";
        // The market becomes resolvable only for an intent with the MAIN action and the APP_MARKET
        // category, which is the query the screen is expected to make.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(markets, market);

        screen.findViewById(R.id.btn_download).performClick();
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("market://details?id=com.lanbaoapp.fqls.lawyer", view.getDataString());
        // The started intent is pinned to the registered activity's package, not left for the
        // system to resolve.
        assertEquals("com.xiaomi.market", view.getPackage());
    }
}
