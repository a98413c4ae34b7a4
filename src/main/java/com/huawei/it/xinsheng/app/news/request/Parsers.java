/*
 * Parses the feed JSON into ActionResult beans, like JsonParsers, but each bean reads its own
 * fields through initData. The top loop builds one action per result.data entry. parserComment
 * attaches comments and their replies. parserPhotoList attaches photos and then appends the action
 * to the shared output list, so it must run last for each entry. The class also builds the circle
 * and sign reply parameter maps without URL encoding.
 */
package com.huawei.it.xinsheng.app.news.request;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.publics.bean.ActionComment;
import com.huawei.it.xinsheng.lib.publics.publics.bean.ActionResult;
import com.huawei.it.xinsheng.lib.publics.publics.bean.CommentReply;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.SystemInfo;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.PhotoResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.utils.AppUtil;
import z.td.component.utils.LogUtil;

public class Parsers {

	/*****
	 * 解析 动态 的 json
	 * 
	 * @param jsonObject
	 * @return
	 */
	public static ArrayList<ActionResult> parseActionJsonObject(JSONObject jsonObject) {

		ArrayList<ActionResult> actions = new ArrayList<ActionResult>();
		try {
			// A missing "result" or "data" throws at once and an empty list is returned.
			JSONArray ja = jsonObject.getJSONObject("result").getJSONArray("data");
			for (int i = 0; i < ja.length(); i++) {
				ActionResult actionResult = new ActionResult();
				JSONObject item = ja.getJSONObject(i);
				actionResult.initData(item);
				JSONArray commentArray = item.optJSONArray("comment");
				// Comments are parsed before parserPhotoList, because that call is what appends
				// the action. After that, changes would still reach the same object but the order
				// keeps each action complete when added.
				parserComment(actionResult, commentArray);
				JSONArray photoArray = item.optJSONArray("photoList");
				parserPhotoList(actions, actionResult, photoArray);
			}
		} catch (JSONException e) {
			// Any JSONException ends the loop. Actions already appended are kept, and the one
			// being parsed is lost.
			LogUtil.$_sys("---Exception---" + e.getMessage());
		}
		return actions;
	}

	// 解析评论
	private static void parserComment(ActionResult actionResult, JSONArray commentArray) throws JSONException {
		if (commentArray != null) {
			ArrayList<ActionComment> commentResults = new ArrayList<ActionComment>();
			for (int j = 0; j < commentArray.length(); j++) {
				JSONObject commentJo = commentArray.getJSONObject(j);
				ActionComment commentResult = new ActionComment();
				// Adding the comment before its replies are set is harmless, because the list
				// holds the same object that setCommentReplys updates.
				commentResult.initData(commentJo);
				commentResults.add(commentResult);

				// json解析回复json
				JSONArray replyArray = commentJo.optJSONArray("replay");
				if (null != replyArray) {
					ArrayList<CommentReply> replays = new ArrayList<CommentReply>();
					for (int k = 0; k < replyArray.length(); k++) {
						CommentReply replay = new CommentReply();
						// optJSONObject returns null for a non-object element, and that null is
						// passed straight to initData.
						JSONObject replayJo = replyArray.optJSONObject(k);
						replay.initData(replayJo);
						replays.add(replay);
					}
					commentResult.setCommentReplys(replays);
				}
			}
			actionResult.setComments(commentResults);
		}
	}

	// 解析图片列表，并把动态加入列表
	private static void parserPhotoList(ArrayList<ActionResult> actions, ActionResult actionResult,
			JSONArray photoArray) throws JSONException {
		if (photoArray != null) {
			ArrayList<PhotoResult> photoResults = new ArrayList<PhotoResult>();
			for (int j = 0; j < photoArray.length(); j++) {
				JSONObject photoJo = photoArray.getJSONObject(j);
				PhotoResult photoResult = new PhotoResult();
				photoResult.initData(photoJo);
				photoResults.add(photoResult);
			}
			actionResult.setResults(photoResults);
		}
		// The action is appended whether or not photos exist, so every entry that reaches this
		// point ends up in the list.
		actions.add(actionResult);
	}




	// 圈子集合 接口
	public static Map<String, String> getGroupParamJson(String content, String tid, Context context,
			String maskId, String maskName) {
		// Unlike NewsRequests.getGroupParamJson, content, mModel and maskName are put as plain
		// text with no URL encoding.
		Map<String, String> map = new HashMap<String, String>();
		map.put("content", content);
		map.put("tid", tid);
		map.put("attachId", "");
		map.put("device", "4");
		// The model comes from the current NickInfo mask id, not from the maskId parameter.
		map.put("mModel", SystemInfo.getDeviceName(NickInfo.getMaskId()));
		map.put("version", "" + AppUtil.getVersionCode());
		map.put("maskId", maskId);
		map.put("maskName", maskName);
		return map;
	}



	/**
	 * Has the same keys and values as NewsRequests.getSignParamJson.
	 */
	public static Map<String, String> getSignParamJson(String content, String app, String actionType,
			String source_id, String maskId, String maskName) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("content", content);
		map.put("app", app);
		map.put("type", actionType);
		map.put("source_id", source_id);
		map.put("maskId", maskId);
		map.put("maskName", maskName);
		return map;
	}

}
