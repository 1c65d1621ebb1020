/*
 * Declares the contract between the Beijing pay-channel opening screen and its presenter. The
 * presenter verifies the city code, fetches authorization, loads, signs and opens channels, and
 * submits the opening. The view answers with showPayChannels and showSuccess. The presenter
 * methods are package-private, so an implementation must live in this package.
 */
package com.app.shanghai.metro.ui.ticket.thirdcity.open.beijing;

import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.base.BaseView;
import com.belnovik.subwaycode.sdk.session.qrcode.model.res.RPPayChannelBean;

import java.util.ArrayList;

public interface BeiJingOpenContract {

    interface BeiJingOpenView extends BaseView {


        void showPayChannels(ArrayList<RPPayChannelBean> payChannels);

        void showSuccess();
    }

    abstract class BeiJingOpenPresenter extends BasePresenter<BeiJingOpenView> {


        abstract void verifyCode(String cityCode);

        abstract void openBusiness(String PayChannelId, String payChannelType);

        abstract void signChannel(String payChannelType);

        abstract void submitOpen(String onlineType);

        abstract void fetchAuth();

        abstract void loadPayChannels();
    }
}
