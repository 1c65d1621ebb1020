/*
 * Declares the contract between a ticket presenter and its view. TicketBasePresenter is a
 * BasePresenter bound to TicketView and lists the loads and requests a presenter must implement.
 * TicketView lists the display calls the presenter can make back. Nothing here holds state or
 * fixes a call order.
 */
package com.app.shanghai.metro.ui.ticket;

import android.content.Context;

import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.base.BaseView;
import com.app.shanghai.metro.output.BannerAd;
import com.app.shanghai.metro.output.DayTicketRecordModel;
import com.app.shanghai.metro.output.FamilyAccountModel;
import com.app.shanghai.metro.output.FamilyQrCodeModel;
import com.app.shanghai.metro.output.MetropayType;
import com.app.shanghai.metro.output.PayChannelModel;
import com.app.shanghai.metro.output.QrMarchant;
import com.app.shanghai.metro.output.StationSimpleRsp;
import com.app.shanghai.metro.output.UQrCodeRes;

import java.util.ArrayList;
import java.util.List;

public interface TicketContract2 {
    /**
     * The abstract methods have package access, so a concrete subclass can only be written inside
     * com.app.shanghai.metro.ui.ticket.
     */
    abstract class TicketBasePresenter extends BasePresenter<TicketView> {
        abstract void loadMetroPayTypes();
        abstract void loadBannerAds(Context context);

        /**
         * Takes an int code and a message; the code shown here does not define which values what
         * may take.
         */
        abstract void handleFailure(int what, String msg);

        abstract void loadFamilyQrCodes();

        abstract void loadStationInfo();

        abstract void loadDayTicketRecord();

        abstract void queryPayChannels(String channel);

        abstract void loadUserQrCode(String qrCode);

        /**
         * All four parameters are Strings, so a caller that swaps cardNo, cardType, cardSerial or
         * appid still compiles.
         */
        abstract void requestQrCode(String cardNo, String cardType, String cardSerial, String appid);

    }

    interface TicketView extends BaseView {
        void showStatus(String status);
        void hideTips();
        void showEmptyView();
        void showTipText(String text);
        void resumeQrCode();
        /**
         * The second argument is an untyped string passed alongside the list.
         */
        void showMetroPayTypes(ArrayList<MetropayType> payTypes, String s);
        void refreshQrCode();
        void setRefreshEnabled(boolean b);
        void showCityName(String cityName);
        void showBusyDialog();
        /**
         * Seven ad slots are passed by position: six single BannerAd values, with the list of
         * small top banners in fifth place. Swapping two of the single slots still compiles.
         */
        void showBanners(BannerAd headerHomeAdvert,
                         BannerAd footer1HomeAdvert,
                         BannerAd footer2HomeAdvert,
                         BannerAd center_advert,
                         List<BannerAd> topSmallBanners,
                         BannerAd top1Advert,
                         BannerAd top2Advert);

        void showSwitchDialog();
        void showQrMerchants(List<QrMarchant> marchants);
        void showFamilyQrCode(FamilyQrCodeModel familyQrCodeModel);
        void onPayTypeChanged();

        void showStationInfo(StationSimpleRsp stationSimpleRsp);
        void showDayTicketRecord(DayTicketRecordModel dayTicketRecordModel);
        void showQrMerchant(QrMarchant qrMarchant);

        /**
         * Has the same name and argument type as the showQrCode2 call that QrCodePresenter makes
         * for a "9999" reply.
         */
        void showQrCode2(UQrCodeRes res);
        void showFamilyQrCodeDetail(FamilyQrCodeModel familyQrCodeModel);

        void showPayChannel(String currentChannel, String selectChannel, PayChannelModel payChannelModel);

        void startQrRefresh();
        void stopQrRefresh();
        void showNoQrCode();
        void initDeviceInfo();

        void showPayChannels(List<PayChannelModel> payOrders);

        void showTicketTip(String text);

        void showAlertDialog(String title, String msg, String btnText);
        /**
         * Takes four strings in the order title, message, cancel text, confirm text.
         */
        void showConfirmDialog(String title, String msg, String btnCancleText, String btnSureText);

        void showFamilyAccounts(List<FamilyAccountModel> familyAccountListModel);
    }
}
