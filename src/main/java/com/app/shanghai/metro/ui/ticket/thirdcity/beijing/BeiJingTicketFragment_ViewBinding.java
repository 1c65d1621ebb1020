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

import com.app.shanghai.library.widget.ScrollTextView;
import com.app.shanghai.metro.R;
import com.bigkoo.convenientbanner.ConvenientBanner;

/**
 * Binds the fragment's views and click handlers. Each click-bound view is kept in its own field so
 * unbind can detach its listener.
 */
public class BeiJingTicketFragment_ViewBinding<T extends BeiJingTicketFragment> implements Unbinder {
    protected T target;

    private View viewImgScanCode;

    private View viewMore;

    private View viewNewCity;

    private View viewClose;

    private View viewGetTicketType;

    private View viewChooseTicketType;

    private View viewChoosePayCode;

    private View viewPayEntry;

    private View viewNearStation;

    @UiThread
    public BeiJingTicketFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not found under source, so every id bound here must
        // exist in the inflated layout. The string names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.imgScanCode, "field 'imgScanCode' and method 'onClick'");
        target.imgScanCode = Utils.castView(view, R.id.imgScanCode, "field 'imgScanCode'", ImageView.class);
        viewImgScanCode = view;
        // Every click listener forwards to the single target.onClick, so that handler has to tell
        // views apart by id. DebouncingOnClickListener suppresses rapid repeated clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.layScan = Utils.findRequiredView(source, R.id.layScan, "field 'layScan'");
        target.layNotice = Utils.findRequiredView(source, R.id.layNotice, "field 'layNotice'");
        target.tvQrCodeTitle = Utils.findRequiredViewAsType(source, R.id.tvQrCodeTitle, "field 'tvQrCodeTitle'", TextView.class);
        target.lyChooseTicketType = Utils.findRequiredView(source, R.id.lyChooseTicketType, "field 'lyChooseTicketType'");
        target.ivSj = Utils.findRequiredViewAsType(source, R.id.ivSj, "field 'ivSj'", ImageView.class);
        target.tvQrCodeTip = Utils.findRequiredViewAsType(source, R.id.tvQrCodeTip, "field 'tvQrCodeTip'", TextView.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", RelativeLayout.class);
        target.scrollTextView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollTextView'", ScrollTextView.class);
        target.tickBanner = Utils.findRequiredViewAsType(source, R.id.tickBanner, "field 'tickBanner'", ConvenientBanner.class);
        view = Utils.findRequiredView(source, R.id.more, "field 'vMore' and method 'onClick'");
        target.vMore = view;
        viewMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvNewCity, "field 'tvNewCity' and method 'onClick'");
        target.tvNewCity = Utils.castView(view, R.id.tvNewCity, "field 'tvNewCity'", TextView.class);
        viewNewCity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvNoticeTitle = Utils.findRequiredViewAsType(source, R.id.tvNoticeTitle, "field 'tvNoticeTitle'", TextView.class);
        target.tvNoticeTips = Utils.findRequiredViewAsType(source, R.id.tvNoticeTips, "field 'tvNoticeTips'", TextView.class);
        target.tvNoticeHandle = Utils.findRequiredViewAsType(source, R.id.tvNoticeHandle, "field 'tvNoticeHandle'", TextView.class);
        target.tvOneDayTips = Utils.findRequiredViewAsType(source, R.id.tvOneDayTips, "field 'tvOneDayTips'", TextView.class);
        target.ivPayLogo = Utils.findRequiredViewAsType(source, R.id.ivPayLogo, "field 'ivPayLogo'", ImageView.class);
        target.tvPayTitle = Utils.findRequiredViewAsType(source, R.id.tvPayTitle, "field 'tvPayTitle'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.ivRight, "field 'ivRight'", ImageView.class);
        target.rlNear = Utils.findRequiredViewAsType(source, R.id.rl_near, "field 'rlNear'", RelativeLayout.class);
        target.flScanCode = Utils.findRequiredViewAsType(source, R.id.flScanCode, "field 'flScanCode'", FrameLayout.class);
        // Bound only for the click. The fragment keeps no field for this view.
        view = Utils.findRequiredView(source, R.id.ivClose, "method 'onClick'");
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.getTicketType, "method 'onClick'");
        viewGetTicketType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnChooseTicketType, "method 'onClick'");
        viewChooseTicketType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layChoosePayCode, "method 'onClick'");
        viewChoosePayCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The id is a raw integer, not an R.id constant. It must still resolve to a view under
        // source, or binding throws.
        view = Utils.findRequiredView(source, 604963973, "method 'onClick'");
        viewPayEntry = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.imgNearStation, "method 'onClick'");
        viewNearStation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * Subclasses that override unbind must call this implementation.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails here rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // After this block the fragment holds no references to the bound views.
        target.imgScanCode = null;
        target.layScan = null;
        target.layNotice = null;
        target.tvQrCodeTitle = null;
        target.lyChooseTicketType = null;
        target.ivSj = null;
        target.tvQrCodeTip = null;
        target.contentLayout = null;
        target.scrollTextView = null;
        target.tickBanner = null;
        target.vMore = null;
        target.tvNewCity = null;
        target.tvNoticeTitle = null;
        target.tvNoticeTips = null;
        target.tvNoticeHandle = null;
        target.tvOneDayTips = null;
        target.ivPayLogo = null;
        target.tvPayTitle = null;
        target.ivRight = null;
        target.rlNear = null;
        target.flScanCode = null;

        // Listeners are removed before the references are dropped, because each anonymous listener
        // holds target.
        viewImgScanCode.setOnClickListener(null);
        viewImgScanCode = null;
        viewMore.setOnClickListener(null);
        viewMore = null;
        viewNewCity.setOnClickListener(null);
        viewNewCity = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewGetTicketType.setOnClickListener(null);
        viewGetTicketType = null;
        viewChooseTicketType.setOnClickListener(null);
        viewChooseTicketType = null;
        viewChoosePayCode.setOnClickListener(null);
        viewChoosePayCode = null;
        viewPayEntry.setOnClickListener(null);
        viewPayEntry = null;
        viewNearStation.setOnClickListener(null);
        viewNearStation = null;

        // Cleared last, since a null target is what marks the binding as already cleared.
        this.target = null;
    }
}
