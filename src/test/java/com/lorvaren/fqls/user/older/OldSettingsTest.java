/*
 * Robolectric tests of the older settings screen: its about page with the agreement link, and
 * logout. Each test signs in with signInOld, opens SetActivity, clicks a row and takes the screen
 * that starts with next(...). The agreement test also fetches the loaded URL from the test backend
 * to check the page itself. The logout test checks the dialog's two buttons, the client's stored
 * user, the server's user record and the hidden exit row that follows.
 */
package com.lorvaren.fqls.user.older;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.ui.activity.AboutActivity;
import com.lorvaren.fqls.user.ui.activity.BrowseActvity;
import com.lorvaren.fqls.user.ui.activity.SetActivity;
import com.lorvaren.fqls.user.ui.activity.login.LoginActivity;
import com.lorvaren.fqls.user.util.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OldSettingsTest extends OlderTestSupport {

    @Test
    public void aboutShowsTheVersionAndOpensTheAgreement() throws Exception {
        // The stored user is what SetActivity reads; without one the exit row is hidden, as the
        // last assertion of the logout test shows.
        signInOld();
        SetActivity settings = open(SetActivity.class);
        click(settings, R.id.ll_about);
        AboutActivity about = next(AboutActivity.class);
        assertTrue(texts(root(about)).contains("关于律友\nV1.0\n"));

        click(about, R.id.tv_privacy);
        BrowseActvity page = next(BrowseActvity.class);
        assertTrue(texts(root(page)).contains("用户服务协议"));
        // Robolectric's WebView records the requested URL rather than rendering it, so the test
        // reads it back and fetches the page itself below.
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals(backend.url() + "h5/agreement.html", url);
        try (InputStream in = new URL(url).openStream()) {
            // The "\\A" delimiter makes the scanner return the whole stream as one token, so
            // contains sees the full page.
            assertTrue(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next().contains("<h3>用户服务协议</h3>"));
        }
    }

    /** Logout asks first; the server ends the session, the stored user is removed and login shows. */
    @Test
    public void logoutClearsTheUserAndShowsLogin() throws Exception {
        Store.User user = signInOld();
        SetActivity settings = open(SetActivity.class);
        click(settings, R.id.tv_exit);
        Dialog ask = ShadowDialog.getLatestDialog();
        // Cancel must close the dialog and leave the user logged in before the real logout is
        // tried.
        ask.findViewById(R.id.tv_logout_cancel).performClick();
        assertTrue(!ask.isShowing() && UserManager.isLogin(settings));

        click(settings, R.id.tv_exit);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_logout_confirm).performClick();
        // The logout call answers asynchronously, so this waits until login has been started.
        nextAfterServer(LoginActivity.class);
        assertEquals("退出成功", toast());
        assertNull(UserManager.getUser(settings));
        // The backend cleared the user's ucode, so the old session no longer works on the server.
        assertNull(user.ucode);
        assertTrue(settings.isFinishing());

        // Without a stored user the settings offer no logout.
        assertEquals(View.GONE, open(SetActivity.class).findViewById(R.id.tv_exit).getVisibility());
    }
}
