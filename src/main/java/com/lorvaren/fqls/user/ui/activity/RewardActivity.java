/*
 * Screen where the user tips the lawyer of an instant-voice consultation passed in through start2.
 * initView reads the preset amounts from AppConfig and fills in the lawyer header and a random
 * preset amount, and a TextWatcher keeps typed input to at most two decimals and below 10000.
 * Submitting checks the configured minimum and opens a PayChannelDialog: channel "3" pays from the
 * balance through a password dialog and payWithPassword, while other channels call payWithChannel
 * to start a third-party payment. Results come either from the balance-pay response or as EventBus
 * messages handled in onMessageEvent, and success runs through onPaySuccess, which opens
 * RewardSuccessActivity and finishes.
 */
package com.lorvaren.fqls.user.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.network.ApiCallback;
import com.lorvaren.fqls.user.network.RetrofitClient;
import com.lorvaren.fqls.user.network.api.ApiService;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.bean.vo.instantvoice.InstantvoiceVO;
import com.lorvaren.fqls.user.bean.vo.pay.ThirdPayParam;
import com.lorvaren.fqls.user.bean.vo.pay.ThirdPayResult;
import com.lorvaren.fqls.user.bean.vo.user.UserVO;
import com.lorvaren.fqls.user.pay.ActivityHelper;
import com.lorvaren.fqls.user.pay.alipay.AlipayResult;
import com.lorvaren.fqls.user.third.wxpay.WxPayer;
import com.lorvaren.fqls.user.util.AppConfig;
import com.lorvaren.fqls.user.util.ImageLoader;
import com.lorvaren.fqls.user.util.LogUtil;
import com.lorvaren.fqls.user.util.RequestUtil;
import com.lorvaren.fqls.user.util.ResourceUtil;
import com.lorvaren.fqls.user.util.StringUtils;
import com.lorvaren.fqls.user.util.ToastUtil;
import com.lorvaren.fqls.user.util.UserManager;
import com.netease.nim.uikit.business.session.activity.ConfimDialog;
import com.lorvaren.fqls.user.util.LoadingDialog;
import com.lorvaren.fqls.user.ui.popup.PayChannelDialog;
import com.lorvaren.fqls.user.ui.popup.RewardAmountDialog;
import com.lorvaren.fqls.user.util.StatisticsUtils;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class RewardActivity extends BaseActivity {


    /**
     * Consultation taken from the launching intent. initView must set it before setupPaymentView
     * and the pay methods dereference it.
     */
    private InstantvoiceVO instantVoiceVO;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_text)
    TextView tvTitleText;
    @BindView(R.id.iv_lawyer_avator)
    ImageView ivLawyerAvator;
    @BindView(R.id.tv_lawyer_name)
    TextView tvLawyerName;
    @BindView(R.id.et_amount)
    EditText etAmount;
    @BindView(R.id.iv_input)
    ImageView ivInput;
    @BindView(R.id.tv_random)
    TextView tvRanom;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * Preset amounts kept as strings, from the configured comma list or the built-in default. They
     * are used as display text and for the string comparison in pickOtherAmount.
     */
    private String[] rewardOptions;
    /**
     * Text as it was before the latest edit. beforeTextChanged saves it, and onTextChanged
     * restores it when an edit breaks the decimal or maximum rule.
     */
    private String lastText;
    private UserVO user;
    /**
     * Start index of the latest change; after a rollback the cursor is put back there.
     */
    private int cursorPosition = 0;
    /**
     * Amount parsed at submit time and shown in the dialogs. The payment requests read the edit
     * text again rather than this field.
     */
    private BigDecimal amount;
    /**
     * These dialogs are kept in fields so later callbacks can reach them: onPaySuccess dismisses
     * balanceDialog, and the retry paths replace rewardDialog.
     */
    private PayChannelDialog balanceDialog;
    private RewardAmountDialog rewardDialog;
    private ConfimDialog confirmDialog;

    /**
     * Runs the Alipay flow that payWithChannel starts for channel "1".
     */
    private ActivityHelper helper=new ActivityHelper();

    /**
     * The extra key "instantvoiceVO" must match the key initView reads back with
     * getSerializableExtra.
     */
    public static void start2(Context context, InstantvoiceVO instantvoiceVO) {
        Intent intent = new Intent(context, RewardActivity.class);
        intent.putExtra("instantvoiceVO", instantvoiceVO);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reward;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        tvTitle.setText("打赏律师");
        instantVoiceVO = (InstantvoiceVO) getIntent().getSerializableExtra("instantvoiceVO");

        // Context.getColor(int) exists only from API 23, which is why this block is behind the
        // version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getColor(R.color.black_toolbar));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);//设置状态栏字体颜色
        }

        // A value such as "2.99,5.20" is split into strings, so "5.20" keeps its trailing zero. An
        // empty value falls back to the built-in six amounts.
        String user_rewards = AppConfig.getConfig().getUser_rewards();
        if (!StringUtils.isNotEmpty(user_rewards)) {
            user_rewards = "2.99,5.20,6.66,8.88,9.99,13.14";
        }
        rewardOptions = user_rewards.split(",");

        // rewardOptions must be filled before this call, because setupPaymentView picks the
        // initial amount from it.
        setupPaymentView();

        StatisticsUtils.onEvent("StatPageView", "StatPageView", "进入打赏页面");

    }

    /**
     * The random initial amount is set before the watcher is attached, so that first setText is
     * not run through the input checks.
     */
    private void setupPaymentView() {
        tvTitleText.setText(ResourceUtil.gradientText("最喜欢你一言不合就打赏的样子~",
                ResourceUtil.getColor(R.color.golden_text_top),
                ResourceUtil.getColor(R.color.golden_text_bottom)));

        ImageLoader.with(mContext).loadImage(instantVoiceVO.getLawyer().getAvator(), ivLawyerAvator);
        tvLawyerName.setText(instantVoiceVO.getLawyer().getRname() + "律师");
        etAmount.setText(pickRandomAmount());

        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Snapshot taken before every change, so onTextChanged can roll the field back to
                // it.
                lastText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtil.print("start=" + start + "--before==" + before + "--count==" + count);
                String temps = s.toString();
                // Example: with "12.34" shown, typing "5" at the end gives start=5 and temps
                // "12.345". The part from the dot, ".345", is 4 characters, which is more than 3,
                // so "12.34" is restored with the cursor at 5, the end.
                cursorPosition = start;
                // at most two decimal places
                if (temps.contains(".")) {
                    int posDot = temps.indexOf(".");
                    if (temps.substring(posDot).length() > 3) {
                        // The watcher is detached while the old text is put back; otherwise
                        // setText would run this same check again on the restored text.
                        etAmount.removeTextChangedListener(this);
                        etAmount.setText(lastText);
                        etAmount.setSelection(cursorPosition);
                        etAmount.addTextChangedListener(this);
                    }
                }

                // An empty field or a lone "." counts as 0, because BigDecimal cannot parse
                // either. This happens, for example, right after iv_input clears the field.
                temps = temps.equals("") || temps.equals(".") ? "0" : temps;
                BigDecimal tempt = new BigDecimal(temps);
                // amounts of 10000 or more are rejected
                if (tempt.compareTo(new BigDecimal(10000)) >= 0) {
                    temps = lastText;
                    etAmount.removeTextChangedListener(this);
                    etAmount.setText(lastText);
                    etAmount.setSelection(cursorPosition);
                    etAmount.addTextChangedListener(this);
                }
                // The font shrinks as the text grows: 5 characters give size 40, 6 give 35 and 7
                // give 30; any other length keeps the current size, such as the 48 set by
                // tv_random. Example: "1234.5" has 6 characters, so size 35.
                if (temps.length() == 5)
                    etAmount.setTextSize(40);
                else if (temps.length() == 6)
                    etAmount.setTextSize(35);
                    else if (temps.length() == 7)
                        etAmount.setTextSize(30);
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (s.toString().equals("")) {
                }
                // only one decimal point may be typed
                String temp;
                // The allowed characters are worked out again after every change, so deleting the
                // dot lets a dot be typed again.
                if (s.toString().contains("."))
                    temp = "1234567890";
                else
                    temp = "1234567890.";
                etAmount.setKeyListener(DigitsKeyListener.getInstance(temp));
            }
        });
    }

    /**
     * Draws random indexes until it finds a preset of at most 10, so the first amount shown never
     * goes above 10. With the default list it returns one of 2.99, 5.20, 6.66, 8.88 or 9.99, never
     * 13.14.
     */
    private String pickRandomAmount() {
        int index = new Random().nextInt(rewardOptions.length);
        while (Double.parseDouble(rewardOptions[index]) > 10)
            index = new Random().nextInt(rewardOptions.length);
        return rewardOptions[index];
    }

    /**
     * Single handler for the four clickable views; the generated binder's listeners call it.
     */
    @OnClick({R.id.tv_random, R.id.tv_submit, R.id.iv_input, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                // Empty text and a lone "." are rejected here because new BigDecimal would throw
                // on them below.
                if (StringUtils.isNotEmpty(etAmount.getText().toString()) && !etAmount.getText().toString().equals(".")) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // 隐藏软键盘
                    imm.hideSoftInputFromWindow(etAmount.getWindowToken(), 0);
                    user = UserManager.getUser(this.mContext);
                    amount = new BigDecimal(etAmount.getText().toString());
                    BigDecimal minAmount = new BigDecimal(AppConfig.getConfig().getMin_user_rewards());


                    // compareTo returns -1 only when the amount is strictly below the minimum, so
                    // an amount equal to it is accepted. Example: with a minimum of 1, "1.00"
                    // compares as 0 and goes on to payment.
                    if (amount.compareTo(minAmount) == -1) {
                        ToastUtil.show("最低打赏" + minAmount + "元");
                    } else {
                        // The chosen channel comes back as a string through onChannelSelected.
                        balanceDialog = new PayChannelDialog(mContext, user.getBalance(), amount, 2,
                                new PayChannelDialog.ChannelCallback() {
                                    @Override
                                    public void onChannelSelected(String payChannel) {
                                        // "3" is balance payment, which needs the pay password
                                        if (payChannel.equals("3")) {
                                            UserVO userVO = UserManager.getUser(mContext);

                                            // A user without a pay password is sent to
                                            // PasswordActivity to set one. No payment is made, and
                                            // the user has to submit again afterwards.
                                            if (userVO.getPay_password() == null) {
                                                PasswordActivity.start(mContext, "", PasswordActivity.TYPE_SET);
                                                ToastUtil.show("请先设置支付密码");
                                            } else {
                                                // Any earlier password dialog is closed before a new
                                                // one replaces it, so only one is on screen at a
                                                // time.
                                                if (rewardDialog != null && rewardDialog.isShowing()) {
                                                    rewardDialog.dismiss();
                                                    rewardDialog = null;
                                                }

                                                rewardDialog = new RewardAmountDialog(mContext, "打赏金额", amount, new RewardAmountDialog.AmountCallback() {
                                                    @Override
                                                    public void onPasswordEntered(String password) {
                                                        // The loading indicator goes up before the request.
                                                        // Each result branch of payWithPassword, or the
                                                        // payment callbacks, takes it down.
                                                        LoadingDialog.showLoading(mContext);
                                                        payWithPassword(password);
                                                    }
                                                });
                                                rewardDialog.showAtLocation(tvTitle, Gravity.BOTTOM, 0, 0);
                                            }
                                        } else {
                                            // For the other channels the loading indicator stays
                                            // up until onPaySuccess, onPayFailed or a request
                                            // failure removes it.
                                            LoadingDialog.showLoading(mContext);
                                            payWithChannel(payChannel);
                                        }
                                    }
                                });
                        balanceDialog.showAtLocation(tvTitle, Gravity.BOTTOM, 0, 0);
                    }

                } else {
                    ToastUtil.show("请输入打赏金额");
                }

                break;

            case R.id.iv_back:
                finish();
                break;

            // Switches to manual entry: the field becomes editable and underlined and is cleared,
            // and the watcher treats the empty text as 0.
            case R.id.iv_input: //编辑框
                etAmount.setBackground(ResourceUtil.getDrawable(R.drawable.bg_edit_line));
                etAmount.setEnabled(true);
                etAmount.setText("");
                break;

            // Switches back to preset mode: the field is disabled, loses its underline, returns to
            // size 48 and shows a preset that differs from the current text.
            case R.id.tv_random:
                etAmount.setTextSize(48);
                etAmount.setBackground(null);
                etAmount.setEnabled(false);
                String amountValue = pickOtherAmount(etAmount.getText().toString());
                etAmount.setText(amountValue);
                break;


        }
    }

    /**
     * Draws again, by recursion, until it finds a preset whose string differs from the current
     * text. The comparison is on strings, so "5.2" and "5.20" count as different.
     */
    private String pickOtherAmount(String amount) {
        int index = new Random().nextInt(rewardOptions.length);
        if (amount.equals(rewardOptions[index])) {
            return pickOtherAmount(amount);
        }
        return rewardOptions[index];
    }

    /**
     * Builds a balance payment with order_info 3, the consultation and lawyer ids, zero deduction,
     * the current text as both prices, the password and the base info, and posts it to the API
     * named "FQ_BALANCE_PAY".
     */
    private void payWithPassword(String password) {

        ThirdPayParam param = new ThirdPayParam();
        param.setOrder_info(3);
        param.setInstantvoice_id(instantVoiceVO.getOid());
        param.setLaywer_id(instantVoiceVO.getLawyer_id());
        param.setBalance_deduction(new BigDecimal(0));
        param.setNomal_price(new BigDecimal(etAmount.getText().toString()));
        param.setPrice(new BigDecimal(etAmount.getText().toString()));
        param.setPay_password(password);
        param.setBaseInfo(RequestUtil.getBaseInfo());

        RetrofitClient.getInstance().create(ApiService.class).thirdPay(RequestUtil.toMap(param), AppConfig.getApiName("FQ_BALANCE_PAY"))
                .enqueue(new ApiCallback<ThirdPayResult>() {
                    @Override
                    public void onSuccess(Response<ThirdPayResult> response) {
                        ThirdPayResult result = response.body();

                        // "success" ends through onPaySuccess, which also removes the loading
                        // indicator. "pay_password_error" and "pay_password_locked" open confirm
                        // dialogs, and any other code shows the server's message.
                        if (result.getCode().equals("success")) {
                            onPaySuccess();
                        }else if(result.getCode().equals("pay_password_error")){
                            LoadingDialog.dismissLoading();
                            // Left button: the password dialog is opened again with the same
                            // amount, and each new entry calls payWithPassword again. Right
                            // button: CheckPhoneActivity is opened.
                            confirmDialog = new ConfimDialog(mContext, result.getMsg(), "重新输入", "忘记密码", new ConfimDialog.OnConfimListener() {
                                @Override
                                public void leftClick() {
                                    confirmDialog.dismiss();
                                    if (balanceDialog != null && rewardDialog.isShowing()) {
                                        rewardDialog.dismiss();
                                        rewardDialog = null;
                                    }

                                    rewardDialog = new RewardAmountDialog(mContext, "打赏金额", amount, new RewardAmountDialog.AmountCallback() {
                                        @Override
                                        public void onPasswordEntered(String password) {
                                            LoadingDialog.showLoading(mContext);
                                            payWithPassword(password);
                                        }
                                    });
                                    rewardDialog.showAtLocation(tvTitle, Gravity.BOTTOM, 0, 0);
                                }

                                @Override
                                public void rightClick() {
                                    confirmDialog.dismiss();

                                    Intent intentSetPsw=new Intent(mContext, CheckPhoneActivity.class);
                                    startActivity(intentSetPsw);
                                }
                            });
                            confirmDialog.show();
                        }
                        else if(result.getCode().equals("pay_password_locked")){
                            LoadingDialog.dismissLoading();
                            // In the locked case the buttons swap roles: the left one opens
                            // CheckPhoneActivity, and the right one only closes the dialog.
                            confirmDialog = new ConfimDialog(mContext, result.getMsg(), "忘记密码", "稍后再试", new ConfimDialog.OnConfimListener() {
                                @Override
                                public void leftClick() {
                                    confirmDialog.dismiss();

                                    Intent intentSetPsw=new Intent(mContext, CheckPhoneActivity.class);
                                    startActivity(intentSetPsw);
                                }

                                @Override
                                public void rightClick() {
                                    confirmDialog.dismiss();
                                }
                            });
                            confirmDialog.show();
                        }
                        else {
                            LoadingDialog.dismissLoading();
                            ToastUtil.show(result.getMsg());
                        }

                    }

                    // On a request failure only the loading indicator is removed; any open dialogs
                    // stay as they were.
                    @Override
                    public void onFailure(String msg) {
                        LoadingDialog.dismissLoading();
                    }
                });


    }

    /**
     * Channel "1" and channel "2" map to their configured API names. The parameters match the
     * balance payment, without a password.
     */
    private void payWithChannel(String channel) {
        String url;
        if (channel.equals("1"))
            url = AppConfig.getApiName("FQ_ALIPAY");
        else if (channel.equals("2"))
            url = AppConfig.getApiName("FQ_WXPAY");
        else
            url = "";

        ThirdPayParam param = new ThirdPayParam();

        param.setOrder_info(3);
        param.setInstantvoice_id(instantVoiceVO.getOid());
        param.setLaywer_id(instantVoiceVO.getLawyer_id());
        param.setNomal_price(new BigDecimal(etAmount.getText().toString()));
        param.setBalance_deduction(new BigDecimal(0));
        param.setPrice(new BigDecimal(etAmount.getText().toString()));
        param.setBaseInfo(RequestUtil.getBaseInfo());

        RetrofitClient.getInstance().create(ApiService.class).thirdPay(RequestUtil.toMap(param), url)
                .enqueue(new ApiCallback<ThirdPayResult>() {
                    @Override
                    public void onSuccess(Response<ThirdPayResult> response) {

                        ThirdPayResult result = response.body();

                        // For "1" the order info goes to the helper; otherwise a WxPayer is built
                        // from the prepay fields, with the timestamp turned into a string. Either
                        // way the outcome arrives later through onMessageEvent, so the loading
                        // indicator stays up until then.
                        if (channel.equals("1")) {
                            // Alipay runs off the main thread and a paid result is reported to the
                            // server; the answer is posted back as message 113.
                            helper.alipay(RewardActivity.this, result.getOrderInfo());

                        } else {
                            WxPayer wxPayer = new WxPayer(RewardActivity.this);
                            wxPayer.pay(result.getPrepay_id(), result.getPackage_value(),
                                    result.getNonce_str(), result.getTimestamp() + "", result.getSign());
                        }

                    }

                    @Override
                    public void onFailure(String msg) {
                        LoadingDialog.dismissLoading();
                    }
                });


    }

    /**
     * Runs on the main thread. Message 106 leads to onPaySuccess and 107 to onPayFailed. For 113
     * the map in obj is parsed into an AlipayResult, and only the status "9000" counts as success.
     * Other values of what are ignored.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Message msg) {
        switch (msg.what) {
            case 106:
                LogUtil.log("test", "支付页面收到支付成功消息==============");
                onPaySuccess();
                break;
            case 107:
                LogUtil.log("test", "支付页面收到支付失败消息==============");
                onPayFailed();
                break;
            case 113:
                LogUtil.log("test", "支付宝支付结果==============");
                AlipayResult payResult = new AlipayResult((Map<String, String>) msg.obj);
                payResult.getMemo();
                String resultStatus = payResult.getResultStatus();
                payResult.getResult();

                if (TextUtils.equals(resultStatus, "9000")) {
                    onPaySuccess();

                } else {
                    onPayFailed();
                }
                break;

        }
    }

    /**
     * Logs a reward event, closes the channel dialog and the loading indicator, and opens the
     * success screen for the same consultation. finish then takes this screen off the back stack.
     */
    private void onPaySuccess() {
        MobclickAgent.onEvent(mContext,"StatReward",AppConfig.eventMap("RewardSuccess","打赏成功"));

        if (balanceDialog.isShowing())
            balanceDialog.dismiss();
        LoadingDialog.dismissLoading();
        RewardSuccessActivity.start(mContext, instantVoiceVO);
        finish();
    }

    /**
     * Only the toast is shown and the loading indicator removed; the dialogs stay open, so the
     * user can try again.
     */
    private void onPayFailed() {
        ToastUtil.show("支付失败");
        LoadingDialog.dismissLoading();
    }

    /**
     * Registration happens before super.onStart and is guarded by isRegistered, because EventBus
     * throws when the same subscriber registers twice. Since unregistering happens only in
     * onDestroy, payment results posted while the screen is stopped, for example while another
     * payment app is in front, are still delivered.
     */
    @Override
    protected void onStart() {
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
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        onPageResume();

        super.onResume();
    }
}
