/*
 * A two-button dialog whose message and button labels are fixed at construction. onCreate inflates
 * dialog_confim, fills in the texts, and wires the right and left buttons to rightClick and
 * leftClick, each followed by dismiss. Only the left button's color can be configured.
 */
package com.netease.nim.uikit.business.session.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lorvaren.fqls.user.R;

public class ConfimDialog extends Dialog {

    private Context context;
    private OnConfimListener onConfimListener;
    private String leftBtnStr;
    private String rightBtnStr;
    private String content;
    /**
     * Defaults to true, so the five-argument constructor gives a grey left button; the
     * six-argument one can switch it to golden.
     */
    private boolean leftBtnGray = true;


    /**
     * The listener is called without a null check when a button is tapped, so it must be non-null.
     */
    public ConfimDialog(@NonNull Context context, String content, String leftBtnStr, String rightBtnStr, OnConfimListener onConfimListener) {
        super(context);
        this.context = context;
        this.onConfimListener = onConfimListener;
        this.content = content;
        this.leftBtnStr = leftBtnStr;
        this.rightBtnStr = rightBtnStr;
    }

    public ConfimDialog(@NonNull Context context, String content, String leftBtnStr, String rightBtnStr, OnConfimListener onConfimListener,boolean leftBtnGray) {
        super(context);
        this.context = context;
        this.onConfimListener = onConfimListener;
        this.content = content;
        this.leftBtnStr = leftBtnStr;
        this.rightBtnStr = rightBtnStr;
        this.leftBtnGray = leftBtnGray;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A ColorDrawable with no color makes the window background transparent.
        getWindow().setBackgroundDrawable(new ColorDrawable());
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_confim, null);
        setContentView(view);

        TextView tvRightBtn = (TextView) view.findViewById(R.id.tv_right);
        tvRightBtn.setText(rightBtnStr);
        tvRightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss.
                onConfimListener.rightClick();
                dismiss();
            }
        });
        TextView tvLefeBtn = (TextView) view.findViewById(R.id.tv_left);
        // true gives grey_text and false gives golden_text. The right button keeps the color set
        // in the layout.
        if (leftBtnGray) {
            tvLefeBtn.setTextColor(ContextCompat.getColor(context, R.color.grey_text));
        } else {
            tvLefeBtn.setTextColor(ContextCompat.getColor(context, R.color.golden_text));
        }
        tvLefeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onConfimListener.leftClick();
                dismiss();
            }
        });
        tvLefeBtn.setText(leftBtnStr);

        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        tvContent.setText(content);
    }

    public interface OnConfimListener {

        void leftClick();

        void rightClick();
    }
}
