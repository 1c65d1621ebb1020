/*
 * Binds the Wenzhou ticket fragment's views. The constructor looks up each required view in source
 * by id, casts it and stores it on the target's fields. It also routes six clickable views to the
 * target's onClick through debouncing listeners, and keeps those six views so unbind can detach
 * them later. unbind nulls every field, removes every listener and drops the target. A second
 * unbind throws IllegalStateException. The constructor is marked @UiThread and needs a source that
 * already holds every id.
 */
package com.app.shanghai.metro.ui.ticket.thirdcity.wenzhou;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.shanghai.library.widget.ScrollTextView;
import com.app.shanghai.metro.R;
import com.bigkoo.convenientbanner.ConvenientBanner;

public class WenZhouTicketFragment_ViewBinding<T extends WenZhouTicketFragment> implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * These six references exist only so unbind can remove their listeners.
   */
  private View viewVTravelRecord;

  private View viewVHelp;

  private View viewVHideWzNotice;

  private View viewVNotice;

  private View viewVSwitchCity3;

  private View viewImgRefresh;

  @UiThread
  public WenZhouTicketFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type. The string names the field in that
    // error.
    target.scrollTextView = Utils.findRequiredViewAsType(source, R.id.scrollTextView, "field 'scrollTextView'", ScrollTextView.class);
    target.tickBanner = Utils.findRequiredViewAsType(source, R.id.tickBanner, "field 'tickBanner'", ConvenientBanner.class);
    target.imgScanCode = Utils.findRequiredViewAsType(source, R.id.imgScanCode, "field 'imgScanCode'", ImageView.class);
    target.tvQrCodeTitle = Utils.findRequiredViewAsType(source, R.id.tvQrCodeTitle, "field 'tvQrCodeTitle'", TextView.class);
    target.tvQrCodeTip = Utils.findRequiredViewAsType(source, R.id.tvQrCodeTip, "field 'tvQrCodeTip'", TextView.class);
    target.tvEnQrCodeTitle = Utils.findRequiredViewAsType(source, R.id.tvEnQrCodeTitle, "field 'tvEnQrCodeTitle'", TextView.class);
    target.ivSj = Utils.findRequiredViewAsType(source, R.id.ivSj, "field 'ivSj'", ImageView.class);
    // Stored as a plain View, so no cast is checked.
    target.layScan = Utils.findRequiredView(source, R.id.layScan, "field 'layScan'");
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", RelativeLayout.class);
    target.vMore = Utils.findRequiredView(source, R.id.vMore, "field 'vMore'");
    target.tvNoticeTitle = Utils.findRequiredViewAsType(source, R.id.tvNoticeTitle, "field 'tvNoticeTitle'", TextView.class);
    target.tvNoticeTips = Utils.findRequiredViewAsType(source, R.id.tvNoticeTips, "field 'tvNoticeTips'", TextView.class);
    target.tvNoticeHandle = Utils.findRequiredViewAsType(source, R.id.tvNoticeHandle, "field 'tvNoticeHandle'", TextView.class);
    target.layHelp = Utils.findRequiredView(source, R.id.layHelp, "field 'layHelp'");
    target.layNotice = Utils.findRequiredView(source, R.id.layNotice, "field 'layNotice'");
    target.tvOpenTip = Utils.findRequiredViewAsType(source, R.id.tvOpenTip, "field 'tvOpenTip'", TextView.class);
    target.tvNewCity = Utils.findRequiredViewAsType(source, R.id.tvNewCity, "field 'tvNewCity'", TextView.class);
    target.lyChooseTicketType = Utils.findRequiredView(source, R.id.lyChooseTicketType, "field 'lyChooseTicketType'");
    target.ivAdvert = Utils.findRequiredViewAsType(source, R.id.ivAdvert, "field 'ivAdvert'", ImageView.class);
    target.layTravelReord = Utils.findRequiredViewAsType(source, R.id.layTravelReord, "field 'layTravelReord'", LinearLayout.class);
    // If this id is missing, the error names the method 'onClick' the view is bound to.
    view = Utils.findRequiredView(source, R.id.vTravelRecord, "method 'onClick'");
    viewVTravelRecord = view;
    // The debouncing listener ignores further clicks until its posted reset runs, so a fast double
    // tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six views call the same target.onClick, with the clicked view as its argument.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vHelp, "method 'onClick'");
    viewVHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vHideWzNotice, "method 'onClick'");
    viewVHideWzNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vNotice, "method 'onClick'");
    viewVNotice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vSwitchCity3, "method 'onClick'");
    viewVSwitchCity3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgRefresh, "method 'onClick'");
    viewImgRefresh = view;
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
    // Guards against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls the view fields so the fragment keeps no references to the destroyed layout.
    target.scrollTextView = null;
    target.tickBanner = null;
    target.imgScanCode = null;
    target.tvQrCodeTitle = null;
    target.tvQrCodeTip = null;
    target.tvEnQrCodeTitle = null;
    target.ivSj = null;
    target.layScan = null;
    target.contentLayout = null;
    target.vMore = null;
    target.tvNoticeTitle = null;
    target.tvNoticeTips = null;
    target.tvNoticeHandle = null;
    target.layHelp = null;
    target.layNotice = null;
    target.tvOpenTip = null;
    target.tvNewCity = null;
    target.lyChooseTicketType = null;
    target.ivAdvert = null;
    target.layTravelReord = null;

    // The listener is removed before the reference is dropped. Otherwise the view would keep
    // calling into the fragment.
    viewVTravelRecord.setOnClickListener(null);
    viewVTravelRecord = null;
    viewVHelp.setOnClickListener(null);
    viewVHelp = null;
    viewVHideWzNotice.setOnClickListener(null);
    viewVHideWzNotice = null;
    viewVNotice.setOnClickListener(null);
    viewVNotice = null;
    viewVSwitchCity3.setOnClickListener(null);
    viewVSwitchCity3 = null;
    viewImgRefresh.setOnClickListener(null);
    viewImgRefresh = null;

    // Marks this binding as unbound.
    this.target = null;
  }
}
