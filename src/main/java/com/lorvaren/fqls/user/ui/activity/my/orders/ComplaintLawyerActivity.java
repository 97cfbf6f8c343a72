/*
 * Shows a two-column grid of complaint reasons taken from a string array, plus a free-text box,
 * and submits both with the order id. The first reason starts selected, and tapping another moves
 * the selection and records its text in selectedContent. Submit opens a confirmation dialog, and
 * only on confirmation does submitComplaint send the request, showing a loading dialog until the
 * callback returns. Success shows a toast and closes the screen; failure only removes the loading
 * dialog and leaves the form open for another try.
 */
package com.lorvaren.fqls.user.ui.activity.my.orders;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.adapter.ComplaintLawyerAdapter;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.base.BaseResponse;
import com.lorvaren.fqls.user.bean.ComplaintLawyerBean;
import com.lorvaren.fqls.user.bean.UserBean;
import com.lorvaren.fqls.user.constant.IntentKeys;
import com.lorvaren.fqls.user.network.ApiCallback;
import com.lorvaren.fqls.user.network.ParamsBuilder;
import com.lorvaren.fqls.user.network.RetrofitClient;
import com.lorvaren.fqls.user.api.UserApi;
import com.lorvaren.fqls.user.util.AppUtils;
import com.lorvaren.fqls.user.util.DialogUtils;
import com.lorvaren.fqls.user.util.LogUtil;
import com.lorvaren.fqls.user.util.LoadingDialog;
import com.lorvaren.fqls.user.util.PreferenceUtils;
import com.lorvaren.fqls.user.util.ToastUtil;
import android.support.v7.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * 投诉律师界面
 */

public class ComplaintLawyerActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.bg_anonymous_evaluation_edt)
    EditText mBgAnonymousEvaluationEdt;
    private ComplaintLawyerAdapter complaintAdapter;
    private List<ComplaintLawyerBean> complaintBeans = new ArrayList<>();
    /**
     * Read when the activity object is constructed; its order fixes the order of the grid, and
     * index 0 is the default choice.
     */
    private String[] complaintOptions = AppUtils.getStringArray2(R.array.complaint_lawyer);
    /**
     * Loaded from preferences in initData; its uid and ucode identify who sends the complaint.
     */
    private UserBean user;
    private String orderId;
    /**
     * Text of the reason currently flagged with id 1, kept in step with the flags by the item
     * click handler.
     */
    private String selectedContent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_complaint_lawyer;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setupToolbar(AppUtils.getString2(R.string.anonymous_evaluation_complaint));
        user = PreferenceUtils.getUser(activity, IntentKeys.user, "");
        // getStringExtra gives null when the intent carries no order id, and that value is passed
        // to the request unchanged.
        orderId = getIntent().getStringExtra(IntentKeys.orderId);
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(activity, RecyclerView.VERTICAL));
        // The beans must be filled before the adapter is built, because the adapter is given this
        // same list.
        initComplaintBeans();
        complaintAdapter = new ComplaintLawyerAdapter(R.layout.item_rlv_complaint_lawyer, complaintBeans);
        mRecyclerView.setAdapter(complaintAdapter);
        // 默认取第一个
        selectedContent = complaintOptions[0];
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<ComplaintLawyerBean> data = complaintAdapter.getData();
                // Clears every flag except the tapped one: with three reasons and position 2
                // tapped, the ids become 0, 0, 1 and selectedContent takes the third reason's
                // text.
                for (int i = 0; i < data.size(); i++) {
                    if (i == position) {
                        data.get(i).setId(1);
                        selectedContent = data.get(i).getContent();
                    } else {
                        data.get(i).setId(0);
                    }
                }
                // Rebinds all rows so the previously chosen row loses its mark as well.
                complaintAdapter.notifyDataSetChanged();
            }
        });
    }

    private void initComplaintBeans() {
        for (int i = 0; i < complaintOptions.length; i++) {
            ComplaintLawyerBean bean = new ComplaintLawyerBean();
            bean.setContent(complaintOptions[i]);
            if (i == 0) {
                bean.setId(1);
            } else {
                bean.setId(0);
            }
            complaintBeans.add(bean);
        }

    }

    @OnClick(R.id.btn_submit)
    public void onClick() {
        // Read before the dialog opens, so text typed while the dialog shows is not included.
        final String content = mBgAnonymousEvaluationEdt.getText().toString();
        DialogUtils.showOkDialog(activity, "确认投诉这个律师？", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Nothing is sent when the chosen reason's text is null or empty.
                if (!TextUtils.isEmpty(selectedContent)) {
                    LogUtil.log("test", "mOrderId ::" + orderId);
                    submitComplaint(user.getUid(), user.getUcode(), orderId, selectedContent, content);
                }

            }
        });
    }

    /**
     * Builds the request body through ParamsBuilder.withRefund and enqueues it, so the result
     * arrives later in the callback.
     */
    private void submitComplaint(String uid, String ucode, String orderId, String selectedContent, String content) {
        LoadingDialog.showLoadingWithMessage(activity, "正在投诉中");
        RetrofitClient.getInstance().create(UserApi.class)
                .complainOrder(ParamsBuilder.getInstance()
                        .withRefund(uid, ucode, orderId, selectedContent, content))
                .enqueue(new ApiCallback<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<String>> response) {
                        // Both callback paths dismiss the loading dialog shown above.
                        LoadingDialog.dismissLoading();
                        onComplaintSubmitted();
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        LoadingDialog.dismissLoading();
                    }
                });
    }

    private void onComplaintSubmitted() {
        ToastUtil.show(activity,"投诉成功");
        finish();
    }
}
