package com.app.shanghai.metro.utils;

import android.content.Context;
import android.text.TextUtils;

import com.app.shanghai.metro.output.BannerAd;
import com.app.shanghai.metro.spmodel.PictureCacheModel;

import java.util.List;

/**
 * Keeps the ticket page background of the "qrcode" position (its first "bgcolor" banner: colour
 * in tinyTitle, link in clickUrl) under "PICTUREKEY", where the city ticket pages read it at
 * start. A list without such a banner deletes the cached background.
 */
public class PictureCacheUtil {
    private static final String KEY = "PICTUREKEY";

    public static void saveOrDeleteSplashPicture(String position, Context context, List<BannerAd> banners) {
        if (!TextUtils.equals("qrcode", position)) {
            return;
        }
        PictureCacheModel model = SharePreferenceUtils.getObject(KEY, PictureCacheModel.class);
        if (model == null) {
            model = new PictureCacheModel();
        }
        BannerAd bgColor = null;
        if (banners != null) {
            for (BannerAd ad : banners) {
                if (ad != null && TextUtils.equals("bgcolor", ad.showType)) {
                    bgColor = ad;
                    break;
                }
            }
        }
        model.setTicketBgColor(bgColor == null ? null : bgColor.tinyTitle);
        model.setTicketBgColorClicl(bgColor == null ? null : bgColor.clickUrl);
        SharePreferenceUtils.saveSharePerfence(KEY, model);
    }
}
