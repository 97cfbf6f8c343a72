/*
 * Helpers shared by the tests of the older screens, on top of AppTestSupport's backend, sign-in
 * and waits. signInOld and setPayPassword call the backend synchronously through the app's own
 * Retrofit ApiService and save the returned user with UserManager, which is where the older
 * screens read it. credit changes a balance directly in the backend store under its lock. The
 * remaining helpers drive the UI: pressing keys on a KeyboardView keypad, clicking and letting
 * posted work run, and finding the latest toast, popup keypad, two-button dialog or started
 * screen.
 */
package com.lorvaren.fqls.user.older;

import android.app.Activity;
import android.app.Dialog;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvaren.fqls.user.AppTestSupport;
import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.network.RetrofitClient;
import com.lorvaren.fqls.user.network.api.ApiService;
import com.lorvaren.fqls.user.util.UserManager;

import com.netease.nim.uikit.business.session.activity.ConfimDialog;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.Store;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests of the older screens share: an older-model login and the pay-password keypad. */
abstract class OlderTestSupport extends AppTestSupport {

    /** A new account, logged in and stored as the older screens keep their user (UserManager). */
    static Store.User signInOld() throws Exception {
        // signIn creates the server account; getUserInfo then fetches the app's user bean with the
        // same uid and ucode, and execute() runs the call on the test thread.
        Store.User user = signIn();
        UserManager.saveUser(api().getUserInfo(session(user), "FQ_GET_USER_INFO").execute().body().getUser());
        return user;
    }

    /** Sets the user's first pay password through the server (on the test thread). */
    static void setPayPassword(Store.User user, String password) throws Exception {
        // session returns a new map each time, so adding the password here changes no other call's
        // parameters.
        Map<String, String> params = session(user);
        params.put("newPayPassword", password);
        // Saving the returned user makes the stored copy carry the new pay password before any
        // screen opens.
        UserManager.saveUser(api().updatePayPassword(params, "FQ_USER_UPDATE_PAY_PASSWORD").execute().body().getUser());
    }

    static ApiService api() {
        // A new ApiService proxy is made on each call from the shared RetrofitClient instance.
        return RetrofitClient.getInstance().create(ApiService.class);
    }

    static Map<String, String> session(Store.User user) {
        // uid and ucode together are the session every call from these helpers sends.
        Map<String, String> params = new HashMap<>();
        params.put("uid", user.uid);
        params.put("ucode", user.ucode);
        return params;
    }

    static void credit(Store.User user, double amount, String memo) {
        // The backend answers the app's calls on other threads, so store changes are made under
        // the store's lock; a negative amount takes money off, as WithdrawTest does with -50.
        synchronized (backend.store) {
            backend.store.changeBalance(user, amount, memo, 2);
        }
    }

    /** Presses keys on a pay-password keypad (R.xml.keyboard: 10..90, 0 is 100, 110 deletes): digits, or x to delete. */
    static void press(KeyboardView keypad, String keys) {
        // The listener is read by reflection through getOnKeyboardActionListener, and onRelease is
        // called directly as if each key had been let go.
        KeyboardView.OnKeyboardActionListener listener = ReflectionHelpers.callInstanceMethod(keypad, "getOnKeyboardActionListener");
        for (char c : keys.toCharArray()) {
            // Key codes worked through: '3' gives 30, '9' gives 90, '0' gives 100 and 'x' gives
            // 110; any other character is not checked and goes through (c - '0') * 10.
            listener.onRelease(c == 'x' ? 110 : c == '0' ? 100 : (c - '0') * 10);
        }
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // The click may post work, so the helper waits before returning.
        shadowIdle();
    }

    static void shadowIdle() {
        // The condition always holds, so the wait ends at its first check; callers use it to let
        // pending work settle.
        waitUntil(() -> true);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The next screen the app starts, once the server's answer has started it. */
    static <T extends Activity> T nextAfterServer(Class<T> screen) {
        // peekNextStartedActivity does not take the intent off the queue, so next(screen) can
        // still take and check it.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next(screen);
    }

    /** The pay-password popup that is showing: its keypad. */
    static KeyboardView payPasswordKeypad() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup is asserted to be showing before its keypad is read, so a closed popup fails
        // here rather than on a later key press.
        assertTrue("the pay password popup shows", popup.isShowing());
        return popup.getContentView().findViewById(R.id.keyboard_view);
    }

    /** The last two-button dialog shown (the loading dialogs are left out). */
    static Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from the newest dialog backward, so the latest ConfimDialog wins and other dialogs
        // such as loading ones are skipped.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i) instanceof ConfimDialog) {
                return shown.get(i);
            }
        }
        // Null when no two-button dialog has been shown; WithdrawTest asserts on this.
        return null;
    }

    static String dialogText(int id) {
        // dialog() can be null, so this is only called once a dialog is known to show.
        return ((TextView) dialog().findViewById(id)).getText().toString();
    }

    static <T extends Activity> T open(Class<T> screen) {
        // setup takes the screen through its start-up lifecycle to resumed and visible.
        return Robolectric.buildActivity(screen).setup().get();
    }

    static View root(Activity screen) {
        // The decor view spans the whole window, so texts(root(...)) covers every view on the
        // screen.
        return screen.getWindow().getDecorView();
    }
}
