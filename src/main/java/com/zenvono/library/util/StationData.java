/*
 * Fallback in the same JSON shape as the station reply, with an empty stationList.
 */
package com.zenvono.library.util;

/**
 * 未取到车站列表时使用的默认数据(与接口返回同格式)；内置列表为空，站名按"未知站点"处理
 */
public final class StationData {

    public static final String DEFAULT_JSON = "{\"stationList\":[]}";

    private StationData() {
    }
}
