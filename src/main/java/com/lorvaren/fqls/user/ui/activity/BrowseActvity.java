package com.lorvaren.fqls.user.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.util.NetworkUtils;
import com.lorvaren.fqls.user.util.ToastUtil;
import com.lorvaren.fqls.user.widget.webview.ProgressWebView;

/**
 * Shows a web page whose URL and title come in as extras, with a no-network panel that also acts
 * as a retry button.
 */
public class BrowseActvity extends BaseActivity {

    private String url;

    @BindView(R.id.webview)
    ProgressWebView mWebview;
    @BindView(R.id.ll_nonetwork)
    LinearLayout llNoNetWork;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_browse;
    }

    /**
     * The extra keys must match the ones read in initIntentData. A null url or title is passed
     * through unchecked. A non-Activity context (the push entry's) starts it in a new task.
     */
    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, BrowseActvity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("webview_new_url", url);
        intent.putExtra("webview_new_title", title);
        context.startActivity(intent);
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        // The extras must be read before loading, since loadUrl uses this.url.
        initIntentData();
        // Connectivity is checked only once, when the screen opens. If there is no connection, the
        // web view is hidden and the retry panel is shown instead.
        if (NetworkUtils.isNetworkAvailable(context)) {
            mWebview.loadUrl(this.url);
        } else {
            mWebview.setVisibility(View.GONE);
            llNoNetWork.setVisibility(View.VISIBLE);
        }
    }

    private void initIntentData() {
        tvTitle.setText(getIntent().getStringExtra("webview_new_title"));
        this.url = getIntent().getStringExtra("webview_new_url");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebview.canGoBack()) { // Check if
            // the key event was the Back
            // button and if there's
            // history
            mWebview.goBack();
            return true;
        }
        // If it wasn't the Back key or there's no web page history, bubble up
        // to the default
        // system behavior (probably exit the activity)
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.iv_back, R.id.ll_nonetwork})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_nonetwork:
                // On retry, the page reloads and the panels swap only when connected. Otherwise
                // the panel stays and a toast is shown.
                if (NetworkUtils.isNetworkAvailable(context)) {
                    mWebview.loadUrl(this.url);
                    mWebview.setVisibility(View.VISIBLE);
                    llNoNetWork.setVisibility(View.GONE);
                } else {
                    ToastUtil.show("网络异常，请检查网络！");
                    mWebview.setVisibility(View.GONE);
                    llNoNetWork.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }
}
