/*
 * Contract for the coupon list screen: the loader reads the tab status and page, then passes back
 * the untyped response or a failure message.
 */
package com.lorvaren.fqls.user.view;

import retrofit2.Response;

/**
 * The coupons screen: the tab (0 unused, 1 used, 2 expired) and page to load, and the page loaded
 * (a UserCouponListResult) or the failure.
 */
public interface CouponView {

    int getStatus();

    int getPageIndex();

    void onCouponsLoaded(Response response);

    void onLoadFailed(String message);
}
