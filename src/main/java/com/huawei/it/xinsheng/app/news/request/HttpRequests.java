/*
 * Builds the forum request URLs and parameter maps for the notify, common, Group, space, follow
 * and album modules. Each URL builder starts from a base address and adds mod and act query
 * parameters, either by plain concatenation or through StringUtil.jointingUrlParams with keys and
 * values alternating in one array. It then appends what UrlController.handleUrlAppendMustInfo
 * returns for an empty string. getSignParamJson and getGroupParamJson return key/value maps with
 * no URL of their own. All methods are static and keep no state.
 */
package com.huawei.it.xinsheng.app.news.request;

import android.content.Context;

import com.huawei.it.xinsheng.app.news.utils.DyConstants;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.SystemInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlController;
import com.huawei.it.xinsheng.lib.publics.publics.config.VersionInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import z.td.component.utils.AppUtil;
import z.td.component.utils.LogUtil;
import z.td.component.utils.StringUtil;

/**
 * Description:与空间相关的请求url部分
 */

public class HttpRequests {

    //拼接app版本信息和手机类型
    public static String appendPackageClientInfo(Context mContext) {
        // The result starts with "&", so it can only be appended to a URL that already has a
        // query; for a version code of 120 and plug version 2.1 it reads
        // "&version=120&device=4&xsPlugVersion=2.1".
        StringBuffer sb = new StringBuffer();
        sb.append("&version=").append(AppUtil.getVersionCode()).append("&device=")
                .append("4").append("&xsPlugVersion=").append(VersionInfo.getXsPlugVersion(mContext));
        return sb.toString();
    }

    //获取动态消息列表
    public static String getDynamicListUrl(Context mContext, String maskId, String lastFeedId, int limit) {

        // The base address is followed directly by "&mod=", so it must already carry a query
        // string; maskId, lastFeedId and limit go in unencoded, so they must be URL-safe.
        String url = DyConstants.HTTP_REQUEST_FORUM_URL + "&mod=notify&act=loadFeed"
                + "&maskId=" + maskId + "&lastFeedId=" + lastFeedId + "&limit=" + limit;

        // Unlike PushMsgModel, which passes its whole URL into handleUrlAppendMustInfo, these
        // builders pass an empty string and append the returned text after their own parameters.
        url += UrlController.handleUrlAppendMustInfo("");

        return url;

    }

