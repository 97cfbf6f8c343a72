/*
 * Walks the SMS-code login of the older login screen: a code is requested for a phone the store
 * does not know yet, a wrong code is refused without signing in, and the right code, read back
 * from what the store sent, signs in, saves the user locally and creates the user in the store.
 */
package com.lorvaren.fqls.user.older;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.bean.vo.user.UserVO;
import com.lorvaren.fqls.user.ui.activity.LoginActivity;
import com.lorvaren.fqls.user.util.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends OlderTestSupport {

    @Test
    public void smsCodeLoginRefusesAWrongCodeThenLogsInANewPhone() {
        String phone = "13700001234";
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.et_phonenum, phone);
        click(login, R.id.tv_sendcode);
        waitUntil(() -> "验证码已发送".equals(toast()));
        // Reads back the code the store issued for this phone under the "login" purpose.
        String code = backend.store.codeSent(phone, "login");

        // Picks a six-digit code that is sure to differ from the real one.
        type(login, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.btn_login);
        waitUntil(() -> "验证码错误".equals(toast()));
        assertFalse(login.isFinishing());
        // A refused code leaves no user saved locally.
        assertNull(UserManager.getUser(RuntimeEnvironment.getApplication()));

        type(login, R.id.et_code, code);
        click(login, R.id.btn_login);
        waitUntil(login::isFinishing);
        assertEquals("登录成功", toast());
        UserVO user = UserManager.getUser(RuntimeEnvironment.getApplication());
        assertEquals(phone, user.getPhone());
        assertNotNull(backend.store.userByPhone(phone));
        // the IM account and token the screen logs in with
        assertTrue(!user.getAccid().isEmpty() && !user.getToken().isEmpty());
    }
}
