/*
 * Records ride-code events to Umeng. Each public method fixes one event id and passes its
 * arguments to send as key/value pairs. send logs the event and then hands it to MobclickAgent
 * with the application context. The ErrorCode values supply code strings: openride("fail",
 * ErrorCode.Error30001.getErrorCode()) sends open_ride with status=fail and code=30001.
 */
package com.app.shanghai.metro.utils;

import com.app.shanghai.metro.MockLauncherApplicationAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracking points of the ride code and open flows (status "success"/"fail" with a code or detail),
 * sent as analytics events.
 */
public class BuriedPointUtil {
    private static BuriedPointUtil instance;

    public enum ErrorCode {
        Error10012("10012"), Error30000("30000"), Error30001("30001"), Error30002("30002"), Error30003("30003");

        private final String errorCode;

        ErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }

        public String getErrorCode() {
            return errorCode;
        }
    }

    /**
     * Synchronized, so two threads calling at the same moment still end up sharing one instance.
     */
    public static synchronized BuriedPointUtil getInstance() {
        if (instance == null) {
            instance = new BuriedPointUtil();
        }
        return instance;
    }

    public void initQrCode(String status, String code) {
        send("init_qrcode", "status", status, "code", code);
    }

    public void requestConsuming(String millis) {
        send("request_consuming", "millis", millis);
    }

    public void openride(String status, String code) {
        send("open_ride", "status", status, "code", code);
    }

    public void ticketTypeChange(String type) {
        send("ticket_type_change", "type", type);
    }

    public void InterconnectionQrcode(String status, String detail, String city) {
        send("interconnection_qrcode", "status", status, "detail", detail, "city", city);
    }

    private void send(String eventId, String... keyValues) {
        Map<String, String> map = new HashMap<>();
        // Reads keyValues as key, value, key, value. The i + 1 bound drops a trailing key that has
        // no value, and String.valueOf stores a null value as the text "null".
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put(keyValues[i], String.valueOf(keyValues[i + 1]));
        }
        LogUtil.i("BuriedPoint", eventId + map);
        MobclickAgent.onEvent(MockLauncherApplicationAgent.getInstance().getApplicationContext(), eventId, map);
    }
}
