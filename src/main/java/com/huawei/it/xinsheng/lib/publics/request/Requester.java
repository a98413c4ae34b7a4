/*
 * Static entry points that pass a URL, an optional form map and the class to parse the reply into
 * on to UnionNetProtocol.load. The IBaseCall given by the caller receives the result.
 */
package com.huawei.it.xinsheng.lib.publics.request;

import android.content.Context;

import org.json.JSONObject;

import java.util.Map;

import z.td.component.protocol.publics.callback.IBaseCall;
import z.td.component.protocol.publics.protocol.UnionNetProtocol;

/** The module's requests: the reply parsed into a bean or a JSONObject. */
public class Requester {

    public static <T> void req(Context context, String url, Class<T> responseClass, IBaseCall<T> call) {
        // No form is passed here, unlike the reqJson overload that takes one.
        UnionNetProtocol.load(url, null, responseClass, call);
    }

    public static void reqJson(Context context, String url, IBaseCall<JSONObject> call) {
        // Delegates with a null form, so both reqJson overloads end in the same load call.
        reqJson(context, url, null, call);
    }

    /** A POST of the form fields. */
    public static void reqJson(Context context, String url, Map<String, String> form, IBaseCall<JSONObject> call) {
        UnionNetProtocol.load(url, form, JSONObject.class, call);
    }
}
