/*
 * Binds ElectronicInvoiceTravelActivity's view fields to the views with matching ids inside the
 * source view, and routes clicks on layCheckEle to the activity's onClick; unbind reverses all of
 * it. Each findRequired call throws if its id is missing or the view has another type, so the
 * layout must contain all five ids. The constructor keeps both the target and the clickable view
 * so that unbind can clear the fields, detach the listener and drop both references. A second
 * unbind throws IllegalStateException.
 */
package com.app.shanghai.metro.ui.mine.wallet.electronicinvoice.travel;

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

public class ElectronicInvoiceTravelActivity_ViewBinding<T extends ElectronicInvoiceTravelActivity> implements Unbinder {
  protected T target;

  /**
   * Kept apart from target.layCheckEle so that unbind can still reach the view after the target's
   * fields are nulled.
   */
  private View checkEleView;

  @UiThread
  public ElectronicInvoiceTravelActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.recyTravel = Utils.findRequiredViewAsType(source, R.id.recyTravel, "field 'recyTravel'", RecyclerView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'tvStatus'", TextView.class);
    target.tvCheck = Utils.findRequiredViewAsType(source, R.id.tvCheck, "field 'tvCheck'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'tvCount'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.layCheckEle, "field 'layCheckEle' and method 'onClick'");
    target.layCheckEle = Utils.castView(view, R.id.layCheckEle, "field 'layCheckEle'", LinearLayout.class);
    checkEleView = view;
    // The debouncing listener ignores a click that arrives before the previous click's reset has
    // run on the main thread, so a double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a later unbind fail at the check above instead of clearing
    // twice.
    this.target = null;

    target.recyTravel = null;
    target.tvStatus = null;
    target.tvCheck = null;
    target.tvCount = null;
    target.layCheckEle = null;

    checkEleView.setOnClickListener(null);
    checkEleView = null;
  }
}
