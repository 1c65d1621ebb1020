/*
 * Binds four views of RouteDetailActivity by resource id when the binding is constructed and
 * clears them in unbind. The four are the content LinearLayout, the lay82 LinearLayout, and two
 * TextViews named for its start station and start time. findRequiredViewAsType throws if a view is
 * missing or has the wrong type, and names the field in the message.
 */
package com.app.shanghai.metro.ui.mine.wallet.detail.beijing.route;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.shanghai.metro.R;

public class RouteDetailActivity_ViewBinding<T extends RouteDetailActivity> implements Unbinder {
    /**
     * The target is held only until unbind; a null target marks the binding as cleared.
     */
    protected T target;

    @UiThread
    public RouteDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.layContent = Utils.findRequiredViewAsType(source, R.id.activity_beijing_route_detail_details_layContent, "field 'layContent'", LinearLayout.class);
        target.lay82 = Utils.findRequiredViewAsType(source, R.id.activity_beijing_route_detail_details_lay82, "field 'lay82'", LinearLayout.class);
        target.tv_start_st_82 = Utils.findRequiredViewAsType(source, R.id.activity_beijing_route_detail_details_tv_start_station_82, "field 'tv_start_st_82'", TextView.class);
        target.tv_start_time_82 = Utils.findRequiredViewAsType(source, R.id.activity_beijing_route_detail_details_tv_start_time_82, "field 'tv_start_time_82'", TextView.class);


    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The target is nulled at the end of unbind, so a second call reaches this check and
        // throws instead of touching the activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        // Each bound field is nulled so the activity no longer holds views after unbinding.
        target.layContent = null;

        target.lay82=null;
        target.tv_start_st_82=null;
        target.tv_start_time_82=null;

        this.target = null;
    }
}
