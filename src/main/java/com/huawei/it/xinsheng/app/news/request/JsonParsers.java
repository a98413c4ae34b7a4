/*
 * Turns a feed JSON response into a list of ActionResult beans. It reads result.data, and for each
 * entry fills the scalar fields, then the nested comment list with the replies under each comment,
 * then the photo list. Each fully built entry is appended in order. Parsing stops at the first
 * JSONException, and the entries finished so far are returned.
 */
package com.huawei.it.xinsheng.app.news.request;

import com.huawei.it.xinsheng.lib.publics.publics.bean.ActionComment;
import com.huawei.it.xinsheng.lib.publics.publics.bean.ActionResult;
import com.huawei.it.xinsheng.lib.publics.publics.bean.CommentReply;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.PhotoResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.utils.LogUtil;

public class JsonParsers {

	/*****
	 * 解析 动态 的 json
	 * 
	 * @param jsonObject
	 * @return
	 */
	public static ArrayList<ActionResult> parseActionJsonObject(JSONObject jsonObject) {
		// The list is created before the try so a failure still returns a non-null list, which is
		// empty if "result" or "data" is missing.
		ArrayList<ActionResult> actions = new ArrayList<ActionResult>();
		// A single try wraps the whole loop, so one bad entry also drops every entry after it, not
		// just itself.
		try {
			JSONObject result = jsonObject.getJSONObject("result");
			JSONArray ja = result.getJSONArray("data");
			for (int i = 0; i < ja.length(); i++) {
				ActionResult actionResult = new ActionResult();
				JSONObject item = ja.getJSONObject(i);
				// getString keys are required and throw if absent, which ends parsing. optString
				// and optInt keys fall back to empty or zero.
				actionResult.setActionDis(item.getString("info"));
				actionResult.setActionId(item.getString("feedId"));
				actionResult.setSign(item.optString("sign"));
				actionResult.setActionType(item.getString("type"));// 动态类型
				actionResult.setContent(item.getString("content"));
				actionResult.setFaceUrl(item.getString("faceurl"));
				actionResult.setField(item.getString("ctime"));
				actionResult.setNickId(item.getString("maskId"));
				actionResult.setNickName(item.getString("maskName"));
				actionResult.setTrueUserName(item.getString("trueUserName"));
				actionResult.setTagetId(item.getString("targetId"));
				actionResult.setTime(item.getString("ctime"));
				actionResult.setTitle(item.getString("title"));
				actionResult.setField(item.getString("app"));
				// Without a default, optInt yields 0 when "isTips" is absent.
				actionResult.setIsTips(item.optInt("isTips"));
				actionResult.setTipsCount(item.optInt("tipsCount", 0));
				actionResult.setFid(item.optString("fid"));
				actionResult.setGid(item.optString("gid"));
				actionResult.setgName(item.optString("group_name"));
				// A missing "allow_reply" is treated as "1", so replying stays allowed unless the
				// server says otherwise.
				actionResult.allow_reply = item.optString("allow_reply", "1");// 默认是可以回复的1
				actionResult.setIsCollect(item.optInt("is_coll", 0));
				actionResult.setReplyCount(item.optInt("replyCount", 0));
				// "sourceContent" must be an object. If it is missing, this throws and the current
				// entry is never added.
				JSONObject o_sourceContent = item.getJSONObject("sourceContent");
				actionResult.setGalleryName(o_sourceContent.optString("albumId", "0"));
				// Comments are optional. When the key is absent, setComments is not called and the
				// bean keeps its own default.
				JSONArray commentArray = item.optJSONArray("comment");
				if (commentArray != null) {
					ArrayList<ActionComment> commentResults = new ArrayList<ActionComment>();
					for (int j = 0; j < commentArray.length(); j++) {
						JSONObject commentJo = commentArray.getJSONObject(j);
						ActionComment commentResult = new ActionComment();
						commentResult.setCommentId(commentJo.optString("commentId"));
						commentResult.setContent(commentJo.optString("content"));
						commentResult.setFaceurl(commentJo.optString("faceurl"));
						commentResult.setMaskId(commentJo.optString("maskId"));
						commentResult.setMaskName(commentJo.optString("maskName"));
						commentResult.setTrueUserName(commentJo.optString("trueUserName"));
						commentResult.setcTime(commentJo.optString("cTime"));
						// Replies are read from the "replay" key under each comment. Their
						// "commentId" becomes the reply id.
						JSONArray replyArray = commentJo.optJSONArray("replay");
						if (null != replyArray) {
							ArrayList<CommentReply> replays = new ArrayList<CommentReply>();
							for (int k = 0; k < replyArray.length(); k++) {
								CommentReply replay = new CommentReply();
								JSONObject replayJo = replyArray.optJSONObject(k);
								replay.setReplayId(replayJo.optString("commentId"));
								replay.setContent(replayJo.optString("content"));
								replay.setFaceurl(replayJo.optString("faceurl"));
								replay.setMaskId(replayJo.optString("maskId"));
								replay.setMaskName(replayJo.optString("maskName"));
								replay.setTrueUserName(replayJo.optString("trueUserName"));
								replay.setcTime(replayJo.optString("cTime"));
								replays.add(replay);
							}
							commentResult.setCommentReplys(replays);
						}
						commentResults.add(commentResult);
					}
					actionResult.setComments(commentResults);
				}
				// Photos are optional like comments, but each photo present must carry all four
				// keys, or the whole parse stops here.
				JSONArray photoArray = item.optJSONArray("photoList");
				if (photoArray != null) {
					ArrayList<PhotoResult> photoResults = new ArrayList<PhotoResult>();
					for (int j = 0; j < photoArray.length(); j++) {
						JSONObject photoJo = photoArray.getJSONObject(j);
						PhotoResult photoResult = new PhotoResult();
						photoResult.setLdPhotoUrl(photoJo.getString("photoThumb"));
						photoResult.setHdPhotoUrl(photoJo.getString("photoSelf"));
						photoResult.setStatus(photoJo.getString("status"));
						photoResult.setPhotoId(photoJo.getString("photoId"));
						photoResults.add(photoResult);
					}
					actionResult.setResults(photoResults);
				}
				// An entry is added only after its comments and photos parse, so a failing entry
				// never appears half-filled.
				actions.add(actionResult);
			}
		} catch (JSONException e) {
			// The error is logged and swallowed. Callers can't tell a failed parse from an empty
			// feed except by the list size.
			LogUtil.$_sys("---Exception---" + e.getMessage());
		}
		return actions;
	}

}
