/*
 * First step of setting a six-digit payment password on an on-screen number keyboard. initPage
 * reads the type from the launching intent, plus a code when the type is TYPE_MODIFY, sets up the
 * keyboard and shows a masked form of the cached user's phone. Each key release edits the password
 * string, and refreshPasswordDots then shows one dot per entered digit. When the sixth digit
 * arrives, the password, code and type go to ConfimPasswordActivity and this screen finishes.
 * start builds the intent with the extras that initPage reads.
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
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.bean.vo.user.UserVO;
import com.lorvaren.fqls.user.util.LogUtil;
import com.lorvaren.fqls.user.util.UserManager;
import com.lorvaren.fqls.user.util.StatisticsUtils;

public class PasswordActivity extends BaseActivity {

    /**
     * Mutable static ints used as the type extra; initPage falls back to TYPE_SET when the extra
     * is missing.
     */
    public static int TYPE_SET = 1;
    public static int TYPE_MODIFY = 2;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_pass1)
    TextView tvPass1;
    @BindView(R.id.tv_pass2)
    TextView tvPass2;
    @BindView(R.id.tv_pass3)
    TextView tvPass3;
    @BindView(R.id.tv_pass4)
    TextView tvPass4;
    @BindView(R.id.tv_pass5)
    TextView tvPass5;
    @BindView(R.id.tv_pass6)
    TextView tvPass6;
    @BindView(R.id.keyboard_view)
    KeyboardView keyboardView;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    /**
     * 键盘
     */
    private Keyboard numberKeyboard;
    /**
     * 密码
     */
    private String password = "";
    /**
     * Filled only when type is TYPE_MODIFY; otherwise it stays null and is still passed on to the
     * confirmation screen.
     */
    private String firstCode;

    private int type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_password;
    }

    @Override
    public void initPage(@Nullable Bundle savedInstanceState) {
        tvTitle.setText("设置支付密码");
        type = getIntent().getIntExtra("type", TYPE_SET);
        if (type == TYPE_MODIFY) {
            firstCode = getIntent().getStringExtra("code");
        }
        initKeyboard();
        UserVO user = UserManager.getUser(context);
        // Keeps the first three characters and the last one, with seven asterisks between; for
        // example, 12345678901 becomes 123*******1.
        String phone = user.getPhone().substring(0, 3) + "*******" + user.getPhone().substring(user.getPhone().length() - 1);
        tvAccount.setText("请为账号" + phone);
        // Logs a statistics event each time the page is set up.
        StatisticsUtils.onEvent("StatPayPassword", "EnterSetPayPassword", "进入设置支付密码页面");
    }

    /**
     * Writes the code and type under the same keys that initPage reads; the code is stored even
     * for TYPE_SET, where initPage ignores it.
     */
    public static void start(Context context, String firstcode, int type) {
        Intent intent = new Intent(context, PasswordActivity.class);
        intent.putExtra("code", firstcode);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    private void initKeyboard() {
        // Runs while password is still empty, so all six dots start hidden.
        this.refreshPasswordDots();
        // The key layout, including the primary codes handled in onRelease, comes from the
        // keyboard XML resource.
        numberKeyboard = new Keyboard(this.context, R.xml.keyboard);
        keyboardView.setPreviewEnabled(false);
        keyboardView.setKeyboard(numberKeyboard);
        // Of these callbacks only onRelease changes state; the others just log.
        keyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {

            @Override
            public void onText(CharSequence text) {
                LogUtil.print("onText");
            }

            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                LogUtil.print("onKey");
            }

            @Override
            public void onPress(int primaryCode) {
                LogUtil.print("onPress");
            }

            @Override
            public void onRelease(int primaryCode) {
                LogUtil.print("onRelease");
                // Codes 10 through 90 in steps of ten append the digits 1 to 9, 100 appends 0 and
                // 110 deletes the last digit; every append is refused once six digits are held,
                // since length > 5 means a length of 6.
                if (primaryCode == 10) {
                    if (password.length() > 5) {
                        return;
                    }
                    password += "1";
                } else if (primaryCode == 20) {
                    if (password.length() > 5) {
                        return;
                    }
                    password += "2";
                } else if (primaryCode == 30) {
                    if (password.length() > 5) {
                        return;
                    }
                    password += "3";
                } else if (primaryCode == 40) {
                    if (password.length() > 5) {
                        return;
                    }
                    password += "4";
                } else if (primaryCode == 50) {
                    if (password.length() > 5) {
                        return;
                    }
                    password += "5";
                } else if (primaryCode == 60) {
                    if (password.length() > 5) {
                        return;
                    }
                    password += "6";
                } else if (primaryCode == 70) {
                    if (password.length() > 5) {
                        return;
                    }
                    password += "7";
                } else if (primaryCode == 80) {
                    if (password.length() > 5) {
                        return;
                    }
                    password += "8";
                } else if (primaryCode == 90) {
                    if (password.length() > 5) {
                        return;
                    }
                    password += "9";
                } else if (primaryCode == 100) {
                    if (password.length() > 5) {
                        return;
                    }
                    password += "0";
                } else if (primaryCode == 110) {// 删除
                    // An empty password is left as is, so deleting never shortens below zero.
                    if (password.length() > 0) {
                        password = password.substring(0, password.length() - 1);
                    }
                }
                // Runs after every release, including unknown codes and refused appends, so the
                // dots always follow the password's length.
                PasswordActivity.this.refreshPasswordDots();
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

    @OnClick(R.id.iv_back)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Shows the first n dot views and hides the rest, where n is the password length, so a length
     * of 3 shows tvPass1 to tvPass3; a length outside 0 to 6 matches no case and leaves visibility
     * unchanged.
     */
    private void refreshPasswordDots() {
        switch (password.length()) {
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

        // Reaching six digits ends this step at once: the confirmation screen gets the password,
        // firstCode and type, and finish removes this screen so going back does not return to a
        // full entry.
        if (password.length() == 6) {
            //跳转再次确认
            ConfimPasswordActivity.start(context, password, firstCode, type);
            finish();
        }
    }
}
