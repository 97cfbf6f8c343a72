/*
 * Shows one voice consultation order with the lawyer, times, fees and call count, lets the user
 * pick a coupon and a pay method, and pays through Alipay or WeChat. initData calls loadOrderInfo,
 * which fills the views through bindOrderInfo and then calls loadCouponStat to decide whether the
 * share row appears. loadShareInfo runs separately for the share popup. A chosen coupon returns
 * through onActivityResult into applyCoupon, which recomputes the displayed total from
 * totalAmount. Submit calls requestPayment and then the chosen pay helper. Success comes from the
 * Alipay callback or an EventBus message and leads to onPaySuccess. An EventBus message after
 * sharing drops the coupon and reloads the order.
 */
package com.lorvaren.fqls.user.ui.activity.home;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.base.BaseResponse;
import com.lorvaren.fqls.user.bean.CouponStatBean;
import com.lorvaren.fqls.user.bean.LawyerBean;
import com.lorvaren.fqls.user.bean.ShareUserBean;
import com.lorvaren.fqls.user.bean.TopayBean;
import com.lorvaren.fqls.user.bean.UserBean;
import com.lorvaren.fqls.user.bean.VoiceOrderInfoBean;
import com.lorvaren.fqls.user.constant.IntentKeys;
import com.lorvaren.fqls.user.network.ApiCallback;
import com.lorvaren.fqls.user.network.ParamsBuilder;
import com.lorvaren.fqls.user.network.RetrofitClient;
import com.lorvaren.fqls.user.api.UserApi;
import com.lorvaren.fqls.user.pay.AlipayHelper;
import com.lorvaren.fqls.user.simcpux.WeChatPay;
import com.lorvaren.fqls.user.ui.activity.my.wallet.CouponActivity;
import com.lorvaren.fqls.user.ui.popup.SharePopup;
import com.lorvaren.fqls.user.util.AppUtils;
import com.lorvaren.fqls.user.util.ImageLoader;
import com.lorvaren.fqls.user.util.LoadingDialog;
import com.lorvaren.fqls.user.util.LogUtil;
import com.lorvaren.fqls.user.util.PreciseMath;
import com.lorvaren.fqls.user.util.PreferenceUtils;
import com.lorvaren.fqls.user.util.ShareHelper;
import com.lorvaren.fqls.user.util.TimeUtils;
import com.lorvaren.fqls.user.util.ToastUtil;
import com.lorvaren.fqls.user.widget.StarBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

/**
 * 付款页面
 */
public class InstantVoicePaymentExpensesActivity extends BaseActivity {
    private Intent intent;
    /**
     * Request code for the coupon picker; onActivityResult acts only on results carrying this
     * value.
     */
    private int couponRequestCode = 0x01;

    private String orderId;
    private String shareLink;
    private String shareImage;

    /**
     * Sent to the server as it is and also picks the helper: only "1" takes the Alipay path, and
     * any other value goes to WeChat. The default matches the WeChat tick shown when the page
     * opens.
     */
    private String payType = "2";//1支付宝 2微信
    /**
     * Overwritten by info.getCount() once the order loads and used only for the call count text.
     */
    private String callCount = "2";
    /**
     * Stays null until a coupon comes back from the picker, and is passed unchanged to
     * requestPayment. reportShareSuccess sets it back to null.
     */
    private String couponId;
    private double couponAmount;
    /**
     * Order total parsed in bindOrderInfo. applyCoupon computes from it, so it is 0 until the
     * order has loaded.
     */
    private double totalAmount;

