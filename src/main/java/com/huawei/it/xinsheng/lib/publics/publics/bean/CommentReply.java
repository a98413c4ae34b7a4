/*
 * Holds a reply under a comment. Its reply id is BaseComment's id, so BaseComment.initData fills
 * it from the "commentId" key.
 */
package com.huawei.it.xinsheng.lib.publics.publics.bean;

/** A reply under a comment of a feed item ("replay" in the feed's JSON). */
public class CommentReply extends BaseComment {

    private static final long serialVersionUID = 1L;

    public String getReplayId() {
        return id;
    }

    public void setReplayId(String replayId) {
        this.id = replayId;
    }
}
