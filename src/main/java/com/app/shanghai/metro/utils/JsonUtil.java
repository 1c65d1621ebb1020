/*
 * Converts between objects and JSON through one shared Gson instance. Both readers return null for
 * null, empty or unparsable text and log the parse error.
 */
package com.app.shanghai.metro.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Gson conversions. Empty or malformed JSON gives null.
 */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T jsonToObject(String json, Class<T> clazz) {
        // This check runs first, so a never-set preference, which reads back as "", yields null
        // without calling Gson.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            LogUtil.e("JsonUtil", e.getMessage());
            return null;
        }
    }

    public static <T> List<T> jsonToList(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // TypeToken.getParameterized builds the List<clazz> type, so Gson creates clazz
            // elements rather than generic maps.
            return GSON.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        } catch (JsonParseException e) {
            LogUtil.e("JsonUtil", e.getMessage());
            return null;
        }
    }
}
