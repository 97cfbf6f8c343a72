/*
 * Marks the current gender among two choice views, and a tap sends that value at once through
 * updateUser. updateUser is shared with AgeDialog. It adds the base info to whatever field the
 * caller set, stores the returned user, broadcasts a Message and closes the calling dialog.
 */
package com.lorvaren.fqls.user.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.Window;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.bean.vo.user.UpdateUserParam;
import com.lorvaren.fqls.user.bean.vo.user.UserResult;
import com.lorvaren.fqls.user.network.ApiCallback;
import com.lorvaren.fqls.user.network.RetrofitClient;
import com.lorvaren.fqls.user.network.api.ApiService;
import com.lorvaren.fqls.user.util.AppConfig;
import com.lorvaren.fqls.user.util.RequestUtil;
import com.lorvaren.fqls.user.util.UserManager;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

/**
 * Picks the user's gender (1 male, 2 female; the current one is marked) and saves it on the
 * server; the profile screen reloads on event 109.
 */
public class GenderDialog extends Dialog {

    /**
     * gender is compared only with 1 and 2; any other value, such as 0, leaves both choices
     * unmarked.
     */
    public GenderDialog(Context context, int gender) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_gender);
        choice(R.id.tv_male, 1, gender);
        choice(R.id.tv_female, 2, gender);
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Wires one choice view: id is its layout id, value is the gender it sends and current is the
     * gender to mark. Tapping the choice that is already marked still sends a request.
     */
    private void choice(int id, final int value, int current) {
        View view = findViewById(id);
        view.setSelected(value == current);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UpdateUserParam param = new UpdateUserParam();
                param.setGender(value);
                updateUser(GenderDialog.this, param);
            }
        });
    }

    /**
     * Sends a profile change; on success stores the user the server answers, posts 109 (user
     * changed) and closes the dialog. A refusal is shown by ApiCallback and the dialog stays.
     */
    static void updateUser(final Dialog dialog, UpdateUserParam param) {
        // Base info is set here, so callers never add it themselves.
        param.setBaseInfo(RequestUtil.getBaseInfo());
        RetrofitClient.getInstance().create(ApiService.class)
                .updateUser(RequestUtil.toMap(param), AppConfig.getApiName("FQ_UPDATE_USER_INFO"))
                .enqueue(new ApiCallback<UserResult>() {
                    @Override
                    public void onSuccess(Response<UserResult> response) {
                        // The user is stored before 109 is posted, so subscribers that read
                        // UserManager see the change.
                        UserManager.saveUser(response.body().getUser());
                        Message message = new Message();
                        message.what = 109;
                        EventBus.getDefault().post(message);
                        // Dismissing comes last, after the event, and only on success.
                        dialog.dismiss();
                    }

                    @Override
                    public void onFailure(String errMsg) {
                    }
                });
    }
}
