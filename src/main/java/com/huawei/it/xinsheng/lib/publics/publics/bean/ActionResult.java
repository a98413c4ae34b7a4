/*
 * Holds one item of the older feed. initData fills the scalar fields from the item's JSON object;
 * the caller fills the comment list and the photo list. open then builds the thread parameters
 * from the target id and type and opens that thread.
 */
package com.huawei.it.xinsheng.lib.publics.publics.bean;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.ThreadSource;
import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ThreadParams;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.PhotoResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One item of the older feed (notify/loadFeed): who did what (actionType, e.g. forum_topic, space_sign) to
 * which target, with its comments (an empty list when it has none) and photos (null when it has none).
 */
public class ActionResult implements Serializable {

    private static final long serialVersionUID = 1L;

    /** "1" or empty: replies allowed; "0": not. */
    public String allow_reply;

    private String actionId;
    private String actionType;
    private String actionDis;
    private String sign;
    private String content;
    private String faceUrl;
    private String field;
    private String nickId;
    private String nickName;
    private String trueUserName;
    /**
     * Id of the item's target. open uses it as the id of the thread it opens.
     */
    private String tagetId;
    private String time;
    private String title;
    private String fid;
    private String gid;
    private String gName;
    private String galleryName;
    /**
     * isTips, tipsCount, isCollect and replyCount are read as numbers with optInt, so a missing
     * key or a value that is not a number gives 0.
     */
    private int isTips;
    private int tipsCount;
    private int isCollect;
    private int replyCount;
    /**
     * Starts empty; setComments replaces the list object.
     */
    private ArrayList<ActionComment> comments = new ArrayList<ActionComment>();
    /**
     * Stays null until setResults is called.
     */
    private ArrayList<PhotoResult> results;

    /**
     * An item of the feed's "data" list, its keys read as the hand-written parser reads them: a missing
     * required key throws. Its "comment" and "photoList" lists are read by the caller.
     */
    public void initData(JSONObject item) throws JSONException {
        // Keys are read in this order. getString throws when a key is missing, so a throw part-way
        // through leaves the fields read before it already set. optString keys give "" when
        // missing.
        actionDis = item.getString("info");
        actionId = item.getString("feedId");
        sign = item.optString("sign");
        actionType = item.getString("type");
        content = item.getString("content");
        faceUrl = item.getString("faceurl");
        nickId = item.getString("maskId");
        nickName = item.getString("maskName");
        trueUserName = item.getString("trueUserName");
        tagetId = item.getString("targetId");
        time = item.getString("ctime");
        title = item.getString("title");
        field = item.getString("app");
        isTips = item.optInt("isTips");
        tipsCount = item.optInt("tipsCount", 0);
        fid = item.optString("fid");
        gid = item.optString("gid");
        gName = item.optString("group_name");
        // With no "allow_reply" key, the value is "1", so replies count as allowed.
        allow_reply = item.optString("allow_reply", "1");
        isCollect = item.optInt("is_coll", 0);
        replyCount = item.optInt("replyCount", 0);
        // getJSONObject throws when "sourceContent" is missing or is not an object. Within it, a
        // missing "albumId" gives "0". The field named galleryName holds this album id.
        galleryName = item.getJSONObject("sourceContent").optString("albumId", "0");
    }

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getActionDis() {
        return actionDis;
    }

    public void setActionDis(String actionDis) {
        this.actionDis = actionDis;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }

    public String getNickId() {
        return nickId;
    }

    public void setNickId(String nickId) {
        this.nickId = nickId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getTrueUserName() {
        return trueUserName;
    }

    public void setTrueUserName(String trueUserName) {
        this.trueUserName = trueUserName;
    }

    public String getTagetId() {
        return tagetId;
    }

    public void setTagetId(String tagetId) {
        this.tagetId = tagetId;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getgName() {
        return gName;
    }

    public void setgName(String gName) {
        this.gName = gName;
    }

    public String getGalleryName() {
        return galleryName;
    }

    public void setGalleryName(String galleryName) {
        this.galleryName = galleryName;
    }

    public void setIsTips(int isTips) {
        this.isTips = isTips;
    }

    public void setTipsCount(int tipsCount) {
        this.tipsCount = tipsCount;
    }

    public void setIsCollect(int isCollect) {
        this.isCollect = isCollect;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public ArrayList<ActionComment> getComments() {
        return comments;
    }

    public void setComments(ArrayList<ActionComment> comments) {
        this.comments = comments;
    }

    public ArrayList<PhotoResult> getResults() {
        return results;
    }

    public void setResults(ArrayList<PhotoResult> results) {
        this.results = results;
    }

    /** Opens the topic the item is about (its target): a circle's post for a group_topic, else the forum's. */
    public void open(Context context) {
        // For example, type "group_topic" with tagetId "123" and gid "9" opens thread 123 with the
        // GROUP sync type and gid 9. Any other type leaves ThreadParams' defaults apart from the
        // id.
        ThreadParams params = new ThreadParams(tagetId);
        if ("group_topic".equals(actionType)) {
            params.setSyncType(ThreadSource.GROUP.value).setGid(gid);
        }
        params.open(context);
    }
}
