/*
 * Sends ad monitoring events to Umeng. Impressions go out as jice_exposure and clicks as
 * jice_click. An event carries either a page position code from JiCePositionCode or a banner's
 * title and click URL. Every public method ends in send, which drops the event when the context is
 * null.
 */
package com.app.shanghai.metro.utils;

import android.content.Context;

import com.app.shanghai.metro.output.BannerAd;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Ad monitoring: impressions and clicks of banners and page positions, sent as analytics events.
 */
public class JiCeUtil {
    private static JiCeUtil instance;

    public enum JiCePositionCode {
        Home("home"), Trip("trip"), Ride("ride"), Found("found"), Mine("mine");

        private final String positionCode;

        JiCePositionCode(String positionCode) {
            this.positionCode = positionCode;
        }

        public String getPositionCode() {
            return positionCode;
        }
    }

    public static synchronized JiCeUtil getInstance() {
        if (instance == null) {
            instance = new JiCeUtil();
        }
        return instance;
    }

    /**
     * Position events and banner events share the id jice_exposure and differ only in their keys.
     * For example, JiCePositionCode.Ride.getPositionCode() sends position=ride.
     */
    public void exposureStatistics(Context context, String positionCode) {
        Map<String, String> map = new HashMap<>();
        map.put("position", positionCode);
        send(context, "jice_exposure", map);
    }

    public void exposureStatistics(Context context, BannerAd ad) {
        send(context, "jice_exposure", adMap(ad));
    }

    public void clickStatistics(Context context, BannerAd ad) {
        send(context, "jice_click", adMap(ad));
    }

    /**
     * A null banner gives an empty map, so the event is still sent without attributes. A null
     * title or URL becomes the text "null".
     */
    private Map<String, String> adMap(BannerAd ad) {
        Map<String, String> map = new HashMap<>();
        if (ad != null) {
            map.put("title", String.valueOf(ad.title));
            map.put("url", String.valueOf(ad.clickUrl));
        }
        return map;
    }

    private void send(Context context, String eventId, Map<String, String> map) {
        if (context != null) {
            MobclickAgent.onEvent(context, eventId, map);
        }
    }
}