    /**
     * Fields are package-private so the binder can assign them directly; they are nulled again
     * when it unbinds.
     */
    @BindView(R.id.img_lawyer_icon)
    ImageView mImgLawyerIcon;
    @BindView(R.id.txt_lawyer_name)
    TextView mTxtLawyerName;
    @BindView(R.id.txt_lawyer_certificate_num)
    TextView mTxtLawyerCertificateNum;
    @BindView(R.id.txt_lawyer_order_num)
    TextView mTxtLawyerOrderNum;
    @BindView(R.id.txt_lawyer_starBar)
    StarBar mTxtLawyerStarBar;
    @BindView(R.id.txt_lawyer_assess)
    TextView mTxtLawyerAssess;
    @BindView(R.id.txt_lawyer_desc)
    TextView mTxtLawyerDesc;
    @BindView(R.id.txt_platform_fee)
    TextView mTxtPlatformFee;
    @BindView(R.id.txt_long_time_cost)
    TextView mTxtLongTimeCost;
    @BindView(R.id.txt_start_time)
    TextView mTxtStartTime;
    @BindView(R.id.txt_end_time)
    TextView mTxtEndTime;
    @BindView(R.id.tv_call_time)
    TextView mTxtCallDuration;
    @BindView(R.id.tv_call_times)
    TextView mTxtCallTimes;
    @BindView(R.id.txt_preferential_aggregate)
    TextView mTxtPreferentialAggregate;
    @BindView(R.id.txt_coupon_hint)
    TextView mTxtCouponHint;
    @BindView(R.id.txt_coupon_money)
    TextView mTxtCouponMoney;
    @BindView(R.id.img_go)
    ImageView mImgGo;
    @BindView(R.id.btn_share_immediately)
    Button mBtnShareImmediately;
    @BindView(R.id.rlt_share_immediately)
    RelativeLayout mRltShareImmediately;
    @BindView(R.id.txt_total)
    TextView mTxtTotal;
    @BindView(R.id.img_wechat)
    ImageView mImgWechat;
    @BindView(R.id.img_wechat_select)
    ImageView mImgWechatSelect;
    @BindView(R.id.img_alipay)
    ImageView mImgAlipay;
    @BindView(R.id.img_alipay_select)
    ImageView mImgAlipaySelect;
    @BindView(R.id.btn_submit)
    Button mBtnSubmit;
    @BindView(R.id.llt)
    LinearLayout mLlt;

    /**
     * Read once in initData and used for the uid and ucode of every later request except the order
     * lookup.
     */
    private UserBean user;

    @Override
    public int getLayoutId() {
        return R.layout.activity_instant_voice_payment_expenses;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setSlideEnabled(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // setNavigationIcon(null) removes the toolbar's navigation icon on this screen.
        setupToolbar(AppUtils.getString(R.string.title_payment_expenses)).setNavigationIcon(null);
        user = PreferenceUtils.getUser(activity, IntentKeys.user, "");
        orderId = getIntent().getStringExtra(IntentKeys.orderId);
        // Starts the chain order, then bindOrderInfo, then loadCouponStat.
        loadOrderInfo(orderId);

        // Independent of the order request; shareLink and shareImage stay null until this
        // succeeds.
        loadShareInfo();
    }

    /**
     * 绑定订单信息
     */
    private void bindOrderInfo(VoiceOrderInfoBean<LawyerBean> info) {
        // Lawyer fills the header; order supplies times and fees. Both come from the same
        // response.
        LawyerBean lawyer = info.getLawyer();
        VoiceOrderInfoBean.OrderBean order = info.getOrder();
        ImageLoader.with(this).loadImage(lawyer.getAvator(), mImgLawyerIcon);
        mTxtLawyerName.setText(lawyer.getRname());
        mTxtLawyerCertificateNum.setText("执业证号:" + lawyer.getLincenceno());
        mTxtLawyerOrderNum.setText(lawyer.getOrders() + "单");
        mTxtLawyerAssess.setText(lawyer.getScore());
        // Only "1" gives the first label; any other gender value shows the second.
        String sex = lawyer.getGender().equals("1") ? "男" : "女";
        mTxtLawyerDesc.setText(sex + " 执业" + lawyer.getYears() + "年 " + lawyer.getLicencecity() + " " + lawyer.getLicencetype() + " 编号" + lawyer.getSerino());
        mTxtLawyerStarBar.setStarMark(Float.parseFloat(lawyer.getScore()));

        // The button shows the full total until applyCoupon replaces it with the discounted
        // amount.
        mBtnSubmit.setText("确认支付" + order.getTotalamount() + "元");
        mTxtStartTime.setText(TimeUtils.formatUnixTime(order.getStarttime(), "HH:mm"));
        mTxtEndTime.setText(TimeUtils.formatUnixTime(order.getEndtime(), "HH:mm"));
        mTxtCallDuration.setText(TimeUtils.formatDuration(info.getTime()));
        mTxtPlatformFee.setText(order.getPlatfee());
        mTxtLongTimeCost.setText(order.getTimefee());
        mTxtTotal.setText(order.getTotalamount());
        // Kept as a double so applyCoupon can compute against it. The text views above keep the
        // server's own strings.
        totalAmount = Double.valueOf(order.getTotalamount());

        // Called here because it needs the order's time fee, which is only known once the order
        // has loaded.
        loadCouponStat(user.getUid(), user.getUcode(), order.getTimefee());

        callCount = info.getCount();
        // The count is wrapped in a font tag so Html.fromHtml colours just the number.
        String callTimesText = "呼叫次数<font color='#0068B7'>" + callCount + "</font>次";
        // The two-argument fromHtml needs API 24. Older devices use the single-argument form,
        // which parses the same markup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//判断版本 兼容android7.0
            mTxtCallTimes.setText(Html.fromHtml(callTimesText, Html.FROM_HTML_MODE_LEGACY));
        } else {
            mTxtCallTimes.setText(Html.fromHtml(callTimesText));
        }
    }

