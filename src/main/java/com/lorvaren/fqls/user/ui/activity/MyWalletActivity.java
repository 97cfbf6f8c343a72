/*
 * Wallet screen that shows the user's balance and coupon count; the balance and coupons rows open
 * their own activities and the back arrow closes this one. Both values come from UserManager's
 * cached user, read once in initPage and again whenever onUserUpdated is called. Each onResume
 * asks the presenter, which was built with this activity as its argument, to load the user.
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
import com.lorvaren.fqls.user.util.UserManager;
import com.lorvaren.fqls.user.util.StatisticsUtils;

public class MyWalletActivity extends BaseActivity implements UserInfoListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_coupon_count)
    TextView tvCouponCount;
    private Intent intent;
    /**
     * Built during field initialization, so it already holds this activity before any lifecycle
     * callback runs.
     */
    private WalletPresenter walletPresenter = new WalletPresenter(this);

    @Override
    public int getLayoutId() {
        return R.layout.activity_mywallet;
    }

    @Override
    public void initPage(@Nullable Bundle savedInstanceState) {
        tvTitle.setText("我的钱包");
        StatisticsUtils.onEvent("StatPageView", "StatPageView", "进入我的钱包页面");
        refreshBalance();
    }

    @OnClick({R.id.iv_back, R.id.ll_balance, R.id.ll_coupons})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_balance:
                intent = new Intent(context, MyBalanceActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_coupons:
                intent = new Intent(context, CouponActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        walletPresenter.loadUser();
    }

    private void refreshBalance() {
        // Both texts re-read UserManager and append a unit suffix; for example, a balance of 12.5
        // shows as "12.5元".
        tvBalance.setText(UserManager.getUser(context).getBalance() + "元");
        tvCouponCount.setText(UserManager.getUser(context).getCoupon_num() + "张");

    }

    @Override
    public void onUserUpdated(UserVO user) {
        refreshBalance();
    }

}
