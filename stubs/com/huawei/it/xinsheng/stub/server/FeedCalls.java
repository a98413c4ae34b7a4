// Stand-in back end: the feed calls of StubServer (two feed lists, comments and replies, signatures).
package com.huawei.it.xinsheng.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Feed items live in "feeds": {id, maskId, time, type, app, info, title, content, targetId, fid, gid, group_name,
 * sign, allow_reply, albumId, photoList, comments:[{id, maskId, content, time, replies:[same]}]} plus the card
 * fields of the newer list (topicType, contentType, ispk, pkInfo, activity, voteCount, attach, filelist...).
 * notify/loadFeed and notify/feedList answer the same items in their two shapes.
 */
final class FeedCalls {

    private static final String[] CARD_FIELDS = {"topicType", "title", "content", "contentType", "url", "jumpUrl",
        "tclassName", "tclass", "ideaCount", "tipsCount", "isRecommend", "app", "fid", "isLock", "voteCount",
        "expire_date", "boardName", "sign", "sync_type", "info", "group_name", "lastRtime", "rTime"};

    private final Store store;

    FeedCalls(Store store) {
        this.store = store;
    }

    void register(Map<String, StubServer.Call> calls) {
        calls.put("notify/loadfeed", this::loadFeed);
        calls.put("notify/feedlist", this::feedList);
        calls.put("forum/reply", this::forumReply);
        calls.put("group/addtopicreply", this::groupReply);
        calls.put("common/addcommentfeed", this::addCommentFeed);
        calls.put("common/addreply", this::addReply);
        calls.put("notify/addnewscatelist", this::addSignature);
        calls.put("notify/getnewscatelist", this::signatures);
    }

    /** maskId empty or absent: the signed-in user's and followed users' items; else that user's items. */
    private List<JSONObject> feeds(String maskId) {
        String me = store.me();
        // With no maskId, an item counts if the signed-in user wrote it or follows its author.
        Predicate<JSONObject> filter = maskId == null || maskId.isEmpty()
                ? f -> me.equals(f.getString("maskId")) || store.follows(me, f.getString("maskId"))
                : f -> maskId.equals(f.getString("maskId"));
        return store.select("feeds", filter);
    }

    /** maskId, lastFeedId, limit (default 10): {"result":{"data":[ActionResult item]}}. */
    private JSONObject loadFeed(Map<String, String> params) {
        JSONArray data = new JSONArray();
        for (JSONObject feed : Store.window(feeds(params.get("maskId")), params, 10)) {
            JSONObject row = store.author(new JSONObject(), feed.getString("maskId"));
            row.put("feedId", feed.getString("id"));
            for (String name : new String[] {"type", "info", "title", "content", "targetId", "sign", "fid", "gid",
                "group_name"}) {
                row.put(name, Store.str(feed, name));
            }
            row.put("app", feed.containsKey("app") ? feed.getString("app") : "forum");
            row.put("ctime", String.valueOf(Store.epoch(feed)));
            row.put("allow_reply", feed.containsKey("allow_reply") ? feed.getString("allow_reply") : "1");
            row.put("isTips", 0);
            row.put("tipsCount", 0);
            row.put("is_coll", 0);
            JSONArray comments = Store.children(feed, "comments");
            row.put("replyCount", comments.size());
            JSONObject source = new JSONObject();
            source.put("albumId", feed.containsKey("albumId") ? feed.getString("albumId") : "0");
            row.put("sourceContent", source);
            // Each stored comment becomes a row with its replies nested under "replay", one level
            // deep only.
            JSONArray comment = new JSONArray();
            for (int i = 0; i < comments.size(); i++) {
                JSONObject stored = comments.getJSONObject(i);
                JSONObject item = comment(stored);
                JSONArray replay = new JSONArray();
                JSONArray replies = Store.children(stored, "replies");
                for (int j = 0; j < replies.size(); j++) {
                    replay.add(comment(replies.getJSONObject(j)));
                }
                item.put("replay", replay);
                comment.add(item);
            }
            row.put("comment", comment);
            if (feed.containsKey("photoList")) {
                row.put("photoList", feed.getJSONArray("photoList"));
            }
            data.add(row);
        }
        JSONObject result = new JSONObject();
        result.put("data", data);
        return Store.ok(result);
    }

    private JSONObject comment(JSONObject stored) {
        JSONObject row = store.author(new JSONObject(), stored.getString("maskId"));
        row.put("commentId", stored.getString("id"));
        row.put("content", Store.str(stored, "content"));
        row.put("cTime", Store.str(stored, "time"));
        return row;
    }

