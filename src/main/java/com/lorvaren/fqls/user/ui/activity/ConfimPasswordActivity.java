/*
 * Second step of setting or resetting a six-digit payment password: the user re-enters the digits
 * on a custom keyboard and they are checked against the first entry. initView reads the first
 * password, the mode and, for modify, a verification code from the intent, then sets up the
 * keyboard. Key releases build inputPassword, and refreshPasswordDots reflects its length as dots
 * and enables confirm only at six digits. On confirm a match sends either the update or the
 * find-password request, depending on payType. Back reopens PasswordActivity with the same code
 * and mode.
 */
package com.lorvaren.fqls.user.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.network.RetrofitClient;
import com.lorvaren.fqls.user.network.ApiCallback;
import com.lorvaren.fqls.user.network.api.ApiService;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.bean.vo.user.FindPayPasswordParam;
import com.lorvaren.fqls.user.bean.vo.user.UpdatePayPasswordParam;
import com.lorvaren.fqls.user.bean.vo.user.UserResult;
import com.lorvaren.fqls.user.bean.vo.user.UserVO;
import com.lorvaren.fqls.user.util.AppConfig;
import com.lorvaren.fqls.user.util.LogUtil;
import com.lorvaren.fqls.user.util.RequestUtil;
import com.lorvaren.fqls.user.util.LoadingDialog;
import com.lorvaren.fqls.user.util.ToastUtil;
import com.lorvaren.fqls.user.util.ResourceUtil;
import com.lorvaren.fqls.user.util.UserManager;
import com.lorvaren.fqls.user.util.StatisticsUtils;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Response;

public class ConfimPasswordActivity extends BaseActivity {

    @BindView(R.id.tv_title)TextView tvTitle;
    @BindView(R.id.tv_pass1)TextView tvPass1;
    @BindView(R.id.tv_pass2)TextView tvPass2;
    @BindView(R.id.tv_pass3)TextView tvPass3;
    @BindView(R.id.tv_pass4)TextView tvPass4;
    @BindView(R.id.tv_pass5)TextView tvPass5;
    @BindView(R.id.tv_pass6)TextView tvPass6;
    @BindView(R.id.tv_confim)TextView tvConfim;
    @BindView(R.id.keyboard_view)KeyboardView keyboardView;
    /**
     * First entry from the previous screen, read from the "password" extra and compared with
     * inputPassword on confirm.
     */
    private String originalPassword;
    /**
     * Only read in modify mode; it is sent with the reset request and handed back to
     * PasswordActivity on back navigation.
     */
    private String verifyCode;
    private int payType;
    /**
     * Digits typed so far, between 0 and 6 characters; it starts empty so that the first refresh
     * hides every dot.
     */
    private String inputPassword = "";
    private Keyboard  keyboard;

    @Override
    public int getLayoutId() {
        return R.layout.activity_confim_password;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        tvTitle.setText("设置支付密码");
        originalPassword = getIntent().getStringExtra("password");
        // With no "type" extra the screen acts in set mode.
        payType = getIntent().getIntExtra("type",PasswordActivity.TYPE_SET);
        if(payType == PasswordActivity.TYPE_MODIFY){
            verifyCode = getIntent().getStringExtra("code");
        }
        initKeyboard();
    }

    /**
     * Puts all three extras so that initView can read them; code may be null in set mode because
     * it is only read for TYPE_MODIFY.
     */
    public static void start(Context context, String password,String code,int type) {
        Intent starter = new Intent(context, ConfimPasswordActivity.class);
        starter.putExtra("password",password);
        starter.putExtra("code",code);
        starter.putExtra("type",type);
        context.startActivity(starter);
    }

