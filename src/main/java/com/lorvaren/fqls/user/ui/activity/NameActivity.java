/*
 * Nickname editing screen. initPage fills an input with the cached user's nickname and installs a
 * watcher that turns any inserted line break into a single space. Tapping the save text trims the
 * input, rejects it if it is unchanged or empty, and then submits it to the update-user API. On
 * success the returned user replaces the cached one, a Message is posted on the default EventBus
 * and the screen closes; on failure only the loading dialog is dismissed.
 */
package com.lorvaren.fqls.user.ui.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.bean.vo.user.UpdateUserParam;
import com.lorvaren.fqls.user.bean.vo.user.UserResult;
import com.lorvaren.fqls.user.network.ApiCallback;
import com.lorvaren.fqls.user.network.RetrofitClient;
import com.lorvaren.fqls.user.network.api.ApiService;
import com.lorvaren.fqls.user.util.AppConfig;
import com.lorvaren.fqls.user.util.LoadingDialog;
import com.lorvaren.fqls.user.util.RequestUtil;
import com.lorvaren.fqls.user.util.ToastUtil;
import com.lorvaren.fqls.user.util.UserManager;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class NameActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.et_name)
    EditText etName;
    /**
     * Snapshot taken in beforeTextChanged, which onTextChanged uses to rebuild the content without
     * the newly inserted characters.
     */
    private String originalText;
    private int cursorPosition = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_name;
    }

    @Override
    public void initPage(@Nullable Bundle savedInstanceState) {
        tvTitle.setText("昵称");
        tvTitleRight.setVisibility(View.VISIBLE);
        tvTitleRight.setText("保存");
        etName.setText(UserManager.getUser(context).getNickname());
        // Puts the cursor after the prefilled nickname.
        etName.setSelection(etName.getText().toString().length());
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                originalText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                cursorPosition = start;
                String text = s.toString();
                // A line break is replaced with a space
                if (s.toString().contains("\n")) {
                    // Keeps the new text up to the change point, then one space, then the
                    // pre-change text from that point on, so the whole inserted chunk becomes a
                    // single space; for example, typing a line break after "a" in "ab" gives start
                    // 1, the result "a b" and the cursor at 2.
                    text = text.substring(0, cursorPosition) + " " + originalText.substring(cursorPosition);
                    // The watcher is detached around setText so the replacement does not re-enter
                    // onTextChanged.
                    etName.removeTextChangedListener(this);
                    etName.setText(text);
                    etName.setSelection(cursorPosition + 1);
                    etName.addTextChangedListener(this);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.tv_title_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_right:
                String nickname = "" + etName.getText().toString().trim();
                // The sameness check runs before the empty check, so an empty input compared with
                // an empty stored nickname is reported as unchanged.
                if (UserManager.getUser(context).getNickname().equals(nickname)) {
                    ToastUtil.show("新旧昵称相同，请重新输入");
                    return;
                }
                if (nickname.length()<1) {
                    ToastUtil.show("昵称输入不能为空");
                    return;
                }
                submitNickname(nickname);
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * 上传昵称
     *
     * @param nickname
     */

    private void submitNickname(String nickname) {
        LoadingDialog.showLoading(context);
        UpdateUserParam updateUserParam = new UpdateUserParam();
        updateUserParam.setNickname(nickname);
        updateUserParam.setBaseInfo(RequestUtil.getBaseInfo());
        Map requestParams = RequestUtil.toMap(updateUserParam);
        // The request map carries the nickname plus RequestUtil's base info and is sent under the
        // API name that AppConfig resolves for FQ_UPDATE_USER_INFO.
        RetrofitClient.getInstance().create(ApiService.class).updateUser(requestParams,
                AppConfig.getApiName("FQ_UPDATE_USER_INFO")).enqueue(new ApiCallback<UserResult>() {
            @Override
            public void onSuccess(Response<UserResult> response) {
                LoadingDialog.dismissLoading();
                UserManager.saveUser(response.body().getUser());
                // The new user is saved before the message is posted, so the cached user already
                // holds the new nickname when the post goes out.
                Message message = new Message();
                message.what = 109;
                EventBus.getDefault().post(message);
                NameActivity.this.finish();
            }

            @Override
            public void onFailure(String error) {
                // The screen stays open with the input unchanged, so the user can tap save again.
                LoadingDialog.dismissLoading();
            }

        });
    }
}