    @OnClick({R.id.btn_submit, R.id.img_wechat_select, R.id.img_alipay_select, R.id.rlt_coupon, R.id.btn_share_immediately})
    public void onClick(View view) {
        // One handler serves all five bound views, told apart by id.
        switch (view.getId()) {
            case R.id.btn_submit://确认支付
                // Only WeChat is checked for installation; an Alipay payment proceeds without a
                // check. When WeChat is missing, no request is sent.
                if ("2".equals(payType) && !ShareHelper.isWechatInstalled(activity)) {
                    ToastUtil.show(activity, "微信未安装");
                    break;
                }
                // Sends whatever payType and couponId are current at tap time.
                requestPayment(user.getUid(), user.getUcode(), orderId, payType, couponId);
                break;
            case R.id.img_wechat_select://微信
                // Both ticks are cleared first so that exactly one method shows as selected
                // afterwards.
                resetPaySelection();
                mImgWechatSelect.setImageResource(R.mipmap.ic_pay_selected);
                payType = "2";
                break;
            case R.id.img_alipay_select://支付宝
                resetPaySelection();
                mImgAlipaySelect.setImageResource(R.mipmap.ic_pay_selected);
                payType = "1";
                break;
            case R.id.rlt_coupon://选择优惠券
                intent = new Intent(activity, CouponActivity.class);
                // Type 1 is passed to CouponActivity; its answer arrives in onActivityResult under
                // couponRequestCode.
                intent.putExtra(IntentKeys.type, 1);
                startActivityForResult(intent, couponRequestCode);
                break;
            case R.id.btn_share_immediately://立即分享
                SharePopup sharePopup = new SharePopup(this);
                sharePopup.setShareTitle(AppUtils.getString(R.string.share_title))
                        .setShareText(AppUtils.getString(R.string.share_offer_hint))
                        .setShareUrl(shareLink)
                        .setShareImageUrl(shareImage);
                sharePopup.showAtLocation(mLlt, Gravity.BOTTOM, 0, 0);
                break;
        }
    }

    /**
     * 初始支付方式的勾选
     */
    private void resetPaySelection() {
        mImgAlipaySelect.setImageResource(R.mipmap.ic_pay_unchecked);
        mImgWechatSelect.setImageResource(R.mipmap.ic_pay_unchecked);
    }

