/*
 * Shows the result after a successful withdrawal. launch starts it with the amount as an intent
 * extra, and initView fills in the title, a masked phone number from the stored user and the
 * amount. The back and confirm views both just close the screen.
 */
package com.lorvaren.fqls.user.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.bean.vo.user.UserVO;
import com.lorvaren.fqls.user.util.UserManager;

/**
 * 提现结果
 */

public class WithdrawSuccessActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_amount)
    TextView tvAmount;
    @BindView(R.id.tv_account)
    TextView tvAccount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdraw_success;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        tvTitle.setText("结果详情");
        UserVO user = UserManager.getUser(context);
        // Keeps the first three characters and the last one, with seven asterisks between them;
        // for example, "12345678901" becomes "123*******1".
        String phone = user.getPhone().substring(0, 3) + "*******" + user.getPhone().substring(user.getPhone().length() - 1);
        tvAccount.setText("支付宝(" + phone + ")");
        tvAmount.setText("¥" + getIntent().getStringExtra("amount"));
    }

    /**
     * The account is written as an extra here, but initView reads only the amount extra and takes
     * the account it shows from the stored user.
     */
    public static void launch(Context context, String account, String price) {
        Intent intent = new Intent(context, WithdrawSuccessActivity.class);
        intent.putExtra("account", account);
        intent.putExtra("amount", price);
        context.startActivity(intent);
    }

    @OnClick({R.id.iv_back, R.id.tv_confim})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_confim:
                finish();
                break;
        }
    }
}
