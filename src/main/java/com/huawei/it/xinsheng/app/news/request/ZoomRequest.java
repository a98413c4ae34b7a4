/*
 * Starts the news and personal space network requests in two styles. Single-shot calls hand a URL
 * from NewsRequests, with an optional POST map, to Requester.reqJson, which reports the JSON
 * through an IBaseCall. Paged calls take a ZPageCallImpl. They give it the response bean class,
 * build a paged protocol with the URL and the call as listener, hand the protocol back to the
 * call, and only then call loadData. The call then holds both the class to parse into and the
 * protocol for later pages.
 */
package com.huawei.it.xinsheng.app.news.request;

import android.content.Context;

import com.huawei.it.xinsheng.app.news.bean.SpaceBbsBean;
import com.huawei.it.xinsheng.app.news.bean.SpaceCircleCircleBean;
import com.huawei.it.xinsheng.app.news.bean.SpaceCircleReplayBean;
import com.huawei.it.xinsheng.app.news.bean.SpaceCircleThemeBean;
import com.huawei.it.xinsheng.app.news.bean.SpaceMessageBean;
import com.huawei.it.xinsheng.app.news.bean.SpaceSignBean;
import com.huawei.it.xinsheng.lib.publics.request.Requester;

import java.util.Map;

import org.json.JSONObject;

import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.publics.callback.IBaseCall;
import z.td.component.protocol.publics.callback.impl.ZPageCallImpl;
import z.td.component.protocol.publics.protocol.IProtPageAble;

public class ZoomRequest {

	// 8.动态文章首页
	public static void reqDynamicList(Context context, String maskId, String lastFeedId, int limit,
			IBaseCall<JSONObject> call) {
		// lastFeedId and limit go into the query, so the caller pages this feed itself rather than
		// through a page protocol.
		Requester.reqJson(context, NewsRequests.getDynamicListUrl(maskId, lastFeedId, limit), call);
	}

	// 8.1动态签名回复
	public static void reqDynamicSignReplay(Context context, Map<String, String> postParams,
			IBaseCall<JSONObject> call) {
		// The posted map is meant to come from getSignParamJson, because the URL carries no
		// comment fields.
		Requester.reqJson(context, NewsRequests.getSignReplayUrl(), postParams, call);
	}

	// 8.1动态圈子回复
	public static void reqDynamicCircleReplay(Context context, Map<String, String> postParams,
			IBaseCall<JSONObject> call) {
		// The posted map is meant to come from getGroupParamJson, which holds the topic id and
		// content.
		Requester.reqJson(context, NewsRequests.getGroupReplayUrl(), postParams, call);
	}

	// 8.1动态论坛回复
	public static void reqDynamicForumReplay(Context context, Map<String, String> postParams,
			IBaseCall<JSONObject> call) {
		Requester.reqJson(context, NewsRequests.getForumReplayUrl(), postParams, call);
	}

	// 10.个人空间头像
	public static void reqSpaceHead(Context context, String maskId, IBaseCall<JSONObject> call) {
		Requester.reqJson(context, NewsRequests.getSpaceHeadUrl(maskId), call);
	}

	// 11.该接口用于开通消息推送
	public static void reqAddNewsCateList(Context context, String maskId, Map<String, String> postParams,
			IBaseCall<JSONObject> call) {
		// The maskId only shapes the URL. The subscription details travel in postParams.
		Requester.reqJson(context, NewsRequests.getAddNewsCateListUrl(maskId), postParams, call);
	}

	// 4.关注/取消关注
	public static void reqDoFollow(Context context, String maskId, String type, IBaseCall<JSONObject> call) {
		// type and maskId are passed through unchanged into the dofollow query.
		Requester.reqJson(context, NewsRequests.getDoFollowUrl(maskId, type), call);
	}

	// 5.帖子--有分页
	public static void reqBbsTheme(Context context, String maskId, ZPageCallImpl<SpaceBbsBean> call) {
		// The class must be set before loading so the callback knows which bean to parse each page
		// into.
		call.setResponseClazz(SpaceBbsBean.class);
		// Paging uses a parameter named "limit" and starts at page 1.
		IProtPageAble<SpaceBbsBean> protBaseAble = ProtocolEngine.get().getUnionPageNetProtocol(context) //
				.setReqUrl(NewsRequests.getBbsThemeUrl(maskId))//
				.setPageLimitName("limit")//
				.setPageStartPage(1)//
				.setListener(call);
		// The call keeps the protocol, so it can ask for later pages through the same object.
		call.setProtPageAble(protBaseAble);
		// Called last, after the listener, class and protocol are all set, so no response arrives
		// to a half-configured call.
		protBaseAble.loadData();
	}

	// 5.bbs回复--有分页
	public static void reqBbsReplyList(Context context, String maskId, ZPageCallImpl<SpaceBbsBean> call) {
		call.setResponseClazz(SpaceBbsBean.class);
		IProtPageAble<SpaceBbsBean> protBaseAble = ProtocolEngine.get().getUnionPageNetProtocol(context) //
				.setReqUrl(NewsRequests.getBbsReplyListUrl(maskId))//
				.setPageStartPage(1)//
				.setPageLimitName("limit")//
				.setListener(call);
		call.setProtPageAble(protBaseAble);
		protBaseAble.loadData();
	}