    /**
     * maskId (absent: own timeline), lastFeedId, page, limit (default 10):
     * {"result":{"next":"true"|"false","data":[NewDynamicItemBean]}}.
     */
    private JSONObject feedList(Map<String, String> params) {
        List<JSONObject> all = feeds(params.get("maskId"));
        List<JSONObject> window = Store.window(all, params, 10);
        JSONArray data = new JSONArray();
        for (JSONObject feed : window) {
            JSONObject row = store.author(new JSONObject(), feed.getString("maskId"));
            row.put("feedId", feed.getString("id"));
            row.put("type", Store.str(feed, "type"));
            row.put("tid", Store.str(feed, "targetId"));
            for (String name : CARD_FIELDS) {
                row.put(name, Store.str(feed, name));
            }
            row.put("createTime", Store.str(feed, "time"));
            row.put("cTime", Store.str(feed, "time"));
            row.put("hide", "0");
            row.put("ispk", feed.containsKey("ispk") ? feed.getString("ispk") : "0");
            row.put("sync_translation", "0");
            row.put("replyCount", String.valueOf(Store.children(feed, "comments").size()));
            row.put("viewCount", feed.containsKey("viewCount") ? feed.getString("viewCount") : "0");
            row.put("attach", feed.containsKey("attach") ? feed.getJSONArray("attach") : new JSONArray());
            row.put("filelist", feed.containsKey("filelist") ? feed.getJSONArray("filelist") : new JSONArray());
            row.put("activity", feed.getJSONObject("activity"));
            row.put("pkInfo", feed.getJSONObject("pkInfo"));
            JSONObject user = store.user(feed.getString("maskId"));
            row.put("medalRecord", user != null && user.containsKey("medalRecord")
                    ? user.getJSONArray("medalRecord") : new JSONArray());
            data.add(row);
        }
        // More pages exist when the window's last item is not the list's last: with 12 items and a
        // first window of 10, the last shown sits at index 9, which is below 11, so next is
        // "true".
        boolean more = !window.isEmpty() && all.indexOf(window.get(window.size() - 1)) < all.size() - 1;
        JSONObject result = new JSONObject();
        result.put("next", String.valueOf(more));
        result.put("data", data);
        return Store.ok(result);
    }

    /** The first feed item of one of the types about targetId, or null. */
    private JSONObject feedAbout(String targetId, String... types) {
        for (JSONObject feed : store.items("feeds")) {
            for (String type : types) {
                if (type.equals(feed.getString("type")) && targetId.equals(feed.getString("targetId"))) {
                    return feed;
                }
            }
        }
        return null;
    }

    /** tid, content, maskId, maskName: a reply to a forum topic. {"pid":id,"result":{"id":id,"pid":id}}. */
    private JSONObject forumReply(Map<String, String> params) {
        return topicReply(params, "topics", "forumReplies", "forum_topic");
    }

    /** tid, content, maskId, maskName (URL-encoded or not): a reply to a circle topic. Reply as forum/reply. */
    private JSONObject groupReply(Map<String, String> params) {
        return topicReply(params, "groupTopics", "groupReplies", "group_topic");
    }

    private JSONObject topicReply(Map<String, String> params, String topics, String replies, String feedType) {
        String tid = Store.text(params, "tid");
        String content = Store.text(params, "content");
        String maskId = store.who(params, "maskId");
        JSONObject topic = store.find(topics, tid);
        JSONObject feed = feedAbout(tid, feedType);
        // Empty or blank content is refused before any lookup result is used, so nothing is stored
        // for it.
        if (content.trim().isEmpty()) {
            return Store.error("content is empty");
        }
        if (topic == null && feed == null) {
            return Store.error("topic not found");
        }
        // Since && binds tighter than ||, this reads (topic exists and is closed) or (feed exists
        // and is closed).
        if (topic != null && Store.closed(topic) || feed != null && Store.closed(feed)) {
            return Store.error("topic is locked");
        }
        JSONObject reply = store.newItem(maskId, content);
        String pid = reply.getString("id");
        reply.put("tid", tid);
        store.list(replies).add(reply);
        if (topic != null) {
            topic.put("replyCount", topic.getIntValue("replyCount") + 1);
            topic.put("rtime", reply.getString("time"));
        }
        if (feed != null) {
            JSONObject comment = new JSONObject();
            // The feed comment is a shallow copy without tid, while the reply list keeps the
            // version with tid.
            comment.putAll(reply);
            comment.remove("tid");
            Store.children(feed, "comments").add(comment);
        }
        // At least one of topic and feed is non-null here, because of the check above.
        JSONObject owner = topic != null ? topic : feed;
        store.notice(owner.getString("maskId"), maskId, "replied to your topic", Store.str(owner, "title"), content,
                tid);
        JSONObject result = Store.idResult(pid);
        result.put("pid", pid);
        JSONObject answer = Store.ok(result);
        // The reply id is given at the top level and again inside result.
        answer.put("pid", pid);
        return answer;
    }

