/*
 * Two text values from the server: the coupon count and the per-minute reduction.
 */
package com.lorvaren.fqls.user.bean;

/**
 * How many coupons the user holds and what they take off per minute.
 */
public class CouponPriceBean {

    private String nums;
    private String price;

    public String getNums() {
        return nums;
    }

    public String getPrice() {
        return price;
    }
}
