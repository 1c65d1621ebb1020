/*
 * Binds the empty view, pull-to-refresh layout and list of the invalid-tickets fragment from the
 * inflated layout into its fields, and clears them again on unbind.
 */
package com.app.shanghai.metro.ui.mine.wallet.ticketcard.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.shanghai.library.refresh.PullToRefreshLayout;
import com.app.shanghai.metro.R;

public class DayTicketInvalidFragment_ViewBinding<T extends DayTicketInvalidFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DayTicketInvalidFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.layEmpty = Utils.findRequiredViewAsType(source, R.id.lay_empty, "field 'layEmpty'", LinearLayout.class);
    target.pullToRefresh = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh, "field 'pullToRefresh'", PullToRefreshLayout.class);
    target.recyView = Utils.findRequiredViewAsType(source, R.id.recy_view, "field 'recyView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layEmpty = null;
    target.pullToRefresh = null;
    target.recyView = null;

    this.target = null;
  }
}