    /**
     * type, source_id, content, app, maskId, maskName: a comment on a wall message (type space_wall, source_id =
     * actionId) or on a feed item (source_id = its targetId, or its feedId). {"result":{"id":commentId}}.
     */
    private JSONObject addCommentFeed(Map<String, String> params) {
        String type = Store.text(params, "type");
        String sourceId = Store.text(params, "source_id");
        String content = Store.text(params, "content");
        String maskId = store.who(params, "maskId");
        if (content.trim().isEmpty()) {
            return Store.error("content is empty");
        }
        JSONObject target;
        String owner;
        String title;
        if ("space_wall".equals(type)) {
            target = store.find("walls", sourceId);
            if (target == null) {
                return Store.error("message not found");
            }
            owner = target.getString("maskId");
            title = Store.str(target, "content");
        } else {
            // An empty type skips the search by type, so source_id is then looked up only as a
            // feed id.
            target = type.isEmpty() ? null : feedAbout(sourceId, type);
            if (target == null) {
                target = store.find("feeds", sourceId);
            }
            if (target == null) {
                return Store.error("source not found");
            }
            if (Store.closed(target)) {
                return Store.error("replies are closed");
            }
            owner = target.getString("maskId");
            title = Store.str(target, "title").isEmpty() ? Store.str(target, "content") : Store.str(target, "title");
        }
        JSONObject comment = store.newItem(maskId, content);
        Store.children(target, "comments").add(comment);
        store.notice(owner, maskId, "commented on your post", title, content, sourceId);
        return Store.ok(Store.idResult(comment.getString("id")));
    }

    /**
     * reply_comment_id, comment_content (or content), maskId, maskName: a reply to a top-level comment of a feed
     * item or a wall message. {"result":{"id":replyId}}.
     */
    private JSONObject addReply(Map<String, String> params) {
        String content = params.containsKey("comment_content") ? Store.text(params, "comment_content")
                : Store.text(params, "content");
        String maskId = store.who(params, "maskId");
        // The comment is looked up before the empty-content check, but that check still runs first
        // in deciding the answer.
        JSONObject comment = store.findComment(Store.text(params, "reply_comment_id"));
        if (content.trim().isEmpty()) {
            return Store.error("content is empty");
        }
        if (comment == null) {
            return Store.error("comment not found");
        }
        JSONObject reply = store.newItem(maskId, content);
        Store.children(comment, "replies").add(reply);
        store.notice(comment.getString("maskId"), maskId, "replied to your comment", Store.str(comment, "content"),
                content, comment.getString("id"));
        return Store.ok(Store.idResult(reply.getString("id")));
    }

    /**
     * content (mModel ignored; author maskId, default the signed-in user): a new signature, also shown in the
     * feeds as a space_sign item. {"result":{"id":signatureId}}.
     */
    private JSONObject addSignature(Map<String, String> params) {
        String content = Store.text(params, "content");
        String maskId = store.who(params, "maskId");
        if (content.trim().isEmpty()) {
            return Store.error("signature is empty");
        }
        JSONObject signature = store.newItem(maskId, content);
        store.list("signatures").add(signature);
        // The signature and its feed item are two separate items from newItem, so their ids differ
        // and targetId links them.
        JSONObject feed = store.newItem(maskId, content);
        feed.put("type", "space_sign");
        feed.put("app", "space");
        feed.put("info", "updated the signature");
        feed.put("title", "");
        feed.put("targetId", signature.getString("id"));
        feed.put("comments", new JSONArray());
        store.list("feeds").add(feed);
        return Store.ok(Store.idResult(signature.getString("id")));
    }

    /**
     * maskId, page, limit: {"result":[{cTime, maskId, maskName, faceurl, bigAvatarBoxUrl, smallAvatarBoxUrl,
     * content}]}, newest first.
     */
    private JSONObject signatures(Map<String, String> params) {
        String maskId = store.who(params, "maskId");
        JSONArray result = new JSONArray();
        for (JSONObject signature : Store.page(store.select("signatures", s -> maskId.equals(s.getString("maskId"))),
                params, 10)) {
            JSONObject row = store.author(new JSONObject(), maskId);
            row.put("cTime", Store.str(signature, "time"));
            row.put("content", Store.str(signature, "content"));
            result.add(row);
        }
        return Store.ok(result);
    }
}
