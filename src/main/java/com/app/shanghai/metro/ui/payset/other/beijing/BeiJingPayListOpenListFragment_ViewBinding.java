/*
 * ButterKnife binding that wires the fragment's annotated views and its click handler to views in
 * the inflated layout. The constructor looks up five required views by id and assigns them to the
 * fragment's fields. It also routes clicks on R.id.click to onClick. unbind reverses all of this
 * and may run only once.
 */
package com.app.shanghai.metro.ui.payset.other.beijing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.shanghai.metro.R;

public class BeiJingPayListOpenListFragment_ViewBinding<T extends BeiJingPayListOpenListFragment> implements Unbinder {
  protected T target;

  private View clickView;

  @UiThread
  public BeiJingPayListOpenListFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has the wrong type, and the
    // field name appears in the error message.
    target.recyPaySet = Utils.findRequiredViewAsType(source, R.id.recy_pay_set, "field 'recyPaySet'", RecyclerView.class);
    target.tvPayStatus = Utils.findRequiredViewAsType(source, R.id.tv_pay_status, "field 'tvPayStatus'", TextView.class);
    target.tvPayName = Utils.findRequiredViewAsType(source, R.id.tv_pay_name, "field 'tvPayName'", TextView.class);
    target.txt1 = Utils.findRequiredViewAsType(source, R.id.txt1, "field 'txt1'", TextView.class);
    target.txt2 = Utils.findRequiredViewAsType(source, R.id.txt2, "field 'txt2'", TextView.class);
    // clickView is kept so unbind can detach this listener later.
    view = Utils.findRequiredView(source, R.id.click, "method 'onClick'");
    clickView = view;
    // The debouncing listener filters rapid repeat clicks, so a quick double tap does not open two
    // switch dialogs.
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
    // A second call throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyPaySet = null;
    target.tvPayStatus = null;
    target.tvPayName = null;
    target.txt1 = null;
    target.txt2 = null;

    // Removing the listener drops the view's reference to the fragment through the anonymous
    // class.
    clickView.setOnClickListener(null);
    clickView = null;

    this.target = null;
  }
}
