/*
 * Read-only user model read from UserResult. ActivityHelper reads balance through UserManager for
 * the pay dialog, and the session fields go out with later requests. A null pay_password tells a
 * screen that a pay password must be set first.
 */
package com.lorvaren.fqls.user.bean.vo.user;

import com.lorvaren.fqls.user.bean.vo.coupon.UserCouponVO;

import java.math.BigDecimal;
import java.util.List;

/**
 * The logged-in user. gender: 0 unset, 1 male, 2 female; pay_password is null while none is
 * set; rewardCouponList holds coupons given at login.
 */
public class UserVO {

    /** The session (uid and ucode) RequestUtil.getBaseInfo sends with each request. */
    private String uid;
    private String ucode;
    private String phone;
    private String nickname;
    private String avator;
    private int gender;
    private String age;
    private String accid;
    private String token;
    /**
     * BigDecimal, so compare with compareTo; equals treats 5.0 and 5.00 as different.
     */
    private BigDecimal balance;
    private int coupon_num;
    private String pay_password;
    /**
     * Coupons from login; check for null or empty before showing them.
     */
    private List<UserCouponVO> rewardCouponList;

    public String getUid() {
        return uid;
    }

    public String getUcode() {
        return ucode;
    }

    public String getPhone() {
        return phone;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvator() {
        return avator;
    }

    public int getGender() {
        return gender;
    }

    public String getAge() {
        return age;
    }

    public String getAccid() {
        return accid;
    }

    public String getToken() {
        return token;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public int getCoupon_num() {
        return coupon_num;
    }

    public String getPay_password() {
        return pay_password;
    }

    public List<UserCouponVO> getRewardCouponList() {
        return rewardCouponList;
    }
}
