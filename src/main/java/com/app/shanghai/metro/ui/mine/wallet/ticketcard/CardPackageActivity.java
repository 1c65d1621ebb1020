/*
 * Shows the card-package screen: counts of one-day, three-day and family tickets, whether the
 * electronic card is active, and entries that open ticket pages or switch the deduction method
 * back. The injected presenter is attached in setPresenter and asked for special-ticket info on
 * every onResume; the answer comes back through showSpecialInfo. initData asks the presenter
 * directly whether the card needs activation. initView resolves payType from the extras or the
 * stored setting before any click handler reads it. The lay_main handler checks the stored QR-code
 * index and day-ticket state before resetting them and returning to MainActivity.
 */
package com.app.shanghai.metro.ui.mine.wallet.ticketcard;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseActivity;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.output.DayTicketListModel;
import com.app.shanghai.metro.output.SpecialInfoRsp;
import com.app.shanghai.metro.ui.main.MainActivity;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.app.shanghai.metro.utils.StringUtils;
import com.app.shanghai.metro.widget.MessageDialog;

import java.util.List;

public class CardPackageActivity extends BaseActivity implements CardPackageContract.View2 {

    /**
     * Filled by CardPackageActivity_MembersInjector; setPresenter and onResume dereference it, so
     * it must be injected before either runs.
     */
    CardPackagePresenter presenter;


    /**
     * True only when the "isHide" extra is true; it then hides both the main entry and the
     * family-ticket entry.
     */
    private boolean hidden;
    /**
     * Pay type forwarded to the special-ticket pages: the "payType" extra, or the stored metro pay
     * type when that extra is absent or empty.
     */
    private String payType;
    @BindView(R.id.tv_day_status)
    TextView tvDayStatus;
    @BindView(R.id.tv_three_status)
    TextView tvThreeStatus;
    @BindView(R.id.tv_family_status)
    TextView tvFamilyStatus;
    @BindView(R.id.tv_qr_status)
    TextView tvQrStatus;
    @BindView(R.id.lay_main)
    View layMain;
    @BindView(R.id.lay_home_ticket)
    View layHomeTicket;

    @Override
    public int getContentLayout() {
        return R.layout.activity_card_package;
    }

    @Override
    public void initInjector() {
        getDataServiceComponent().inject(this);
    }

