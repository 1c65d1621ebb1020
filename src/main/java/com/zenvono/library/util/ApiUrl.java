package com.zenvono.library.util;

/**
 * 网关接口的 operation-type
 */
public final class ApiUrl {

    /**
     * 联网取二维码数据(参数 metroUid, merchantCode)
     */
    public static final String QR_CODE = "metro.qrcode.get";

    /**
     * 取车站列表 {stationList:[{stationNo, stationName}]}
     */
    public static final String STATION_LIST = "metro.station.list";

    private ApiUrl() {
    }
}
