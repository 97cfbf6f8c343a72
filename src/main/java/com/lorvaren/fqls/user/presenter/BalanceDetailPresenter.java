/*
 * Turns the view's current page number into a paged request for the account log and enqueues it
 * through the shared Retrofit client. The outcome goes back to the same view. The presenter keeps
 * no paging state, so the view decides which page comes next.
 */
package com.lorvaren.fqls.user.presenter;

import com.lorvaren.fqls.user.bean.vo.base.BasePageParam;
import com.lorvaren.fqls.user.bean.vo.user.UserAccountLogResult;
import com.lorvaren.fqls.user.network.ApiCallback;
import com.lorvaren.fqls.user.network.RetrofitClient;
import com.lorvaren.fqls.user.network.api.ApiService;
import com.lorvaren.fqls.user.util.AppConfig;
import com.lorvaren.fqls.user.util.LoadingDialog;
import com.lorvaren.fqls.user.util.RequestUtil;
import com.lorvaren.fqls.user.view.BalanceDetailView;

import retrofit2.Response;

/**
 * Loads the view's page of the balance log and closes the loading dialog when the answer comes.
 */
public class BalanceDetailPresenter {

    /**
     * Each request asks for 10 log entries; only the page number varies, taken from the view.
     */
    private static final int PAGE_SIZE = 10;

    private final BalanceDetailView view;

    public BalanceDetailPresenter(BalanceDetailView view) {
        this.view = view;
    }

    public void loadAccountLog() {
        BasePageParam param = new BasePageParam();
        param.setPage(view.getPageIndex());
        param.setPage_size(PAGE_SIZE);
        param.setBaseInfo(RequestUtil.getBaseInfo());
        // enqueue returns at once and the callbacks run later. Both dismiss the loading dialog, so
        // a caller is expected to have shown it before calling.
        RetrofitClient.getInstance().create(ApiService.class)
                .getUserAccountLog(RequestUtil.toMap(param), AppConfig.getApiName("FQ_GET_USER_ACCOUNT_LOG"))
                .enqueue(new ApiCallback<UserAccountLogResult>() {
                    @Override
                    public void onSuccess(Response<UserAccountLogResult> response) {
                        LoadingDialog.dismissLoading();
                        // The whole Response is passed on, leaving the view to read the body.
                        view.showAccountLog(response);
                    }

                    @Override
                    public void onFailure(String errMsg) {
                        LoadingDialog.dismissLoading();
                        // errMsg is dropped here; the view only learns that loading failed.
                        view.onLoadError();
                    }
                });
    }
}
