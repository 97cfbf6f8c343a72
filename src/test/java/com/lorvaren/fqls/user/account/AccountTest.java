/*
 * Drives the login, register and password-reset screens through their views against the backend.
 * Each test checks what the screens show (toasts, finishing, started activities) and what the
 * backend's store holds. Every test uses its own phone number, so accounts left by earlier tests
 * in the shared store never interfere. SMS codes are read back from the store, where the server
 * logged them.
 */
package com.lorvaren.fqls.user.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lorvaren.fqls.user.AppTestSupport;
import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.constant.IntentKeys;
import com.lorvaren.fqls.user.ui.activity.MainActivity;
import com.lorvaren.fqls.user.ui.activity.login.ForgetPasswordActivity;
import com.lorvaren.fqls.user.ui.activity.login.LoginActivity;
import com.lorvaren.fqls.user.ui.activity.login.RegisterActivity;
import com.lorvaren.fqls.user.util.PreferenceUtils;
import com.lorvaren.fqls.user.util.UserUtils;
import com.lorvaren.fqls.user.widget.CustomEditTextLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest extends AppTestSupport {

    /**
     * Counts the phones made in this class so every number is new.
     */
    private static int count;
    private String phone;

    @Before
    public void introSeen() {
        PreferenceUtils.putValue(RuntimeEnvironment.getApplication(), IntentKeys.isFirstLogin, false);
        // The nanosecond clock's last four digits followed by the counter: digits 123 with count 1
        // give 13701230001.
        phone = String.format("137%04d%04d", (int) (System.nanoTime() % 10000), ++count);
    }

    /**
     * Some fields are CustomEditTextLayout wrappers and others are plain EditText views; the cast
     * follows the view's actual type.
     */
    private static void type(Activity screen, int id, String text) {
        Object view = screen.findViewById(id);
        if (view instanceof CustomEditTextLayout) {
            ((CustomEditTextLayout) view).setText(text);
        } else {
            ((EditText) view).setText(text);
        }
    }

    private static void click(Activity screen, int id) {
        // performClick runs the handler at once; the wait then runs whatever the handler posted to
        // the main looper.
        screen.findViewById(id).performClick();
        waitUntil(() -> true);
    }

    private static void waitForToast(String text) {
        // Waits until the latest toast has exactly this text, failing after the common 15-second
        // limit.
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Asks for a code on a register or reset screen and returns the code the server logged. */
    private String requestCode(Activity screen, String type) {
        type(screen, R.id.etl_phone, phone);
        click(screen, R.id.btn_get_code);
        // Any toast counts as the request having been answered. The code is then read from the
        // store by phone and type; the tests pass "0" when registering and "1" for a reset.
        waitUntil(() -> ShadowToast.shownToastCount() > 0);
        return backend.store.codeSent(phone, type);
    }

    @Test
    public void registerWithAnSmsCodeAndTheProtocolChecked() {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.txt_register);
        RegisterActivity register = next(RegisterActivity.class);

        String code = requestCode(register, "0");
        type(register, R.id.etl_password, "abc12345");
        type(register, R.id.etl_confirm_password, "abc12345");
        type(register, R.id.edt_code, code);
        click(register, R.id.btn_register);
        // Without the protocol box ticked, the store holds no user for this phone.
        assertNull("the protocol is not agreed yet: nothing is sent", backend.store.userByPhone(phone));

        ((CheckBox) register.findViewById(R.id.cbx_read_protocol)).setChecked(true);
        // Any six digits other than the real code, switching to the other string when the real
        // code happens to be all zeros.
        type(register, R.id.edt_code, "000000".equals(code) ? "111111" : "000000");
        click(register, R.id.btn_register);
        waitForToast("验证码错误");
        // A refused code keeps the screen open for another try.
        assertFalse(register.isFinishing());

        type(register, R.id.edt_code, code);
        click(register, R.id.btn_register);
        // The screen finishing marks the registration as done; the toast and the store are checked
        // after it.
        waitUntil(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(backend.store.userByPhone(phone));
    }

    /**
     * Creates the account directly in the store, under its lock, for the tests that start from an
     * existing user.
     */
    private Store.User account(String password) {
        synchronized (backend.store) {
            return backend.store.addUser(phone, password);
        }
    }

    @Test
    public void logInRemembersThePasswordAndOpensHome() {
        account("abc12345");
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.etl_phone, phone);
        type(login, R.id.etl_password, "wrong123");
        click(login, R.id.btn_login);
        waitForToast("密码错误");
        // Peeking leaves the queue as it is; null means the failed login opened no screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        ((CheckBox) login.findViewById(R.id.cbx_remember_password)).setChecked(true);
        type(login, R.id.etl_password, "abc12345");
        click(login, R.id.btn_login);
        // On success the next screen opens only after the server answers, so the test waits for an
        // intent rather than a toast.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(phone, UserUtils.getUser().getPhone());
        // The stored user carries the server's ucode for this account.
        assertEquals(backend.store.userByPhone(phone).ucode, UserUtils.getUcode());

        // The next start goes home; the login screen, when shown, has the fields filled in.
        PreferenceUtils.removeValue(RuntimeEnvironment.getApplication(), IntentKeys.user);
        LoginActivity again = launch(LoginActivity.class);
        assertEquals(phone, ((CustomEditTextLayout) again.findViewById(R.id.etl_phone)).getText());
        // The password comes back as well, because the remember box was ticked before that login.
        assertEquals("abc12345", ((CustomEditTextLayout) again.findViewById(R.id.etl_password)).getText());
    }

    @Test
    public void anUnknownPhoneIsRefusedWithTheServersMessage() {
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.etl_phone, phone);
        type(login, R.id.etl_password, "abc12345");
        click(login, R.id.btn_login);
        waitForToast("该手机号未注册");
        // The screen stays open and shows the server's own message for a phone it does not know.
        assertFalse(login.isFinishing());
    }

    @Test
    public void resetThePasswordWithAnSmsCodeThenLogInWithIt() {
        account("old12345");
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.txt_forget_password);
        ForgetPasswordActivity forget = next(ForgetPasswordActivity.class);

        String code = requestCode(forget, "1");
        type(forget, R.id.edt_code, code);
        type(forget, R.id.etl_password, "new12345");
        type(forget, R.id.etl_confirm_password, "new12345");
        click(forget, R.id.btn_register);
        // The reset screen finishes on success, which leaves the login screen from the start of
        // the test ready to log in again.
        waitUntil(forget::isFinishing);

        type(login, R.id.etl_phone, phone);
        type(login, R.id.etl_password, "new12345");
        click(login, R.id.btn_login);
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // A stored user shows that the new password was accepted.
        assertTrue(UserUtils.getUser() != null);
    }
}
