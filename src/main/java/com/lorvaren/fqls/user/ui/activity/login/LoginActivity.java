/*
 * Runs the login screen: it restores remembered credentials, keeps the remember-password
 * preference in step with its checkbox, and on a valid login tap calls the user login API. A
 * successful API call only stores the returned user and starts the IM login through TIMHelper. The
 * outcome is handled later in onMessageEvent, which receives an EventBus Message, dismisses the
 * loading dialog and, for the success code, saves the user and credentials and opens the main
 * screen. phone, password and user are instance fields because they carry data from the tap and
 * the API callback to that later event. The EventBus registration made in onStart is undone in
 * onDestroy.
 */
package com.lorvaren.fqls.user.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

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
import com.lorvaren.fqls.user.tim.TIMHelper;
import com.lorvaren.fqls.user.util.AppUtils;
import com.lorvaren.fqls.user.util.LoadingDialog;
import com.lorvaren.fqls.user.util.PreferenceUtils;
import com.lorvaren.fqls.user.util.ToastUtil;
import com.lorvaren.fqls.user.widget.CustomEditTextLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Response;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.etl_phone)
    CustomEditTextLayout mEtlPhone;
    @BindView(R.id.etl_password)
    CustomEditTextLayout mEtlPassword;
    @BindView(R.id.cbx_remember_password)
    AppCompatCheckBox mCbxRememberPassword;

    private String password;
    private String phone;


    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        //去除toolbar返回箭头
        setupToolbar(AppUtils.getString2(R.string.title_login)).setNavigationIcon(null);

        // Must run before getPreviousActivity: setChecked happens here while no listener is
        // attached, so restoring the checkbox does not write the preference back.
        getContentRoot();
        getPreviousActivity();
    }

    @Override
    protected void onStart() {

        // onStart runs every time the screen returns to the foreground, and this check stops
        // EventBus from rejecting a second register call.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        super.onStart();
    }

    private void getContentRoot() {
        // Credentials are prefilled only when this flag is true; otherwise the fields keep the
        // layout's contents and the checkbox is forced off.
        boolean isRemember = (boolean) PreferenceUtils.getValue(activity, IntentKeys.isRememberPassword, false);
        if (isRemember) {
            String account = (String) PreferenceUtils.getValue(activity, IntentKeys.username, "");
            String password = (String) PreferenceUtils.getValue(activity, IntentKeys.password, "");
            if (!TextUtils.isEmpty(account)) {
                mEtlPhone.setText(account);
            }
            if (!TextUtils.isEmpty(password)) {
                mEtlPassword.setText(password);
            }
            mCbxRememberPassword.setChecked(true);
        } else {
            mCbxRememberPassword.setChecked(false);
        }
    }

    private void getPreviousActivity() {
        // Each toggle writes the flag at once, so saveLoginInfo later reads the latest choice from
        // preferences rather than from the checkbox.
        mCbxRememberPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PreferenceUtils.putValue(activity, IntentKeys.isRememberPassword, isChecked);
            }
        });
    }

    @OnClick({R.id.btn_login, R.id.txt_forget_password, R.id.txt_register})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // Stored in fields rather than locals because saveLoginInfo needs them when the
                // success event arrives after the asynchronous login.
                phone = mEtlPhone.getText();
                password = mEtlPassword.getText();
                // Both checks must pass, or no request is sent.
                if (AppUtils.checkPhone(phone) && AppUtils.checkPassword(password)) {
                    login(phone, password);
                }
                break;
            case R.id.txt_forget_password:
                startActivity(new Intent(this, ForgetPasswordActivity.class));
                break;
            case R.id.txt_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
        }
    }

    private void login(String account, String password) {
        // The dialog is dismissed only in onFailure below or in onMessageEvent; the success path
        // leaves it showing while the IM login runs.
        LoadingDialog.showLoadingWithMessage(this, AppUtils.getString2(R.string.load_login));
        RetrofitClient.getInstance()
                      .create(UserApi.class)
                      .login(ParamsBuilder.getInstance().withPhonePassword(account, password))
                      .enqueue(new ApiCallback<BaseResponse<UserBean>>() {
                          @Override
                          public void onSuccess(Response<BaseResponse<UserBean>> response) {
                              BaseResponse baseResponse = response.body();
                              // Stored for onMessageEvent, which saves it to preferences once the
                              // IM result arrives.
                              user = (UserBean) baseResponse.data;

                              //进行IM登录
                              TIMHelper.init2(LoginActivity.this.activity, user.getIdentifier(), user.getSig());
                          }

                          @Override
                          public void onFailure(String errMsg) {
                              LoadingDialog.dismissLoading();
                          }
                      });

    }

    /**
     * 保存账号、密码，并跳转至主页
     */
    private void saveLoginInfo(String account, String password) {
        // With the flag on, the values typed at login are stored. With it off, any stored
        // credentials are removed, so unticking the box before a successful login forgets earlier
        // ones.
        boolean isChecked = (boolean) PreferenceUtils.getValue(activity, IntentKeys.isRememberPassword, false);
        if (isChecked) {
            //选中保存用户名密码
            PreferenceUtils.putValue(LoginActivity.this, IntentKeys.username, account);
            PreferenceUtils.putValue(LoginActivity.this, IntentKeys.password, password);
        } else {
            //未选中保存用户名密码
            PreferenceUtils.removeValue(this, IntentKeys.username);
            PreferenceUtils.removeValue(this, IntentKeys.password);
        }
        // Set whether or not credentials are remembered.
        PreferenceUtils.putValue(this, IntentKeys.isLogin, true);

        AppUtils.gotoMain(LoginActivity.this);
        overridePendingTransition(R.anim.anim_enter_activity, R.anim.anim_exit_activity);
    }

    private UserBean user;


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Message msg) {
        // Codes other than the two handled here are ignored.
        switch (msg.what) {
            case 10107: //登录成功
                LoadingDialog.dismissLoading();
                ToastUtil.show(this, AppUtils.getString2(R.string.toast_login_success));

                //保存用户信息
                PreferenceUtils.putUser(activity, IntentKeys.user, user);

                // phone and password are the values captured at the last login tap, not the
                // current field contents.
                saveLoginInfo(phone, password);
                break;

            case 10108: //登录失败
                LoadingDialog.dismissLoading();
                ToastUtil.show(this, AppUtils.getString2(R.string.toast_login_fail));
                break;
        }
    }

    @Override
    protected void onDestroy() {

        // Unregistering stops events posted after the screen is gone from reaching it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        super.onDestroy();
    }

}
