// Stand-in back end: the space calls of StubServer (space header, follow, avatar frame, topic and circle lists).
package com.huawei.it.xinsheng.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Reads "users", "follows" ({from, to}), "topics", "forumReplies" ({id = pid, tid, maskId, content, time}),
 * "groups" ({id = gid, name, logo, memberIds}), "groupTopics" and "groupReplies" (like forumReplies).
 */
final class SpaceCalls {

    private static final String FOLLOWING = "1";
    private static final String NOT_FOLLOWING = "0";

    private final Store store;

    SpaceCalls(Store store) {
        this.store = store;
    }

    void register(Map<String, StubServer.Call> calls) {
        calls.put("notify/spacehead", this::spaceHead);
        calls.put("follow/dofollow", this::doFollow);
        calls.put("space/setavatarbox", this::setAvatarBox);
        calls.put("space/topiclist", this::topicList);
        calls.put("space/replylist", this::replyList);
        calls.put("group/groupdo", this::groupTopics);
        calls.put("group/mygroupreply", this::groupReplies);
        calls.put("group/commendgroups", this::joinedGroups);
    }

    private int count(String list, String maskId) {
        return store.select(list, item -> maskId.equals(item.getString("maskId"))).size();
    }

    /** maskId (default: signed-in user): {"result":{SpaceHeadBeanResult}}; isfollow "1" or "0". */
    private JSONObject spaceHead(Map<String, String> params) {
        String maskId = store.who(params, "maskId");
        JSONObject user = store.user(maskId);
        if (user == null) {
            return Store.error("user not found");
        }
        JSONObject head = store.author(new JSONObject(), maskId);
        for (String name : new String[] {"userId", "isTrueName", "deptName", "bgColor", "introduce", "pubAccount",
            "appBackGround", "isAdmin"}) {
            head.put(name, Store.str(user, name));
        }
        for (String name : new String[] {"attentions", "attentionTa", "creditScore", "friendlyScore", "photoNum"}) {
            head.put(name, String.valueOf(user.getIntValue(name)));
        }
        head.put("isfollow", store.follows(store.me(), maskId) ? FOLLOWING : NOT_FOLLOWING);
        head.put("medalRecord", user.containsKey("medalRecord") ? user.getJSONArray("medalRecord") : new JSONArray());
        List<JSONObject> signatures = store.select("signatures", s -> maskId.equals(s.getString("maskId")));
        head.put("signature", signatures.isEmpty() ? "" : Store.str(signatures.get(0), "content"));
        head.put("signatureNum", String.valueOf(signatures.size()));
        head.put("forumNum", String.valueOf(count("topics", maskId)));
        head.put("cricleNum", String.valueOf(count("groupTopics", maskId)));
        head.put("leaveMessageNum", store.select("walls", w -> maskId.equals(w.getString("ownerMaskId"))).size());
        return Store.ok(head);
    }

    /** type (dofollow | unfollow), maskId: the signed-in user follows or unfollows maskId; both counts change. */
    private JSONObject doFollow(Map<String, String> params) {
        String me = store.me();
        String type = params.get("type");
        String maskId = params.get("maskId");
        JSONObject target = store.user(maskId);
        boolean following = store.follows(me, maskId);
        int step;
        if (target == null) {
            return Store.error("user not found");
        } else if (me.equals(maskId)) {
            return Store.error("you cannot follow yourself");
        } else if ("dofollow".equals(type)) {
            if (following) {
                return Store.error("already followed");
            }
            JSONObject follow = new JSONObject();
            follow.put("from", me);
            follow.put("to", maskId);
            store.list("follows").add(follow);
            step = 1;
        } else if ("unfollow".equals(type)) {
            if (!following) {
                return Store.error("not followed");
            }
            Iterator<?> it = store.list("follows").iterator();
            while (it.hasNext()) {
                Map<?, ?> follow = (Map<?, ?>) it.next();
                if (me.equals(follow.get("from")) && maskId.equals(follow.get("to"))) {
                    it.remove();
                }
            }
            step = -1;
        } else {
            return Store.error("unknown type");
        }
        JSONObject self = store.user(me);
        self.put("attentions", Math.max(0, self.getIntValue("attentions") + step));
        target.put("attentionTa", Math.max(0, target.getIntValue("attentionTa") + step));
        JSONObject result = new JSONObject();
        result.put("isfollow", step > 0 ? FOLLOWING : NOT_FOLLOWING);
        result.put("attentionTa", String.valueOf(target.getIntValue("attentionTa")));
        return Store.ok(result);
    }

