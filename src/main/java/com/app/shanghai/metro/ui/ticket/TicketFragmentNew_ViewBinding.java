/*
 * Butter Knife binding for TicketFragmentNew. The constructor looks up each required view under
 * source, casts most of them to their declared widget types, stores them in the fragment's fields,
 * and attaches a DebouncingOnClickListener to fourteen views that forwards the click to the
 * fragment's single onClick(View). Each view given a listener is also kept in a private field here
 * so unbind can detach it. unbind works once after the constructor: it drops the target, nulls
 * every fragment field, then removes and forgets each listener.
 */
package com.app.shanghai.metro.ui.ticket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.shanghai.library.widget.ScrollTextView;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.widget.WrapContentHeightViewPager;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.flyco.tablayout.SlidingTabLayout;

public class TicketFragmentNew_ViewBinding<T extends TicketFragmentNew> implements Unbinder {
  /**
   * The fragment being filled in; set to null by unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * The fourteen private fields hold only the views that get click listeners, so unbind can detach
   * them; tvAuth, tvNoticeHandle, tvOpenTip and tvSelectCardList are also fields on the fragment,
   * while the other ten are not stored there.
   */
  private View viewTvAuth;

  private View viewTvNoticeHandle;

  private View viewTvOpenTip;

  private View viewTvSelectCardList;

  private View viewTvSelectStation;

  private View viewIvCityPass;

  private View viewTvWebOrder;

  private View viewIvMore;

  private View viewIvBusLine;

  private View viewLoQrCodeActiveError;

  private View viewLoQrCodeNoBind;

  private View viewTvChangeQrCodeType;

  /**
   * Holds R.id.lay_help, which is a different id from R.id.layHelp used for target.layHelp; only
   * lay_help gets a click listener.
   */
  private View viewLayHelp;

  /**
   * Holds R.id.rl_st_name, the clickable container, while the text view R.id.tv_st_name is bound
   * separately to target.tvStName.
   */
  private View viewRlStName;

