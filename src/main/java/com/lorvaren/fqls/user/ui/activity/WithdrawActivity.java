/*
 * Lets a user withdraw from their balance. initView shows the stored user's phone and balance and
 * attaches text watchers. The amount watcher keeps input to digits with one point and at most two
 * decimals, compares the amount with the balance to set overBalance and the balance line, and,
 * like the name watcher, restyles the submit button. onClick checks the name and amount and then
 * opens a password dialog whose callback calls submitWithdraw. submitWithdraw posts the request
 * and, by the returned code, opens the result screen or offers a retry or password recovery.
 * onClick sets withdrawAmount, which is read again when the request is built and answered.
 */
package com.lorvaren.fqls.user.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.network.RetrofitClient;
import com.lorvaren.fqls.user.network.ApiCallback;
import com.lorvaren.fqls.user.network.api.ApiService;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.bean.vo.user.AddUserWithdrawParam;
import com.lorvaren.fqls.user.bean.vo.user.UserResult;
import com.lorvaren.fqls.user.bean.vo.user.UserVO;
import com.lorvaren.fqls.user.util.AppConfig;
import com.lorvaren.fqls.user.util.LogUtil;
import com.lorvaren.fqls.user.util.RequestUtil;
import com.lorvaren.fqls.user.util.LoadingDialog;
import com.lorvaren.fqls.user.util.StringUtils;
import com.lorvaren.fqls.user.util.ToastUtil;
import com.lorvaren.fqls.user.util.ResourceUtil;
import com.lorvaren.fqls.user.util.UserManager;
import com.netease.nim.uikit.business.session.activity.ConfimDialog;
import com.lorvaren.fqls.user.ui.popup.RewardAmountDialog;

import java.math.BigDecimal;

import retrofit2.Response;

/**
 * 提现
 */

