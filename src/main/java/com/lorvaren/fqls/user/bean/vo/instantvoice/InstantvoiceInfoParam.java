/*
 * Write-only request fields oid and order_type naming one consultation; InstantvoicePriceParam
 * extends it, adding couponid.
 */
package com.lorvaren.fqls.user.bean.vo.instantvoice;

import com.lorvaren.fqls.user.bean.vo.base.BaseParam;

/**
 * Asks for one consultation.
 */
public class InstantvoiceInfoParam extends BaseParam {

    private int oid;
    private int order_type;

    public void setOid(int oid) {
        this.oid = oid;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }
}
