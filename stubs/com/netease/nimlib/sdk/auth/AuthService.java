/* Stand-in for the NetEase IM SDK's AuthService (not served by any registry); NIMClient gives the
 * stand-in's implementation. */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

public interface AuthService {

    AbortableFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
