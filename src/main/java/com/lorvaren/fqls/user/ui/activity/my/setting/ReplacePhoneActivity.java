/*
 * Changes the account phone number using one verification code for the current number and one for
 * the new number. initData loads the saved user and shows the current number. The two code buttons
 * call requestCode, and each starts its own 60-second countdown on success. The finish button
 * validates all three inputs before changePhone submits them. On success the activity posts events
 * on the default EventBus, including the new number for PhoneActivity, then calls
 * ActivityStack.finishUntil with MainActivity, and onDestroy cancels both timers.
 */
package com.lorvaren.fqls.user.ui.activity.my.setting;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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
import com.lorvaren.fqls.user.ui.activity.MainActivity;
import com.lorvaren.fqls.user.util.ActivityStack;
import com.lorvaren.fqls.user.util.AppUtils;
import com.lorvaren.fqls.user.util.InputValidator;
import com.lorvaren.fqls.user.util.LoadingDialog;
import com.lorvaren.fqls.user.util.PreferenceUtils;
import com.lorvaren.fqls.user.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * 更换手机号
 */
public class ReplacePhoneActivity extends BaseActivity {
  @BindView(R.id.txt_now_phone)
  TextView mTxtNowPhone;
  @BindView(R.id.btn_get_now_code)
  Button mBtnGetNowCode;
  @BindView(R.id.edt_now_code)
  EditText mEdtNowCode;
  @BindView(R.id.edt_new_phone)
  EditText mEdtNewPhone;
  @BindView(R.id.btn_get_new_code)
  Button mBtnGetNewCode;
  @BindView(R.id.edt_new_code)
  EditText mEdtNewCode;

  /**
   * There is one timer per code button, so the two countdowns and their button states stay
   * independent.
   */
  private NowCodeTimer nowCodeTimer;
  private NewCodeTimer newCodeTimer;
  /**
   * This is the current number as loaded in showNowPhone; the current-code request and changePhone
   * use it rather than the label text.
   */
  private String nowPhone;
  private UserBean user;

  @Override
  public int getLayoutId() {
    return R.layout.activity_replace_phone;
  }

  @Override
  public void initData(@Nullable Bundle savedInstanceState) {
    setupToolbar(AppUtils.getString2(R.string.title_replace_phone));
    // Each timer runs 60000 ms in 1000 ms steps, so each countdown shows about 60 one-second
    // labels before its button is re-enabled.
    nowCodeTimer = new NowCodeTimer(60000, 1000);
    newCodeTimer = new NewCodeTimer(60000, 1000);
    showNowPhone();
  }

