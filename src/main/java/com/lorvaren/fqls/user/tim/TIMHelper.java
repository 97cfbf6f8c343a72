/*
 * Static wrappers around the NIM AuthService. init2 starts an asynchronous login and turns its
 * three possible outcomes into EventBus Messages, while logout2 signs out without any event.
 * Callers subscribe to the Message events instead of passing a callback.
 */
package com.lorvaren.fqls.user.tim;

import android.app.Activity;
import android.os.Message;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * @description 即时通讯登录/登出; 登录结果以 EventBus 消息通知: 10107 成功, 10108 失败
 */
public class TIMHelper {

    public static void init2(Activity activity, String identifier, String sig) {
        // identifier and sig become LoginInfo's account and token. The call returns at once, and
        // one of the callbacks below runs later.
        NIMClient.getService(AuthService.class).login(new LoginInfo(identifier, sig))
                .setCallback(new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo info) {
                        post(10107);
                    }

                    @Override
                    public void onFailed(int code) {
                        post(10108);
                    }

                    // An exception during login is reported like a refusal, as 10108, so
                    // subscribers cannot tell the two apart.
                    @Override
                    public void onException(Throwable exception) {
                        post(10108);
                    }
                });
    }

    public static void logout2() {
        // No Message follows a logout.
        NIMClient.getService(AuthService.class).logout();
    }

    /**
     * A new Message each time with only what set; EventBus delivers it to subscribers of Message.
     */
    private static void post(int what) {
        Message message = new Message();
        message.what = what;
        EventBus.getDefault().post(message);
    }
}
