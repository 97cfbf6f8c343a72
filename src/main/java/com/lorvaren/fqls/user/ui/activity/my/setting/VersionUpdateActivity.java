/*
 * Shows whether a newer app version exists and lets the user download it. initData prepares a
 * non-cancelable progress dialog and requests version info. The response sets hasNewVersion, the
 * label text, the button background and downloadUrl, and then makes the button visible. A tap on
 * the button acts only when hasNewVersion is true: it hands the APK URL to the system
 * DownloadManager and closes the screen.
 */
package com.lorvaren.fqls.user.ui.activity.my.setting;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.base.BaseResponse;
import com.lorvaren.fqls.user.bean.VersionUpdateBean;
import com.lorvaren.fqls.user.constant.PathConfig;
import com.lorvaren.fqls.user.network.ApiCallback;
import com.lorvaren.fqls.user.network.RetrofitClient;
import com.lorvaren.fqls.user.api.UserApi;
import com.lorvaren.fqls.user.util.AppUtils;
import com.lorvaren.fqls.user.util.MarketUtils;
import com.lorvaren.fqls.user.util.PackageUtils;
import com.lorvaren.fqls.user.util.ToastUtil;

import retrofit2.Response;

public class VersionUpdateActivity extends BaseActivity {


    @BindView(R.id.txt_version)
    TextView mTxtVersion;
    @BindView(R.id.btn_update)
    Button mBtnUpdate;

    /**
     * Stays false until a response reports an update, so taps after a failure or when already up
     * to date do nothing; downloadUrl is set only in the same branch that sets this true.
     */
    private boolean hasNewVersion = false;
    private String downloadUrl;

    ProgressDialog progressDialog = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_version_update;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setupToolbar(AppUtils.getString2(R.string.title_version_update));
        // Created here because loadVersionInfo shows it immediately; being non-cancelable, it
        // blocks the screen until one of the callbacks dismisses it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(AppUtils.getString2(R.string.load_msg));
        progressDialog.setCancelable(false);
        loadVersionInfo();
    }

    private void loadVersionInfo() {
        progressDialog.show();
        RetrofitClient.getInstance().create(UserApi.class).getVersionUpdate().enqueue(new ApiCallback<BaseResponse<VersionUpdateBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<VersionUpdateBean>> response) {
                // Dismissed on both success and failure so the non-cancelable dialog never stays
                // up once the request ends.
                VersionUpdateActivity.this.progressDialog.dismiss();
                VersionUpdateBean versionUpdateBean = response.body().data;
                if (versionUpdateBean != null) {
                    showVersionInfo(versionUpdateBean);
                }
            }

            @Override
            public void onFailure(String msg) {
                VersionUpdateActivity.this.progressDialog.dismiss();
            }
        });
    }

    private void showVersionInfo(VersionUpdateBean versionUpdateBean) {
        // The installed version code becomes a string for comparison with the server's version
        // string; the label instead shows getName, formatted into update_version_str.
        hasNewVersion = MarketUtils.isUpdateAvailable(PackageUtils.getVersionCode() + "", versionUpdateBean.getVersion());
        if (hasNewVersion) {
            String version = String.format(getResources().getString(R.string.update_version_str), versionUpdateBean.getName());
            mTxtVersion.setText(version);
            mBtnUpdate.setBackgroundResource(R.drawable.selector_btn_blue);
            // The server supplies only a file path, which is appended to a fixed base address to
            // form the full download URL.
            downloadUrl = "http://www.download.example" + versionUpdateBean.getFilepath();
        } else {
            mTxtVersion.setText(AppUtils.getString2(R.string.current_new_version));
            mBtnUpdate.setBackgroundResource(R.drawable.bg_btn_gray_normal);
        }
        // Made visible in both branches; the gray background in the else branch matches onClick
        // ignoring taps while hasNewVersion is false.
        mBtnUpdate.setVisibility(View.VISIBLE);
    }


    @OnClick(R.id.btn_update)
    public void onClick() {
        if (hasNewVersion) {
            downloadApk(downloadUrl);
            ToastUtil.show(this, "开始下载...");
        }
    }


    private void downloadApk(String apkURL) {
        // The current time in the file name gives each download its own name, for example 1000
        // milliseconds gives sampleapp1000.apk; the name is kept in the shared static
        // PathConfig.cachePath rather than a local.
        PathConfig.cachePath = "sampleapp" + System.currentTimeMillis() + ".apk";
        DownloadManager.Request request;
        //创建下载任务
        request = new DownloadManager.Request(Uri.parse(apkURL));
        //在通知栏中显示，默认就是显示的
        request.setDescription("正在下载新版本...");
        request.setTitle("示例应用");
        // Media scanning and a notification that stays after completion are requested only on API
        // 11 and up.
        if (Build.VERSION.SDK_INT >= 11) {
            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        }
        //设置下载的路径
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, PathConfig.cachePath);
        //获取DownloadManager
        DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        //将下载请求加入下载队列，加入下载队列后会给该任务返回一个long型的id，通过该id可以取消任务，重启任务、获取下载的文件等等
        downloadManager.enqueue(request);
        // The screen closes right after queuing while the system DownloadManager carries on; the
        // id returned by enqueue is not kept, so this code cannot later query or cancel the
        // download.
        this.finish();
    }
}
