/*
 * Sends two feed requests through Requester.reqJson and hands the JSON reply to the caller's
 * IBaseCall. Each URL comes from UrlManager.phpUrlMobile, which is given two leading names and
 * then name-value pairs.
 */
package com.huawei.it.xinsheng.lib.publics.news;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.config.ReqParams;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.request.Requester;

import org.json.JSONObject;

import z.td.component.protocol.publics.callback.IBaseCall;

/** Requests of the feed that the news screens share. */
public class NewsComonRequest {

    /** The notifications of the nick not handed out yet, at most limit: {"data":[NewsNotifyResult]}. */
    public static void reqDynamicNotify(Context context, String maskId, int limit, IBaseCall<JSONObject> call) {
        // limit goes into the URL as text, so 20 becomes "20"; maskId goes in as given.
        Requester.reqJson(context, UrlManager.phpUrlMobile("notify", "dynamicNotify", "maskId", maskId, "limit",
                String.valueOf(limit)), call);
    }

    /** A reply to the comment commentId of a feed item. */
    public static void reqDynamicReplay(Context context, String commentId, String content, IBaseCall<JSONObject> call) {
        // The comment id travels in the URL and the reply text in the form map, so only the body
        // carries the content.
        Requester.reqJson(context, UrlManager.phpUrlMobile("common", "addReply", "reply_comment_id", commentId),
                ReqParams.toMap("comment_content", content), call);
    }
}
