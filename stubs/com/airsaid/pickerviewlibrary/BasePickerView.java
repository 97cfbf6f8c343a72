/* Stand-in for the common part of the PickerView library's pickers (com.airsaid pickerview 1.0.x, not served by
   any registry): a panel at the bottom of the activity, over a dimmed backdrop, with a cancel button, a title,
   a submit button and a row of wheels (NumberPicker). Submit hands the wheels' values to the picker's listener. */
package com.airsaid.pickerviewlibrary;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

public abstract class BasePickerView {

    protected final Context mContext;
    private final FrameLayout mBackdrop;
    private final TextView mTitle, mSubmit;
    private final LinearLayout mWheels;
    private boolean mCancelable, mCyclic;
    private float mTextSize;

    public BasePickerView(Context context) {
        mContext = context;
        mBackdrop = new FrameLayout(context);
        mBackdrop.setBackgroundColor(0x60000000);
        mBackdrop.setOnClickListener(v -> {
            if (mCancelable) dismiss();
        });
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText("取消", 0);
        cancel.setOnClickListener(v -> dismiss());
        mTitle = barText("", 1);
        mTitle.setGravity(Gravity.CENTER);
        mSubmit = barText("确定", 0);
        mSubmit.setOnClickListener(v -> {
            onSubmit();
            dismiss();
        });
        bar.addView(cancel);
        bar.addView(mTitle);
        bar.addView(mSubmit);
        mWheels = new LinearLayout(context);
        panel.addView(bar);
        panel.addView(mWheels);
        mBackdrop.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    private TextView barText(String text, float weight) {
        TextView view = new TextView(mContext);
        view.setText(text);
        view.setTextSize(16);
        view.setPadding(40, 30, 40, 30);
        view.setLayoutParams(new LinearLayout.LayoutParams(weight > 0 ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    /** Hands the wheels' values to the listener; called by submit before the picker closes. */
    protected abstract void onSubmit();

    /** Adds a wheel at the right end of the row. */
    protected NumberPicker addWheel() {
        NumberPicker wheel = new Wheel(mContext);
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        if (mTextSize > 0) wheel.setTextSize(mTextSize);
        mWheels.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** Shows these entries on a wheel (a blank one when there are none) and selects the first. */
    protected void setEntries(NumberPicker wheel, List<?> entries) {
        String[] labels = new String[Math.max(1, entries.size())];
        labels[0] = "";
        for (int i = 0; i < entries.size(); i++) labels[i] = String.valueOf(entries.get(i));
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        wheel.setValue(0);
        wheel.setWrapSelectorWheel(mCyclic);
    }

    /** A NumberPicker that reports values set in code too, so linked wheels follow either way. */
    private static class Wheel extends NumberPicker {
        private OnValueChangeListener listener;

        Wheel(Context context) {
            super(context);
        }

        @Override
        public void setOnValueChangedListener(OnValueChangeListener listener) {
            super.setOnValueChangedListener(listener);
            this.listener = listener;
        }

        @Override
        public void setValue(int value) {
            int old = getValue();
            super.setValue(value);
            if (listener != null && old != getValue()) listener.onValueChange(this, old, getValue());
        }
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setTitleColor(int color) {
        mTitle.setTextColor(color);
    }

    public void setSubmitText(String text) {
        mSubmit.setText(text);
    }

    public void setSubmitTextColor(int color) {
        mSubmit.setTextColor(color);
    }

    /** Text size of the wheels, in pixels scaled like sp. */
    public void setTextSize(float size) {
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, mContext.getResources().getDisplayMetrics());
        for (int i = 0; i < mWheels.getChildCount(); i++) ((NumberPicker) mWheels.getChildAt(i)).setTextSize(mTextSize);
    }

    /** Whether the wheels wrap around from their last entry to their first. */
    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        for (int i = 0; i < mWheels.getChildCount(); i++) ((NumberPicker) mWheels.getChildAt(i)).setWrapSelectorWheel(cyclic);
    }

    /** Whether a tap outside the panel closes the picker. */
    public void setCancelable(boolean cancelable) {
        mCancelable = cancelable;
    }

    public void show() {
        if (isShowing()) return;
        ViewGroup content = ((Activity) mContext).findViewById(android.R.id.content);
        content.addView(mBackdrop, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public boolean isShowing() {
        return mBackdrop.getParent() != null;
    }

    public void dismiss() {
        if (isShowing()) ((ViewGroup) mBackdrop.getParent()).removeView(mBackdrop);
    }
}
