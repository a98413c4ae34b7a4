/*
 * Data holders for space messages: each top-level message can carry a commentList, and each
 * comment can carry a replyList of the same type, so replies can nest to any depth. The classes
 * hold no behaviour.
 */
package com.huawei.it.xinsheng.app.news.bean;

import java.util.List;

import z.td.component.bean.base.BaseBean;

public class SpaceMessageBean extends BaseBean {

    public List<SpaceMessageResult> result;

    /**
     * Plain static ints, not final, so they can be reassigned at run time.
     */
    public static int COMMEN_TYPE_NORMAL = 0;
    public static int COMMEN_TYPE_COMMEN = 1;

    public static class SpaceMessageResult extends BaseBean{
        public List<SpaceMessageCommentList> commentList;

        public String tuid;
        public String fuid;
        public String actionId;
        public String maskName;
        public String bigAvatarBoxUrl;
        public String maskId;
        public String commentId;
        public String content;
        public String smallAvatarBoxUrl;
        public String faceurl;
        public String cTime;

    }

    public static class SpaceMessageCommentList extends BaseBean{
        public List<SpaceMessageCommentList> replyList;

        public String uid;
        public String maskName;
        public String actionId;
        public String maskId;
        public String commentId;
        public String content;
        public String replyCount;
        public String cTime;

        public String smallAvatarBoxUrl;
        public String bigAvatarBoxUrl;
        public String faceurl;

        public String __replay_commentId;
        public String __replay_maskName;
        public String __replay_maskId;
        /**
         * An int field, so it starts at 0, equal to COMMEN_TYPE_NORMAL, until set.
         */
        public int __commen_type;


    }

}
