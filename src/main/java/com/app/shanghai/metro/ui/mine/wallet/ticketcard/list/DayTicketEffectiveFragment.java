/*
 * Shows a card's day tickets in two lists, activated and not yet activated, with buttons that open
 * the purchase screen. Each visibility change asks the presenter for records with effective set to
 * true, and the presenter answers through showRecords, which replaces both lists and switches the
 * tip, count and empty views. A tap on the right action of a not-activated row asks for
 * confirmation and then calls presenter.activateTicket. On an activated row, the same action
 * stores that ticket through AppUserInfoUitl and opens MainActivity on tab 2, and a content tap
 * opens the detail screen. initInjector has to run before setPresenter, and initData reads back
 * what newInstance stored in the arguments.
 */
package com.app.shanghai.metro.ui.mine.wallet.ticketcard.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.shanghai.library.guide.ScreenUtil;
import com.app.shanghai.library.util.DateUtil2;
import com.app.shanghai.library.util.DensityUtil;
import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseFragment;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.checker.ActivityChecker;
import com.app.shanghai.metro.di.component.FragmentComponent;
import com.app.shanghai.metro.output.DayTicketRecordListRsp;
import com.app.shanghai.metro.output.DayTicketRecordModel;
import com.app.shanghai.metro.ui.main.MainActivity;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.app.shanghai.metro.utils.StringUtils;
import com.app.shanghai.metro.widget.MessageDialog;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

public class DayTicketEffectiveFragment extends BaseFragment implements DayTicketListContract.DayTicketListView {

    /**
     * Filled by DayTicketEffectiveFragment_ViewBinding from the inflated layout; they stay null
     * before binding and after unbind.
     */
    @BindView(R.id.recy_can_use) RecyclerView recyCanUse;
    @BindView(R.id.recy_no_active) RecyclerView recyNoActive;
    @BindView(R.id.lay_empty) LinearLayout layEmpty;
    @BindView(R.id.lay_can_use) LinearLayout layCanUse;
    @BindView(R.id.tv_active_tips) TextView tvActiveTips;
    @BindView(R.id.tv_can_use_tips) TextView tvCanUseTips;
    @BindView(R.id.tv_buy) TextView tvBuy;
    @BindView(R.id.tv_buy2) TextView tvBuy2;
    @BindView(R.id.tv_count) TextView tvCount;

    /**
     * Injected in initInjector, so it stays null until that has run; setPresenter depends on
     * it being set.
     */
    DayTicketListPresenter presenter;

    /**
     * canUseAdapter holds rsp.acticed (activated tickets) and noActiveAdapter holds
     * rsp.suspending; both use the same row layout.
     */
    private BaseQuickAdapter<DayTicketRecordModel, BaseViewHolder> canUseAdapter;
    private BaseQuickAdapter<DayTicketRecordModel, BaseViewHolder> noActiveAdapter;
    /**
     * Never changed in this class, so every load and activation request sends page 1.
     */
    private int pageNo = 1;

    /**
     * Passed to the presenter and to the purchase screen, and written into each item's code before
     * the detail screen opens.
     */
    private String cardCode;
    private String cardId;
    /**
     * Buy buttons are shown only when this is true and the response status is true as well.
     */
    private boolean showBuyButtons;

    @Override
    public void initInjector() {
        FragmentComponent fragmentComponent = getComponent(FragmentComponent.class);
        fragmentComponent.inject(this);
    }

    @Override
    public int getContentLayout() {
        return R.layout.fragment_day_ticket_effective;
    }

    @Override
    public BasePresenter setPresenter() {
        presenter.attachView(this);
        return presenter;
    }

