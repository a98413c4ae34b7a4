// Stand-in back end: the message-centre calls of StubServer (notice lists, unread count, the feed's notification poll).
package com.huawei.it.xinsheng.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Messages live in "messages": {id, kind (comment | system_at | system), to, from, time, info, title, content,
 * hasImage, url, sourceId, tid, fid, sign, sync_type, isPop, topicType, read, delivered}. A system_at content is an
 * object {content, tid, group_name, gid}.
 */
final class MessageCalls {

    private static final List<String> CATEGORIES = Arrays.asList("system_at", "comment", "system");

    private final Store store;

    MessageCalls(Store store) {
        this.store = store;
    }

    void register(Map<String, StubServer.Call> calls) {
        calls.put("notify/notifylist", this::notifyList);
        calls.put("space/getmessagecount", this::messageCount);
        calls.put("space/commentmessage", this::commentMessage);
        calls.put("space/systemmessage", this::systemMessage);
        calls.put("notify/dynamicnotify", this::dynamicNotify);
    }

    private List<JSONObject> messages(String maskId, String kind) {
        return store.select("messages", m -> maskId.equals(m.getString("to")) && kind.equals(m.getString("kind")));
    }

    /** category, maskId (a known user), limit: {"data":[{faceurl, maskId, maskName, cTime, info, source:{...}}]}. */
    private JSONObject notifyList(Map<String, String> params) {
        String category = params.get("category");
        if (!CATEGORIES.contains(category)) {
            return Store.error("unknown category");
        }
        String maskId = store.who(params, "maskId");
        if (store.user(maskId) == null) {
            return Store.error("user not found");
        }
        JSONArray data = new JSONArray();
        List<JSONObject> found = messages(maskId, category);
        // Only limit is read here: there is no page, so the first messages up to limit are always
        // returned.
        for (JSONObject message : found.subList(0, Math.min(found.size(), Store.intParam(params, "limit", 10)))) {
            JSONObject row = pushMessage(message, true);
            JSONObject source = row.getJSONObject("source");
            source.put("sign", Store.str(message, "sign"));
            source.put("fid", Store.str(message, "fid"));
            source.put("sync_type", Store.str(message, "sync_type"));
            data.add(row);
        }
        JSONObject reply = Store.ok();
        reply.put("data", data);
        return reply;
    }

    /** maskId: the count of unread system messages, at the top level and under "result". */
    private JSONObject messageCount(Map<String, String> params) {
        int unread = 0;
        for (JSONObject message : messages(store.who(params, "maskId"), "system")) {
            // A message with no "read" value counts as unread.
            if (!message.getBooleanValue("read")) {
                unread++;
            }
        }
        JSONObject result = new JSONObject();
        result.put("systemCount", unread);
        JSONObject reply = Store.ok(result);
        reply.put("systemCount", unread);
        return reply;
    }

    /** maskId, page, limit: {"result":[MsgCommonBean]}, newest first. */
    private JSONObject commentMessage(Map<String, String> params) {
        JSONArray result = new JSONArray();
        for (JSONObject message : Store.page(messages(store.who(params, "maskId"), "comment"), params, 10)) {
            JSONObject row = store.author(new JSONObject(), message.getString("from"));
            row.put("cTime", Store.str(message, "time"));
            row.put("content", Store.str(message, "content"));
            row.put("info", Store.str(message, "info"));
            row.put("hasImage", message.getIntValue("hasImage"));
            row.put("title", Store.str(message, "title"));
            row.put("url", Store.str(message, "url"));
            result.add(row);
        }
        return Store.ok(result);
    }

    /**
     * maskId, page, limit: {"lastedPop":{..}|absent, "result":[MsgSystemBean]}, newest first. Fetching the first
     * page marks all of maskId's system messages read (the app clears its badge when the list loads).
     */
    private JSONObject systemMessage(Map<String, String> params) {
        List<JSONObject> all = messages(store.who(params, "maskId"), "system");
        JSONArray result = new JSONArray();
        for (JSONObject message : Store.page(all, params, 10)) {
            result.add(systemRow(message));
        }
        JSONObject reply = Store.ok(result);
        // lastedPop is the first message in list order whose isPop is "1", taken from all pages,
        // not just the one returned.
        for (JSONObject message : all) {
            if ("1".equals(message.getString("isPop"))) {
                reply.put("lastedPop", systemRow(message));
                break;
            }
        }
        // A missing page counts as 1, and every system message is marked read, including those
        // beyond the returned page.
        if (Store.intParam(params, "page", 1) <= 1) {
            for (JSONObject message : all) {
                message.put("read", true);
            }
        }
        return reply;
    }

    private static JSONObject systemRow(JSONObject message) {
        JSONObject row = new JSONObject();
        row.put("isPop", message.containsKey("isPop") ? message.getString("isPop") : "0");
        row.put("cTime", Store.str(message, "time"));
        row.put("title", Store.str(message, "title"));
        row.put("topicType", Store.str(message, "topicType"));
        row.put("bigAvatarBoxUrl", "");
        row.put("smallAvatarBoxUrl", "");
        return row;
    }

    /** maskId, limit: {"data":[NewsNotifyResult]}; each pending comment or @ message is handed out once. */
    private JSONObject dynamicNotify(Map<String, String> params) {
        String maskId = store.who(params, "maskId");
        int limit = Store.intParam(params, "limit", 1000);
        JSONArray data = new JSONArray();
        for (JSONObject message : store.select("messages", m -> maskId.equals(m.getString("to")))) {
            // Once limit is reached, the remaining messages stay undelivered and are handed out by
            // a later call.
            if (data.size() < limit && !"system".equals(message.getString("kind"))
                    && !message.getBooleanValue("delivered")) {
                message.put("delivered", true);
                data.add(pushMessage(message, false));
            }
        }
        JSONObject reply = Store.ok();
        reply.put("data", data);
        return reply;
    }

    /**
     * {faceurl, maskId, maskName, cTime, info, source:{sourceTitle, content, sourceId, tid}}. An object content
     * (system_at) goes out as a JSON string when asJson, else as its "content" text.
     */
    private JSONObject pushMessage(JSONObject message, boolean asJson) {
        JSONObject row = store.author(new JSONObject(), message.getString("from"));
        row.put("cTime", Store.str(message, "time"));
        row.put("info", Store.str(message, "info"));
        JSONObject source = new JSONObject();
        source.put("sourceTitle", Store.str(message, "title"));
        JSONObject object = message.get("content") instanceof Map ? message.getJSONObject("content") : null;
        if (object == null) {
            source.put("content", Store.str(message, "content"));
        } else {
            source.put("content", asJson ? JSON.toJSONString(object) : Store.str(object, "content"));
        }
        source.put("sourceId", Store.str(message, "sourceId"));
        source.put("tid", Store.str(message, "tid"));
        row.put("source", source);
        return row;
    }
}
