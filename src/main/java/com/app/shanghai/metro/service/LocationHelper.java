package com.app.shanghai.metro.service;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

import java.util.List;

/**
 * Asks the device's location service once where it is and hands the fix on as an AMapLocation,
 * with the address parts the device's geocoder knows (the AMap city code when the geocoder gives
 * it as the address extra "citycode"). The listener is called on the main thread, and only when
 * the device gives a fix (none without a provider or permission). Nothing else is asked: a
 * location comes only from the device.
 */
public class LocationHelper {

    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};

    private final Handler main = new Handler(Looper.getMainLooper());
    private LocationManager manager;
    private LocationListener pending;

    public void startLocation(Context context, AMapLocationListener listener) {
        stopLocation();
        Context app = context.getApplicationContext();
        manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location best = null;
            for (String provider : PROVIDERS) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (best == null || last.getTime() > best.getTime())) {
                    best = last;
                }
            }
            if (best != null) {
                deliver(app, best, listener);
                return;
            }
            pending = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    stopLocation();
                    deliver(app, location, listener);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }
            };
            for (String provider : PROVIDERS) {
                if (manager.isProviderEnabled(provider)) {
                    manager.requestLocationUpdates(provider, 0, 0, pending, Looper.getMainLooper());
                }
            }
        } catch (SecurityException e) {
            // no location permission: no fix
            pending = null;
        }
    }

    public void stopLocation() {
        if (manager != null && pending != null) {
            manager.removeUpdates(pending);
        }
        pending = null;
    }

    /** Looks the address up off the main thread, then calls the listener on it. */
    private void deliver(Context context, Location fix, AMapLocationListener listener) {
        new Thread(() -> {
            AMapLocation location = new AMapLocation(fix);
            try {
                List<Address> found = Geocoder.isPresent()
                        ? new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1) : null;
                if (found != null && !found.isEmpty()) {
                    Address address = found.get(0);
                    location.setProvince(address.getAdminArea());
                    location.setCity(address.getLocality());
                    location.setDistrict(address.getSubLocality());
                    location.setAddress(address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null);
                    location.setAdCode(address.getPostalCode());
                    if (address.getExtras() != null) {
                        location.setCityCode(address.getExtras().getString("citycode"));
                    }
                }
            } catch (Exception e) {
                // no geocoder answer: the fix without its address
            }
            main.post(() -> listener.onLocationChanged(location));
        }, "LocationHelper").start();
    }
}
