/*
 * Contract for the redeem screen: the loader reads the code, then shows the coupon or a tip, and
 * can clear the input or hide the tip.
 */
package com.lorvaren.fqls.user.view;

import com.lorvaren.fqls.user.bean.vo.coupon.UserCouponVO;

/**
 * The redeem screen: the code typed, and the coupon got or the reason it was refused.
 */
public interface ExChangeView {

    String getCode();

    void showExchangeResult(UserCouponVO couponVO);

    void showTip(String tip);

    void clearInput();

    void hideTip();
}
