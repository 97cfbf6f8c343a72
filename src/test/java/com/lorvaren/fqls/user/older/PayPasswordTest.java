/*
 * Sets a first pay password from the balance screen. With no pay password stored, the withdraw
 * button leads to PasswordActivity and then ConfimPasswordActivity, where the two six-digit
 * entries are compared. A mismatch leaves the confirm screen open with a toast, and a match saves
 * the password through the server and finishes the screen.
 */
package com.lorvaren.fqls.user.older;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.ui.activity.ConfimPasswordActivity;
import com.lorvaren.fqls.user.ui.activity.MyBalanceActivity;
import com.lorvaren.fqls.user.ui.activity.PasswordActivity;
import com.lorvaren.fqls.user.util.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class PayPasswordTest extends OlderTestSupport {

    @Test
    public void aPayPasswordIsSetWithTwoMatchingEntriesBeforeTheFirstWithdrawal() throws Exception {
        Store.User user = signInOld();
        // The withdraw button only enables once the balance screen's own load shows money, so the
        // account is credited first.
        credit(user, 50, "退款");
        MyBalanceActivity balance = open(MyBalanceActivity.class);
        waitUntil(() -> balance.findViewById(R.id.tv_withdraw).isEnabled());
        click(balance, R.id.tv_withdraw);

        PasswordActivity first = next(PasswordActivity.class);
        press(first.findViewById(R.id.keyboard_view), "246810");
        ConfimPasswordActivity second = next(ConfimPasswordActivity.class);
        // The second entry differs from the first only in its last digit: 246811 against 246810.
        press(second.findViewById(R.id.keyboard_view), "246811");
        click(second, R.id.tv_confim);
        assertEquals("两次密码不一致", toast());
        assertFalse(second.isFinishing());

        // delete the last digit and enter the matching one
        press(second.findViewById(R.id.keyboard_view), "x0");
        // After "x0" the entry reads 246811, then 24681, then 246810, which matches the first.
        click(second, R.id.tv_confim);
        // The screen finishes only after the server has answered, so the toast is checked after
        // this wait.
        waitUntil(second::isFinishing);
        assertEquals("密码设置成功", toast());
        // the server's user (stored by the screen) now has one
        assertNotNull(UserManager.getUser(RuntimeEnvironment.getApplication()).getPay_password());
    }
}
