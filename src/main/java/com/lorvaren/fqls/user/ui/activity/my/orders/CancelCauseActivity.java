/*
 * Lets the client pick one cancellation reason from a fixed resource list and cancel the order
 * with it. initData reads the order id and signed-in user, fills causes from the string array,
 * then sets up the list. Tapping a row highlights it and remembers its TextView in selectedView.
 * Submitting requires a selected, non-blank reason and asks for confirmation before sending the
 * cancel request. On success it posts an EventBus message and closes the screen.
 */
package com.lorvaren.fqls.user.ui.activity.my.orders;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.adapter.StringAdapter;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.base.BaseResponse;
import com.lorvaren.fqls.user.bean.UserBean;
import com.lorvaren.fqls.user.constant.IntentKeys;
import com.lorvaren.fqls.user.network.ApiCallback;
import com.lorvaren.fqls.user.network.ParamsBuilder;
import com.lorvaren.fqls.user.network.RetrofitClient;
import com.lorvaren.fqls.user.api.UserApi;
import com.lorvaren.fqls.user.util.AppUtils;
import com.lorvaren.fqls.user.util.DensityUtils;
import com.lorvaren.fqls.user.util.DialogUtils;
import com.lorvaren.fqls.user.util.LoadingDialog;
import com.lorvaren.fqls.user.util.PreferenceUtils;
import com.lorvaren.fqls.user.util.ToastUtil;
import com.lorvaren.fqls.user.widget.recyclerview.HorizontalDividerItemDecoration;
import com.lorvaren.fqls.user.widget.OnSimpleClickListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 取消原因
 */
public class CancelCauseActivity extends BaseActivity {

    private String orderId;
    private UserBean user;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private List<String> causes = new ArrayList<>();
    private StringAdapter adapter;
    /**
     * The row last tapped, or null before any tap; its trimmed text is the reason that is sent.
     */
    private TextView selectedView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cancel_cause;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setupToolbar(AppUtils.getString2(R.string.title_cancel_cause));
        Intent intent = getIntent();
        orderId = intent.getStringExtra(IntentKeys.orderId);
        user = PreferenceUtils.getUser(activity, IntentKeys.user, "");
        // causes must be filled before getPreviousActivity builds the adapter from the same list.
        getContentRoot();
        getPreviousActivity();
    }

    private void getContentRoot() {
        // Cleared first so a repeated call does not duplicate the reasons.
        causes.clear();
        String[] stringArray = getResources().getStringArray(R.array.order_cancel_cause);
        for (String item: stringArray) {
            causes.add(item);
        }
    }

    private void getPreviousActivity() {
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.DividerBuilder(this)
                .size(DensityUtils.dpToPx(15f), 0)
                .showLastDivider()
                .build());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new StringAdapter(R.layout.item_rlv_cancel_cause, causes);
        mRecyclerView.setAdapter(adapter);
        // Highlight the tapped cause and reset the previously selected one
        mRecyclerView.addOnItemTouchListener(new OnSimpleClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // On the first tap nothing is selected yet, so only the new row is highlighted.
                if (selectedView != null) {
                    selectedView.setBackgroundColor(AppUtils.getColor(R.color.white));
                    selectedView.setTextColor(AppUtils.getColor(R.color.text_black));
                }
                // The cast requires the tapped row's view to be a TextView.
                TextView tv = (TextView) view;
                tv.setBackgroundColor(AppUtils.getColor(R.color.light_blue));
                tv.setTextColor(AppUtils.getColor(R.color.text_blue));
                selectedView = tv;
            }
        });
    }

    @OnClick(R.id.btn_submit)
    public void onClick() {
        // A null selection and a reason that is blank after trimming both fall through to the
        // toast.
        if (selectedView != null && !TextUtils.isEmpty(selectedView.getText().toString().trim())) {
            DialogUtils.showConfirmDialog(
                    this,
                    AppUtils.getString2(R.string.dialog_title),
                    AppUtils.getString2(R.string.dialog_content_cancel_order),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The text is read again at the moment the user confirms, not when the
                            // dialog opened.
                            String cancelCause = selectedView.getText().toString().trim();
                            cancelOrder(user.getUid(), user.getUcode(), orderId, cancelCause);
                        }
                    }
            );
        } else {
            ToastUtil.show(activity, AppUtils.getString2(R.string.toast_please_select_cancel_cause));
        }
    }

    /**
     * On failure only the loading dialog is dismissed, so the screen stays open and the user can
     * submit again.
     */
    private void cancelOrder(String uid, String ucode, String orderId, String reason) {
        LoadingDialog.showLoading(this);
        RetrofitClient.getInstance().create(UserApi.class)
                .cancelOrder(ParamsBuilder.getInstance()
                        .withOrderReason(uid, ucode, orderId, reason))
                .enqueue(new ApiCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        LoadingDialog.dismissLoading();
                        onCancelSuccess();
                    }

                    @Override
                    public void onFailure(String error) {
                        LoadingDialog.dismissLoading();
                    }
                });
    }

    private void onCancelSuccess() {
        ToastUtil.show(this, AppUtils.getString2(R.string.toast_cancel_success));
        Message message = new Message();
        // Posted on the default EventBus before finish, so any subscriber for Message receives it
        // with what set to 10008.
        message.what = 10008;
        EventBus.getDefault().post(message);
        finish();
    }
}
