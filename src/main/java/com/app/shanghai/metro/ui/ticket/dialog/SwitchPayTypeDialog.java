/*
 * Lets the user pick which payment channel drives the ride QR code, from a list of PayChannelModel
 * rows in a full-screen dialog. The caller constructs it with a PayTypeSwitchListener, shows it,
 * and then supplies the rows through setPayChannels. Rows are drawn by ticketType. The current row
 * is marked by comparing the QR code index from AppUserInfoUitl with 98 for "01", 99 for "03" and
 * 0 for other non-empty types. A tap checks trip state, may save a new index, notifies the
 * listener, stores the chosen model under "payTypeModel" in shared preferences and dismisses.
 */
package com.app.shanghai.metro.ui.ticket.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.shanghai.library.util.ImageLoader;
import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.output.PayChannelModel;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.app.shanghai.metro.utils.SharePreferenceUtils;
import com.app.shanghai.metro.utils.StringUtils;
import com.app.shanghai.metro.widget.MessageDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class SwitchPayTypeDialog extends Dialog implements View.OnClickListener {
    private Context context;
    /**
     * Built in setupViews with no data, and filled only by setPayChannels.
     */
    private BaseQuickAdapter<PayChannelModel,BaseViewHolder> payTypeAdapter;
    /**
     * These fields are package-private so the generated binding class can assign them, and they
     * stay null until ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.view_close)
    View viewClose;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * May be null, and every call on it is guarded.
     */
    private PayTypeSwitchListener switchListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutInflater().inflate(R.layout.ticket_new_switch_pay_type_dialog, null));
        // Must follow setContentView, because the bound views are looked up in the dialog's
        // content; a missing required id throws here.
        ButterKnife.bind(this);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().setLayout(-1, -1);
        setupViews();
    }

    private void setupViews() {
        ivClose.setOnClickListener(this);
        viewClose.setOnClickListener(this);
        payTypeAdapter = new BaseQuickAdapter(R.layout.activity_switch_pay_type_list_item){
            @Override
            protected void convert(BaseViewHolder helper, Object item) {
                bindPayChannel(helper, (PayChannelModel) item);
            }

            protected void bindPayChannel(BaseViewHolder helper, PayChannelModel payTypeModel) {
                ImageView ivPayTypeIcon = (ImageView) helper.getView(R.id.iv_paytype_log);
                ImageView ivHintType = (ImageView) helper.getView(R.id.iv_hint_logo);
                // Visibility is reset on every bind because recycled holders otherwise keep the
                // state left by the previous item.
                helper.setVisible(R.id.iv_hint_logo, false);
                helper.setVisible(R.id.tv_type_desc, true);
                helper.setVisible(R.id.iv_logo_v, false);
                String ticketType = payTypeModel.ticketType;
                // "01" and "03" rows fall back to default strings and logos when name, configDesc
                // or logo are empty. Other non-empty types show configDesc as the name, hide the
                // description and load a tips logo. An empty ticketType uses the entrance fields
                // and shows the hint logo and iv_logo_v.
                if (!StringUtils.isEmpty(ticketType)) {
                    if (StringUtils.equals("01", ticketType)) {
                        // Marked current at index 98, the value the "01" tap saves.
                        if (AppUserInfoUitl.getInstance().getCurrentQrCodeIndex() == 98) {
                            helper.setVisible(R.id.iv_current_select,true);
                        }else {
                            helper.setVisible(R.id.iv_current_select,false);
                        }
                        helper.setText(R.id.tv_paytype_name, !StringUtils.isEmpty(payTypeModel.name) ? payTypeModel.name : mContext.getString(R.string.scan_pay_single_ticket_));//设置支付方式名称
                        helper.setText(R.id.tv_type_desc, !StringUtils.isEmpty(payTypeModel.configDesc) ? payTypeModel.configDesc : mContext.getString(R.string.ticket_days_ticket_));//设置支付方式类型
                        ImageLoader.loadImage(mContext, ivPayTypeIcon, payTypeModel.logo, 0,R.mipmap.single_day_pay_type_default_logo);
                    }else if (StringUtils.equals("03",ticketType)){
                        helper.setText(R.id.tv_paytype_name, !StringUtils.isEmpty(payTypeModel.name) ? payTypeModel.name : mContext.getString(R.string.ticket_together_flag));//设置支付方式名称
                        helper.setText(R.id.tv_type_desc, !StringUtils.isEmpty(payTypeModel.configDesc) ? payTypeModel.configDesc : mContext.getString(R.string.scan_pay_together_ticket_));//设置支付方式类型
                        ImageLoader.loadImage(mContext, ivPayTypeIcon, payTypeModel.logo, 0,R.mipmap.together_day_pay_type_default_logo);
                        // Marked current at index 99, the value the "03" tap saves.
                        if (AppUserInfoUitl.getInstance().getCurrentQrCodeIndex() == 99) {
                            helper.setVisible(R.id.iv_current_select,true);
                        }else {
                            helper.setVisible(R.id.iv_current_select,false);
                        }
                    } else {
                        // Other typed channels count as current at index 0, the value a confirmed
                        // "master" switch saves.
                        if (AppUserInfoUitl.getInstance().getCurrentQrCodeIndex() == 0) {
                            helper.setVisible(R.id.iv_current_select,true);
                        }else {
                            helper.setVisible(R.id.iv_current_select,false);
                        }
                        ImageLoader.loadImage(mContext, ivPayTypeIcon, payTypeModel.logo, 0,0);
                        ImageLoader.loadImage(mContext, ivHintType, payTypeModel.payTipsLogo, 0,0);
                        helper.setText(R.id.tv_paytype_name, payTypeModel.configDesc);//设置支付方式名称
                        helper.setText(R.id.tv_type_desc, payTypeModel.configDesc);//设置支付方式类型
                        helper.setVisible(R.id.tv_type_desc, false);
                    }
                } else {
                    helper.setVisible(R.id.iv_hint_logo,true);
                    helper.setVisible(R.id.iv_logo_v,true);
                    ImageLoader.loadImage(mContext, ivPayTypeIcon, payTypeModel.entranceLogo, 0,0);
                    ImageLoader.loadImage(mContext, ivHintType, payTypeModel.entranceTipsLogo, 0,0);
                    helper.setText(R.id.tv_paytype_name, payTypeModel.entranceName);//设置支付方式名称
                    helper.setText(R.id.tv_type_desc, payTypeModel.entranceDesc);//设置支付方式类型
                }
            }
        };
        payTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PayChannelModel model = (PayChannelModel) adapter.getData().get(position);
                // Trace for "master": at index 98 with dayTickAllIsComplete false, a prompt is
                // shown and nothing is saved. At 98 or 99 with it true, a confirmation prompt is
                // shown and saving waits for it. At index 0 the code falls through, saves the
                // model and dismisses without changing the index or calling the listener.
                if (StringUtils.equals(model.ticketType, "master")) {
                    if (AppUserInfoUitl.getInstance().getCurrentQrCodeIndex() == 98||AppUserInfoUitl.getInstance().getCurrentQrCodeIndex() == 99) {//出站后再切换
                        if (!AppUserInfoUitl.getInstance().dayTickAllIsComplete()) {
                            MessageDialog dialog = new MessageDialog(context, context.getString(R.string.prompt), "您正使用日票乘车，请出站后再切换其他扣款方式。", false, null);
                            dialog.showDialog().setSureValue("好的");
                            return;
                        }
                    }
                    if (AppUserInfoUitl.getInstance().getCurrentQrCodeIndex() == 98||AppUserInfoUitl.getInstance().getCurrentQrCodeIndex() == 99) {
                        MessageDialog dialog = new MessageDialog(context, context.getString(R.string.prompt), "您有一张日票已激活，切换扣款方式会产生额外的乘车费用，您是否切换至其他扣款方式？", true, null);
                        // The switch runs in OnCancelClick, which is the button given the confirm
                        // text. The sure button carries the cancel text and has no listener set
                        // here.
                        dialog.showDialog().setCancelValue("确认切换").setSureValue("取消").setOnCancelListener(new MessageDialog.OnCancelListener() {
                            @Override
                            public void OnCancelClick() {
                                // The index is reset before the listener is notified so the
                                // listener reads the new value.
                                AppUserInfoUitl.getInstance().saveCurrentQrCodeIndex(0);
                                model.localQrIndex = 0;
                                if (switchListener != null) {
                                    switchListener.onPayTypeSwitched();
                                }
                                SharePreferenceUtils.saveSharePerfence("payTypeModel", model);
                                dismiss();
                            }
                        });
                        return;
                    }
                }
                else if (StringUtils.equals(model.ticketType, "01")) {
                    // Blocks only when the current index is neither 98 nor 99 and
                    // tickAllIsComplete is false. Moving between the two day-ticket indexes skips
                    // this check.
                    if (AppUserInfoUitl.getInstance().getCurrentQrCodeIndex() != 98 && AppUserInfoUitl.getInstance().getCurrentQrCodeIndex() != 99 && !AppUserInfoUitl.getInstance().tickAllIsComplete()) {
                        MessageDialog dialog = new MessageDialog(context, context.getString(R.string.prompt), "您正使用单人票/同行票乘车，请出站后再切换其他扣款方式。", false, null);
                        dialog.showDialog();
                        return;
                    }
                    // Saves index 98 together with this channel's accountToken. localQrIndex is
                    // set on the model so the copy saved to preferences records the index.
                    AppUserInfoUitl.getInstance().saveDayTickQrCode(98, model.accountToken);
                    model.localQrIndex = 98;
                    if (switchListener != null) {
                        switchListener.onPayTypeSwitched();
                    }
                }
                else if (StringUtils.equals(model.ticketType, "03")) {
                    if (AppUserInfoUitl.getInstance().getCurrentQrCodeIndex() != 98 && AppUserInfoUitl.getInstance().getCurrentQrCodeIndex() != 99 && !AppUserInfoUitl.getInstance().tickAllIsComplete()) {
                        MessageDialog dialog = new MessageDialog(context, context.getString(R.string.prompt), "您正使用单人票/同行票乘车，请出站后再切换其他扣款方式。", false, null);
                        dialog.showDialog();
                        return;
                    }
                    // Same as the "01" path, with index 99.
                    AppUserInfoUitl.getInstance().saveDayTickQrCode(99, model.accountToken);
                    model.localQrIndex = 99;
                    if (switchListener != null) {
                        switchListener.onPayTypeSwitched();
                    }
                }else {
                    // Any other ticketType, including one not handled above, opens the third-party
                    // pay screen. The model is still saved and the dialog dismissed, while the
                    // index and listener are left untouched.
                    Navigator.openThirdPartyPay(SwitchPayTypeDialog.this.context);
                }
                // This runs on every path that does not return. A "master" switch that needs
                // confirming saves and dismisses in OnCancelClick instead.
                SharePreferenceUtils.saveSharePerfence("payTypeModel", model);
                dismiss();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(payTypeAdapter);
    }

    @Override
    public void onClick(View v) {
        // Both close views use this handler, and it only dismisses.
        dismiss();
    }

    /**
     * Uses the DialogBottomIn style, and switchListener may be null.
     */
    public SwitchPayTypeDialog(Context context, PayTypeSwitchListener switchListener) {
        super(context, R.style.DialogBottomIn);
        this.context = context;
        this.switchListener = switchListener;
    }

    /**
     * The adapter exists only after onCreate, so the list is set once the dialog is shown.
     */
    public void setPayChannels(List<PayChannelModel> payChannels) {
        if (payTypeAdapter != null) {
            // Replaces the whole list rather than appending to it.
            payTypeAdapter.setNewData(payChannels);
        }
    }

    /**
     * Called after a new QR index is saved but before the model is written to "payTypeModel", so a
     * listener reading that preference still gets the previous model.
     */
    public interface PayTypeSwitchListener {
        void onPayTypeSwitched();
    }
}
