/*
 * Dialog for confirming receipt details: it shows letterhead, addressee, area and address text and
 * reports its two buttons to a listener. The content view is inflated in the constructor, so
 * setContent may run before the dialog exists. onCreateDialog then wraps that same view in an
 * AlertDialog through the overridden getView. Cancel calls the listener's onLogout and confirm
 * calls onLogin, each passing this fragment.
 */
package com.lorvaren.fqls.user.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.lorvaren.fqls.user.R;
import com.lorvaren.fqls.user.callback.AccountCallbacks;
import com.lorvaren.fqls.user.util.AppUtils;
import com.lorvaren.fqls.user.util.LogUtil;

/**
 * 提交发票信息对话框
 */
public class SubmitReceiptDialogFragment extends DialogFragment implements View.OnClickListener, AccountCallbacks {

    private View contentView;
    private TextView letterheadView;
    private TextView addresseeView;
    private TextView localAreaView;
    private TextView addressView;
    private Listener listener;

    public SubmitReceiptDialogFragment() {
        contentView = AppUtils.inflate2(R.layout.dialog_submit_receipt);
        initViews();
    }

    private void initViews() {
        letterheadView = (TextView) findViewById(R.id.txt_letterhead);
        addresseeView = (TextView) findViewById(R.id.txt_addressee);
        localAreaView = (TextView) findViewById(R.id.txt_local_area);
        addressView = (TextView) findViewById(R.id.txt_address);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        findViewById(R.id.btn_confirm).setOnClickListener(this);
    }

    @Override
    public void onStart() {
        // Clears the window background before super.onStart so only the inflated layout's own
        // background shows.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        super.onStart();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(getView());
        return builder.create();
    }

    /**
     * Returns the constructor-inflated view instead of a fragment-created one, and this is the
     * view onCreateDialog places in the builder.
     */
    @Override
    public View getView() {
        return contentView;
    }

    private View findViewById(int id) {
        return contentView.findViewById(id);
    }

    /**
     * A null argument leaves that field's current text, so callers can update just some fields.
     */
    public void setContent(String letterhead, String addressee, String localArea, String address) {
        LogUtil.log("test", "mContentView: " + contentView);
        if (contentView != null) {
            if (letterhead != null) {
                letterheadView.setText(letterhead);
            }
            if (addressee != null) {
                addresseeView.setText(addressee);
            }
            if (localArea != null) {
                localAreaView.setText(localArea);
            }
            if (address != null) {
                addressView.setText(address);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                if (listener != null) listener.onLogout(this);
                break;
            case R.id.btn_confirm:
                if (listener != null) listener.onLogin(this);
                break;
        }
    }

    /**
     * Only one listener is kept; a later call replaces it, and null silences both buttons.
     */
    public void setOnClickListener(Listener listener) {
        this.listener = listener;
    }
}
