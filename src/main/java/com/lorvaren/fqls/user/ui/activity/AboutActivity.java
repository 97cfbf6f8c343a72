/*
 * Shows an about screen with a fixed title and the app's version name. Taps on the privacy entry
 * open the user agreement in BrowseActvity, and taps on back finish the screen. initView writes
 * straight into the bound text fields, so it relies on them being bound already.
 */
package com.lorvaren.fqls.user.ui.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.bean.vo.instantvoice.InstantvoiceVO;
import com.lorvaren.fqls.user.util.AppConfig;
import com.netease.nim.uikit.common.util.log.LogUtil;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_version)
    TextView tvVersion;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        tvTitle.setText("关于律友");
        // The version name gets a V prefix, so a versionName of 2.3.1 shows as V2.3.1.
        tvVersion.setText("V" + getVersionName());
    }

    @OnClick({R.id.tv_privacy, R.id.iv_back})
    public void onClick(View view) {
        // Both ids reach this one method through the listeners set in the binder; any other id
        // falls through the switch and does nothing.
        switch (view.getId()) {
            case R.id.tv_privacy:
                // The agreement URL is read from AppConfig.getConfig() at click time, not when the
                // screen opens.
                String privacy_url = AppConfig.getConfig().getUser_agreement_url();
                BrowseActvity.start(context, privacy_url, "用户服务协议");
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 获取当前版本
     */
    private String getVersionName() {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            // Flags 0 request no extra package details, because only versionName is read. A failed
            // lookup is only printed.
            packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo.versionName;
    }

    @Override
    public void onInstantVoice(InstantvoiceVO instantvoiceVO) {
        // Keeps the base handling and then only adds a log entry.
        super.onInstantVoice(instantvoiceVO);

        LogUtil.e("aboutactivity", "收到instncoiceVO");
    }
}
