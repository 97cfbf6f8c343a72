/*
 * Write-only withdrawal request: amount, the target account and its holder name, withdraw_type,
 * and pay_password to authorize it.
 */
package com.lorvaren.fqls.user.bean.vo.user;

import com.lorvaren.fqls.user.bean.vo.base.BaseParam;

import java.math.BigDecimal;

/**
 * A withdrawal of balance to an account.
 */
public class AddUserWithdrawParam extends BaseParam {

    private int withdraw_type;
    /**
     * BigDecimal, so an amount like 0.1 is held exactly rather than as the nearest double.
     */
    private BigDecimal amount;
    private String account;
    private String account_name;
    private String pay_password;

    public void setWithdraw_type(int withdraw_type) {
        this.withdraw_type = withdraw_type;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public void setPay_password(String pay_password) {
        this.pay_password = pay_password;
    }
}
