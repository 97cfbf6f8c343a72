/*
 * Shows the lawyer matched to an order, lets the user dial that lawyer, and after each dial polls
 * the server until it reports whether the order was taken, timed out or neither. initData reads
 * the lawyer from the intent and fills the views, and the first onResume shows a short match popup
 * through the handler. A granted call permission sets AppState.isReady, so the next onResume runs
 * queryOrderStatus; that method re-posts handler message 0 once a second while the server reports
 * isocuppy 0. The leave dialog, handler message 3, a timeout and the pay button each call
 * cancelOrder, and the timeout and pay paths then open the payment screen.
 */
package com.lorvaren.fqls.user.ui.activity.home;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.base.BaseResponse;
import com.lorvaren.fqls.user.bean.CheckvorderBean;
import com.lorvaren.fqls.user.bean.IsHaveOrderBean;
import com.lorvaren.fqls.user.constant.AppState;
import com.lorvaren.fqls.user.constant.IntentKeys;
import com.lorvaren.fqls.user.network.ApiCallback;
import com.lorvaren.fqls.user.network.ParamsBuilder;
import com.lorvaren.fqls.user.network.RetrofitClient;
import com.lorvaren.fqls.user.api.UserApi;
import com.lorvaren.fqls.user.ui.popup.CancelOrderPopup;
import com.lorvaren.fqls.user.ui.popup.MatchSuccessPopup;
import com.lorvaren.fqls.user.util.DialogUtils;
import com.lorvaren.fqls.user.util.ImageLoader;
import com.lorvaren.fqls.user.util.LoadingDialog;
import com.lorvaren.fqls.user.util.LogUtil;
import com.lorvaren.fqls.user.util.PermissionUtil;
import com.lorvaren.fqls.user.util.TimeUtils;
import com.lorvaren.fqls.user.util.ToastUtil;
import com.lorvaren.fqls.user.widget.StarBar;

import java.util.List;

import retrofit2.Response;

public class CallLawyerActivity extends BaseActivity {

    @BindView(R.id.tv_lawyer_name)
    TextView TvLawyerName;//律师姓名
    @BindView(R.id.tv_lawyer_year)
    TextView TvLawyerYear;//执业时间
    @BindView(R.id.iv_lawyer_icon)
    ImageView IvLawyerIcon;//律师头像
    @BindView(R.id.calllawyer_starBar)
    StarBar mStart;//星星评级
    @BindView(R.id.tv_starno)
    TextView TvStarNo;//评分
    @BindView(R.id.tv_lawyer_lincenceno)
    TextView TvLawyerLincenceno;//证件号
    @BindView(R.id.tv_call_card)
    TextView TvCallCard;//接单卡
    @BindView(R.id.tv_city)
    TextView TvCity;//律师城市
    @BindView(R.id.tv_order_count)
    TextView TvOrderCount;//成功订单数量
    @BindView(R.id.cancel_order)
    TextView CancelOrder;   //取消订单
    @BindView(R.id.btn_call)   //打电话按钮
    Button BtnCall;
    @BindView(R.id.btn_topay)   //去付费按钮
    Button BtnTopay;
    /**
     * Holds this activity. It is set at the start of initData and used by the dialogs, toasts,
     * image loader and intents.
     */
    private Context context;//上下文
    /**
     * Filled with the lawyer's virtual number in getContentRoot and dialled as a tel: URI.
     */
    private String lawyerPhone = "";
    private Float lawyerScore = 1.0f;  //律师打分
    /**
     * Caps the polls that message 0 may start after the first query. With 20, one dial makes at
     * most 1 + 20 queries, roughly one per second.
     */
    private int maxRetryCount = 20;       //最大重试次数
    private int retryCount = 0;     //重试次数
    private MatchSuccessPopup callingPopup;

    private CheckvorderBean checkOrderBean;

    private IsHaveOrderBean isHaveOrderBean;

    private List<IsHaveOrderBean.MOrderBean> receiveList;

    private String orderId;// 订单id