	// 6.圈子帖子--有分页
	public static void reqCircleTheme(Context context, String maskId, ZPageCallImpl<SpaceCircleThemeBean> call) {
		call.setResponseClazz(SpaceCircleThemeBean.class);
		// No start page or limit name is set here, so the protocol's own defaults apply.
		IProtPageAble<SpaceCircleThemeBean> protBaseAble = ProtocolEngine.get().getUnionPageNetProtocol(context) //
				.setReqUrl(NewsRequests.getCircleThemeUrl(maskId))//
				.setListener(call);
		call.setProtPageAble(protBaseAble);
		protBaseAble.loadData();
	}

	// 6.圈子回复
	public static void reqGroupReply(Context context, String maskId, ZPageCallImpl<SpaceCircleReplayBean> call) {
		call.setResponseClazz(SpaceCircleReplayBean.class);
		// Like reqCircleTheme, this leaves the page start and limit name at the protocol defaults.
		IProtPageAble<SpaceCircleReplayBean> protBaseAble = ProtocolEngine.get().getUnionPageNetProtocol(context) //
				.setReqUrl(NewsRequests.getGroupReplyUrl(maskId))//
				.setListener(call);
		call.setProtPageAble(protBaseAble);
		protBaseAble.loadData();
	}

	// 6.圈子推荐
	public static void reqCommendGroups(Context context, String maskId, ZPageCallImpl<SpaceCircleCircleBean> call) {
		call.setResponseClazz(SpaceCircleCircleBean.class);
		IProtPageAble<SpaceCircleCircleBean> protBaseAble = ProtocolEngine.get().getUnionPageNetProtocol(context) //
				.setReqUrl(NewsRequests.getCommendGroupsUrl(maskId))//
				.setListener(call);
		call.setProtPageAble(protBaseAble);
		protBaseAble.loadData();
	}

	// 6.部落推荐
	public static void reqGetNewsCateList(Context context, String maskId, ZPageCallImpl<SpaceSignBean> call) {
		call.setResponseClazz(SpaceSignBean.class);
		IProtPageAble<SpaceSignBean> protBaseAble = ProtocolEngine.get().getUnionPageNetProtocol(context) //
				.setReqUrl(NewsRequests.getGetNewsCateListUrl(maskId))//
				.setListener(call);
		call.setProtPageAble(protBaseAble);
		protBaseAble.loadData();
	}

	// 13留言板 参数：评论
	public static void reqAddWallList(Context context, String maskId, String fromMaskId,
			Map<String, String> postParams, IBaseCall<JSONObject> call) {
		// maskId and fromMaskId go in the query. The message itself is in postParams.
		Requester.reqJson(context, NewsRequests.getAddWallListUrl(maskId, fromMaskId), postParams, call);
	}

	// 14获取留言板--有分页
	public static void reqGetWallList(Context context, String maskId, ZPageCallImpl<SpaceMessageBean> call) {
		call.setResponseClazz(SpaceMessageBean.class);
		// Only the start page is set. The limit parameter name keeps its default.
		IProtPageAble<SpaceMessageBean> protBaseAble = ProtocolEngine.get().getUnionPageNetProtocol(context)//
		.setPageStartPage(1)//
				.setReqUrl(NewsRequests.getGetWallListUrl(maskId))//
				.setListener(call);
		call.setProtPageAble(protBaseAble);
		protBaseAble.loadData();
	}

	// 14获取留言板 根据actionId 获取回复评论
	public static void reqGetWallList(Context context, String maskId, String actionId, ZPageCallImpl<SpaceMessageBean> call) {
		call.setResponseClazz(SpaceMessageBean.class);
		// Same paged flow as the overload above, but the URL also carries actionId and no start
		// page is set.
		IProtPageAble<SpaceMessageBean> protBaseAble = ProtocolEngine.get().getUnionPageNetProtocol(context) //
				.setReqUrl(NewsRequests.getGetWallListUrl(maskId, actionId))//
				.setListener(call);
		call.setProtPageAble(protBaseAble);
		protBaseAble.loadData();
	}

	// 15动态 回复留言
	public static void reqAddCommentFeed(Context context, String actionId, String maskId, String maskName,
			Map<String, String> postParams, IBaseCall<JSONObject> call) {
		// actionId, maskId and maskName are all query parameters. postParams holds the comment
		// body.
		Requester.reqJson(context, NewsRequests.getAddCommentFeedUrl(actionId, maskId, maskName), postParams,
				call);
	}

	// 15动态 留言回复
	public static void reqAddReply(Context context, String maskId, String maskName, String replyCommentId,
			Map<String, String> postParams, IBaseCall<JSONObject> call) {
		// replyCommentId is sent as the reply_comment_id query parameter.
		Requester.reqJson(context, NewsRequests.getAddReplyUrl(maskId, maskName, replyCommentId), postParams,
				call);
	}

}
