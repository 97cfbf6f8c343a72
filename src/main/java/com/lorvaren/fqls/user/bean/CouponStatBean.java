/*
 * Holds the available coupon amount as a double, unlike the text amounts elsewhere.
 */
package com.lorvaren.fqls.user.bean;

/**
 * The coupon amount available to the user.
 */
public class CouponStatBean {

    private double amount;

    public double getAmount() {
        return amount;
    }
}
