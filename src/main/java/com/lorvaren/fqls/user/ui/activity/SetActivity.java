/*
 * Runs the system settings screen. initView sets the title and hides the exit button for a user
 * who is not logged in, and onClick handles back, the about row and exit. Exit asks for
 * confirmation through LogoutDialog, and then logout2 calls the server's logout API. Only a
 * successful reply ends the local session, notifies other components through EventBus, opens the
 * login screen via onLoggedOut, stops OrderService and closes this screen. A failed reply just
 * hides the loading indicator and leaves the user logged in.
 */
package com.lorvaren.fqls.user.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.LruCache;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.network.ApiCallback;
import com.lorvaren.fqls.user.network.RetrofitClient;
import com.lorvaren.fqls.user.network.api.ApiService;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.base.BaseApplication;
import com.lorvaren.fqls.user.bean.vo.base.BaseParam;
import com.lorvaren.fqls.user.bean.vo.base.BaseResult;
import com.lorvaren.fqls.user.util.AppConfig;
import com.lorvaren.fqls.user.util.AppUtils;
import com.lorvaren.fqls.user.util.LoadingDialog;
import com.lorvaren.fqls.user.util.RequestUtil;
import com.lorvaren.fqls.user.util.ToastUtil;
import com.lorvaren.fqls.user.util.UserManager;
import com.lorvaren.fqls.user.service.OrderService;
import com.lorvaren.fqls.user.ui.dialog.LogoutDialog;
import com.lorvaren.fqls.user.util.PreferenceUtils;
import com.netease.nim.uikit.business.session.activity.AutoFinishDialog;
import com.netease.nim.uikit.business.session.activity.CancelTipDialog;
import com.netease.nim.uikit.business.session.activity.FinishDialog;
import com.netease.nim.uikit.business.session.activity.OverTimeCancelTipDialog;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class SetActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_mark)
    TextView tvMark;
    @BindView(R.id.tv_exit)
    TextView tvExit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        tvTitle.setText("系统设置");
        // The exit button stays visible only for a logged-in user, since a guest has no session to
        // end.
        if (!UserManager.isLogin(mContext)) {
            tvExit.setVisibility(View.GONE);
        }
        tvMark.setVisibility(View.GONE);
    }

    @OnClick({R.id.iv_back, R.id.ll_about, R.id.tv_exit})
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.iv_back:
                // Back and about need no state, and intent is assigned only in the about case.
                finish();
                break;
            case R.id.ll_about:
                intent = new Intent(mContext, AboutActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_exit:
                // The logout request is made only from the dialog's confirm callback.
                new LogoutDialog(mContext, new LogoutDialog.LogoutListener() {
                    @Override
                    public void onConfirm() {
                        logout2();
                    }
                }).show();
                break;
        }
    }

    // 退出接口
    private void logout2() {
        // The loading indicator is dismissed in both callbacks, so every reply clears it, whether
        // it succeeds or fails.
        LoadingDialog.showLoading(mContext);
        BaseParam baseParam = new BaseParam();
        // The request body holds only the shared base info, and the endpoint name is resolved
        // through AppConfig from a key.
        baseParam.setBaseInfo(RequestUtil.getBaseInfo());
        RetrofitClient.getInstance().create(ApiService.class)
                .logout(RequestUtil.toMap(baseParam), AppConfig.getApiName("FQ_USER_LOGIN_OUT"))
                .enqueue(new ApiCallback<BaseResult>() {
                    @Override
                    public void onSuccess(Response<BaseResult> response) {
                        LoadingDialog.dismissLoading();
                        ToastUtil.show("退出成功");
                        // The local steps run only after the server confirms the logout, and the
                        // NIM client session is ended first.
                        NIMClient.getService(AuthService.class).logout();
                        // This stored preference entry is cleared as part of the logout.
                        PreferenceUtils.removeValue(mContext, "key_new_user2.7.6");
                        // A Message with what set to 111 is posted on the default EventBus for any
                        // subscriber listening for it.
                        Message msg = new Message();
                        msg.what = 111;
                        EventBus.getDefault().post(msg);
                        // onLoggedOut runs before finish, so the login screen is launched from
                        // this activity's context.
                        onLoggedOut();
                        // 关闭服务
                        Intent orderService = new Intent(BaseApplication.getContext(), OrderService.class);
                        // The application context is used, so stopping the service does not depend
                        // on this activity.
                        BaseApplication.getContext().stopService(orderService);
                        finish();
                    }

                    @Override
                    public void onFailure(String msg) {
                        // On failure only the indicator is hidden, and none of the local logout
                        // steps run.
                        LoadingDialog.dismissLoading();
                    }
                });
    }

    // Logged out: the login screen is shown, as the newer settings screen does after its logout.
    @Override
    protected void onLoggedOut() {
        AppUtils.gotoLogin(mContext, false);
    }

    private void createDialogsAndCache() {
        OverTimeCancelTipDialog dialog1 = new OverTimeCancelTipDialog(mContext, new OverTimeCancelTipDialog.OnConfimListener() {
            @Override
            public void confim() {

            }
        });
        dialog1.show();
        FinishDialog finishDialog = new FinishDialog(mContext, new FinishDialog.OnConfimListener() {
            @Override
            public void confim() {

            }
        });
        finishDialog.show();
        CancelTipDialog cancelTipDialog = new CancelTipDialog(mContext, new CancelTipDialog.OnConfimListener() {
            @Override
            public void confim() {

            }
        });
        cancelTipDialog.show();
        AutoFinishDialog autoFinishDialog = new AutoFinishDialog(mContext, new AutoFinishDialog.OnConfimListener() {
            @Override
            public void confim() {

            }
        });
        autoFinishDialog.show();

        int maxSize = (int) (Runtime.getRuntime().totalMemory() / 1024) / 8;
        LruCache mMemoryCache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmapSize(key,bitmap);
            }

            protected int bitmapSize(String key,Bitmap value) {
                return value.getRowBytes()*value.getHeight()/1024;
            }

            @Override
            protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
                super.entryRemoved(evicted,key,oldValue,newValue);
            }
        };


    }

}
