/*
 * Bottom-anchored dialog that picks an hour and a minute on two cyclic wheels and reports the
 * choice as a zero-padded "HH:mm" string. The constructor parses the starting "HH:mm" text into
 * mHour and mMinute. onCreate inflates and binds the views, then initView seeds each wheel from
 * those fields. Confirm passes getTimeString() to the listener, cancel passes an empty string, and
 * both then dismiss. getTimeString reads the wheels, so it only works after onCreate has bound
 * them.
 */
package com.app.shanghai.metro.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.shanghai.library.widget.wheel.MyWheelView;
import com.app.shanghai.library.widget.wheel.NumericWheelAdapter;
import com.app.shanghai.metro.R;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimePickerDialog extends Dialog {

    /**
     * Holds the parsed time only long enough to pull the hour and minute out of it.
     */
    private Calendar mDate;
    private int mHour;
    private int mMinute;

    private OnDateChoiceListener mOnDateChoiceListener;

    @BindView(R.id.wheel_hour)
    MyWheelView mWheelHour;

    @BindView(R.id.wheel_minute)
    MyWheelView mWheelMinute;

    public TimePickerDialog(Context context, String date, OnDateChoiceListener onDateChoiceListener) {
        super(context, 604766378);
        mOnDateChoiceListener = onDateChoiceListener;
        initDate(date);
    }

    private void initDate(String date) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm", Locale.CHINA);
        Date today = new Date();
        // If parsing fails, today keeps new Date(), so the wheels start at the current clock time;
        // for "abc" the dialog opens at now.
        try {
            today = format.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        mDate = Calendar.getInstance();
        mDate.setTime(today);
        // The parsed Date carries only hours and minutes, so HOUR_OF_DAY and MINUTE are the only
        // fields read from it.
        mHour = mDate.get(Calendar.HOUR_OF_DAY);
        mMinute = mDate.get(Calendar.MINUTE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(604242166);
        ButterKnife.bind(this);

        Window window = this.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        initView();
    }

    private void initView() {
        //设置小时
        NumericWheelAdapter hourAdapter = new NumericWheelAdapter(0, 23);
        mWheelHour.setViewAdapter(hourAdapter);
        mWheelHour.setCyclic(true);
        // The adapter starts at 0, so item index equals the value: mHour 14 selects item 14,
        // labelled "14".
        mWheelHour.setCurrentItem(mHour);
        // Keeps mHour in step with the wheel, although getTimeString reads the wheel itself
        // instead.
        mWheelHour.addChangingListener((wheel, oldValue, newValue) -> mHour = newValue);

        //设置分钟
        NumericWheelAdapter minuteAdapter = new NumericWheelAdapter(0, 59);
        mWheelMinute.setViewAdapter(minuteAdapter);
        mWheelMinute.setCyclic(true);
        mWheelMinute.setCurrentItem(mMinute);
        mWheelMinute.addChangingListener((wheel, oldValue, newValue) -> mMinute = newValue);
    }


    /**
     * Reads the wheels' current labels and pads each to two digits, so hour item "7" and minute
     * item "5" give "07:05".
     */
    public String getTimeString() {
        StringBuilder stringBuilder = new StringBuilder();
        String hour = mWheelHour.getViewAdapter().getItem(mWheelHour.getCurrentItem());
        String minute = mWheelMinute.getViewAdapter().getItem(mWheelMinute.getCurrentItem());

        DecimalFormat format = new DecimalFormat("00");
        // Integer.valueOf depends on the adapter labels being plain digits, as
        // NumericWheelAdapter's range is here.
        return stringBuilder.append(format.format(Integer.valueOf(hour))).append(":")
                .append(format.format(Integer.valueOf(minute))).toString();
    }

    @OnClick({R.id.tv_cancel, R.id.tv_ok})
    public void onViewClicked(View view) {
        // Ids other than the two buttons fall through with no action.
        switch (view.getId()) {
            case R.id.tv_cancel:
                // An empty string is how the listener learns the user cancelled.
                mOnDateChoiceListener.onDateTimeChoice("");
                dismiss();
                break;
            case R.id.tv_ok:
                mOnDateChoiceListener.onDateTimeChoice(getTimeString());
                dismiss();
                break;
        }
    }

    public interface OnDateChoiceListener {
        void onDateTimeChoice(String time);
    }
}
