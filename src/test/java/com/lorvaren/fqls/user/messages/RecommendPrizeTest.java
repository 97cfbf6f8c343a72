/*
 * Checks the referral screen against the fake backend. A friend first registers through the share
 * API with the user's uid, so the screen's counter shows one referral. Sharing then fails with a
 * toast while the share apps are missing. After two packages are installed, each of four platforms
 * reports success, and only the first share adds a coupon in the store. get calls the backend over
 * HTTP outside the app.
 */
package com.lorvaren.fqls.user.messages;

import android.content.pm.PackageInfo;
import android.os.Looper;
import android.widget.TextView;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.ui.activity.MainActivity;
import com.lorvaren.fqls.user.ui.activity.my.RecommendPrizeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecommendPrizeTest extends MessagesTestSupport {

    /** A friend registered through the link counts; each platform shares, the first share is rewarded. */
    @Test
    public void referralsShowAndSharesAreReported() throws Exception {
        MainActivity home = startSignedIn();
        // A friend registers on the page the shared link opens.
        String friend = "137000" + (System.nanoTime() % 90000 + 10000);
        get("api/user/sendcode?type=0&phone=" + friend);
        // The verification code is read from the store's record of what was sent to that phone for
        // type "0", the type the sendcode call asked for; a JSON status of 0 counts as success.
        assertTrue(get("api/Share/user_share?uid=" + user().uid + "&phone=" + friend + "&password=abc12345&vcode="
                + backend.store.codeSent(friend, "0")).contains("\"status\":0"));

        RecommendPrizeActivity screen = fromDrawer(home, "txt_prize", RecommendPrizeActivity.class);
        TextView number = screen.findViewById(R.id.txt_number);
        waitUntil(() -> number.getText().length() > 0);
        // One referral gives the count and reward the screen shows.
        assertEquals("已推荐1人，获得奖励10元", number.getText().toString());

        screen.findViewById(R.id.txt_share_wechat).performClick();
        assertEquals("微信未安装", ShadowToast.getTextOfLatestToast());
        // Drains the failed share's queued work before any package is installed.
        shadowOf(Looper.getMainLooper()).idle();

        // Installs these two packages in Robolectric's package manager, so the share buttons stop
        // reporting a missing app.
        for (String app : new String[] {"com.tencent.mm", "com.tencent.mobileqq"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        }
        int coupons = backend.store.coupons.size();
        String[] reported = {"分享成功，获得5元优惠券", "分享成功", "分享成功", "分享成功"};
        int[] platforms = {R.id.txt_share_wechat, R.id.txt_share_friend_circle, R.id.txt_share_qq, R.id.txt_share_sina};
        for (int i = 0; i < platforms.length; i++) {
            // Resetting per click makes shownToastCount count only this share's toasts.
            ShadowToast.reset();
            screen.findViewById(platforms[i]).performClick();
            String expected = reported[i];
            // Each share must show exactly two toasts, the latest being the reported result. The
            // first share's result differs because it earns the coupon; expected is copied because
            // the lambda cannot capture the loop index.
            waitUntil(() -> ShadowToast.shownToastCount() == 2 && expected.equals(ShadowToast.getTextOfLatestToast()));
        }
        assertEquals("only the first share is rewarded", coupons + 1, backend.store.coupons.size());
    }

    /**
     * Reads the whole body: the \A delimiter matches only at the input's start, so next() returns
     * everything, and an empty body throws NoSuchElementException.
     */
    private static String get(String path) throws Exception {
        try (InputStream in = new URL(backend.url() + path).openStream()) {
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }
}
