/*
 * Runs a phone-number plus SMS-code login screen. Two text watchers enable or disable the
 * send-code and login buttons based on what is typed. The send-code tap requests an SMS and, only
 * on success, starts a 60-second countdown on that button. The login tap posts the phone and code.
 * On success it may also sign in to the NIM instant-messaging service, then stores the user,
 * broadcasts a message on EventBus and closes the screen. The countdown timer is kept in a field
 * so onDestroy can cancel it.
 */
package com.lorvaren.fqls.user.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.network.api.ApiService;
import com.lorvaren.fqls.user.network.FormParams;
import com.lorvaren.fqls.user.network.RetrofitClient;
import com.lorvaren.fqls.user.network.ApiCallback;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.bean.vo.base.BaseResult;
import com.lorvaren.fqls.user.bean.vo.sms.SmsParam;
import com.lorvaren.fqls.user.bean.vo.user.UserLoginParam;
import com.lorvaren.fqls.user.bean.vo.user.UserResult;
import com.lorvaren.fqls.user.bean.vo.user.UserVO;
import com.lorvaren.fqls.user.util.AppConfig;
import com.lorvaren.fqls.user.util.RequestUtil;
import com.lorvaren.fqls.user.util.LoadingDialog;
import com.lorvaren.fqls.user.util.AppUtils;
import com.lorvaren.fqls.user.util.StringUtils;
import com.lorvaren.fqls.user.util.ToastUtil;
import com.lorvaren.fqls.user.util.ResourceUtil;
import com.lorvaren.fqls.user.util.UserManager;
import com.lorvaren.fqls.user.util.PreferenceUtils;
import com.lorvaren.fqls.user.util.StatisticsUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