  /**
   * target is final because every anonymous listener below captures it.
   */
  @UiThread
  public TicketFragmentNew_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused as a temporary for each view that needs both a field cast and a click listener, or
    // only a listener.
    View view;
    // findRequiredViewAsType fails with an exception that quotes the description string when the
    // id is missing under source or the view has a different type.
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", RelativeLayout.class);
    target.ivAlarm = Utils.findRequiredViewAsType(source, R.id.iv_alarm, "field 'ivAlarm'", ImageView.class);
    target.ivDefaultPayLogo = Utils.findRequiredViewAsType(source, R.id.ivDefaultPayLogo, "field 'ivDefaultPayLogo'", ImageView.class);
    target.ivLimit = Utils.findRequiredViewAsType(source, R.id.iv_limit, "field 'ivLimit'", ImageView.class);
    target.ivPayLogo = Utils.findRequiredViewAsType(source, R.id.ivPayLogo, "field 'ivPayLogo'", ImageView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
    target.ivScanBgc = Utils.findRequiredViewAsType(source, R.id.ivScanBgc, "field 'ivScanBgc'", ImageView.class);
    // Looked up without a type, so these fields take the plain found view with no cast.
    target.ivShadow = Utils.findRequiredView(source, R.id.ivShadow, "field 'ivShadow'");
    target.ivStationOpen = Utils.findRequiredViewAsType(source, R.id.iv_station_open, "field 'ivStationOpen'", ImageView.class);
    target.ivTickBgc = Utils.findRequiredViewAsType(source, R.id.ivTickBgc, "field 'ivTickBgc'", ImageView.class);
    target.ivTipsLogo = Utils.findRequiredViewAsType(source, R.id.ivTipsLogo, "field 'ivTipsLogo'", ImageView.class);
    target.iv_authentication = Utils.findRequiredViewAsType(source, R.id.iv_authentication, "field 'iv_authentication'", ImageView.class);
    target.iv_citypass = Utils.findRequiredViewAsType(source, R.id.iv_citypass, "field 'iv_citypass'", ImageView.class);
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    target.layAllLines = Utils.findRequiredViewAsType(source, R.id.lay_all_lines, "field 'layAllLines'", LinearLayout.class);
    target.layBoom = Utils.findRequiredView(source, R.id.layBoom, "field 'layBoom'");
    target.layChangePayType = Utils.findRequiredViewAsType(source, R.id.layChangePayType, "field 'layChangePayType'", LinearLayout.class);
    target.layHelp = Utils.findRequiredView(source, R.id.layHelp, "field 'layHelp'");
    target.layNotice = Utils.findRequiredView(source, R.id.lay_notice, "field 'layNotice'");
    target.layOpen = Utils.findRequiredView(source, R.id.layOpen, "field 'layOpen'");
    target.layScan = Utils.findRequiredView(source, R.id.layScan, "field 'layScan'");
    target.lyChooseTicketType = Utils.findRequiredView(source, R.id.lyChooseTicketType, "field 'lyChooseTicketType'");
    target.menuLayout = Utils.findRequiredView(source, R.id.menuLayout, "field 'menuLayout'");
    target.rlNear = Utils.findRequiredViewAsType(source, R.id.rl_near, "field 'rlNear'", RelativeLayout.class);
    target.scrollTextView = Utils.findRequiredViewAsType(source, R.id.scrollTextView, "field 'scrollTextView'", ScrollTextView.class);
    // Field names do not always follow ids: slidingTab is bound to R.id.tabMode, and tickBanner
    // below to R.id.busBanner.
    target.slidingTab = Utils.findRequiredViewAsType(source, R.id.tabMode, "field 'slidingTab'", SlidingTabLayout.class);
    target.tickBanner = Utils.findRequiredViewAsType(source, R.id.busBanner, "field 'tickBanner'", ConvenientBanner.class);
    // One lookup serves both the field and the click method, so the description names both.
    view = Utils.findRequiredView(source, R.id.tvAuth, "field 'tvAuth' and method 'onClick'");
    // castView checks the type of the view already found instead of looking it up again.
    target.tvAuth = Utils.castView(view, R.id.tvAuth, "field 'tvAuth'", TextView.class);
    // Kept so unbind can remove the listener set on the next line.
    viewTvAuth = view;
    // Butter Knife's debouncing listener ignores further clicks on any debounced view until its
    // posted re-enable runs, so a quick second tap on another of these views can be dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener forwards to the same onClick, so the fragment must tell the views apart
        // by the view it receives.
        target.onClick(v);
      }
    });
    target.tvBuyTick = Utils.findRequiredViewAsType(source, R.id.tvBuyTick, "field 'tvBuyTick'", TextView.class);
    target.tvCardEnter = Utils.findRequiredViewAsType(source, R.id.tvCardEnter, "field 'tvCardEnter'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvNewCity = Utils.findRequiredViewAsType(source, R.id.tv_new_city, "field 'tvNewCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvNoticeHandle, "field 'tvNoticeHandle' and method 'onClick'");
    target.tvNoticeHandle = Utils.castView(view, R.id.tvNoticeHandle, "field 'tvNoticeHandle'", TextView.class);
    viewTvNoticeHandle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvNoticeTips = Utils.findRequiredViewAsType(source, R.id.tvNoticeTips, "field 'tvNoticeTips'", TextView.class);
    target.tvNoticeTitle = Utils.findRequiredViewAsType(source, R.id.tvNoticeTitle, "field 'tvNoticeTitle'", TextView.class);
    target.tvOneDayTips = Utils.findRequiredViewAsType(source, R.id.tvOneDayTips, "field 'tvOneDayTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_open_tip, "field 'tvOpenTip' and method 'onClick'");
    target.tvOpenTip = Utils.castView(view, R.id.tv_open_tip, "field 'tvOpenTip'", TextView.class);
    viewTvOpenTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvPaySecondTitle = Utils.findRequiredViewAsType(source, R.id.tvPaySecondTitle, "field 'tvPaySecondTitle'", TextView.class);
    target.tvQrCodeTitle = Utils.findRequiredViewAsType(source, R.id.tv_qr_code_title, "field 'tvQrCodeTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvSelectCardList, "field 'tvSelectCardList' and method 'onClick'");
    target.tvSelectCardList = Utils.castView(view, R.id.tvSelectCardList, "field 'tvSelectCardList'", TextView.class);
    viewTvSelectCardList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvStName = Utils.findRequiredViewAsType(source, R.id.tv_st_name, "field 'tvStName'", TextView.class);
    target.vMore = Utils.findRequiredView(source, R.id.vMore, "field 'vMore'");
    target.flScanCode = Utils.findRequiredViewAsType(source, R.id.flScanCode, "field 'flScanCode'", FrameLayout.class);
    // Bound as WrapContentHeightViewPager under R.id.viewpager; the declared field type must
    // accept that class.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", WrapContentHeightViewPager.class);
    target.flSwitch = Utils.findRequiredViewAsType(source, R.id.flSwitch, "field 'flSwitch'", FrameLayout.class);
    // The description names only the method, so this view gets a listener but no field on the
    // fragment.
    view = Utils.findRequiredView(source, R.id.tvSelectStation, "method 'onClick'");
    viewTvSelectStation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Like tvSelectStation: the view is reachable only through viewIvCityPass, for unbind.
    view = Utils.findRequiredView(source, R.id.ivCityPass, "method 'onClick'");
    viewIvCityPass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvWebOrder, "method 'onClick'");
    viewTvWebOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound under R.id.iv_more; target.vMore above is a separate view under R.id.vMore with no
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'onClick'");
    viewIvMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bus_line, "method 'onClick'");
    viewIvBusLine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The two QR code layouts below get listeners only, so the fragment cannot reach them through
    // a field.
    view = Utils.findRequiredView(source, R.id.loQrCodeActiveError, "method 'onClick'");
    viewLoQrCodeActiveError = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.loQrCodeNoBind, "method 'onClick'");
    viewLoQrCodeNoBind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvChangeQrCodeType, "method 'onClick'");
    viewTvChangeQrCodeType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Same pattern as the views above; the listener again goes to target.onClick.
    view = Utils.findRequiredView(source, R.id.lay_help, "method 'onClick'");
    viewLayHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_st_name, "method 'onClick'");
    viewRlStName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Runs on the fragment that was passed to the constructor; this class holds no other state to
   * reset.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The local copy keeps the fragment reachable for the nulling below after the field is
    // cleared.
    this.target = null;

    // Drops the fragment's references to every bound view.
    target.contentLayout = null;
    target.ivAlarm = null;
    target.ivDefaultPayLogo = null;
    target.ivLimit = null;
    target.ivPayLogo = null;
    target.ivRight = null;
    target.ivScanBgc = null;
    target.ivShadow = null;
    target.ivStationOpen = null;
    target.ivTickBgc = null;
    target.ivTipsLogo = null;
    target.iv_authentication = null;
    target.iv_citypass = null;
    target.iv_vip = null;
    target.layAllLines = null;
    target.layBoom = null;
    target.layChangePayType = null;
    target.layHelp = null;
    target.layNotice = null;
    target.layOpen = null;
    target.layScan = null;
    target.lyChooseTicketType = null;
    target.menuLayout = null;
    target.rlNear = null;
    target.scrollTextView = null;
    target.slidingTab = null;
    target.tickBanner = null;
    target.tvAuth = null;
    target.tvBuyTick = null;
    target.tvCardEnter = null;
    target.tvName = null;
    target.tvNewCity = null;
    target.tvNoticeHandle = null;
    target.tvNoticeTips = null;
    target.tvNoticeTitle = null;
    target.tvOneDayTips = null;
    target.tvOpenTip = null;
    target.tvPaySecondTitle = null;
    target.tvQrCodeTitle = null;
    target.tvSelectCardList = null;
    target.tvStName = null;
    target.vMore = null;
    target.flScanCode = null;
    target.viewPager = null;
    target.flSwitch = null;

    // Each listener is removed before its reference is dropped, so none of the views can still
    // forward clicks to the fragment.
    viewTvAuth.setOnClickListener(null);
    viewTvAuth = null;
    viewTvNoticeHandle.setOnClickListener(null);
    viewTvNoticeHandle = null;
    viewTvOpenTip.setOnClickListener(null);
    viewTvOpenTip = null;
    viewTvSelectCardList.setOnClickListener(null);
    viewTvSelectCardList = null;
    viewTvSelectStation.setOnClickListener(null);
    viewTvSelectStation = null;
    viewIvCityPass.setOnClickListener(null);
    viewIvCityPass = null;
    viewTvWebOrder.setOnClickListener(null);
    viewTvWebOrder = null;
    viewIvMore.setOnClickListener(null);
    viewIvMore = null;
    viewIvBusLine.setOnClickListener(null);
    viewIvBusLine = null;
    viewLoQrCodeActiveError.setOnClickListener(null);
    viewLoQrCodeActiveError = null;
    viewLoQrCodeNoBind.setOnClickListener(null);
    viewLoQrCodeNoBind = null;
    viewTvChangeQrCodeType.setOnClickListener(null);
    viewTvChangeQrCodeType = null;
    viewLayHelp.setOnClickListener(null);
    viewLayHelp = null;
    viewRlStName.setOnClickListener(null);
    viewRlStName = null;
  }
}
