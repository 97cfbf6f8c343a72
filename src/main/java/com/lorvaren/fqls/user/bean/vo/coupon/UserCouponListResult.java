/*
 * One page of the user's coupons, plus paging totals and counts of unused, used and expired
 * coupons, all from the same answer as BaseResult's status.
 */
package com.lorvaren.fqls.user.bean.vo.coupon;

import com.lorvaren.fqls.user.bean.vo.base.BaseResult;

import java.util.List;

/**
 * One page of the user's coupons with the counts per state.
 */
public class UserCouponListResult extends BaseResult {

    /**
     * Null unless the answer filled it, so check it before iterating.
     */
    private List<UserCouponVO> couponList;
    private int total_count;
    private int total_page;
    private int unused_count;
    private int used_count;
    private int expired_count;

    public List<UserCouponVO> getCouponList() {
        return couponList;
    }

    public int getTotal_count() {
        return total_count;
    }

    public int getTotal_page() {
        return total_page;
    }

    public int getUnused_count() {
        return unused_count;
    }

    public int getUsed_count() {
        return used_count;
    }

    public int getExpired_count() {
        return expired_count;
    }
}
