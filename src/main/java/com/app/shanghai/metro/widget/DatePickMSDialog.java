/*
 * Wheel-based date and time picker that follows DatePickDialog step for step, but it inflates its
 * own layout and uses btn_cancel and btn_sure as its buttons. The constructor splits the starting
 * "yyyy-MM-dd HH:mm:ss" string into wheel positions. initView builds and selects the wheels after
 * binding, and checkDay keeps the day wheel sized to the selected month. The chosen value is
 * returned in the same format. Unlike DatePickDialog, cancelling also calls the listener, with an
 * empty string, so the listener hears about a close from either button.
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
import com.app.shanghai.metro.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

//接收字符传型

public class DatePickMSDialog extends Dialog {

    /**
     * Starting date as a Calendar; initView uses its month length for the first day-wheel adapter.
     */
    private Calendar mDate;

    private OnDateChoiceListener mOnDateChoiceListener;
    /**
     * mYear is the year itself; mMonth and mDay are zero-based wheel indices, so the 1st of
     * January is month 0, day 0.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private int mHour;
    private int mMinute;

    @BindView(R.id.wheel_year)
    MyWheelView mWheelYear;
    @BindView(R.id.wheel_month)
    MyWheelView mWheelMonth;
    @BindView(R.id.wheel_day)
    MyWheelView mWheelDay;
    @BindView(R.id.wheel_hour)
    MyWheelView mWheelHour;
    @BindView(R.id.wheel_minute)
    MyWheelView mWheelMinute;
    @BindView(R.id.rb_start_time)
    RadioButton mRbStartTime;
    @BindView(R.id.rb_arrive_time)
    RadioButton mRbArriveTime;

    public DatePickMSDialog(Context context, String time, OnDateChoiceListener onDateChoiceListener) {
        super(context, 604766378);
        this.mOnDateChoiceListener = onDateChoiceListener;

        initDate(time);
    }

    /**
     * A null, empty or unparseable time keeps the current moment, because date is reassigned only
     * after a successful parse. A day of month of 31 yields mDay 30.
     */
    private void initDate(String time1) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date date = new Date();
        try {
            if (!TextUtils.isEmpty(time1))
                date = format.parse(time1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mDate = Calendar.getInstance();
        mDate.setTime(date);
        mYear = mDate.get(Calendar.YEAR);
        mMonth = mDate.get(Calendar.MONTH);
        mDay = mDate.get(Calendar.DAY_OF_MONTH) - 1;
        mHour = mDate.get(Calendar.HOUR_OF_DAY);
        mMinute = mDate.get(Calendar.MINUTE);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(604242136);
        // Must run after setContentView, and initView after it, because initView uses the bound
        // wheels.
        ButterKnife.bind(this);
        Window window = getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        initView();
    }

    private void initView() {

        // 前后显示数量
        mWheelYear.setVisibleItems(5);
        NumericWheelAdapter adapter = new NumericWheelAdapter(2001, 2030);
        mWheelYear.setViewAdapter(adapter);
        // 设置可以循环滑动
        mWheelYear.setCyclic(true);
        // Year wheel index is year minus 2001, matching the 2001..2030 adapter: 2015 selects item
        // 14.
        mWheelYear.setCurrentItem(Math.abs(mYear - 2001));
        mWheelYear.addChangingListener((wheel, oldValue, newValue) -> {
            // The label at the new index gives the year, and checkDay then resizes the day wheel
            // for it.
            mYear = Integer.valueOf(mWheelYear.getViewAdapter().getItem(newValue));
            checkDay();
        });

        adapter = new NumericWheelAdapter(1, 12);
        mWheelMonth.setViewAdapter(adapter);
        mWheelMonth.setCyclic(true);
        mWheelMonth.setCurrentItem(mMonth);
        mWheelMonth.addChangingListener((wheel, oldValue, newValue) -> {
            // Month index 0..11 is stored directly because it lines up with Calendar.MONTH.
            mMonth = newValue;
            checkDay();
        });

        // Length of the starting month; later changes resize the wheel through checkDay.
        int mDays = mDate.getActualMaximum(Calendar.DAY_OF_MONTH);
        adapter = new NumericWheelAdapter(1, mDays);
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
     * 重新设置天数
     */
    private void checkDay() {
        Calendar calendar = Calendar.getInstance();
        // Clearing first leaves the day of month at 1, so setting the month cannot roll over into
        // the next one when the current day exceeds the new month's length.
        calendar.clear();
        calendar.set(Calendar.YEAR, mYear);
        calendar.set(Calendar.MONTH, mMonth);
        int maxDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // 得到天数
        NumericWheelAdapter adapter = new NumericWheelAdapter(1, maxDays);
        mWheelDay.setViewAdapter(adapter);

        // A day index past the new month's end is clamped to its last day. For example, index 29
        // (the 30th) in a 29-day month selects index 28.
        if (mDay >= maxDays) {
            mWheelDay.setCurrentItem(maxDays - 1);
        } else {
            mWheelDay.setCurrentItem(mDay);
        }
    }

    /**
     * Reads the labels shown on the wheels and zero-pads month and day with DecimalFormat "00", so
     * 4 becomes "04".
     */
    public String getDateString() {
        String mYearStr = mWheelYear.getViewAdapter().getItem(mWheelYear.getCurrentItem());
        String mMonthStr = mWheelMonth.getViewAdapter().getItem(mWheelMonth.getCurrentItem());
        String mDayStr = mWheelDay.getViewAdapter().getItem(mWheelDay.getCurrentItem());

        DecimalFormat df = new DecimalFormat("00");

        return mYearStr + "-" + df.format(Integer.valueOf(mMonthStr)) + "-" + df.format(Integer.valueOf(mDayStr));
    }

    public String getTimeString() {
        String mHourStr = mWheelHour.getViewAdapter().getItem(mWheelHour.getCurrentItem());
        String mMinuteStr = mWheelMinute.getViewAdapter().getItem(mWheelMinute.getCurrentItem());
        DecimalFormat df = new DecimalFormat("00");
        // Seconds are fixed at ":00", so the result parses with the same pattern initDate uses.
        return df.format(Integer.valueOf(mHourStr)) + ":" + df.format(Integer.valueOf(mMinuteStr)) + ":00";
    }

    @OnClick({R.id.btn_cancel, R.id.btn_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                // The empty string tells the listener the picker was cancelled.
                mOnDateChoiceListener.onDateTimeChoice("");
                dismiss();
                break;
            case R.id.btn_sure:
                // Joins date and time with a space into "yyyy-MM-dd HH:mm:ss" and then closes the
                // dialog.
                mOnDateChoiceListener.onDateTimeChoice(getDateString() + " " + getTimeString());
                dismiss();
                break;
        }
    }

    public interface OnDateChoiceListener {
        void onDateTimeChoice(String date);
    }

}
