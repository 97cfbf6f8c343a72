/*
 * Reads the signed-in user stored by PreferenceUtils under IntentKeys.user and exposes it whole or
 * as uid and ucode. Each getter reads preferences afresh, and the id getters return an empty
 * string when no user is stored. getUserParams fills PathConfig.shareUrl with the uid and then the
 * ucode via String.format.
 */
package com.lorvaren.fqls.user.util;

import com.lorvaren.fqls.user.bean.UserBean;
import com.lorvaren.fqls.user.constant.IntentKeys;
import com.lorvaren.fqls.user.constant.PathConfig;

public class UserUtils {
    public static UserBean getUser(){
        UserBean user = PreferenceUtils.getUser(AppUtils.getContext(), IntentKeys.user, "");
        if(user == null){
            return null;
        }
        return user;
    }
    public static String getUid(){
        UserBean user = PreferenceUtils.getUser(AppUtils.getContext(), IntentKeys.user, "");
        if(user != null){
            return user.getUid();
        }
        return "";
    }
    public static String getUcode(){
        UserBean user = PreferenceUtils.getUser(AppUtils.getContext(), IntentKeys.user, "");
        if(user != null){
            return user.getUcode();
        }
        return "";
    }

    public static String getUserParams(){
        return String.format(PathConfig.shareUrl, getUid(), getUcode());
    }
}
