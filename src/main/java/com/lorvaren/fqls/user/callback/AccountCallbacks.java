/*
 * Nested listener contract for login and logout events, each passing an AccountCallbacks.
 */
package com.lorvaren.fqls.user.callback;

public interface AccountCallbacks {
    interface Listener {
        void onLogin(AccountCallbacks interest);

        void onLogout(AccountCallbacks interest);
    }
}
