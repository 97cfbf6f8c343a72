/*
 * Shows the lawyer-recruit page and, when the download button is tapped, opens an app market on
 * the device at the lawyer app's listing. downloadLawyerApp picks the first market in the device's
 * installed list that also appears in MarketUtils' supported list, then passes it to
 * MarketUtils.openMarket. If nothing matches, it shows an error toast instead.
 */
package com.lorvaren.fqls.user.ui.activity.my;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import butterknife.OnClick;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.util.AppUtils;
import com.lorvaren.fqls.user.util.MarketUtils;
import com.lorvaren.fqls.user.util.ToastUtil;

import java.util.List;

public class LawyerRecruitActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_lawyer_recruit;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setupToolbar(AppUtils.getString2(R.string.title_lawyer_recruit));
    }

    @OnClick(R.id.btn_download)
    public void onClick() {
        downloadLawyerApp();
    }

    private void downloadLawyerApp() {
        List<String> userMarkets = MarketUtils.getInstalledMarkets(this);
        List<String> localMarkets = MarketUtils.getMarketPackages();
        // Stays null when either list is null or empty, or when no entry matches; that leads to
        // the toast.
        String MARKET_PACKAGE = null;

        // Use the first installed market that is also a supported one
        if (userMarkets != null && userMarkets.size() > 0 && localMarkets != null && localMarkets.size() > 0) {
            // The order of the device's list decides the winner: if markets A and B are both
            // installed and supported, whichever comes first in userMarkets is used.
            for (String userMarket : userMarkets) {
                if (localMarkets.contains(userMarket)) {
                    MARKET_PACKAGE = userMarket;
                    break;
                }
            }
        }

        // isEmpty treats a null package name and an empty one alike.
        if (!TextUtils.isEmpty(MARKET_PACKAGE)) {
            MarketUtils.openMarket(this, "com.lanbaoapp.fqls.lawyer", MARKET_PACKAGE);
        } else {
            ToastUtil.show(this, AppUtils.getString2(R.string.toast_download_lawyer_error));
        }
    }
}
