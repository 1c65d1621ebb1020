/*
 * Shows a full-screen dialog listing the user's family QR-code accounts so one can be picked as
 * the current code. The caller builds it with an optional listener, shows it, and then passes the
 * list through setAccounts. The adapter exists only after onCreate runs initViews, so the list
 * reaches the screen only when setAccounts is called after the dialog has been shown. Tapping a
 * row saves that row's index and nickname as the current QR code, notifies the listener and
 * dismisses the dialog. Open rows get their status and action texts from getStatusText and
 * getActionText, which query SHQRCode128 with the current pay type.
 */
package com.app.shanghai.metro.ui.ticket.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.shanghai.library.util.TimeUtil;
import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.output.FamilyAccountModel;
import com.app.shanghai.metro.ui.ticket.hometicket.HomeTickState;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.app.shanghai.metro.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenvono.library.SHQRCode128;

import java.util.List;

public class FamilyQrCodeDialog extends Dialog implements View.OnClickListener{
    private RecyclerView qrCodeList;
    private List<FamilyAccountModel> accounts;
    private BaseQuickAdapter<FamilyAccountModel, BaseViewHolder> adapter;
    private Context context;
    private OnSelectedListener listener;
    private ImageView closeIcon;
    private View dismissArea;
    private TextView buyButton;
    /**
     * Fixed system id passed as the first argument to every SHQRCode128.getCardStatus call in this
     * dialog.
     */
    private final String systemId = "systemsubw";
    /**
     * State strings cached from the enum; rows compare qrCodeState with openState to decide
     * whether the open-account details are shown.
     */
    private static final String openState = HomeTickState.OPEN.getState();
    private static final String closeState = HomeTickState.CLOSE.getState();
    private static final String inactiveState = HomeTickState.INACTIVE.getState();

    public interface OnSelectedListener {
        void onSelected();
    }

