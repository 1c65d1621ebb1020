package com.app.shanghai.metro;

import android.app.Application;

import com.belnovik.subwaycode.sdk.common.RPSDK;

/**
 * The app: on start it registers the session SDK, which every Beijing ride-code call goes through.
 */
public class MetroApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        RPSDK.getInstance().registerRPSDK(this);
    }
}
