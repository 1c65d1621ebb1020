/*
 * Bottom-sheet dialog that lets the user pick a year, month, day, hour and minute on five wheels,
 * starting from a supplied time or the current one. The constructor parses the start time into
 * mYear and wheel-index fields. onCreate binds the views before initView builds one numeric
 * adapter per wheel and selects the starting values. Year and month listeners call checkDay so the
 * day wheel follows the chosen month's length. A click reports either an empty string or the
 * wheels' date and time to OnDateChoiceListener and closes the dialog.
 */
package com.app.shanghai.metro.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.shanghai.library.widget.wheel.MyWheelView;
import com.app.shanghai.library.widget.wheel.NumericWheelAdapter;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 包含 年、月、日、时、分的全日期时间选择组件
 */
public class DatePickYMDDialog extends Dialog {

    @BindView(604963772)
    MyWheelView mWheelYear;
    @BindView(604963773)
    MyWheelView mWheelMonth;
    @BindView(604963774)
    MyWheelView mWheelDay;
    @BindView(604963775)
    MyWheelView mWheelHour;
    @BindView(604963776)
    MyWheelView mWheelMinute;
    @BindView(604963770)
    RadioButton mRbStartTime;
    @BindView(604963771)
    RadioButton mRbArriveTime;

    /**
     * Calendar holding the start date; after initDate it is read once more, to size the first day
     * wheel.
     */
    private Calendar mDate;

