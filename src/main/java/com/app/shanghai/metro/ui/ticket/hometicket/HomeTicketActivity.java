/*
 * Lists the user's family tickets and lets the user rename, open, close or switch to one, while
 * HomeTicketPresenter handles the data and card work. Each onResume reloads the ticket list and
 * the account balance, and the presenter reports back through showTickets, showAccountInfo and the
 * notify callbacks. The cached balance gates the open, buy and switch actions through
 * isBalanceValid, which stops them when the balance is negative. The running screen is published
 * in a static field from initView until onDestroy.
 */
package com.app.shanghai.metro.ui.ticket.hometicket;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.shanghai.library.util.TimeUtil;
import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.PayEvents;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseActivity;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.output.FamilyAccountModel;
import com.app.shanghai.metro.output.FamilyNotifyModel;
import com.app.shanghai.metro.output.FamilyTicketTicketModel;
import com.app.shanghai.metro.output.MetroPayAccountInfo;
import com.app.shanghai.metro.ui.main.MainActivity;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.app.shanghai.metro.utils.StringUtils;
import com.app.shanghai.metro.widget.EditTextHomeTickDialog;
import com.app.shanghai.metro.widget.MessageDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class HomeTicketActivity extends BaseActivity implements HomeTicketContract.HomeTicketView {

    @BindView(R.id.rv_family_ticket_list)
    RecyclerView recyList;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.lay_empty)
    LinearLayout layEmpty;
    @BindView(R.id.tv_buy_1)
    TextView tvBuy1;
    @Inject
    HomeTicketPresenter presenter;
    private BaseQuickAdapter<FamilyAccountModel, BaseViewHolder> adapter;
    private String accountBalance;
    private final String systemId = "systemsubw";
    /**
     * State strings cached from the enum to choose each row's layout: OPEN shows the management
     * controls, and CLOSE or CLOSED shows the open action.
     */
    private static final String openState = HomeTickState.OPEN.getState();
    private static final String closeState = HomeTickState.CLOSE.getState();
    private static final String closedState = HomeTickState.CLOSED.getState();
    private static final String inactiveState = HomeTickState.INACTIVE.getState();

    /**
     * Set in initView and cleared in onDestroy, so it holds the screen that last ran initView and
     * is null once that screen is destroyed.
     */
    public static HomeTicketActivity instance;

    @Override
    public int getContentLayout() {
        return R.layout.activity_home_ticket;
    }

    @Override
    public void initInjector() {
        getDataServiceComponent().inject(this);
    }

    @Override
    public void setActionBar() {
        setActivityTitle(getString(R.string.family_ticket_title));
    }

    @Override
    public BasePresenter setPresenter() {
        // The presenter is attached to this view before it is returned to the base class.
        presenter.attachView(this);
        return presenter;
    }

    @Override
    protected void onResume() {
        // Because the reload happens here, coming back from any screen pushed on top refreshes
        // both the list and the balance that isBalanceValid checks.
        super.onResume();
        //获取票列表
        presenter.getFamilyTickets();
        //查询余额
        presenter.getAccountInfo((String) null);
    }

    @Override
    public void initView() {
        instance = this;
        adapter = new BaseQuickAdapter<FamilyAccountModel, BaseViewHolder>(R.layout.item_family_ticket) {
            @Override
            protected void convert(BaseViewHolder helper, FamilyAccountModel item) {
                bindAccount(helper,item);
            }

            protected void bindAccount(BaseViewHolder helper, FamilyAccountModel item) {
                // Every row shows the state and action views and the card number. The yyyy-MM-dd
                // activation date appears only when activeTime is non-zero.
                helper.setVisible(R.id.tv_state, true)
                        .setVisible(R.id.tv_action, true)
                        .setText(R.id.tv_index,String.format(getString(R.string.bin_num_card),item.qrCodeIndex + ""))
                        .setText(R.id.tv_time,item.activeTime != 0 ? String.format(getString(R.string.effect_at),TimeUtil.formatTime(item.activeTime,"yyyy-MM-dd")) : "");
                // OPEN rows show the name, settings icon, time and recharge views with the
                // recharge label and the presenter's live texts. CLOSE and CLOSED rows hide those
                // and show the open label with the closed-ticket status. Other states, such as
                // INACTIVE, set none of these views here.
                if ( StringUtils.equals(openState,item.qrCodeState) ) {
                    helper.setVisible(R.id.tv_name, true)
                            .setVisible(R.id.image_set,true)
                            .setVisible(R.id.tv_action_name, true)
                            .setVisible(R.id.tv_time, true)
                            .setText(R.id.tv_action_name, getString(R.string.family_recharge))
                            .setVisible(R.id.tv_recharge,true)
                            .setText(R.id.tv_scan_tip,presenter.getActionText(mContext,item.qrCodeIndex))
                            .setText(R.id.tv_state,presenter.getStatusText(mContext,item.qrCodeIndex));
                } else if(StringUtils.equals(closeState,item.qrCodeState)||StringUtils.equals(closedState,item.qrCodeState)){
                    helper.setVisible(R.id.tv_action_name, true)
                            .setVisible(R.id.tv_name,false)
                            .setVisible(R.id.image_set,false)
                            .setVisible(R.id.tv_time, false)
                            .setVisible(R.id.tv_recharge,false)
                            .setText(R.id.tv_action_name, getString(R.string.family_open))
                            .setText(R.id.tv_scan_tip,presenter.getActionText(mContext,item.qrCodeIndex))
                            .setText(R.id.tv_state,mContext.getString(R.string.clost_family_tick));
                }

                // Even indices use the red card background and odd ones the blue.
                if ( item.qrCodeIndex % 2 == 0 ) {
                    helper.setBackgroundRes(R.id.redPackage, R.drawable.shape_red_card_bg);
                } else {
                    helper.setBackgroundRes(R.id.redPackage, R.drawable.shape_blue_card_bg);
                }
                // Without a nickname the row shows the default family-ticket name string instead.
                if(!TextUtils.isEmpty(item.nickname)){
                    helper.setText(R.id.tv_name, item.nickname);
                } else {
                    helper.setText(R.id.tv_name, getString(R.string.family_ticket_name));
                }
                // Registers the three child views whose taps reach onItemChildClick below.
                helper.addOnClickListener( R.id.lay_info )
                        .addOnClickListener( R.id.tv_action )
                        .addOnClickListener( R.id.tv_recharge );
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, final View view, int position) {
                final FamilyAccountModel item = (FamilyAccountModel) adapter.getItem(position);
                switch (view.getId()) {
                    case R.id.lay_info:
                        // tv_name is searched inside the tapped view, so a rename can update the
                        // row's text directly without rebinding the adapter.
                        final TextView tvName = view.findViewById(R.id.tv_name);
                        // Renaming is offered only for OPEN tickets.
                        if(StringUtils.equals(item.qrCodeState, openState)) {
                            new EditTextHomeTickDialog(context(), getString(R.string.change_family_card_name), "", true, new EditTextHomeTickDialog.OnSelectListener() {
                                @Override
                                public void OnSureClick(String msg) {
                                    // If this card is the current one, the stored current nickname
                                    // is saved even when msg is blank. The row text, the model and
                                    // the presenter are updated only for a non-blank name.
                                    if (AppUserInfoUitl.getInstance().getCurrentQrCodeIndex() == item.qrCodeIndex) {
                                        AppUserInfoUitl.getInstance().saveCardNickName(msg);
                                    }
                                    if (!TextUtils.isEmpty(msg.trim())) {
                                        tvName.setText(msg);
                                        item.nickname = msg;
                                        presenter.updateNickname(item.qrCodeIndex, msg);
                                    }
                                }
                            }).show();
                        }
                        break;
                    case R.id.tv_action:
                        // For an OPEN ticket the action closes it. When the presenter allows
                        // closing, a confirmation dialog calls closeFamilyTicket from its sure
                        // callback; otherwise an information dialog is shown. A ticket that is not
                        // open is opened again at the same index if the balance check passes.
                        if (StringUtils.equals(item.qrCodeState, openState)) {
                            if(presenter.canCloseTicket(item.qrCodeIndex)){
                                new MessageDialog(context(), getString(R.string.text_system_prompt), getString(R.string.delete_tip), true, new MessageDialog.OnSelectListener() {
                                    @Override
                                    public void OnSureClick() {
                                        presenter.closeFamilyTicket(item.qrCodeIndex);
                                    }
                                }).showDialog().setCancelValue(getString(R.string.delete));
                            } else {
                                new MessageDialog(context(), getString(R.string.text_system_prompt), getString(R.string.cur_family_tick_state_tip), false, null).showDialog();
                            }
                        } else {
                            if(isBalanceValid())
                                presenter.openFamilyTicket(item.qrCodeIndex);
                        }
                        break;
                    case R.id.tv_recharge:
                        // While the current index is 98 or 99 and dayTickAllIsComplete is false,
                        // switching is blocked with a notice. With 98 or 99 and complete, the user
                        // must confirm first. Any other current index switches directly.
                        if((AppUserInfoUitl.getInstance().getCurrentQrCodeIndex() == 98 || AppUserInfoUitl.getInstance().getCurrentQrCodeIndex() == 99)
                                &&!AppUserInfoUitl.getInstance().dayTickAllIsComplete()){
                            new MessageDialog(mActivity, mActivity.getString(R.string.text_system_prompt), "您正使用日票乘车，请出站后再切换其他扣款方式。", false, null).showDialog().setSureValue("好的");
                        } else {
                            if(AppUserInfoUitl.getInstance().getCurrentQrCodeIndex() == 98 || AppUserInfoUitl.getInstance().getCurrentQrCodeIndex() == 99){
                                final String msg = "您有一张日票已激活，切换扣款方式会产生额外的乘车费用，您是否切换至其他扣款方式？";
                                //是日票 ==> 提醒
                                new MessageDialog(mActivity, mActivity.getString(R.string.text_system_prompt), msg, true, null).showDialog().setCancelValue("确认切换").setSureValue("取消").setOnCancelListener(new MessageDialog.OnCancelListener() {
                                    @Override
                                    public void OnCancelClick() {
                                        if(isBalanceValid()) {
                                            // The switch saves QR page 1, posts
                                            // FamilyDialogDismissEvent, stores this ticket as the
                                            // current QR code and opens MainActivity on tab index
                                            // 2. The same steps appear in the branch without a
                                            // warning, so both copies must change together.
                                            AppUserInfoUitl.getInstance().saveCurrentQrPage(1);
                                            EventBus.getDefault().post(new PayEvents.FamilyDialogDismissEvent());
                                            //更新点击的对应卡件信息
                                            AppUserInfoUitl.getInstance().saveCurrentQrCodeMsg(item.qrCodeIndex, item.nickname);
                                            Intent intent = new Intent(HomeTicketActivity.this, MainActivity.class);
                                            intent.putExtra("tabIndex", 2);
                                            startActivity(intent);
                                        }
                                    }
                                });
                            } else {
                                //当前不是日票 ==> 不需要做提醒
                                if(isBalanceValid()) {
                                    AppUserInfoUitl.getInstance().saveCurrentQrPage(1);
                                    EventBus.getDefault().post(new PayEvents.FamilyDialogDismissEvent());
                                    //更新点击的对应卡件信息
                                    AppUserInfoUitl.getInstance().saveCurrentQrCodeMsg(item.qrCodeIndex, item.nickname);
                                    Intent intent = new Intent(HomeTicketActivity.this, MainActivity.class);
                                    intent.putExtra("tabIndex", 2);
                                    startActivity(intent);
                                }
                            }
                        }
                        break;
                }
            }
        });
        recyList.setLayoutManager(new LinearLayoutManager( this ) );
        recyList.setAdapter(adapter);
    }

    @Override
    public void initData() {
    }

    @Override
    public void showTickets(FamilyTicketTicketModel familyTicketTicketModel) {
        // A null ticket list leaves the list, the buy button and the tips as they were. An empty
        // list shows the empty layout without replacing the adapter data.
        if ( familyTicketTicketModel.familyTicketList != null ) {
            if(familyTicketTicketModel.familyTicketList.size()==0){
                layEmpty.setVisibility(View.VISIBLE);
            } else{
                adapter.setNewData( familyTicketTicketModel.familyTicketList );
                layEmpty.setVisibility(View.GONE);
            }

            // Only exact equality is tested, so a count of 3 with a limit of 3 hides the buy link
            // and shows the tips.
            if(familyTicketTicketModel.familyTicketCount==familyTicketTicketModel.limit){
                tvBuy1.setVisibility(View.GONE);
                tvTips.setVisibility(View.VISIBLE);
            } else {
                tvBuy1.setVisibility(View.VISIBLE);
                tvTips.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showNotify(FamilyNotifyModel notifyModel) {
        Navigator.showFamilyNotify( this,notifyModel );
    }

    @Override
    public void showCloseNotify() {
        //如果第一张
        int count = 0;
        // Counts the OPEN rows in the data the adapter currently holds. If exactly one is open,
        // the close notice is marked isLastHome.
        List<FamilyAccountModel> datas = adapter.getData();
        if (datas != null) {
            for (FamilyAccountModel model : datas) {
                if (StringUtils.equals(model.qrCodeState, openState)) {
                    count++;
                }
            }
        }
        FamilyNotifyModel notifyModel = new FamilyNotifyModel();
        notifyModel.qrCodeState = closeState;
        if (count == 1) {
            notifyModel.isLastHome = true;
        }
        Navigator.showFamilyNotify(this, notifyModel);
    }

    @Override
    public void showCloseFailNotify() {
        FamilyNotifyModel notifyModel = new FamilyNotifyModel();
        // The close-failure notice carries only the CLOSEFAIL state string.
        notifyModel.qrCodeState = HomeTickState.CLOSEFAIL.getState();
        Navigator.showFamilyNotify( this,notifyModel );
    }

    @Override
    public void onError(String msg) {
        showMsg(msg);
    }

    @Override
    protected void onDestroy() {
        instance = null;
        super.onDestroy();
    }

    @OnClick({R.id.tv_buy, R.id.tv_buy_1})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_buy:
            case R.id.tv_buy_1:
                if(isBalanceValid()) {
                    // The new ticket's index is the number of loaded rows plus one, so with two
                    // rows loaded the request uses index 3.
                    presenter.openFamilyTicket(adapter.getData().size() + 1);
                }
                break;
        }
    }

    @Override
    public void showAccountInfo(MetroPayAccountInfo metroPayAccountInfo) {
        // An empty balance keeps the previously cached value. Any exception, such as one from a
        // null info object, is swallowed and also keeps the old value.
        try {
            if(!StringUtils.isEmpty(metroPayAccountInfo.accountBalance)){
                accountBalance=metroPayAccountInfo.accountBalance;
            }
        }catch (Exception e){
        }
    }

    /**
     * Returns true when no balance is cached or the balance is zero or more. A negative value, for
     * example "-2.00", returns false and shows a dialog whose sure button calls
     * Navigator.toOpenMetroPay with "0". The result comes back at once, so the caller skips its
     * action whatever the user then picks.
     */
    public boolean isBalanceValid(){
        boolean isBlance=true;
        if (!TextUtils.isEmpty(accountBalance )) {
            double aDouble = Double.valueOf(accountBalance );
            if (aDouble < 0) {
                isBlance=false;
                new MessageDialog(this, getString(R.string.text_system_prompt), "", true, new MessageDialog.OnSelectListener() {
                    @Override
                    public void OnSureClick() {
                        Navigator.toOpenMetroPay(HomeTicketActivity.this, "0");
                    }
                }).showDialog().setCancelValue(getString(R.string.text_confirm)).setSureValue(getString(R.string.lockcard_go_to_charge)).setMsgValueNoHtml(getString(R.string.lockcard_charge_desc));
            }
        }
        return isBlance;
    }
}
