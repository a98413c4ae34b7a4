/*
 * Builds a map of form fields from alternating names and values, keeping the order in which they
 * are given.
 */
package com.huawei.it.xinsheng.lib.publics.publics.config;

import java.util.LinkedHashMap;
import java.util.Map;

/** Form fields of a request. */
public class ReqParams {

    /** Alternating names and values. */
    public static Map<String, String> toMap(String... namesAndValues) {
        Map<String, String> map = new LinkedHashMap<String, String>();
        // A trailing name with no value is dropped, so ("a","1","b") gives {a=1}. A repeated name
        // keeps its first position but takes the later value.
        for (int i = 0; i + 1 < namesAndValues.length; i += 2) {
            map.put(namesAndValues[i], namesAndValues[i + 1]);
        }
        return map;
    }
}