    /**
     * mYear holds the year itself, while the other four fields hold wheel indices: mMonth is
     * Calendar's zero-based month, which matches the index on a 1..12 wheel.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;

    private OnDateChoiceListener mOnDateChoiceListener;

    public DatePickYMDDialog(Context context, String time, OnDateChoiceListener onDateChoiceListener) {
        super(context, 604766378);
        mOnDateChoiceListener = onDateChoiceListener;
        initDate(time);
    }

    /**
     * Empty input keeps the current time, and so does unparseable input, because a failed parse
     * leaves date untouched. Input must match yyyy-MM-dd HH:mm:ss, the same shape onViewClicked
     * reports.
     */
    private void initDate(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date date = new Date();
        try {
            if (!TextUtils.isEmpty(time)) {
                date = format.parse(time);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mDate = Calendar.getInstance();
        mDate.setTime(date);
        mYear = mDate.get(Calendar.YEAR);
        mMonth = mDate.get(Calendar.MONTH);
        // Turns the day into an index: for the 7th, DATE is 7 and mDay is 6, the position of 7 on
        // a wheel starting at 1.
        mDay = mDate.get(Calendar.DATE) - 1;
        mHour = mDate.get(Calendar.HOUR_OF_DAY);
        mMinute = mDate.get(Calendar.MINUTE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(604242137);
        ButterKnife.bind(this);
        Window window = getWindow();
        // Makes the window full width and pins it to the bottom of the screen.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        initView();
    }

    private void initView() {
        mWheelYear.setVisibleItems(5);//可视化内容
        // Offers only the start year and the two before it, and item 2 is mYear itself. For
        // example, 2024 gives 2022, 2023 and 2024, with 2024 selected.
        NumericWheelAdapter adapter = new NumericWheelAdapter(mYear - 2, mYear);
        mWheelYear.setViewAdapter(adapter);
        mWheelYear.setCyclic(false);
        mWheelYear.setCurrentItem(2);
        mWheelYear.addChangingListener((wheel, oldValue, newValue) -> {
            // The index (0..2) is not a year, so the year is read back from the adapter text. The
            // day wheel is then resized, because February's length depends on the year.
            mYear = Integer.valueOf(mWheelYear.getViewAdapter().getItem(newValue));
            checkDay();
        });

        adapter = new NumericWheelAdapter(1, 12);
        mWheelMonth.setViewAdapter(adapter);
        mWheelMonth.setCyclic(true);
        mWheelMonth.setCurrentItem(mMonth);
        mWheelMonth.addChangingListener((wheel, oldValue, newValue) -> {
            // The index is already the zero-based month Calendar expects, so it is stored
            // directly.
            mMonth = newValue;
            checkDay();
        });

        // The first day count comes from the start month, so a February 2023 start gives 28 days.
        int days = mDate.getActualMaximum(Calendar.DATE);
        adapter = new NumericWheelAdapter(1, days);
        mWheelDay.setViewAdapter(adapter);
        mWheelDay.setCyclic(true);
        mWheelDay.setCurrentItem(mDay);
        mWheelDay.addChangingListener((wheel, oldValue, newValue) -> mDay = newValue);

        adapter = new NumericWheelAdapter(0, 23);
        mWheelHour.setViewAdapter(adapter);
        mWheelHour.setCyclic(true);
        mWheelHour.setCurrentItem(mHour);
        mWheelHour.addChangingListener((wheel, oldValue, newValue) -> mHour = newValue);

        adapter = new NumericWheelAdapter(0, 59);
        mWheelMinute.setViewAdapter(adapter);
        mWheelMinute.setCyclic(true);
        mWheelMinute.setCurrentItem(mMinute);
        mWheelMinute.addChangingListener((wheel, oldValue, newValue) -> mMinute = newValue);
    }

    /**
     * clear() resets the day to the 1st and drops the time, so setting YEAR and MONTH cannot roll
     * into the next month. Example: with the 31st chosen (mDay 30) and February 2023 picked, days
     * is 28 and the wheel moves to index 27, the 28th.
     */
    private void checkDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, mYear);
        calendar.set(Calendar.MONTH, mMonth);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        NumericWheelAdapter adapter = new NumericWheelAdapter(1, days);
        mWheelDay.setViewAdapter(adapter);
        // mDay is a zero-based index, so the last valid index is days - 1
        if (mDay >= days) {
            mWheelDay.setCurrentItem(days - 1);
        } else {
            mWheelDay.setCurrentItem(mDay);
        }
    }

    public String getDateString() {
        // Reads the wheels' current items rather than the fields, and pads month and day to two
        // digits. Year 2024, month 3 and day 7 give 2024-03-07.
        String year = mWheelYear.getViewAdapter().getItem(mWheelYear.getCurrentItem());
        String month = mWheelMonth.getViewAdapter().getItem(mWheelMonth.getCurrentItem());
        String day = mWheelDay.getViewAdapter().getItem(mWheelDay.getCurrentItem());
        DecimalFormat decimalFormat = new DecimalFormat("00");
        return year + "-" + decimalFormat.format(Integer.valueOf(month)) + "-" + decimalFormat.format(Integer.valueOf(day));
    }

    public String getTimeString() {
        String hour = mWheelHour.getViewAdapter().getItem(mWheelHour.getCurrentItem());
        String minute = mWheelMinute.getViewAdapter().getItem(mWheelMinute.getCurrentItem());
        DecimalFormat decimalFormat = new DecimalFormat("00");
        // Seconds are always 00, so hour 9 and minute 5 give 09:05:00.
        return decimalFormat.format(Integer.valueOf(hour)) + ":" + decimalFormat.format(Integer.valueOf(minute)) + ":00";
    }

    @OnClick({604963768, 604963769})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case 604963768:
                // This id reports an empty string instead of a time. Each branch calls the
                // listener before dismissing, and other ids do nothing.
                mOnDateChoiceListener.onDateTimeChoice("");
                dismiss();
                break;
            case 604963769:
                // Joining the date and time with a space gives yyyy-MM-dd HH:mm:ss, which initDate
                // accepts if passed back in.
                mOnDateChoiceListener.onDateTimeChoice(getDateString() + " " + getTimeString());
                dismiss();
                break;
        }

    }

    /**
     * Receives either an empty string or the chosen date and time.
     */
    public interface OnDateChoiceListener {
        void onDateTimeChoice(String time);
    }
}
