/*
 * Binds the activity's fields and click handlers with Butter Knife. The constructor looks up each
 * required view in source, assigns it to the target's field, and sends taps on both buy views to
 * target.onClick through debouncing listeners. unbind reverses this by nulling the fields and
 * listeners, and it throws if called a second time because target is cleared at the end.
 */
package com.app.shanghai.metro.ui.ticket.hometicket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.shanghai.metro.R;

public class HomeTicketActivity_ViewBinding<T extends HomeTicketActivity> implements Unbinder {
    /**
     * Held until unbind; a null value means the bindings have already been cleared.
     */
    protected T target;

    private View tvBuy1View;

    private View tvBuyView;

    @UiThread
    public HomeTicketActivity_ViewBinding( final T target, View source ) {
        this.target = target;

        target.recyList = Utils.findRequiredViewAsType( source, R.id.rv_family_ticket_list, "field 'recyList'", RecyclerView.class );
        target.tvTips = Utils.findRequiredViewAsType( source, R.id.tv_tips, "field 'tvTips'", TextView.class );
        target.layEmpty = Utils.findRequiredViewAsType( source, R.id.lay_empty, "field 'layEmpty'", LinearLayout.class );
        // tv_buy_1 is both a field and a click target, so it is looked up once, cast for the field
        // and kept in tvBuy1View for unbinding. tv_buy has a click handler but no field.
        View view = Utils.findRequiredView(source, R.id.tv_buy_1, "field 'tvBuy1' and method 'onClick'");
        target.tvBuy1 = Utils.castView(view, R.id.tv_buy_1, "field 'tvBuy1'", TextView.class);
        tvBuy1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_buy, "method 'onClick'");
        tvBuyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if ( target == null ) throw new IllegalStateException("Bindings already cleared.");

        target.recyList = null;
        target.tvTips = null;
        target.layEmpty = null;
        target.tvBuy1 = null;

        // Listeners are removed from the kept view references, since the target's fields are
        // already null by this point.
        tvBuy1View.setOnClickListener(null);
        tvBuy1View = null;
        tvBuyView.setOnClickListener(null);
        tvBuyView = null;

        this.target = null;
    }
}
