/*
 * Binds RideMenuDialog's views. The constructor stores the container, the menu items and two
 * dividers in the dialog's fields and gives six views a debouncing click listener that calls
 * onViewClicked. unbind clears every field, removes all six listeners and then clears target, so a
 * second call throws.
 */
package com.app.shanghai.metro.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.shanghai.metro.R;

public class RideMenuDialog_ViewBinding<T extends RideMenuDialog> implements Unbinder {
  protected T target;

  /**
   * One reference per clickable view: the pause, refresh, help, v_bom, hometick and v_on items.
   * They are kept so that unbind can detach each listener, and they appear here in a different
   * order than they are bound in.
   */
  private View view604963795;

  private View view604963796;

  private View view604963797;

  private View view604963801;

  private View view604963798;

  private View view604963802;

  @UiThread
  public RideMenuDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Every lookup is required, so a layout missing any of these ids fails at binding time with a
    // message naming the field or method.
    target.mDialogLayout = Utils.findRequiredViewAsType(source, R.id.dialog_layout, "field 'mDialogLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_pause_use, "field 'mTvPauseUse' and method 'onViewClicked'");
    target.mTvPauseUse = Utils.castView(view, R.id.tv_pause_use, "field 'mTvPauseUse'", TextView.class);
    view604963795 = view;
    // The debouncing listener ignores a click that closely follows another, so a double tap does
    // not notify the listener twice before the menu closes.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refresh_code, "field 'mTvRefreshCode' and method 'onViewClicked'");
    target.mTvRefreshCode = Utils.castView(view, R.id.tv_refresh_code, "field 'mTvRefreshCode'", TextView.class);
    view604963796 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_use_help, "field 'mTvUseHelp' and method 'onViewClicked'");
    target.mTvUseHelp = Utils.castView(view, R.id.tv_use_help, "field 'mTvUseHelp'", TextView.class);
    view604963797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The v_bom item is both stored in a field and clickable, because setBomGone() changes its
    // visibility while a tap on it still reaches the listener.
    view = Utils.findRequiredView(source, R.id.v_bom, "field 'vBom' and method 'onViewClicked'");
    target.vBom = Utils.castView(view, R.id.v_bom, "field 'vBom'", TextView.class);
    view604963801 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The two dividers are stored without click handlers; the first is toggled together with
    // v_bom, and the second is only bound.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    view = Utils.findRequiredView(source, R.id.tv_hometick, "field 'tvHometick' and method 'onViewClicked'");
    target.tvHometick = Utils.castView(view, R.id.tv_hometick, "field 'tvHometick'", TextView.class);
    view604963798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // v_on has no field in the dialog and is looked up only to forward its clicks.
    view = Utils.findRequiredView(source, R.id.v_on, "method 'onViewClicked'");
    view604963802 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Fields are cleared first, so the dialog no longer holds views from this layout.
    target.mDialogLayout = null;
    target.mTvPauseUse = null;
    target.mTvRefreshCode = null;
    target.mTvUseHelp = null;
    target.vBom = null;
    target.line = null;
    target.viewLine = null;
    target.tvHometick = null;

    // Each listener is detached before its reference is dropped, so the views stop pointing back
    // to the dialog through the click handlers.
    view604963795.setOnClickListener(null);
    view604963795 = null;
    view604963796.setOnClickListener(null);
    view604963796 = null;
    view604963797.setOnClickListener(null);
    view604963797 = null;
    view604963801.setOnClickListener(null);
    view604963801 = null;
    view604963798.setOnClickListener(null);
    view604963798 = null;
    view604963802.setOnClickListener(null);
    view604963802 = null;

    // Clearing target last is what makes a repeated unbind fail at the check above.
    this.target = null;
  }
}
