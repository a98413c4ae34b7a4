// Stand-in back end: the message-wall calls of StubServer (list, post, admin deletes).
package com.huawei.it.xinsheng.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Wall messages live in "walls": {id = actionId, ownerMaskId, maskId (author), content, time,
 * comments:[{id, maskId, content, time, replies:[same]}]}. Comments and replies are added by common/addCommentFeed
 * and common/addReply (FeedCalls).
 */
final class WallCalls {

    private final Store store;

    WallCalls(Store store) {
        this.store = store;
    }

    void register(Map<String, StubServer.Call> calls) {
        calls.put("notify/getwalllist", this::wallList);
        calls.put("notify/addwalllist", this::addWall);
        calls.put("space/dodelwall", this::deleteWall);
        calls.put("space/delwallcomment", this::deleteComment);
    }

    /**
     * maskId (wall owner), actionId (optional: just that message, whoever maskId names), page, limit:
     * {"result":[SpaceMessageResult]}, newest first.
     */
    private JSONObject wallList(Map<String, String> params) {
        String owner = store.who(params, "maskId");
        String actionId = params.get("actionId");
        List<JSONObject> walls;
        if (actionId == null || actionId.isEmpty()) {
            walls = store.select("walls", w -> owner.equals(w.getString("ownerMaskId")));
        } else {
            JSONObject wall = store.find("walls", actionId);
            walls = wall == null ? Collections.<JSONObject>emptyList() : Collections.singletonList(wall);
        }
        JSONArray result = new JSONArray();
        for (JSONObject wall : Store.page(walls, params, 10)) {
            JSONObject row = store.author(new JSONObject(), wall.getString("maskId"));
            row.put("actionId", wall.getString("id"));
            row.put("tuid", userId(wall.getString("ownerMaskId")));
            row.put("fuid", userId(wall.getString("maskId")));
            row.put("commentId", "");
            row.put("content", Store.str(wall, "content"));
            row.put("cTime", Store.str(wall, "time"));
            JSONArray commentList = new JSONArray();
            JSONArray comments = Store.children(wall, "comments");
            for (int i = 0; i < comments.size(); i++) {
                JSONObject comment = comments.getJSONObject(i);
                JSONObject item = commentRow(wall, comment);
                JSONArray replyList = new JSONArray();
                JSONArray replies = Store.children(comment, "replies");
                for (int j = 0; j < replies.size(); j++) {
                    replyList.add(commentRow(wall, replies.getJSONObject(j)));
                }
                item.put("replyList", replyList);
                item.put("replyCount", String.valueOf(replies.size()));
                commentList.add(item);
            }
            row.put("commentList", commentList);
            result.add(row);
        }
        return Store.ok(result);
    }

    private JSONObject commentRow(JSONObject wall, JSONObject comment) {
        JSONObject row = store.author(new JSONObject(), comment.getString("maskId"));
        row.put("uid", userId(comment.getString("maskId")));
        row.put("actionId", wall.getString("id"));
        row.put("commentId", comment.getString("id"));
        row.put("content", Store.str(comment, "content"));
        row.put("cTime", Store.str(comment, "time"));
        row.put("replyCount", "0");
        row.put("replyList", new JSONArray());
        return row;
    }

    private String userId(String maskId) {
        JSONObject user = store.user(maskId);
        return user == null ? "" : Store.str(user, "userId");
    }

    /** maskId (wall owner), fromMaskId (author, default signed-in user), wall (text): {"result":{"id":actionId}}. */
    private JSONObject addWall(Map<String, String> params) {
        String owner = params.get("maskId");
        String text = Store.text(params, "wall");
        if (store.user(owner) == null) {
            return Store.error("user not found");
        }
        if (text.trim().isEmpty()) {
            return Store.error("message is empty");
        }
        String author = store.who(params, "fromMaskId");
        JSONObject wall = store.newItem(author, text);
        wall.put("ownerMaskId", owner);
        wall.put("comments", new JSONArray());
        store.list("walls").add(wall);
        store.notice(owner, author, "left you a message", "", text, wall.getString("id"));
        return Store.ok(Store.idResult(wall.getString("id")));
    }

    /** The requester may delete when admin, wall owner or author. */
    private boolean mayDelete(String requester, JSONObject wall, String authorMaskId) {
        return store.isAdmin(requester) || requester.equals(wall.getString("ownerMaskId"))
                || requester.equals(authorMaskId);
    }

    /** A positive subFriendlyScore is taken off the author's friendly score. */
    private void subtractScore(String maskId, Map<String, String> params) {
        JSONObject user = store.user(maskId);
        int score = Store.intParam(params, "subFriendlyScore", 0);
        if (user != null && score > 0) {
            user.put("friendlyScore", user.getIntValue("friendlyScore") - score);
        }
    }

    /** space_wall_id, deleteReason, deleteMsg, subFriendlyScore: the signed-in user removes a wall message. */
    private JSONObject deleteWall(Map<String, String> params) {
        JSONObject wall = store.find("walls", params.get("space_wall_id"));
        if (wall == null) {
            return Store.error("message not found");
        }
        if (!mayDelete(store.me(), wall, wall.getString("maskId"))) {
            return Store.error("no permission to delete");
        }
        store.list("walls").remove(wall);
        subtractScore(wall.getString("maskId"), params);
        return Store.ok();
    }

    /**
     * space_wall_id, commentId, replyCommentId (its top-level comment; equal to commentId for a top-level one),
     * deleteReason, deleteMsg, maskId (requester), subFriendlyScore: removes a comment (with its replies) or a reply.
     */
    private JSONObject deleteComment(Map<String, String> params) {
        JSONObject wall = store.find("walls", params.get("space_wall_id"));
        String commentId = params.get("commentId");
        String topId = params.get("replyCommentId");
        if (topId == null || topId.isEmpty()) {
            topId = commentId;
        }
        if (wall == null) {
            return Store.error("message not found");
        }
        if (commentId == null || commentId.isEmpty()) {
            return Store.error("comment not found");
        }
        JSONArray comments = Store.children(wall, "comments");
        JSONArray holder = null;
        JSONObject target = null;
        for (int i = 0; i < comments.size() && target == null; i++) {
            JSONObject top = comments.getJSONObject(i);
            if (topId.equals(top.getString("id"))) {
                holder = topId.equals(commentId) ? comments : Store.children(top, "replies");
                for (int j = 0; j < holder.size(); j++) {
                    if (commentId.equals(holder.getJSONObject(j).getString("id"))) {
                        target = holder.getJSONObject(j);
                    }
                }
            }
        }
        if (target == null) {
            return Store.error("comment not found");
        }
        if (!mayDelete(store.who(params, "maskId"), wall, target.getString("maskId"))) {
            return Store.error("no permission to delete");
        }
        holder.remove(target);
        subtractScore(target.getString("maskId"), params);
        return Store.ok();
    }
}
