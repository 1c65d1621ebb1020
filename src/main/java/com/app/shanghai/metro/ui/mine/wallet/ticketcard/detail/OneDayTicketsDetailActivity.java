/*
 * Shows one purchased day ticket and lets the user refund it or start using it. initView takes the
 * DayTicketRecordModel from the intent, sizes the card image, chooses the visible bottom buttons
 * from the record's state and sets up the trip list. initData then asks the injected presenter for
 * the full detail, which comes back through showTicketDetail. Button taps lead to presenter calls
 * for refund and activation; onActivateSuccess and onRefundSuccess close the screen, and
 * onActivateSuccess first saves the ticket's accountToken with saveDayTickQrCode.
 */
package com.app.shanghai.metro.ui.mine.wallet.ticketcard.detail;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.shanghai.library.guide.ScreenUtil;
import com.app.shanghai.library.util.DensityUtil;
import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.R2;
import com.app.shanghai.metro.checker.ActivityChecker;
import com.app.shanghai.metro.base.BaseActivity;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.output.DayTicketDetailFlowModel;
import com.app.shanghai.metro.output.DayTicketDetailRsp;
import com.app.shanghai.metro.output.DayTicketRecordModel;
import com.app.shanghai.metro.ui.main.MainActivity;
import com.app.shanghai.metro.ui.mine.wallet.ticketcard.TickCardStatus;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.app.shanghai.metro.utils.BigDecimalUtils;
import com.app.shanghai.metro.utils.StringUtils;
import com.app.shanghai.metro.widget.MessageDialog;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import javax.inject.Inject;

public class OneDayTicketsDetailActivity extends BaseActivity implements DayTicketDetailContract.DayTicketDetailView {

    @BindView(R2.id.tv_one_day)
    TextView tv_one_day;
    @BindView(R2.id.tv_status)
    TextView tv_status;
    @BindView(R2.id.iv_bgc)
    ImageView ivBgc;
    @BindView(R2.id.tv_card_tag)
    TextView tv_card_tag;
    @BindView(R2.id.tv_card_tips)
    TextView tv_card_tips;
    @BindView(R2.id.tv_total_prices)
    TextView tv_total_prices;
    @BindView(R2.id.recycler_consumption_detail)
    RecyclerView recycler_consumption_detail;
    @BindView(R2.id.btn_dishonour)
    Button btn_dishonour;
    @BindView(R2.id.btn_use)
    Button btn_use;
    @BindView(R2.id.tv_ticket_info)
    TextView tv_ticket_info;
    @BindView(R2.id.tv_ticket_info1)
    TextView tv_ticket_info1;
    @BindView(R2.id.tv_ticket_info2)
    TextView tv_ticket_info2;
    @BindView(R2.id.tv_riding_num)
    TextView tv_riding_num;
    @BindView(R2.id.btn_activate)
    Button btn_activate;
    @BindView(R2.id.ll_bottom_button)
    LinearLayout ll_bottom_button;
    @BindView(R2.id.ll_retreat_and_activate)
    LinearLayout ll_retreat_and_activate;
    @BindView(R2.id.tv_no_consumption)
    TextView tv_no_consumption;
    @BindView(R2.id.tv_use_tips)
    TextView tvUseTips;
    @BindView(R2.id.tv_price)
    TextView tv_price;
    @BindView(R2.id.tv_ticket_info3)
    TextView tv_ticket_info3;

    /*日票详情model*/
    private DayTicketRecordModel ticketRecord;


    /**
     * Lists the trips from rsp.data.orderDetailModels; it stays empty until showTicketDetail
     * supplies a non-empty list.
     */
    BaseQuickAdapter<DayTicketDetailFlowModel, BaseViewHolder> flowAdapter;

    @Override
    public int getContentLayout() {
        return R.layout.one_day_ticket_detail_new_activity;
    }

    @Override
    public void initInjector() {
        getDataServiceComponent().inject(this);
    }

    @Override
    public void setActionBar() {
    }