    /**
     * MAIN thread mode delivers on the UI thread, so the handlers below can touch views directly.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Message message) {
        switch (message.what) {
            // 10020 leads to the share report and 10022 to the pay-success path; other message
            // codes are ignored.
            case 10020:
                reportShareSuccess();
                break;
            case 10022:
                LogUtil.log("test", "支付页面收到支付成功消息==============");
                onPaySuccess(orderId);
                break;
        }
    }

    //---------注册EventBus----------------------------------
    @Override
    protected void onStart() {
        // onStart runs each time the screen returns to the foreground, and EventBus rejects a
        // second register of the same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Unregistering only here keeps events arriving while the screen is stopped, for example
        // while a payment app is in front.
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or another request code leaves the current coupon unchanged.
        if (requestCode == couponRequestCode && resultCode == RESULT_OK) {//优惠券
            couponId = data.getStringExtra(IntentKeys.extraCouponId);
            // Missing extras default to 0, and an amount of 0 makes applyCoupon restore the full
            // price.
            couponAmount = data.getDoubleExtra(IntentKeys.extraMoney, 0);
            int count = data.getIntExtra(IntentKeys.extraCount, 0);
            applyCoupon(couponAmount, count);
        }
    }

    /**
     * 应用优惠券的金额到订单中
     */
    private void applyCoupon(double amount, int count) {
        //优惠券使用成功后重新设置金额
        if (amount == 0) {
            // Zero amount resets the hint, total and button to the undiscounted totalAmount and
            // shows a discount of -0.0.
            mTxtCouponHint.setText("请选择优惠券");
            mTxtTotal.setText(totalAmount + "");
            mBtnSubmit.setText("确认支付" + totalAmount + "元");
            mTxtPreferentialAggregate.setText("-0.0");

        } else {
            double lawCost = Double.valueOf(mTxtLongTimeCost.getText().toString());
            // The hint shows the count and amount from the picker even when the cap below lowers
            // the discount.
            mTxtCouponHint.setText("优惠券(" + count + "张" + "共" + amount + "元优惠券)");
            // The discount is capped at 90% of the total. For total 100 with coupon 95, 95 > 90,
            // so -90.0 is shown and the total becomes PreciseMath.subtract(100, 90).
            if (amount > totalAmount * 0.9) {//优惠金额最大90%优惠
                mTxtPreferentialAggregate.setText("-" + totalAmount * 0.9);
                mTxtTotal.setText(PreciseMath.subtract(totalAmount, totalAmount * 0.9) + "");
                mBtnSubmit.setText("确认支付" + PreciseMath.subtract(totalAmount, totalAmount * 0.9) + "元");
            } else {
                // Below the cap the full coupon applies. For total 100 with coupon 20, the screen
                // shows -20.0 and PreciseMath.subtract(100, 20) as the total.
                mTxtPreferentialAggregate.setText("-" + amount);
                mTxtTotal.setText(PreciseMath.subtract(totalAmount, amount) + "");
                mBtnSubmit.setText("确认支付" + PreciseMath.subtract(totalAmount, amount) + "元");
            }

        }
    }

