/*
 * Shows the wallet screen with a toolbar title and three entries that open consume details,
 * coupons or receipts. Clicks arrive through onClick, which the generated binder attaches.
 */
package com.lorvaren.fqls.user.ui.activity.my.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.util.AppUtils;

/**
 * 钱包页
 */
public class WalletActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_wallet;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setupToolbar(AppUtils.getString2(R.string.title_wallet));
    }

    @OnClick({R.id.cil_consume_detail, R.id.cil_coupon, R.id.cil_receipt})
    public void onClick(View v) {
        // The switch fills in only the target class; the same intent is then started for whichever
        // of the three ids was tapped.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.cil_coupon:
                intent.setClass(this, CouponActivity.class);
                break;
            case R.id.cil_consume_detail:
                intent.setClass(this, ConsumeDetailActivity.class);
                break;
            case R.id.cil_receipt:
                intent.setClass(this, ReceiptActivity.class);
                break;
        }
        startActivity(intent);
    }
}
