/*
 * Shows one appointment order's lawyer and fee details and lets the user pay for it by WeChat or
 * Alipay. initData reads the stored user and the order id from the launching intent, then
 * loadOrderDetail fetches the order and showOrderInfo fills the views. Tapping a selector image
 * sets payType; the submit button passes it to submitPayment, which asks the server for payment
 * data and hands that data to the matching payment helper. Success arrives either from the Alipay
 * callback or as an EventBus message, and both routes end in onPaySuccess. The back key is
 * disabled, and the toolbar menu leads to order cancellation.
 */
package com.lorvaren.fqls.user.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.pay.AlipayHelper;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.base.BaseResponse;
import com.lorvaren.fqls.user.bean.AppointOrderInfoBean;
import com.lorvaren.fqls.user.bean.TopayBean;
import com.lorvaren.fqls.user.bean.UserBean;
import com.lorvaren.fqls.user.constant.IntentKeys;
import com.lorvaren.fqls.user.api.UserApi;
import com.lorvaren.fqls.user.network.RetrofitClient;
import com.lorvaren.fqls.user.network.ParamsBuilder;
import com.lorvaren.fqls.user.network.ApiCallback;
import com.lorvaren.fqls.user.simcpux.WeChatPay;
import com.lorvaren.fqls.user.util.ActivityStack;
import com.lorvaren.fqls.user.util.AppUtils;
import com.lorvaren.fqls.user.util.ImageLoader;
import com.lorvaren.fqls.user.util.LoadingDialog;
import com.lorvaren.fqls.user.util.PreferenceUtils;
import com.lorvaren.fqls.user.util.ShareHelper;
import com.lorvaren.fqls.user.util.TimeUtils;
import com.lorvaren.fqls.user.util.ToastUtil;
import com.lorvaren.fqls.user.ui.activity.MainActivity;
import com.lorvaren.fqls.user.ui.activity.my.orders.CancelCauseActivity;
import com.lorvaren.fqls.user.widget.StarBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

//订单支付页面
public class NetAboutLawyerOrderPaymentActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener {

    /**
     * The view fields below are filled by the activity's binder once the layout is set, and nulled
     * on unbind. mImgWechatSelect, mImgAlipaySelect and mBtnSubmit also route their clicks to
     * onClick.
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
    @BindView(R.id.txt_platform_fee_sign)
    TextView mTxtPlatformFeeSign;
    @BindView(R.id.txt_duration_fee_sign)
    TextView mTxtDurationFeeSign;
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
    @BindView(R.id.txt_name_of_consultant)
    TextView mTxtNameOfConsultant;
    @BindView(R.id.txt_phone_of_consultant)
    TextView mTxtPhoneOfConsultant;
    @BindView(R.id.txt_about_network)
    TextView mTxtAboutNetwork;
    @BindView(R.id.txt_about_network_time)
    TextView mTxtAboutNetworkTime;
    @BindView(R.id.txt_consultant_type)
    TextView mTxtConsultantType;

    /**
     * Read from preferences in initData. Its uid and ucode are sent with the payment request.
     */
    private UserBean user;
    private String orderId;
    /**
     * Only "1" selects Alipay in submitPayment. Any other value, including this default, takes the
     * WeChat branch and the WeChat install check in onClick.
     */
    private String payType = "2"; //默认微信支付