    /**
     * Dots are refreshed before the keyboard is attached, so all six are hidden and confirm is
     * disabled before any key is pressed.
     */
    private void initKeyboard(){
        refreshPasswordDots();
        keyboard = new Keyboard(context,R.xml.keyboard);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setKeyboard(keyboard);
        keyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
            @Override
            public void onPress(int primaryCode) {
                LogUtil.print("onPress");
            }

            @Override
            public void onRelease(int primaryCode) {
                LogUtil.print("onRelease");
                // Input is taken on release, not in onKey. Codes 10 to 90 append digits 1 to 9,
                // 100 appends 0 and 110 deletes. The length check caps input at six: with "12345"
                // a press appends the sixth digit, and a further press returns early without
                // refreshing, since nothing changed.
                if(primaryCode == 10){//输入1
                    if(inputPassword.length()>5)return;
                    inputPassword += "1";
                }else if(primaryCode == 20){//输入2
                    if(inputPassword.length()>5)return;
                    inputPassword += "2";
                }else if(primaryCode == 30){//输入3
                    if(inputPassword.length()>5)return;
                    inputPassword += "3";
                }else if(primaryCode == 40){//输入4
                    if(inputPassword.length()>5)return;
                    inputPassword += "4";
                }else if(primaryCode == 50){//输入5
                    if(inputPassword.length()>5)return;
                    inputPassword += "5";
                }else if(primaryCode == 60){//输入6
                    if(inputPassword.length()>5)return;
                    inputPassword += "6";
                }else if(primaryCode == 70){//输入7
                    if(inputPassword.length()>5)return;
                    inputPassword += "7";
                }else if(primaryCode == 80){//输入8
                    if(inputPassword.length()>5)return;
                    inputPassword += "8";
                }else if(primaryCode == 90){//输入9
                    if(inputPassword.length()>5)return;
                    inputPassword += "9";
                }else if(primaryCode == 100){//输入0
                    if(inputPassword.length()>5)return;
                    inputPassword += "0";
                }else if(primaryCode == 110 && inputPassword.length()>0){//删除
                    inputPassword = inputPassword.substring(0,inputPassword.length()-1);
                }
                refreshPasswordDots();
            }

            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                LogUtil.print("onKey");

            }

            @Override
            public void onText(CharSequence text) {
                LogUtil.print("onText");
            }

            @Override
            public void swipeLeft() {
                LogUtil.print("swipeLeft");

            }

            @Override
            public void swipeRight() {
                LogUtil.print("swipeRight");

            }

            @Override
            public void swipeDown() {
                LogUtil.print("swipeDown");

            }

