/*
 * Shows the service type choices under a titled toolbar; a tap on either the instant voice row or
 * the net lawyers row shows the same not-open toast.
 */
package com.lorvaren.fqls.user.ui.activity.my.service;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.util.AppUtils;
import com.lorvaren.fqls.user.util.ToastUtil;

public class ServiceTypeActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_service_type;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        setupToolbar(AppUtils.getString2(R.string.title_service_type));

    }

    @OnClick({R.id.llt_timely_voice, R.id.llt_net_about_lawyers})
    public void onClick(View view) {
        // The first case falls through into the second, so both row ids share one toast; any other
        // id does nothing.
        switch (view.getId()) {
            case R.id.llt_timely_voice://即时语音
            case R.id.llt_net_about_lawyers:
                ToastUtil.show(activity, "暂未开通");
                break;
            default:
                break;
        }
    }
}
