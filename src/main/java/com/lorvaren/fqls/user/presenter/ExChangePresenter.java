/*
 * Sends the typed redemption code, with the base info, to the exchange endpoint. On success it
 * resets the input and hands the granted coupon to the view; otherwise it passes the error text to
 * the view. The loading dialog closes on both paths.
 */
package com.lorvaren.fqls.user.presenter;

import com.lorvaren.fqls.user.bean.vo.base.BaseParam;
import com.lorvaren.fqls.user.bean.vo.coupon.UserCouponResult;
import com.lorvaren.fqls.user.network.ApiCallback;
import com.lorvaren.fqls.user.network.RetrofitClient;
import com.lorvaren.fqls.user.network.api.ApiService;
import com.lorvaren.fqls.user.util.AppConfig;
import com.lorvaren.fqls.user.util.LoadingDialog;
import com.lorvaren.fqls.user.util.RequestUtil;
import com.lorvaren.fqls.user.view.ExChangeView;

import java.util.Map;

import retrofit2.Response;

/**
 * Redeems the view's code for a coupon: shows the coupon and clears the input, or shows why the
 * server refused the code.
 */
public class ExChangePresenter {

    private final ExChangeView view;

    public ExChangePresenter(ExChangeView view) {
        this.view = view;
    }

    public void exchange() {
        BaseParam param = new BaseParam();
        param.setBaseInfo(RequestUtil.getBaseInfo());
        Map<String, String> params = RequestUtil.toMap(param);
        // The code is trimmed so spaces from typing or pasting are not sent, and getCode() must
        // not return null. An empty field is still sent, as an empty string.
        params.put("code", view.getCode().trim());
        RetrofitClient.getInstance().create(ApiService.class)
                .exchangeCoupon(params, AppConfig.getApiName("FQ_EXCHANGE_COUPON"))
                .enqueue(new ApiCallback<UserCouponResult>() {
                    @Override
                    public void onSuccess(Response<UserCouponResult> response) {
                        LoadingDialog.dismissLoading();
                        // The field is cleared before the result shows, so the same code is not
                        // left ready to be sent again.
                        view.clearInput();
                        // The coupon taken from the answer body goes to the view as it is.
                        view.showExchangeResult(response.body().getCoupon());
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        LoadingDialog.dismissLoading();
                        // Only the tip is shown and the input is kept, so the user can correct the
                        // code.
                        view.showTip(errMsg);
                    }
                });
    }
}