  private void showNowPhone() {
    user = PreferenceUtils.getUser(activity, IntentKeys.user, "");
    nowPhone = user.getPhone();
    SpannableString spannableString = new SpannableString("现用手机号：".concat(user.getPhone()));
    ForegroundColorSpan colorSpan =
      new ForegroundColorSpan(AppUtils.getColor(R.color.colorAccent));
    // The span starts at index 6, the length of the six-character prefix, so only the number is
    // colored. EXCLUSIVE_INCLUSIVE would also color any text later appended at the end.
    spannableString.setSpan(colorSpan, 6, spannableString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    mTxtNowPhone.setText(spannableString);
  }

  @OnClick({R.id.btn_get_now_code, R.id.btn_get_new_code, R.id.btn_finish}) public void onClick(View view) {
    String phone;
    switch (view.getId()) {
      case R.id.btn_get_now_code:
        // The current-code request uses the stored number and type 3, while the new-number request
        // uses type 2. Both reach sendCode through ParamsBuilder.withPhoneType.
        requestCode(nowPhone, nowCodeTimer, 3);
        break;
      case R.id.btn_get_new_code:
        phone = mEdtNewPhone.getText().toString().trim();
        // No code is requested unless the new number passes InputValidator.checkPhone.
        if (InputValidator.checkPhone(phone)) {
          requestCode(phone, newCodeTimer, 2);
        }
        break;
      case R.id.btn_finish:
        checkAndChangePhone();
        break;
      default:
        break;
    }
  }

  /**
   * 完成更换手机号
   */
  private void checkAndChangePhone() {
    String nowCode = mEdtNowCode.getText().toString().trim();
    String newPhone = mEdtNewPhone.getText().toString().trim();
    String newCode = mEdtNewCode.getText().toString().trim();
    // The checks short-circuit from left to right. If the current code fails, the new phone and
    // new code are not checked and nothing is sent.
    if (InputValidator.checkCode(nowCode)
      && InputValidator.checkPhone(newPhone)
      && InputValidator.checkCode(newCode)) {
      changePhone(user.getUid(), user.getUcode(), nowPhone, nowCode, newPhone, newCode);
    }
  }

  /**
   * 手机号更换成功，通知{@link PhoneActivity} 显示新手机号
   */
  private void onChangeSuccess() {
    ToastUtil.show(ReplacePhoneActivity.this, "手机号更换成功");
    Message message = new Message();
    message.what = 10004;
    // The new number is read from the input field again at this point. PhoneActivity shows it when
    // it handles what 10004.
    message.obj = mEdtNewPhone.getText().toString().trim();
    EventBus.getDefault().post(message);
    ActivityStack.getInstance().finishUntil(MainActivity.class);
  }

  /**
   * 获取验证码
   */
  private void requestCode(String phone, final CountDownTimer timer, int ty) {
    RetrofitClient.getInstance().create(UserApi.class).sendCode(ParamsBuilder.getInstance()
      .withPhoneType(phone, ty)).enqueue(new ApiCallback<BaseResponse<String>>() {
      @Override public void onSuccess(Response<BaseResponse<String>> res) {
        String code = res.body().data;
        ToastUtil.show(activity, "验证码获取成功!");
        // The countdown that disables the button starts only after a successful response; on
        // failure the button stays clickable.
        timer.start();
      }

      @Override public void onFailure(String error) {

      }
    });
  }

  /**
   * 更换手机号
   */
  private void changePhone(String uid, String ucode, String nowPhone,
                           String nowCode, String newPhone, String newCode) {
    LoadingDialog.showLoadingWithMessage(activity, AppUtils.getString2(R.string.load_seting));
    RetrofitClient.getInstance().create(UserApi.class).editPhone(ParamsBuilder.getInstance()
      .withPhoneChange(uid, ucode, nowPhone, nowCode, newPhone, newCode))
      .enqueue(new ApiCallback<BaseResponse<String>>() {
      @Override public void onSuccess(Response<BaseResponse<String>> res) {
        LoadingDialog.dismissLoading();
        ToastUtil.show(activity, res.body().getMsg());
        Message message = new Message();
        // Two events go out in order: first this what 10021 with no object, then the what 10004
        // from onChangeSuccess carrying the new number.
        message.what = 10021;
        EventBus.getDefault().post(message);
        onChangeSuccess();
      }

      @Override public void onFailure(String error) {
        LoadingDialog.dismissLoading();
      }
    });
  }

  @Override
  protected void onDestroy() {
    // Stopping both timers keeps later ticks from changing the buttons after the activity is
    // destroyed. Calling cancel on a timer that never started has no effect.
    nowCodeTimer.cancel();
    newCodeTimer.cancel();
    super.onDestroy();
  }

  class NowCodeTimer extends CountDownTimer {
    public NowCodeTimer(long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
    }

    @Override public void onTick(long millisUntilFinished) {
      // Clickability is turned off on every tick and restored in onFinish, so the button stays
      // disabled for the whole countdown.
      mBtnGetNowCode.setClickable(false);
      mBtnGetNowCode.setTextColor(AppUtils.getColor(R.color.text_gray));
      // Integer division drops the fraction; for example, 42500 ms left gives 42 and the label
      // 42s.
      mBtnGetNowCode.setText(String.valueOf(millisUntilFinished / 1000 + "s"));
      mBtnGetNowCode.setBackgroundResource(R.drawable.bg_btn_gray_normal);
    }

    @Override public void onFinish() {
      mBtnGetNowCode.setClickable(true);
      mBtnGetNowCode.setText(AppUtils.getString2(R.string.reset_get));
      mBtnGetNowCode.setTextColor(AppUtils.getColor(R.color.text_white));
      mBtnGetNowCode.setBackgroundResource(R.drawable.selector_btn_blue);
    }
  }

  class NewCodeTimer extends CountDownTimer {
    public NewCodeTimer(long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);
    }

    /**
     * This is the same countdown as NowCodeTimer but with the new-code button's own colors and
     * backgrounds.
     */
    @Override public void onTick(long millisUntilFinished) {
      mBtnGetNewCode.setClickable(false);
      mBtnGetNewCode.setTextColor(AppUtils.getColor(R.color.text_white));
      mBtnGetNewCode.setText(String.valueOf(millisUntilFinished / 1000 + "s"));
      mBtnGetNewCode.setBackgroundResource(R.drawable.bg_btn_get_code_not_click);
    }

    @Override public void onFinish() {
      mBtnGetNewCode.setClickable(true);
      mBtnGetNewCode.setText(AppUtils.getString2(R.string.reset_get));
      mBtnGetNewCode.setTextColor(AppUtils.getColor(R.color.text_gray));
      mBtnGetNewCode.setBackgroundResource(R.drawable.selector_btn_get_code);
    }
  }
}
