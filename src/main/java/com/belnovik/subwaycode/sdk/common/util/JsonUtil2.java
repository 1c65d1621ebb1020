/*
 * Wraps fastjson parsing and serialization so that failures are logged and give null instead of
 * throwing.
 */
package com.belnovik.subwaycode.sdk.common.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.belnovik.subwaycode.sdk.base64.Logger;

public class JsonUtil2 {

    public static Object parseJson(String jsonString) {
        Object json = null;
        try {
            json = JSON.parse(jsonString);
        } catch (Exception e) {
            logError(e, "parse error:");
        }
        // null means either that parsing failed or that the parser returned null.
        return json;
    }

    public static String toJsonString(Object object) {
        String jsonString = null;
        try {
            // WriteMapNullValue writes map entries with null values as "key":null instead of
            // leaving them out.
            jsonString = JSON.toJSONString(object, SerializerFeature.WriteMapNullValue);
        } catch (Exception e) {
            logError(e, "toJSONString error:");
        }
        return jsonString;
    }

    private static void logError(Exception e, String action) {
        // A null exception logs only the action label.
        Logger.log(action + (e != null ? e.getMessage() : ""));
    }

}
