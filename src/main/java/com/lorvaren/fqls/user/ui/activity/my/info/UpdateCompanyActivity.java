/*
 * Edits the user's company and job. The fields are pre-filled from Intent extras, and the finish
 * button checks that both are non-blank after trimming. A successful edit request posts an
 * EventBus Message whose what is 10021, shows a toast, returns "company-job" to the caller and
 * closes the screen. The stored user supplies the uid and ucode for the request.
 */
package com.lorvaren.fqls.user.ui.activity.my.info;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.base.BaseResponse;
import com.lorvaren.fqls.user.bean.UserBean;
import com.lorvaren.fqls.user.constant.IntentKeys;
import com.lorvaren.fqls.user.network.ApiCallback;
import com.lorvaren.fqls.user.network.ParamsBuilder;
import com.lorvaren.fqls.user.network.RetrofitClient;
import com.lorvaren.fqls.user.api.UserApi;
import com.lorvaren.fqls.user.util.AppUtils;
import com.lorvaren.fqls.user.util.PreferenceUtils;
import com.lorvaren.fqls.user.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * @ClassName: UpdateCompanyActivity
 * @Description: 修改公司、职位
 */

public class UpdateCompanyActivity extends BaseActivity {

    @BindView(R.id.edt_company)
    EditText mEdtCompany;//公司
    @BindView(R.id.edt_job)
    EditText mEdtJob;//职位

    private UserBean user;

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_company;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        setupToolbar(AppUtils.getString2(R.string.title_company_job));

        getContentRoot();
    }

    private void getContentRoot() {
        // user is loaded here, inside initData, before any click can reach submitCompanyJob.
        user = PreferenceUtils.getUser(activity, IntentKeys.user, "");
        // The job is pre-filled from IntentKeys.text and the company from IntentKeys.cilCompany. A
        // missing extra gives null, which TextView.setText shows as empty.
        String text = getIntent().getStringExtra(IntentKeys.text);
        String company = getIntent().getStringExtra(IntentKeys.cilCompany);
        mEdtJob.setText(text);
        mEdtCompany.setText(company);
    }

    @OnClick(R.id.btn_finish)
    public void onClick() {
        String company = mEdtCompany.getText().toString().trim();
        String job = mEdtJob.getText().toString().trim();
        // Both values are checked after trimming, so an input of "  " becomes "" and shows the
        // error toast instead of sending a request.
        if (TextUtils.isEmpty(company) || TextUtils.isEmpty(job)) {
            ToastUtil.show(this,AppUtils.getString2(R.string.toast_update_company_job_error));
        } else {
            submitCompanyJob(company, job);
        }
    }

    private void submitCompanyJob(final String company, final String job) {
        // Only the third and fourth profile arguments, company and job, are filled. The other
        // profile slots are passed as null.
        RetrofitClient.getInstance().create(UserApi.class).editUser(ParamsBuilder.getInstance().withProfile(null, null,company, job, null, user.getUid(), user.getUcode())).enqueue(new ApiCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(Response<BaseResponse<String>> response) {
                //发送更新用户详细资料消息
                Message message = new Message();
                message.what = 10021;
                EventBus.getDefault().post(message);
                ToastUtil.show(activity, "修改成功");
                // The caller receives both values joined by "-", so "Sales" and "Manager" come
                // back as "Sales-Manager" under IntentKeys.text.
                setResult(RESULT_OK,new Intent().putExtra(IntentKeys.text,company + "-" + job));
                finish();
            }

            // On failure nothing is shown and the screen stays open with the user's input.
            @Override
            public void onFailure(String errorMsg) {

            }
        });
    }

}
