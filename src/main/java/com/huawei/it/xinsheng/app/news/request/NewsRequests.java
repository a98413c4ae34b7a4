/*
 * Builds the URLs and POST parameter maps for the news and personal space requests. Each URL
 * method passes a module name, an action name and query pairs to UrlManager.phpUrlMobile. Every
 * endpoint except addCommentFeed is used by exactly one ZoomRequest method. The param methods
 * build the form bodies that callers post with the reply URLs.
 */
package com.huawei.it.xinsheng.app.news.request;

import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.SystemInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import z.td.component.utils.AppUtil;
import z.td.component.utils.LogUtil;

/**
 * 消息模块相关地址
 */
public class NewsRequests {

	// 8.动态
	public static String getDynamicListUrl(String maskId, String lastFeedId, int limit) {
		// The trailing arguments are query parameters as alternating name, value pairs, e.g.
		// "maskId", id, "lastFeedId", last, "limit", "20" for a limit of 20.
		return UrlManager.phpUrlMobile("notify", "loadFeed", "maskId", maskId, "lastFeedId",
				lastFeedId, "limit", String.valueOf(limit));
	}

	// 8.动态 评论
	public static String getSignReplayUrl() {
		// Carries no query pairs. The comment fields are expected in the body from
		// getSignParamJson.
		return UrlManager.phpUrlMobile("common", "addCommentFeed");
	}

	// 8.1动态签名回复 param;
	public static Map<String, String> getSignParamJson(String content, String app, String actionType,
			String source_id, String maskId, String maskName) {
		// Values go in unencoded and may be null, since HashMap allows null values.
		Map<String, String> map = new HashMap<String, String>();
		map.put("content", content);
		map.put("app", app);
		map.put("type", actionType);
		map.put("source_id", source_id);
		map.put("maskId", maskId);
		map.put("maskName", maskName);
		return map;
	}

	// 8.动态 圈子回复
	public static String getGroupReplayUrl() {
		return UrlManager.phpUrlMobile("Group", "addTopicReply");
	}

	// 8.1动态 圈子回复 param; 内容和昵称做 URL 编码
	public static Map<String, String> getGroupParamJson(String content, String tid, String maskId,
			String maskName) {
		Map<String, String> map = new HashMap<String, String>();
		try {
			// Content and mask name are URL-encoded as UTF-8 here, unlike in getSignParamJson, so
			// the receiving side sees percent-escaped text.
			map.put("content", URLEncoder.encode(content, "UTF-8"));
			map.put("tid", tid);
			// attachId is always empty and device is the fixed string "4".
			map.put("attachId", "");
			map.put("device", "4");
			// The device model is looked up for the current NickInfo mask id, not for the maskId
			// argument.
			map.put("mModel", URLEncoder.encode(SystemInfo.getDeviceName(NickInfo.getMaskId()), "UTF-8"));
			// The version code is turned into a string by concatenation, e.g. 57 becomes "57".
			map.put("version", "" + AppUtil.getVersionCode());
			map.put("maskId", maskId);
			map.put("maskName", URLEncoder.encode(maskName, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			// On failure the map is returned with only the keys put before the failing encode.
			LogUtil.developerLog("exception:", e.getMessage());
		}
		return map;
	}

	// 8.动态 论坛回复
	public static String getForumReplayUrl() {
		return UrlManager.phpUrlMobile("forum", "reply");
	}

	// 10.个人空间头像
	public static String getSpaceHeadUrl(String maskId) {
		return UrlManager.phpUrlMobile("notify", "spaceHead", "maskId", maskId);
	}

	// 11.该接口用于开通消息推送
	public static String getAddNewsCateListUrl(String maskId) {
		// The maskId is not sent itself. Only the model string NickInfo derives from it goes in
		// the query.
		return UrlManager.phpUrlMobile("notify", "addNewsCateList", "mModel",
				NickInfo.getMModel(maskId));
	}

	// 4.关注
	public static String getDoFollowUrl(String maskId, String type) {
		return UrlManager.phpUrlMobile("follow", "dofollow", "type", type, "maskId", maskId);
	}

	// 5.个人空间---bbs帖子
	public static String getBbsThemeUrl(String maskId) {
		return UrlManager.phpUrlMobile("space", "topicList", "maskId", maskId);
	}

	// 5.个人空间---bbs回复
	public static String getBbsReplyListUrl(String maskId) {
		return UrlManager.phpUrlMobile("space", "replyList", "maskId", maskId);
	}

	// 6.圈子帖子
	public static String getCircleThemeUrl(String maskId) {
		// The circle topic list always asks for typeId "3" and cate_id "0".
		return UrlManager.phpUrlMobile("Group", "groupDo", "typeId", "3", "cate_id", "0",
				"maskId", maskId);
	}

	// 6.圈子回复
	public static String getGroupReplyUrl(String maskId) {
		return UrlManager.phpUrlMobile("Group", "myGroupReply", "maskId", maskId);
	}

	// 6.圈子推荐
	public static String getCommendGroupsUrl(String maskId) {
		return UrlManager.phpUrlMobile("group", "commendGroups", "typeId", "2", "maskId",
				maskId);
	}

	// 6.部落推荐
	public static String getGetNewsCateListUrl(String maskId) {
		return UrlManager.phpUrlMobile("notify", "getNewsCateList", "maskId", maskId);
	}

	/**
	 * The receiving mask id and the sender's mask id both go in the query. The message body is
	 * posted separately.
	 */
	public static String getAddWallListUrl(String maskId, String fromMaskId) {
		return UrlManager.phpUrlMobile("notify", "addWallList", "maskId", maskId, "fromMaskId",
				fromMaskId);
	}

	/**
	 * The type is fixed to "space_wall", and the feed's actionId is sent as source_id.
	 */
	public static String getAddCommentFeedUrl(String actionId, String maskId, String maskName) {
		return UrlManager.phpUrlMobile("common", "addCommentFeed", "type", "space_wall",
				"source_id", actionId, "maskId", maskId, "maskName", maskName);
	}

	public static String getAddReplyUrl(String maskId, String maskName, String replyCommentId) {
		return UrlManager.phpUrlMobile("common", "addReply", "maskId", maskId, "maskName",
				maskName, "reply_comment_id", replyCommentId);
	}

	/**
	 * Overloaded below with an extra actionId pair, which narrows the list to one action's
	 * replies.
	 */
	public static String getGetWallListUrl(String maskId) {
		return UrlManager.phpUrlMobile("notify", "getWallList", "maskId", maskId);
	}

	public static String getGetWallListUrl(String maskId, String actionId) {
		return UrlManager.phpUrlMobile("notify", "getWallList", "maskId", maskId, "actionId",
				actionId);
	}

}
