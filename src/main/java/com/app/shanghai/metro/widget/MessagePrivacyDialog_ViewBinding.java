/*
 * Connects MessagePrivacyDialog's annotated fields, including the divider, and both button clicks
 * to the views of its inflated content, and undoes that on unbind. ButterKnife.bind in the
 * dialog's onCreate builds an instance with the dialog as target. Each required id is looked up
 * and cast, with a failure thrown if one is missing or of the wrong type. Both buttons route to
 * onViewClicked through debouncing listeners, and unbind clears everything and may run only once.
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

import com.app.shanghai.library.R;

public class MessagePrivacyDialog_ViewBinding<T extends MessagePrivacyDialog> implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind, which uses null here to detect a second call.
     */
    protected T target;

    /**
     * Button views kept so unbind can remove the click listeners installed on them.
     */
    private View viewTvCancel;

    private View viewTvSure;

    @UiThread
    public MessagePrivacyDialog_ViewBinding(final T target, View source) {
        this.target = target;

        target.mDialogLayout = Utils.findRequiredViewAsType(source, R.id.dialog_layout, "field 'mDialogLayout'", LinearLayout.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'mTvMsg'", TextView.class);
        target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
        target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        viewTvCancel = view;
        // The debouncing listener drops a click that quickly follows another, so a double tap on
        // cancel gives one OnCancelClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The divider needs no cast, so a plain view lookup is enough; it is still required and
        // fails if absent.
        target.mSpaceLine = Utils.findRequiredView(source, R.id.space_line, "field 'mSpaceLine'");
        view = Utils.findRequiredView(source, R.id.tv_sure, "field 'mTvSure' and method 'onViewClicked'");
        target.mTvSure = Utils.castView(view, R.id.tv_sure, "field 'mTvSure'", TextView.class);
        viewTvSure = view;
        // Same routing as the cancel button; onViewClicked tells the buttons apart by view id.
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

        target.mDialogLayout = null;
        target.mTvTitle = null;
        target.mTvMsg = null;
        target.tvTips = null;
        target.mTvCancel = null;
        target.mSpaceLine = null;
        target.mTvSure = null;

        // Listeners are cleared before the references are dropped so the views no longer call into
        // the target.
        viewTvCancel.setOnClickListener(null);
        viewTvCancel = null;
        viewTvSure.setOnClickListener(null);
        viewTvSure = null;

        this.target = null;
    }
}
