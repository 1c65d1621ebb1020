/*
 * Tests the date and time pickers in a bare Activity under Robolectric. Each dialog is built from
 * a start value and shown, its wheels are set by item index with turn, and its buttons are tapped.
 * Every result goes into picked, and its toString lists them in order, so one string check covers
 * the formats, the empty string a cancel gives, and the numbers.
 */
package com.app.shanghai.metro.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.NumberPicker;

import com.app.shanghai.library.widget.wheel.MyWheelView;
import com.app.shanghai.metro.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Each picker is shown in a plain activity, its wheels turned as a finger would, and its buttons
 * tapped.
 */
@RunWith(RobolectricTestRunner.class)
public class PickerDialogsTest {
    private Activity activity;
    private final List<String> picked = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Setting the index directly names items by their position in each wheel, not by their value.
     */
    private static void turn(Dialog dialog, int wheelId, int item) {
        ((MyWheelView) dialog.findViewById(wheelId)).setCurrentItem(item);
    }

    private static void show(Dialog dialog) {
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps and lets the debounced buttons take the next tap. */
    private static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void datePickerGivesTheDayClampedToTheMonth() {
        DatePickDialog dialog = new DatePickDialog(activity, "2024-01-31 08:30:00", picked::add);
        show(dialog);
        // Leap year 2024: moving 31 January to February gives the 29th, and minute index 5 gives
        // 05, so the minute wheel starts at zero.
        turn(dialog, R.id.wheel_month, 1);
        turn(dialog, R.id.wheel_minute, 5);
        tap(dialog, R.id.tv_confirm);
        assertEquals("[2024-02-29 08:05:00]", picked.toString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void msAndYmdPickersGiveTheTimeOnSureAndEmptyOnCancel() {
        DatePickMSDialog ms = new DatePickMSDialog(activity, "2025-06-15 21:40:00", picked::add);
        show(ms);
        // Hour index 7 gives 07 in place of 21, while the date and the minutes stay.
        turn(ms, R.id.wheel_hour, 7);
        tap(ms, R.id.btn_sure);
        show(ms);
        tap(ms, R.id.btn_cancel);

        // The year wheel holds the two years before the given one and the given one.
        DatePickYMDDialog ymd = new DatePickYMDDialog(activity, "2025-06-15 21:40:00", picked::add);
        show(ymd);
        // Index 0 is 2023, two years before 2025.
        turn(ymd, R.id.wheel_year, 0);
        tap(ymd, R.id.btn_sure);
        show(ymd);
        tap(ymd, R.id.btn_cancel);
        assertEquals("[2025-06-15 07:40:00, , 2023-06-15 21:40:00, ]", picked.toString());
    }

    @Test
    public void timePickersGiveTheirFormats() {
        TimePickerDialog time = new TimePickerDialog(activity, "09:30", picked::add);
        show(time);
        turn(time, R.id.wheel_hour, 7);
        turn(time, R.id.wheel_minute, 5);
        tap(time, R.id.tv_ok);
        show(time);
        tap(time, R.id.tv_cancel);

        // Minutes of the day, at most minHour:minMinute.
        ReminderTimePickerDialog reminder = new ReminderTimePickerDialog(activity, 2, 30, 1, 15, "01:15", picked::add);
        show(reminder);
        // Untouched, 01:15 gives 75 minutes; the later pick of hour 2 and minute 59 would be 179,
        // but the result is 150, which is 02:30.
        tap(reminder, R.id.tv_ensure);
        show(reminder);
        turn(reminder, R.id.wheel_hour, 2);
        turn(reminder, R.id.wheel_minute, 59);
        tap(reminder, R.id.tv_ensure);
        assertEquals("[07:05, , 75, 150]", picked.toString());
    }

    @Test
    public void spinnerPickerReportsEachChangeWithMonthFromOne() {
        TimePickerDialog2 dialog = new TimePickerDialog2(activity, "2023-01-31 10:20",
                (year, month, day, hour, minute) -> picked.add(year + "-" + month + "-" + day + " " + hour + ":" + minute));
        show(dialog);
        NumberPicker month = dialog.findViewById(R.id.month_spinner);
        // NumberPicker.setValue does not call the change listener, so the test calls it by hand;
        // February from the 31st in 2023 gives the 28th, with the month reported as 2.
        month.setValue(2);
        shadowOf(month).getOnValueChangeListener().onValueChange(month, 1, 2);
        assertEquals("[2023-2-28 10:20]", picked.toString());
    }
}
