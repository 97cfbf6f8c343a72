/*
 * Changes the user's nickname. initData pre-fills the field from the IntentKeys.name extra and
 * loads the stored user. Finish trims the input, validates it with RegexUtils.isValidNickname, and
 * sends an edit request only if the name differs from the original, showing a loading dialog while
 * the request runs. On success it posts an EventBus Message whose what is 10021, returns the new
 * name under IntentKeys.name and finishes. On failure it only dismisses the dialog.
 */
package com.lorvaren.fqls.user.ui.activity.my.info;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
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
import com.lorvaren.fqls.user.util.LoadingDialog;
import com.lorvaren.fqls.user.util.PreferenceUtils;
import com.lorvaren.fqls.user.util.RegexUtils;
import com.lorvaren.fqls.user.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * @ClassName: UpdateNicknameActivity
 * @Description: 修改昵称
 */

public class UpdateNicknameActivity extends BaseActivity {

    @BindView(R.id.edt_update_nickname)
    EditText mEdtUpdateNickname;

    /**
     * Used to skip requests that change nothing. onClick calls equals on it, so the launching
     * Intent is expected to carry IntentKeys.name.
     */
    private String originalNickname;//原始昵称
    private UserBean user;

    @Override
    public int getLayoutId() {
        return R.layout.activity_update_nickname;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

        setupToolbar(AppUtils.getString2(R.string.update_nickname));

        originalNickname = getIntent().getStringExtra(IntentKeys.name);
        mEdtUpdateNickname.setText(originalNickname);

        user = PreferenceUtils.getUser(activity, IntentKeys.user, "");
    }

    @OnClick(R.id.btn_finish)
    public void onClick() {
        String nickname = mEdtUpdateNickname.getText().toString().trim();
        // A valid name that matches the original does nothing: no request, no toast, and the
        // screen stays open. For example, if the original is "abc", an input of " abc " trims to
        // "abc" and is ignored.
        if (RegexUtils.isValidNickname(nickname)) {
            if (!originalNickname.equals(nickname)) {
                updateNickname(nickname);
            }
        } else {
            ToastUtil.show(activity,AppUtils.getString2(R.string.toast_update_nickname_error));
        }
    }

    private void updateNickname(final String nickname) {
        // The dialog is shown before the request is enqueued and is dismissed in both callbacks,
        // so it never outlives the request.
        LoadingDialog.showLoadingWithMessage(activity,AppUtils.getString2(R.string.load_seting));

        RetrofitClient.getInstance().create(UserApi.class).editUser(ParamsBuilder.getInstance().withProfile(nickname, null, null,null,null, user.getUid(), user.getUcode())).enqueue(new ApiCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(Response<BaseResponse<String>> response) {
                LoadingDialog.dismissLoading();
                //发送更新用户详细资料消息
                Message message = new Message();
                // Uses the same what value that UpdateCompanyActivity posts after its own edit.
                message.what = 10021;
                EventBus.getDefault().post(message);

                // The trimmed nickname that was sent is returned to the caller.
                setResult(RESULT_OK,new Intent().putExtra(IntentKeys.name,nickname));
                finish();
            }


            @Override
            public void onFailure(String errorMsg) {
                // The dialog is dismissed with no message, and the screen stays open so the user
                // can retry.
                LoadingDialog.dismissLoading();
            }
        });
    }

}
