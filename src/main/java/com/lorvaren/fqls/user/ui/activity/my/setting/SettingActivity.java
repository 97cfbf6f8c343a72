/*
 * Runs the settings screen: on start it sets the toolbar title and asks the server for the latest
 * version, marking the version-update row with a badge image when MarketUtils reports an update.
 * Each row click opens a matching screen. The log-off button asks for confirmation first. On
 * confirmation it calls TIMHelper.logout2, finishes every activity held by ActivityStack, starts
 * LoginActivity and clears the stored login flag and user entry. Clicks reach onClick through the
 * companion view binder, which passes the tapped view.
 */
package com.lorvaren.fqls.user.ui.activity.my.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.base.BaseResponse;
import com.lorvaren.fqls.user.bean.VersionUpdateBean;
import com.lorvaren.fqls.user.constant.IntentKeys;
import com.lorvaren.fqls.user.network.ApiCallback;
import com.lorvaren.fqls.user.network.RetrofitClient;
import com.lorvaren.fqls.user.api.UserApi;
import com.lorvaren.fqls.user.tim.TIMHelper;
import com.lorvaren.fqls.user.ui.activity.RichTextActivity;
import com.lorvaren.fqls.user.ui.activity.login.LoginActivity;
import com.lorvaren.fqls.user.util.ActivityStack;
import com.lorvaren.fqls.user.util.AppUtils;
import com.lorvaren.fqls.user.util.DialogUtils;
import com.lorvaren.fqls.user.util.LoadingDialog;
import com.lorvaren.fqls.user.util.MarketUtils;
import com.lorvaren.fqls.user.util.PackageUtils;
import com.lorvaren.fqls.user.util.PreferenceUtils;
import com.lorvaren.fqls.user.widget.CustomItemLayout;

import retrofit2.Response;

public class SettingActivity extends BaseActivity {


    /**
     * Kept as a field only so showUpdateHint can change its left image; the other rows need no
     * field because onClick receives them as views.
     */
    @BindView(R.id.cil_version_update)
    CustomItemLayout mCilVersionUpdate;


    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setupToolbar(AppUtils.getString2(R.string.title_setting));
        // The request is asynchronous, so initData returns at once and the badge can appear only
        // after the response arrives.
        loadVersionInfo();
    }

    private void loadVersionInfo() {
        RetrofitClient.getInstance().create(UserApi.class).getVersionUpdate().enqueue(new ApiCallback<BaseResponse<VersionUpdateBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<VersionUpdateBean>> response) {
                VersionUpdateBean versionUpdateBean = response.body().data;
                // A response without a data payload leaves the row unchanged, so no badge is
                // shown.
                if (versionUpdateBean != null) {
                    showUpdateHint(versionUpdateBean);
                }
            }

            @Override
            public void onFailure(String msg) {
                // On failure the row keeps its default image; the only action is dismissing the
                // shared LoadingDialog.
                LoadingDialog.dismissLoading();
            }
        });
    }

    private void showUpdateHint(VersionUpdateBean versionUpdateBean) {
        // The installed version code is turned into a string so MarketUtils.isUpdateAvailable can
        // compare it with the server's version string; when that returns false the row keeps its
        // default image.
        if (MarketUtils.isUpdateAvailable(PackageUtils.getVersionCode() + "", versionUpdateBean.getVersion())) {
            mCilVersionUpdate.setLeftImage(R.mipmap.ic_label_new);
        }
    }


    @OnClick({R.id.cil_safe,
            R.id.cil_address,
            R.id.cil_guide,
            R.id.cil_version_update,
            R.id.cil_legal_provisions,
            R.id.cil_feedback,
            R.id.cil_about,
            R.id.btn_log_off})
    public void onClick(View view) {
        // Only the ids listed in @OnClick are bound to this method, and any other id falls to
        // default and does nothing.
        switch (view.getId()) {
            case R.id.cil_safe: {
                startActivity(new Intent(this, AccountNumberAndSafeActivity.class));
                break;
            }
            case R.id.cil_address: {
                startActivity(new Intent(this, AddressManagerActivity.class));
                break;
            }
            case R.id.cil_guide: {
                startActivity(new Intent(this, UserGuideActivity.class));
                break;
            }
            case R.id.cil_version_update: {
                startActivity(new Intent(this, VersionUpdateActivity.class));
                break;
            }
            case R.id.cil_legal_provisions: {
                Intent intent = new Intent(this, RichTextActivity.class);
                // Only the type extra distinguishes this launch of RichTextActivity from the
                // user-guide launches, which pass 2 and 3.
                intent.putExtra(IntentKeys.type, 4);
                startActivity(intent);
                break;
            }
            case R.id.cil_feedback: {
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            }
            case R.id.cil_about: {
                startActivity(new Intent(this, AboutFqActivity.class));
                break;
            }
            case R.id.btn_log_off: {
                logOff();
                break;
            }
            default:
                break;
        }
    }

    private void logOff() {
        // All sign-out work sits inside the listener handed to DialogUtils, so nothing changes
        // unless the dialog invokes it.
        DialogUtils.showConfirmDialog(this, AppUtils.getString2(R.string.dialog_title), AppUtils.getString2(R.string.dialog_content_confirm_logoff), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                TIMHelper.logout2();
                // Tracked activities are finished before LoginActivity starts;
                // FLAG_ACTIVITY_CLEAR_TOP brings an existing LoginActivity in the task forward and
                // removes the activities above it.
                ActivityStack.getInstance().finishAll();
                Intent intent = new Intent(activity, LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // The preferences are cleared after startActivity, but the launch is only
                // processed after this callback returns, so the login screen already sees isLogin
                // false and no stored user.
                PreferenceUtils.putValue(activity, IntentKeys.isLogin, false);
                PreferenceUtils.removeValue(activity, IntentKeys.user);
                // Finishes this activity directly as well, whatever ActivityStack.finishAll
                // covered.
                finish();
            }
        });
    }

}
