/* Stand-in for the NetEase IM SDK's NIMClient (not served by any registry): serves AuthService
 * with a local login: an account and a token that are both non-empty log in (onSuccess), anything
 * else fails with code 302 (wrong account or token). There is no IM server. The outcome reaches the
 * callback set on the future, on the main thread after login() returns, unless aborted. */
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {
    private static final AuthService AUTH = new LocalAuthService();

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> service) {
        if (service == AuthService.class) {
            return (T) AUTH;
        }
        throw new IllegalArgumentException("no stand-in for " + service.getName());
    }

    private static class LocalAuthService implements AuthService {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private String account;

        @Override
        public AbortableFuture<LoginInfo> login(final LoginInfo info) {
            final boolean valid = info != null && !TextUtils.isEmpty(info.getAccount())
                    && !TextUtils.isEmpty(info.getToken());
            return new AbortableFuture<LoginInfo>() {
                private RequestCallback<LoginInfo> callback;
                private final Runnable complete = () -> {
                    if (valid) {
                        account = info.getAccount();
                    }
                    if (callback != null) {
                        if (valid) {
                            callback.onSuccess(info);
                        } else {
                            callback.onFailed(302);
                        }
                    }
                };

                {
                    handler.post(complete);
                }

                @Override
                public void setCallback(RequestCallback<LoginInfo> callback) {
                    this.callback = callback;
                }

                @Override
                public boolean abort() {
                    handler.removeCallbacks(complete);
                    return true;
                }
            };
        }

        @Override
        public void logout() {
            account = null;
        }
    }
}
