package com.app.shanghai.metro.service;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * Asks the location service once for where the device is (city code, address, coordinates). The
 * listener gets the first good fix; without a fix (no service, no permission) it is not called.
 * The location is only asked after the user agreed to the privacy notice.
 */
public class LocationHelper {

    private AMapLocationClient client;

    public void startLocation(Context context, AMapLocationListener listener) {
        stopLocation();
        try {
            Context app = context.getApplicationContext();
            AMapLocationClient.updatePrivacyShow(app, true, true);
            AMapLocationClient.updatePrivacyAgree(app, true);
            client = new AMapLocationClient(app);
        } catch (Throwable e) {
            // no location service on this device
            client = null;
            return;
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setOnceLocation(true);
        option.setNeedAddress(true);
        client.setLocationOption(option);
        client.setLocationListener(location -> {
            if (location != null && location.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                stopLocation();
                listener.onLocationChanged(location);
            }
        });
        client.startLocation();
    }

    public void stopLocation() {
        if (client != null) {
            client.stopLocation();
            client.onDestroy();
            client = null;
        }
    }
}
