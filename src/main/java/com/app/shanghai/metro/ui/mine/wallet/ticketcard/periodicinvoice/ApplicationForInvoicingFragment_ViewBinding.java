/*
 * ButterKnife binding for the invoicing fragment. It fills recyView, cbAgree and tvDo on the
 * fragment and routes clicks on tvDo and the help view to onNormalClick, and unbind undoes all of
 * this.
 */
package com.app.shanghai.metro.ui.mine.wallet.ticketcard.periodicinvoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.shanghai.metro.R;

public class ApplicationForInvoicingFragment_ViewBinding<T extends ApplicationForInvoicingFragment> implements Unbinder {
    protected T target;

    /**
     * Views whose listeners were set here are kept so unbind can detach them. helpView has no
     * matching field on the fragment.
     */
    private View tvDoView;

    private View helpView;

    @UiThread
    public ApplicationForInvoicingFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.recyView = Utils.findRequiredViewAsType(source, R.id.recyView, "field 'recyView'", RecyclerView.class);
        target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cbAgree, "field 'cbAgree'", CheckBox.class);
        // The required-view lookups fail if the layout lacks the view, so the layout must contain
        // all four ids.
        view = Utils.findRequiredView(source, R.id.tvDo, "field 'tvDo' and method 'onNormalClick'");
        target.tvDo = Utils.castView(view, R.id.tvDo, "field 'tvDo'", TextView.class);
        tvDoView = view;
        // DebouncingOnClickListener drops further clicks until the main thread has run its posted
        // re-enable, so a fast double tap on tvDo is handled once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNormalClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvHelp, "method 'onNormalClick'");
        helpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNormalClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one nulls target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.recyView = null;
        target.cbAgree = null;
        target.tvDo = null;

        tvDoView.setOnClickListener(null);
        tvDoView = null;

        helpView.setOnClickListener(null);
        helpView = null;

        this.target = null;
    }
}
