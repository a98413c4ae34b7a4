/*
 * Builds form fields as a map by passing alternating names and values to ReqParams.toMap.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.util;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.config.ReqParams;

import java.util.Map;

/** Form fields of the forum's requests. */
public class RequestParameter {

    /** A reply to the forum topic tid, sent under the nick. */
    public static Map<String, String> getParamJson(String content, String tid, String maskId, String maskName,
            Context context) {
        // Names and values alternate in this call, so a new field means adding a name and its
        // value in that order.
        return ReqParams.toMap("content", content, "tid", tid, "maskId", maskId, "maskName", maskName);
    }
}