    /**
     * Values go into fields and the arguments bundle, so a re-created instance reads them back
     * in initData.
     */
    public static DayTicketEffectiveFragment newInstance(String cardCode, String cardId, boolean showBuyButtons){
        DayTicketEffectiveFragment fragment = new DayTicketEffectiveFragment();
        fragment.cardCode = cardCode;
        fragment.cardId = cardId;
        fragment.showBuyButtons = showBuyButtons;
        Bundle args = new Bundle();
        args.putString("cardCode", cardCode);
        args.putString("cardId", cardId);
        args.putBoolean("showBuyButtons", showBuyButtons);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData(Bundle bundle) {
        if (bundle != null) {
            cardCode = bundle.getString("cardCode");
            cardId = bundle.getString("cardId");
            showBuyButtons = bundle.getBoolean("showBuyButtons");
        }
    }

    @Override
    public void initView(View inflate) {
        canUseAdapter = new BaseQuickAdapter<DayTicketRecordModel, BaseViewHolder>(R.layout.item_day_ticket_can_use) {

            @Override
            protected void convert(BaseViewHolder helper, DayTicketRecordModel item) {
                ImageView ivCover = helper.getView(R.id.iv_cover);
                LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) ivCover.getLayoutParams();
                // The cover spans the screen width minus dip2px(40), and its height is that width
                // divided by 2.68 plus dip2px(10); with a 1080 px screen, dip2px(40)=120 and
                // dip2px(10)=30, the width is 960 and the height is (int)(960/2.68)=358, plus 30,
                // giving 388.
                lps.height = (int)((ScreenUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 40.0F)) / 2.68) + DensityUtil.dip2px(mContext, 10.0F);
                lps.width = ScreenUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 40.0F);
                ivCover.setLayoutParams(lps);
                Glide.with(mContext).load(item.imgUrl).placeholder(R.drawable.bg_no_icon)
                        .into(ivCover);
                // Activated rows show validityTimeEnd inside dt_12; both lay_content and lay_right
                // are registered so the child-click listener receives them.
                helper.setText(R.id.card_name, item.cardName)
                        .setText(R.id.tv_card_code, item.accountToken)
                        .setText(R.id.to_be_settle, String.format(getString(R.string.dt_12), DateUtil2.format(item.validityTimeEnd, "yyyy-MM-dd HH:mm:ss")))
                        .setText(R.id.tv_stop, getString(R.string.dt_05))
                        .setText(R.id.tv_transfer, getString(R.string.menu_01))
                        .addOnClickListener(R.id.lay_content)
                        .addOnClickListener(R.id.lay_right);
            }
        };

        noActiveAdapter = new BaseQuickAdapter<DayTicketRecordModel, BaseViewHolder>(R.layout.item_day_ticket_can_use) {

            @Override
            protected void convert(BaseViewHolder helper, DayTicketRecordModel item) {
                ImageView ivCover = helper.getView(R.id.iv_cover);
                LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) ivCover.getLayoutParams();
                lps.height = (int)((ScreenUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 40.0F)) / 2.68) + DensityUtil.dip2px(mContext, 10.0F);
                lps.width = ScreenUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 40.0F);
                ivCover.setLayoutParams(lps);
                Glide.with(mContext).load(item.imgUrl).placeholder(R.drawable.bg_no_icon)
                        .into(ivCover);
                helper.setText(R.id.card_name, item.cardName)
                        .setText(R.id.tv_card_code, item.accountToken)
                        .setText(R.id.to_be_settle, String.format(getString(R.string.dt_09), DateUtil2.format(item.createTime, "yyyy-MM-dd HH:mm:ss")))
                        .setText(R.id.tv_stop, getString(R.string.dt_14))
                        .setText(R.id.tv_transfer, getString(R.string.dt_04))
                        .addOnClickListener(R.id.lay_right)
                        .addOnClickListener(R.id.lay_content);
            }
        };
        noActiveAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read from the adapter's current data, so it reflects the last
                // setNewData from showRecords.
                DayTicketRecordModel item = (DayTicketRecordModel) adapter.getData().get(position);
                switch(view.getId()){
                    case R.id.lay_right:
                        // Activation is refused while any activated ticket is listed; the dialog
                        // shows dt_16 with no listener.
                        if(canUseAdapter.getData().size() > 0){
                            MessageDialog dialog = new MessageDialog(activity, getString(R.string.dt_20), getString(R.string.dt_16), false, null);
                            dialog.show();
                            return;
                        }
                        if(checkNetwork()) {
                            // dt_18 is used when presenter.hasActiveQrCode() is false, otherwise
                            // dt_10. The first argument is cardName, or dt_3 for cardType "01" and
                            // dt_2 for other types when the name is empty, and the second is "24"
                            // for cardType "01", otherwise "72".
                            String tip = !presenter.hasActiveQrCode()?
                                    String.format(getString(R.string.dt_18),
                                            StringUtils.isEmpty(item.cardName)?(StringUtils.equals(item.cardType, "01")?getString(R.string.dt_3):getString(R.string.dt_2)):item.cardName,
                                            StringUtils.equals(item.cardType, "01")?"24":"72"):
                                    String.format(getString(R.string.dt_10),
                                            StringUtils.isEmpty(item.cardName)?(StringUtils.equals(item.cardType, "01")?getString(R.string.dt_3):getString(R.string.dt_2)):item.cardName,
                                            StringUtils.equals(item.cardType, "01")?"24":"72");
                            MessageDialog dialog = new MessageDialog(activity, getString(R.string.dt_20), tip, true, new MessageDialog.OnSelectListener() {
                                @Override
                                public void OnSureClick() {
                                    // Activation runs only after the user confirms, with effective
                                    // true and the current pageNo, which is 1.
                                    presenter.activateTicket(item, cardCode, pageNo, true);
                                }
                            });
                            dialog.showDialog().setCancelValue(getString(R.string.dt_07)).setSureValue(getString(R.string.dt_15));
                        }
                        break;
                    case R.id.lay_content:
                        // useSize carries the number of activated tickets into the detail screen,
                        // together with the card code.
                        item.useSize = canUseAdapter.getData().size();
                        item.code = cardCode;
                        Navigator.showDayTicketDetail(activity, item);
                        break;
                }
            }
        });

        canUseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                DayTicketRecordModel item = (DayTicketRecordModel) baseQuickAdapter.getData().get(i);
                item.code = cardCode;
                switch(view.getId()){
                    case R.id.lay_content:
                        Navigator.showDayTicketDetail(activity, item);
                        break;
                    case R.id.lay_right:
                        // The switch is blocked unless the current QR index is 98 or 99, or
                        // tickAllIsComplete() returns true; the dialog text and button label are
                        // fixed literals.
                        if(AppUserInfoUitl.getInstance().getCurrentQrCodeIndex() != 98 && AppUserInfoUitl.getInstance().getCurrentQrCodeIndex() != 99 &&
                                !AppUserInfoUitl.getInstance().tickAllIsComplete()){
                            new MessageDialog(activity, activity.getString(R.string.dt_20), "您正使用单人票/同行票乘车，请出站后再切换其他扣款方式。", false, null)
                                    .showDialog().setSureValue("好的");
                            return;
                        }
                        // A card code of "01" stores the token under index 98 and "03" under 99;
                        // any other code stores nothing but still resets the QR page and opens the
                        // main screen.
                        if(StringUtils.equals(item.code, "01")){
                            AppUserInfoUitl.getInstance().saveDayTickQrCode(98, item.accountToken);
                        }else if(StringUtils.equals(item.code, "03")){
                            AppUserInfoUitl.getInstance().saveDayTickQrCode(99, item.accountToken);
                        }
                        // Page 0 is saved before MainActivity starts, so the QR page shown on tab
                        // 2 starts from the first page.
                        AppUserInfoUitl.getInstance().saveCurrentQrPage(0);

                        Intent intent = new Intent(activity, MainActivity.class);
                        intent.putExtra("tabIndex", 2);
                        startActivity(intent);
                        break;
                }
            }
        });
        recyCanUse.setAdapter(canUseAdapter);
        recyNoActive.setAdapter(noActiveAdapter);
        // Each list gets its own vertical LinearLayoutManager; the adapter and layout manager can
        // be set in either order.
        recyCanUse.setLayoutManager(new LinearLayoutManager(activity));
        recyNoActive.setLayoutManager(new LinearLayoutManager(activity));
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        // The reload runs on every change, whether the fragment becomes shown or hidden, and it
        // always asks for effective records.
        presenter.loadRecords(cardCode, pageNo, true);
    }

    @OnClick({R.id.tv_buy, R.id.tv_buy2})
    void onClick(View v){
        switch(v.getId()){
            case R.id.tv_buy:
            case R.id.tv_buy2:
                Navigator.showDayTicketPurchase(activity, cardCode, cardId);
                break;
        }
    }

    @Override
    public void onError(String message) {
        showMsg(message);
    }

    @Override
    public void showRecords(DayTicketRecordListRsp rsp) {
        // A false rsp.status hides both buy buttons whatever showBuyButtons says.
        if(rsp.status){
            if(!showBuyButtons) {
                tvBuy2.setVisibility(View.GONE);
                tvBuy.setVisibility(View.GONE);
            }else{
                tvBuy.setVisibility(View.VISIBLE);
                tvBuy2.setVisibility(View.VISIBLE);
            }
        }else{
            tvBuy.setVisibility(View.GONE);
            tvBuy2.setVisibility(View.GONE);
        }
        // setNewData replaces the list instead of appending, so repeated reloads never duplicate
        // rows; an empty response installs a fresh empty list and shows the tip text.
        if(rsp.suspending.size() > 0) {
            noActiveAdapter.setNewData(rsp.suspending);
            layCanUse.setVisibility(View.VISIBLE);
            tvActiveTips.setVisibility(View.GONE);
        }else{
            tvActiveTips.setVisibility(View.VISIBLE);
            noActiveAdapter.setNewData(new ArrayList<>());
        }
        // The count shows the size of the not-activated list, "0" when it is empty.
        tvCount.setText(rsp.suspending.size() + "");

        if(rsp.acticed.size() > 0) {
            canUseAdapter.setNewData(rsp.acticed);
            layCanUse.setVisibility(View.VISIBLE);
            tvCanUseTips.setVisibility(View.GONE);
        }else{
            tvCanUseTips.setVisibility(View.VISIBLE);
            canUseAdapter.setNewData(new ArrayList<>());
        }
        // Checked after both adapters are updated, so the empty layout appears only when neither
        // list has a row.
        if(noActiveAdapter.getData().size() == 0 && canUseAdapter.getData().size() == 0){
            layEmpty.setVisibility(View.VISIBLE);
        }else{
            layEmpty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void showTipDialog() {
        new MessageDialog(activity, getString(R.string.dt_20), getString(R.string.dt_16), false, null).showDialog()
                .setSureValue(getString(R.string.check_exit_02));
    }

    @Override
    public void onRefundSuccess() {

    }

    /**
     * Activation refused with "3515": another day ticket is in use.
     */
    @Override
    public void showNoAccount() {
        showTipDialog();
    }

    // Shows a tip dialog and returns false when the action is not allowed
    public boolean checkNetwork() {
        // The only condition tested is ActivityChecker.isBlocked(activity); when it passes, the
        // method returns true before any dialog is built.
        String tip = "";
        if(ActivityChecker.isBlocked(activity)){
            tip = getString(R.string.dt_17);
        }else{
            return true;
        }
        MessageDialog dialog = new MessageDialog(activity, getString(R.string.dt_20), tip, false, null);
        dialog.showDialog().setSureValue(getString(R.string.check_exit_02));
        return false;
    }
}
