/*
 * ButterKnife binding that fills the history fragment's recyView from the layout and clears it
 * again on unbind.
 */
package com.app.shanghai.metro.ui.mine.wallet.ticketcard.periodicinvoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.shanghai.metro.R;

public class ApplicationForInvoicingHistoryFragment_ViewBinding<T extends ApplicationForInvoicingHistoryFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ApplicationForInvoicingHistoryFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyView = Utils.findRequiredViewAsType(source, R.id.recyView, "field 'recyView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because the first call nulls target. The view field is cleared so
    // the fragment holds no view after unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyView = null;

    this.target = null;
  }
}
