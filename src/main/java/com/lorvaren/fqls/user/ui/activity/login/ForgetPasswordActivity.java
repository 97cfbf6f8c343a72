/*
 * Resets the password using a phone verification code. The get-code button sends the phone number
 * with the literal 1 to sendCode. On success, a 60-second CodeCountDownTimer locks the button and
 * shows the seconds left, then restores it when it finishes. Submit runs checkInput over the
 * phone, code, password format and confirmation. It then calls resetPassword, shows the server's
 * message and closes the screen on success.
 */
package com.lorvaren.fqls.user.ui.activity.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.api.UserApi;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.base.BaseResponse;
import com.lorvaren.fqls.user.network.ApiCallback;
import com.lorvaren.fqls.user.network.ParamsBuilder;
import com.lorvaren.fqls.user.network.RetrofitClient;
import com.lorvaren.fqls.user.util.AppUtils;
import com.lorvaren.fqls.user.util.LoadingDialog;
import com.lorvaren.fqls.user.util.ToastUtil;
import com.lorvaren.fqls.user.widget.CustomEditTextLayout;

import retrofit2.Response;

/**
 * 忘记密码或重置密码
 */
public class ForgetPasswordActivity extends BaseActivity {

    @BindView(R.id.etl_phone)
    CustomEditTextLayout mEtlPhone;
    @BindView(R.id.edt_code)
    EditText mEdtCode;
    @BindView(R.id.btn_get_code)
    Button mBtnGetCode;
    @BindView(R.id.etl_password)
    CustomEditTextLayout mEtlPassword;
    @BindView(R.id.etl_confirm_password)
    CustomEditTextLayout mEtlConfirmPassword;
    /**
     * Created in initData and cancelled in onDestroy, so ticks cannot touch the button after the
     * activity is gone.
     */
    private CodeCountDownTimer countDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setupToolbar(AppUtils.getString2(R.string.title_forget_password));
        // 60000 ms in total, ticking every 1000 ms.
        countDownTimer = new CodeCountDownTimer(60000, 1000);
    }

    @OnClick({R.id.btn_get_code, R.id.btn_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_code:
                sendVerifyCode();
                break;
            case R.id.btn_register:
                submit();
                break;
        }
    }

    public void sendVerifyCode() {
        // Only emptiness is checked here, and an empty phone sends no request.
        if (TextUtils.isEmpty(mEtlPhone.getText())) {
            ToastUtil.show(this, AppUtils.getString2(R.string.edt_hint_input_phone));
        } else {
            UserApi userApi = RetrofitClient.getInstance().create(UserApi.class);
            userApi.sendCode(ParamsBuilder.getInstance().withPhoneType(mEtlPhone.getText(), 1)).enqueue(new ApiCallback<BaseResponse<String>>() {
                @Override
                public void onSuccess(Response<BaseResponse<String>> res) {
                    String data = res.body().data;
                    ToastUtil.show(activity, "验证码获取成功!");
                    // The countdown starts only after a successful response, so a failed send
                    // leaves the button usable for a retry.
                    countDownTimer.start();
                }

                @Override
                public void onFailure(String msg) {
                }

            });

        }
    }

    private void submit() {
        String phone = mEtlPhone.getText();
        String newPassword = mEtlPassword.getText();
        // The code comes straight from an EditText and is trimmed. The other inputs come from
        // CustomEditTextLayout, whose getText returns a String.
        String code = mEdtCode.getText().toString().trim();
        String confirmPassword = mEtlConfirmPassword.getText();
        // No loading dialog and no request appear unless every check passes.
        if (checkInput(phone, code, newPassword, confirmPassword)) {
            LoadingDialog.showLoadingWithMessage(activity, AppUtils.getString2(R.string.load_seting));
            UserApi userApi = RetrofitClient.getInstance().create(UserApi.class);
            // The parameters sent are the phone, the new password and the code.
            userApi.resetPassword(ParamsBuilder.getInstance().withPhoneRegister(phone, newPassword, code)).enqueue(new ApiCallback<BaseResponse<String>>() {
                @Override
                public void onSuccess(Response<BaseResponse<String>> res) {
                    LoadingDialog.dismissLoading();
                    String msg = res.body().msg;
                    ToastUtil.show(activity, msg);
                    // The screen closes only on success. On failure the dialog is dismissed and
                    // the form stays filled in.
                    finish();
                }

                @Override
                public void onFailure(String msg) {
                    LoadingDialog.dismissLoading();
                }
            });

        }
    }

    /**
     * Checks run in order and toast only the first problem found. For example, with phone and code
     * filled, a password that passes checkPasswordRegex and a confirmation that differs, the
     * "differ" toast appears and false is returned. If checkPasswordRegex returns false, this
     * method shows nothing itself and returns false.
     */
    private boolean checkInput(String phone, String code, String password, String confirmPassword) {
        boolean result = false;
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show(this, AppUtils.getString2(R.string.edt_hint_input_phone));
        } else if (TextUtils.isEmpty(code)) {
            ToastUtil.show(this, AppUtils.getString2(R.string.edt_hint_please_input_code));
        } else if(AppUtils.checkPasswordRegex(password)){
            if (TextUtils.isEmpty(confirmPassword)) {
                ToastUtil.show(this, AppUtils.getString2(R.string.edt_hint_input_confirm_password));
            } else if (!password.equals(confirmPassword)) {
                ToastUtil.show(this, AppUtils.getString2(R.string.input_password_differ));
            } else {
                result = true;
            }
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before super.onDestroy so no later onTick or onFinish updates the
        // button.
        countDownTimer.cancel();
        super.onDestroy();
    }

    class CodeCountDownTimer extends CountDownTimer {
        //第一个参数表示总时间，第二个参数表示间隔时间
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        //表示以「 countdownInterval 为倒数间隔，从 millisInFuture 开始，一直到0的过程」
        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick re-applies the locked look. millisUntilFinished / 1000 is integer
            // division, so 59400 ms shows "59s".
            mBtnGetCode.setClickable(false);
            mBtnGetCode.setTextColor(AppUtils.getColor(R.color.text_white));
            mBtnGetCode.setText(String.valueOf(millisUntilFinished / 1000 + "s"));
            mBtnGetCode.setBackgroundResource(R.drawable.bg_btn_get_code_not_click);
        }

        @Override
        public void onFinish() {
            // Restores the clickable state, label, text color and background of the get-code
            // button.
            mBtnGetCode.setClickable(true);
            mBtnGetCode.setText(AppUtils.getString2(R.string.reset_get));
            mBtnGetCode.setTextColor(AppUtils.getColor(R.color.text_gray));
            mBtnGetCode.setBackgroundResource(R.drawable.selector_btn_get_code);
        }
    }

}
