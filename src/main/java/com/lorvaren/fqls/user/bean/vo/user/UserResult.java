/*
 * Read-only answer carrying the user; ApiService returns it from login, profile, pay-password and
 * withdrawal calls.
 */
package com.lorvaren.fqls.user.bean.vo.user;

import com.lorvaren.fqls.user.bean.vo.base.BaseResult;

/**
 * An answer that carries the (updated) user.
 */
public class UserResult extends BaseResult {

    private UserVO user;

    public UserVO getUser() {
        return user;
    }
}
