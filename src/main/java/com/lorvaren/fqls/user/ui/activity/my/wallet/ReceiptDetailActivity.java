/*
 * Shows one invoice's details and lets the user confirm it. initData reads the id from the intent
 * and loadDetail fetches the detail, keeping the content hidden until a response arrives.
 * bindDetail fills the text views and shows the footer only when the state equals 2. The confirm
 * button, guarded by that same state, sends confirmInvoice; success shows the server message,
 * reloads the detail and posts an EventBus message.
 */
package com.lorvaren.fqls.user.ui.activity.my.wallet;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.api.UserApi;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.base.BaseResponse;
import com.lorvaren.fqls.user.bean.ReceiptDetailBean;
import com.lorvaren.fqls.user.constant.IntentKeys;
import com.lorvaren.fqls.user.network.ApiCallback;
import com.lorvaren.fqls.user.network.ParamsBuilder;
import com.lorvaren.fqls.user.network.RetrofitClient;
import com.lorvaren.fqls.user.util.AppUtils;
import com.lorvaren.fqls.user.util.LoadingDialog;
import com.lorvaren.fqls.user.util.ToastUtil;
import com.lorvaren.fqls.user.util.UserUtils;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class ReceiptDetailActivity extends BaseActivity {
    @BindView(R.id.llt_content)
    LinearLayout mLltContent;
    @BindView(R.id.txt_state)
    TextView mTxtState;
    @BindView(R.id.txt_letterhead)
    TextView mTxtLetterhead;
    @BindView(R.id.txt_invoice_content)
    TextView mTxtInvoiceContent;
    @BindView(R.id.txt_invoice_amount)
    TextView mTxtInvoiceAmount;
    @BindView(R.id.txt_name)
    TextView mTxtName;
    @BindView(R.id.txt_phone)
    TextView mTxtPhone;
    @BindView(R.id.txt_address)
    TextView mTxtAddress;
    @BindView(R.id.txt_franking)
    TextView mTxtFranking;
    @BindView(R.id.rlt_foot_view)
    RelativeLayout mRltFootView;

    private String orderId;
    /**
     * Read once when the activity is constructed and reused for every request this instance makes.
     */
    private String userId = UserUtils.getUid();
    private String userToken = UserUtils.getUcode();

    private ReceiptDetailBean detail;

    @Override
    public int getLayoutId() {
        return R.layout.activity_receipt_detail;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setupToolbar(AppUtils.getString2(R.string.title_receipt_detail));
        // The id is read from the sendUid extra and used as the order id for both the detail and
        // confirm calls.
        orderId = getIntent().getStringExtra(IntentKeys.sendUid);
        loadDetail(userId, userToken, orderId);
    }

    private void loadDetail(String userId, String userToken, String orderId) {
        LoadingDialog.showLoading(this);
        // Hidden before every load, including the reload after confirming, so stale values never
        // show while a request is pending.
        mLltContent.setVisibility(View.GONE);
        UserApi api = RetrofitClient.getInstance().create(UserApi.class);
        Call<BaseResponse<ReceiptDetailBean>> call = api.getInvoiceDetail(
                ParamsBuilder.getInstance().withInvoice(userId, userToken, orderId));
        call.enqueue(new ApiCallback<BaseResponse<ReceiptDetailBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<ReceiptDetailBean>> response) {
                LoadingDialog.dismissLoading();
                mLltContent.setVisibility(View.VISIBLE);
                detail = response.body().data;
                bindDetail(detail);
            }

            @Override
            public void onFailure(String msg) {
                // The content stays hidden on failure, leaving only the toolbar visible with no
                // retry.
                LoadingDialog.dismissLoading();
            }
        });
    }

    private void bindDetail(ReceiptDetailBean detail) {
        // The footer with the confirm button shows only for state 2, the same condition onClick
        // checks before sending.
        mRltFootView.setVisibility(2 == detail.getState() ? View.VISIBLE : View.GONE);

        mTxtState.setText(detail.getStateStr());
        mTxtLetterhead.setText(detail.getCompany());
        mTxtInvoiceContent.setText(AppUtils.getString2(R.string.invoice_content));
        mTxtInvoiceAmount.setText(detail.getAmountStr());
        mTxtName.setText(detail.getNameStr());
        mTxtPhone.setText(detail.getMobile());
        mTxtAddress.setText(detail.getAddressStr());
    }

    @OnClick({R.id.btn_confirm})
    public void onClick() {
        // detail is null until the first load succeeds, so taps before then, or in any state other
        // than 2, do nothing.
        if (detail != null && detail.getState() == 2) {
            confirmReceipt(userId, userToken, orderId);
        }
    }

    private void confirmReceipt(String userId, String userToken, String orderId) {
        LoadingDialog.showLoading(this);
        UserApi api = RetrofitClient.getInstance().create(UserApi.class);
        Call<BaseResponse<String>> call = api.confirmInvoice(ParamsBuilder.getInstance().withInvoice(userId, userToken, orderId));
        call.enqueue(new ApiCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(Response<BaseResponse<String>> response) {
                LoadingDialog.dismissLoading();
                ToastUtil.show(activity, response.body().msg);
                // The reload uses the activity's fields, which hold the same values as this
                // method's parameters, and its result hides the footer once the state is no longer
                // 2.
                loadDetail(ReceiptDetailActivity.this.userId, ReceiptDetailActivity.this.userToken,
                        ReceiptDetailActivity.this.orderId);
                // A Message with what 10024 tells other EventBus subscribers that a confirm
                // succeeded.
                Message message = new Message();
                message.what = 10024;
                EventBus.getDefault().post(message);
            }

            @Override
            public void onFailure(String msg) {
                LoadingDialog.dismissLoading();
            }
        });
    }
}
