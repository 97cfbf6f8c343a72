/* Stand-in for the PickerView library's TimePickerView (com.airsaid pickerview 1.0.x, not served by any registry):
   one wheel per field of its Type; submit gives the chosen time, in the year of the time set with setTime. */
package com.airsaid.pickerviewlibrary;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

    public enum Type {
        /**
         * Only this field set exists here, while the library's TimePickerView also offers other
         * Types.
         */
        MONTH_DAY_HOUR_MIN(new int[]{Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE},
                new String[]{"月", "日", "时", "分"});

        final int[] fields;
        final String[] units;

        Type(int[] fields, String[] units) {
            this.fields = fields;
            this.units = units;
        }
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private final Type mType;
    private final NumberPicker[] mWheels;
    private final Calendar mCalendar = Calendar.getInstance();
    private OnTimeSelectListener mListener;

    public TimePickerView(Context context, Type type) {
        super(context);
        mType = type;
        mWheels = new NumberPicker[type.fields.length];
        for (int i = 0; i < mWheels.length; i++) {
            int field = type.fields[i];
            int min = mCalendar.getMinimum(field), max = mCalendar.getMaximum(field);
            String[] labels = new String[max - min + 1];
            // Months count from 0 in Calendar and are shown from 1.
            for (int v = min; v <= max; v++) labels[v - min] = String.format("%02d%s", field == Calendar.MONTH ? v + 1 : v, type.units[i]);
            mWheels[i] = addWheel();
            mWheels[i].setMinValue(min);
            mWheels[i].setMaxValue(max);
            mWheels[i].setDisplayedValues(labels);
            if (field == Calendar.MONTH) mWheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> limitDays());
        }
        setTime(new Date());
    }

    public void setTime(Date date) {
        mCalendar.setTime(date);
        for (int i = 0; i < mWheels.length; i++) mWheels[i].setValue(mCalendar.get(mType.fields[i]));
        limitDays();
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        mListener = listener;
    }

    /** The chosen time: the wheels' fields set on the calendar, the day kept within the chosen month. */
    private Calendar chosen() {
        Calendar calendar = (Calendar) mCalendar.clone();
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < mWheels.length; i++) {
            if (mType.fields[i] == Calendar.DAY_OF_MONTH) day = mWheels[i].getValue();
            else calendar.set(mType.fields[i], mWheels[i].getValue());
        }
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /** The day wheel offers only the days of the chosen month. */
    private void limitDays() {
        int max = chosen().getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < mWheels.length; i++) {
            if (mType.fields[i] == Calendar.DAY_OF_MONTH) mWheels[i].setMaxValue(max);
        }
    }

    @Override
    protected void onSubmit() {
        if (mListener != null) mListener.onTimeSelect(chosen().getTime());
    }
}
