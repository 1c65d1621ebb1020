/*
 * Wires DatePickDialog's annotated wheel and radio-button fields and its onViewClicked handler to
 * the views of an inflated layout, and unbind undoes that wiring.
 */
package com.app.shanghai.metro.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.shanghai.library.widget.wheel.MyWheelView;
import com.app.shanghai.metro.R;

public class DatePickDialog_ViewBinding<T extends DatePickDialog> implements Unbinder {
    protected T target;
    /**
     * Each findRequired lookup throws, naming the field or method, if the id is absent from source
     * or the view has another type, so binding needs all nine ids in the layout.
     */
    @UiThread
    public DatePickDialog_ViewBinding(T target, View source) {

        this.target = target;

        View view;
        target.mWheelYear = Utils.findRequiredViewAsType(source, R.id.wheel_year, "field 'mWheelYear'", MyWheelView.class);
        target.mWheelMonth = Utils.findRequiredViewAsType(source, R.id.wheel_month, "field 'mWheelMonth'", MyWheelView.class);
        target.mWheelDay = Utils.findRequiredViewAsType(source, R.id.wheel_day, "field 'mWheelDay'", MyWheelView.class);
        target.mWheelHour = Utils.findRequiredViewAsType(source, R.id.wheel_hour, "field 'mWheelHour'", MyWheelView.class);
        target.mWheelMinute = Utils.findRequiredViewAsType(source, R.id.wheel_minute, "field 'mWheelMinute'", MyWheelView.class);
        target.mRbStartTime = Utils.findRequiredViewAsType(source, R.id.rb_start_time, "field 'mRbStartTime'", RadioButton.class);
        target.mRbArriveTime = Utils.findRequiredViewAsType(source, R.id.rb_arrive_time, "field 'mRbArriveTime'", RadioButton.class);
        view = Utils.findRequiredView(source, R.id.tv_dismiss, "method 'onViewClicked'");
        dismissView = view;
        // The debouncing listener filters rapid repeat clicks before forwarding to the shared
        // onViewClicked, which tells the two buttons apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

    }

    /**
     * Nulls every bound field and detaches both click listeners, dropping the binding's references
     * to the dialog and its views. A second call finds target null and throws.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target != null) {
            target.mWheelYear = null;
            target.mWheelMonth = null;
            target.mWheelDay = null;
            target.mWheelHour = null;
            target.mWheelMinute = null;
            target.mRbStartTime = null;
            target.mRbArriveTime = null;

            dismissView.setOnClickListener(null);
            dismissView = null;
            confirmView.setOnClickListener(null);
            confirmView = null;
            this.target = null;

        } else throw new IllegalStateException("Bindings already cleared.");

    }

    /**
     * Kept only so that unbind can remove the listeners set in the constructor.
     */
    private View dismissView;
    private View confirmView;
}
