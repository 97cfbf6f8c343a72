/*
 * Shows the customer service center: a transparent toolbar with a call item, a contact row and
 * question rows loaded from the server. initData styles the toolbar and starts two asynchronous
 * requests. One request stores the service phone number and the other adds a row and a divider to
 * mLltQuestion for each question. The call item does something only after the phone request has
 * succeeded: it opens a confirm dialog, asks for CALL_PHONE and dials when that is granted. The
 * contact row opens ServiceTypeActivity, while question rows share the same onClick and get a
 * not-open toast.
 */
package com.lorvaren.fqls.user.ui.activity.my.service;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.base.BaseResponse;
import com.lorvaren.fqls.user.bean.ServiceBean;
import com.lorvaren.fqls.user.bean.ServiceQuestionBean;
import com.lorvaren.fqls.user.network.ApiCallback;
import com.lorvaren.fqls.user.network.ParamsBuilder;
import com.lorvaren.fqls.user.network.RetrofitClient;
import com.lorvaren.fqls.user.api.CommonApi;
import com.lorvaren.fqls.user.util.AppUtils;
import com.lorvaren.fqls.user.util.DensityUtils;
import com.lorvaren.fqls.user.util.DialogUtils;
import com.lorvaren.fqls.user.util.LoadingDialog;
import com.lorvaren.fqls.user.util.PermissionUtil;
import com.lorvaren.fqls.user.util.ToastUtil;
import com.lorvaren.fqls.user.widget.CustomItemLayout;

import java.util.List;

import retrofit2.Response;

public class ClientServiceCenterActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.toolbar_line)
    View mToolbarLine;
    @BindView(R.id.llt_question)
    LinearLayout mLltQuestion;

    /**
     * Stays null until loadServicePhone returns a non-null number, so a failed or slow request
     * leaves the call item doing nothing.
     */
    private String phone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_client_service_center;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        getContentRoot();

        // The two requests run side by side; only the question request shows the loading dialog.
        loadServicePhone();
        // Type 1 is put straight into the request parameters through ParamsBuilder.withType.
        loadQuestions(1);
    }

    private void getContentRoot() {
        Toolbar toolbar = setupToolbar(AppUtils.getString2(R.string.title_client_service_center));
        setTitleColor(AppUtils.getColor(R.color.text_white));
        toolbar.setNavigationIcon(R.mipmap.ic_back_white);
        // Colour 0 is fully transparent, which together with setStatusBarTransparent lets the
        // content behind the toolbar show through.
        toolbar.setBackgroundColor(0);
        mToolbarLine.setVisibility(View.GONE);
        AppUtils.setStatusBarTransparent(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.titlebar_call, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_title_call:
                // Taps before the phone request has answered are ignored rather than opening a
                // dialog with a null number.
                if (phone != null) {
                    getPreviousActivity();
                }
                break;
        }
        // The tap is not consumed here; whatever the base class returns decides.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs in three steps: a confirm dialog with the number put into the format string, then on OK
     * a CALL_PHONE request with request code 1, then makeCall if granted or the shared denial
     * handler if refused.
     */
    private void getPreviousActivity() {
        DialogUtils.showOkDialog(ClientServiceCenterActivity.this,
                String.format(AppUtils.getString2(R.string.dialog_content_call_phone), phone),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PermissionUtil.requestPermissions(ClientServiceCenterActivity.this, 1,
                                new String[] {Manifest.permission.CALL_PHONE}, new PermissionUtil.PermissionCallback() {
                                    @Override
                                    public void onGranted() {
                                        makeCall();
                                    }

                                    @Override
                                    public void onDenied() {
                                        PermissionUtil.handlePermissionDenied(ClientServiceCenterActivity.this);
                                    }
                                });
                    }
                });
    }

    private void makeCall() {
        // Dashes are stripped so that, for example, "12-34" dials as "1234"; the field itself is
        // overwritten, so later calls reuse the stripped form.
        phone = phone.replace("-","");
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:".concat(phone)));
        // ACTION_CALL dials without further confirmation and needs CALL_PHONE, so the grant is
        // checked again right before starting; if it is missing, nothing happens.
        if (ActivityCompat.checkSelfPermission(ClientServiceCenterActivity.this,
                Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            startActivity(intent);
        }
    }

    /**
     * One handler serves both the bound contact row and every question row made in showQuestions,
     * since those rows register this activity as their listener.
     */
    @OnClick(R.id.cil_contact_customer_service)
    @Override
    public void onClick(View v) {
        // The contact row first asks which service the question is about.
        if (v.getId() == R.id.cil_contact_customer_service) {
            startActivity(new Intent(activity, ServiceTypeActivity.class));
            return;
        }
        // Reached by the question rows, whose ids never equal the contact row's id.
        showNotOpenToast();
    }

    private void showNotOpenToast() {
        ToastUtil.show(activity, "暂未开通");
    }


    private void loadServicePhone() {
        RetrofitClient.getInstance().create(CommonApi.class)
                .getServer()
                .enqueue(new ApiCallback<BaseResponse<ServiceBean>>() {
                    @Override
                    public void onFailure(String errorMsg) {

                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<ServiceBean>> response) {
                        // Both the data object and its phone must be non-null before the stored
                        // number is replaced, so an empty answer keeps the earlier value.
                        ServiceBean serviceBean = response.body().data;
                        if (serviceBean != null && serviceBean.getPhone() != null) {
                            phone = serviceBean.getPhone();
                        }
                    }
                });
    }

    private void loadQuestions(int type) {
        // The dialog is dismissed in both callback branches, so it closes whether the request
        // fails or succeeds.
        LoadingDialog.showLoading(this);
        RetrofitClient.getInstance().create(CommonApi.class)
                .getQuestions(ParamsBuilder.getInstance().withType(type))
                .enqueue(new ApiCallback<BaseResponse<List<ServiceQuestionBean>>>() {
                    @Override
                    public void onFailure(String errorMsg) {
                        LoadingDialog.dismissLoading();
                    }

                    @Override
                    public void onSuccess(Response<BaseResponse<List<ServiceQuestionBean>>> response) {
                        LoadingDialog.dismissLoading();
                        List<ServiceQuestionBean> questionBeanList = response.body().data;
                        // A null list leaves the question area as laid out; an empty list adds
                        // nothing either.
                        if (questionBeanList != null) {
                            showQuestions(questionBeanList);
                        }
                    }
                });
    }

    /**
     * Each question adds two children: a CustomItemLayout showing the title, with a null title
     * shown as empty, and a full-width divider 1dp high. For example, three questions add six
     * views. Rows are appended, never replaced, so a second call would show every question twice.
     */
    private void showQuestions(List<ServiceQuestionBean> questionBeanList) {
        for (ServiceQuestionBean questionBean : questionBeanList) {
            CustomItemLayout customItemLayout = new CustomItemLayout(this);
            customItemLayout.setLeftText(AppUtils.nullToEmpty(questionBean.getTitle()));
            customItemLayout.setOnClickListener(this);

            View line = new View(this);
            line.setBackgroundColor(AppUtils.getColor(R.color.colorLine));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(1.0F));
            line.setLayoutParams(params);

            mLltQuestion.addView(customItemLayout);
            mLltQuestion.addView(line);
        }
        mLltQuestion.invalidate();
    }

}
