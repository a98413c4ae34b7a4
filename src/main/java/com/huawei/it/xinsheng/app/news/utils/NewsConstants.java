/*
 * Holds the pieces of forum request URLs, which callers join by appending a mod fragment and an
 * act fragment to the base address, plus string keys and two feature switches.
 */
package com.huawei.it.xinsheng.app.news.utils;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlController;

/**
 * Interface fields are implicitly public static final, so every value here is a constant shared by
 * all users.
 */
public interface NewsConstants {
    /**
     * The query already starts with "?app=mobile", so every other fragment here begins with "&" to
     * be appended after it.
     */
    String HTTP_REQUEST_FORUM_URL = UrlController.HTTP_REQUEST_FORUM_URL + "index.php?app=mobile";
    String HTTP_MOD_FORUM = "&mod=forum";
    String HTTP_CIRCLE_REQUEST_MOD = "&mod=Group";

    String CIRCLE_REPLY_TOPIC_ACTION = "&act=addTopicReply";
    String HTTP_REPLY_CARD_ACTION = "&act=reply";
    String HTTP_MODE_DYNAMIC_LIST = "&mod=notify";
    String HTTP_ACTION_DYNAMIC_LIST = "&act=loadFeed";
    String HTTP_ACTION_COMMENT_ACT = "&act=addCommentFeed";
    String HTTP_ACTION_COMMENT_REPLAY_ACT = "&act=addReply";
    String HTTP_MODE_COMMENT_REPLAY_MOD = "&mod=common";

    int REQUESTION_CODE = 5;

    String CIRCLE_NAME = "circle_name";
    String CIRCLE_ID = "circle_id";

    // 关注用户
    String DOFOLLOW = "dofollow";
    // 取消关注用户
    String UNFOLLOW = "unfollow";

    /**
     * 是否启用关注可见的权限功能,如果true可见,否则无权限设置
     */
    boolean isOpenVisitPower = false;

    /**
     * 是否启用关注可见的权限功能,如果true可关注,否则无权限设置
     */
    boolean isOpenFollowPower = true;
}