    /**
     * Uses the R.style.MyDialog theme. The listener may be null, and then a row tap only saves the
     * selection and dismisses.
     */
    public FamilyQrCodeDialog(Context context,OnSelectedListener listener) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.listener = listener;
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutInflater().inflate(R.layout.layout_family_qr_select, null));
        Window window = getWindow();
        // A ColorDrawable of 0 is fully transparent, and with MATCH_PARENT on both sides the
        // inflated layout, including its dismiss area, covers the whole screen over a see-through
        // window.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
        // findViewById only works once setContentView has run, so initViews has to stay after it.
        initViews();
    }

    private void initViews(){
        closeIcon = findViewById(R.id.image_close);
        dismissArea = findViewById(R.id.view_dismiss_area);
        qrCodeList = findViewById(R.id.list_qr_code);
        buyButton = findViewById(R.id.btn_buy);
        buyButton.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        dismissArea.setOnClickListener(this);

        adapter = new BaseQuickAdapter<FamilyAccountModel, BaseViewHolder>(R.layout.item_family_qr_select) {
            @Override
            protected void convert(BaseViewHolder helper, FamilyAccountModel item) {
                bindAccount(helper,item);
            }

            protected void bindAccount(BaseViewHolder helper, FamilyAccountModel item) {
                // Every row shows the state label and the card-number text built from qrCodeIndex.
                // An activeTime of 0 gives an empty time text; any other value is formatted as
                // yyyy-MM-dd into the effect_at string.
                helper.setVisible(R.id.tv_state, true)
                        .setText(R.id.tv_index,String.format(mContext.getResources().getString(R.string.bin_num_card),item.qrCodeIndex + ""))
                        .setText(R.id.tv_time,item.activeTime != 0 ? String.format(mContext.getResources().getString(R.string.effect_at),TimeUtil.formatTime(item.activeTime,"yyyy-MM-dd")) : "");
                // Only rows whose qrCodeState equals the OPEN string show the name, time and
                // recharge views and get the live action and status texts; other states skip this
                // block.
                if ( StringUtils.equals(openState,item.qrCodeState) ) {
                    helper.setVisible(R.id.tv_name, true)
                            .setVisible(R.id.tv_time, true)
                            .setVisible(R.id.tv_recharge,true)
                            .setText(R.id.tv_scan_tip,getActionText(mContext,item.qrCodeIndex))
                            .setText(R.id.tv_state,getStatusText(mContext,item.qrCodeIndex));
                }

                // Even indices get the red background and odd ones the blue, so index 0 and 2 are
                // red and index 1 is blue.
                if ( item.qrCodeIndex % 2 == 0 ) {
                    helper.setBackgroundRes(R.id.redPackage, R.drawable.shape_red_bg);
                } else {
                    helper.setBackgroundRes(R.id.redPackage, R.drawable.shape_blue_bg);
                }
                // A null or empty nickname sets the name to an empty string, so a reused row does
                // not keep an earlier account's name.
                if(!TextUtils.isEmpty(item.nickname)){
                    helper.setText(R.id.tv_name, item.nickname);
                } else {
                    helper.setText(R.id.tv_name, "");
                }
            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's index and nickname are saved before the listener is called, so
                // the new selection is already stored when onSelected fires.
                FamilyAccountModel item = (FamilyAccountModel) adapter.getData().get(position);
                //更新点击的对应卡件信息
                AppUserInfoUitl.getInstance().saveCurrentQrCodeMsg(item.qrCodeIndex,item.nickname);
                if(listener!=null){
                    listener.onSelected();
                }
                dismiss();
            }
        });
        qrCodeList.setLayoutManager(new LinearLayoutManager(context));
        qrCodeList.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // The dismiss area and the close icon share one case. The buy button opens the
        // family-ticket screen and leaves this dialog open.
        switch (v.getId()) {
            case R.id.view_dismiss_area:
            case R.id.image_close:
                dismiss();
                break;
            case R.id.btn_buy:
                Navigator.openFamilyTicket(context);
                break;
        }
    }

    /**
     * Stores the list and pushes it to the adapter once onCreate has built it. A non-null empty
     * list dismisses the dialog; a null list is handed to the adapter and does not dismiss.
     */
    public void setAccounts(List<FamilyAccountModel> accounts) {
        this.accounts = accounts;
        if(adapter!=null){
            adapter.setNewData(accounts);
        }
        if(accounts!=null&&accounts.size()==0){
            dismiss();
        }
    }

    /**
     * Picks the status label for one account. Index 0 uses the mobile value alone as the card
     * argument, and any other index combines the mobile value with the index. A result of -1 or 0
     * gives ticket_take_away; any other result gives ticket_take.
     */
    public String getStatusText(Context context, int qrCodeIndex) {
        String status ;
        int qrState ;
        if ( qrCodeIndex == 0 ) {
            qrState = SHQRCode128.getCardStatus(systemId, getPayType(), AppUserInfoUitl.getInstance().getMobile());
        } else {
            qrState = SHQRCode128.getCardStatus(systemId, getPayType(), AppUserInfoUitl.getInstance().getMobile() + qrCodeIndex);
        }
        if ( qrState == -1 || qrState == 0) {
            status = context.getString(R.string.ticket_take_away);
        } else {
            status = context.getString(R.string.ticket_take);
        }
        return status;
    }

    /**
     * 动作
     */
    public String getActionText(Context context, int qrCodeIndex) {
        // Runs the same card-status lookup as getStatusText but maps -1 or 0 to the scan tip and
        // other results to the re-take text. Each open row therefore makes two separate
        // getCardStatus calls.
        String status ;
        int qrState ;
        if ( qrCodeIndex == 0 ) {
            qrState = SHQRCode128.getCardStatus(systemId, getPayType(), AppUserInfoUitl.getInstance().getMobile());
        } else {
            qrState = SHQRCode128.getCardStatus(systemId, getPayType(), AppUserInfoUitl.getInstance().getMobile() + qrCodeIndex);
        }
        if ( qrState == -1 ||qrState == 0) {
            status = context.getString(R.string.ticket_scan_tip);
        } else {
            status = context.getString(R.string.ticket_re_take);
        }
        return status;
    }

    /**
     * Turns the stored metro pay type string into the numeric code passed to getCardStatus:
     * metropay gives 1, wechatmetropay gives 2, unionmetropay gives 3, and any other value stays
     * at 1.
     */
    public int getPayType() {
        int payType = 1;
        if (StringUtils.equals(AppUserInfoUitl.getInstance().getMetroPayType(), "metropay")) {
            payType = 1;
        } else if (StringUtils.equals(AppUserInfoUitl.getInstance().getMetroPayType(), "wechatmetropay")) {
            payType = 2;
        } else if (StringUtils.equals(AppUserInfoUitl.getInstance().getMetroPayType(), "unionmetropay")) {
            payType = 3;
        }
        return payType;
    }
}
