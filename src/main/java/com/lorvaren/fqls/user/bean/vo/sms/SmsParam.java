/*
 * Write-only request for an SMS code sent to phone; type selects the purpose, and sort_type is
 * passed along as the text given.
 */
package com.lorvaren.fqls.user.bean.vo.sms;

import com.lorvaren.fqls.user.bean.vo.base.BaseParam;

/**
 * Asks for an SMS code (type 1 login, 2 pay password).
 */
public class SmsParam extends BaseParam {

    private String phone;
    private String sort_type;
    private int type;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSort_type(String sort_type) {
        this.sort_type = sort_type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
