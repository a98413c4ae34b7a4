/*
 * Gathers shared constants: a forum request base URL, built from UrlController's base plus
 * "index.php?app=mobile", the "&mod=" and "&act=" fragments appended to it, string keys for a
 * circle's id and name, feed item type names, and follow/unfollow action values.
 */
package com.huawei.it.xinsheng.app.news.utils;

import com.huawei.it.xinsheng.lib.publics.publics.config.UrlController;

public class DyConstants {
	public final static int REQUESTION_CODE = 5;
	public final static boolean isOpenFollowPower = true;
	public final static boolean isOpenVisitPower = false;

	// http请求基地址
	public static final String HTTP_REQUEST_FORUM_URL = UrlController.HTTP_REQUEST_FORUM_URL + "index.php?app=mobile";
	/**
	 * Each fragment begins with "&" so it can be appended straight after the base URL's query,
	 * e.g. base + "&mod=notify" + "&act=loadFeed".
	 */
	public static final String HTTP_CIRCLE_REQUEST_MOD = "&mod=Group";
	public static final String HTTP_MODE_DYNAMIC_LIST = "&mod=notify";
	public static final String HTTP_MOD_FORUM = "&mod=forum";
	public static final String HTTP_MODE_COMMENT_REPLAY_MOD = "&mod=common";
	public static final String HTTP_ACTION_DYNAMIC_LIST = "&act=loadFeed";
	public static final String HTTP_ACTION_COMMENT_ACT = "&act=addCommentFeed";
	public static final String HTTP_ACTION_COMMENT_REPLAY_ACT = "&act=addReply";

	public static final String CIRCLE_REPLY_TOPIC_ACTION = "&act=addTopicReply";
	public static final String HTTP_REPLY_CARD_ACTION = "&act=reply";
	
	public static final String CIRCLE_ID = "circle_id";
	public static final String CIRCLE_NAME = "circle_name";
	
	/**
	 * These type and follow strings are not final, so any code can reassign them at run time.
	 */
	public static String TYPE_GROUP_TOPIC = "group_topic";
	public static String TYPE_GROUP_PHOTO = "group_photo";
	public static String TYPE_GROUP_MSG = "group_join";
	public static String TYPE_FORUM_TOPIC = "forum_topic";
	public static String TYPE_SPACE_SIGN = "space_sign";
	public static String TYPE_SPACE_PHOTO = "space_photo";
	public static String TYPE_SPACE_BLOG = "space_blog";
	
	public static String DOFOLLOW = "dofollow";
	public static String UNFOLLOW = "unfollow";

}
