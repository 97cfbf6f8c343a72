/*
 * Collects what an invoice request needs and submits it. The screen reads the order ids and amount
 * from the launching intent, shows the amount, and fetches the user's address from the server,
 * toggling between an address card and an add-address row. While registered on EventBus, address
 * add, select, edit and delete messages replace or clear the held address. Submit checks the
 * letterhead and address, confirms them in a dialog, and on success posts a message, opens the
 * receipt history and finishes.
 */
package com.lorvaren.fqls.user.ui.activity.my.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.api.UserApi;
import com.lorvaren.fqls.user.base.BaseActivity;
import com.lorvaren.fqls.user.base.BaseResponse;
import com.lorvaren.fqls.user.bean.AddressListBean;
import com.lorvaren.fqls.user.callback.AccountCallbacks;
import com.lorvaren.fqls.user.constant.IntentKeys;
import com.lorvaren.fqls.user.network.ApiCallback;
import com.lorvaren.fqls.user.network.ParamsBuilder;
import com.lorvaren.fqls.user.network.RetrofitClient;
import com.lorvaren.fqls.user.ui.activity.my.setting.AddEditAddressActivity;
import com.lorvaren.fqls.user.ui.activity.my.setting.AddressManagerActivity;
import com.lorvaren.fqls.user.ui.dialog.SubmitReceiptDialogFragment;
import com.lorvaren.fqls.user.ui.popup.ReceiptDescPopup;
import com.lorvaren.fqls.user.util.AppUtils;
import com.lorvaren.fqls.user.util.InputValidator;
import com.lorvaren.fqls.user.util.LoadingDialog;
import com.lorvaren.fqls.user.util.ToastUtil;
import com.lorvaren.fqls.user.util.UserUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class ReceiptActivityNextActivity extends BaseActivity {
    @BindView(R.id.edt_letterhead)
    EditText mEdtLetterhead;
    @BindView(R.id.txt_invoice_amount)
    TextView mTxtInvoiceAmount;
    @BindView(R.id.txt_name)
    TextView mTxtName;
    @BindView(R.id.txt_phone)
    TextView mTxtPhone;
    @BindView(R.id.txt_address)
    TextView mTxtAddress;
    @BindView(R.id.rlt_address)
    RelativeLayout mRltAddress;
    @BindView(R.id.llt_add_address)
    LinearLayout mLltAddAddress;

    /**
     * Order ids taken from the intent unchanged and passed straight through to the invoice
     * request.
     */
    private String ids;
    /**
     * The single address the invoice will ship to; null means none is known yet, which shows the
     * add-address row and blocks submit.
     */
    private AddressListBean addressList;


    @Override
    public int getLayoutId() {
        return R.layout.activity_receipt_next;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {
        setupToolbar(AppUtils.getString2(R.string.title_receipt));
        ids = getIntent().getStringExtra(IntentKeys.ids);
        if (ids == null) {
            finish();
        }

        // A missing amount extra falls back to 0.0 and is shown as "0.0元".
        double invoiceAmount = getIntent().getDoubleExtra(IntentKeys.amount, 0.0);
        showInvoiceAmount(invoiceAmount);
    }

    @Override
    protected void onStart() {
        // onStart can run many times while onDestroy runs once, so the isRegistered check stops a
        // second register call after the screen returns from the background.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        super.onStart();
    }

    private void showInvoiceAmount(double invoiceAmount) {
        // addressList is still null here, so the add-address row shows until loadAddress answers.
        showAddress(addressList);
        // Java's double-to-string conversion is used, so 12.5 shows as "12.5元" and 100 as
        // "100.0元".
        mTxtInvoiceAmount.setText(invoiceAmount + "元");

        String uid = UserUtils.getUid();
        String token = UserUtils.getUcode();
        loadAddress(uid, token);
    }

    private void loadAddress(String uid, String token) {
        LoadingDialog.showLoading(this);
        UserApi api = RetrofitClient.getInstance().create(UserApi.class);
        Call<BaseResponse<AddressListBean>> call = api.getAddress(ParamsBuilder.getInstance()
                .withUser(uid, token));
        call.enqueue(new ApiCallback<BaseResponse<AddressListBean>>() {
            @Override
            public void onSuccess(Response<BaseResponse<AddressListBean>> response) {
                LoadingDialog.dismissLoading();
                // A null data field leaves the add-address row visible through fillAddress.
                addressList = response.body().data;
                fillAddress(addressList);
            }

            @Override
            public void onFailure(String msg) {
                LoadingDialog.dismissLoading();
                // On failure the held address is redrawn unchanged, which keeps any address an
                // event delivered while the request was pending.
                fillAddress(addressList);
            }
        });
    }

    /**
     * Returns whether an address is present, so fillAddress only writes the text views when the
     * card is visible.
     */
    private boolean showAddress(AddressListBean addressList) {
        boolean b = true;
        if (addressList != null) {
            mRltAddress.setVisibility(View.VISIBLE);
            mLltAddAddress.setVisibility(View.GONE);
        } else {
            b = false;
            mRltAddress.setVisibility(View.GONE);
            mLltAddAddress.setVisibility(View.VISIBLE);
        }
        return b;
    }

    private void fillAddress(AddressListBean addressList) {
        if (showAddress(addressList)) {
            mTxtName.setText(addressList.getUname());
            mTxtPhone.setText(addressList.getMobile());
            // Area and detail are joined with no separator, so "Area X" and "No. 5" give "Area
            // XNo. 5".
            mTxtAddress.setText(addressList.getArea().concat(addressList.getDetail()));
        }
    }

    @OnClick({R.id.llt_add_address, R.id.btn_submit, R.id.txt_description, R.id.rlt_address})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llt_add_address:
                Intent addIntent = new Intent(this, AddEditAddressActivity.class);
                startActivity(addIntent);
                break;
            case R.id.btn_submit:
                validateAndSubmit();
                break;
            case R.id.txt_description:
                showDescriptionPopup();
                break;
            // The picked address comes back only through onMessageEvent; this screen does not read
            // a result from the started activity.
            case R.id.rlt_address:
                Intent intent = new Intent(this, AddressManagerActivity.class);
                intent.putExtra(IntentKeys.isSelectAddress, true);
                startActivity(intent);
                break;
        }
    }

    private void showDescriptionPopup() {
        ReceiptDescPopup popup = new ReceiptDescPopup(this);
        popup.showAsDropDown(findViewById(R.id.llt_toolbar));
    }

    private void validateAndSubmit() {
        // Trimming first means a letterhead of only spaces counts as empty and is rejected.
        String letterhead = mEdtLetterhead.getText().toString().trim();
        if (TextUtils.isEmpty(letterhead)) {
            ToastUtil.show(this, AppUtils.getString2(R.string.toast_please_input_company));
            return;
        }
        // Each failed check shows its own toast and stops before any dialog or request.
        if (addressList == null) {
            ToastUtil.show(this, AppUtils.getString2(R.string.toast_please_select_address));
            return;
        }

        if (!InputValidator.checkNotEmpty(letterhead) || addressList == null) {
            return;
        }

        final String uid = UserUtils.getUid();
        final String token = UserUtils.getUcode();

        // The address fields are copied now, so the request sends what the dialog displays even if
        // an event swaps addressList before the user confirms.
        final String name = addressList.getUname();
        final String phone = addressList.getMobile();
        final String area = addressList.getArea();
        final String addr = addressList.getDetail();

        final SubmitReceiptDialogFragment dialog = new SubmitReceiptDialogFragment();
        dialog.show(getSupportFragmentManager(), "submit");

        // onLogin on this listener starts the request with the captured values, while onLogout
        // only closes the dialog without submitting.
        dialog.setOnClickListener(new AccountCallbacks.Listener() {
            @Override
            public void onLogin(AccountCallbacks callbacks) {
                submitReceiptRequest(uid, token, ids, letterhead, name, phone, area, addr);
            }

            @Override
            public void onLogout(AccountCallbacks callbacks) {
                dialog.dismiss();
            }
        });

        // Name and phone share one line joined by a single space; area and detail are passed
        // separately.
        dialog.setContent(letterhead, name + " " + phone, area, addr);
    }

    private void submitReceiptRequest(String uid, String token, String ids,
                                      String letterhead, String name,
                                      String phone, String area, String addr) {
        LoadingDialog.showLoading(this);
        UserApi api = RetrofitClient.getInstance().create(UserApi.class);
        Call<BaseResponse<String>> call = api.generateInvoice(
                ParamsBuilder.getInstance().withOrderCompany(uid, token, ids,
                        letterhead, name, phone, area, addr));
        call.enqueue(new ApiCallback<BaseResponse<String>>() {
            @Override
            public void onSuccess(Response<BaseResponse<String>> response) {
                LoadingDialog.dismissLoading();
                // A Message with what 10023 is posted so other EventBus subscribers can react
                // before this screen closes and the history opens.
                Message message = new Message();
                message.what = 10023;
                EventBus.getDefault().post(message);
                startActivity(new Intent(activity, ReceiptHistoryActivity.class));
                finish();
            }

            @Override
            public void onFailure(String msg) {
                // Only the spinner is removed on failure, so the form stays filled and the user
                // can submit again.
                LoadingDialog.dismissLoading();
            }
        });
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Message msg) {
        switch (msg.what) {
            case 10001:
            case 10006:
                // For these two codes obj must be an AddressListBean; any other type makes this
                // cast throw.
                addressList = (AddressListBean) msg.obj;
                fillAddress(addressList);
                break;
            case 10002:
                // an address was edited; refresh it if it is the one shown
                if(addressList != null && msg.obj != null) {
                    AddressListBean editAddr = (AddressListBean)msg.obj;
                    // Matching is by address id, so an edit to a different address leaves the
                    // shown one alone.
                    if (addressList.getAddrid().equals(editAddr.getAddrid())) {
                        addressList = (AddressListBean) msg.obj;
                        fillAddress(addressList);
                    }
                }
                break;
            case 10003:
                // an address id was deleted; drop it if it is the one shown
                if(addressList != null && msg.obj != null) {
                    // Here obj holds the deleted id itself and is compared with equals, so it must
                    // be of the same type getAddrid returns for a match.
                    if (addressList.getAddrid().equals(msg.obj)) {
                        addressList = null;
                        showAddress(addressList);
                    }
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the register in onStart so the bus no longer holds this
        // destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
