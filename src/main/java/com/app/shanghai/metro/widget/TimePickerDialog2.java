/*
 * Bottom-anchored dialog with five NumberPickers for year, month, day, hour and minute, reporting
 * every change to a listener instead of waiting for a confirm. The constructor parses a
 * "yyyy-MM-dd HH:mm" string into the m* fields. onCreate binds the views, and initView sets each
 * picker's range and starting value. All pickers share one change listener that re-reads all five
 * values. Month is zero-based after parsing but one-based after any picker change, and the day
 * picker's maximum is recomputed from the chosen year and month.
 */
package com.app.shanghai.metro.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.shanghai.metro.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

@Deprecated
public class TimePickerDialog2 extends Dialog {

    private OnDateTimeChangedListener mOnDateTimeChangedListener;

    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;

    /**
     * After initView runs, this calendar sits on the last day of the parsed month, so its day no
     * longer matches mDay.
     */
    private Calendar mDate;
    private Context mContext;

    @BindView(R.id.year_spinner)
    NumberPicker mYearSpinner;
    @BindView(R.id.month_spinner)
    NumberPicker mMonthSpinner;
    @BindView(R.id.day_spinner)
    NumberPicker mDaySpinner;
    @BindView(R.id.hour_spinner)
    NumberPicker mHourSpinner;
    @BindView(R.id.minute_spinner)
    NumberPicker mMinuteSpinner;

    public TimePickerDialog2(Context context, String date, OnDateTimeChangedListener onDateTimeChangedListener) {
        super(context, 604766378);
        mContext = context;
        mOnDateTimeChangedListener = onDateTimeChangedListener;
        initDate(date);
    }

    private void initDate(String date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // An unparseable string leaves today at new Date(), so the pickers start at the current
        // date and time.
        Date today = new Date();
        try {
            today = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        mDate = Calendar.getInstance();
        mDate.setTime(today);
        mYear = mDate.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so for March mMonth holds 2 here.
        mMonth = mDate.get(Calendar.MONTH);
        mDay = mDate.get(Calendar.DAY_OF_MONTH);
        mHour = mDate.get(Calendar.HOUR_OF_DAY);
        mMinute = mDate.get(Calendar.MINUTE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(604242138);
        ButterKnife.bind(this);

        Window window = this.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        initView();
    }

    private void initView() {
        //设置年
        mYearSpinner.setMinValue(1900);
        mYearSpinner.setMaxValue(2100);
        mYearSpinner.setValue(mYear);
        mYearSpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mYearSpinner.setOnValueChangedListener(mOnTimeChangedListener);

        //设置月
        mMonthSpinner.setMaxValue(12);
        mMonthSpinner.setMinValue(1);
        // Shifts to one-based for display, so a stored 2 shows as month 3.
        mMonthSpinner.setValue(mMonth + 1);
        mMonthSpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mMonthSpinner.setOnValueChangedListener(mOnTimeChangedListener);

        //设置日期
        mDate.set(Calendar.DAY_OF_MONTH, 1);
        mDate.roll(Calendar.DAY_OF_MONTH, -1);
        int maxDay = mDate.get(Calendar.DAY_OF_MONTH);
        mDaySpinner.setMaxValue(maxDay);
        mDaySpinner.setMinValue(1);
        // mDay was captured in initDate before mDate was moved to the month's end, so the original
        // day is shown.
        mDaySpinner.setValue(mDay);
        mDaySpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mDaySpinner.setOnValueChangedListener(mOnTimeChangedListener);

        //设置小时
        mHourSpinner.setMaxValue(23);
        mHourSpinner.setMinValue(0);
        mHourSpinner.setValue(mHour);
        mHourSpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mHourSpinner.setOnValueChangedListener(mOnTimeChangedListener);

        //设置分钟
        mMinuteSpinner.setMaxValue(59);
        mMinuteSpinner.setMinValue(0);
        mMinuteSpinner.setValue(mMinute);
        mMinuteSpinner.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        mMinuteSpinner.setOnValueChangedListener(mOnTimeChangedListener);
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initView attaches it to every picker.
     */
    private NumberPicker.OnValueChangeListener mOnTimeChangedListener = (picker, oldVal, newVal) -> onDateTimeChanged();

    private void onDateTimeChanged() {
        mYear = mYearSpinner.getValue();
        // Unlike after initDate, mMonth is now the picker's one-based value.
        mMonth = mMonthSpinner.getValue();
        mDay = mDaySpinner.getValue();
        mHour = mHourSpinner.getValue();
        mMinute = mMinuteSpinner.getValue();

        // Both the day-range update and the callback happen only when a listener was supplied.
        if (mOnDateTimeChangedListener != null) {
            Calendar c2 = Calendar.getInstance();
            c2.set(Calendar.YEAR, mYear);
            // Subtracting one converts the picker month back to Calendar's zero-based form.
            c2.set(Calendar.MONTH, mMonth - 1);
            c2.set(Calendar.DAY_OF_MONTH, mDay);

            // Day 1 replaces the picked day before the calendar recomputes, so picking day 31 with
            // month 4 cannot spill into May before the month length is measured.
            c2.set(Calendar.DAY_OF_MONTH, 1);
            c2.roll(Calendar.DAY_OF_MONTH, -1);
            //有些月没有31日的，所以要设置maxday，不然会报错，或者顺延顺推
            int newDay = c2.get(Calendar.DAY_OF_MONTH);
            // NumberPicker pulls its current value down when the new maximum is lower, so the
            // picker stays on a real day.
            mDaySpinner.setMaxValue(newDay);
            mDaySpinner.invalidate();

            mDate.set(Calendar.DAY_OF_MONTH, 1);
            mDate.roll(Calendar.DAY_OF_MONTH, -1);
            // Clamps the reported day the same way: day 31 followed by a switch to month 4 gives
            // newDay 30, and the listener receives 30.
            if (mDay > newDay)
                mDay = newDay;

            // The month is passed one-based here, the picker value as shown.
            mOnDateTimeChangedListener.onDateTimeChanged(mYear, mMonth, mDay, mHour, mMinute);
        }
    }

    public interface OnDateTimeChangedListener {
        void onDateTimeChanged(int year, int month, int day, int hour, int minute);
    }
}
