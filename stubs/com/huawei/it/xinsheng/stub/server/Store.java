// Stand-in back end: the in-memory state of StubServer and the helpers its calls share (users, ids, paging).
package com.huawei.it.xinsheng.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Every stored item has a numeric string "id" (a higher id is newer) and a "time" written "yyyy-MM-dd HH:mm".
 * Callers hold the lock on {@link #data}.
 */
final class Store {

    static final String TIME_FORMAT = "yyyy-MM-dd HH:mm";

    final JSONObject data;

    Store(JSONObject data) {
        this.data = data;
    }

    String me() {
        return data.getString("signedInMaskId");
    }

    /** The user record of maskId, or null. */
    JSONObject user(String maskId) {
        for (JSONObject user : items("users")) {
            if (maskId != null && maskId.equals(user.getString("maskId"))) {
                return user;
            }
        }
        return null;
    }

    /** The maskId named by the parameter, or the signed-in user's when it is absent or empty. */
    String who(Map<String, String> params, String name) {
        String maskId = params.get(name);
        return maskId == null || maskId.isEmpty() ? me() : maskId;
    }

    boolean isAdmin(String maskId) {
        JSONObject user = user(maskId);
        return user != null && "1".equals(user.getString("isAdmin"));
    }

    boolean follows(String from, String to) {
        for (JSONObject follow : items("follows")) {
            if (from.equals(follow.getString("from")) && to.equals(follow.getString("to"))) {
                return true;
            }
        }
        return false;
    }

    JSONArray list(String name) {
        JSONArray list = data.getJSONArray(name);
        if (list == null) {
            list = new JSONArray();
            data.put(name, list);
        }
        return list;
    }

    List<JSONObject> items(String name) {
        JSONArray list = list(name);
        List<JSONObject> items = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            items.add(list.getJSONObject(i));
        }
        return items;
    }

    /** The items of the named list that pass the filter, newest first. */
    List<JSONObject> select(String name, Predicate<JSONObject> filter) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject item : items(name)) {
            if (filter.test(item)) {
                found.add(item);
            }
        }
        found.sort((a, b) -> Long.compare(id(b), id(a)));
        return found;
    }

    JSONObject find(String name, String id) {
        for (JSONObject item : items(name)) {
            if (id != null && id.equals(item.getString("id"))) {
                return item;
            }
        }
        return null;
    }

    String newId() {
        int id = data.getIntValue("nextId");
        data.put("nextId", id + 1);
        return String.valueOf(id);
    }

    /** A new stored item with a fresh id, the current time and the given author. */
    JSONObject newItem(String maskId, String content) {
        JSONObject item = new JSONObject();
        item.put("id", newId());
        item.put("maskId", maskId);
        item.put("content", content);
        item.put("time", new SimpleDateFormat(TIME_FORMAT).format(new Date()));
        return item;
    }

    /** Adds the author's public fields (name, face, avatar frame when switched on) to target. */
    JSONObject author(JSONObject target, String maskId) {
        JSONObject user = user(maskId);
        if (user == null) {
            user = new JSONObject();
        }
        boolean frame = user.getBooleanValue("avatarBoxOn");
        target.put("maskId", maskId == null ? "" : maskId);
        target.put("maskName", str(user, "maskName"));
        target.put("trueUserName", str(user, "trueUserName"));
        target.put("faceurl", str(user, "faceurl"));
        target.put("bigAvatarBoxUrl", frame ? str(user, "bigAvatarBoxUrl") : "");
        target.put("smallAvatarBoxUrl", frame ? str(user, "smallAvatarBoxUrl") : "");
        target.put("isPubUser", user.containsKey("isPubUser") ? user.getString("isPubUser") : "0");
        return target;
    }

    /** Records a comment-kind message for the owner of something that was commented on (not for one's own). */
    void notice(String to, String from, String info, String title, String content, String sourceId) {
        if (to == null || to.equals(from) || user(to) == null) {
            return;
        }
        JSONObject message = newItem(from, content);
        message.remove("maskId");
        message.put("kind", "comment");
        message.put("to", to);
        message.put("from", from);
        message.put("info", info);
        message.put("title", title);
        message.put("hasImage", 0);
        message.put("url", "");
        message.put("sourceId", sourceId);
        message.put("tid", sourceId);
        message.put("read", false);
        message.put("delivered", false);
        list("messages").add(message);
    }

    /** The comment (top-level or reply) with this id, from a feed item or a wall message, or null. */
    JSONObject findComment(String id) {
        for (String name : new String[] {"feeds", "walls"}) {
            for (JSONObject owner : items(name)) {
                JSONArray comments = owner.getJSONArray("comments");
                for (int i = 0; comments != null && i < comments.size(); i++) {
                    if (id.equals(comments.getJSONObject(i).getString("id"))) {
                        return comments.getJSONObject(i);
                    }
                }
            }
        }
        return null;
    }

    static JSONArray children(JSONObject item, String name) {
        JSONArray list = item.getJSONArray(name);
        if (list == null) {
            list = new JSONArray();
            item.put(name, list);
        }
        return list;
    }

    static JSONObject ok() {
        JSONObject reply = new JSONObject();
        reply.put("code", "1");
        reply.put("desc", "");
        return reply;
    }

    static JSONObject ok(Object result) {
        JSONObject reply = ok();
        reply.put("result", result);
        return reply;
    }

    static JSONObject error(String desc) {
        JSONObject reply = new JSONObject();
        reply.put("code", "0");
        reply.put("desc", desc);
        return reply;
    }

    /** {"id": id} for a reply that names a new item. */
    static JSONObject idResult(String id) {
        JSONObject result = new JSONObject();
        result.put("id", id);
        return result;
    }

    /** The page asked for by "page" (1-based) and "limit" (default defaultLimit). */
    static <T> List<T> page(List<T> items, Map<String, String> params, int defaultLimit) {
        int limit = intParam(params, "limit", defaultLimit);
        int from = (Math.max(1, intParam(params, "page", 1)) - 1) * limit;
        return slice(items, from, limit);
    }

    /**
     * The items older than the numeric "lastFeedId" cursor, at most "limit" of them; without a numeric cursor
     * the page asked for by "page" and "limit".
     */
    static List<JSONObject> window(List<JSONObject> newestFirst, Map<String, String> params, int defaultLimit) {
        String cursor = params.get("lastFeedId");
        if (cursor == null || !cursor.matches("\\d+")) {
            return page(newestFirst, params, defaultLimit);
        }
        long last = Long.parseLong(cursor);
        List<JSONObject> older = new ArrayList<>();
        for (JSONObject item : newestFirst) {
            if (id(item) < last) {
                older.add(item);
            }
        }
        return slice(older, 0, intParam(params, "limit", defaultLimit));
    }

    private static <T> List<T> slice(List<T> items, int from, int limit) {
        if (from >= items.size() || limit <= 0) {
            return new ArrayList<>();
        }
        return new ArrayList<>(items.subList(from, Math.min(items.size(), from + limit)));
    }

    static int intParam(Map<String, String> params, String name, int fallback) {
        try {
            return Integer.parseInt(params.get(name).trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /**
     * A text parameter, "" when absent. Some callers URL-encode their text before it is form-encoded again, so
     * a value still holding %XX escapes is decoded once more.
     */
    static String text(Map<String, String> params, String name) {
        String value = params.get(name);
        if (value == null) {
            return "";
        }
        if (value.matches("(?s).*%[0-9A-Fa-f]{2}.*")) {
            try {
                return URLDecoder.decode(value, "UTF-8");
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                return value;
            }
        }
        return value;
    }

    static String str(JSONObject item, String name) {
        String value = item.getString(name);
        return value == null ? "" : value;
    }

    static long id(JSONObject item) {
        try {
            return Long.parseLong(item.getString("id"));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The item's time as Unix seconds. */
    static long epoch(JSONObject item) {
        try {
            return new SimpleDateFormat(TIME_FORMAT).parse(str(item, "time")).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    /** True when the comma list sign holds the token "3" (locked) or allow_reply is "0". */
    static boolean closed(JSONObject item) {
        for (String token : str(item, "sign").split(",")) {
            if ("3".equals(token.trim())) {
                return true;
            }
        }
        return "0".equals(item.getString("allow_reply"));
    }
}
