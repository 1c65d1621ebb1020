/*
 * Plain data for one placed item, with its click target and optional report URLs.
 */
package com.app.shanghai.metro.output;

import java.io.Serializable;

/**
 * One banner, ad, background or notice placed on a page.
 */
public class BannerAd implements Serializable {

    public String title;
    public String imageUrl;
    public String clickType;
    public String clickUrl;
    public String showType;
    public String showPosition;
    public String displayRule;
    public String tinyTitle;
    public String tinyContent;
    public String redirectParam;
    public BuryingPointModel buryingPointModel;

    @Override
    public String toString() {
        // Joins showType, title and imageUrl for logs; a null field prints as "null", so showType
        // "banner", no title and "a.png" give "banner:null a.png".
        return showType + ":" + title + " " + imageUrl;
    }
}
