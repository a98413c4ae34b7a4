/*
 * Holds one comment of a feed item. The comment id is BaseComment's id. The reply list starts
 * empty, so callers can add to it without a null check.
 */
package com.huawei.it.xinsheng.lib.publics.publics.bean;

import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;

import java.util.ArrayList;

import z.td.component.utils.TimeUtils;

/**
 * A comment on a feed item, with the replies under it (an empty list when it has none). initData(JSONObject)
 * reads an item of the feed's "comment" list; its "replay" list is read by the caller.
 */
public class ActionComment extends BaseComment {

    private static final long serialVersionUID = 1L;

    private ArrayList<CommentReply> commentReplys = new ArrayList<CommentReply>();

    /** A comment just sent under the nick, written now. */
    public void initData(String commentId, String content, Nick nick) {
        // Builds the local copy of a comment the user has just posted. The author fields come from
        // the nick, and the time is the device's current time as TimeUtils formats it.
        this.id = commentId;
        setContent(content);
        setMaskId(nick.getMaskId());
        setMaskName(nick.getMaskName());
        setTrueUserName(nick.getTrueName());
        setFaceurl(nick.getFaceUrl());
        setcTime(TimeUtils.getStringDate());
    }

    public String getCommentId() {
        return id;
    }

    public void setCommentId(String commentId) {
        this.id = commentId;
    }

    public ArrayList<CommentReply> getCommentReplys() {
        return commentReplys;
    }

    /**
     * Replaces the list object itself, so a null passed here makes getCommentReplys return null.
     */
    public void setCommentReplys(ArrayList<CommentReply> commentReplys) {
        this.commentReplys = commentReplys;
    }
}