    @Override
    public int getLayoutId() {
        return R.layout.activity_net_about_lawyer_order_payment;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, so the setting is already in place when the base class's
        // onCreate executes.
        setSlideEnabled(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        Toolbar toolbar = setupToolbar(AppUtils.getString2(R.string.title_payment_expenses));
        toolbar.setOnMenuItemClickListener(this);
        // Removing the navigation icon, together with onBackPressed below, leaves no in-page way
        // back.
        toolbar.setNavigationIcon(null);

        user = PreferenceUtils.getUser(activity, IntentKeys.user, "");
        // getStringExtra returns null when the launcher passed no id. The value is used as is for
        // the detail request, the payment request and the cancel screen.
        orderId = getIntent().getStringExtra(IntentKeys.orderId);

        loadOrderDetail(orderId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Item id 2 is not checked anywhere, because onMenuItemClick treats any toolbar item click
        // as the cancel action.
        menu.add(Menu.NONE, 2, Menu.NONE, "取消订单").setIcon(null).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Intent intent = new Intent(activity, CancelCauseActivity.class);
        intent.putExtra(IntentKeys.orderId, orderId);
        startActivity(intent);
        // Returning false reports the click as not consumed.
        return false;
    }

    private void loadOrderDetail(String OrderId) {
        // The dialog is dismissed in both callbacks, so it closes whether the request succeeds or
        // fails. A failure only closes it and leaves the views unfilled.
        LoadingDialog.showLoadingWithMessage(activity, AppUtils.getString2(R.string.load_msg));
        RetrofitClient.getInstance().create(UserApi.class)
                .getAppointOrderInfo(ParamsBuilder.getInstance().withOrderInfo(OrderId))
                .enqueue(new ApiCallback<BaseResponse<AppointOrderInfoBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<AppointOrderInfoBean>> response) {
                        LoadingDialog.dismissLoading();
                        // showOrderInfo reads both the lawyer part and the order part of data, so
                        // a successful response must carry both.
                        AppointOrderInfoBean bean = response.body().data;
                        showOrderInfo(bean);
                    }

                    @Override
                    public void onFailure(String msg) {
                        LoadingDialog.dismissLoading();
                    }
                });
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Message msg) {

        switch (msg.what) {
            case 10008:
                finish();
                break;
            case 10022:
                onPaySuccess(orderId);
                break;
        }
    }

    @Override
    protected void onStart() {
        // onStart runs on every return to the foreground, so the isRegistered check keeps the
        // registration single. Unregistering happens only in onDestroy, so messages still arrive
        // while the page is stopped.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    /**
     * Fills all views from one order response. The description line joins gender, years, licence
     * city, licence type and serial number with spaces. Gender "1" maps to one label, and every
     * other value, empty included, maps to the other. The score is shown as text and is also
     * parsed to a float for the star bar, where a non-numeric score makes Float.parseFloat throw.
     */
    public void showOrderInfo(AppointOrderInfoBean bean) {
        AppointOrderInfoBean.LawyerBean lawyer = bean.getLawyer();
        AppointOrderInfoBean.OrderBean order = bean.getOrder();

        ImageLoader.with(this).loadImage(lawyer.getAvator(), mImgLawyerIcon);
        mTxtLawyerName.setText(lawyer.getRname());
        mTxtLawyerCertificateNum.setText("执业证号:" + lawyer.getLincenceno());
        mTxtLawyerOrderNum.setText(lawyer.getOrders() + "单");
        mTxtLawyerAssess.setText(lawyer.getScore());
        String sex = "";
        if (lawyer.getGender().equals("1")) {
            sex = "男";
        } else {
            sex = "女";
        }
        mTxtLawyerDesc.setText(sex + " " + "执业" + lawyer.getYears() + "年" +" "+lawyer.getLicencecity() + " " + lawyer.getLicencetype() + " " + "编号" + lawyer.getSerino());
        mTxtLawyerStarBar.setStarMark(Float.parseFloat(lawyer.getScore()));

        mBtnSubmit.setText("确认支付" + order.getTotalamount() + "元");
        mTxtNameOfConsultant.setText(order.getRname());
        mTxtPhoneOfConsultant.setText(order.getMobile());
        mTxtAboutNetwork.setText(order.getAddress());//网络地址
        
        // Start and end are formatted separately, the end as time only. For example, a start at
        // 09:00 and an end at 10:30 render as the start's full date and 09:00, followed by -10:30.
        mTxtAboutNetworkTime.setText(TimeUtils.formatUnixTime(order.getStarttime(), "yyyy年MM月dd日 HH:mm") + "-" + TimeUtils.formatUnixTime(order.getEndtime(), "HH:mm"));
        mTxtConsultantType.setText(order.getFname() + "-" + order.getCname());
        mTxtPlatformFeeSign.setText(order.getPlatfee() + "元");
        mTxtDurationFeeSign.setText(order.getTimefee() + "元");
        mTxtTotal.setText(order.getTotalamount() + "元");

    }

    //提交付款
    private void submitPayment(String uid, String ucode, final String orderId, final String payType) {
        // The final parameters are captured by the callbacks below. Here orderId is the argument,
        // not the field, and withPayment receives an empty string as its last argument.
        LoadingDialog.showLoadingWithMessage(activity, AppUtils.getString2(R.string.load_msg));
        RetrofitClient.getInstance().create(UserApi.class)
                .getPayInfo(ParamsBuilder.getInstance().withPayment(uid, ucode, orderId, payType, ""))
                .enqueue(new ApiCallback<BaseResponse<TopayBean>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<TopayBean>> response) {
                        LoadingDialog.dismissLoading();
                        TopayBean bean = response.body().data;
                        // payType "1" goes to Alipay with the server's order id, amount and notify
                        // address. Every other value goes to WeChat with the same three values.
                        if ("1".equals(payType)) {
                            //跳转到支付宝支付
                            AlipayHelper helper = new AlipayHelper(activity);
                            helper.setOrderId(bean.getOutorderid())
                                    .setAmount(bean.getPayamount())
                                    .setNotifyUrl(bean.getNotify())
                                    .setSubject("支付宝支付").setCallback(new AlipayHelper.PayCallback() {
                                // Alipay reports success straight into onPaySuccess. The failure
                                // callback below does nothing, so the page stays open and the user
                                // can submit again.
                                @Override
                                public void onSuccess(int code, String message) {
                                    //支付成功
                                    onPaySuccess(orderId);
                                }

                                @Override
                                public void onFailure(int code, String message) {

                                }
                            });
                            helper.pay();
                        } else {
                            //跳转到微信支付
                            LoadingDialog.dismissLoading();
                            // Double.parseDouble converts the amount string and throws if it is
                            // not numeric. No callback is attached on this path; onMessageEvent's
                            // 10022 case is the other route into onPaySuccess.
                            new WeChatPay(activity).pay(bean.getOutorderid(), Double.parseDouble(bean.getPayamount()), bean.getNotify());
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        LoadingDialog.dismissLoading();
                    }
                });
    }

