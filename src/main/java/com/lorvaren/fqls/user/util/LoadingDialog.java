package com.lorvaren.fqls.user.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.lorvaren.fqls.user.R;

/**
 * 加载LoadingDialog
 */
public class LoadingDialog {

    /**
     * Only one dialog is tracked; a second show first closes the earlier one, so dismissLoading
     * closes the only one left.
     */
    private static ProgressDialog dialog = null;

    public LoadingDialog() {
    }

    public static void showLoading(Context context) {
        showLoadingWithMessage(context, null);
    }

    public static void showLoadingWithMessage(Context context, String msg) {
        // Needs a live Activity; any other context, or a finishing Activity, shows nothing.
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            dismissLoading();
            dialog = new ProgressDialog(context);
            String mMessage = msg == null ? AppUtils.getString2(R.string.load_msg) : msg;
            dialog.setMessage(mMessage);
            // The user cannot close it with back; only dismissLoading does.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    public static void dismissLoading() {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }
}
