package com.app.shanghai.metro.input;

import java.io.Serializable;

/**
 * Asks for the banners of a page: its position, the kinds wanted ("banner|ad|..."), and the city
 * (merchant id, empty for all).
 */
public class GetAppBanner implements Serializable {

    public String position;
    public String showType;
    public String merchantId;

    public GetAppBanner(String position, String showType, String merchantId) {
        this.position = position;
        this.showType = showType;
        this.merchantId = merchantId;
    }
}
