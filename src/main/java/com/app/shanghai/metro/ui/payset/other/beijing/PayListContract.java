/*
 * Pairs the pay-list view, which adds only showChannels to BaseView, with an abstract presenter
 * typed to that view. The presenter's three abstract methods are package-private, so only classes
 * in this package can implement or call them.
 */
package com.app.shanghai.metro.ui.payset.other.beijing;

import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.base.BaseView;
import com.belnovik.subwaycode.sdk.session.qrcode.model.res.RPPayChannelBean;

import java.util.List;

public interface PayListContract {

    interface PayListView extends BaseView {
        void showChannels(List<RPPayChannelBean> channels);
    }

    abstract class PayListPresenter extends BasePresenter<PayListView> {

        abstract void loadChannels();
        abstract void changeChannel(String channelId);
        abstract void cancelAgreement(String channelId);
    }
}
