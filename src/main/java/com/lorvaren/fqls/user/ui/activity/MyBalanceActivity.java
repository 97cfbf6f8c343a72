/*
 * Shows the user's balance, lets withdrawal start only when the balance reaches the configured
 * minimum, and opens the detail, withdrawal or password-setup screen. init draws the balance from
 * the cached user. onResume asks the presenter for a fresh user, which arrives in onUserUpdated
 * and replaces the field before the balance is drawn again. The user field is shared by
 * refreshBalance and the withdraw click, so each uses whichever user was stored last.
 */
package com.lorvaren.fqls.user.ui.activity;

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
import com.lorvaren.fqls.user.listener.UserInfoListener;
import com.lorvaren.fqls.user.presenter.WalletPresenter;
import com.lorvaren.fqls.user.util.AppConfig;
import com.lorvaren.fqls.user.util.ResourceUtil;
import com.lorvaren.fqls.user.util.UserManager;

import java.math.BigDecimal;

public class MyBalanceActivity extends BaseActivity implements UserInfoListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_amount)
    TextView tvAmount;

    @BindView(R.id.tv_withdraw)
    TextView tvWithDraw;

    @BindView(R.id.tv_title_right)
    TextView tvRight;

    @BindView(R.id.tv_withdraw_amount)
    TextView tvWithDrawAmount;

    private UserVO user;

    private WalletPresenter presenter = new WalletPresenter(this);

    @Override
    public int getLayoutId() {
        return R.layout.activity_mybalance;
    }

    @Override
    public void init(@Nullable Bundle savedInstanceState) {
        tvTitle.setText("我的余额");
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("余额明细");
        tvRight.setTextColor(ResourceUtil.getColor(R.color.text_black));
        // The minimum is read once in init, so this hint keeps the value it had when the screen
        // was created.
        tvWithDrawAmount.setText("余额≥" + AppConfig.getConfig().getUser_withdraw_min_amount()+
                "元才可以提现\n（到账时间：1~5个工作日）");
        // The cached user draws the balance at once; onResume fetches a fresh one through the
        // presenter, and onUserUpdated redraws it.
        user = UserManager.getUser(context);
        refreshBalance();
    }

    @OnClick({R.id.iv_back,R.id.tv_title_right,R.id.tv_withdraw})
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_title_right:
                // Opens the paged balance-detail list.
                startActivity(new Intent(context,MyBalacneDetailActivity.class));
                break;
            // The check uses the last stored user, so a pay password set elsewhere counts here
            // only after a fresh user arrives through onUserUpdated.
            case R.id.tv_withdraw:
                //判断是否有支付密码，若有，跳转到提现界面，若没有跳转到设置支付密码界面
                startActivity(user.getPay_password()==null ?
                        new Intent(context,PasswordActivity.class) :
                        new Intent(context, WithdrawActivity.class));
                break;
        }
    }

    private void refreshBalance() {
        // Prefixes the balance with the ¥ sign and lets ResourceUtil format the text.
        tvAmount.setText(ResourceUtil.formatAmount("\u00a5" + user.getBalance()));
        // withdrawal is only allowed once the balance reaches the configured minimum
        if(user.getBalance().compareTo(new BigDecimal(AppConfig.getConfig().getUser_withdraw_min_amount()))==-1){
            tvWithDraw.setEnabled(false);
            tvWithDraw.setBackground(ResourceUtil.getDrawable(R.drawable.unable));
            tvWithDraw.setTextColor(ResourceUtil.getColor(R.color.white));
        }else{
            tvWithDraw.setEnabled(true);
            tvWithDraw.setTextColor(ResourceUtil.getColor(R.color.golden_btn));
            tvWithDraw.setBackground(ResourceUtil.getDrawable(R.drawable.btn_normal_new));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, so the balance is fetched again after a
        // withdrawal or password change made on another screen.
        presenter.loadUser();
    }

    @Override
    public void onUserUpdated(UserVO user) {
        // Replaces the cached user first, because both refreshBalance and the withdraw click read
        // this field.
        this.user = user;
        refreshBalance();
    }
}
