/*
 * Bottom-sheet picker with an hour wheel and a minute wheel that returns the chosen time as a
 * count of minutes. The constructor stores the initial hour, minute and label, plus the hour and
 * minute limits; onCreate binds the views, stretches the window across the bottom of the screen
 * and builds both wheels. Changing the hour resets the minute wheel's upper bound, and confirming
 * passes the listener hour*60+minute as a string.
 */
package com.app.shanghai.metro.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.shanghai.library.widget.wheel.MyWheelView;
import com.app.shanghai.library.widget.wheel.NumericWheelAdapter;
import com.app.shanghai.metro.R;

import java.util.Calendar;

public class ReminderTimePickerDialog extends Dialog {
    @BindView(R.id.wheel_hour)
    MyWheelView mWheelHour;
    @BindView(R.id.wheel_minute)
    MyWheelView mWheelMinute;
    @BindView(R.id.tv_content_time)
    TextView mTvContentTime;
    private int mHour, mMinute;
    private OnDateChoiceListener mOnDateChoiceListener;
    /**
     * Set from the minHour argument and used as the largest hour the wheel offers; startMinute,
     * from minMinute, caps the minutes in that last hour.
     */
    private int startHour = 0;
    private int startMinute = 0;
    private Calendar mDate;
    NumericWheelAdapter hourAdapter;
    NumericWheelAdapter minuteAdapter;
    String startTime;

    public ReminderTimePickerDialog(Context context, int minHour, int minMinute, int curHour, int curMinute, String curTime, OnDateChoiceListener onDateChoiceListener) {
        super(context, R.style.radius_dialog);
        this.mOnDateChoiceListener = onDateChoiceListener;
        initDate(curHour, curMinute, curTime);
        startHour = minHour;
        startMinute = minMinute;
    }

    private void initDate(int curHour, int curMinute, String curTime) {
        startTime = curTime;
        mHour = curHour;
        mMinute = curMinute;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.remider_time_picker_dialog);
        ButterKnife.bind(this);

        Window window = getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        initView();
    }

    private void initView() {

        //时间
        hourAdapter = new NumericWheelAdapter(0, startHour);
        mWheelHour.setViewAdapter(hourAdapter);
        mWheelHour.setCyclic(false);
        mWheelHour.setCurrentItem(mHour);
        // Once the hour reaches startHour the minutes stop at startMinute, and otherwise they run
        // to 59. With startHour 2 and startMinute 30, hour 2 offers 0-30 and hour 1 offers 0-59.
        // The adapter is set on the wheel again so that it shows the new range.
        mWheelHour.addChangingListener((wheel, oldValue, newValue) -> {
            mHour = newValue;
            if (newValue == startHour) {
                minuteAdapter.setMaxValue(startMinute);
            } else {
                minuteAdapter.setMaxValue(59);
            }
            mWheelMinute.setViewAdapter(minuteAdapter);
        });

        // Applies the same cap as the hour listener to the first hour shown. minuteAdapter is only
        // created here, which is safe because the hour listener runs only when the hour later
        // changes.
        minuteAdapter = new NumericWheelAdapter(0, mHour == startHour ? startMinute : 59);
        mWheelMinute.setViewAdapter(minuteAdapter);
        mWheelMinute.setCyclic(false);
        mWheelMinute.setCurrentItem(mMinute);
        mWheelMinute.addChangingListener((wheel, oldValue, newValue) -> mMinute = newValue);
        mTvContentTime.setText(startTime);
    }

    public interface OnDateChoiceListener {
        void onDateTimeChoice(String time);
    }

    /**
     * Reads the labels the wheels display, not mHour and mMinute, so the labels must parse as
     * plain integers. Hour "1" and minute "45" give 1*60+45, returned as "105".
     */
    public String getTimeString() {
        String hour = mWheelHour.getViewAdapter().getItem(mWheelHour.getCurrentItem());
        String minute = mWheelMinute.getViewAdapter().getItem(mWheelMinute.getCurrentItem());
        int minutes = Integer.valueOf(hour) * 60 + Integer.valueOf(minute);
        return "" + minutes;
    }

    @OnClick({R.id.tv_cancel, R.id.tv_ensure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_ensure:
                // The listener receives the minutes string before the dialog closes; cancel closes
                // it without notifying.
                mOnDateChoiceListener.onDateTimeChoice(getTimeString());
                dismiss();
                break;
        }
    }
}
