/*
 * Shows the price breakdown for an order passed in through the intent, lets the user pick a
 * coupon, and starts payment. init reads the order and asks the server for a priced copy with no
 * coupon. On success the response replaces the order and fills the views; on failure a retry
 * layout is shown. Choosing a coupon repeats the request with that coupon's id, so the shown price
 * and couponId come from the latest response. Payment results arrive as EventBus messages: success
 * opens the evaluation screen and finishes, failure shows a toast. Back navigation goes through a
 * dialog.
 */
package com.lorvaren.fqls.user.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.network.api.ApiService;
import com.lorvaren.fqls.user.network.ApiCallback;
import com.lorvaren.fqls.user.network.RetrofitClient;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.bean.vo.instantvoice.InstantvoicePriceParam;
import com.lorvaren.fqls.user.bean.vo.instantvoice.InstantvoiceResult;
import com.lorvaren.fqls.user.bean.vo.instantvoice.InstantvoiceVO;
import com.lorvaren.fqls.user.pay.ActivityHelper;
import com.lorvaren.fqls.user.pay.alipay.AlipayResult;
import com.lorvaren.fqls.user.util.ActivityStack;
import com.lorvaren.fqls.user.util.AppConfig;
import com.lorvaren.fqls.user.util.LogUtil;
import com.lorvaren.fqls.user.util.RequestUtil;
import com.lorvaren.fqls.user.util.LoadingDialog;
import com.lorvaren.fqls.user.util.ToastUtil;
import com.lorvaren.fqls.user.util.ResourceUtil;
import com.lorvaren.fqls.user.ui.popup.CouponPopup;
import com.lorvaren.fqls.user.util.StatisticsUtils;
import com.netease.nim.uikit.business.session.activity.CommonDialog;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class PayActivity extends BaseActivity {
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_coupon_title)
    TextView tvCouponTitle;
    @BindView(R.id.tv_price_min)
    TextView tvPriceMin;
    @BindView(R.id.tv_price_count)
    TextView tvPriceCount;
    @BindView(R.id.tv_pay_price)
    TextView tvPayPrice;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.rl_wifilost)
    RelativeLayout rlWifiLost;
    @BindView(R.id.ll_calculate_rule)
    LinearLayout llCalculateRule;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_chat_type)
    TextView tvChatType;
    @BindView(R.id.tv_fee_saver)
    TextView tvFeeSaver;

    /**
     * Holds the coupon id from the last priced response, or 0 when it had no user coupon. It is
     * passed to CouponPopup so the popup knows the current choice.
     */
    private int couponId = 0;
    private InstantvoiceVO instantvoice;//订单信息
    private ActivityHelper paymentHandler = new ActivityHelper();

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        tvTitle.setText("支付");
        // start stores the order under this key. loadPrice reads getOid from it right away, so the
        // extra must be present.
        instantvoice = (InstantvoiceVO) getIntent().getSerializableExtra("instantvoiceVO");
        loadPrice(0);
        refreshView();
        StatisticsUtils.onEvent("StatPayment", "EnterView", "进入支付页面");
        // Context.getColor(int) only exists from API 23, so the status bar color is set only on
        // those versions.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().setStatusBarColor(
                    getColor(R.color.black_toolbar));
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_VISIBLE);
        }


        onInitFinished();
    }

    /**
     * The couponId parameter shadows the field. The field changes only when showPrice reads the
     * coupon back from the server response, not when a request is sent.
     */
    private void loadPrice(int couponId) {
        // Hides the retry layout so a retry tap does not leave it on screen while the new request
        // runs.
        rlWifiLost.setVisibility(View.GONE);
        LoadingDialog.showLoading(activity);
        InstantvoicePriceParam param = new InstantvoicePriceParam();
        param.setOid(instantvoice.getOid());
        param.setOrder_type(instantvoice.getOrder_type());
        param.setCouponid(couponId);
        param.setBaseInfo(RequestUtil.getBaseInfo());
        Call<InstantvoiceResult> priceCall = RetrofitClient.getInstance().create(ApiService.class).getConsultPrice(
                RequestUtil.toMap(param), AppConfig.getApiName("FQ_GET_CONSULT_PRICE"));
        priceCall.enqueue(new ApiCallback<InstantvoiceResult>() {
            @Override
            public void onSuccess(Response<InstantvoiceResult> response) {
                LoadingDialog.dismissLoading();
                // The server's object replaces the order entirely, so the coupon popup and payment
                // use the recalculated values from here on.
                instantvoice = response.body().getInstantvoiceVO();
                showPrice(instantvoice);
                llContent.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(String msg) {
                LoadingDialog.dismissLoading();
                // The content is hidden and the retry layout shown. Tapping retry calls
                // loadPrice(0), which drops any coupon the user had chosen.
                llContent.setVisibility(View.GONE);
                rlWifiLost.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Launch helper for this screen. The order travels as a Serializable extra and is read back in
     * init.
     */
    public static void start(Context context, InstantvoiceVO instantvoiceVO) {
        Intent starter = new Intent(context, PayActivity.class);
        starter.putExtra("instantvoiceVO", instantvoiceVO);
        context.startActivity(starter);
    }

    private void showPrice(InstantvoiceVO vo) {
        // Status 1 shows the no-coupon-available text, 2 asks the user to pick one, and 3 shows
        // the applied coupon's name and the saving. Any other value leaves the coupon views as
        // they were.
        switch (vo.getCoupon_use_status()) {
            case 1:
                tvCouponTitle.setText("无可用");
                tvFeeSaver.setText("");
                break;
            case 2:
                tvFeeSaver.setText("");
                tvCouponTitle.setText("请选择优惠券");
                break;
            case 3:
                tvCouponTitle.setText(vo.getUserCoupon().getSons_name());
                // The saving line is hidden when the coupon fee is zero or less, but its text is
                // still set. For example, a fee of 5.0 sets "已为您节省5.0元" and keeps the line
                // visible.
                if (vo.getCoupon_platfee() .doubleValue()<= 0) {
                    tvFeeSaver.setVisibility(View.GONE);
                } else {
                    tvFeeSaver.setVisibility(View.VISIBLE);
                }
                tvFeeSaver.setText("已为您节省" + vo.getCoupon_platfee().doubleValue()+ "元");
                break;
            default:
                break;
        }

        // couponId follows the response's user coupon, not the id that was requested.
        if (vo.getUserCoupon() == null) {
            couponId = 0;
        } else {
            couponId = vo.getUserCoupon().getCouponid();
        }
        tvTime.setText(vo.getPeriod_date());
        tvPriceCount.setText(ResourceUtil.formatPrice("¥" + vo.getTotal_platfee() + "元"));

        // Type 1 is priced per minute and any other type per 30 minutes. For example, a platfee of
        // 2 with type 1 gives "¥2元/分钟" before formatPrice is applied.
        if (vo.getOrder_type() == 1) {
            tvPriceMin.setText(ResourceUtil.formatPrice("¥" + vo.getPlatfee() + "元/分钟"));
        } else {
            tvPriceMin.setText(ResourceUtil.formatPrice("¥" + vo.getPlatfee() + "元/30分钟"));
        }
        tvPayPrice.setText(ResourceUtil.formatPrice("¥" + vo.getActual_platfee() + "元"));

        // The calculation-rule block is shown only for type 2 orders that have non-empty fee tips.
        if (vo.getOrder_type() == 2 && !TextUtils.isEmpty(vo.getFee_tips())) {
            llCalculateRule.setVisibility(View.VISIBLE);
            tvTips.setText(vo.getFee_tips());
        }
        if (vo.getOrder_type() == 2) {
            tvChatType.setText("咨询时长");
        } else {
            tvChatType.setText("通话时长");
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay;
    }

    /**
     * The retry layout reloads with no coupon, back opens the leave dialog, the coupon row opens
     * the picker, and the pay button passes the order, the coupon title view and this activity to
     * the payment helper.
     */
    @OnClick({R.id.rl_wifilost, R.id.iv_back, R.id.ll_coupons, R.id.tv_topay})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_wifilost:
                loadPrice(0);
                break;

            case R.id.iv_back:
                showLeaveDialog();
                break;

            case R.id.ll_coupons:
                // tvTitle only anchors the popup window at the bottom of the screen. A selection
                // calls loadPrice with the chosen id so the server recalculates the price.
                new CouponPopup(activity, couponId, instantvoice.getOrder_type(),
                        instantvoice.getYears(), new CouponPopup.CouponSelectListener() {
                    @Override
                    public void onSelected(int couponid) {
                        loadPrice(couponid);
                    }
                }).showAtLocation(tvTitle, Gravity.BOTTOM, 0, 0);
                break;

            case R.id.tv_topay:
                paymentHandler.pay(activity, instantvoice, tvCouponTitle,this);
                break;
        }
    }


    /**
     * This runs on the main thread, and messages are acted on only while this instance is
     * ActivityStack's current activity.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Message msg) {
        if (activity == ActivityStack.getInstance().currentActivity()) {
            switch (msg.what) {
                case 121:
                    onPaySuccess();
                    break;
                case 106://微信支付成功
                    LogUtil.log("test","支付页面收到支付成功消息==============");
                    onPaySuccess();
                    break;
                case 113://支付宝支付结果
                    LogUtil.log("test", "支付宝支付结果==============");
                    // msg.obj is cast to a String-to-String map for AlipayResult. Only a
                    // resultStatus equal to "9000" counts as success; any other value, including
                    // null, is a failure.
                    AlipayResult payResult = new AlipayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    payResult.getMemo();
                    if (TextUtils.equals(resultStatus, "9000")) {
                        onPaySuccess();
                    } else {
                        onPayFailure();
                        StatisticsUtils.onEvent("StatPayment", "PayFailure", "支付宝支付失败");
                    }
                    break;
                // Records the WeChat failure statistic before showing the failure toast.
                case 107:
                    StatisticsUtils.onEvent("StatPayment", "PayFailure", "微信支付失败");
                    onPayFailure();
                    break;
            }
        }
    }

    /**
     * Closes the payment helper's UI, opens the evaluation screen for this order id, and finishes
     * so back navigation does not return to the pay screen.
     */
    private void onPaySuccess() {
        StatisticsUtils.onEvent("StatPayment", "PaySuccess", "支付成功");
        paymentHandler.dismiss();
        refreshView();
        EvaluateActivity.start(activity, instantvoice.getOid());
        finish();
    }

    /**
     * The activity stays open so the user can pay again; only the loading dialog and a toast are
     * handled here.
     */
    private void onPayFailure() {
        ToastUtil.show("支付失败");
        LoadingDialog.dismissLoading();
    }

    @Override
    protected void onResume() {
        refreshView();
        super.onResume();
    }

    @Override
    protected void onStart() {
        // onStart runs on every return to the foreground, so the isRegistered check avoids
        // registering twice. Unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        LogUtil.log("payactivity", "支付页面关闭");
        super.onDestroy();
    }


    /**
     * The back press never closes the screen directly; it goes through the leave dialog.
     */
    @Override
    public void onBackPressed() {
        showLeaveDialog();
    }

    /**
     * The left button finishes the screen without paying. The right button makes the same payment
     * call as the pay button.
     */
    private void showLeaveDialog() {
        CommonDialog.getIns(activity).setLeftBtnStr("稍后支付").setRightBtnStr("立即付款").setContent("逾期未付款可能影响您的个人信用请及时付款！").setLeftColor(CommonDialog.GRAY)
                .setTopBg(ResourceUtil.getDrawable(R.mipmap.ayh_pay_reminder_bg)).setOnClickListener(new CommonDialog.OnConfimListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                paymentHandler.pay(activity, instantvoice, tvCouponTitle,PayActivity.this);
            }
        }).show();
    }
}
