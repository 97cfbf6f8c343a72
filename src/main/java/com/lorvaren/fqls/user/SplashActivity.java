/*
 * Startup screen that picks the next screen from the first-run flag and the stored user, opens it
 * and closes itself.
 */
package com.lorvaren.fqls.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lorvaren.fqls.user.constant.IntentKeys;
import com.lorvaren.fqls.user.ui.activity.IndexActivity;
import com.lorvaren.fqls.user.ui.activity.MainActivity;
import com.lorvaren.fqls.user.ui.activity.login.LoginActivity;
import com.lorvaren.fqls.user.util.PreferenceUtils;
import com.lorvaren.fqls.user.util.UserUtils;

/**
 * @description 启动页: 首次运行进入引导页, 已登录进入首页, 否则进入登录页
 */
public class SplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default of true means that, with nothing stored yet, the guide screen opens first.
        boolean firstRun = (boolean) PreferenceUtils.getValue(this, IntentKeys.isFirstLogin, true);
        // The first-run check comes before the login check; after that, a stored user leads to the
        // main screen and no user leads to login.
        Class<?> next = firstRun ? IndexActivity.class
                : UserUtils.getUser() != null ? MainActivity.class : LoginActivity.class;
        startActivity(new Intent(this, next));
        // Finishing takes the splash off the back stack, so Back from the next screen does not
        // return here.
        finish();
    }
}
