/*
 * Butter Knife binding for RideMenuBeiJingDialog. The constructor assigns the dialog's six view
 * fields from the source view and connects two click targets to onViewClicked through debouncing
 * listeners. unbind clears the fields and removes those listeners.
 */
package com.app.shanghai.metro.ui.mine.wallet.detail.beijing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.shanghai.library.R;

public class RideMenuBeiJingDialog_ViewBinding<T extends RideMenuBeiJingDialog> implements Unbinder {
    protected T target;

    /**
     * Stored only so that unbind can detach the click listeners set on these two views.
     */
    private View viewUseHelpBeijing;
    private View viewGongjiaokaHelp;

    @UiThread
    public RideMenuBeiJingDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.mDialogLayout = Utils.findRequiredViewAsType(source, R.id.dialog_layout, "field 'mDialogLayout'", FrameLayout.class);
        target.mTvPauseUse = Utils.findRequiredViewAsType(source, R.id.tv_pause_use, "field 'mTvPauseUse'", TextView.class);
        target.mTvRefreshCode = Utils.findRequiredViewAsType(source, R.id.tv_refresh_code, "field 'mTvRefreshCode'", TextView.class);
        target.mTvUseHelp = Utils.findRequiredViewAsType(source, R.id.tv_use_help, "field 'mTvUseHelp'", TextView.class);
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        // The description names the method, so if this view is missing, the error reports it as
        // needed by onViewClicked.
        view = Utils.findRequiredView(source, R.id.tv_use_help_beijing, "method 'onViewClicked'");
        viewUseHelpBeijing = view;
        // DebouncingOnClickListener ignores taps that arrive before the reset posted after the
        // previous tap has run. This keeps a fast double tap from calling onViewClicked twice,
        // which would otherwise call the listener and dismiss twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_gongjiaoka_help, "method 'onViewClicked'");
        viewGongjiaokaHelp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // As in other Butter Knife bindings, calling unbind a second time is rejected because
        // target is null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mDialogLayout = null;
        target.mTvPauseUse = null;
        target.mTvRefreshCode = null;
        target.mTvUseHelp = null;
        target.line = null;
        target.viewLine = null;

        // Removing the listeners stops the anonymous classes, which hold target, from keeping the
        // dialog reachable through these views.
        viewUseHelpBeijing.setOnClickListener(null);
        viewUseHelpBeijing = null;
        viewGongjiaokaHelp.setOnClickListener(null);
        viewGongjiaokaHelp = null;

        this.target = null;
    }
}
