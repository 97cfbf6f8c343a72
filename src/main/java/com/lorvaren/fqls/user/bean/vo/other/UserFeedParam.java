/*
 * Write-only request carrying the feedback text txt and a phone to answer on; both stay null until
 * set.
 */
package com.lorvaren.fqls.user.bean.vo.other;

import com.lorvaren.fqls.user.bean.vo.base.BaseParam;

/**
 * User feedback with a contact phone.
 */
public class UserFeedParam extends BaseParam {

    private String phone;
    private String txt;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }
}
