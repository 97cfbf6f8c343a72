/*
 * Withdrawal from the older balance screen. withdrawScreen prepares a user with a pay password and
 * 100 yuan, reaches WithdrawActivity through the balance screen and fills in the name. The tests
 * cover a successful withdrawal, refusals by the screen and by the server, and the lock after five
 * wrong pay passwords, which is lifted by resetting the password with an SMS code. balance() reads
 * the stored user that the screens update after the server answers, and the backend store is read
 * directly for log entries.
 */
package com.lorvaren.fqls.user.older;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.ui.activity.CheckPhoneActivity;
import com.lorvaren.fqls.user.ui.activity.ConfimPasswordActivity;
import com.lorvaren.fqls.user.ui.activity.MyBalanceActivity;
import com.lorvaren.fqls.user.ui.activity.PasswordActivity;
import com.lorvaren.fqls.user.ui.activity.WithdrawActivity;
import com.lorvaren.fqls.user.ui.activity.WithdrawSuccessActivity;
import com.lorvaren.fqls.user.util.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WithdrawTest extends OlderTestSupport {

    /**
     * Set by withdrawScreen, so each test calls that before using it.
     */
    private Store.User user;

    /** A user with 100 yuan and the pay password 123456, on the withdrawal screen. */
    private WithdrawActivity withdrawScreen() throws Exception {
        user = signInOld();
        // With a pay password already set, submitting asks for it on the keypad popup instead of
        // leading to PasswordActivity as in PayPasswordTest.
        setPayPassword(user, "123456");
        credit(user, 100, "退款");
        MyBalanceActivity balance = open(MyBalanceActivity.class);
        // the stored user has no money yet: the button opens once the screen's own load is in
        waitUntil(() -> balance.findViewById(R.id.tv_withdraw).isEnabled());
        click(balance, R.id.tv_withdraw);
        WithdrawActivity withdraw = next(WithdrawActivity.class);
        type(withdraw, R.id.et_name, "张三");
        return withdraw;
    }

    private static BigDecimal balance() {
        // Reads the client's stored user, so the figure changes only when a screen has saved the
        // server's answer.
        return UserManager.getUser(RuntimeEnvironment.getApplication()).getBalance();
    }

    @Test
    public void withdrawalTakesTheAmountOffTheBalance() throws Exception {
        WithdrawActivity withdraw = withdrawScreen();
        type(withdraw, R.id.et_withdraw, "30");
        click(withdraw, R.id.tv_submit);
        // The sixth digit completes the entry, which sends the withdrawal to the server.
        press(payPasswordKeypad(), "123456");

        WithdrawSuccessActivity done = nextAfterServer(WithdrawSuccessActivity.class);
        String phone = user.phone;
        // The phone is shown with its first three characters, seven stars and everything from
        // index 10 on; an eleven-digit number keeps only its last digit after the stars.
        assertTrue(texts(root(done)).contains("¥30.00\n支付宝(" + phone.substring(0, 3) + "*******" + phone.substring(10) + ")"));
        // 100 minus 30 leaves 70.00.
        assertEquals(new BigDecimal("70.00"), balance());
        Store.BalanceLog log = backend.store.balanceLog.get(backend.store.balanceLog.size() - 1);
        // A withdrawal is logged as a negative amount with status 1, which the message calls
        // pending.
        assertEquals(-30, log.amount, 0);
        assertEquals("pending", 1, log.status);
    }

    @Test
    public void amountsOverTheBalanceOrUnderTheMinimumAreRefused() throws Exception {
        WithdrawActivity withdraw = withdrawScreen();
        // 100.01 is one cent over the 100 on screen; the warning shows while typing, before any
        // submit.
        type(withdraw, R.id.et_withdraw, "100.01");
        assertTrue(texts(root(withdraw)).contains("金额已超过提现金额"));
        click(withdraw, R.id.tv_submit);
        assertEquals("超出可提现金额", toast());

        // 9.99 is under the 10 yuan minimum.
        type(withdraw, R.id.et_withdraw, "9.99");
        click(withdraw, R.id.tv_submit);
        assertEquals("至少提现10元", toast());

        // the balance went down on the server since the screen opened: the server refuses
        type(withdraw, R.id.et_withdraw, "80");
        // The server's balance drops to 50 while the screen still holds 100, so 80 passes the
        // screen's own check and only the server refuses it.
        credit(user, -50, "打赏");
        click(withdraw, R.id.tv_submit);
        // The earlier refusal left the same text as the latest toast, so toasts are reset to make
        // the wait see only the server's answer.
        ShadowToast.reset();
        press(payPasswordKeypad(), "123456");
        waitUntil(() -> "超出可提现金额".equals(toast()));
        // No two-button dialog and no started screen: the refusal comes only as a toast.
        assertNull(dialog());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Exactly one -50 entry exists for this user.
        assertEquals(1, backend.store.balanceLog.stream().filter(l -> l.uid.equals(user.uid) && l.amount == -50).count());
    }

    @Test
    public void fiveWrongPayPasswordsLockItUntilItIsResetWithAnSmsCode() throws Exception {
        WithdrawActivity withdraw = withdrawScreen();
        type(withdraw, R.id.et_withdraw, "20");
        click(withdraw, R.id.tv_submit);
        // left counts down from 4 to 1, the tries remaining after each of the first four wrong
        // entries; "重新输入" must bring the keypad popup back for the next press.
        for (int left = 4; left >= 1; left--) {
            press(payPasswordKeypad(), "111111");
            final String wrong = "支付密码错误, 还可以输入" + left + "次";
            waitUntil(() -> dialog() != null && dialog().isShowing() && wrong.equals(dialogText(R.id.tv_content)));
            assertEquals("重新输入", dialogText(R.id.tv_left));
            dialog().findViewById(R.id.tv_left).performClick();
        }
        // The fifth wrong entry locks the pay password.
        press(payPasswordKeypad(), "111111");
        waitUntil(() -> dialog().isShowing() && dialogText(R.id.tv_content).contains("已锁定"));
        dialog().findViewById(R.id.tv_right).performClick();
        // locked: the right password is refused too
        click(withdraw, R.id.tv_submit);
        // While locked even the right password is refused, and the balance stays at 100.00.
        press(payPasswordKeypad(), "123456");
        waitUntil(() -> dialog().isShowing() && dialogText(R.id.tv_content).startsWith("支付密码已锁定"));
        assertEquals(new BigDecimal("100.00"), balance());

        // 忘记密码: verify the phone by SMS code and set a new pay password
        assertEquals("忘记密码", dialogText(R.id.tv_left));
        dialog().findViewById(R.id.tv_left).performClick();
        CheckPhoneActivity check = next(CheckPhoneActivity.class);
        click(check, R.id.tv_get_code);
        waitUntil(() -> "验证码已发送".equals(toast()));
        // codeSent returns the code the backend recorded for this phone and the "paypwd" purpose.
        type(check, R.id.et_code, backend.store.codeSent(user.phone, "paypwd"));
        click(check, R.id.tv_next);
        // PasswordActivity starts only after the server has accepted the code.
        PasswordActivity first = nextAfterServer(PasswordActivity.class);
        press(first.findViewById(R.id.keyboard_view), "654321");
        ConfimPasswordActivity second = next(ConfimPasswordActivity.class);
        press(second.findViewById(R.id.keyboard_view), "654321");
        click(second, R.id.tv_confim);
        waitUntil(second::isFinishing);
        assertEquals("密码设置成功", toast());

        // the lock is lifted
        click(withdraw, R.id.tv_submit);
        press(payPasswordKeypad(), "654321");
        nextAfterServer(WithdrawSuccessActivity.class);
        // 100 minus the 20 typed earlier leaves 80.00.
        assertEquals(new BigDecimal("80.00"), balance());
    }
}
