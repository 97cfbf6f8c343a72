/*
 * Verifies the signed-in user's phone before the pay password is changed. The screen shows the
 * stored phone and sends an SMS code on request. It then checks the typed code with the server,
 * and on success opens PasswordActivity in modify mode with that code. The user loaded in initView
 * supplies the phone for both requests. The countdown started after a code is sent is kept in a
 * field so onDestroy can cancel it. Both requests are enqueued behind a loading dialog, and every
 * callback dismisses it.
 */
package com.lorvaren.fqls.user.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.network.api.ApiService;
import com.lorvaren.fqls.user.network.RetrofitClient;
import com.lorvaren.fqls.user.network.ApiCallback;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.bean.vo.base.BaseResult;
import com.lorvaren.fqls.user.bean.vo.lawyer.LawyerResult;
import com.lorvaren.fqls.user.bean.vo.sms.SmsParam;
import com.lorvaren.fqls.user.bean.vo.user.FindPayPasswordParam;
import com.lorvaren.fqls.user.bean.vo.user.UserResult;
import com.lorvaren.fqls.user.bean.vo.user.UserVO;
import com.lorvaren.fqls.user.util.LoadingDialog;
import com.lorvaren.fqls.user.util.ToastUtil;
import com.lorvaren.fqls.user.util.ResourceUtil;
import com.lorvaren.fqls.user.util.UserManager;
import com.lorvaren.fqls.user.util.AppConfig;
import com.lorvaren.fqls.user.util.RequestUtil;
import com.lorvaren.fqls.user.util.StatisticsUtils;

import java.util.Map;

import retrofit2.Response;

public class CheckPhoneActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.tv_next)
    TextView tvNext;

    /**
     * Set in initView from UserManager; its phone is both displayed and sent with each request, so
     * clicks rely on it being loaded.
     */
    private UserVO user;
    /**
     * Null until a code is first sent, and replaced each time a new countdown starts.
     */
    private CountDownTimer countDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_phone;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        tvTitle.setText("手机验证");
        StatisticsUtils.onEvent("StatPayPassword", "EnterPhoneVerification", "进入身份验证页面");
        user = UserManager.getUser(context);
        tvPhone.setText(user.getPhone());
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the background changes with the input. The next button stays clickable, and
                // the code length is checked on click instead.
                if (TextUtils.isEmpty(s.toString())) {
                    tvNext.setBackground(ResourceUtil.getDrawable(R.drawable.btn_normal_new_alpha));
                } else {
                    tvNext.setBackground(ResourceUtil.getDrawable(R.drawable.btn_normal_new));
                }
            }
        });
    }

    @OnClick({R.id.tv_get_code, R.id.tv_next, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code: {
                // Sends to the stored user's phone, not to the text shown in tvPhone.
                sendSmsCode(user.getPhone());
            }
            break;
            case R.id.tv_next: {
                // Codes shorter than six characters are rejected locally and longer ones still go
                // to the server: 12345 shows a toast, while 123456 or 1234567 calls verifyCode.
                if (etCode.getText().toString().length() < 6) {
                    ToastUtil.show("请输入正确验证码");
                } else {
                    verifyCode();
                }
            }
            break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    private void verifyCode() {
        LoadingDialog.showLoading(context);
        FindPayPasswordParam param = new FindPayPasswordParam();
        param.setCode(etCode.getText().toString());
        param.setPhone(user.getPhone());
        param.setBaseInfo(RequestUtil.getBaseInfo());
        // the service is declared with UserResult, the answer is read as LawyerResult
        RetrofitClient.getInstance().create(ApiService.class).findPayPassword(RequestUtil.toMap(param), AppConfig.getApiName("FQ_FIND_PAY_PASSWORD")).enqueue((retrofit2.Callback<UserResult>) (retrofit2.Callback) new ApiCallback<LawyerResult>() {
            @Override
            public void onSuccess(Response<LawyerResult> response) {
                LoadingDialog.dismissLoading();
                // The code is read again from the input and handed to the next screen. Finishing
                // removes this screen from the back stack.
                PasswordActivity.start(context, etCode.getText().toString(), PasswordActivity.TYPE_MODIFY);
                finish();
            }

            @Override
            public void onFailure(String msg) {
                // On failure only the dialog closes, and the screen stays open for another try.
                LoadingDialog.dismissLoading();
            }
        });
    }

    private void sendSmsCode(String phone) {
        LoadingDialog.showLoading(context);
        SmsParam smsParam = new SmsParam();
        smsParam.setPhone(phone);
        smsParam.setSort_type("AYH");
        smsParam.setType(2);
        smsParam.setBaseInfo(RequestUtil.getBaseInfo());
        Map map = RequestUtil.toMap(smsParam);
        RetrofitClient.getInstance().create(ApiService.class).sendSms(map, AppConfig.getApiName("FQ_SEND_SMS")).enqueue(new ApiCallback<BaseResult>() {
            @Override
            public void onSuccess(Response<BaseResult> response) {
                LoadingDialog.dismissLoading();
                ToastUtil.show("验证码已发送");
                // The countdown starts only after the server accepts the request, so a failed send
                // leaves the button clickable for a retry.
                startCountDown(tvGetCode);
            }

            @Override
            public void onFailure(String msg) {
                LoadingDialog.dismissLoading();
            }
        });
    }

    private void startCountDown(final TextView textView) {
        // Turning clicks off blocks new SMS requests for the whole countdown, not only rapid taps;
        // onFinish turns them back on.
        textView.setClickable(false);
        textView.setTextColor(getApplicationContext().getResources().getColor(
                R.color.textnormal));
        // Runs 60 seconds with a tick every second. Integer division makes the label whole
        // seconds, so 59400 ms left shows (59S).
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                textView.setText("(" + millisUntilFinished / 1000 + "S)重发");
            }

            @Override
            public void onFinish() {
                textView.setClickable(true);
                textView.setTextColor(getApplicationContext().getResources()
                        .getColor(R.color.golden_text));
                textView.setText("获取验证码");
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a screen where no code was ever sent. Cancelling stops further
        // ticks from writing to the text view after destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
