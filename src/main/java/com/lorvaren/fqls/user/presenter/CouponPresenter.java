/*
 * Requests one page of the user's coupons for the tab the view reports. It combines the shared
 * paging parameters with the view's status filter and routes either the result or the error text
 * back to the view. Each call is independent, because page and status are read from the view at
 * call time.
 */
package com.lorvaren.fqls.user.presenter;

import com.lorvaren.fqls.user.bean.vo.base.BasePageParam;
import com.lorvaren.fqls.user.bean.vo.coupon.UserCouponListResult;
import com.lorvaren.fqls.user.network.ApiCallback;
import com.lorvaren.fqls.user.network.RetrofitClient;
import com.lorvaren.fqls.user.network.api.ApiService;
import com.lorvaren.fqls.user.util.AppConfig;
import com.lorvaren.fqls.user.util.LoadingDialog;
import com.lorvaren.fqls.user.util.RequestUtil;
import com.lorvaren.fqls.user.view.CouponView;

import java.util.Map;

import retrofit2.Response;

/**
 * Loads the view's page of its coupon tab and closes the loading dialog when the answer comes.
 */
public class CouponPresenter {

    /**
     * Ten coupons per request, the same page size as the balance log.
     */
    private static final int PAGE_SIZE = 10;

    private final CouponView view;

    public CouponPresenter(CouponView view) {
        this.view = view;
    }

    public void getCoupons() {
        BasePageParam param = new BasePageParam();
        param.setPage(view.getPageIndex());
        param.setPage_size(PAGE_SIZE);
        param.setBaseInfo(RequestUtil.getBaseInfo());
        Map<String, String> params = RequestUtil.toMap(param);
        // status is put straight into the map, outside the parameter object, as its decimal text,
        // e.g. 2 is sent as "2".
        params.put("status", String.valueOf(view.getStatus()));
        RetrofitClient.getInstance().create(ApiService.class)
                .getUserCouponList(params, AppConfig.getApiName("FQ_GET_USER_COUPON_LIST"))
                .enqueue(new ApiCallback<UserCouponListResult>() {
                    @Override
                    public void onSuccess(Response<UserCouponListResult> response) {
                        LoadingDialog.dismissLoading();
                        // The dialog closes before the view handles the answer, and the same order
                        // holds on the failure path.
                        view.onCouponsLoaded(response);
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        LoadingDialog.dismissLoading();
                        // Unlike the balance log, the error text reaches the view here.
                        view.onLoadFailed(errMsg);
                    }
                });
    }
}
