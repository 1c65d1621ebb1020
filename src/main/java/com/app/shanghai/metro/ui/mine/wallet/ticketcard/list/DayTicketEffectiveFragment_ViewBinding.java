/*
 * Binds the effective-tickets fragment to its layout. It looks up each required view by ID, writes
 * it into the fragment's package-visible fields, and routes taps on tv_buy and tv_buy2 to the
 * fragment's onClick through debouncing listeners. unbind clears those fields and listeners, and a
 * second unbind throws.
 */
package com.app.shanghai.metro.ui.mine.wallet.ticketcard.list;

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

public class DayTicketEffectiveFragment_ViewBinding<T extends DayTicketEffectiveFragment> implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * The click views are kept so unbind can detach their listeners after the fragment fields are
   * cleared.
   */
  private View tvBuyClickView;

  private View tvBuy2ClickView;

  @UiThread
  public DayTicketEffectiveFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup fails with an exception when the ID is missing or the view has another type; the
    // quoted string names the field in that message.
    target.recyCanUse = Utils.findRequiredViewAsType(source, R.id.recy_can_use, "field 'recyCanUse'", RecyclerView.class);
    target.recyNoActive = Utils.findRequiredViewAsType(source, R.id.recy_no_active, "field 'recyNoActive'", RecyclerView.class);
    target.layEmpty = Utils.findRequiredViewAsType(source, R.id.lay_empty, "field 'layEmpty'", LinearLayout.class);
    target.layCanUse = Utils.findRequiredViewAsType(source, R.id.lay_can_use, "field 'layCanUse'", LinearLayout.class);
    target.tvActiveTips = Utils.findRequiredViewAsType(source, R.id.tv_active_tips, "field 'tvActiveTips'", TextView.class);
    target.tvCanUseTips = Utils.findRequiredViewAsType(source, R.id.tv_can_use_tips, "field 'tvCanUseTips'", TextView.class);
    View view;
    // The view is looked up once and then cast, because it serves both as a field and as a click
    // source.
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onClick'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    tvBuyClickView = view;
    // The debouncing listener collapses rapid repeat taps before forwarding to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy2, "field 'tvBuy2' and method 'onClick'");
    target.tvBuy2 = Utils.castView(view, R.id.tv_buy2, "field 'tvBuy2'", TextView.class);
    tvBuy2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyCanUse = null;
    target.recyNoActive = null;
    target.layEmpty = null;
    target.layCanUse = null;
    target.tvActiveTips = null;
    target.tvCanUseTips = null;
    target.tvBuy = null;
    target.tvBuy2 = null;
    target.tvCount = null;

    tvBuyClickView.setOnClickListener(null);
    tvBuyClickView = null;
    tvBuy2ClickView.setOnClickListener(null);
    tvBuy2ClickView = null;

    this.target = null;
  }
}
