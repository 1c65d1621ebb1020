/*
 * Assigns the five NumberPicker fields of a TimePickerDialog2 from a source view hierarchy, and
 * unbind nulls them again. No listeners are attached here; the dialog hooks up its shared
 * value-change listener in its own initView. A second unbind throws because the first clears
 * target.
 */
package com.app.shanghai.metro.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.NumberPicker;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.shanghai.metro.R;

public class TimePickerDialog2_ViewBinding<T extends TimePickerDialog2> implements Unbinder {
    protected T target;

    @UiThread
    public TimePickerDialog2_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is missing or the view is not
        // a NumberPicker, so a layout mismatch fails at bind time.
        target.mYearSpinner = Utils.findRequiredViewAsType(source, R.id.year_spinner, "field 'mYearSpinner'", NumberPicker.class);
        target.mMonthSpinner = Utils.findRequiredViewAsType(source, R.id.month_spinner, "field 'mMonthSpinner'", NumberPicker.class);
        target.mDaySpinner = Utils.findRequiredViewAsType(source, R.id.day_spinner, "field 'mDaySpinner'", NumberPicker.class);
        target.mHourSpinner = Utils.findRequiredViewAsType(source, R.id.hour_spinner, "field 'mHourSpinner'", NumberPicker.class);
        target.mMinuteSpinner = Utils.findRequiredViewAsType(source, R.id.minute_spinner, "field 'mMinuteSpinner'", NumberPicker.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A null target means unbind already ran once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mYearSpinner = null;
        target.mMonthSpinner = null;
        target.mDaySpinner = null;
        target.mHourSpinner = null;
        target.mMinuteSpinner = null;

        this.target = null;
    }
}