    /**
     * Shared success path for the Alipay callback and the 10022 message.
     */
    private void onPaySuccess(String orderId) {

        ToastUtil.show(activity, AppUtils.getString2(R.string.pay_success));

        // Closes every activity above MainActivity, this page included, and shows the paid order.
        ActivityStack.getInstance().finishUntil(MainActivity.class);
        // Started after finishUntil from this activity's context, so the success page receives the
        // order id.
        Intent intent = new Intent(activity, NetAboutPaySuccessOrder.class);
        intent.putExtra(IntentKeys.orderId, orderId);
        startActivity(intent);
    }

    @OnClick({R.id.img_wechat_select, R.id.img_alipay_select, R.id.btn_submit})
    public void onClick(View view) {
        // Each selector first resets both images through getContentRoot and then marks itself, so
        // exactly one shows as selected and payType matches it.
        switch (view.getId()) {
            case R.id.img_wechat_select:
                getContentRoot();
                mImgWechatSelect.setImageResource(R.mipmap.ic_pay_selected);
                payType = "2";
                break;
            case R.id.img_alipay_select:
                getContentRoot();
                mImgAlipaySelect.setImageResource(R.mipmap.ic_pay_selected);
                payType = "1";
                break;

            case R.id.btn_submit:
                // WeChat is only needed when paying with WeChat
                if ("2".equals(payType) && !ShareHelper.isWechatInstalled(activity)) {
                    ToastUtil.show(activity, "微信未安装");
                    return;
                }

                // user comes from initData. payType is whatever the last selector tap left, or "2"
                // if neither was tapped.
                submitPayment(user.getUid(), user.getUcode(), orderId, payType);

                break;
        }
    }

    /**
     * Sets both pay-method images to unchecked. onClick calls it before marking the tapped
     * selector.
     */
    private void getContentRoot() {
        mImgAlipaySelect.setImageResource(R.mipmap.ic_pay_unchecked);
        mImgWechatSelect.setImageResource(R.mipmap.ic_pay_unchecked);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key never closes the page. The page closes only through
        // finish calls, such as the 10008 message or finishUntil in onPaySuccess.
        ToastUtil.show(activity, "正在支付不能返回");
    }

}
