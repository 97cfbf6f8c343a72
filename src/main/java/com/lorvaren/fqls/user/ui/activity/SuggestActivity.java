/*
 * Collects user feedback and a contact phone number and sends them to the server. initView
 * prefills the phone field for a logged-in user. On submit, onClick copies both inputs into fields
 * and checks them in a fixed order; if all checks pass, submitFeedback posts them and closes the
 * screen on success.
 */
package com.lorvaren.fqls.user.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.network.ApiCallback;
import com.lorvaren.fqls.user.network.RetrofitClient;
import com.lorvaren.fqls.user.network.api.ApiService;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.bean.vo.base.BaseResult;
import com.lorvaren.fqls.user.bean.vo.other.UserFeedParam;
import com.lorvaren.fqls.user.util.AppConfig;
import com.lorvaren.fqls.user.util.LoadingDialog;
import com.lorvaren.fqls.user.util.PhoneValidator;
import com.lorvaren.fqls.user.util.RequestUtil;
import com.lorvaren.fqls.user.util.ToastUtil;
import com.lorvaren.fqls.user.util.UserManager;

import retrofit2.Response;

public class SuggestActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_phonenum)
    EditText etPhoneNum;
    @BindView(R.id.et_suggest)
    EditText etSuggest;
    private String suggestText;
    private String phoneNum;
    private boolean mIsLogin;
    @Override
    public int getLayoutId() {
        return R.layout.activity_suggest;
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        tvTitle.setText("意见反馈");
        // mIsLogin is read only here to decide the prefill, so a guest starts with an empty phone
        // field.
        mIsLogin = UserManager.isLogin(mContext);
        if(mIsLogin){
            etPhoneNum.setText(UserManager.getUser(mContext).getPhone());
        }
    }

    @OnClick({R.id.iv_back, R.id.btn_commit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_commit:
                // The text is copied into fields because submitFeedback reads suggestText and
                // phoneNum rather than the views, so these assignments must come before that call.
                suggestText=etSuggest.getText().toString();
                phoneNum=etPhoneNum.getText().toString();
                // The checks stop at the first failure with a toast and send no request. Nothing
                // is trimmed, so whitespace counts as characters.
                if(suggestText.isEmpty()){
                    ToastUtil.show("请输入您的意见");
                    return;
                }
                // Empty input was caught above, so this only rejects a single character: "a" has
                // length 1 and fails, while "ab" passes.
                if(suggestText.length()<2){
                    ToastUtil.show("请描述不少于2个字符的意见！");
                    return;
                }
                if(phoneNum.isEmpty()){
                    ToastUtil.show("请输入您的联系方式！");
                    return;
                }
                // The number must also pass PhoneValidator, so a non-empty but malformed entry is
                // still refused.
                if(!PhoneValidator.isPhoneNumber(mContext,phoneNum)){
                    ToastUtil.show("请输入正确的手机号！");
                    return;
                }
                submitFeedback();
                break;
        }
    }

    private void submitFeedback(){
        // The loading dialog is dismissed in both callbacks.
        LoadingDialog.showLoading(mContext);
        UserFeedParam baseParam=new UserFeedParam();
        baseParam.setPhone(phoneNum);
        baseParam.setTxt(suggestText);
        baseParam.setBaseInfo(RequestUtil.getBaseInfo());
        RetrofitClient.getInstance().create(ApiService.class)
                .addUserFeed(RequestUtil.toMap(baseParam), AppConfig.getApiName("FQ_ADD_USER_FEED"))
                .enqueue(new ApiCallback<BaseResult>() {
                    @Override
                    public void onSuccess(Response<BaseResult> response) {
                        LoadingDialog.dismissLoading();
                        ToastUtil.show("意见反馈成功");
                        finish();
                    }

                    @Override
                    public void onFailure(String msg) {
                        // On failure the screen stays open with both inputs intact, so the user
                        // can submit again.
                        LoadingDialog.dismissLoading();
                    }
                });
    }
}
