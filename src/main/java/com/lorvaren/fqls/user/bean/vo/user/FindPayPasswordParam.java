/*
 * Write-only request proving ownership of phone with an SMS code. Filling pay_password as well
 * makes the same request set a new pay password; otherwise it stays null.
 */
package com.lorvaren.fqls.user.bean.vo.user;

import com.lorvaren.fqls.user.bean.vo.base.BaseParam;

/**
 * Checks an SMS code and, with pay_password, sets a new pay password.
 */
public class FindPayPasswordParam extends BaseParam {

    private String phone;
    private String code;
    private String pay_password;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPay_password(String pay_password) {
        this.pay_password = pay_password;
    }
}
