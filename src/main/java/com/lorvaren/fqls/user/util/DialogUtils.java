/*
 * Builds and shows AlertDialogs on the spot: item lists through a chain of overloads ending in
 * showTitledItemsDialog, and message dialogs through showDialog and showDialogWithCancel. In the
 * message dialogs the title decides the buttons. A null title means no title and only the confirm
 * button, while any non-null title, even an empty one, adds a cancel button. Button texts left
 * null fall back to the dialog_confirm and dialog_cancel strings.
 */
package com.lorvaren.fqls.user.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.lorvaren.fqls.user.R;

public class DialogUtils {
    /**
     * Cancelable and untitled.
     */
    public static void showItemsDialog(Context context, String[] texts, DialogInterface.OnClickListener listener) {
        showCancelableItemsDialog(context, texts, true, listener);
    }

    public static void showCancelableItemsDialog(Context context, String[] texts, boolean isCancelable, DialogInterface.OnClickListener listener) {
        showTitledItemsDialog(context, null, texts, isCancelable, listener);
    }

    public static void showTitledItemsDialog(Context context, String title, String[] texts, boolean isCancelable, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setItems(texts, listener)
                .setCancelable(isCancelable);

        // A null or empty title both leave the list untitled.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }

        builder.create().show();
    }

    public static void showMessageDialog(Context context, String message) {
        // Null title, so only the message and a confirm button with no listener appear.
        showDialog(context, null, message, null, null, null, null);
    }

    /**
     * 空标题、带确定和取消按钮的系统对话框
     * @param context 上下文
     * @param msg 消息信息
     * @param confirmListener 确定按钮监听
     */
    public static void showOkDialog(Context context, String msg, DialogInterface.OnClickListener confirmListener) {
        // The empty title, unlike null, is what adds the cancel button here.
        showDialog(context, "", msg, null, null, confirmListener, null);
    }

    /**
     * 两个按钮的系统对话框信息
     * @param context 上下文
     * @param title 标题
     * @param msg 消息信息
     * @param confirmListener 确定按钮监听
     */
    public static void showConfirmDialog(Context context, String title, String msg, DialogInterface.OnClickListener confirmListener) {
        showDialog(context, title, msg, null, null, confirmListener, null);
    }

    /**
     * 系统对话框
     * @param context 上下文
     * @param title 标题
     * @param message 消息信息
     * @param positiveText 确定的文字
     * @param negativeText 取消的文字
     * @param onCL 确定对话框监听
     * @param onCancel 取消对话框监听
     */
    public static void showDialog(Context context, String title, String message, String positiveText, String negativeText, DialogInterface.OnClickListener onCL, DialogInterface.OnClickListener onCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if(title != null){
            builder.setTitle(title);
            builder.setNegativeButton(negativeText == null ? AppUtils.getString2(R.string.dialog_cancel) : negativeText, onCancel);
        }
        builder.setMessage(message);
        builder.setPositiveButton(positiveText == null ? AppUtils.getString2(R.string.dialog_confirm) : positiveText, onCL);
        builder.create().show();
    }


    public static void showDialogWithCancel(Context context, String title, String message, String positiveText, String negativeText, DialogInterface.OnClickListener onCL) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if(title != null){
            builder.setTitle(title);
            // The cancel button only dismisses; no listener is attached.
            builder.setNegativeButton(negativeText == null ? AppUtils.getString2(R.string.dialog_cancel) : negativeText, null);
        }
        builder.setMessage(message);
        builder.setPositiveButton(positiveText == null ? AppUtils.getString2(R.string.dialog_confirm) : positiveText, onCL);
        builder.create().show();
    }
}
