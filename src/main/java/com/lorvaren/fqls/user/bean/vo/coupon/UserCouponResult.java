/*
 * Wraps a single UserCouponVO in a result, so status and msg come with it.
 */
package com.lorvaren.fqls.user.bean.vo.coupon;

import com.lorvaren.fqls.user.bean.vo.base.BaseResult;

/**
 * An answer that carries one coupon of the user (e.g. the one a code was redeemed for).
 */
public class UserCouponResult extends BaseResult {

    private UserCouponVO coupon;

    public UserCouponVO getCoupon() {
        return coupon;
    }
}
