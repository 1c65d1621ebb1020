package com.app.shanghai.metro.output;

import java.io.Serializable;

/**
 * The impression and click report URLs of an ad.
 */
public class BuryingPointModel implements Serializable {

    private String impUrl;
    private String clickUrl;

    public String getImpUrl() {
        return impUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }
}
