/*
 * Keeps the logged-in user as Gson JSON under one preference key; getUser parses it on each call,
 * so login state is whatever saveUser last wrote.
 */
package com.lorvaren.fqls.user.util;

import android.content.Context;
import android.text.TextUtils;

import com.lorvaren.fqls.user.bean.vo.user.UserVO;

/**
 * The logged-in user of the older screens (UserVO), kept in the preferences.
 */
public class UserManager {

    public static final String KEY_USER = "key_new_user2.7.6";

    /** The stored user, or null when nobody is logged in. */
    public static UserVO getUser(Context context) {
        String json = (String) PreferenceUtils.getValue(context, KEY_USER, "");
        // An empty or absent value means logged out; each call parses anew and returns a new
        // UserVO.
        return TextUtils.isEmpty(json) ? null : GsonUtils.createGson().fromJson(json, UserVO.class);
    }

    public static boolean isLogin(Context context) {
        return getUser(context) != null;
    }

    /** Replaces the stored user with this one (as the server last answered it). */
    public static void saveUser(UserVO user) {
        // Overwrites the whole entry; it uses the application context, so callers need none.
        PreferenceUtils.putValue(AppUtils.getContext(), KEY_USER, GsonUtils.createGson().toJson(user));
    }
}
