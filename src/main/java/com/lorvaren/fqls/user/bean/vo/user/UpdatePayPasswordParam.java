/*
 * Write-only request carrying newPayPassword; action is a plain int passed along unchanged.
 */
package com.lorvaren.fqls.user.bean.vo.user;

import com.lorvaren.fqls.user.bean.vo.base.BaseParam;

/**
 * Sets the pay password.
 */
public class UpdatePayPasswordParam extends BaseParam {

    private String newPayPassword;
    private int action;

    public void setNewPayPassword(String newPayPassword) {
        this.newPayPassword = newPayPassword;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