    /**
     * Handler created on the thread that builds the activity, so every message is handled on the
     * main thread. Codes: 0 polls again, 1 closes the match popup, 2 opens it, and 3 cancels the
     * order and closes the screen.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Trace: onResume queries with retryCount 0. Each isocuppy 0 answer posts 0,
                    // which queries and raises the count from 0 through 19. When the count reaches
                    // 20, the next 0 stops polling, resets the count and hides the loading dialog.
                    if (retryCount >= maxRetryCount) {
                        retryCount = 0;
                        LoadingDialog.dismissLoading();
                    } else {
                        queryOrderStatus();
                        retryCount++;
                    }
                    break;
                case 1:
                    dismissCallingPopup();
                    break;
                case 2:
                    showCallingPopup();
                    break;
                //取消订单
                case 3:
                    // Ends the consultation without the payment screen, unlike the timeout and pay
                    // paths.
                    cancelOrder();
                    finish();
                    break;
                default:
                    break;
            }
        }
    };
    private boolean isCalled = false;

    @OnClick({R.id.btn_call, R.id.btn_topay, R.id.cancel_order})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_call:
                showPermissionCallDialog();
                break;
            case R.id.btn_topay:
                // Releases the order first; goToPayment then opens payment and finishes this
                // activity.
                cancelOrder();
                goToPayment();
                break;
            case R.id.cancel_order:
                // The popup is given the handler. The window is dimmed to half opacity while the
                // popup is open, and the dismiss listener restores full opacity.
                CancelOrderPopup cpr = new CancelOrderPopup(context, handler);
                cpr.showAtLocation((View) findViewById(R.id.ll_content), Gravity.CENTER, 0, 0);
                cpr.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        WindowManager.LayoutParams lps = getWindow().getAttributes();
                        lps.alpha = 1;
                        getWindow().setAttributes(lps);
                    }
                });
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 0.5f;
                getWindow().setAttributes(lp);
                break;
            default:
                break;
        }
    }

    private void showPermissionCallDialog() {
        // Request code 1. The callback runs onGranted or onDenied depending on the result.
        PermissionUtil.requestPermissions(this, 1,
                new String[]{Manifest.permission.CALL_PHONE},
                new PermissionUtil.PermissionCallback() {
                    @Override
                    public void onGranted() {
                        isCalled = true;
                        // Back from the dialer, onResume asks the server for the call's log.
                        AppState.isReady = true;
                        Intent intent = new Intent(Intent.ACTION_CALL);
                        Uri data = Uri.parse("tel:" + lawyerPhone);
                        intent.setData(data);
                        // AppState.isReady is already true here, so even if this check fails the
                        // next onResume still queries the call log.
                        if (ActivityCompat.checkSelfPermission(context, Manifest.permission
                                .CALL_PHONE) ==
                                PackageManager.PERMISSION_GRANTED) {
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onDenied() {
                        ToastUtil.show(context, "请开启拨打电话权限");
                    }
                });
    }

    /**
     * The positive button cancels the order and finishes; the negative button does nothing and
     * keeps the user here. Both the toolbar's back arrow and the back key lead here.
     */
    private void showLeaveDialog() {
        DialogUtils.showDialog(context, "提示", "离开咨询页面，本次咨询结束", "离开", "留下", new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cancelOrder();
                        finish();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_calllawyer_new;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setFullScreen(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // Must be assigned before getContentRoot, which passes context to ImageLoader.
        context = this;
        setupToolbar("接单律师").setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLeaveDialog();
            }
        });
        // getContentRoot dereferences this bean and its lawyer without checks, so both must be
        // present in the intent.
        checkOrderBean = (CheckvorderBean) getIntent().getSerializableExtra
                (WaitingForReplyActivity.EXTRA_CHECKVORDER_BEAN);
        orderId = getIntent().getStringExtra(IntentKeys.orderId);
        getContentRoot();
    }

    //屏蔽掉物理按钮
    @Override
    public void onBackPressed() {
        showLeaveDialog();
    }

    private void getContentRoot() {
        CancelOrder.setText("取消订单");
        CancelOrder.setVisibility(View.VISIBLE);
        lawyerPhone = checkOrderBean.getLawyer().getVirtualmobile();
        // parseFloat throws on a non-numeric score. For "4.5", the star bar is set to 4.5 and
        // TvStarNo shows "4.5".
        lawyerScore = Float.parseFloat(checkOrderBean.getLawyer().getScore());
        mStart.setClickable(false);
        TvLawyerName.setText(checkOrderBean.getLawyer().getRname());
        // Years in practice are the current year minus startyear. If startyear is 10 below the
        // current year, the text reads "10 年"; a non-numeric startyear throws.
        int nowYear = Integer.valueOf(TimeUtils.formatNow("yyyy"));
        int startYear = Integer.valueOf(checkOrderBean.getLawyer().getStartyear());
        int yearNum = nowYear - startYear;
        TvLawyerYear.setText(yearNum + " 年");
        ImageLoader.with(context).loadImage(checkOrderBean.getLawyer().getAvator(), IvLawyerIcon);
        mStart.setStarMark(lawyerScore);
        TvStarNo.setText(lawyerScore + "");
        TvCity.setText(checkOrderBean.getLawyer().getLicencecity());
        TvOrderCount.setText(checkOrderBean.getLawyer().getOrders());
        TvLawyerLincenceno.setText(checkOrderBean.getLawyer().getLincenceno());
        TvCallCard.setText(checkOrderBean.getLawyer().getOrdercard());
    }

    private void cancelOrder() {
        // Sends the order id to unfreezeOrder; both callbacks are empty, so neither the result nor
        // a failure changes this screen.
        RetrofitClient.getInstance().create(UserApi.class)
                .unfreezeOrder(ParamsBuilder.getInstance().withOrderConfirm  //取消订单
                        (orderId)).enqueue(new ApiCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(Response<BaseResponse<String>> response) {

            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }


    private boolean firstResume = true;

    @Override
    protected void onResume() {
        super.onResume();
        // Only the first resume posts message 2, so returning from the dialer does not show the
        // match popup again. The popup appears after 1 s and message 1 closes it 4 s later.
        if (firstResume) {
            handler.sendEmptyMessageDelayed(2, 1 * 1000);
            firstResume = false;
        }
        LogUtil.log("CALLLawyer", "-----------------onresume");
        LogUtil.log("CALLLawyer", "isCalled-------" + isCalled + "ApiConstant.IS_HANG_UP--------" +
                AppState.isReady);
        // Set when the lawyer is dialled. The flag and the AppState token and userCode are cleared
        // after one query, so each dial triggers only one query.
        if (AppState.isReady) {
            ToastUtil.show(context, "查询订单");
            queryOrderStatus();
            // Shown right after the query is sent; the failure callback, a final answer, or the
            // retry limit in handleMessage hides it.
            LoadingDialog.showLoadingWithMessage(context, "正在查询....");
            AppState.isReady = false;
            AppState.token = "";
            AppState.userCode = "";
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.log("CALLLawyer", "-----------------onStart");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.log("CALLLawyer", "-----------------onPause");
    }

    /**
     * Assumes body() and data are non-null. A failure stops polling and closes the loading dialog;
     * ApiCallback shows the message. An isocuppy value other than 0, 1 or 2 stops polling and
     * leaves the loading dialog open.
     */
    private void queryOrderStatus() {
        RetrofitClient.getInstance().create(UserApi.class)
                .getCallLog(ParamsBuilder.getInstance().withOrderConfirm(orderId)).enqueue(new
                ApiCallback<BaseResponse<IsHaveOrderBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<IsHaveOrderBean>> response) {
                        LogUtil.print(response.toString());
                        isHaveOrderBean = response.body().data;
                        // A timeout takes precedence over isocuppy: the order is released and the
                        // user is moved to payment, which also finishes this activity.
                        if (isHaveOrderBean.getIsovertime() == 1) {   //是否超时
                            LoadingDialog.dismissLoading();
                            cancelOrder();
                            CallLawyerActivity.this.goToPayment();
                        } else {
                            switch (isHaveOrderBean.getIsocuppy()) {   //订单是否被占用
                                case 0:      //继续查询
                                    // Keeps polling; handleMessage counts these retries against
                                    // maxRetryCount.
                                    handler.sendEmptyMessageDelayed(0, 1000);
                                    break;
                                case 1:
                                    // Taken: cancelling is no longer offered, and the pay button
                                    // appears next to the call button, which is relabelled.
                                    CancelOrder.setVisibility(View.GONE);
                                    BtnCall.setText("继续呼叫");
                                    BtnTopay.setVisibility(View.VISIBLE);
                                    //得到所有订单推送被接受的记录
                                    receiveList = isHaveOrderBean.getReceive();
                                    LoadingDialog.dismissLoading();
                                    break;
                                case 2:
                                    // Only the call button is relabelled; cancelling stays
                                    // available and the pay button stays as it was.
                                    BtnCall.setText("继续呼叫");
                                    LoadingDialog.dismissLoading();
                                    break;
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // Resets the count so the next dial starts with the full retry budget.
                        retryCount = 0;
                        LoadingDialog.dismissLoading();
                    }
                });
    }

    private void goToPayment() {
        Intent intent = new Intent(context, InstantVoicePaymentExpensesActivity.class);
        intent.putExtra(IntentKeys.orderId, orderId);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so leaving payment does not return
        // here.
        finish();
    }

    private void showCallingPopup() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        callingPopup = new MatchSuccessPopup(this);
        callingPopup.showAtLocation((View) findViewById(R.id.ll_content), Gravity.CENTER, 0, 0);
        callingPopup.setMatchInfo(checkOrderBean.getLawyer().getRname(), checkOrderBean
                .getLawyer().getOrdercard());
        // Closes the popup automatically after 4 s through message 1.
        handler.sendEmptyMessageDelayed(1, 4000);
        callingPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lps = getWindow().getAttributes();
                lps.alpha = 1;
                getWindow().setAttributes(lps);
            }
        });
    }

    private void dismissCallingPopup() {
        // The popup may already be gone or never created, for example if the user closed it first,
        // so this is then a no-op.
        if (callingPopup != null && callingPopup.isShowing()) {
            callingPopup.dismiss();
        }
    }
}
