/*
 * Shows one text page picked by an integer type from the intent. The type chooses the toolbar
 * title and is also sent as the id of a words request. The HTML string in the response body is
 * rendered in the web view. A loading dialog is shown while the request runs and dismissed on both
 * success and failure.
 */
package com.lorvaren.fqls.user.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.BindView;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.base.BaseResponse;
import com.lorvaren.fqls.user.constant.IntentKeys;
import com.lorvaren.fqls.user.api.CommonApi;
import com.lorvaren.fqls.user.network.ApiCallback;
import com.lorvaren.fqls.user.network.ParamsBuilder;
import com.lorvaren.fqls.user.network.RetrofitClient;
import com.lorvaren.fqls.user.util.AppUtils;
import com.lorvaren.fqls.user.util.LoadingDialog;
import com.lorvaren.fqls.user.widget.webview.ProgressWebView;

import retrofit2.Response;

public class RichTextActivity extends BaseActivity {
    @BindView(R.id.webView)
    ProgressWebView mWebView;

    private int contentType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_rich_text;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        // The toolbar starts with an empty title; the switch below replaces it for known types.
        setupToolbar("");
        // -1 is the value used when the intent carries no type extra.
        contentType = getIntent().getIntExtra(IntentKeys.type, -1);
        if (contentType == -1) finish();
        // Types 1 to 7 each map to one title string, e.g. type 4 shows the legal provisions title;
        // any other value keeps the empty title set above.
        switch (contentType) {
            case 1:
                setTitleText(AppUtils.getString2(R.string.register_protocol));
                break;
            case 2:
                setTitleText(AppUtils.getString2(R.string.user_guide_timely_voice));
                break;
            case 3:
                setTitleText(AppUtils.getString2(R.string.user_guide_net_about_lawyer));
                break;
            case 4:
                setTitleText(AppUtils.getString2(R.string.legal_provisions));
                break;
            case 5:
                setTitleText(AppUtils.getString2(R.string.version_introduce));
                break;
            case 6:
                setTitleText(AppUtils.getString2(R.string.contact_us));
                break;
            case 7:
                setTitleText(AppUtils.getString2(R.string.incentive_rules));
                break;
        }
        loadContent(contentType);
    }

    private void loadContent(int type) {
        LoadingDialog.showLoading(this);
        RetrofitClient.getInstance()
                .create(CommonApi.class)
                .getWords(ParamsBuilder.getInstance().withId(type))
                .enqueue(new ApiCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        LoadingDialog.dismissLoading();
                        String htmlAsString = response.body().data;
                        // The response data is taken as a whole HTML document and rendered as
                        // text/html in UTF-8 with no base URL.
                        mWebView.loadDataWithBaseURL(null, htmlAsString, "text/html", "UTF-8", null);
                    }

                    @Override
                    public void onFailure(String msg) {
                        // On failure only the dialog is closed; the web view stays empty and no
                        // message is shown.
                        LoadingDialog.dismissLoading();
                    }
                });
    }
}
