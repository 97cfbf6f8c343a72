/*
 * Shows a web page in a progress web view: the launching intent's extras supply a title for the
 * toolbar and a URL, and the page loads only when that URL is non-empty.
 */
package com.lorvaren.fqls.user.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import butterknife.BindView;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.constant.IntentKeys;
import com.lorvaren.fqls.user.widget.webview.ProgressWebView;

/**
 * 说明：网页
 */


public class BrowserActivity extends BaseActivity {
    @BindView(R.id.webView)
    ProgressWebView mWebView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_browser;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        if (getIntent() != null) {
            // A missing title extra falls back to "", giving an empty toolbar title.
            setupToolbar(getIntent().getExtras().getString(IntentKeys.title, ""));
            // A URL that is absent or empty loads nothing, so the web view stays blank under the
            // title.
            if (!TextUtils.isEmpty(getIntent().getExtras().getString(IntentKeys.url, ""))) {
                mWebView.loadUrl(getIntent().getStringExtra(IntentKeys.url));
            }
        }
    }
}
