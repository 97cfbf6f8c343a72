/*
 * Write-only login request; push_token is sent along with phone and code, and stays null if never
 * set.
 */
package com.lorvaren.fqls.user.bean.vo.user;

import com.lorvaren.fqls.user.bean.vo.base.BaseParam;

/**
 * Logs in with phone and SMS code.
 */
public class UserLoginParam extends BaseParam {

    private String phone;
    private String code;
    private String push_token;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPush_token(String push_token) {
        this.push_token = push_token;
    }
}
