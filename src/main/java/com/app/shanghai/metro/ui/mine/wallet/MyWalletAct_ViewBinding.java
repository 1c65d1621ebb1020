/*
 * Connects the wallet screen to its layout. The constructor looks up each view the screen needs by
 * numeric id, stores it in the screen's field, and routes eleven clickable views to one handler.
 * Five of those clickable ids are also bound fields, so the same view is both read by the screen
 * and tapped. unbind reverses each step and then drops the target, so a binding can be cleared
 * only once.
 */
package com.app.shanghai.metro.ui.mine.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;

/**
 * Binds MyWalletAct's views by the ids its annotations give, and sends a tap on each clickable row
 * to onViewClicked; unbind clears them and the listeners again.
 */
public class MyWalletAct_ViewBinding<T extends MyWalletAct> implements Unbinder {
  /**
   * The screen being bound. It is non-null from construction until unbind, which uses its null to
   * detect a second call.
   */
  protected T target;

  /**
   * Each of these fields keeps one clickable view so unbind can remove its listener; the number in
   * the name is that view's id.
   */
  private View view604963032;

  private View view604963380;

  private View view604963382;

  private View view604963384;

  private View view604963386;

  private View view604963388;

  private View view604963391;

  private View view604963397;

  private View view604963406;

  private View view604963409;

  private View view604963411;

