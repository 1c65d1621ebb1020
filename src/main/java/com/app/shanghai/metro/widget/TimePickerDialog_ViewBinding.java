/*
 * Binds the hour and minute wheels of a TimePickerDialog and connects its cancel and confirm views
 * to the one onViewClicked method, which tells them apart by view id. unbind detaches both click
 * listeners and clears every reference. It needs the constructor to have run, and a repeat call
 * throws.
 */
package com.app.shanghai.metro.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.shanghai.library.widget.wheel.MyWheelView;
import com.app.shanghai.metro.R;

public class TimePickerDialog_ViewBinding<T extends TimePickerDialog> implements Unbinder {
    protected T target;
    /**
     * Kept so unbind can remove the listeners these views hold.
     */
    private View viewCancel;
    private View viewOk;

    @UiThread
    public TimePickerDialog_ViewBinding(T target, View source) {
        this.target = target;

        View view;
        // Throws at bind time if the layout lacks these ids or they are not MyWheelView instances.
        target.mWheelHour = Utils.findRequiredViewAsType(source, R.id.wheel_hour, "field 'mWheelHour'", MyWheelView.class);
        target.mWheelMinute = Utils.findRequiredViewAsType(source, R.id.wheel_minute, "field 'mWheelMinute'", MyWheelView.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        viewCancel = view;
        // The debouncing listener drops rapid repeat taps, so a double tap cannot report the
        // choice twice and dismiss twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onViewClicked'");
        viewOk = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mWheelHour = null;
        target.mWheelMinute = null;

        // Listeners are cleared before the references are dropped so the views stop holding the
        // target.
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewOk.setOnClickListener(null);
        viewOk = null;

        this.target = null;
    }
}
