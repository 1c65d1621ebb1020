package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;

import java.util.List;

/**
 * The banners and ads of a page.
 */
public class BannerAdRes extends BaseResponse {

    public List<BannerAd> bannerList;

    @Override
    public String toString() {
        return "BannerAdRes{errCode=" + errCode + ", bannerList=" + bannerList + "}";
    }
}
