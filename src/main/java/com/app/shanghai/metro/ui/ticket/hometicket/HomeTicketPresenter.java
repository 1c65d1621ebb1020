/*
 * Drives the family tickets screen through ApiService requests, each wrapped in a BaseSubscriber
 * bound to the view and registered with addSubscription. Reads of the ticket list and account info
 * pass their result to the view. Renaming and closing a ticket reload the list on success, and
 * closing also shows a success or failure notice. The row labels come from a local status lookup
 * in the QR library, keyed by the user's mobile number plus the ticket index.
 */
package com.app.shanghai.metro.ui.ticket.hometicket;

import android.content.Context;

import com.app.shanghai.metro.R;
import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.base.BaseSubscriber;
import com.app.shanghai.metro.output.FamilyNotifyRsp;
import com.app.shanghai.metro.output.FamilyTicketTicketModel;
import com.app.shanghai.metro.output.MetroPayAccountInfoRes;
import com.app.shanghai.metro.output.commonRes;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.app.shanghai.metro.utils.StringUtils;
import com.zenvono.library.SHQRCode128;

/**
 * Family tickets: loads the list and the balance, renames, opens (through the family notice) and
 * closes a card. The card the ride code shows now can't be closed.
 */
public class HomeTicketPresenter extends HomeTicketContract.Presenter {

    private final ApiService repository;

    HomeTicketPresenter(ApiService repository) {
        this.repository = repository;
    }

    public void getFamilyTickets() {
        addSubscription(repository.getFamilyTickets(new BaseSubscriber<FamilyTicketTicketModel>(view) {
            @Override
            protected void onSuccess(FamilyTicketTicketModel data) {
                view.showTickets(data);
            }
        }));
    }

    public void getAccountInfo(String accountToken) {
        addSubscription(repository.getMetroPayAccountInfo(accountToken, new BaseSubscriber<MetroPayAccountInfoRes>(view) {
            @Override
            protected void onSuccess(MetroPayAccountInfoRes data) {
                // Only the nested metroPayAccountInfo goes to the view, not the whole response.
                view.showAccountInfo(data.metroPayAccountInfo);
            }
        }));
    }

    /** The row's action, as the family-card picker words it: scan to ride, or take it again. */
    public String getActionText(Context context, int qrCodeIndex) {
        return context.getString(hasNoCode(qrCodeIndex) ? R.string.ticket_scan_tip : R.string.ticket_re_take);
    }

    /**
     * Uses the same status lookup as getActionText: no code gives ticket_take_away, otherwise
     * ticket_take.
     */
    public String getStatusText(Context context, int qrCodeIndex) {
        return context.getString(hasNoCode(qrCodeIndex) ? R.string.ticket_take_away : R.string.ticket_take);
    }

    /** The QR library holds no live code for the card (status -1 or 0). */
    private boolean hasNoCode(int qrCodeIndex) {
        // Maps the stored metro pay type to the library's pay type: wechatmetropay gives 2,
        // unionmetropay gives 3, and any other value gives 1.
        int payType = StringUtils.equals("wechatmetropay", AppUserInfoUitl.getInstance().getMetroPayType()) ? 2
                : StringUtils.equals("unionmetropay", AppUserInfoUitl.getInstance().getMetroPayType()) ? 3 : 1;
        // Index 0 uses the bare mobile number; any other index is appended to it, so a mobile of
        // 12345 with index 2 gives 123452.
        String mobile = AppUserInfoUitl.getInstance().getMobile() + (qrCodeIndex == 0 ? "" : qrCodeIndex);
        int state = SHQRCode128.getCardStatus("systemsubw", payType, mobile);
        // Only -1 and 0 count as having no code; every other status counts as holding one.
        return state == -1 || state == 0;
    }

    public boolean canCloseTicket(int qrCodeIndex) {
        // Compares with the current index stored in AppUserInfoUitl at call time, not with a
        // server value.
        return !isCurrent(qrCodeIndex);
    }

    private boolean isCurrent(int qrCodeIndex) {
        return AppUserInfoUitl.getInstance().getCurrentQrCodeIndex() == qrCodeIndex;
    }

    public void updateNickname(int qrCodeIndex, String nickname) {
        addSubscription(repository.updateFamilyNickname(qrCodeIndex, nickname, new BaseSubscriber<commonRes>(view) {
            @Override
            protected void onSuccess(commonRes data) {
                // Reloads the whole list rather than patching one row, so the view gets a fresh
                // showTickets.
                getFamilyTickets();
            }
        }));
    }

    public void closeFamilyTicket(int qrCodeIndex) {
        addSubscription(repository.closeFamilyTicket(qrCodeIndex, new BaseSubscriber<commonRes>(view) {
            @Override
            protected void onSuccess(commonRes data) {
                // The notice is shown before the reload starts; the list itself changes only when
                // the new request returns.
                view.showCloseNotify();
                getFamilyTickets();
            }

            @Override
            protected void onFailure(String errorCode, String errorMsg) {
                // Only closing overrides onFailure here; the other requests in this class leave
                // failures to BaseSubscriber.
                view.showCloseFailNotify();
            }
        }));
    }

    /** Opening a card goes through its family notice (agreement and payment of the card). */
    public void openFamilyTicket(int qrCodeIndex) {
        addSubscription(repository.getFamilyNotify(qrCodeIndex, new BaseSubscriber<FamilyNotifyRsp>(view) {
            @Override
            protected void onSuccess(FamilyNotifyRsp data) {
                // Only the response's data field is passed to the view.
                view.showNotify(data.data);
            }
        }));
    }
}