    /** No params: switches the signed-in user's avatar frame on or off. setType "1" = now shown. */
    private JSONObject setAvatarBox(Map<String, String> params) {
        JSONObject user = store.user(store.me());
        if (Store.str(user, "bigAvatarBoxUrl").isEmpty() && Store.str(user, "smallAvatarBoxUrl").isEmpty()) {
            return Store.error("you have no avatar frame");
        }
        boolean on = !user.getBooleanValue("avatarBoxOn");
        user.put("avatarBoxOn", on);
        JSONObject frame = new JSONObject();
        frame.put("setType", on ? "1" : "0");
        frame.put("bigAvatarBoxUrl", on ? Store.str(user, "bigAvatarBoxUrl") : "");
        frame.put("smallAvatarBoxUrl", on ? Store.str(user, "smallAvatarBoxUrl") : "");
        JSONObject reply = Store.ok(frame);
        reply.putAll(frame);
        return reply;
    }

    private JSONObject topicRow(JSONObject topic) {
        JSONObject row = new JSONObject();
        for (String name : new String[] {"boardName", "title", "tclass", "fid", "tclassName", "url",
            "isTechnicalContention", "sign"}) {
            row.put(name, Store.str(topic, name));
        }
        row.put("hide", topic.containsKey("hide") ? topic.getString("hide") : "-1");
        row.put("sync_type", topic.containsKey("sync_type") ? topic.getString("sync_type") : "-1");
        row.put("tid", Store.str(topic, "id"));
        row.put("pid", "");
        row.put("replyCount", String.valueOf(topic.getIntValue("replyCount")));
        row.put("viewCount", String.valueOf(topic.getIntValue("viewCount")));
        row.put("maskName", store.author(new JSONObject(), topic.getString("maskId")).getString("maskName"));
        row.put("cTime", Store.str(topic, "time"));
        return row;
    }

    /** maskId, page, limit: {"result":[SpaceBbsResult]}: the user's forum topics. */
    private JSONObject topicList(Map<String, String> params) {
        String maskId = store.who(params, "maskId");
        JSONArray result = new JSONArray();
        for (JSONObject topic : Store.page(store.select("topics", t -> maskId.equals(t.getString("maskId"))),
                params, 10)) {
            result.add(topicRow(topic));
        }
        return Store.ok(result);
    }

    /** maskId, page, limit: {"result":[SpaceBbsResult with pid]}: the user's forum replies, with their topics. */
    private JSONObject replyList(Map<String, String> params) {
        String maskId = store.who(params, "maskId");
        JSONArray result = new JSONArray();
        for (JSONObject reply : Store.page(store.select("forumReplies", r -> maskId.equals(r.getString("maskId"))),
                params, 10)) {
            JSONObject topic = store.find("topics", reply.getString("tid"));
            JSONObject row = topicRow(topic != null ? topic : new JSONObject());
            row.put("tid", reply.getString("tid"));
            row.put("pid", reply.getString("id"));
            row.put("maskName", store.author(new JSONObject(), maskId).getString("maskName"));
            row.put("cTime", Store.str(reply, "time"));
            result.add(row);
        }
        return Store.ok(result);
    }

