/*
 * Adds to the shared city ticket view the calls the Beijing presenter makes: show a code bitmap,
 * add one pay channel, flag abnormal trips, and report a code error with its hash value.
 */
package com.app.shanghai.metro.ui.ticket.thirdcity.beijing;

import android.graphics.Bitmap;

import com.app.shanghai.metro.ui.ticket.thirdcity.CityTicketContract;

public interface BeiJingTicketContract extends CityTicketContract {
    interface View2 extends CityTicketContract.View2 {


        void showQrCode(Bitmap bitmap);

        void addPayChannel(String cityPayCode, String payChannelNameZH);

        void showAbnormalTrip(boolean b);

        void showError(int errorCode, String hashCode, String errorMessage);
    }
}
