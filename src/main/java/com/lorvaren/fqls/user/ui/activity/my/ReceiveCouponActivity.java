/*
 * Shows the detail of one activity, whose id arrives in the intent under IntentKeys.sendUid, and
 * lets the user claim its coupon. initData reads the id and calls loadActivityDetail, whose
 * callback sets the title and loads the HTML content into the web view. The receive button sends
 * the same id through receiveCoupon and shows the server's message in a dialog. Both requests show
 * a loading dialog that each callback branch dismisses.
 */
package com.lorvaren.fqls.user.ui.activity.my;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.base.BaseResponse;
import com.lorvaren.fqls.user.bean.ActivityBean;
import com.lorvaren.fqls.user.constant.IntentKeys;
import com.lorvaren.fqls.user.network.ApiCallback;
import com.lorvaren.fqls.user.network.ParamsBuilder;
import com.lorvaren.fqls.user.network.RetrofitClient;
import com.lorvaren.fqls.user.api.UserApi;
import com.lorvaren.fqls.user.util.AppUtils;
import com.lorvaren.fqls.user.util.DialogUtils;
import com.lorvaren.fqls.user.util.LoadingDialog;
import com.lorvaren.fqls.user.util.UserUtils;
import com.lorvaren.fqls.user.widget.webview.ProgressWebView;

import retrofit2.Response;

public class ReceiveCouponActivity extends BaseActivity {
    @BindView(R.id.webView)
    ProgressWebView mWebView;

    private String userId = UserUtils.getUid();
    private String token = UserUtils.getUcode();
    /**
     * Set once in initData and reused by the receive request, so the claim targets the activity
     * whose detail was requested.
     */
    private String activityId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_receive_coupon;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Starts with an empty title; showActivity replaces it once the detail arrives.
        setupToolbar("");

        if (getIntent() == null)    finish();

        activityId = getIntent().getStringExtra(IntentKeys.sendUid);
        loadActivityDetail(userId, token, activityId);
    }

    private void loadActivityDetail(String userId, String token, String activityId) {
        LoadingDialog.showLoading(this);
        RetrofitClient.getInstance().create(UserApi.class).getActivityInfo(ParamsBuilder.getInstance().withActivity(userId, token, activityId))
            .enqueue(new ApiCallback<BaseResponse<ActivityBean>>() {
                @Override
                public void onSuccess(Response<BaseResponse<ActivityBean>> response) {
                    LoadingDialog.dismissLoading();
                    // A response without data leaves the page with its empty title and a blank web
                    // view.
                    if (response.body().data != null) {
                        showActivity(response.body().data);
                    }
                }

                @Override
                public void onFailure(String errorMessage) {
                    LoadingDialog.dismissLoading();
                }
            });
    }

    private void showActivity(ActivityBean couponBean) {
        setTitleText(AppUtils.nullToEmpty(couponBean.getTitle()));
        String content = couponBean.getContent();
        // With a null base URL, WebView treats the content as loaded from about:blank, and the
        // HTML string is shown as the page.
        mWebView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
    }

    @OnClick(R.id.llt_receive)
    public void onClick() {
        // Uses the stored activityId rather than reading the intent again.
        receiveCoupon(userId, token, activityId);
    }

    private void receiveCoupon(String userId, String token, String activityId) {
        LoadingDialog.showLoading(this);
        RetrofitClient.getInstance().create(UserApi.class).receiveCoupon(ParamsBuilder.getInstance().withActivityId(userId, token, activityId))
            .enqueue(new ApiCallback<BaseResponse<String>>() {
                @Override
                public void onSuccess(Response<BaseResponse<String>> response) {
                    LoadingDialog.dismissLoading();
                    // The dialog appears only when the server sent a msg; otherwise only the
                    // loading dialog closes.
                    if (response.body().msg != null) {
                        DialogUtils.showMessageDialog(ReceiveCouponActivity.this.activity, response.body().msg);
                    }
                }

                @Override
                public void onFailure(String errorMessage) {
                    LoadingDialog.dismissLoading();
                }
            });
    }
}