    @Override
    public BasePresenter setPresenter() {
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initView() {
        // The record must be in the intent: a null record fails at the state check below and again
        // in initData.
        ticketRecord = (DayTicketRecordModel) Navigator.getIntentData(this);

        //修改卡面大小
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivBgc.getLayoutParams();
        // This uses the same sizing as the purchase screen, but the cast here expects iv_bgc to
        // sit in a RelativeLayout; a different parent in this layout would throw
        // ClassCastException.
        layoutParams.height = (int) ((ScreenUtil.getScreenWidth((Context) this) - DensityUtil.dip2px(this, 40.0F)) / 2.68);
        layoutParams.width = ScreenUtil.getScreenWidth((Context) this) - DensityUtil.dip2px(this, 40.0F);
        ivBgc.setLayoutParams(layoutParams);

        // Active: the bottom bar and use button are shown and the refund/activate row is hidden.
        // Suspending: the bar and the row are shown and the use button is hidden. Expired or
        // refunded: all three are hidden. Any other state keeps the layout's own visibility.
        if (StringUtils.equals(ticketRecord.ticketState, TickCardStatus.ACTIVED.getStatus())) {
            ll_bottom_button.setVisibility(View.VISIBLE);
            ll_retreat_and_activate.setVisibility(View.GONE);
            btn_use.setVisibility(View.VISIBLE);
        } else if (StringUtils.equals(ticketRecord.ticketState, TickCardStatus.SUSPENDING.getStatus())) {
            ll_bottom_button.setVisibility(View.VISIBLE);
            ll_retreat_and_activate.setVisibility(View.VISIBLE);
            btn_use.setVisibility(View.GONE);
        } else if (StringUtils.equals(ticketRecord.ticketState, TickCardStatus.EXPIRED.getStatus())
                || StringUtils.equals(ticketRecord.ticketState, TickCardStatus.REFUNDED.getStatus())) {
            ll_bottom_button.setVisibility(View.GONE);
            ll_retreat_and_activate.setVisibility(View.GONE);
            btn_use.setVisibility(View.GONE);
        }

        flowAdapter = new BaseQuickAdapter<DayTicketDetailFlowModel, BaseViewHolder>(R.layout.consumption_detail_item) {
            @Override
            protected void convert(BaseViewHolder helper, DayTicketDetailFlowModel item) {
                // Each row shows "start-end", the outbound time and the amount in hundredths as a
                // negative figure, e.g. an orderAmount of 300 is shown as "-3.00".
                helper.setText(R.id.tv_riding_date, item.startStation + "-" + item.endStation)
                        .setText(R.id.tv_formalities, item.outboundTime)
                        .setText(R.id.tv_price, "-" + String.format("%.2f", BigDecimalUtils.divide(item.orderAmount, 100.0)));
            }
        };
        recycler_consumption_detail.setAdapter(flowAdapter);
        recycler_consumption_detail.setLayoutManager(new LinearLayoutManager(this));
    }

    /**
     * Loads by record id and ticket code taken from ticketRecord.
     */
    @Override
    public void initData() {
        //获取日票详情
        presenter.loadTicketDetail(ticketRecord.recordId, ticketRecord.code);
    }

    @OnClick({R2.id.btn_dishonour, R2.id.btn_use, R2.id.btn_activate})
    public void OnButtonClick(View view) {
        switch (view.getId()) {
            // A refund first asks for confirmation; the buttons are relabelled on the dialog that
            // showDialog returns.
            case R.id.btn_dishonour:
                //退票
                new MessageDialog(this, getString(R.string.prompt),
                        getString(R.string.daytick_refund_message), true, null)
                        .setOnCancelListener(new MessageDialog.OnCancelListener() {
                            @Override
                            public void OnCancelClick() {
                                // The refund request runs from OnCancelClick, so it fires when
                                // that dialog button is pressed.
                                presenter.refundTicket(ticketRecord.recordId);
                            }
                        })
                        .showDialog()
                        .setCancelValue(getString(R.string.temporary_reserve))
                        .setSureValue(getString(R.string.sure));
                break;
            case R.id.btn_use:
                // Each guard shows its own dialog before returning false, so this case only has to
                // stop.
                if (!canUseTicket()) {
                    break;
                }
                if (!checkNotBlocked()) {
                    break;
                }
                //启用
                String msg;
                // The message depends on whether the presenter reports a valid QR code. The second
                // format argument is "24" when cardType is "01" and "72" for any other type.
                if (!presenter.isQrCodeValid()) {
                    msg = String.format(getString(R.string.daitick_jump_pass_code),
                            ticketRecord.cardName,
                            StringUtils.equals(ticketRecord.cardType, "01") ? "24" : "72");
                } else {
                    msg = String.format(getString(R.string.daitick_gating_confirm),
                            ticketRecord.cardName,
                            StringUtils.equals(ticketRecord.cardType, "01") ? "24" : "72");
                }
                new MessageDialog(this, getString(R.string.prompt), msg,
                        true, new MessageDialog.OnSelectListener() {
                    @Override
                    public void OnSureClick() {
                        // Activation is requested only from the dialog's OnSureClick callback, and
                        // it is given the whole record.
                        presenter.activateTicket(ticketRecord);
                    }
                })
                        .showDialog()
                        .setCancelValue(getString(R.string.sure))
                        .setSureValue(getString(R.string.daytick_pass));
                break;
            case R.id.btn_activate:
                // Code "01" passes 98 and code "03" passes 99 together with the account token; any
                // other code saves nothing but still opens the main screen.
                if (StringUtils.equals(ticketRecord.code, "01")) {//1日票
                    //保存日票二维码
                    AppUserInfoUitl.getInstance().saveDayTickQrCode(98, ticketRecord.accountToken);
                } else if (StringUtils.equals(ticketRecord.code, "03")) {//三日票
                    //保存日票二维码
                    AppUserInfoUitl.getInstance().saveDayTickQrCode(99, ticketRecord.accountToken);
                }
                Intent intent = new Intent(OneDayTicketsDetailActivity.this, MainActivity.class);
                // Opens MainActivity with the extra tabIndex set to 2; this activity is not
                // finished here.
                intent.putExtra("tabIndex", 2);
                startActivity(intent);
                break;
        }
    }

    /**
     * 能否使用日票
     *
     * @return true 能 false 不能
     */
    public boolean canUseTicket() {
        // Any recorded use (useSize above 0) refuses the ticket with the already-used notice; a
        // useSize of 0 returns true without showing a dialog.
        boolean canUse = true;
        //判断日票是否已经使用
        if (ticketRecord.useSize > 0) {
            //提示已经使用了
            new MessageDialog(this, getString(R.string.prompt),
                    getString(R.string.daytick_ticket_used_tips), false, null)
                    .show();
            canUse = false;
        }
        return canUse;
    }

    /**
     * 检查当前是否允许启用日票，不允许时弹出提示
     *
     * @return true 允许 false 不允许
     */
    public boolean checkNotBlocked() {
        // When ActivityChecker reports this activity as blocked, a notice is shown and false stops
        // the use flow.
        if (ActivityChecker.isBlocked(this)) {
            new MessageDialog(this, getString(R.string.prompt),
                    getString(R.string.daytick_gate_recharge_tips), false, null)
                    .showDialog()
                    .setSureValue(getString(R.string.i_know));
            return false;
        }
        return true;
    }

    @Override
    public void onActivateSuccess() {
        // Saves the token in the same way as the activate button, so both paths leave the same
        // stored value for codes "01" and "03" before the screen closes.
        if (StringUtils.equals(ticketRecord.code, "01")) {//1日票
            //保存日票二维码
            AppUserInfoUitl.getInstance().saveDayTickQrCode(98, ticketRecord.accountToken);
        } else if (StringUtils.equals(ticketRecord.code, "03")) {//3日票
            //保存日票二维码
            AppUserInfoUitl.getInstance().saveDayTickQrCode(99, ticketRecord.accountToken);
        }
        finish();
    }

    @Override
    public void showTicketDetail(DayTicketDetailRsp rsp) {
        tv_one_day.setText(rsp.data.name);

        // The status text follows the freshly loaded state, while the figure inside the validity
        // text still comes from ticketRecord.code: "01" gives "24", anything else "72".
        if (StringUtils.equals(rsp.data.ticketState, TickCardStatus.SUSPENDING.getStatus())) {
            tv_status.setText(getString(R.string.suspending));
            tv_ticket_info1.setVisibility(View.VISIBLE);
            tv_ticket_info2.setText(String.format(getString(R.string.daitick_end_time),
                    String.format(getString(R.string.enable_after_hours),
                            StringUtils.equals(ticketRecord.code, "01") ? "24" : "72")));
        } else if (StringUtils.equals(rsp.data.ticketState, TickCardStatus.ACTIVED.getStatus())) {
            tv_status.setText(getString(R.string.activated));
            tv_ticket_info1.setVisibility(View.VISIBLE);
            // A validityTimeEnd of 0 counts as missing and shows "--"; otherwise it is formatted
            // as yyyy-MM-dd HH:mm:ss. createTime, validityTimeStart and refundTime follow the same
            // rule below.
            tv_ticket_info2.setText(rsp.data.validityTimeEnd != 0 ?
                    String.format(getString(R.string.daitick_end_time),
                            com.app.shanghai.library.util.DateUtil2.format(rsp.data.validityTimeEnd, "yyyy-MM-dd HH:mm:ss")) :
                    String.format(getString(R.string.daitick_end_time), "--"));
        } else if (StringUtils.equals(rsp.data.ticketState, TickCardStatus.REFUNDED.getStatus())) {
            tv_status.setText(getString(R.string.dishonoured));
            tv_ticket_info1.setVisibility(View.VISIBLE);
            // Only the refunded state makes the refund-time line visible, although its text is
            // filled below for every state.
            tv_ticket_info3.setVisibility(View.VISIBLE);
            tv_ticket_info2.setText(String.format(getString(R.string.daitick_end_time),
                    String.format(getString(R.string.enable_after_hours),
                            StringUtils.equals(ticketRecord.code, "01") ? "24" : "72")));
        } else if (StringUtils.equals(rsp.data.ticketState, TickCardStatus.EXPIRED.getStatus())) {
            tv_status.setText(getString(R.string.expired));
            tv_ticket_info1.setVisibility(View.VISIBLE);
            tv_ticket_info2.setText(rsp.data.validityTimeEnd != 0 ?
                    String.format(getString(R.string.daitick_end_time),
                            com.app.shanghai.library.util.DateUtil2.format(rsp.data.validityTimeEnd, "yyyy-MM-dd HH:mm:ss")) :
                    String.format(getString(R.string.daitick_end_time), "--"));
        }
        // decipt is a numeric string in hundredths, e.g. "500" shows as "5.00"; null or
        // non-numeric text makes Double.valueOf throw.
        tv_price.setText(String.format("%.2f", BigDecimalUtils.divide(Double.valueOf(rsp.data.decipt), 100.0)));

        // An empty or null accountToken is shown as "--".
        tv_card_tag.setText("日票标识：" + (StringUtils.isEmpty(rsp.data.accountToken) ? "--" : rsp.data.accountToken));

        //设置卡面背景
        Glide.with(this)
                .load(rsp.data.imgUrl)
                .into(ivBgc);

        //领票时间
        tv_ticket_info.setText(rsp.data.createTime != 0 ?
                String.format(getString(R.string.daitick_received_time),
                        com.app.shanghai.library.util.DateUtil2.format(rsp.data.createTime, "yyyy-MM-dd HH:mm:ss")) :
                String.format(getString(R.string.daitick_received_time), "--"));
        //开始时间
        tv_ticket_info1.setText(rsp.data.validityTimeStart != 0 ?
                String.format(getString(R.string.valid_sdate),
                        com.app.shanghai.library.util.DateUtil2.format(rsp.data.validityTimeStart, "yyyy-MM-dd HH:mm:ss")) :
                String.format(getString(R.string.valid_sdate), "--"));
        //退票时间
        tv_ticket_info3.setText(rsp.data.refundTime != 0 ?
                String.format(getString(R.string.daitick_dishonored_time),
                        com.app.shanghai.library.util.DateUtil2.format(rsp.data.refundTime, "yyyy-MM-dd HH:mm:ss")) :
                String.format(getString(R.string.daitick_dishonored_time), "--"));
        // totalAmount is parsed and divided by 100 before it goes into the day_ticket_amount
        // template, e.g. "1250" is passed as 12.5.
        tv_total_prices.setText(String.format(getString(R.string.day_ticket_amount),
                BigDecimalUtils.divide(Double.valueOf(rsp.data.totalAmount), 100.0)));
        tv_riding_num.setText(rsp.data.travelNum + "次");
        // A null or empty trip list shows the no-consumption text and hides the list, leaving the
        // adapter's earlier data as it was.
        if (rsp.data.orderDetailModels != null && rsp.data.orderDetailModels.size() > 0) {
            flowAdapter.setNewData(rsp.data.orderDetailModels);
            tv_no_consumption.setVisibility(View.GONE);
            recycler_consumption_detail.setVisibility(View.VISIBLE);
        } else {
            tv_no_consumption.setVisibility(View.VISIBLE);
            recycler_consumption_detail.setVisibility(View.GONE);
        }
        // The description and title follow ticketRecord.code: "01" gets the one-day ones and any
        // other code the three-day ones.
        if (StringUtils.equals(ticketRecord.code, "01")) {//1日票
            tvUseTips.setText(rsp.data.oneDayDesc);
            setActivityTitle(getString(R.string.one_day_ticket_amount));
        } else {
            tvUseTips.setText(rsp.data.threeDayDesc);
            setActivityTitle(getString(R.string.three_day_ticket_amount));
        }
    }

    /**
     * Shows the same already-used notice as canUseTicket, here in response to a conflict that the
     * view is told about after the activation request.
     */
    @Override
    public void showActivateConflict() {
        //提示已经使用了
        new MessageDialog(this, getString(R.string.prompt),
                getString(R.string.daytick_ticket_used_tips), false, null)
                .show();
    }

    @Override
    public void onRefundSuccess() {
        // Closes the screen once the refund succeeds.
        finish();
    }

    /**
     * Filled by initInjector and attached in setPresenter; the initial load and every button
     * action go through it.
     */
    @Inject
    DayTicketDetailPresenterImpl presenter;
}