  @UiThread
  public MyWalletAct_ViewBinding(final T target, View source) {
    // Stored before any lookup, so unbind can reach the screen.
    this.target = target;

    // One local, reused for each clickable view before that view is kept in its own field.
    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // absent, and fails as well when the view is of another type. A layout lacking any of these
    // views therefore stops the screen here, at bind time.
    target.slideImageView = Utils.findRequiredViewAsType(source, 604963367, "field 'slideImageView'", ConvenientBanner.class);
    target.tvOpenName = Utils.findRequiredViewAsType(source, 604963453, "field 'tvOpenName'", TextView.class);
    target.layBalance = Utils.findRequiredViewAsType(source, 604963457, "field 'layBalance'", LinearLayout.class);
    // Plain View fields use findRequiredView, which checks that the view exists but does no cast.
    target.viewBalance = Utils.findRequiredView(source, 604963459, "field 'viewBalance'");
    target.layHelpCenter = Utils.findRequiredViewAsType(source, 604963433, "field 'layHelpCenter'", LinearLayout.class);
    target.viewHelpCenter = Utils.findRequiredView(source, 604963435, "field 'viewHelpCenter'");
    target.layEleInvoice = Utils.findRequiredViewAsType(source, 604963443, "field 'layEleInvoice'", LinearLayout.class);
    target.viewEleInvoice = Utils.findRequiredView(source, 604963444, "field 'viewEleInvoice'");
    target.layRepayment = Utils.findRequiredViewAsType(source, 604963410, "field 'layRepayment'", LinearLayout.class);
    target.viewRepayment = Utils.findRequiredView(source, 604963412, "field 'viewRepayment'");
    target.laySequenceWay = Utils.findRequiredViewAsType(source, 604963487, "field 'laySequenceWay'", LinearLayout.class);
    target.tvCardTips = Utils.findRequiredViewAsType(source, 604963486, "field 'tvCardTips'", TextView.class);
    target.viewLine = Utils.findRequiredView(source, 604963488, "field 'viewLine'");
    target.layAccountId = Utils.findRequiredViewAsType(source, 604963482, "field 'layAccountId'", LinearLayout.class);
    target.tvAccountId = Utils.findRequiredViewAsType(source, 604963483, "field 'tvAccountId'", TextView.class);
    target.viewTickCard = Utils.findRequiredView(source, 604963479, "field 'viewTickCard'");
    target.ivPayBgc = Utils.findRequiredViewAsType(source, 604963477, "field 'ivPayBgc'", ImageView.class);
    target.layDebitMode = Utils.findRequiredViewAsType(source, 604963461, "field 'layDebitMode'", LinearLayout.class);
    target.layPledgeAmount = Utils.findRequiredViewAsType(source, 604963463, "field 'layPledgeAmount'", LinearLayout.class);
    target.viewDebitMode = Utils.findRequiredView(source, 604963462, "field 'viewDebitMode'");
    target.layBankCard = Utils.findRequiredViewAsType(source, 604963398, "field 'layBankCard'", LinearLayout.class);
    // Its id is also among the clickable ones below, so taps on this row reach onViewClicked.
    target.layUnion = Utils.findRequiredViewAsType(source, 604963384, "field 'layUnion'", LinearLayout.class);
    target.layCardPackage = Utils.findRequiredViewAsType(source, 604963407, "field 'layCardPackage'", LinearLayout.class);
    // Like layUnion, this view is both a field and a click target.
    target.viewCardCenter = Utils.findRequiredView(source, 604963406, "field 'viewCardCenter'");
    // This row, and layTravelService on the next line, are also click targets below.
    target.layCardCenter = Utils.findRequiredViewAsType(source, 604963386, "field 'layCardCenter'", LinearLayout.class);
    target.layTravelService = Utils.findRequiredViewAsType(source, 604963388, "field 'layTravelService'", LinearLayout.class);
    target.viewTravelService = Utils.findRequiredView(source, 604963390, "field 'viewTravelService'");
    target.layJinRong = Utils.findRequiredViewAsType(source, 604963392, "field 'layJinRong'", LinearLayout.class);
    target.viewJinRong = Utils.findRequiredView(source, 604963432, "field 'viewJinRong'");
    target.tvTravelService = Utils.findRequiredViewAsType(source, 604963389, "field 'tvTravelService'", TextView.class);
    target.tvCardCenter = Utils.findRequiredViewAsType(source, 604963387, "field 'tvCardCenter'", TextView.class);
    target.tvJinRongTitle = Utils.findRequiredViewAsType(source, 604963393, "field 'tvJinRongTitle'", TextView.class);
    target.viewlayCardPackage = Utils.findRequiredView(source, 604963408, "field 'viewlayCardPackage'");
    target.ivCardCenter = Utils.findRequiredViewAsType(source, 604963385, "field 'ivCardCenter'", ImageView.class);
    // This icon is also a click target, apart from its row.
    target.ivTravelService = Utils.findRequiredViewAsType(source, 604963391, "field 'ivTravelService'", ImageView.class);
    target.ivJinRong = Utils.findRequiredViewAsType(source, 604963394, "field 'ivJinRong'", ImageView.class);
    // The description string appears only in the error thrown when the view is absent.
    view = Utils.findRequiredView(source, 604963032, "method 'onViewClicked'");
    view604963032 = view;
    // DebouncingOnClickListener ignores a repeat tap that comes before the main thread re-enables
    // clicks, so a fast double tap runs onViewClicked once. The tapped view is passed on, so the
    // screen can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This click target has no bound field; only the stored view field refers to it.
    view = Utils.findRequiredView(source, 604963380, "method 'onViewClicked'");
    view604963380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // All eleven listeners call the same onViewClicked. Adding a clickable id means adding a case
    // there as well as a block here.
    view = Utils.findRequiredView(source, 604963382, "method 'onViewClicked'");
    view604963382 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The same view object as target.layUnion, bound above.
    view = Utils.findRequiredView(source, 604963384, "method 'onViewClicked'");
    view604963384 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The same view object as target.layCardCenter.
    view = Utils.findRequiredView(source, 604963386, "method 'onViewClicked'");
    view604963386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The same view object as target.layTravelService.
    view = Utils.findRequiredView(source, 604963388, "method 'onViewClicked'");
    view604963388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The same view object as target.ivTravelService, so a tap on the icon reaches onViewClicked
    // by itself.
    view = Utils.findRequiredView(source, 604963391, "method 'onViewClicked'");
    view604963391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 604963397, "method 'onViewClicked'");
    view604963397 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The same view object as target.viewCardCenter.
    view = Utils.findRequiredView(source, 604963406, "method 'onViewClicked'");
    view604963406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 604963409, "method 'onViewClicked'");
    view604963409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last of the eleven; unbind must clear the same eleven, one for one.
    view = Utils.findRequiredView(source, 604963411, "method 'onViewClicked'");
    view604963411 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * A subclass that overrides unbind must call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the check and the field writes below use one value.
    T target = this.target;
    // A second unbind fails here, since the last step below sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing every bound field drops the screen's references to the layout's views.
    target.slideImageView = null;
    target.tvOpenName = null;
    target.layBalance = null;
    target.viewBalance = null;
    target.layHelpCenter = null;
    target.viewHelpCenter = null;
    target.layEleInvoice = null;
    target.viewEleInvoice = null;
    target.layRepayment = null;
    target.viewRepayment = null;
    target.laySequenceWay = null;
    target.tvCardTips = null;
    target.viewLine = null;
    target.layAccountId = null;
    target.tvAccountId = null;
    target.viewTickCard = null;
    target.ivPayBgc = null;
    target.layDebitMode = null;
    target.layPledgeAmount = null;
    target.viewDebitMode = null;
    target.layBankCard = null;
    target.layUnion = null;
    target.layCardPackage = null;
    target.viewCardCenter = null;
    target.layCardCenter = null;
    target.layTravelService = null;
    target.viewTravelService = null;
    target.layJinRong = null;
    target.viewJinRong = null;
    target.tvTravelService = null;
    target.tvCardCenter = null;
    target.tvJinRongTitle = null;
    target.viewlayCardPackage = null;
    target.ivCardCenter = null;
    target.ivTravelService = null;
    target.ivJinRong = null;

    // Each listener is removed before its field is dropped. The listeners capture the screen, so
    // leaving them would keep it referenced from the views.
    view604963032.setOnClickListener(null);
    view604963032 = null;
    view604963380.setOnClickListener(null);
    view604963380 = null;
    view604963382.setOnClickListener(null);
    view604963382 = null;
    view604963384.setOnClickListener(null);
    view604963384 = null;
    view604963386.setOnClickListener(null);
    view604963386 = null;
    view604963388.setOnClickListener(null);
    view604963388 = null;
    view604963391.setOnClickListener(null);
    view604963391 = null;
    view604963397.setOnClickListener(null);
    view604963397 = null;
    view604963406.setOnClickListener(null);
    view604963406 = null;
    view604963409.setOnClickListener(null);
    view604963409 = null;
    view604963411.setOnClickListener(null);
    view604963411 = null;

    // Marks the binding cleared; any later unbind throws at the check above.
    this.target = null;
  }
}
