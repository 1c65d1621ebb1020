/*
 * Fetches the station list with a GET. When the reply has a stationList array, it saves the whole
 * reply JSON and the save time through SpUtil. getStationList returns that saved text, or null if
 * nothing has been saved.
 */
package com.zenvono.library.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.zenvono.library.http.RequestHelper;

import org.json.JSONObject;

import java.util.Date;

/**
 * 车站列表：从服务端更新并保存，闸机回写时用于匹配站名
 */
public final class StationUtil {

    private static final String KEY_LIST = "stationList";

    private static final String KEY_DATE = "getStationDate";

    private StationUtil() {
    }

    /**
     * @return 保存的车站列表 JSON {stationList:[{stationNo, stationName}]}，未取到过时为 null
     */
    public static String getStationList(Context context) {
        return SpUtil.getString(context, KEY_LIST);
    }

    /**
     * 联网更新车站列表，成功后保存列表及更新时间
     */
    public static void updateStationList(final Context context) {
        // The callback keeps the application context, so saving does not depend on the caller's
        // context.
        final Context app = context.getApplicationContext();
        // A handler on the main looper makes handleMessage run on the main thread, whatever thread
        // delivers the result.
        new RequestHelper().get(context, ApiUrl.STATION_LIST, new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message message) {
                JSONObject json = (JSONObject) message.obj;
                // A null result, or a reply without the array, leaves the previously saved list
                // and date unchanged.
                if (json != null && json.optJSONArray(KEY_LIST) != null) {
                    SpUtil.putString(app, KEY_LIST, json.toString());
                    SpUtil.putLong(app, KEY_DATE, new Date().getTime());
                }
            }
        });
    }
}
