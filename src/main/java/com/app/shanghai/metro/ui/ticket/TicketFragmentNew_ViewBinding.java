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

/**
 * Butter Knife binding for TicketFragmentNew. Each view with a click handler is also kept in a
 * private field so unbind can detach its listener. Views without a handler are only assigned to
 * the target.
 */
public class TicketFragmentNew_ViewBinding<T extends TicketFragmentNew> implements Unbinder {
  protected T target;

  /**
   * Listener holders. Each is non-null from the end of the constructor until unbind.
   */
  private View viewLayNotice;

  private View viewTvNoticeHandle;

  private View viewLayOpen;

  private View viewVMore;

  private View viewTvCardEnter;

  private View viewRlNear;

  private View viewTvNewCity;

  private View viewTvSelectCardList;

  private View viewFlSwitch;

  private View viewTvBuyTick;

  /**
   * Holders for views looked up by raw numeric id that have a click handler but no field on the
   * target.
   */
  private View view604963446;

  private View view604963759;

  private View view604963797;

  private View view604963861;

  private View view604963638;

  private View view604963203;

  private View view604963959;

  private View view604963969;

  @UiThread
  public TicketFragmentNew_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The same view is stored on the target and in a holder field, so unbind can later remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.lay_notice, "field 'layNotice' and method 'onClick'");
    target.layNotice = view;
    viewLayNotice = view;
    // DebouncingOnClickListener suppresses repeated rapid clicks, so one quick double tap does not
    // run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every handler routes to the single target.onClick, which must tell views apart by v's
        // id.
        target.onClick(v);
      }
    });
    // The generic ids tv_title and tv_tips are bound here; the field names tie them to the notice
    // area.
    target.tvNoticeTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvNoticeTitle'", TextView.class);
    target.tvNoticeTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvNoticeTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_notice_handle, "field 'tvNoticeHandle' and method 'onClick'");
    // castView checks the type after the lookup; a type mismatch throws with the quoted field
    // name.
    target.tvNoticeHandle = Utils.castView(view, R.id.tv_notice_handle, "field 'tvNoticeHandle'", TextView.class);
    viewTvNoticeHandle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layOpen, "field 'layOpen' and method 'onClick'");
    target.layOpen = view;
    viewLayOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // layHelp and layScan have no handler, so no holder field is kept and unbind only nulls them.
    target.layHelp = Utils.findRequiredView(source, R.id.layHelp, "field 'layHelp'");
    target.layScan = Utils.findRequiredView(source, R.id.layScan, "field 'layScan'");
    target.tvQrCodeTitle = Utils.findRequiredViewAsType(source, R.id.tv_qr_code_title, "field 'tvQrCodeTitle'", TextView.class);
    target.tvOpenTip = Utils.findRequiredViewAsType(source, R.id.tv_open_tip, "field 'tvOpenTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.v_more, "field 'vMore' and method 'onClick'");
    target.vMore = view;
    viewVMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_card_enter, "field 'tvCardEnter' and method 'onClick'");
    target.tvCardEnter = Utils.castView(view, R.id.tv_card_enter, "field 'tvCardEnter'", TextView.class);
    viewTvCardEnter = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.scrollTextView = Utils.findRequiredViewAsType(source, R.id.scrollTextView, "field 'scrollTextView'", ScrollTextView.class);
    target.layBoom = Utils.findRequiredView(source, R.id.layBoom, "field 'layBoom'");
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", RelativeLayout.class);
    target.flScanCode = Utils.findRequiredViewAsType(source, R.id.fl_scan_code, "field 'flScanCode'", FrameLayout.class);
    target.tickBanner = Utils.findRequiredViewAsType(source, R.id.tick_banner, "field 'tickBanner'", ConvenientBanner.class);
    target.lyChooseTicketType = Utils.findRequiredView(source, R.id.ly_choose_ticket_type, "field 'lyChooseTicketType'");
    target.ivStationOpen = Utils.findRequiredViewAsType(source, R.id.iv_station_open, "field 'ivStationOpen'", ImageView.class);
    target.ivLimit = Utils.findRequiredViewAsType(source, R.id.iv_limit, "field 'ivLimit'", ImageView.class);
    target.ivAlarm = Utils.findRequiredViewAsType(source, R.id.iv_alarm, "field 'ivAlarm'", ImageView.class);
    target.tvStName = Utils.findRequiredViewAsType(source, R.id.tv_st_name, "field 'tvStName'", TextView.class);
    target.layAllLines = Utils.findRequiredViewAsType(source, R.id.lay_all_lines, "field 'layAllLines'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_near, "field 'rlNear' and method 'onClick'");
    target.rlNear = Utils.castView(view, R.id.rl_near, "field 'rlNear'", RelativeLayout.class);
    viewRlNear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivShadow = Utils.findRequiredView(source, R.id.iv_shadow, "field 'ivShadow'");
    view = Utils.findRequiredView(source, R.id.tv_new_city, "field 'tvNewCity' and method 'onClick'");
    target.tvNewCity = Utils.castView(view, R.id.tv_new_city, "field 'tvNewCity'", TextView.class);
    viewTvNewCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvAuth = Utils.findRequiredViewAsType(source, R.id.tv_auth, "field 'tvAuth'", TextView.class);
    target.menuLayout = Utils.findRequiredView(source, R.id.fl_menu, "field 'menuLayout'");
    target.ivScanBgc = Utils.findRequiredViewAsType(source, R.id.iv_scan_bgc, "field 'ivScanBgc'", ImageView.class);
    target.ivTickBgc = Utils.findRequiredViewAsType(source, R.id.iv_ticket_bgc, "field 'ivTickBgc'", ImageView.class);
    target.iv_authentication = Utils.findRequiredViewAsType(source, R.id.iv_authentication, "field 'iv_authentication'", ImageView.class);
    target.iv_vip = Utils.findRequiredViewAsType(source, R.id.iv_vip, "field 'iv_vip'", ImageView.class);
    // The field name differs from the id (iv_desk), so renaming either side must keep this
    // mapping.
    target.iv_citypass = Utils.findRequiredViewAsType(source, R.id.iv_desk, "field 'iv_citypass'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_card_list, "field 'tvSelectCardList' and method 'onClick'");
    target.tvSelectCardList = Utils.castView(view, R.id.tv_select_card_list, "field 'tvSelectCardList'", TextView.class);
    viewTvSelectCardList = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // R.id.tl is bound to slidingTab; the field and id names differ.
    target.slidingTab = Utils.findRequiredViewAsType(source, R.id.tl, "field 'slidingTab'", SlidingTabLayout.class);
    // The layout must declare a WrapContentHeightViewPager here, not a plain ViewPager, or the
    // cast throws.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", WrapContentHeightViewPager.class);
    target.ivPayLogo = Utils.findRequiredViewAsType(source, R.id.iv_pay_card, "field 'ivPayLogo'", ImageView.class);
    target.tvPaySecondTitle = Utils.findRequiredViewAsType(source, R.id.tv_pay_card_name, "field 'tvPaySecondTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_switch, "field 'flSwitch' and method 'onClick'");
    target.flSwitch = Utils.castView(view, R.id.fl_switch, "field 'flSwitch'", FrameLayout.class);
    viewFlSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The field name differs from the id (iv_card_2).
    target.ivTipsLogo = Utils.findRequiredViewAsType(source, R.id.iv_card_2, "field 'ivTipsLogo'", ImageView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuyTick' and method 'onClick'");
    target.tvBuyTick = Utils.castView(view, R.id.tv_buy, "field 'tvBuyTick'", TextView.class);
    viewTvBuyTick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvOneDayTips = Utils.findRequiredViewAsType(source, R.id.tv_one_day_tips, "field 'tvOneDayTips'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivDefaultPayLogo = Utils.findRequiredViewAsType(source, R.id.iv_pay_logo, "field 'ivDefaultPayLogo'", ImageView.class);
    target.layChangePayType = Utils.findRequiredViewAsType(source, R.id.lay_change_pay_type, "field 'layChangePayType'", LinearLayout.class);
    // These raw ids are bound only for onClick, with no target field. Each must exist in the
    // inflated layout or findRequiredView throws.
    view = Utils.findRequiredView(source, 604963446, "method 'onClick'");
    view604963446 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 604963759, "method 'onClick'");
    view604963759 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 604963797, "method 'onClick'");
    view604963797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 604963861, "method 'onClick'");
    view604963861 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 604963638, "method 'onClick'");
    view604963638 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 604963203, "method 'onClick'");
    view604963203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 604963959, "method 'onClick'");
    view604963959 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, 604963969, "method 'onClick'");
    view604963969 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Target fields are cleared first so the fragment holds no views once its layout is gone.
    target.layNotice = null;
    target.tvNoticeTitle = null;
    target.tvNoticeTips = null;
    target.tvNoticeHandle = null;
    target.layOpen = null;
    target.layHelp = null;
    target.layScan = null;
    target.tvQrCodeTitle = null;
    target.tvOpenTip = null;
    target.vMore = null;
    target.tvCardEnter = null;
    target.scrollTextView = null;
    target.layBoom = null;
    target.contentLayout = null;
    target.flScanCode = null;
    target.tickBanner = null;
    target.lyChooseTicketType = null;
    target.ivStationOpen = null;
    target.ivLimit = null;
    target.ivAlarm = null;
    target.tvStName = null;
    target.layAllLines = null;
    target.rlNear = null;
    target.ivShadow = null;
    target.tvNewCity = null;
    target.tvAuth = null;
    target.menuLayout = null;
    target.ivScanBgc = null;
    target.ivTickBgc = null;
    target.iv_authentication = null;
    target.iv_vip = null;
    target.iv_citypass = null;
    target.tvSelectCardList = null;
    target.slidingTab = null;
    target.viewPager = null;
    target.ivPayLogo = null;
    target.tvPaySecondTitle = null;
    target.flSwitch = null;
    target.ivTipsLogo = null;
    target.ivRight = null;
    target.tvBuyTick = null;
    target.tvOneDayTips = null;
    target.tvName = null;
    target.ivDefaultPayLogo = null;
    target.layChangePayType = null;

    // Each listener is removed before its holder is nulled. The listeners capture target, so
    // leaving them on the views would keep the fragment reachable.
    viewLayNotice.setOnClickListener(null);
    viewLayNotice = null;
    viewTvNoticeHandle.setOnClickListener(null);
    viewTvNoticeHandle = null;
    viewLayOpen.setOnClickListener(null);
    viewLayOpen = null;
    viewVMore.setOnClickListener(null);
    viewVMore = null;
    viewTvCardEnter.setOnClickListener(null);
    viewTvCardEnter = null;
    viewRlNear.setOnClickListener(null);
    viewRlNear = null;
    viewTvNewCity.setOnClickListener(null);
    viewTvNewCity = null;
    viewTvSelectCardList.setOnClickListener(null);
    viewTvSelectCardList = null;
    viewFlSwitch.setOnClickListener(null);
    viewFlSwitch = null;
    viewTvBuyTick.setOnClickListener(null);
    viewTvBuyTick = null;
    view604963446.setOnClickListener(null);
    view604963446 = null;
    view604963759.setOnClickListener(null);
    view604963759 = null;
    view604963797.setOnClickListener(null);
    view604963797 = null;
    view604963861.setOnClickListener(null);
    view604963861 = null;
    view604963638.setOnClickListener(null);
    view604963638 = null;
    view604963203.setOnClickListener(null);
    view604963203 = null;
    view604963959.setOnClickListener(null);
    view604963959 = null;
    view604963969.setOnClickListener(null);
    view604963969 = null;

    // Cleared last so a repeated unbind hits the check above.
    this.target = null;
  }
}