            @Override
            public void swipeUp() {
                LogUtil.print("swipeUp");
            }
        });
    }

    @OnClick({R.id.tv_confim,R.id.iv_back})
    public void onClick(View view){
        switch (view.getId()){
            // Reopens the first-entry screen with the same code and mode so the user can start
            // over, and closes this one.
            case R.id.iv_back:
                PasswordActivity.start(context,verifyCode,payType);
                finish();
                break;
            case R.id.tv_confim:
                // The confirm view is only enabled when six digits are entered, so a click here
                // compares a full six-digit entry with the first one.
                if(!originalPassword.equals(inputPassword)){
                    ToastUtil.show("两次密码不一致");
                }else{
                    // Modify mode goes through the verification-code reset; every other mode sets
                    // the password directly.
                    if(payType == PasswordActivity.TYPE_MODIFY){
                        resetPayPassword(inputPassword,verifyCode);
                    }else{
                        updatePayPassword(inputPassword);
                    }

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Device back takes the same route as the back icon, returning to PasswordActivity with
        // the current code and mode.
        PasswordActivity.start(context,verifyCode,payType);
        finish();
    }

    /**
     * Sends the new password with action 1 and the common base info; the request is flattened to a
     * map and the API name comes from AppConfig. Only a response that carries a user counts as
     * success: the event is recorded, the user is stored locally, a toast is shown and the screen
     * closes. With a null user, or on failure, only the loading dialog is dismissed and the screen
     * stays open.
     */
    private void updatePayPassword(String pwd){
        LoadingDialog.showLoading(context);
        UpdatePayPasswordParam param = new UpdatePayPasswordParam();
        param.setNewPayPassword(pwd);
        param.setBaseInfo(RequestUtil.getBaseInfo());
        param.setAction(1);
        RetrofitClient.getInstance().create(ApiService.class).updatePayPassword(RequestUtil.toMap(param), AppConfig.getApiName("FQ_USER_UPDATE_PAY_PASSWORD")).enqueue(new ApiCallback<UserResult>() {

            @Override
            public void onSuccess(Response<UserResult> response) {
                LoadingDialog.dismissLoading();
                UserVO user = response.body().getUser();
                if (user != null) {
                    StatisticsUtils.onEvent("StatPayPassword", "SetPasswordSuccess", "设置支付密码成功");
                    UserManager.saveUser(user);
                    ToastUtil.show("密码设置成功");
                    ConfimPasswordActivity.this.finish();
                }
            }

            @Override
            public void onFailure(String errMsg) {
                LoadingDialog.dismissLoading();
            }
        });
    }

    /**
     * The reset request is identified by the verification code plus the phone of the locally
     * stored user, so a saved user must already exist.
     */
    private void resetPayPassword(String pwd,String code){
        LoadingDialog.showLoading(context);
        FindPayPasswordParam param = new FindPayPasswordParam();
        param.setCode(code);
        param.setPhone(UserManager.getUser(context).getPhone());
        param.setPay_password(pwd);
        param.setBaseInfo(RequestUtil.getBaseInfo());
        RetrofitClient.getInstance().create(ApiService.class).findPayPassword(RequestUtil.toMap(param), AppConfig.getApiName("FQ_FIND_PAY_PASSWORD")).enqueue(new ApiCallback<UserResult>() {

            @Override
            public void onSuccess(Response<UserResult> response) {
                LoadingDialog.dismissLoading();
                UserVO user = response.body().getUser();
                if (user != null) {
                    // Records the same success event as updatePayPassword, but calls MobclickAgent
                    // directly with a map built by AppConfig instead of going through
                    // StatisticsUtils.
                    MobclickAgent.onEvent(context, "StatPayPassword", AppConfig.eventMap("SetPasswordSuccess", "设置支付密码成功"));
                    UserManager.saveUser(user);
                    ToastUtil.show("密码设置成功");
                    ConfimPasswordActivity.this.finish();
                }
            }

            @Override
            public void onFailure(String errMsg) {
                LoadingDialog.dismissLoading();
            }
        });
    }

    /**
     * Shows one dot per typed digit; for example, a length of 3 makes tvPass1 to tvPass3 visible
     * and hides the other three. The keyboard guard keeps the length within 0 to 6, so every
     * possible value has a case.
     */
    private void refreshPasswordDots(){
        switch (inputPassword.length()){
            case 0:
                tvPass1.setVisibility(View.GONE);
                tvPass2.setVisibility(View.GONE);
                tvPass3.setVisibility(View.GONE);
                tvPass4.setVisibility(View.GONE);
                tvPass5.setVisibility(View.GONE);
                tvPass6.setVisibility(View.GONE);
                break;
            case 1:
                tvPass1.setVisibility(View.VISIBLE);
                tvPass2.setVisibility(View.GONE);
                tvPass3.setVisibility(View.GONE);
                tvPass4.setVisibility(View.GONE);
                tvPass5.setVisibility(View.GONE);
                tvPass6.setVisibility(View.GONE);
                break;
            case 2:
                tvPass1.setVisibility(View.VISIBLE);
                tvPass2.setVisibility(View.VISIBLE);
                tvPass3.setVisibility(View.GONE);
                tvPass4.setVisibility(View.GONE);
                tvPass5.setVisibility(View.GONE);
                tvPass6.setVisibility(View.GONE);
                break;
            case 3:
                tvPass1.setVisibility(View.VISIBLE);
                tvPass2.setVisibility(View.VISIBLE);
                tvPass3.setVisibility(View.VISIBLE);
                tvPass4.setVisibility(View.GONE);
                tvPass5.setVisibility(View.GONE);
                tvPass6.setVisibility(View.GONE);
                break;
            case 4:
                tvPass1.setVisibility(View.VISIBLE);
                tvPass2.setVisibility(View.VISIBLE);
                tvPass3.setVisibility(View.VISIBLE);
                tvPass4.setVisibility(View.VISIBLE);
                tvPass5.setVisibility(View.GONE);
                tvPass6.setVisibility(View.GONE);
                break;
            case 5:
                tvPass1.setVisibility(View.VISIBLE);
                tvPass2.setVisibility(View.VISIBLE);
                tvPass3.setVisibility(View.VISIBLE);
                tvPass4.setVisibility(View.VISIBLE);
                tvPass5.setVisibility(View.VISIBLE);
                tvPass6.setVisibility(View.GONE);
                break;
            case 6:
                tvPass1.setVisibility(View.VISIBLE);
                tvPass2.setVisibility(View.VISIBLE);
                tvPass3.setVisibility(View.VISIBLE);
                tvPass4.setVisibility(View.VISIBLE);
                tvPass5.setVisibility(View.VISIBLE);
                tvPass6.setVisibility(View.VISIBLE);
                break;
        }
        // Confirm is clickable, with the normal background, only at exactly six digits; at any
        // shorter length it is disabled and drawn with the translucent background.
        if(inputPassword.length()==6){
            tvConfim.setEnabled(true);
            tvConfim.setBackground(ResourceUtil.getDrawable(R.drawable.btn_normal_new));
        }else{
            tvConfim.setEnabled(false);
            tvConfim.setBackground(ResourceUtil.getDrawable(R.drawable.btn_normal_new_alpha));
        }
    }
}
