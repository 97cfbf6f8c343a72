/* Stand-in for the PickerView library's OptionsPickerView (com.airsaid pickerview 1.0.x, not served by any
   registry): a wheel of first-level options and a wheel of second-level options; with linkage the second wheel
   shows the options under the chosen first one. Submit gives the chosen indexes. */
package com.airsaid.pickerviewlibrary;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.ArrayList;

public class OptionsPickerView<T> extends BasePickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3);
    }

    private final NumberPicker mWheel1, mWheel2;
    private ArrayList<T> mOptions1 = new ArrayList<>();
    private ArrayList<ArrayList<T>> mOptions2 = new ArrayList<>();
    private boolean mLinkage;
    private OnOptionsSelectListener mListener;

    public OptionsPickerView(Context context) {
        super(context);
        mWheel1 = addWheel();
        mWheel2 = addWheel();
        mWheel1.setOnValueChangedListener((picker, oldVal, newVal) -> {
            if (mLinkage) setEntries(mWheel2, second(newVal));
        });
    }

    public void setPicker(ArrayList<T> options1, ArrayList<ArrayList<T>> options2, boolean linkage) {
        mOptions1 = options1;
        mOptions2 = options2;
        mLinkage = linkage;
        setEntries(mWheel1, options1);
        setEntries(mWheel2, second(0));
    }

    /** The second-level options under this first-level index; without linkage always those under the first. */
    private ArrayList<T> second(int index) {
        int i = mLinkage ? index : 0;
        return i < mOptions2.size() ? mOptions2.get(i) : new ArrayList<T>();
    }

    public void setOnOptionsSelectListener(OnOptionsSelectListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSubmit() {
        // Nothing is chosen from an empty list.
        if (mListener != null && mWheel1.getValue() < mOptions1.size()) mListener.onOptionsSelect(mWheel1.getValue(), mWheel2.getValue(), 0);
    }
}
