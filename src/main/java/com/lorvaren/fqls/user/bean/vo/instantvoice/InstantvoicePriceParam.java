/*
 * Extends the consultation request with couponid, so one object carries oid, order_type and the
 * coupon for a price request.
 */
package com.lorvaren.fqls.user.bean.vo.instantvoice;

/**
 * Asks for the price of a consultation with a coupon (0 = none).
 */
public class InstantvoicePriceParam extends InstantvoiceInfoParam {

    private int couponid;

    public void setCouponid(int couponid) {
        this.couponid = couponid;
    }
}
