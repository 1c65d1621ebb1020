/*
 * Binds MyWalletOtherCityAct's view fields to the views with the same ids inside the source view,
 * and sends clicks on layDebitMode and helpClick to the activity's onClick; unbind reverses it.
 * Each findRequired call throws if its id is missing or the view has another type, so the layout
 * must hold every bound id. The two clickable views are also kept in this object, so unbind can
 * detach their listeners after the target's fields are nulled. unbind may run only once; a second
 * call throws IllegalStateException.
 */
package com.app.shanghai.metro.ui.mine.wallet.othercity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.shanghai.metro.R;
import com.bigkoo.convenientbanner.ConvenientBanner;

public class MyWalletOtherCityAct_ViewBinding<T extends MyWalletOtherCityAct> implements Unbinder {
  protected T target;

  /**
   * The debit-mode row, kept so that unbind can remove its listener.
   */
  private View layDebitModeView;

  /**
   * helpClick has no field on the activity, so this is the only reference kept to it.
   */
  private View helpClickView;

  @UiThread
  public MyWalletOtherCityAct_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvOpenName = Utils.findRequiredViewAsType(source, R.id.tvOpenName, "field 'tvOpenName'", TextView.class);
    target.ivPayBgc = Utils.findRequiredViewAsType(source, R.id.ivPayBgc, "field 'ivPayBgc'", ImageView.class);
    target.tvAccountId = Utils.findRequiredViewAsType(source, R.id.tvAccountId, "field 'tvAccountId'", TextView.class);
    target.layPledgeAmount = Utils.findRequiredViewAsType(source, R.id.layPledgeAmount, "field 'layPledgeAmount'", LinearLayout.class);
    target.layAccountId = Utils.findRequiredViewAsType(source, R.id.layAccountId, "field 'layAccountId'", LinearLayout.class);
    target.layBankCard = Utils.findRequiredViewAsType(source, R.id.layBankCard, "field 'layBankCard'", LinearLayout.class);
    target.layRepayment = Utils.findRequiredViewAsType(source, R.id.layRepayment, "field 'layRepayment'", LinearLayout.class);
    target.layHelpCenter = Utils.findRequiredViewAsType(source, R.id.layHelpCenter, "field 'layHelpCenter'", LinearLayout.class);
    target.layBalance = Utils.findRequiredViewAsType(source, R.id.layBalance, "field 'layBalance'", LinearLayout.class);
    target.laySequenceWay = Utils.findRequiredViewAsType(source, R.id.laySequenceWay, "field 'laySequenceWay'", LinearLayout.class);
    View view;
    // One lookup serves both the field and the listener; castView then checks that the view is a
    // LinearLayout.
    view = Utils.findRequiredView(source, R.id.layDebitMode, "field 'layDebitMode' and method 'onClick'");
    target.layDebitMode = Utils.castView(view, R.id.layDebitMode, "field 'layDebitMode'", LinearLayout.class);
    layDebitModeView = view;
    // The debouncing listener drops a click that comes before the previous click's reset has run
    // on the main thread, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These fields are plain View, so findRequiredView needs no cast.
    target.viewRepayment = Utils.findRequiredView(source, R.id.viewRepayment, "field 'viewRepayment'");
    target.viewBankCard = Utils.findRequiredView(source, R.id.viewBankCard, "field 'viewBankCard'");
    target.viewHelpCenter = Utils.findRequiredView(source, R.id.viewHelpCenter, "field 'viewHelpCenter'");
    target.viewBalance = Utils.findRequiredView(source, R.id.viewBalance, "field 'viewBalance'");
    target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
    target.viewDebitMode = Utils.findRequiredView(source, R.id.viewDebitMode, "field 'viewDebitMode'");
    target.tvCardTips = Utils.findRequiredViewAsType(source, R.id.tvCardTips, "field 'tvCardTips'", TextView.class);
    target.ivBalance = Utils.findRequiredViewAsType(source, R.id.ivBalance, "field 'ivBalance'", ImageView.class);
    target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tvBalance, "field 'tvBalance'", TextView.class);
    target.ivBankCard = Utils.findRequiredViewAsType(source, R.id.ivBankCard, "field 'ivBankCard'", ImageView.class);
    target.tvBankCard = Utils.findRequiredViewAsType(source, R.id.tvBankCard, "field 'tvBankCard'", TextView.class);
    target.slideImageView = Utils.findRequiredViewAsType(source, R.id.slideImageView, "field 'slideImageView'", ConvenientBanner.class);
    // Looked up only for its click; the text names only the method, for the error thrown when the
    // id is missing.
    view = Utils.findRequiredView(source, R.id.helpClick, "method 'onClick'");
    helpClickView = view;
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
    // Stops a second unbind before it touches any field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field set in the constructor, so the activity no longer holds these views after
    // unbind.
    target.tvOpenName = null;
    target.ivPayBgc = null;
    target.tvAccountId = null;
    target.layPledgeAmount = null;
    target.layAccountId = null;
    target.layBankCard = null;
    target.layRepayment = null;
    target.layHelpCenter = null;
    target.layBalance = null;
    target.laySequenceWay = null;
    target.layDebitMode = null;
    target.viewRepayment = null;
    target.viewBankCard = null;
    target.viewHelpCenter = null;
    target.viewBalance = null;
    target.viewLine = null;
    target.viewDebitMode = null;
    target.tvCardTips = null;
    target.ivBalance = null;
    target.tvBalance = null;
    target.ivBankCard = null;
    target.tvBankCard = null;
    target.slideImageView = null;

    // Listeners are removed through the kept views, because the target's fields are already null
    // at this point.
    layDebitModeView.setOnClickListener(null);
    layDebitModeView = null;
    helpClickView.setOnClickListener(null);
    helpClickView = null;
  }
}
