/*
 * Uses ButterKnife to bind the Beijing ticket fragment's view fields from an inflated layout and
 * to route six clickable views to the fragment's single onClick. The constructor looks up each
 * view by id, type-checks it, assigns it to the target and attaches a debouncing listener where a
 * click handler is needed. Those clicked views are also kept in private fields so unbind can
 * detach their listeners. unbind then clears every field and the target. Call the constructor once
 * per inflated layout and unbind once, because a second unbind throws.
 */
package com.app.shanghai.metro.ui.ticket.thirdcity.beijing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.shanghai.library.R;
import com.app.shanghai.library.widget.ScrollTextView;
import com.bigkoo.convenientbanner.ConvenientBanner;

public class BeiJingTicketFragment_ViewBinding<T extends BeiJingTicketFragment> implements Unbinder {
    /**
     * The bound fragment; unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    protected T target;

    /**
     * This field and the five click-view fields below exist only so unbind can remove listeners.
     * Three of them back views that have no field on the fragment.
     */
    private View viewActionRightImg;

    private View viewTvNoticeHandle;

    private View viewBtnCity;

    private View viewIvSwitchActivitySztQr;

    private View viewIvSwitchActivitySztPlan;

    private View viewTickNextBanner;

    @UiThread
    public BeiJingTicketFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Ids come from the library module's R class, so these resources must exist in the layout
        // that source was inflated from.
        target.ivSj = Utils.findRequiredViewAsType(source, R.id.iv_sj, "field 'ivSj'", ImageView.class);
        target.tvQrCodeTip = Utils.findRequiredViewAsType(source, R.id.tv_qr_code_tip, "field 'tvQrCodeTip'", TextView.class);
        target.tvQrCodeTitle = Utils.findRequiredViewAsType(source, R.id.tv_qr_code_title, "field 'tvQrCodeTitle'", TextView.class);
        target.imgScanCode = Utils.findRequiredViewAsType(source, R.id.img_scan_code, "field 'imgScanCode'", ImageView.class);
        // Assigned as a plain View with no type check, so any view type with this id is accepted.
        target.layScan = Utils.findRequiredView(source, R.id.lv_scan, "field 'layScan'");
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", RelativeLayout.class);
        target.layNotice = Utils.findRequiredView(source, R.id.ticket_notice, "field 'layNotice'");
        target.tvNoticeTitle = Utils.findRequiredViewAsType(source, R.id.tvNoticeTitle, "field 'tvNoticeTitle'", TextView.class);
        target.tvNoticeTips = Utils.findRequiredViewAsType(source, R.id.tvNoticeTips, "field 'tvNoticeTips'", TextView.class);
        // The required view is found, cast to TextView with a type check, kept for unbind, and
        // then given the shared click handler.
        view = Utils.findRequiredView(source, R.id.tvNoticeHandle, "field 'tvNoticeHandle' and method 'onClick'");
        target.tvNoticeHandle = Utils.castView(view, R.id.tvNoticeHandle, "field 'tvNoticeHandle'", TextView.class);
        viewTvNoticeHandle = view;
        // ButterKnife's debouncing listener drops a click that arrives while an earlier one is
        // still pending, so double taps reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All six click sources call the same target.onClick, which has to tell them apart
                // by the clicked view.
                target.onClick(p0);
            }
        });
        // The view with id btn_city is bound to the field tvNewCity, so the field name and the id
        // differ.
        view = Utils.findRequiredView(source, R.id.btn_city, "field 'tvNewCity' and method 'onClick'");
        target.tvNewCity = Utils.castView(view, R.id.btn_city, "field 'tvNewCity'", TextView.class);
        viewBtnCity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.lyChooseTicketType = Utils.findRequiredView(source, R.id.lyChooseTicketType, "field 'lyChooseTicketType'");
        target.flScanCode = Utils.findRequiredViewAsType(source, R.id.flScanCode, "field 'flScanCode'", FrameLayout.class);
        // The toolbar's right image is both stored as ivRight and wired to onClick.
        view = Utils.findRequiredView(source, R.id.action_right_img, "field 'ivRight' and method 'onClick'");
        target.ivRight = Utils.castView(view, R.id.action_right_img, "field 'ivRight'", ImageView.class);
        viewActionRightImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.vMore = Utils.findRequiredView(source, R.id.view_more, "field 'vMore'");
        target.tvOneDayTips = Utils.findRequiredViewAsType(source, R.id.tvOneDayTips, "field 'tvOneDayTips'", TextView.class);
        target.tvPayTitle = Utils.findRequiredViewAsType(source, R.id.tvPayTitle, "field 'tvPayTitle'", TextView.class);
        target.ivPayLogo = Utils.findRequiredViewAsType(source, R.id.ivPayLogo, "field 'ivPayLogo'", ImageView.class);
        target.rlNear = Utils.findRequiredViewAsType(source, R.id.rlNear, "field 'rlNear'", RelativeLayout.class);
        target.tickBanner = Utils.findRequiredViewAsType(source, R.id.tickBanner, "field 'tickBanner'", ConvenientBanner.class);
        target.scrollTextView = Utils.findRequiredViewAsType(source, R.id.stv, "field 'scrollTextView'", ScrollTextView.class);
        // Bound for its click only. The fragment gets no field for this view.
        view = Utils.findRequiredView(source, R.id.ivSwitchActivitySztQr, "method 'onClick'");
        viewIvSwitchActivitySztQr = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivSwitchActivitySztPlan, "method 'onClick'");
        viewIvSwitchActivitySztPlan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tickNextBanner, "method 'onClick'");
        viewTickNextBanner = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Read into a local so the null check and the clearing below use the same reference.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the fragment's view references lets the views be freed while the fragment
        // object itself stays alive.
        target.ivSj = null;
        target.tvQrCodeTip = null;
        target.tvQrCodeTitle = null;
        target.imgScanCode = null;
        target.layScan = null;
        target.contentLayout = null;
        target.layNotice = null;
        target.tvNoticeTitle = null;
        target.tvNoticeTips = null;
        target.tvNoticeHandle = null;
        target.tvNewCity = null;
        target.lyChooseTicketType = null;
        target.flScanCode = null;
        target.ivRight = null;
        target.vMore = null;
        target.tvOneDayTips = null;
        target.tvPayTitle = null;
        target.ivPayLogo = null;
        target.rlNear = null;
        target.tickBanner = null;
        target.scrollTextView = null;

        // Listeners are removed before the references are dropped, so a detached view can no
        // longer call into the fragment.
        viewActionRightImg.setOnClickListener(null);
        viewActionRightImg = null;
        viewTvNoticeHandle.setOnClickListener(null);
        viewTvNoticeHandle = null;
        viewBtnCity.setOnClickListener(null);
        viewBtnCity = null;
        viewIvSwitchActivitySztQr.setOnClickListener(null);
        viewIvSwitchActivitySztQr = null;
        viewIvSwitchActivitySztPlan.setOnClickListener(null);
        viewIvSwitchActivitySztPlan = null;
        viewTickNextBanner.setOnClickListener(null);
        viewTickNextBanner = null;

        // Marks the bindings as cleared for the check at the top of this method.
        this.target = null;
    }
}
