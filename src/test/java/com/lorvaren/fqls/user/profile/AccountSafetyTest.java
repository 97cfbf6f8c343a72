/*
 * Drives the account-and-safety screens end to end against the in-process backend and checks both
 * what the UI shows and what the backend's store records. Each test signs a fresh user in and
 * walks from the settings screen into the account screen. The phone tests go through the
 * replace-phone form, read the sent codes back out of the store, and compare the stored phone. The
 * real-name tests submit an application and wait for the status written into the saved user. Every
 * test must call openAccountAndSafety first, since it sets the safety and user fields the rest
 * reads.
 */
package com.lorvaren.fqls.user.profile;

import android.widget.EditText;
import android.widget.TextView;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.constant.IntentKeys;
import com.lorvaren.fqls.user.ui.activity.my.setting.AccountNumberAndSafeActivity;
import com.lorvaren.fqls.user.ui.activity.my.setting.PhoneActivity;
import com.lorvaren.fqls.user.ui.activity.my.setting.ReplacePhoneActivity;
import com.lorvaren.fqls.user.ui.activity.my.setting.SettingActivity;
import com.lorvaren.fqls.user.ui.activity.my.setting.VerifiedActivity;
import com.lorvaren.fqls.user.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AccountSafetyTest extends ProfileTestSupport {

    /**
     * Counter shared by every test of the class in one run, so each call of newPhone yields a
     * different number.
     */
    private static int phones;

    private AccountNumberAndSafeActivity safety;
    /**
     * Taken from the backend store's user map by the uid saved in preferences; the tests read its
     * fields directly after server actions, such as phone after a change.
     */
    private Store.User user;

    private void openAccountAndSafety() {
        SettingActivity settings = fromDrawer(R.id.txt_setting, SettingActivity.class);
        user = backend.store.users.get(PreferenceUtils.getUser(settings, IntentKeys.user, "").getUid());
        tap(settings.findViewById(R.id.cil_safe));
        safety = next(AccountNumberAndSafeActivity.class);
    }

    /** Opens the phone change form, asks for both codes and types the new number. */
    private ReplacePhoneActivity askBothCodes(String newPhone) {
        tap(safety.findViewById(R.id.cil_phone));
        PhoneActivity phone = next(PhoneActivity.class);
        tap(phone.findViewById(R.id.btn_replace_phone));
        ReplacePhoneActivity form = next(ReplacePhoneActivity.class);
        // The new number is typed before its code button is tapped, because the code read later is
        // the one the backend recorded for that typed number.
        tap(form.findViewById(R.id.btn_get_now_code));
        ((EditText) form.findViewById(R.id.edt_new_phone)).setText(newPhone);
        tap(form.findViewById(R.id.btn_get_new_code));
        // Both buttons count down once the codes are sent.
        waitUntil(() -> !form.findViewById(R.id.btn_get_now_code).isClickable()
                && !form.findViewById(R.id.btn_get_new_code).isClickable());
        return form;
    }

    private static String newPhone() {
        // Eight digits follow 138: the counter plus the last three digits of nanoTime shifted four
        // places. For example, phones becoming 1 with nanoTime ending in 123 gives 1 + 1230000, so
        // "13801230001". The counter keeps numbers apart within a run and the time part varies
        // between runs.
        return String.format("138%08d", ++phones + (int) (System.nanoTime() % 1000) * 10000);
    }

    @Test
    public void phoneChangesWithCodesForTheOldAndTheNewNumber() {
        openAccountAndSafety();
        String oldPhone = user.phone, newPhone = newPhone();
        assertTrue(texts(safety.getWindow().getDecorView()).contains(oldPhone));
        ReplacePhoneActivity form = askBothCodes(newPhone);

        ((EditText) form.findViewById(R.id.edt_now_code)).setText(backend.store.codeSent(oldPhone, "3"));
        ((EditText) form.findViewById(R.id.edt_new_code)).setText(backend.store.codeSent(newPhone, "2"));
        tap(form.findViewById(R.id.btn_finish));
        waitUntil(() -> "手机号更换成功".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(newPhone, user.phone);
        assertTrue(safety.isFinishing()); // back to the home screen
        // The saved user in preferences changes later than the server record, so the test waits
        // for it before reopening the account screen to see the new number shown.
        waitUntil(() -> newPhone.equals(PreferenceUtils.getUser(safety, IntentKeys.user, "").getPhone()));
        tap(again(R.id.txt_setting, SettingActivity.class).findViewById(R.id.cil_safe));
        assertTrue(texts(next(AccountNumberAndSafeActivity.class).getWindow().getDecorView()).contains(newPhone));
    }

    @Test
    public void phoneChangeNeedsBothCodes() {
        openAccountAndSafety();
        String oldPhone = user.phone, newPhone = newPhone();
        ReplacePhoneActivity form = askBothCodes(newPhone);
        EditText oldCode = form.findViewById(R.id.edt_now_code), newCode = form.findViewById(R.id.edt_new_code);

        oldCode.setText(backend.store.codeSent(oldPhone, "3"));
        tap(form.findViewById(R.id.btn_finish));
        // With the new code left empty the form refuses at once, so the toast is asserted without
        // waiting.
        assertEquals(form.getString(R.string.toast_please_input_code), ShadowToast.getTextOfLatestToast());

        // Picks a code that can never match: "000000" unless that is the real one, then "111111".
        // A real code of "482913" gives "000000".
        newCode.setText("000000".equals(backend.store.codeSent(newPhone, "2")) ? "111111" : "000000");
        tap(form.findViewById(R.id.btn_finish));
        waitUntil(() -> "新手机号验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(oldPhone, user.phone);

        // The refusal used up neither code: the right one now changes the phone.
        newCode.setText(backend.store.codeSent(newPhone, "2"));
        tap(form.findViewById(R.id.btn_finish));
        waitUntil(() -> newPhone.equals(user.phone));
    }

    @Test
    public void realNameApplicationIsShownAndReviewed() {
        openAccountAndSafety();
        assertTrue(texts(safety.getWindow().getDecorView()).contains("未认证"));
        tap(safety.findViewById(R.id.cil_real_name));
        VerifiedActivity verified = next(VerifiedActivity.class);
        ((EditText) verified.findViewById(R.id.edt_name)).setText("张三");
        ((EditText) verified.findViewById(R.id.edt_number)).setText("11010519491231002X");
        tap(verified.findViewById(R.id.btn_verified));
        // The ID card text view exists only once the screen shows the submitted application, so
        // its appearance marks the end of the request.
        waitUntil(() -> verified.findViewById(R.id.txt_id_card) != null);

        assertEquals("认证成功", ShadowToast.getTextOfLatestToast());
        assertEquals("张三", ((TextView) verified.findViewById(R.id.txt_name)).getText().toString());
        assertEquals("11010519491231002X", ((TextView) verified.findViewById(R.id.txt_id_card)).getText().toString());
        // The account screen, still alive underneath, now shows "认证中" where it showed "未认证".
        assertTrue(texts(safety.getWindow().getDecorView()).contains("认证中"));
        // The server reviews the application when the home screen reloads the user; the number is valid.
        waitUntil(() -> "1".equals(PreferenceUtils.getUser(safety, IntentKeys.user, "").getAuthstatus()));
        // The backend also keeps the submitted name on its user record.
        assertEquals("张三", user.rname);
    }

    @Test
    public void applicationWithAWrongCheckDigitIsRefusedAndMayBeMadeAgain() {
        openAccountAndSafety();
        tap(safety.findViewById(R.id.cil_real_name));
        VerifiedActivity verified = next(VerifiedActivity.class);
        ((EditText) verified.findViewById(R.id.edt_name)).setText("");
        tap(verified.findViewById(R.id.btn_verified));
        // An empty name is refused on the screen itself, so no wait is needed.
        assertEquals(verified.getString(R.string.toast_input_not_empty_data), ShadowToast.getTextOfLatestToast());

        ((EditText) verified.findViewById(R.id.edt_name)).setText("李四");
        ((EditText) verified.findViewById(R.id.edt_number)).setText("110105194912310021");
        tap(verified.findViewById(R.id.btn_verified));
        waitUntil(() -> "3".equals(PreferenceUtils.getUser(safety, IntentKeys.user, "").getAuthstatus()));

        tap(again(R.id.txt_setting, SettingActivity.class).findViewById(R.id.cil_safe));
        AccountNumberAndSafeActivity reopened = next(AccountNumberAndSafeActivity.class);
        // Reopened, the account screen shows "未认证" again and the real-name screen offers its
        // submit button, so a new application can be made.
        assertTrue(texts(reopened.getWindow().getDecorView()).contains("未认证"));
        tap(reopened.findViewById(R.id.cil_real_name));
        assertTrue(next(VerifiedActivity.class).findViewById(R.id.btn_verified).isShown());
    }
}
