/*
 * Fields shared by a comment and a reply under it. Both subclasses reuse id under their own
 * accessor names. initData reads every key with optString, so it never throws, and a missing key
 * leaves "" in its field.
 */
package com.huawei.it.xinsheng.lib.publics.publics.bean;

import org.json.JSONObject;

import java.io.Serializable;

/** What a comment on a feed item and a reply under it both have: an id, the author, the text and the time. */
public class BaseComment implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Protected so that ActionComment exposes it as the comment id and CommentReply as the reply
     * id.
     */
    protected String id;
    private String content;
    private String faceurl;
    private String maskId;
    private String maskName;
    private String trueUserName;
    private String cTime;

    /** An item of a feed's "comment" or "replay" list. */
    public void initData(JSONObject item) {
        // Replies are read from the same "commentId" key as comments. The time key here is
        // "cTime", whereas ActionResult reads "ctime".
        id = item.optString("commentId");
        content = item.optString("content");
        faceurl = item.optString("faceurl");
        maskId = item.optString("maskId");
        maskName = item.optString("maskName");
        trueUserName = item.optString("trueUserName");
        cTime = item.optString("cTime");
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFaceurl() {
        return faceurl;
    }

    public void setFaceurl(String faceurl) {
        this.faceurl = faceurl;
    }

    public String getMaskId() {
        return maskId;
    }

    public void setMaskId(String maskId) {
        this.maskId = maskId;
    }

    public String getMaskName() {
        return maskName;
    }

    public void setMaskName(String maskName) {
        this.maskName = maskName;
    }

    public String getTrueUserName() {
        return trueUserName;
    }

    public void setTrueUserName(String trueUserName) {
        this.trueUserName = trueUserName;
    }

    public String getcTime() {
        return cTime;
    }

    public void setcTime(String cTime) {
        this.cTime = cTime;
    }
}