    @Override
    public void setActionBar() {
        setActivityTitle(getString(R.string.card_package));
        setActivityRight(getString(R.string.instructions), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.toInstructions(mActivity);
            }
        });
    }

    @Override
    public BasePresenter setPresenter() {
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initView() {
        // The bundle can be null when the screen is opened without data, which leaves hidden false
        // and payType null until the fallback below.
        Bundle bundle = (Bundle) Navigator.getIntentData(this);
        if (null != bundle) {
            hidden = bundle.getBoolean("isHide");
            payType = bundle.getString("payType");
        }

        // TextUtils.isEmpty covers both null and "", so a blank extra also falls back to the
        // stored type.
        if (TextUtils.isEmpty(payType)) {
            payType = AppUserInfoUitl.getInstance().getMetroPayType();
        }

        if (hidden) {
            layMain.setVisibility(View.GONE);
            layHomeTicket.setVisibility(View.GONE);
        }

        // This reads the stored pay type, not payType from the extras, so a "payType" extra of
        // "metropay" does not keep this row visible when the account setting differs. The check
        // can only hide the row further.
        if( ! StringUtils.equals( AppUserInfoUitl.getInstance().getMetroPayType(), "metropay")) {
            layHomeTicket.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, so the counts update after returning from a ticket page; true is
        // passed as the showDialog flag.
        presenter.refreshSpecialInfo(true);
    }

    @OnClick({R.id.lay_ticket_one, R.id.lay_ticket_three, R.id.lay_main, R.id.lay_home_ticket})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.lay_main:
                // With a stored QR-code index of 98 or 99, switching away first goes through the
                // day-ticket check below; any other index switches at once.
                if (AppUserInfoUitl.getInstance().getCurrentQrCodeIndex() == 98 ||
                        AppUserInfoUitl.getInstance().getCurrentQrCodeIndex() == 99) {
                    // If not every day ticket is complete, switching is refused with a one-button
                    // notice; otherwise the user must confirm in a two-button dialog.
                    if(! AppUserInfoUitl.getInstance().dayTickAllIsComplete() ) {
                        MessageDialog dialog = new MessageDialog(mActivity, mActivity.getString(R.string.tips), "您正使用日票乘车，请出站后再切换其他扣款方式。", false, null).showDialog();
                        dialog.setSureValue("好的");
                    } else {
                        MessageDialog dialog = new MessageDialog(mActivity, mActivity.getString(R.string.tips), "您有一张日票已激活，切换扣款方式会产生额外的乘车费用，您是否切换至其他扣款方式？", true, null).showDialog();
                        // The button roles are swapped: the cancel button carries the
                        // confirm-switch label and its listener performs the switch, while no
                        // listener is set for the sure button here.
                        dialog.setCancelValue("确认切换").setSureValue("取消").setOnCancelListener(new MessageDialog.OnCancelListener() {
                            @Override
                            public void OnCancelClick() {
                                // Same reset order as the direct path below: clear the QR index
                                // and page, drop the day-ticket open status, then open
                                // MainActivity on tab 2.
                                AppUserInfoUitl.getInstance().saveCurrentQrCodeIndex(0);
                                AppUserInfoUitl.getInstance().saveCurrentQrPage(0);
                                AppUserInfoUitl.getInstance().removeDayOpenStatus();

                                Intent intent = new Intent(mActivity, MainActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                intent.putExtra("tabIndex", 2);
                                startActivity(intent);
                            }
                        });
                        // Leaves the switch while the dialog is still open; the reset happens
                        // later in the callback, if at all.
                        break;
                    }
                } else {
                    // No day-ticket index is in use, so the reset happens immediately without
                    // asking.
                    AppUserInfoUitl.getInstance().saveCurrentQrCodeIndex(0);
                    AppUserInfoUitl.getInstance().saveCurrentQrPage(0);
                    AppUserInfoUitl.getInstance().removeDayOpenStatus();

                    Intent intent = new Intent(mActivity, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("tabIndex", 2);
                    startActivity(intent);
                }
                break;

            case R.id.lay_home_ticket:
                Navigator.openFamilyTicket(this);
                break;
            case R.id.lay_ticket_one:
                // Both ticket entries pass the resolved payType and true, while
                // CardPackageNewActivity passes the stored type and false to the same call.
                Navigator.toSpecialTicket(this, "SPE_TICKET_01", payType, true);
                break;


            case R.id.lay_ticket_three:
                Navigator.toSpecialTicket(this, "SPE_TICKET_03", payType, true);
                break;
        }
    }

    @Override
    public void initData() {
        if (presenter.needsCardActivation()) {
            // needsCardActivation queries the card status each time initData runs; the inactive
            // text is shown when that status is -1 or 0.
            tvQrStatus.setText(getString(R.string.electronic_card_inactive));
        } else {
            tvQrStatus.setText(getString(R.string.electronic_card_active));
        }
    }

    @Override
    public void onError(String msg) {
        showMsg(msg);
    }

    @Override
    public void showSpecialInfo(SpecialInfoRsp rsp) {
        // Only these three counts are read from the response, each formatted into the unit_ticket
        // string.
        tvDayStatus.setText(String.format(getString(R.string.unit_ticket), rsp.daily_ticket));
        tvThreeStatus.setText(String.format(getString(R.string.unit_ticket), rsp.trible_daily_ticket));
        tvFamilyStatus.setText(String.format(getString(R.string.unit_ticket), rsp.familyTicketCount));
    }

    @Override
    public void showDayTickets(List<DayTicketListModel> list) {
        // do nothing
    }
}