public class WithdrawActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.et_withdraw)
    EditText etWithDraw;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    private UserVO user;
    /**
     * The amount watcher sets this on every change and onClick reads it, so submit uses the
     * comparison from the last edit instead of recomputing it.
     */
    private boolean overBalance = false;
    private int selectionStart = 0;
    private String previousText;//变化之前的内容(保存以用来重置到editText里)
    /**
     * Parsed in onClick before the password dialog opens. submitWithdraw and its callbacks read it
     * later, including on a password retry.
     */
    private BigDecimal withdrawAmount;

    private RewardAmountDialog passwordDialog;
    private ConfimDialog resultDialog;


    @Override
    public int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        tvTitle.setText("提现");
        // user is read once here, and every balance check below compares against this snapshot.
        user = UserManager.getUser(context);
        tvPhone.setText(user.getPhone());
        tvBalance.setText(ResourceUtil.formatPrice("可提现余额 ¥" + user.getBalance()));
        etWithDraw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Saved before each change so that an edit breaking the two-decimal rule can be
                // undone.
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtil.print("start=" + start + "--before==" + before + "--count==" + count);
                String text = s.toString();
                selectionStart = start;
                if (text.contains(".")) {
                    // The substring starts at the point and includes it, so a length above 3 means
                    // three or more decimals. For example, "12.345" gives ".345" (length 4) and is
                    // reverted, while "12.34" gives ".34" and stays.
                    if (text.substring(text.indexOf(".")).length() > 3) {
                        // The watcher is removed while the old text is restored, because otherwise
                        // setText would fire this same watcher again on the restored text.
                        etWithDraw.removeTextChangedListener(this);
                        etWithDraw.setText(previousText);
                        etWithDraw.setSelection(selectionStart);
                        etWithDraw.addTextChangedListener(this);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // An empty field counts as zero, so clearing the amount never marks it as over the
                // balance.
                if (text.equals("")) {
                    text = "0";
                }
                double all = user.getBalance().doubleValue();
                double now;
                try {
                    now = new BigDecimal(Double.parseDouble(text)).doubleValue();
                } catch (NumberFormatException e) {
                    // a lone "." is not a number yet
                    now = 0;
                }
                LogUtil.print("all=" + all + "---now=" + now);
                // Only an amount strictly above the balance sets overBalance. With a balance of
                // 100, an input of "100" gives a difference of 0 and stays valid.
                if (all - now < 0) {
                    overBalance = true;
                    tvBalance.setText("金额已超过提现金额");
                    tvBalance.setTextColor(ResourceUtil.getColor(R.color.msg_red));
                } else {
                    overBalance = false;
                    tvBalance.setText(ResourceUtil.formatPrice("可提现余额 ¥" + user.getBalance()));
                    tvBalance.setTextColor(ResourceUtil.getColor(R.color.text_black_999));
                }
                //动态改变数字键盘
                String digits;
                // Once the text holds a point the key listener stops accepting another, so at most
                // one point can be typed. Deleting the point lets it be typed again.
                if (s.toString().contains(".")) {
                    digits = "1234567890";
                } else {
                    digits = "1234567890.";
                }
                etWithDraw.setKeyListener(DigitsKeyListener.getInstance(digits));
                updateSubmitButton();
            }
        });
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButton();
            }
        });
    }

    /**
     * Only the background changes here and the button stays clickable, so onClick makes its own
     * checks.
     */
    private void updateSubmitButton() {
        if (TextUtils.isEmpty(etName.getText().toString()) || TextUtils.isEmpty(etWithDraw.getText().toString())) {
            tvSubmit.setBackground(ResourceUtil.getDrawable(R.drawable.btn_normal_new_alpha));
        } else {
            tvSubmit.setBackground(ResourceUtil.getDrawable(R.drawable.btn_normal_new));
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_withdraw_all, R.id.tv_submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_submit:
                if (etName.getText().toString().length() < 2) {
                    ToastUtil.show("请输入正确姓名");
                    break;
                }
                if (overBalance) {
                    ToastUtil.show("超出可提现金额");
                } else {
                    if (!StringUtils.isValidAmount(etWithDraw.getText().toString())) {
                        ToastUtil.show("请输入正确提现金额");
                    } else {
                        withdrawAmount = new BigDecimal(etWithDraw.getText().toString());
                        // A compareTo result of -1 means the amount is below the configured
                        // minimum, so an amount equal to the minimum passes.
                        if (withdrawAmount.compareTo(new BigDecimal(AppConfig.getConfig().getUser_withdraw_min_amount())) == -1) {
                            ToastUtil.show("至少提现" + AppConfig.getConfig().getUser_withdraw_min_amount() + "元");
                        } else {
                            // Any password dialog still showing is closed before the new one
                            // replaces it, so only one is on screen at a time.
                            if (passwordDialog != null && passwordDialog.isShowing()) {
                                passwordDialog.dismiss();
                                passwordDialog = null;
                            }
                            passwordDialog = new RewardAmountDialog(context, "提现金额", withdrawAmount, new RewardAmountDialog.AmountCallback() {
                                @Override
                                public void onPasswordEntered(String password) {
                                    //提交提现申请
                                    submitWithdraw(password);
                                }
                            });
                            passwordDialog.showAtLocation(tvTitle, Gravity.BOTTOM, 0, 0);
                        }
                    }
                }
                break;
            case R.id.tv_withdraw_all:
                // Writing the balance into the field runs the amount watcher, which then updates
                // overBalance, the balance line and the submit button.
                etWithDraw.setText(user.getBalance() + "");
                break;
        }
    }

    /**
     * The argument is the password typed into the dialog and is sent as the pay password with the
     * amount and name checked in onClick.
     */
    private void submitWithdraw(String arg) {
        LoadingDialog.showLoading(context);
        final AddUserWithdrawParam param = new AddUserWithdrawParam();
        param.setWithdraw_type(1);
        // Rounding mode 4 is BigDecimal.ROUND_HALF_UP, so the amount is sent with exactly two
        // decimals; for example, 5.5 is sent as 5.50.
        param.setAmount(withdrawAmount.setScale(2, 4));
        param.setAccount(user.getPhone());
        param.setAccount_name(etName.getText().toString());
        param.setPay_password(arg);
        param.setBaseInfo(RequestUtil.getBaseInfo());
        RetrofitClient.getInstance()
                .create(ApiService.class)
                .addUserWithdraw(RequestUtil.toMap(param), AppConfig.getApiName("FQ_ADD_USER_WITHDRAW"))
                .enqueue(new ApiCallback<UserResult>() {
                    @Override
                    public void onSuccess(Response<UserResult> result) {
                        // On both the success and failure paths the loading indicator is dismissed
                        // first, whatever the returned code.
                        LoadingDialog.dismissLoading();
                        UserResult data = result.body();
                        // Any code other than the three handled here only shows the server's
                        // message as a toast.
                        if (data.getCode().equals("success")) {
                            UserVO u = data.getUser();
                            // The returned user is saved before the result screen opens, and that
                            // screen reads the stored user.
                            UserManager.saveUser(u);
                            // The watcher limits input to two decimals, so setScale(2) only pads
                            // the amount; for example, "8" becomes "8.00".
                            WithdrawSuccessActivity.launch(context, u.getPhone(), withdrawAmount.setScale(2) + "");
                            finish();
                        } else if (data.getCode().equals("pay_password_error")) {
                            resultDialog = new ConfimDialog(context, data.getMsg(), "重新输入", "忘记密码", new ConfimDialog.OnConfimListener() {
                                @Override
                                public void leftClick() {
                                    // Retry closes this dialog and opens a fresh password dialog
                                    // for the same withdrawAmount, whose callback calls
                                    // submitWithdraw again.
                                    resultDialog.dismiss();
                                    //重新输入
                                    if (passwordDialog.isShowing()) {
                                        passwordDialog.dismiss();
                                        passwordDialog = null;
                                    }
                                    passwordDialog = new RewardAmountDialog(context, "提现金额", withdrawAmount, new RewardAmountDialog.AmountCallback() {
                                        @Override
                                        public void onPasswordEntered(String password) {
                                            //提交提现申请
                                            submitWithdraw(password);
                                        }
                                    });
                                    passwordDialog.showAtLocation(tvTitle, Gravity.BOTTOM, 0, 0);
                                }

                                @Override
                                public void rightClick() {
                                    resultDialog.dismiss();
                                    //忘记密码
                                    Intent intent = new Intent(context, CheckPhoneActivity.class);
                                    // The recovery screen opens on top while this screen stays
                                    // open underneath.
                                    startActivity(intent);
                                }
                            });
                            resultDialog.show();
                        } else if (data.getCode().equals("pay_password_locked")) {
                            // When the password is locked, the left button leads to password
                            // recovery and the right one only closes the dialog.
                            resultDialog = new ConfimDialog(context, data.getMsg(), "忘记密码", "稍后再试", new ConfimDialog.OnConfimListener() {
                                @Override
                                public void leftClick() {
                                    resultDialog.dismiss();
                                    //忘记密码
                                    Intent intent = new Intent(context, CheckPhoneActivity.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void rightClick() {
                                    resultDialog.dismiss();
                                }
                            });
                            resultDialog.show();
                        } else {
                            ToastUtil.show(data.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // A failed request only hides the loading indicator here and leaves the
                        // entered name and amount in place for another attempt.
                        LoadingDialog.dismissLoading();
                    }
                });
    }
}
