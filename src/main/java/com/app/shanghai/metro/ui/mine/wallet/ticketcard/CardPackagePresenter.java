/*
 * Serves both card-package screens. refreshSpecialInfo and loadDayTickets call ApiService and pass
 * the cast response to the attached view. needsCardActivation asks the QR-code library for the
 * card status on the device. getPayTypeCode maps the stored metro pay type to the number used in
 * that status query. The view field comes from the base presenter, so attachView must have run
 * before either request starts.
 */
package com.app.shanghai.metro.ui.mine.wallet.ticketcard;

import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.base.BaseResponse;
import com.app.shanghai.metro.base.BaseSubscriber;
import com.app.shanghai.metro.output.DayTicketListRsp;
import com.app.shanghai.metro.output.SpecialInfoRsp;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.app.shanghai.metro.utils.StringUtils;
import com.zenvono.library.SHQRCode128;

public class CardPackagePresenter extends CardPackageContract.Presenter {

    private ApiService apiService;


    private final String systemCode = "systemsubw";

    public CardPackagePresenter(ApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    void refreshSpecialInfo(boolean showDialog) {
        apiService.getSpecialInfo(showDialog, new BaseSubscriber<BaseResponse>(view) {
            @Override
            protected void onSuccess(BaseResponse response) {
                // The response is cast to SpecialInfoRsp, so getSpecialInfo must deliver that
                // subtype or the cast throws.
                onSpecialInfo((SpecialInfoRsp) response);
            }

            protected void onSpecialInfo(SpecialInfoRsp response) {
                view.showSpecialInfo( response );
            }
        });
    }

    public boolean needsCardActivation() {
        // The status depends on the fixed system code, the pay-type number and the stored mobile
        // number.
        int cardStatus = SHQRCode128.getCardStatus(systemCode, getPayTypeCode(), AppUserInfoUitl.getInstance().getMobile());
        // Both -1 and 0 count as needing activation; any other status counts as active.
        if (cardStatus == -1 || cardStatus == 0) {
            return true;
        } else {
            return false;
        }
    }

    public int getPayTypeCode() {
        // Starts at 1, which is kept for "metropay" and for any type not matched below. For
        // example, "wechatmetropay" gives 2, "unionmetropay" gives 3, and "other" gives 1.
        int levelCode = 1;
        if (!StringUtils.equals(AppUserInfoUitl.getInstance().getMetroPayType(), "metropay")) {
            if (StringUtils.equals(AppUserInfoUitl.getInstance().getMetroPayType(), "wechatmetropay")) {
                levelCode = 2;
            } else if (StringUtils.equals(AppUserInfoUitl.getInstance().getMetroPayType(), "unionmetropay")) {
                levelCode = 3;
            }
        }
        return levelCode;
    }

    /**
     * 加载日票列表
     */
    void loadDayTickets() {
        apiService.getDayTicketList(new BaseSubscriber<BaseResponse>(view) {
            @Override
            protected void onSuccess(BaseResponse response) {
                // The response is cast to DayTicketListRsp and its list is handed to the view
                // unchanged.
                onDayTickets((DayTicketListRsp) response);
            }

            protected void onDayTickets( DayTicketListRsp response) {
                view.showDayTickets(response.list);
            }
        });
    }
}
