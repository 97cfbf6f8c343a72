/*
 * Checks the settings screen's other entries against the in-process backend. The rich-text pages
 * load the server's text for each type into a WebView, and the version screen compares the server
 * release and hands the download to the system DownloadManager. Feedback is stored under the user
 * and then leads to the coupon list, and log off clears the saved user. Each test starts with
 * fromDrawer on the settings entry and keeps using that settings activity as later screens open
 * over it. Results are read through Robolectric shadows.
 */
package com.lorvaren.fqls.user.profile;

import android.app.DownloadManager;
import android.content.Context;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.constant.IntentKeys;
import com.lorvaren.fqls.user.ui.activity.RichTextActivity;
import com.lorvaren.fqls.user.ui.activity.login.LoginActivity;
import com.lorvaren.fqls.user.ui.activity.my.setting.AboutFqActivity;
import com.lorvaren.fqls.user.ui.activity.my.setting.FeedbackActivity;
import com.lorvaren.fqls.user.ui.activity.my.setting.SettingActivity;
import com.lorvaren.fqls.user.ui.activity.my.setting.UserGuideActivity;
import com.lorvaren.fqls.user.ui.activity.my.setting.VersionUpdateActivity;
import com.lorvaren.fqls.user.ui.activity.my.wallet.CouponActivity;
import com.lorvaren.fqls.user.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingPagesTest extends ProfileTestSupport {

    private static String page(RichTextActivity page) {
        // The page text arrives from the server later, so it waits for the first
        // loadDataWithBaseURL call before reading its data.
        waitUntil(() -> shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadDataWithBaseURL() != null);
        return shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
    }

    private static String title(RichTextActivity page) {
        return ((TextView) page.findViewById(R.id.txt_title_title)).getText().toString();
    }

    @Test
    public void guideAboutAndLegalPagesShowTheServersTextForEachType() {
        SettingActivity settings = fromDrawer(R.id.txt_setting, SettingActivity.class);
        tap(settings.findViewById(R.id.cil_guide));
        UserGuideActivity guide = next(UserGuideActivity.class);
        tap(guide.findViewById(R.id.cil_lawyers));
        RichTextActivity page = next(RichTextActivity.class);
        assertEquals(settings.getString(R.string.user_guide_net_about_lawyer), title(page));
        // The store's words map is keyed by page type; each page shows the text stored under its
        // key, "3" here, then "6" and "4" below.
        assertEquals(backend.store.words.get("3"), page(page));

        // Settings is still alive under the pages opened over it, so its entries can be tapped
        // again.
        tap(settings.findViewById(R.id.cil_about));
        tap(next(AboutFqActivity.class).findViewById(R.id.cil_contact_us));
        page = next(RichTextActivity.class);
        assertEquals(settings.getString(R.string.contact_us), title(page));
        assertEquals(backend.store.words.get("6"), page(page));

        tap(settings.findViewById(R.id.cil_legal_provisions));
        assertEquals(backend.store.words.get("4"), page(next(RichTextActivity.class)));
    }

    @Test
    public void newerServerVersionIsDownloadedBySystemDownloads() {
        SettingActivity settings = fromDrawer(R.id.txt_setting, SettingActivity.class);
        tap(settings.findViewById(R.id.cil_version_update));
        VersionUpdateActivity update = next(VersionUpdateActivity.class);
        // The update button shows only once the server's answer has arrived.
        waitUntil(() -> update.findViewById(R.id.btn_update).isShown());
        assertTrue(texts(update.getWindow().getDecorView()).contains("发现新版本：" + backend.store.release.name));

        tap(update.findViewById(R.id.btn_update));
        ShadowDownloadManager downloads = shadowOf((DownloadManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE));
        // Exactly one request, whose URI ends with the release's file path; the screen then
        // finishes.
        assertEquals(1, downloads.getRequestCount());
        assertTrue(shadowOf(downloads.getRequest(0)).getUri().toString()
                .endsWith(backend.store.release.filepath));
        assertTrue(update.isFinishing());

        // Once the app is as new as the server's release, the screen says so and downloads nothing.
        Store.Release latest = backend.store.release;
        // The release is replaced by one with only version "1" set and restored in finally, so
        // later code sees the original even if an assertion fails.
        backend.store.release = new Store.Release();
        backend.store.release.version = "1";
        try {
            tap(settings.findViewById(R.id.cil_version_update));
            VersionUpdateActivity current = next(VersionUpdateActivity.class);
            waitUntil(() -> current.findViewById(R.id.btn_update).isShown());
            assertTrue(texts(current.getWindow().getDecorView()).contains(settings.getString(R.string.current_new_version)));
            tap(current.findViewById(R.id.btn_update));
            // Still one request: tapping the button now downloads nothing.
            assertEquals(1, downloads.getRequestCount());
        } finally {
            backend.store.release = latest;
        }
    }

    @Test
    public void feedbackIsSentThenTheCouponListIsOffered() {
        SettingActivity settings = fromDrawer(R.id.txt_setting, SettingActivity.class);
        String uid = PreferenceUtils.getUser(settings, IntentKeys.user, "").getUid();
        tap(settings.findViewById(R.id.cil_feedback));
        FeedbackActivity feedback = next(FeedbackActivity.class);
        tap(feedback.findViewById(R.id.btn_submit));
        // Empty feedback is refused on the screen, so the toast is asserted without waiting.
        assertEquals(feedback.getString(R.string.toast_feedback_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.edt_feedback)).setText("希望增加夜间咨询时段");
        tap(feedback.findViewById(R.id.btn_submit));
        waitUntil(() -> "感谢您的反馈".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(feedback.getString(R.string.dialog_content_feedback), alertMessage());
        // The backend keeps feedback per uid, in the order received.
        assertEquals("希望增加夜间咨询时段", backend.store.feedback.get(uid).get(0));
        // Confirming the alert opens the coupon list and closes the feedback screen.
        confirm();
        started(CouponActivity.class);
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void logOffClearsTheStoredUserAndShowsTheLogin() {
        SettingActivity settings = fromDrawer(R.id.txt_setting, SettingActivity.class);
        tap(settings.findViewById(R.id.btn_log_off));
        confirm();
        started(LoginActivity.class);
        // getUser gives null once the saved user is cleared.
        assertNull(PreferenceUtils.getUser(settings, IntentKeys.user, ""));
        assertTrue(settings.isFinishing());
        launch(LoginActivity.class); // the launcher now starts at the login screen
    }
}
