/*
 * Fetches the current user's profile with only the base info, writes it to UserManager, then gives
 * the listener the same object. No loading dialog is involved.
 */
package com.lorvaren.fqls.user.presenter;

import com.lorvaren.fqls.user.bean.vo.base.BaseParam;
import com.lorvaren.fqls.user.bean.vo.user.UserResult;
import com.lorvaren.fqls.user.listener.UserInfoListener;
import com.lorvaren.fqls.user.network.ApiCallback;
import com.lorvaren.fqls.user.network.RetrofitClient;
import com.lorvaren.fqls.user.network.api.ApiService;
import com.lorvaren.fqls.user.util.AppConfig;
import com.lorvaren.fqls.user.util.RequestUtil;
import com.lorvaren.fqls.user.util.UserManager;

import retrofit2.Response;

/**
 * Reloads the logged-in user (balance, coupons, pay password), stores it, then tells the listener.
 */
public class WalletPresenter {

    private final UserInfoListener listener;

    public WalletPresenter(UserInfoListener listener) {
        this.listener = listener;
    }

    /**
     * Each call starts a new request; overlapping calls each store and report their own answer, in
     * the order the answers arrive.
     */
    public void loadUser() {
        BaseParam param = new BaseParam();
        param.setBaseInfo(RequestUtil.getBaseInfo());
        RetrofitClient.getInstance().create(ApiService.class)
                .getUserInfo(RequestUtil.toMap(param), AppConfig.getApiName("FQ_GET_USER_INFO"))
                .enqueue(new ApiCallback<UserResult>() {
                    @Override
                    public void onSuccess(Response<UserResult> response) {
                        // Stored before the listener runs, so code that reads UserManager inside
                        // onUserUpdated already sees the new balance.
                        UserManager.saveUser(response.body().getUser());
                        listener.onUserUpdated(response.body().getUser());
                    }

                    // A failed reload leaves the stored user unchanged, and the listener is not
                    // called.
                    @Override
                    public void onFailure(String errMsg) {
                    }
                });
    }
}
