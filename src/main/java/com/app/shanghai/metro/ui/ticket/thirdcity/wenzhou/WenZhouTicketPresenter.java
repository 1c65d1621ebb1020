package com.app.shanghai.metro.ui.ticket.thirdcity.wenzhou;

import android.content.Context;

import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.ui.ticket.thirdcity.TicketPresenter;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.neusoft.wzqr.wzqrsdk.QRCode;
import com.neusoft.wzqr.wzqrsdk.data.UserInfo;

/**
 * The Wenzhou ride code: the SDK's QRCode for the signed-in user, on top of the shared third-city
 * flows (banners, popup, located city, city list).
 */
public class WenZhouTicketPresenter extends TicketPresenter {

    /** The channel under which the app's users log in to the Wenzhou code service. */
    static final String CHANNEL = "shmetro";

    private QRCode qrCode;

    public WenZhouTicketPresenter(ApiService repository) {
        super(repository);
    }

    /** The SDK's code object for the signed-in user; it starts once its listener is set. */
    public QRCode createQrCode(Context context) {
        qrCode = new QRCode(new UserInfo(AppUserInfoUitl.getInstance().getUserId(), CHANNEL), context);
        return qrCode;
    }

    /** Banners and ads, then the new-city popup. */
    public void loadData() {
        loadBanners();
        loadPopup();
    }

    /** The located-city suggestion. */
    public void loadCityInfo() {
        loadMerchants();
    }

    /**
     * Shown again: the SDK's timers stop on cancel() and only a new authentication starts them, so
     * the code is authenticated again (a login already running is left to finish).
     */
    public void refresh() {
        if (qrCode != null) {
            try {
                qrCode.reAuth();
            } catch (Exception e) {
                // the listener is not set yet: loadData starts the code
            }
        }
    }
}
