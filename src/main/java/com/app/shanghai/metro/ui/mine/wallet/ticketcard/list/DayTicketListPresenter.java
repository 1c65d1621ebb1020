/*
 * Presenter for the day-ticket record list. Each action calls one ApiService method with a
 * BaseSubscriber bound to the view, casts the response to its own type and passes the result to
 * the view. Activation also stores a QR-code index and an account token in the shared
 * AppUserInfoUitl singleton, then calls loadRecords to reload the list. hasActiveQrCode and
 * getPayType read that same singleton to ask SHQRCode128 for the stored card's status.
 */
package com.app.shanghai.metro.ui.mine.wallet.ticketcard.list;

import android.text.TextUtils;

import com.app.shanghai.metro.R;
import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.base.BaseResponse;
import com.app.shanghai.metro.base.BaseSubscriber;
import com.app.shanghai.metro.output.DayTicketActiveRsp;
import com.app.shanghai.metro.output.DayTicketRefundRsp;
import com.app.shanghai.metro.output.DayTicketRecordListRsp;
import com.app.shanghai.metro.output.DayTicketRecordModel;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.app.shanghai.metro.utils.StringUtils;
import com.zenvono.library.SHQRCode128;

public class DayTicketListPresenter extends DayTicketListContract.Presenter {
    private ApiService ticketApi;
    private final String systemCode = "systemsubw";

    public DayTicketListPresenter(ApiService ticketApi) {
        this.ticketApi = ticketApi;

    }

    @Override
    void loadRecords(String cardTypeCode, int page, boolean showLoading) {
        // The page and showLoading flag go straight to the API, and the parsed list reaches the
        // view unchanged.
        ticketApi.getDayTicketRecords(cardTypeCode, page, showLoading, new BaseSubscriber(view) {
            @Override
            protected void onSuccess(BaseResponse response) {
                handleRecords((DayTicketRecordListRsp) response);
            }

            protected void handleRecords(DayTicketRecordListRsp response) {
                view.showRecords(response);
            }
        });
    }

    @Override
    void refundRecord(String recordId) {
        ticketApi.refundDayTicket(recordId, new BaseSubscriber(view) {

            @Override
            protected void onSuccess(BaseResponse response) {
                handleRefunded((DayTicketRefundRsp) response);
            }

            protected void handleRefunded(DayTicketRefundRsp response) {
                // The null check comes first because data is unboxed in the comparison. Null or
                // false gives no view callback at all, so the view only hears about a successful
                // refund.
                if (response.data != null && response.data == true) {
                    view.onRefundSuccess();
                }
            }
        });
    }

    /**
     * Only the record's id is sent to the API. The callback keeps cardTypeCode and page to pick
     * the QR index and to reload the same page afterwards.
     */
    void activateTicket(DayTicketRecordModel recordModel, String cardTypeCode, int page, boolean showLoading) {
        ticketApi.activateDayTicket(recordModel.recordId, cardTypeCode, new BaseSubscriber(view) {
            @Override
            protected void onSuccess(BaseResponse response) {
                handleActivated((DayTicketActiveRsp) response);
            }

            @Override
            protected void onFailure(String errorCode, String message) {
                // Failures that arrive after the view is gone are dropped before any view call.
                if (view == null || view.isDestory()) {
                    return;
                }
                view.hideLoading();
                // Error code "3515" goes to showNoAccount, and every other code shows the server
                // message.
                if (StringUtils.equals("3515", errorCode)) {
                    view.showNoAccount();
                } else {
                    view.onError(message);
                }
            }

            protected void handleActivated(DayTicketActiveRsp rsp) {
                view.showMsg(view.context().getString(R.string.ticket_active_success));
                // Only card types "01" and "03" store a QR index. Any other type skips this step
                // but still saves the token and reloads. The token stored here is the record's
                // own, even when it is empty.
                if (StringUtils.equals(cardTypeCode, "01")) {
                    /**98表示是一日票**/
                    AppUserInfoUitl.getInstance().saveDayTickQrCode(98, recordModel.accountToken);
                } else if (StringUtils.equals(cardTypeCode, "03")) {
                    /**99表示是三日票**/
                    AppUserInfoUitl.getInstance().saveDayTickQrCode(99, recordModel.accountToken);
                }
                // A record without its own token falls back to the token in the activation
                // response.
                if (TextUtils.isEmpty(recordModel.accountToken)) {
                    AppUserInfoUitl.getInstance().saveDayTickAccountToekn(rsp.accountToken);
                }
                loadRecords(cardTypeCode, page, true);
            }
        });
    }

    /**
     * 判断是否激活了其他的票卡
     */
    public boolean hasActiveQrCode() {
        // Only index 98 or 99 is checked, and any other stored index returns false without calling
        // the library. The card key is the mobile string with the index appended, so mobile value
        // m and index 99 give m99. A status of 0 or -1 counts as active.
        if (AppUserInfoUitl.getInstance().getCurrentQrCodeIndex() == 98 || AppUserInfoUitl.getInstance().getCurrentQrCodeIndex() == 99) {//判断已激活
            int cardStatus = SHQRCode128.getCardStatus("systemsubw", getPayType(), AppUserInfoUitl.getInstance().getMobile() + AppUserInfoUitl.getInstance().getCurrentQrCodeIndex());
            if (cardStatus == 0 || cardStatus == -1) {
                return true;
            }
        }
        return false;
    }

    /**
     * 客户端在此需要设置用户当前的支付方式
     */
    public int getPayType() {
        // Starts at 1, which covers both "metropay" and any unrecognized value. "wechatmetropay"
        // gives 2 and "unionmetropay" gives 3.
        int payType = 1;
        if (!StringUtils.equals(AppUserInfoUitl.getInstance().getMetroPayType(), "metropay")) {
            if (StringUtils.equals(AppUserInfoUitl.getInstance().getMetroPayType(), "wechatmetropay")) {
                payType = 2;//微信
            } else if (StringUtils.equals(AppUserInfoUitl.getInstance().getMetroPayType(), "unionmetropay")) {
                payType = 3;//银联云闪付
            }
        }
        return payType;
    }

}
