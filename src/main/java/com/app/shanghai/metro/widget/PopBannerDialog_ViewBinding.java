/*
 * Binds PopBannerDialog's views. The constructor looks up each required view by id in the source
 * view, stores it in the dialog's fields and routes clicks on the banner and the close icon to
 * onViewClicked. unbind reverses each step and may run only once per binding.
 */
package com.app.shanghai.metro.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.shanghai.metro.R;

public class PopBannerDialog_ViewBinding<T extends PopBannerDialog> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the banner's click listener; the next field does the same for
   * the close icon.
   */
  private View view604963804;

  private View view604963805;

  @UiThread
  public PopBannerDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the layout or the view has the wrong
    // type, so the layout must contain every bound id.
    target.mDialogLayout = Utils.findRequiredViewAsType(source, R.id.dialog_layout, "field 'mDialogLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_banner, "field 'mImgBanner' and method 'onViewClicked'");
    target.mImgBanner = Utils.castView(view, R.id.img_banner, "field 'mImgBanner'", ImageView.class);
    view604963804 = view;
    // The debouncing listener ignores a second click that arrives straight after the first, so a
    // double tap does not notify the listener twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "field 'mImgClose' and method 'onViewClicked'");
    target.mImgClose = Utils.castView(view, R.id.img_close, "field 'mImgClose'", ImageView.class);
    view604963805 = view;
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
    // target is cleared at the end of unbind, so a second call fails here rather than nulling the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mDialogLayout = null;
    target.mImgBanner = null;
    target.mImgClose = null;

    view604963804.setOnClickListener(null);
    // Views are released after their listeners are removed, so the binding no longer holds the
    // layout.
    view604963804 = null;
    view604963805.setOnClickListener(null);
    view604963805 = null;

    this.target = null;
  }
}
