/*
 * Shows a non-cancellable dialog with either a single finish button or an operate row, chosen by
 * showOperate. tv_finish and tv_confim both call confim and then dismiss, while tv_cancel only
 * dismisses. onCreate wires all three buttons before toggling which part is visible.
 */
package com.netease.nim.uikit.business.session.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvaren.fqls.user.R;

public class OverTimeCancelTipDialog extends Dialog {

    private Context context;
    private OnConfimListener onConfimListener;
    private TextView tvContent;
    /**
     * Defaults to false, which shows tv_finish. The three-argument constructor with true shows
     * ll_operate and hides tv_finish instead.
     */
    private boolean showOperate = false;


    public OverTimeCancelTipDialog(@NonNull Context context, OnConfimListener onConfimListener) {
        super(context);
        this.context = context;
        this.onConfimListener = onConfimListener;
    }

    public OverTimeCancelTipDialog(@NonNull Context context, OnConfimListener onConfimListener,boolean showOperate) {
        super(context);
        this.context = context;
        this.onConfimListener = onConfimListener;
        this.showOperate = showOperate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable());
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_overtime_cancel_tip, null);
        setContentView(view);

        TextView tvFinish = (TextView) view.findViewById(R.id.tv_finish);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        // Closes without notifying the listener.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfimListener.confim();
                dismiss();
            }
        });

        // Does the same as tv_finish, so either layout mode ends with confim.
        TextView tvConfim = (TextView) view.findViewById(R.id.tv_confim);
        tvConfim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfimListener.confim();
                dismiss();
            }
        });

        LinearLayout llOperate = (LinearLayout) view.findViewById(R.id.ll_operate);
        // The two modes are mutually exclusive: exactly one of llOperate and tvFinish is visible.
        if(showOperate){
            llOperate.setVisibility(View.VISIBLE);
            tvFinish.setVisibility(View.GONE);
        }else{
            llOperate.setVisibility(View.GONE);
            tvFinish.setVisibility(View.VISIBLE);
        }
    }


    public interface  OnConfimListener{
        void confim();
    }
}
