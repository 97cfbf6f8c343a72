/*
 * Popup with three choices that reports the picked one to a listener as index 0, 1 or 2 and then
 * closes. The caller registers the listener through setOnClickLiener before the popup can be
 * clicked.
 */
package com.lorvaren.fqls.user.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lorvaren.fqls.user.R;

public class YearSearchPopup extends PopupWindow implements View.OnClickListener {
    private final View contentView;
    private final Context context;
    /**
     * Null until setOnClickLiener is called; onClick calls it without a check, so a click before
     * registration throws NullPointerException.
     */
    private OnRangeSelectListener listener;

    public YearSearchPopup(Context context) {
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_ysear, null);
        contentView.findViewById(R.id.txt5).setOnClickListener(this);
        contentView.findViewById(R.id.txt5_10).setOnClickListener(this);
        contentView.findViewById(R.id.txt10).setOnClickListener(this);
        initWindow();
    }

    private void initWindow() {
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setContentView(contentView);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.PopupAnim);
    }

    @Override
    public void onClick(View v) {
        // txt5 maps to 0, txt5_10 to 1 and txt10 to 2; the listener receives only that index.
        switch (v.getId()) {
            case R.id.txt5:
                listener.onRangeSelected(0);
                break;
            case R.id.txt5_10:
                listener.onRangeSelected(1);
                break;
            case R.id.txt10:
                listener.onRangeSelected(2);
                break;
        }
        // Every click closes the popup once the listener returns.
        dismiss();
    }

    public void setOnClickLiener(OnRangeSelectListener rangeSelectListener){
        this.listener=rangeSelectListener;
    }

    /**
     * 接口类
     */
    public interface OnRangeSelectListener{
        void onRangeSelected(int range);
    }
}