    /**
     * @param commentId 被回复的评论ID
     * @param content   回复内容
     */
    public static String getDynamicReplayUrl(Context mContext, String commentId, String content) {
        // commentId goes in as given; only content is encoded below.
        String url = DyConstants.HTTP_REQUEST_FORUM_URL + "&mod=common&act=addReply&reply_comment_id=" + commentId;
        try {
            // Encodes for the query, e.g. "a b&c" becomes "a+b%26c"; UTF-8 is always supported in
            // Java, so the catch that would leave content raw does not fire, while a null content
            // throws NullPointerException out of the method.
            content = URLEncoder.encode(content, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogUtil.$_sys("---Exception---" + e.getMessage());
        }
        url += "&comment_content=" + content;

        url += UrlController.handleUrlAppendMustInfo("");

        return url;
    }

    /**
     * 发起签约 板块回复
     */
    public static String getSignReplayUrl(Context mContext) {
        // Carries only mod and act; no content or ids are put in this URL, unlike
        // getDynamicReplayUrl.
        String url = DyConstants.HTTP_REQUEST_FORUM_URL + "&mod=common&act=addCommentFeed";

        url += UrlController.handleUrlAppendMustInfo("");

        return url;
    }

    /**
     * @param content   回复内容
     * @param source_id 动态消息tid
     */
    public static Map<String, String> getSignParamJson(String content, String app, String type,
                                                       String source_id, String maskId, String maskName) {
        // Values go in exactly as given, without URL encoding, unlike getGroupParamJson; a null
        // argument becomes a null value since HashMap accepts nulls.
        Map<String, String> map = new HashMap<>();
        map.put("content", content);
        map.put("app", app);
        map.put("type", type);
        map.put("source_id", source_id);
        map.put("maskId", maskId);
        map.put("maskName", maskName);
        return map;
    }

    /**
     * 小组回复
     */
    public static String getGroupReplayUrl(Context mContext) {
        String url = DyConstants.HTTP_REQUEST_FORUM_URL + "&mod=Group&act=addTopicReply";

        url += UrlController.handleUrlAppendMustInfo("");

        return url;
    }

    /**
     * @param content 回复内容
     * @param tid     首页文章话题ID
     */
    public static Map<String, String> getGroupParamJson(String content, String tid, Context mContext,
                                                        String maskId, String maskName) {
        Map<String, String> map = new HashMap<>();

        // content, mModel and maskName are URL-encoded while tid and maskId are not; only
        // UnsupportedEncodingException is caught, so a null content or maskName throws out of the
        // method with a NullPointerException.
        try {
            map.put("content", URLEncoder.encode(content, "UTF-8"));
            map.put("tid", tid);
            // attachId is always sent empty, and device is the same fixed "4" that
            // appendPackageClientInfo sends.
            map.put("attachId", "");
            map.put("device", "4");
            // The device name is looked up for the current NickInfo mask id, not for the maskId
            // argument.
            map.put("mModel", URLEncoder.encode(SystemInfo.getDeviceName(NickInfo.getMaskId()), "UTF-8"));
            map.put("version", AppUtil.getVersionCode() + "");
            map.put("maskId", maskId);
            map.put("maskName", URLEncoder.encode(maskName, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            LogUtil.e("exception", e.getMessage());
        }
        return map;
    }

    /**
     * 回复
     */
    public static String getForumReplayUrl(Context mContext) {
        // Like the other reply URLs built from the base address, only mod and act are set here.
        String url = DyConstants.HTTP_REQUEST_FORUM_URL + "&mod=forum&act=reply";

        url += UrlController.handleUrlAppendMustInfo("");

        return url;
    }

    /**
     * 空间首页
     *
     * @param maskId 用户标识
     */
    public static String getSpaceHeadUrl(Context mContext, String maskId) {
        // Keys and values alternate in the array, giving mod=notify, act=spaceHead and
        // maskId=<maskId>; every builder below uses the same pattern.
        String url = DyConstants.HTTP_REQUEST_FORUM_URL + StringUtil.jointingUrlParams(true,
                new String[]{"mod", "notify", "act", "spaceHead", "maskId", maskId});
        url += UrlController.handleUrlAppendMustInfo("");
        return url;
    }

    /**
     * 板块编辑页
     */
    public static String getAddNewsCateListUrl(Context mContext, String maskId) {
        // This one starts from UrlController.HTTP_REQUEST_URL with a literal app=mobile, and sends
        // the mModel value NickInfo derives from maskId instead of maskId itself.
        String url = UrlController.HTTP_REQUEST_URL + "app=mobile" + StringUtil.jointingUrlParams(true,
                new String[]{"mod", "notify", "act", "addNewsCateList", "mModel", NickInfo.getMModel(maskId)});
        url += UrlController.handleUrlAppendMustInfo("");
        return url;
    }

    /**
     * 关注
     *
     * @return
     */
    public static String getDoFollowUrl(Context mContext, String maskId, String type) {
        // type is passed through unchanged and placed before maskId in the pair array.
        String url = DyConstants.HTTP_REQUEST_FORUM_URL + StringUtil.jointingUrlParams(true,
                new String[]{"mod", "follow", "act", "dofollow", "type", type, "maskId", maskId});
        url += UrlController.handleUrlAppendMustInfo("");
        return url;
    }

    /**
     * 获取话题列表
     */
    public static String getBbsThemeUrl(Context mContext, String maskId) {
        String url = DyConstants.HTTP_REQUEST_FORUM_URL + StringUtil.jointingUrlParams(true,
                new String[]{"mod", "space", "act", "topicList", "maskId", maskId});
        url += UrlController.handleUrlAppendMustInfo("");
        return url;
    }

    /**
     * 获取留言列表
     */
    public static String getBbsReplyListUrl(Context mContext, String maskId) {
        String url = DyConstants.HTTP_REQUEST_FORUM_URL + StringUtil.jointingUrlParams(true,
                new String[]{"mod", "space", "act", "replyList", "maskId", maskId});
        url += UrlController.handleUrlAppendMustInfo("");
        return url;
    }

    /**
     * 获取小组topic列表
     */
    public static String getCircleThemeUrl(Context mContext, String maskId) {
        // typeId 3 and cate_id 0 are fixed here; callers choose only the maskId.
        String url = DyConstants.HTTP_REQUEST_FORUM_URL + StringUtil.jointingUrlParams(true,
                new String[]{"mod", "Group", "act", "groupDo", "typeId", "3", "cate_id", "0", "maskId", maskId});
        url += UrlController.handleUrlAppendMustInfo("");
        return url;
    }

    /**
     * 获取小组留言列表
     */
    public static String getGroupReplyUrl(Context mContext, String maskId) {
        String url = DyConstants.HTTP_REQUEST_FORUM_URL + StringUtil.jointingUrlParams(true,
                new String[]{"mod", "Group", "act", "myGroupReply", "maskId", maskId});
        url += UrlController.handleUrlAppendMustInfo("");
        return url;
    }

    /**
     * 小组推荐列表
     */
    public static String getCommendGroupsUrl(Context mContext, String maskId) {
        // Same shape as getCircleThemeUrl but with typeId 2 and act commendGroups.
        String url = DyConstants.HTTP_REQUEST_FORUM_URL + StringUtil.jointingUrlParams(true,
                new String[]{"mod", "group", "act", "commendGroups", "typeId", "2", "maskId", maskId});
        url += UrlController.handleUrlAppendMustInfo("");
        return url;
    }

    /**
     * 获取版块推荐列表
     */
    public static String getGetNewsCateListUrl(Context mContext, String maskId) {
        String url = DyConstants.HTTP_REQUEST_FORUM_URL + StringUtil.jointingUrlParams(true,
                new String[]{"mod", "notify", "act", "getNewsCateList", "maskId", maskId});
        url += UrlController.handleUrlAppendMustInfo("");
        return url;
    }


    /**
     * 保存关注的版块列表
     */
    public static String getAddWallListUrl(Context mContext, String maskId) {
        // Shares mod notify and maskId with getGetWallListUrl; only act differs, addWallList here
        // against getWallList there.
        String url = DyConstants.HTTP_REQUEST_FORUM_URL + StringUtil.jointingUrlParams(true,
                new String[]{"mod", "notify", "act", "addWallList", "maskId", maskId});
        url += UrlController.handleUrlAppendMustInfo("");
        return url;
    }

    /**
     * 添加评论动态
     */
    public static String getAddCommentFeedUrl(Context mContext, String actionId) {
        // type is fixed to space_wall and actionId is sent as source_id; no maskId is added to
        // this URL.
        String url = DyConstants.HTTP_REQUEST_FORUM_URL + StringUtil.jointingUrlParams(true,
                new String[]{"mod", "common", "act", "addCommentFeed", "type", "space_wall", "source_id", actionId});
        url += UrlController.handleUrlAppendMustInfo("");
        return url;
    }

    /**
     * 添加评论回复
     */
    public static String getAddReplyUrl(Context mContext, String replyMaskId, String replyCommentId) {
        // The maskId sent here comes from replyMaskId, not from NickInfo.
        String url = DyConstants.HTTP_REQUEST_FORUM_URL + StringUtil.jointingUrlParams(true,
                new String[]{"mod", "common", "act", "addReply", "maskId", replyMaskId, "reply_comment_id", replyCommentId});
        url += UrlController.handleUrlAppendMustInfo("");
        return url;
    }

    /**
     * 获取关注的版块列表
     */
    public static String getGetWallListUrl(Context mContext, String maskId) {
        String url = DyConstants.HTTP_REQUEST_FORUM_URL + StringUtil.jointingUrlParams(true,
                new String[]{"mod", "notify", "act", "getWallList", "maskId", maskId});
        url += UrlController.handleUrlAppendMustInfo("");
        return url;
    }


    /**
     * 获取朋友相册列表
     */
    public static String getFriendSpacePhotosListUrl(Context mContext, String maskId) {
        String url = DyConstants.HTTP_REQUEST_FORUM_URL + StringUtil.jointingUrlParams(true,
                new String[]{"mod", "album", "act", "index", "maskId", maskId});
        url += UrlController.handleUrlAppendMustInfo("");
        return url;
    }

    /**
     * 进入朋友相册
     */
    public static String getShowAlbumUrl(Context mContext, String maskId, String albumId) {
        // The album id key is the lower-case albumid.
        String url = DyConstants.HTTP_REQUEST_FORUM_URL + StringUtil.jointingUrlParams(true,
                new String[]{"mod", "album", "act", "showAlbum", "maskId", maskId, "albumid", albumId});
        url += UrlController.handleUrlAppendMustInfo("");
        return url;
    }

}
