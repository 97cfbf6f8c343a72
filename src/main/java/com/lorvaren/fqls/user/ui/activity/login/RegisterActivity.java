/*
 * Runs the registration screen. A get-code tap sends the phone number to the send-code API and, on
 * success, starts a 60-second countdown that disables the button. A register tap validates the
 * inputs and calls the register API, and a tap on the protocol text opens RichTextActivity. A
 * listener set in initData makes agreedProtocol and the register button's background follow the
 * protocol checkbox. The countdown timer is created in initData, started only after a successful
 * send-code call and cancelled in onDestroy. A successful registration shows a toast and finishes
 * the screen.
 */
package com.lorvaren.fqls.user.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.base.BaseResponse;
import com.lorvaren.fqls.user.bean.UserBean;
import com.lorvaren.fqls.user.constant.IntentKeys;
import com.lorvaren.fqls.user.network.ApiCallback;
import com.lorvaren.fqls.user.network.ParamsBuilder;
import com.lorvaren.fqls.user.network.RetrofitClient;
import com.lorvaren.fqls.user.api.UserApi;
import com.lorvaren.fqls.user.ui.activity.RichTextActivity;
import com.lorvaren.fqls.user.util.AppUtils;
import com.lorvaren.fqls.user.util.LoadingDialog;
import com.lorvaren.fqls.user.util.ToastUtil;
import com.lorvaren.fqls.user.widget.CustomEditTextLayout;

import retrofit2.Response;

public class RegisterActivity extends BaseActivity {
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
    @BindView(R.id.cbx_read_protocol)
    AppCompatCheckBox mCbxReadProtocol;
    @BindView(R.id.btn_register)
    Button mBtnRegister;

    /**
     * Created once in initData and reused for every code request.
     */
    private CodeCountDownTimer countDownTimer;

    /**
     * Mirrors the protocol checkbox and stays false until the user ticks it.
     */
    private boolean agreedProtocol = false;


    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setupToolbar(AppUtils.getString2(R.string.title_register));


        // 60000 ms in 1000 ms steps gives about sixty onTick calls, one per second, before
        // onFinish.
        countDownTimer = new CodeCountDownTimer(60000, 1000);

        mCbxReadProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                agreedProtocol = isChecked;
                // The gray background only changes the look: the click still reaches onClick,
                // where agreedProtocol decides what happens.
                mBtnRegister.setBackgroundResource(isChecked ? R.drawable.selector_btn_blue : R.drawable.bg_btn_gray_normal);
            }
        });
    }

    @OnClick({R.id.btn_get_code, R.id.btn_register, R.id.txt_protocol})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_get_code:
                getContentRoot();
                break;
            case R.id.btn_register:
                // With the box unticked, the tap does nothing and shows no message.
                if (agreedProtocol) {
                    String phone = mEtlPhone.getText();
                    String password = mEtlPassword.getText();
                    String configPassword = mEtlConfirmPassword.getText();
                    // Only the code is trimmed here; the other values are used exactly as
                    // CustomEditTextLayout.getText returns them.
                    String code = mEdtCode.getText().toString().trim();

                    if (validateRegister(phone, code, password, configPassword)) {
                        register(phone, code, password);
                    }
                }
                break;
            case R.id.txt_protocol:
                Intent intent = new Intent(this, RichTextActivity.class);
                intent.putExtra(IntentKeys.type, 1);
                startActivity(intent);
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getContentRoot() {
        String phone = mEtlPhone.getText();
        if (AppUtils.checkPhone(phone)) {
            // Only a phone number that checkPhone accepts is sent.
            sendCode(phone, 0);
        }
    }

    private void sendCode(String phone, int type) {
        LoadingDialog.showLoadingWithMessage(this, AppUtils.getString2(R.string.load_send_code));
        RetrofitClient.getInstance()
                      .create(UserApi.class)
                      .sendCode(ParamsBuilder.getInstance().withPhoneType(phone, type))
                      .enqueue(new ApiCallback<BaseResponse<String>>() {
                          @Override
                          public void onSuccess(Response<BaseResponse<String>> response) {
                              LoadingDialog.dismissLoading();
                              BaseResponse body = response.body();
                              ToastUtil.show(activity, body.msg);

                              // The countdown starts only after the API reports success, so a
                              // failed request leaves the button available for another try.
                              countDownTimer.start();
                          }

                          @Override
                          public void onFailure(String errMsg) {
                              // The countdown is not started, so the button stays clickable.
                              LoadingDialog.dismissLoading();
                          }
                      });
    }


    /**
     * 注册
     */
    private void register(String phone, String code, String password) {
        LoadingDialog.showLoadingWithMessage(this, AppUtils.getString2(R.string.load_register));
        RetrofitClient.getInstance()
                      .create(UserApi.class)
                      .register(ParamsBuilder.getInstance().withPhoneVerify(phone, password, code))
                      .enqueue(new ApiCallback<BaseResponse<UserBean>>() {
                          @Override
                          public void onSuccess(Response<BaseResponse<UserBean>> response) {
                              LoadingDialog.dismissLoading();
                              ToastUtil.show(activity, AppUtils.getString2(R.string.toast_register_success));
                              // The screen closes and returns to the one that opened it.
                              finish();
                          }

                          @Override
                          public void onFailure(String errMsg) {
                              LoadingDialog.dismissLoading();
                          }
                      });
    }


    /**
     * 注册验证
     */
    private boolean validateRegister(String phone, String code, String password, String confirmPassword) {
        // Checks run in order and stop at the first failure, so this method shows at most one
        // toast; for example, an empty code with a mismatched confirmation reports only the
        // missing code.
        boolean isValidate = false;

        // When checkPhone or checkPasswordRegex rejects the input, this method shows no message of
        // its own.
        if (AppUtils.checkPhone(phone)) {
            if (TextUtils.isEmpty(code)) {
                ToastUtil.show(this, AppUtils.getString2(R.string.edt_hint_please_input_code));
            } else if (AppUtils.checkPasswordRegex(password)) {
                if (TextUtils.isEmpty(confirmPassword)) {
                    ToastUtil.show(this, AppUtils.getString2(R.string.edt_hint_input_confirm_password));
                } else if (!password.equals(confirmPassword)) {
                    ToastUtil.show(this, AppUtils.getString2(R.string.input_password_differ));
                } else if (!mCbxReadProtocol.isChecked()) {
                    ToastUtil.show(this, AppUtils.getString2(R.string.please_read_protocol));
                } else {
                    isValidate = true;
                }
            }
        }

        return isValidate;
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later onTick and onFinish calls from updating mBtnGetCode after the
        // screen is gone.
        countDownTimer.cancel();
        super.onDestroy();
    }

    /**
     * An inner class, so its callbacks can reach mBtnGetCode directly.
     */
    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Repeated on every tick, which keeps the button disabled and styled as unavailable
            // for the whole countdown.
            mBtnGetCode.setClickable(false);
            mBtnGetCode.setTextColor(AppUtils.getColor(R.color.text_white));
            // Integer division truncates the time left: 42500 ms shows "42s", and 999 ms shows
            // "0s".
            mBtnGetCode.setText(String.valueOf((millisUntilFinished / 1000) + "s"));
            mBtnGetCode.setBackgroundResource(R.drawable.bg_btn_get_code_not_click);
        }

        @Override
        public void onFinish() {
            // Restores the clickable state and styling so another code can be requested.
            mBtnGetCode.setClickable(true);
            mBtnGetCode.setText(AppUtils.getString2(R.string.reset_get));
            mBtnGetCode.setTextColor(AppUtils.getColor(R.color.text_gray));
            mBtnGetCode.setBackgroundResource(R.drawable.selector_btn_get_code);
        }
    }

}
