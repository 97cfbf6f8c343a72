/*
 * Covers the older help screens: the FAQ list filled from the server, a question opening its
 * detail page, the service phone dialog, the feedback form, and the two web-page screens with
 * their no-network panel. Results are read through Robolectric shadows: the last started intent,
 * the latest dialog and the URL a WebView last loaded.
 */
package com.lorvaren.fqls.user.older;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.constant.IntentKeys;
import com.lorvaren.fqls.user.ui.activity.BrowseActvity;
import com.lorvaren.fqls.user.ui.activity.BrowserActivity;
import com.lorvaren.fqls.user.ui.activity.FaqActivity;
import com.lorvaren.fqls.user.ui.activity.SuggestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OldHelpTest extends OlderTestSupport {

    @Test
    public void helpListsTheServersQuestionsAndCallsTheService() throws Exception {
        signInOld();
        FaqActivity help = open(FaqActivity.class);
        RecyclerView questions = help.findViewById(R.id.recyclerview);
        // The server's question list has three entries, so three rows are bound once it arrives.
        waitUntil(() -> questions.getChildCount() == 3);
        assertTrue(texts(questions).startsWith("如何发起即时语音咨询？\n咨询费用怎样计算？\n"));

        // The second row opens the detail page with id 1 under the backend's h5/problem path.
        questions.getChildAt(1).performClick();
        BrowseActvity page = next(BrowseActvity.class);
        assertTrue(texts(root(page)).contains("查看问题详情"));
        assertEquals(backend.url() + "h5/problem?id=1", loaded(page, R.id.webview));

        click(help, R.id.ll_call_service);
        Dialog call = ShadowDialog.getLatestDialog();
        assertTrue(texts(call.getWindow().getDecorView()).contains("4000000000"));
        call.findViewById(R.id.tv_call).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The call button hands the number to the dialer with ACTION_DIAL rather than placing the
        // call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    /** The form checks text and phone itself, then the server keeps the feedback with its sender. */
    @Test
    public void feedbackFromHelpIsSent() throws Exception {
        Store.User user = signInOld();
        FaqActivity help = open(FaqActivity.class);
        click(help, R.id.ll_to_suggest);
        SuggestActivity form = next(SuggestActivity.class);
        assertTrue(texts(root(form)).contains(user.phone));

        type(form, R.id.et_suggest, "好");
        click(form, R.id.btn_commit);
        // A single character is below the two-character minimum and is refused on the screen.
        assertEquals("请描述不少于2个字符的意见！", toast());
        type(form, R.id.et_suggest, "希望增加夜间咨询");
        type(form, R.id.et_phonenum, "1380013");
        click(form, R.id.btn_commit);
        // A seven-digit phone number is refused on the screen too.
        assertEquals("请输入正确的手机号！", toast());

        // Counting the stored feedback before the good submit makes that count the index of the
        // new entry.
        int sent = backend.store.userFeeds.size();
        type(form, R.id.et_phonenum, "13800138000");
        click(form, R.id.btn_commit);
        waitUntil(form::isFinishing);
        assertEquals("意见反馈成功", toast());
        Store.UserFeed feed = backend.store.userFeeds.get(sent);
        // Joining the three fields into one string shows all of them in a single failure message.
        assertEquals(user.uid + " 13800138000 希望增加夜间咨询", feed.uid + " " + feed.phone + " " + feed.txt);
    }

    /** Both web screens show the page they are given; without a network the panel shows and retries. */
    @Test
    public void webPagesShowTheirPageAndRetryWithoutNetwork() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored later in the test.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        String url = backend.url() + "h5/agreement.html";
        BrowseActvity.start(RuntimeEnvironment.getApplication(), url, "协议");
        BrowseActvity page = next(BrowseActvity.class);
        View retry = page.findViewById(R.id.ll_nonetwork);
        // With no active network the page shows the retry panel and hides the WebView.
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.webview).getVisibility());
        click(page, R.id.ll_nonetwork);
        // Retrying while still offline only shows the toast.
        assertEquals("网络异常，请检查网络！", toast());

        shadowOf(connectivity).setActiveNetworkInfo(network);
        click(page, R.id.ll_nonetwork);
        // Once the network is back, a retry hides the panel and loads the given URL.
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(url, loaded(page, R.id.webview));
        assertTrue(texts(root(page)).contains("协议"));

        // The second web screen takes its title and URL as IntentKeys extras, and its WebView id
        // is webView rather than webview.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserActivity.class)
                .putExtra(IntentKeys.title, "使用指南").putExtra(IntentKeys.url, url);
        BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
        assertTrue(texts(root(browser)).contains("使用指南"));
        assertEquals(url, loaded(browser, R.id.webView));
    }

    /**
     * Reads the URL that the WebView with this id last loaded, through its shadow.
     */
    private static String loaded(android.app.Activity screen, int id) {
        return shadowOf((WebView) screen.findViewById(id)).getLastLoadedUrl();
    }
}
