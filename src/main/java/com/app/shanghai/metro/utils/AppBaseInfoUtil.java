/*
 * Collects device and position strings in one injected singleton. init copies the brand, model and
 * OS release from Build. Setters that each return this record screen size, IMEI and location
 * parts, so callers can chain them.
 */
package com.app.shanghai.metro.utils;

import android.os.Build;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Device and position info of this phone, filled in at start (init, screen size, IMEI) and
 * whenever a location arrives.
 */
@Singleton
public class AppBaseInfoUtil {
    /**
     * Filled by init(). They stay null until it runs.
     */
    private String phone_brand;
    private String phone_model;
    private String os_version;
    /**
     * Sizes are kept as text, for example "1080", not as numbers.
     */
    private String phone_width;
    private String phone_high;
    private String phone_imei;
    /**
     * The position fields stay null until a location is set through their setters.
     */
    private String position_city_code;
    private String position_city;
    private String position_province;
    private String position_province_code;
    private String position_area;
    private String position_area_code;
    /**
     * Both coordinates go in one string, in whatever format the caller passes.
     */
    private String position_longitude_latitude;

    @Inject
    public AppBaseInfoUtil() {
    }

    public void init() {
        // Build values are fixed for the device, so one call to init at start is enough.
        phone_brand = Build.BRAND;
        phone_model = Build.MODEL;
        os_version = Build.VERSION.RELEASE;
    }

    /**
     * Returning this lets calls chain, e.g. setPhone_width("1080").setPhone_high("1920").
     */
    public AppBaseInfoUtil setPhone_width(String phone_width) {
        this.phone_width = phone_width;
        return this;
    }

    public AppBaseInfoUtil setPhone_high(String phone_high) {
        this.phone_high = phone_high;
        return this;
    }

    public AppBaseInfoUtil setPhone_imei(String phone_imei) {
        this.phone_imei = phone_imei;
        return this;
    }

    public AppBaseInfoUtil setPosition_city_code(String position_city_code) {
        this.position_city_code = position_city_code;
        return this;
    }

    public AppBaseInfoUtil setPosition_city(String position_city) {
        this.position_city = position_city;
        return this;
    }

    public AppBaseInfoUtil setPosition_province(String position_province) {
        this.position_province = position_province;
        return this;
    }

    public AppBaseInfoUtil setPosition_province_code(String position_province_code) {
        this.position_province_code = position_province_code;
        return this;
    }

    public AppBaseInfoUtil setPosition_area(String position_area) {
        this.position_area = position_area;
        return this;
    }

    public AppBaseInfoUtil setPosition_area_code(String position_area_code) {
        this.position_area_code = position_area_code;
        return this;
    }

    public AppBaseInfoUtil setPosition_longitude_latitude(String position_longitude_latitude) {
        this.position_longitude_latitude = position_longitude_latitude;
        return this;
    }
}