public class LoginActivity extends BaseActivity {
    /**
     * Both phone and code are refreshed from the input fields at the start of every click, so they
     * only hold the text as of the last tap.
     */
    private String phone;
    private String code;
    @BindView(R.id.tv_sendcode)
    TextView tvSendCode;
    @BindView(R.id.et_phonenum)
    EditText etPhoneNum;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_login)
    TextView btnLogin;
    @BindView(R.id.iv_bottom)
    ImageView ivBottom;

    /**
     * Null until the first successful SMS request; each success replaces it with a new timer.
     */
    private CountDownTimer countDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login_code;
    }


    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        StatisticsUtils.onEvent("StatPageView", "StatPageView", "进入登录页面");
        bindInputListeners();
    }


    /**
     * 设置登录按钮是否可点击
     */
    private void bindInputListeners() {

        // Both watchers must agree on when login is enabled: 11 phone characters and a non-empty
        // code. Each watcher checks its own text and reads the other field directly.
        etPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Login needs exactly 11 characters in the phone field and at least one character
                // in the code field. Only the length is checked here; AppUtils.checkPhone checks the
                // number on click.
                if (s.length() == 11 && etCode.getText().length() > 0) {
                    btnLogin.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.btn_normal_new));
                    btnLogin.setTextColor(ResourceUtil.getColor(R.color.golden_btn));
                    btnLogin.setEnabled(true);
                } else {
                    btnLogin.setTextColor(ResourceUtil.getColor(R.color.white));
                    btnLogin.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.unable));
                    btnLogin.setEnabled(false);
                }

                // The send-code button depends only on the phone length. For example, 10 digits
                // keeps it disabled and grey, and the eleventh digit turns it on.
                if (s.length() == 11) {
                    tvSendCode.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.btn_normal_new_golden));
                    tvSendCode.setTextColor(getResources().getColor(R.color.golden_text));
                    tvSendCode.setEnabled(true);
                } else {
                    tvSendCode.setEnabled(false);
                    tvSendCode.setTextColor(getResources().getColor(R.color.text_black_999));
                    tvSendCode.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.unable_vcode));
                }
            }
        });

        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the phone watcher's login rule from the code field's side, so typing the
                // code last also enables the button.
                if (s.length() > 0 && etPhoneNum.getText().length() == 11) {
                    btnLogin.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.btn_normal_new));
                    btnLogin.setTextColor(ResourceUtil.getColor(R.color.golden_btn));
                    btnLogin.setEnabled(true);
                } else {
                    btnLogin.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.unable));
                    btnLogin.setTextColor(ResourceUtil.getColor(R.color.white));
                    btnLogin.setEnabled(false);
                }
            }
        });
    }

    /**
     * One handler serves all four bound views and branches on the clicked view's id.
     */
    @OnClick({R.id.iv_close, R.id.tv_sendcode, R.id.btn_login, R.id.tv_protocal})
    public void onClick(View v) {
        phone = etPhoneNum.getText().toString();
        code = etCode.getText().toString();
        switch (v.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_sendcode:
                // No code is requested unless AppUtils.checkPhone accepts the number.
                if (AppUtils.checkPhone(phone))
                    sendSmsCode(phone);
                break;
            case R.id.tv_protocal:
                BrowseActvity.start(mContext, AppConfig.getConfig().getUser_agreement_url(), "用户服务协议");
                break;
            case R.id.btn_login:
                // If checkPhone rejects the number, nothing happens here. Any feedback to the user
                // comes from checkPhone itself.
                if (AppUtils.checkPhone(phone)) {
                    if (code.isEmpty()) {
                        ToastUtil.show("请输入验证码");
                        return;
                    }
                    // Blocks repeat taps while the request is in flight. Only the failure callback
                    // turns clicking back on, because success closes the screen.
                    btnLogin.setClickable(false);
                    login2(phone, code);
                }
        }
    }

    /**
     * 获取验证码
     */
    private void sendSmsCode(String phone) {
        LoadingDialog.showLoading(mContext);
        SmsParam smsParam = new SmsParam();
        smsParam.setPhone(phone);
        // The request carries the fixed sort type "FQ" and type 1 along with the common base info
        // from RequestUtil.
        smsParam.setSort_type("FQ");
        smsParam.setType(1);
        smsParam.setBaseInfo(RequestUtil.getBaseInfo());

        Map map = RequestUtil.toMap(smsParam);
        RetrofitClient.getInstance().create(ApiService.class).sendSms(map
                , AppConfig.getApiName("FQ_SEND_SMS"))
                .enqueue(new ApiCallback<BaseResult>() {
                    @Override
                    public void onSuccess(Response<BaseResult> response) {
                        LoadingDialog.dismissLoading();
                        ToastUtil.show("验证码已发送");
                        // The countdown starts only after the server confirms the send. A failed
                        // request leaves the button clickable for an immediate retry.
                        startCountDown(tvSendCode);
                    }

                    @Override
                    public void onFailure(final String msg) {
                        // On failure only the dialog is closed. No toast is shown here for msg.
                        LoadingDialog.dismissLoading();
                    }
                });
    }

    /**
     * Uses setClickable rather than setEnabled. The phone watcher may re-enable the button while
     * typing, but taps stay blocked until onFinish.
     */
    private void startCountDown(final TextView tvSendCode) {
        tvSendCode.setClickable(false);
        tvSendCode.setTextColor(getApplicationContext().getResources().getColor(R.color.textnormal));
        // Runs for 60000 ms with a tick every 1000 ms.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                // Integer division truncates the remaining time. For example, 59999 ms left shows
                // "59s" and 999 ms shows "0s".
                tvSendCode.setText(l / 1000 + "s");
            }

            @Override
            public void onFinish() {
                tvSendCode.setClickable(true);
                tvSendCode.setTextColor(getApplicationContext().getResources().getColor(R.color.golden_text));
                tvSendCode.setText("获取验证码");
            }
        };
        countDownTimer.start();
    }

    /**
     * Starts the screen from any Context with a plain intent and no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    private void login2(String phone, String vcode) {
        LoadingDialog.showLoadingWithMessage(mContext, "正在登录...");

        HashMap form = new HashMap<>();
        FormParams param = new FormParams(form);
        param.put("phone", phone);
        param.put("vcode", vcode);
        UserLoginParam loginParam = new UserLoginParam();
        loginParam.setCode(vcode);
        loginParam.setPhone(phone);
        // The push token comes from stored preferences under "key_user_device_token". It falls
        // back to an empty string when none has been saved.
        loginParam.setPush_token((String) PreferenceUtils.getValue(mContext, "key_user_device_token", ""));
        loginParam.setBaseInfo(RequestUtil.getBaseInfo());

        // Only loginParam is converted into the request body.
        Map map = RequestUtil.toMap(loginParam);
        RetrofitClient.getInstance().create(ApiService.class).fastLogin(map
                , AppConfig.getApiName("FQ_USER_FAST_LOGIN"))
                .enqueue(new ApiCallback<UserResult>() {
                    @Override
                    public void onSuccess(Response<UserResult> response) {
                        LoadingDialog.dismissLoading();
                        final UserVO userVO = response.body().getUser();
                        // NIM sign-in is attempted only when the server returned both an accid and
                        // a token. Its callback does nothing, so the app login completes whatever
                        // the NIM result.
                        if (StringUtils.isNotEmpty(userVO.getAccid()) && StringUtils.isNotEmpty(userVO.getToken())) {
                            // 云信登录
                            LoginInfo info = new LoginInfo(userVO.getAccid(), userVO.getToken());
                            RequestCallback<LoginInfo> callback =
                                    new RequestCallback<LoginInfo>() {
                                        @Override
                                        public void onSuccess(LoginInfo param) {

                                        }

                                        @Override
                                        public void onFailed(int code) {

                                        }

                                        @Override
                                        public void onException(Throwable exception) {

                                        }
                                    };
                            NIMClient.getService(AuthService.class).login(info)
                                    .setCallback(callback);
                        }
                        //save user
                        ToastUtil.show("登录成功");
                        // The user is saved before the event is posted, so subscribers that read
                        // the saved user see the new one.
                        UserManager.saveUser(userVO);
                        Message message = new Message();
                        message.what = 110;
                        // obj is true when the user has a reward coupon list, even an empty one,
                        // and false when the list is null.
                        message.obj = userVO.getRewardCouponList() == null ? false : true;
                        EventBus.getDefault().post(message);
                        finish();
                    }

                    @Override
                    public void onFailure(String msg) {
                        LoadingDialog.dismissLoading();
                        // Undoes the setClickable(false) from onClick so the user can try again.
                        btnLogin.setClickable(true);
                    }
                });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from updating the button after the activity is gone. The
        // null check covers screens where no code was ever sent.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }
}