    /**
     * 加载订单信息
     */
    private void loadOrderInfo(String orderId) {
        // Content is hidden while loading and shown again on both success and failure. After a
        // failure the views keep their layout defaults and totalAmount stays 0.
        mLlt.setVisibility(View.GONE);
        LoadingDialog.showLoadingWithMessage(activity, AppUtils.getString(R.string.load_msg));
        RetrofitClient.getInstance().create(UserApi.class)
                .getVoiceOrderInfo(ParamsBuilder.getInstance().withOrderId(orderId))
                .enqueue(new ApiCallback<BaseResponse<VoiceOrderInfoBean<LawyerBean>>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<VoiceOrderInfoBean<LawyerBean>>> response) {
                        LoadingDialog.dismissLoading();
                        mLlt.setVisibility(View.VISIBLE);
                        // The data is passed straight to bindOrderInfo, which fills the views and
                        // starts the coupon stat request.
                        VoiceOrderInfoBean<LawyerBean> info = response.body().data;
                        bindOrderInfo(info);
                    }

                    @Override
                    public void onFailure(String message) {
                        LoadingDialog.dismissLoading();
                        mLlt.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * 申请付款
     */
    private void requestPayment(String uid, String ucode, String orderId, final String payType, String couponId) {
        LoadingDialog.showLoadingWithMessage(activity, AppUtils.getString(R.string.load_msg));
        RetrofitClient.getInstance().create(UserApi.class)
                .getPayInfo(ParamsBuilder.getInstance().withPayment(uid, ucode, orderId, payType, couponId))
                .enqueue(new ApiCallback<BaseResponse<TopayBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<TopayBean>> response) {
                        TopayBean bean = response.body().data;
                        LoadingDialog.dismissLoading();
                        // "1" chooses Alipay, and every other value chooses WeChat, matching the
                        // server call made with the same value.
                        if ("1".equals(payType)) {
                            payByAlipay(bean);
                        } else {
                            payByWechat(bean);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        LoadingDialog.dismissLoading();
                    }
                });
    }

    /**
     * 微信支付
     */
    private void payByWechat(TopayBean bean) {
        // No result callback is set here. After WeChat pay, the screen reaches onPaySuccess only
        // through the 10022 event in onMessageEvent.
        LoadingDialog.dismissLoading();
        WeChatPay weChatPay = new WeChatPay(activity);
        // The pay amount arrives as a string and is parsed to double for the WeChat helper.
        weChatPay.pay(bean.getOutorderid(), Double.parseDouble(bean.getPayamount()), bean.getNotify());
    }

    /**
     * 支付宝支付
     */
    private void payByAlipay(TopayBean bean) {
        AlipayHelper alipayHelper = new AlipayHelper(activity);
        alipayHelper
                .setOrderId(bean.getOutorderid())
                .setAmount(bean.getPayamount())
                .setNotifyUrl(bean.getNotify())
                .setSubject("支付宝支付")
                .setCallback(new AlipayHelper.PayCallback() {
                    @Override
                    public void onSuccess(int retCode, String s) {
                        // Uses the activity's orderId field rather than the out order id from the
                        // bean, so the evaluate page gets the same id that opened this screen.
                        onPaySuccess(orderId);
                    }

                    @Override
                    public void onFailure(int retCode, String s) {

                    }
                });
        alipayHelper.pay();
    }

    /**
     * 支付成功
     */
    private void onPaySuccess(String orderId) {
        ToastUtil.show(activity, AppUtils.getString(R.string.pay_success));
        // The evaluate page receives the order id, and finish() closes this screen so Back does
        // not return to the paid order.
        intent = new Intent(activity, PaymentSuccessEvaluateActivity.class);
        intent.putExtra(IntentKeys.orderId, orderId);
        startActivity(intent);
        LogUtil.log("test", "支付页面打开评价页面==============");
        finish();
    }

    /**
     * 加载优惠券统计信息
     */
    private void loadCouponStat(String uid, String ucode, final String timefee) {
        RetrofitClient.getInstance().create(UserApi.class)
                .getCouponStat(ParamsBuilder.getInstance().withUtype(uid, ucode))
                .enqueue(new ApiCallback<BaseResponse<CouponStatBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<CouponStatBean>> response) {
                        // The stat amount is compared with the time fee, not the total.
                        double amount = response.body().data.getAmount();
                        double pay = Double.valueOf(timefee);
                        mTxtCouponHint.setText("请选择优惠券");

                        // The share row appears only when the stat amount is below the time fee.
                        // For example, a stat of 5 against a fee of 20 shows it, and a stat of 20
                        // against 20 hides it.
                        if (amount < pay) {
                            mRltShareImmediately.setVisibility(View.VISIBLE);
                        } else {
                            mRltShareImmediately.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                    }
                });
    }

    /**
     * 获取分享链接和分享图片
     */
    private void loadShareInfo() {
        RetrofitClient.getInstance().create(UserApi.class)
                .getShareUser(ParamsBuilder.getInstance().withSessionHistory(user.getUid(), user.getUcode()))
                .enqueue(new ApiCallback<BaseResponse<ShareUserBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<ShareUserBean>> response) {
                        ShareUserBean bean = response.body().data;
                        // A null body leaves the previous link and image in place, null on the
                        // first load.
                        if (bean != null) {
                            shareLink = bean.getLink();
                            shareImage = bean.getImg();
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                    }
                });
    }

    /**
     * 上报后提示返回消息并重新加载订单信息
     */
    private void reportShareSuccess() {
        RetrofitClient.getInstance().create(UserApi.class)
                .reportShareSuccess(ParamsBuilder.getInstance().withSessionStatus(user.getUid(), user.getUcode()))
                .enqueue(new ApiCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        // The server's message text is shown as the toast.
                        String msg = response.body().msg;
                        ToastUtil.show(activity, msg);
                        // The chosen coupon is dropped and the order is reloaded, which also
                        // rebinds the totals and fetches the coupon stat again.
                        couponId = null;
                        couponAmount = 0;
                        applyCoupon(couponAmount, 0);
                        loadOrderInfo(orderId);
                    }

                    @Override
                    public void onFailure(String message) {

                    }
                });
    }

}
