/*
 * Binds a SwitchCityDialog's container and two tip text views from a source view, and sends clicks
 * on two more views to the dialog's single onViewClicked method. The constructor does all lookups
 * and listener wiring in one pass. unbind undoes it by detaching both listeners before dropping
 * the view references. A second unbind throws because the first one clears target.
 */
package com.app.shanghai.metro.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.shanghai.metro.R;

public class SwitchCityDialog_ViewBinding<T extends SwitchCityDialog> implements Unbinder {
    protected T target;
    /**
     * Both clickable views are kept only so unbind can remove their listeners later.
     */
    private View viewOk;
    private View viewCancel;

    @UiThread
    public SwitchCityDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mDialogLayout = Utils.findRequiredViewAsType(source, R.id.dialog_lay, "field 'mDialogLayout'", LinearLayout.class);
        target.tvTips1 = Utils.findRequiredViewAsType(source, R.id.tv_tips1, "field 'tvTips1'", TextView.class);
        target.tvTips2 = Utils.findRequiredViewAsType(source, R.id.tv_tips2, "field 'tvTips2'", TextView.class);
        // The clickable views are looked up by raw numeric ids instead of R constants;
        // findRequiredView throws when the id is absent from source, so a layout without them
        // fails here at bind time.
        view = Utils.findRequiredView(source, 604963818, "method 'onViewClicked'");
        viewOk = view;
        // The debouncing listener ignores rapid repeat taps, so one tap reaches onViewClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, 604963817, "method 'onViewClicked'");
        viewCancel = view;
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
        // Guards against a second unbind, since target is set to null at the end of the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mDialogLayout = null;
        target.tvTips1 = null;
        target.tvTips2 = null;

        viewOk.setOnClickListener(null);
        viewOk = null;
        viewCancel.setOnClickListener(null);
        viewCancel = null;

        this.target = null;
    }
}
