/*
 * Binds DayTicketBuyActivity's views and clicks. The constructor looks up each required view in
 * source, fills eight fields, and sends clicks from four views through debouncing listeners to
 * target.onClick. unbind undoes all of this and may run only once.
 */
package com.app.shanghai.metro.ui.mine.wallet.ticketcard.buy;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DayTicketBuyActivity_ViewBinding<T extends DayTicketBuyActivity> implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    protected T target;

    /**
     * Click views are kept so unbind can detach their listeners after the activity's fields are
     * cleared.
     */
    private View tvBuyView;
    private View payView;
    private View cancelView;
    private View helpView;

    @UiThread
    public DayTicketBuyActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvName = Utils.findRequiredViewAsType(source, 604963044, "field 'tvName'", TextView.class);
        target.tvAmount = Utils.findRequiredViewAsType(source, 604963051, "field 'tvAmount'", TextView.class);
        target.layBuy = Utils.findRequiredViewAsType(source, 604963152, "field 'layBuy'", LinearLayout.class);
        target.laySuccess = Utils.findRequiredViewAsType(source, 604963157, "field 'laySuccess'", LinearLayout.class);
        target.ivTick = Utils.findRequiredViewAsType(source, 604963153, "field 'ivTick'", ImageView.class);
        target.successLayout = Utils.findRequiredViewAsType(source, 604963155, "field 'successLayout'", LinearLayout.class);
        target.cbRegister = Utils.findRequiredViewAsType(source, 604963076, "field 'cbRegister'", CheckBox.class);
        // The buy view is both a field and a click target, so it is looked up once and cast; the
        // description names both uses for the error raised when the view is missing.
        View view = Utils.findRequiredView(source, 604963154, "field 'tvBuy' and method 'onClick'");
        target.tvBuy = Utils.castView(view, 604963154, "field 'tvBuy'", TextView.class);
        tvBuyView = view;
        // The debouncing listener drops a click that arrives while an earlier one is still being
        // handled, so a quick double tap on buy sends one request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        payView = Utils.findRequiredView(source, 604963160, "method 'onClick'");
        payView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        cancelView = Utils.findRequiredView(source, 604963156, "method 'onClick'");
        cancelView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        helpView = Utils.findRequiredView(source, 604963039, "method 'onClick'");
        helpView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Calling unbind again after bindings are cleared throws instead of failing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvName = null;
        target.tvAmount = null;
        target.layBuy = null;
        target.laySuccess = null;
        target.ivTick = null;
        target.successLayout = null;
        target.cbRegister = null;
        target.tvBuy = null;

        // Each listener is removed before its reference is dropped, so the view can no longer call
        // onClick on the released activity.
        tvBuyView.setOnClickListener(null);
        tvBuyView = null;
        payView.setOnClickListener(null);
        payView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
        helpView.setOnClickListener(null);
        helpView = null;

        this.target = null;
    }
}
