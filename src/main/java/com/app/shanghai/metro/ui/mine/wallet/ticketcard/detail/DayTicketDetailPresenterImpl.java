/*
 * Runs the ticket detail actions against an injected ApiService: each action sends one request
 * whose subscriber casts the generic response to its specific type and forwards it to the view.
 * Activation also writes a QR slot and an account token into the AppUserInfoUitl singleton.
 * isQrCodeValid later reads that slot back, together with the pay type from getPayTypeCode.
 */
package com.app.shanghai.metro.ui.mine.wallet.ticketcard.detail;

import android.text.TextUtils;

import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.base.BaseResponse;
import com.app.shanghai.metro.base.BaseSubscriber;
import com.app.shanghai.metro.output.DayTicketActiveRsp;
import com.app.shanghai.metro.output.DayTicketDetailRsp;
import com.app.shanghai.metro.output.DayTicketRecordModel;
import com.app.shanghai.metro.output.DayTicketRefundRsp;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.app.shanghai.metro.utils.StringUtils;
import com.zenvono.library.SHQRCode128;

public class DayTicketDetailPresenterImpl extends DayTicketDetailContract.DayTicketDetailPresenter {
  /**
   * Passed unchanged as the first argument of SHQRCode128.getCardStatus.
   */
  private final String subwayCode = "systemsubw";
  private final ApiService ticketApi;

  public DayTicketDetailPresenterImpl(ApiService ticketApi) {
    this.ticketApi = ticketApi;
  }

  @Override
  void loadTicketDetail(String recordId, String validateCode) {
    ticketApi.getDayTicketDetail(recordId, validateCode, new BaseSubscriber(view) {
      @Override
      protected void onSuccess(BaseResponse baseResponse) {
        handleDetail((DayTicketDetailRsp) baseResponse);
      }

      protected void handleDetail(DayTicketDetailRsp resp) {
        view.showTicketDetail(resp);
      }
    });
  }

  @Override
  void activateTicket(final DayTicketRecordModel record) {
    ticketApi.activateDayTicket(record.recordId, record.code, new BaseSubscriber(view) {
      @Override
      protected void onSuccess(BaseResponse baseResponse) {
        handleActivate((DayTicketActiveRsp) baseResponse);
      }

      protected void handleActivate(DayTicketActiveRsp resp) {
        view.showMsg(view.context().getString(604570025));

        // Record code "01" stores the record's token under slot 98 and "03" under slot 99; any
        // other code stores nothing here.
        if (StringUtils.equals(record.code, "01")) {
          AppUserInfoUitl.getInstance()
                  .saveDayTickQrCode(98, record.accountToken);
        } else if (StringUtils.equals(record.code, "03")) {
          AppUserInfoUitl.getInstance().saveDayTickQrCode(99, record.accountToken);

        }
        // When the record carries no token, the token from the activation response is saved
        // instead.
        if (TextUtils.isEmpty(record.accountToken))
          AppUserInfoUitl.getInstance().saveDayTickAccountToekn(resp.accountToken);
        view.onActivateSuccess();
      }

      @Override
      protected void onFailure(String errCode, String errMsg) {
        // The view may be gone or destroyed by the time the request fails, so it is checked before
        // any UI call.
        if (view == null) return;
        if (view.isDestory()) return;
        view.hideLoading();
        // Error code "3515" gets its own conflict prompt; every other failure shows the server's
        // message through onError.
        if (StringUtils.equals("3515", errCode)) {
          view.showActivateConflict();
        } else {
          view.onError(errMsg);
        }
      }
    });
  }

  @Override
  void refundTicket(String recordId) {
    ticketApi.refundDayTicket(recordId, new BaseSubscriber(view) {
      @Override
      protected void onSuccess(BaseResponse baseResponse) {
        handleRefund((DayTicketRefundRsp) baseResponse);
      }

      protected void handleRefund(DayTicketRefundRsp resp) {
        view.showMsg("已退票");
        view.onRefundSuccess();
      }
    });
  }

  /**
   * 判断qr是否可用
   *
   * @return true可用， false不可用
   */
  public boolean isQrCodeValid() {
    // Only slots 98 and 99, the ones activation writes, are checked; any other current index
    // returns false without calling the library.
    if (AppUserInfoUitl.getInstance().getCurrentQrCodeIndex() == 98 || AppUserInfoUitl.getInstance().getCurrentQrCodeIndex() == 99) {
      // The card key is the mobile string with the index appended, so index 99 adds the characters
      // "99" at its end.
      int status = SHQRCode128.getCardStatus(
              subwayCode,
              getPayTypeCode(),
              AppUserInfoUitl.getInstance().getMobile() + AppUserInfoUitl.getInstance().getCurrentQrCodeIndex());

      // Statuses -1 and 0 count as usable; any other status falls through to false.
      if (status == -1 || status == 0) {
        return true;
      }
    }

    return false;
  }

  public int getPayTypeCode() {
    int payType;
    // Maps the stored pay type name to 1, 2 or 3; for example "wechatmetropay" gives 2, and an
    // unrecognised or missing name falls back to 1, the same as "metropay".
    if (StringUtils.equals(AppUserInfoUitl.getInstance().getMetroPayType(), "metropay")) {
      payType = 1;
    } else if (StringUtils.equals(AppUserInfoUitl.getInstance().getMetroPayType(), "wechatmetropay")) {
      payType = 2;
    } else if (StringUtils.equals(AppUserInfoUitl.getInstance().getMetroPayType(), "unionmetropay")) {
      payType = 3;
    } else {
      payType = 1;
    }
    return payType;
  }
}