    /**
     * typeId (3), cate_id (0), maskId, page, limit: {"result":{"list":[SpaceCircleThemeList]}}: the user's circle
     * topics.
     */
    private JSONObject groupTopics(Map<String, String> params) {
        String maskId = store.who(params, "maskId");
        JSONArray list = new JSONArray();
        for (JSONObject topic : Store.page(store.select("groupTopics", t -> maskId.equals(t.getString("maskId"))),
                params, 10)) {
            JSONObject row = new JSONObject();
            for (String name : new String[] {"commend", "gid", "content", "title", "url", "imgUrl", "dist",
                "isTechnicalContention"}) {
                row.put(name, Store.str(topic, name));
            }
            row.put("tid", Store.str(topic, "id"));
            row.put("cTime", Store.str(topic, "time"));
            row.put("rtime", topic.containsKey("rtime") ? topic.getString("rtime") : Store.str(topic, "time"));
            row.put("groupName", groupName(topic.getString("gid")));
            row.put("replyCount", String.valueOf(topic.getIntValue("replyCount")));
            row.put("viewCount", String.valueOf(topic.getIntValue("viewCount")));
            row.put("author", store.author(new JSONObject(), maskId).getString("maskName"));
            row.put("hide", topic.containsKey("hide") ? topic.getString("hide") : "-1");
            row.put("sync_forum", topic.containsKey("sync_forum") ? topic.getString("sync_forum") : "-1");
            list.add(row);
        }
        JSONObject result = new JSONObject();
        result.put("list", list);
        return Store.ok(result);
    }

    private String groupName(String gid) {
        JSONObject group = store.find("groups", gid);
        return group == null ? "" : Store.str(group, "name");
    }

    /** maskId, page, limit: {"result":[SpaceCircleReplayResult]}: the user's circle replies, with their topics. */
    private JSONObject groupReplies(Map<String, String> params) {
        String maskId = store.who(params, "maskId");
        JSONArray result = new JSONArray();
        for (JSONObject reply : Store.page(store.select("groupReplies", r -> maskId.equals(r.getString("maskId"))),
                params, 10)) {
            JSONObject topic = store.find("groupTopics", reply.getString("tid"));
            if (topic == null) {
                topic = new JSONObject();
            }
            JSONObject row = new JSONObject();
            row.put("title", Store.str(topic, "title"));
            row.put("replyCount", String.valueOf(topic.getIntValue("replyCount")));
            row.put("viewCount", String.valueOf(topic.getIntValue("viewCount")));
            row.put("pid", reply.getString("id"));
            row.put("tid", reply.getString("tid"));
            row.put("hide", topic.containsKey("hide") ? topic.getString("hide") : "-1");
            row.put("sync_forum", topic.containsKey("sync_forum") ? topic.getString("sync_forum") : "-1");
            row.put("isTechnicalContention", Store.str(topic, "isTechnicalContention"));
            row.put("url", Store.str(topic, "url"));
            row.put("cTime", Store.str(reply, "time"));
            row.put("maskName", store.author(new JSONObject(), maskId).getString("maskName"));
            row.put("group_id", Store.str(topic, "gid"));
            row.put("group_name", groupName(topic.getString("gid")));
            result.add(row);
        }
        return Store.ok(result);
    }

    /** typeId (2), maskId, page, limit: {"result":[{gid, name, logo, members, topicNum:{value}}]}: circles joined. */
    private JSONObject joinedGroups(Map<String, String> params) {
        String maskId = store.who(params, "maskId");
        JSONArray result = new JSONArray();
        List<JSONObject> joined = store.select("groups", g -> Store.children(g, "memberIds").contains(maskId));
        for (JSONObject group : Store.page(joined, params, 10)) {
            String gid = group.getString("id");
            JSONObject topicNum = new JSONObject();
            int topics = store.select("groupTopics", t -> gid.equals(t.getString("gid"))).size();
            topicNum.put("value", String.valueOf(topics));
            JSONObject row = new JSONObject();
            row.put("gid", gid);
            row.put("name", Store.str(group, "name"));
            row.put("logo", Store.str(group, "logo"));
            row.put("members", String.valueOf(Store.children(group, "memberIds").size()));
            row.put("topicNum", topicNum);
            result.add(row);
        }
        return Store.ok(result);
    }
}
