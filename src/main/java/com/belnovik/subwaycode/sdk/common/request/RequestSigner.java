/*
 * Builds the canonical string that request parameters are signed over by walking maps, lists and
 * scalars recursively. Each value ends with "||". Map keys are sorted by natural string order, so
 * the output does not depend on iteration order. Null values are left out. For example,
 * {"b":1,"a":"x"} yields "{ax||b1||}||", and the list [1,null,2] yields "[1||2||]||".
 */
package com.belnovik.subwaycode.sdk.common.request;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * @Description: 请求参数签名拼接参数
 */
public class RequestSigner {

    /**
     * 请求参数签名拼接参数
     */
    public static StringBuilder appendSignedParams(Object value, StringBuilder builder) {

        if (value instanceof Map) {

            builder.append("{");

            for (Map.Entry<String, Object> entry : sortParams((Map<String, Object>) value).entrySet()) {
                // 参数值为null时，不参与签名
                if (entry.getValue()!=null) {

                    // The key is written with no separator, directly before its value's encoding.
                    builder.append(entry.getKey());

                    appendSignedParams(entry.getValue(), builder);
                }
            }

            builder.append("}").append("||");

        } else if (value instanceof List) {

            builder.append("[");

            for (int i = 0; i < ((List) value).size(); i++) {
                // 参数值为null时，不参与签名
                if (((List) value).get(i)!=null) {

                    appendSignedParams(((List) value).get(i), builder);
                }
            }

            builder.append("]").append("||");

        } else {

            // Scalars use String.valueOf, so a null passed at the top level becomes "null||".
            builder.append(String.valueOf(value)).append("||");
        }

        return builder;
    }

    public static String currentTimestamp() {

        // Seconds since the epoch as a decimal string; integer division drops the milliseconds.
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * 将参数进行排序
     */
    private static Map<String, Object> sortParams(Map<String, Object> params) {

        Map<String, Object> result;

        // A null or empty map gives an empty result, so the caller writes only "{}||".
        if (params == null || params.isEmpty()) {

            result = new HashMap<>();

        } else {

            // Keys must not be null, because the comparator calls compareTo on them.
            result = new TreeMap<>(new KeyComparator());

            result.putAll(params);
        }

        return result;
    }

    private static class KeyComparator implements Comparator<String> {

        public KeyComparator() {
            super();
        }

        public int compareStrings(String lhs, String rhs) {
            // Compares UTF-16 code units, so "B" sorts before "a".
            return lhs.compareTo(rhs);
        }


        @Override
        public int compare(String o1, String o2) {
            return compareStrings(o1,o2);
        }
    }

}
