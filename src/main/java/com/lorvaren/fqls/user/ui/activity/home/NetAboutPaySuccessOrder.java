/*
 * Shows the screen after a payment and asks the server whether the user still has an unpaid order,
 * then adapts the screen to the answer. initData reads the saved user and the order id passed in
 * the intent, then calls requestWaitPayOrder. Its success callback sets hasWaitPay and changes
 * which views are shown. When an order is pending, it also replaces orderId with that order's id.
 * onClick reads both values, so a tap on the main button before the response arrives opens the
 * evaluation screen with the intent's order id.
 */
package com.lorvaren.fqls.user.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.base.BaseResponse;
import com.lorvaren.fqls.user.bean.UserBean;
import com.lorvaren.fqls.user.bean.WaitpayBean;
import com.lorvaren.fqls.user.constant.IntentKeys;
import com.lorvaren.fqls.user.network.ApiCallback;
import com.lorvaren.fqls.user.network.ParamsBuilder;
import com.lorvaren.fqls.user.network.RetrofitClient;
import com.lorvaren.fqls.user.api.UserApi;
import com.lorvaren.fqls.user.ui.activity.MainActivity;
import com.lorvaren.fqls.user.util.ActivityStack;
import com.lorvaren.fqls.user.util.AppUtils;
import com.lorvaren.fqls.user.util.LoadingDialog;
import com.lorvaren.fqls.user.util.PreferenceUtils;

import retrofit2.Response;

public class NetAboutPaySuccessOrder extends BaseActivity {
    @BindView(R.id.txt_pay_success_yes_order_hint)
    TextView mTxtPaySuccessYesOrderHint;
    @BindView(R.id.btn_evaluate_order)
    Button mBtnEvaluateOrder;
    @BindView(R.id.btn_back_homepage)
    Button mBtnBackHomepage;

    private UserBean user;
    private String orderId;
    /**
     * Stays false until the wait-pay response reports a pending order; onClick uses it to choose
     * between the payment and evaluation screens.
     */
    private boolean hasWaitPay = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_success_no_order;
    }

    @Override
    public void initData(@Nullable Bundle bundle) {

        setupToolbar(AppUtils.getString2(R.string.title_pay_success)).setNavigationIcon(null);

        user = PreferenceUtils.getUser(activity, IntentKeys.user, "");
        orderId = getIntent().getStringExtra(IntentKeys.orderId);
        // The saved user's uid and ucode become the session parameters of the wait-pay request.
        requestWaitPayOrder(user.getUid(), user.getUcode());

    }

    @OnClick({R.id.btn_evaluate_order, R.id.btn_back_homepage})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_evaluate_order:
                if (hasWaitPay) { // 进入支付界面交钱
                    Intent intent = new Intent(activity, NetAboutLawyerOrderPaymentActivity.class);
                    intent.putExtra(IntentKeys.orderId, orderId);
                    startActivity(intent);
                } else { // 进入付款成功评价
                    Intent intent = new Intent(activity, PaymentSuccessEvaluateActivity.class);
                    intent.putExtra(IntentKeys.orderId, orderId);
                    startActivity(intent);

                }
                break;
            case R.id.btn_back_homepage:
                // finishAll is called on the ActivityStack singleton before MainActivity is
                // started.
                ActivityStack.getInstance().finishAll();
                startActivity(new Intent(activity, MainActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * 获取等待付款订单
     */
    private void requestWaitPayOrder(String uid, String ucode) {
        LoadingDialog.showLoadingWithMessage(activity, AppUtils.getString2(R.string.load_msg));
        // enqueue sends the request asynchronously, and both onSuccess and onFailure dismiss the
        // loading dialog opened just above.
        RetrofitClient.getInstance().create(UserApi.class).getWaitPay(ParamsBuilder.getInstance().withSessionLogout(uid, ucode)).enqueue(new ApiCallback<BaseResponse<WaitpayBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<WaitpayBean>> response) {
                LoadingDialog.dismissLoading();
                WaitpayBean data = response.body().data;
                // Only an ishave value of "0" takes this branch, which hides the hint and shows
                // both buttons; any other value is handled as a pending order.
                if (data.getIshave().equals("0")) {
                    hasWaitPay = false;
                    mTxtPaySuccessYesOrderHint.setVisibility(View.GONE);
                    mBtnBackHomepage.setVisibility(View.VISIBLE);
                    mBtnEvaluateOrder.setVisibility(View.VISIBLE);
                } else {
                    hasWaitPay = true;
                    mTxtPaySuccessYesOrderHint.setVisibility(View.VISIBLE);
                    mBtnEvaluateOrder.setText(" 支付网约订单");
                    mBtnBackHomepage.setVisibility(View.GONE);
                    // The pending order's id overwrites the one from the intent, so the main
                    // button then opens payment for that order rather than the one just paid.
                    orderId = data.getOrder().getOrderid();
                }
            }

            @Override
            public void onFailure(String error) {
                // Only the dialog is dismissed on failure; hasWaitPay stays false, so the main
                // button still leads to evaluation.
                LoadingDialog.dismissLoading();
            }
        });
    }
}
