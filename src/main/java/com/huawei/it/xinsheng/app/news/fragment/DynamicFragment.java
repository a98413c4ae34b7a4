/*
 * A support-library Fragment that shows a pull-to-refresh feed of activity items for registered
 * users, lets them reply to an item or post new content through a FaceInputPopupWindow, and polls
 * for unread notifications while it is resumed. onCreate reads the user type, display mode and
 * active nick and builds the progress dialog. onCreateView then builds the list, the popup and the
 * adapter, and restores cached notifications. Pull gestures call requestDynamicData, which merges
 * each page into the shared actions list behind ActionAdapter. A submit from the popup routes by
 * row position and action type to one of three reply requests, which append the new comment
 * locally. The content and position fields carry the pending reply from the submit to those
 * callbacks.
 */
package com.huawei.it.xinsheng.app.news.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.huawei.it.xinsheng.app.news.NewsNotityActivity;
import com.huawei.it.xinsheng.app.news.R;
import com.huawei.it.xinsheng.app.news.interfaces.OnLeftViewDataListener;
import com.huawei.it.xinsheng.app.news.request.Parsers;
import com.huawei.it.xinsheng.app.news.request.ZoomRequest;
import com.huawei.it.xinsheng.app.news.utils.DyConstants;
import com.huawei.it.xinsheng.app.news.view.CommentsListView;
import com.huawei.it.xinsheng.app.news.view.NewsNotifyView;
import com.huawei.it.xinsheng.lib.publics.bbs.activity.ThreadActivity;
import com.huawei.it.xinsheng.lib.publics.bbs.util.RequestParameter;
import com.huawei.it.xinsheng.lib.publics.news.NewsComonRequest;
import com.huawei.it.xinsheng.lib.publics.news.bean.NewsNotifyResult;
import com.huawei.it.xinsheng.lib.publics.news.dynamic.DynamicEngine;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppPublicsManager;
import com.huawei.it.xinsheng.lib.publics.publics.bean.ActionComment;
import com.huawei.it.xinsheng.lib.publics.publics.bean.ActionResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.ReqParams;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.DBService;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.dao.NickDao;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.widget.cardview.SelectableTextView;
import com.huawei.it.xinsheng.lib.publics.widget.cardview.ThumbnailLinearLayout;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.DialogUtil;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.UploadProgressDialog;
import com.huawei.it.xinsheng.lib.publics.widget.face.FaceInputPopupWindow;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.PhotoPagerActivity;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshListView;
import com.huawei.it.xinsheng.stub.AppConfigs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.AppUtil;
import z.td.component.utils.JsonUtil;
import z.td.component.utils.LogUtil;
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.TimeUtils;

/**
 * Implements OnLeftViewDataListener to supply a title, and OnRefreshListener2 so that pulling down
 * reloads the feed and pulling up loads the next page. For any user type other than 1,
 * onCreateView returns no view and most of the fields below stay null.
 */
@SuppressLint("HandlerLeak")
public class DynamicFragment extends Fragment implements
        OnLeftViewDataListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    
    /**
     * Passed as the limit argument of every notification request.
     */
    private static final int NEWS_LIMIT = 1000;
    
    /**
     * Each message sends a notification request and then re-posts itself 30 000 ms later. The
     * single sendEmptyMessage in onResume therefore starts a loop that runs until onPause removes
     * all pending messages.
     */
    private Handler newsHandler = new Handler() {
        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            requestNewsNotify();
            // Re-posting the same what value that this handler accepts is what keeps the polling
            // loop going.
            sendEmptyMessageDelayed(0, 30 * 1000);
        }
    };
    /**
     * Copied from UserInfo in onCreate. Only the value 1 loads activeNick, builds the progress
     * dialog and builds the list.
     */
    private int userType = 0;
    private PullToRefreshListView historyMsg;
    /**
     * Backing data for ActionAdapter. It is replaced on a pull-down, appended to on a pull-up, and
     * changed in place when a reply succeeds. Row indexes used by the adapter, by position and by
     * the view tags all refer to this list.
     */
    private ArrayList<ActionResult> actions = new ArrayList<ActionResult>();
    /**
     * Unread notifications. They are restored from the DynamicEngine cache in onCreateView,
     * extended by each poll and written back as JSON, and cleared when either side of the banner
     * is clicked.
     */
    private List<NewsNotifyResult> NewsNotiFy = new ArrayList<NewsNotifyResult>();
    private DisplayMetrics metrics;
    private ActionAdapter adapter;
    private Nick activeNick;
    /**
     * Page size sent with each list request. A page shorter than this turns off pull-up loading.
     */
    private int rowCount = 20;
    /**
     * Prefix of each row's CommentsListView tag. For example, row 3 is tagged "firstFloor3", which
     * lets a reply callback find that row's comment view through findViewWithTag.
     */
    private static final String TAG = "firstFloor";
    /**
     * Row that the pending reply targets. ClickListener sets it and submit sets it again. The
     * reply callbacks read it when the response arrives, so they act on whichever row was set
     * last.
     */
    private int position;
    
    /**
     * Created in onResume and unregistered in onPause, both only for userType 1.
     */
    private NickChangedBroadcast broadcast;
    
    private View rootView;
    
    /**
     * Text-entry popup, created in onCreateView with submitListener and recycled in onDestroy.
     */
    private FaceInputPopupWindow pw;
    
    /**
     * "1" selects the night layouts, dialogs and backgrounds, and any other value selects the day
     * ones.
     */
    private String dis_mode = "0";
    
    private List<Map<String, String>> mentions = new ArrayList<Map<String, String>>();
    /**
     * Rebuilt on each mention to join the popup's current text with the newest mention.
     */
    private StringBuilder builder;
    
    /**
     * Size of NewsNotiFy at the last refreshView, shown in the banner text.
     */
    private int newsCount = 0;
    private NewsNotifyView newsBtn;
    
    private UploadProgressDialog upd;
    /**
     * Text of the last submit, kept so that the reply callbacks can copy it into the locally added
     * comment.
     */
    private String content;
    
    /**
     * Receives the popup's text. A position of -1 means a new post under activeNick. Any other
     * value is a reply to actions at that index, dispatched on the item's action type. A
     * space_blog item, or any type not listed, sends nothing and shows no dialog.
     */
    private FaceInputPopupWindow.OnSubmitListener submitListener = new FaceInputPopupWindow.OnSubmitListener() {
        @Override
        public void submit(String content, int position, Nick nickResult) {
            // The network check runs before content and position are stored, so a failed check
            // leaves both as they were.
            if (!AppUtil.isNetworkConnected(getActivity())) {
                ToastEngine.$(2047148551);
                return;
            }
            DynamicFragment.this.content = content;
            DynamicFragment.this.position = position;
            // position 为 -1 时发布新内容
            if (position == -1) {
                
                // Show the dialog only if it is not already up. upd exists only for userType 1,
                // the only type whose view can open this popup.
                if (!upd.isShowing()) {
                    upd.show();
                }
                // A new post is sent under activeNick's mask id, not under the nick passed in from
                // the popup.
                ZoomRequest.reqAddNewsCateList(
                        getActivity(),
                        activeNick.getMaskId(),
                        ReqParams.toMap("content", content),
                        new ZBaseCallImpl<JSONObject>() {
                            
                            @Override
                            public void onResponseClass(@NonNull JSONObject response) {
                                super.onResponseClass(response);
                                // Bails out only when there is no activity and the fragment is not
                                // added.
                                if (getActivity() == null && !isAdded()) {
                                    return;
                                }
                                // The "code" value is read as a string and defaults to "0" when
                                // missing, so only an explicit "1" counts as success and triggers
                                // the dialog close, the toast and the reload.
                                String status = response.optString("code",
                                        "0");
                                if (status.equals("1")) {
                                    DialogUtil.closeDialogSafe(
                                            getActivity(), upd);
                                    ToastEngine.$(ResourceUtil
                                            .getString(2047148544));
                                    
                                    // onPullDownToRefresh is the only path to
                                    // requestDynamicData(true), and this fragment calls
                                    // setRefreshing(false) to reach it. Here that reloads the feed
                                    // so the new post appears.
                                    historyMsg.setRefreshing(false);
                                }
                            }
                            
                            // onRequestAfter closes the dialog after every outcome, so the error
                            // branch below only has to show the toast.
                            @Override
                            public void onRequestAfter() {
                                super.onRequestAfter();
                                DialogUtil.closeDialogSafe(getActivity(), upd);
                            }
                            
                            @Override
                            public void onErrorResponse(int code, @NonNull String msg) {
                                super.onErrorResponse(code, msg);
                                // The toast text is a resource string followed directly by the
                                // server message.
                                ToastEngine.$(ResourceUtil
                                        .getString(2047148543) + msg);
                            }
                        });
            } else {
                // Reply path. The position handed back by the popup must be a valid index into
                // actions.
                String actionType = actions.get(position).getActionType();
                // 论坛留言
                if (actionType.equals("forum_topic")) {
                    // The same show-once guard is repeated for each reply type that actually sends
                    // a request.
                    if (!upd.isShowing()) {
                        upd.show();
                    }
                    requestForumComment(nickResult);
                }
                // 圈子
                else if (actionType.equals("group_topic")) {
                    if (!upd.isShowing()) {
                        upd.show();
                    }
                    requestGroupComment(nickResult);
                }
                // 列表的周报
                else if (actionType.equals("space_blog")) {
                
                }
                // 个人页面周报
                else if (actionType.equals("space_sign")) {
                    if (!upd.isShowing()) {
                        upd.show();
                    }
                    requestSignComment(nickResult);
                }
            }
        }
        
        @Override
        public void doAtfun() {
            // Passes the fragment itself to FriendListSkip, with 3 as its second argument, when
            // the popup's @ button is pressed.
            ActivitySkipUtils.FriendListSkip(DynamicFragment.this, 3);
        }
    };
    
    /**
     * Picks the night or day progress dialog from dis_mode at the time of the call. It is called
     * only from onCreate for userType 1, so a later mode change does not restyle this dialog.
     */
    private void initUPD() {
        // 加载框
        if ("1".equals(dis_mode)) {
            upd = UploadProgressDialog.createNightDialog(getActivity());
        } else {
            upd = UploadProgressDialog.createDialog(getActivity());
        }
        // The dialog cannot be dismissed by touching outside it, so a pending request keeps it up
        // until a callback closes it.
        upd.setMessage(getString(2047148540));
        upd.setCanceledOnTouchOutside(false);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached for the density-based row padding in getView.
        metrics = getActivity().getResources().getDisplayMetrics();
        userType = UserInfo.getUserType();
        if (userType == 1) {
            // 判断dis_mode
            if (ModeInfo.isDay()) {
                dis_mode = "0";
            } else {
                dis_mode = "1";
            }
            // Loads the nicks whose status column is "1". get(0) needs at least one such row, and
            // when there are several the first one returned is used.
            List<Nick> results = DBService.get().queryRaw(Nick.class,
                    " where " + NickDao.Properties.Status.columnName + " = ?",
                    "1");
            // activeNick stays null for other user types, which disables notification polling and
            // the comment author fields.
            activeNick = results.get(0);
            
            initUPD();
        }
    }
    
    @Override
    public void onResume() {
        super.onResume();
        // 是否混合，混合的话去掉给小蜜蜂发请求
        if (!AppConfigs.Systeminfo_Switch && !UserInfo.isVisitor()) {
            newsHandler.sendEmptyMessage(0);
        }
        
        // The nick receiver reloads the list, which only userType 1 has. onPause unregisters it.
        if (userType == 1) {
            rigsterBroadCastReceiver();
        }
        // historyMsg stays null when onCreateView returned early for other user types.
        if (historyMsg != null) {
            // Posting defers the call until the list has been laid out. The setRefreshing(false)
            // then reloads the feed from the top on every resume.
            historyMsg.post(new Runnable() {
                
                @Override
                public void run() {
                    historyMsg.setRefreshing(false);
                }
            });
        }
    }
    
    /**
     * Creates a new receiver on each call and stores it in broadcast, which onPause unregisters.
     * LocalBroadcastManager only delivers broadcasts sent inside this process.
     */
    private void rigsterBroadCastReceiver() {
        broadcast = new NickChangedBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.huawei.it.xinsheng.bbs.activity.personal.MyNickName");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                broadcast, filter);
    }
    
    // 请求动态列表数据
    private void requestDynamicData(final boolean bClear) {
        // Records a page view for every list request, whichever direction it pages.
        HwaManager.get().performPv(2047475775);
        // Builds the paging cursor. A reload or an empty list sends "". Otherwise it sends the id
        // of the last loaded item: with 20 items loaded, a pull-up sends item 19's id together
        // with rowCount 20.
        String lastFeedId = !bClear && actions.size() != 0 ? actions.get(
                actions.size() - 1).getActionId() : "";
        ZoomRequest.reqDynamicList(getActivity(), "", lastFeedId, rowCount,
                new ZBaseCallImpl<JSONObject>() {
                    
                    @Override
                    public void onResponseClass(@NonNull JSONObject response) {
                        super.onResponseClass(response);
                        if (getActivity() == null && !isAdded()) {
                            return;
                        }
                        ArrayList<ActionResult> tempActions = Parsers
                                .parseActionJsonObject(response);
                        // The merge follows the widget's current mode, not bClear. In any other
                        // mode the fetched page is dropped, but the mode and the adapter are still
                        // updated.
                        switch (historyMsg.getCurrentMode()) {
                        case PULL_FROM_START:// 下拉
                            // A pull-down replaces the whole list with the first page. Inserting
                            // at index 0 after clear() has the same effect as a plain append.
                            actions.clear();
                            actions.addAll(0, tempActions);
                            break;
                        case PULL_FROM_END:
                            actions.addAll(tempActions);
                            break;
                        default:
                            break;
                        }
                        
                        historyMsg.onRefreshComplete();
                        // A short page marks the end of the feed. For example, 12 items against a
                        // rowCount of 20 allows only pull-down, while a full page of 20 switches
                        // to BOTH so pull-up can fetch more.
                        if (tempActions.size() < rowCount) {
                            historyMsg.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        } else {
                            historyMsg.setMode(PullToRefreshBase.Mode.BOTH);
                        }
                        adapter.notifyDataSetChanged();
                    }
                    
                    @Override
                    public void onErrorResponse(int code, @NonNull String msg) {
                        super.onErrorResponse(code, msg);
                        // Closes the progress dialog as well, then ends the refresh animation so
                        // the list does not stay stuck in its loading state.
                        DialogUtil.closeDialogSafe(getActivity(), upd);
                        toast(msg);
                        historyMsg.onRefreshComplete();
                    }
                });
    }
    
    /**
     * Sends a forum reply for the row at position. On success, the comment id comes from "pid" for
     * forum items or from result.id for space items, and the comment is appended locally.
     */
    private void requestForumComment(final Nick nickResult) {
        // Sends the reply text and the target id of the row at position, posted under the nick
        // chosen in the popup.
        ZoomRequest.reqDynamicForumReplay(getActivity(), RequestParameter.getParamJson(
                content,
                actions.get(position).getTagetId(), nickResult.getMaskId(),
                nickResult.getMaskName(), getActivity()),
                new ZBaseCallImpl<JSONObject>() {
                    
                    @Override
                    public void onResponseClass(@NonNull JSONObject response) {
                        super.onResponseClass(response);
                        DialogUtil.closeDialogSafe(getActivity(), upd);
                        // Finds the row's comment view by its tag. The result is null when that
                        // row is not on screen, in which case only the data changes and getView
                        // draws the comment later.
                        CommentsListView cl = (CommentsListView) historyMsg
                                .findViewWithTag(TAG + position);
                        // The comment view is GONE for a row that had no comments, so it is shown
                        // before the first one is added.
                        if (cl != null && cl.getVisibility() == View.GONE) {
                            cl.setVisibility(View.VISIBLE);
                        }
                        ActionComment newComment = new ActionComment();
                        try {
                            if (actions.get(position).getFid().equals("forum")
                                    || actions.get(position).getField()
                                            .equals("forum")) {
                                newComment.setCommentId(response
                                        .getString("pid"));
                            } else if (actions.get(position).getField()
                                    .equals("space")) {
                                newComment.setCommentId(response.getJSONObject(
                                        "result").getString("id"));
                            }
                        } catch (JSONException e) {
                            // If the id cannot be read, the exception is logged and the comment is
                            // still added, just without an id.
                            LogUtil.$_sys("---Exception---" + e.getMessage());
                        }
                        newComment.setContent(content);
                        newComment.setMaskId(nickResult.getMaskId());
                        newComment.setMaskName(nickResult.getMaskName());
                        newComment.setTrueUserName(nickResult.getTrueName());
                        newComment.setFaceurl(nickResult.getFaceUrl());
                        // The local timestamp comes from TimeUtils.getStringDate, while the shared
                        // handler uses getCurrentFomateTime.
                        newComment.setcTime(TimeUtils.getStringDate());
                        // Updates the list's data first, so the row is correct even when it is
                        // redrawn from scratch.
                        actions.get(position).getComments().add(newComment);
                        actions.get(position).setReplyCount(
                                actions.get(position).getReplyCount() + 1);
                        if (cl != null) {
                            cl.setData(actions.get(position).getComments(),
                                    actions.get(position).getActionType());
                        }
                        
                        // The analytics event is recorded only after the reply succeeds.
                        HwaManager.get().performEvent(
                                2047475775,
                                2047149174,
                                actions.get(position).getTagetId());
                        // Puts the list into its refreshing state, which reloads the feed from the
                        // top.
                        historyMsg.setRefreshing(false);
                    }
                    
                    @Override
                    public void onErrorResponse(int code, @NonNull String msg) {
                        super.onErrorResponse(code, msg);
                        DialogUtil.closeDialogSafe(getActivity(), upd);
                        toast(msg);
                    }
                });
    }
    
    private void requestGroupComment(final Nick nickResult) {
        // Sends the group reply with the text, the target id and the popup's nick. Success and
        // failure go to the shared handlers.
        ZoomRequest.reqDynamicCircleReplay(getActivity(),
                Parsers.getGroupParamJson(content, actions.get(position)
                        .getTagetId(), getActivity(), nickResult.getMaskId(), nickResult.getMaskName()),
                new ZBaseCallImpl<JSONObject>() {
                    
                    @Override
                    public void onResponseClass(@NonNull JSONObject response) {
                        super.onResponseClass(response);
                        CommentRequestSuccess(response);
                    }
                    
                    @Override
                    public void onErrorResponse(int code, @NonNull String msg) {
                        super.onErrorResponse(code, msg);
                        CommentRequestError(msg);
                    }
                });
        // This event is recorded as soon as the request is issued, before any response arrives,
        // unlike the forum reply, which records on success.
        HwaManager.get().performEvent(2047475775,
                2047149173,
                actions.get(position).getTagetId());
    }
    
    private void requestSignComment(final Nick nickResult) {
        // Sign replies also pass the item's field and action type to the parameter builder.
        ZoomRequest.reqDynamicSignReplay(getActivity(), Parsers.getSignParamJson(
                content, actions.get(position).getField(),
                actions.get(position).getActionType(), actions.get(position)
                        .getTagetId(), nickResult.getMaskId(),
                nickResult.getMaskName()), new ZBaseCallImpl<JSONObject>() {
            
            @Override
            public void onResponseClass(@NonNull JSONObject response) {
                super.onResponseClass(response);
                CommentRequestSuccess(response);
            }
            
            @Override
            public void onErrorResponse(int code, @NonNull String msg) {
                super.onErrorResponse(code, msg);
                CommentRequestError(msg);
            }
        });
        // Recorded at request time, as for group replies.
        HwaManager.get().performEvent(2047475775,
                2047149172,
                actions.get(position).getTagetId());
    }
    
    /**
     * Does nothing when the fragment is detached or when no active nick was loaded, as happens for
     * user types other than 1.
     */
    private void requestNewsNotify() {
        if (null == getActivity() || null == activeNick) {
            return;
        }
        NewsComonRequest.reqDynamicNotify(getActivity(), activeNick.getMaskId(),
                NEWS_LIMIT, new ZBaseCallImpl<JSONObject>() {
                    @Override
                    public void onResponseClass(@NonNull JSONObject response) {
                        super.onResponseClass(response);
                        if (getActivity() == null && !isAdded()) {
                            return;
                        }
                        DynamicEngine dynamicEngine = new DynamicEngine(
                                getActivity());
                        // Expects a "data" array in the response, serialised back to a string so
                        // that JsonUtil can map it to NewsNotifyResult.
                        String data = response.optJSONArray("data")
                                .toString();
                        List<NewsNotifyResult> list = JsonUtil.parseArray(data,
                                NewsNotifyResult.class);
                        // New results are appended, not substituted, so each 30 s poll adds to
                        // what is already held. Two polls returning 3 items each leave 6. The
                        // cache is then rewritten with the whole list.
                        NewsNotiFy.addAll(list);
                        dynamicEngine.setData(JSON.toJSONString(NewsNotiFy));
                        refreshView();
                    }
                    
                    @Override
                    public void onErrorResponse(int code, @NonNull String msg) {
                        super.onErrorResponse(code, msg);
                        CommentRequestError(msg);
                    }
                });
    }
    
    /**
     * Shows the banner with the unread count whenever the list is not empty. Nothing here hides it
     * when the count is zero; the banner's own click handlers do that.
     */
    private void refreshView() {
        /**
         * 添加判断 如果带小蜜蜂的版本将不显示信息
         */
        if (!AppConfigs.Systeminfo_Switch) {
            if (NewsNotiFy == null) {
                NewsNotiFy = new ArrayList<NewsNotifyResult>(0);
            }
            // For example, 4 notifications produce the news_you string, then "4", then the
            // news_no_read_message string.
            newsCount = NewsNotiFy.size();
            if (AppConfigs.Systeminfo_Switch) {
                newsBtn.setVisibility(View.GONE);
            }
            if (newsCount > 0) {
                newsBtn.setVisibility(View.VISIBLE);
                newsBtn.setLeftViewText(getString(R.string.news_you)
                        + newsCount + getString(R.string.news_no_read_message));
            }
        }
    }
    
    /**
     * Shared success handler for group and sign replies. It adds the new comment locally and bumps
     * the reply count instead of reloading the row. Author fields come from activeNick, the nick
     * current when the response arrives.
     */
    private void CommentRequestSuccess(JSONObject response) {
        // Bails out only when there is no activity and the fragment is not added.
        if (getActivity() == null && !isAdded()) {
            return;
        }
        // 关闭进度条
        DialogUtil.closeDialogSafe(getActivity(), upd);
        // 更新ui 并处理数据

        CommentsListView cl = (CommentsListView) historyMsg
                .findViewWithTag(TAG + position);
        // Reveals the comment view if the row previously had no comments.
        if (cl != null && cl.getVisibility() == View.GONE) {
            cl.setVisibility(View.VISIBLE);
        }
        ActionComment newComment = new ActionComment();
        try {
            // Checks space before forum, the reverse of requestForumComment. An item whose fid is
            // "forum" and whose field is "space" therefore reads result.id here, but reads pid in
            // the forum handler.
            if (actions.get(position).getField().equals("space")) {
                newComment.setCommentId(response.getJSONObject("result")
                        .getString("id"));
            } else if (actions.get(position).getFid().equals("forum")
                    || actions.get(position).getField().equals("forum")) {
                newComment.setCommentId(response.getString("pid"));
            }
        } catch (JSONException e) {
            // A missing id is only logged, and the comment is still added locally.
            LogUtil.$_sys("---Exception---" + e.getMessage());
        }
        newComment.setContent(content);
        newComment.setMaskId(activeNick.getMaskId());
        newComment.setMaskName(activeNick.getMaskName());
        newComment.setTrueUserName(activeNick.getTrueName());
        newComment.setFaceurl(activeNick.getFaceUrl());
        newComment.setcTime(TimeUtils.getCurrentFomateTime());
        // The comment is added to the row's data and its reply count goes up by one, with no
        // reload of the item itself.
        actions.get(position).getComments().add(newComment);
        actions.get(position).setReplyCount(
                actions.get(position).getReplyCount() + 1);
        // The on-screen view is updated only if the row is currently visible.
        if (cl != null) {
            cl.setData(actions.get(position).getComments(), actions
                    .get(position).getActionType());
        }
        // Reloads the feed from the top afterwards.
        historyMsg.setRefreshing(false);
    }
    
    /**
     * Shared failure handler for group and sign replies, and for notification polls. Because it
     * closes upd as well, a failed poll also closes any open progress dialog.
     */
    private void CommentRequestError(String msg) {
        // 关闭进度条
        DialogUtil.closeDialogSafe(getActivity(), upd);
        toast(msg);
    }
    
    /**
     * Always stores the mode. The UI is restyled only once the popup, the root view and the list
     * exist; onCreateView calls this method to apply the initial mode.
     */
    public void setDisplayMode(String dis_mode) {
        this.dis_mode = dis_mode;
        if (pw == null || rootView == null || historyMsg == null) {
            return;
        }
        // The popup is told first so that its own styling matches the new mode.
        pw.setDisMode(dis_mode);
        if ("1".equals(dis_mode)) {
            // Both branches also install a new adapter, so that rows are inflated again with the
            // chosen mode's layout.
            setNightUI();
        } else {
            setDayUI();
        }
    }
    
    public void doAtActitityResult(Intent data) {
        if (data != null) {
            String maskName = data.getStringExtra("maskName");
            String maskId = data.getStringExtra("maskId");
            Map<String, String> temp = new HashMap<String, String>();
            temp.put("maskName", "@" + maskName + " ");
            temp.put("maskId", maskId);
            mentions.add(temp);
            builder = new StringBuilder();
            builder.append(pw.getPopContent());
            builder.append(mentions.get(mentions.size() - 1).get("maskName"));
            pw.setPopContent(builder.toString());
            pw.setPopselection(builder.toString().length());
        }
        
    }
    
    /**
     * Day styling: background, divider drawable and divider height from resources.
     */
    private void setDayUI() {
        rootView.setBackgroundResource(2047344870);
        historyMsg.getRefreshableView()
                .setDivider(getResources().getDrawable(2046951608));
        historyMsg.getRefreshableView()
                .setDividerHeight((int) (getResources()
                        .getDimension(2047213639)));
        // Setting a new adapter makes the ListView drop its recycled rows, which were inflated
        // with the previous mode's layout.
        adapter = new ActionAdapter();
        historyMsg.setAdapter(adapter);
    }
    
    /**
     * Night styling, using the same divider height as the day styling but a different background
     * and divider drawable.
     */
    private void setNightUI() {
        rootView.setBackgroundResource(2047344779);
        historyMsg.getRefreshableView()
                .setDivider(getResources().getDrawable(2046951612));
        historyMsg.getRefreshableView()
                .setDividerHeight((int) (getResources()
                        .getDimension(2047213639)));
        adapter = new ActionAdapter();
        historyMsg.setAdapter(adapter);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // rootView is inflated for every user type, even when no view is returned.
        rootView = inflater.inflate(R.layout.topic_fragment_layout_circle, null);
        // Other user types get no view. Their list, popup and banner are never created, which is
        // why later code checks historyMsg for null.
        if (userType != 1) {
            // 非注册用户请点击登陆界面
            return null;
        }
        historyMsg = (PullToRefreshListView) rootView
                .findViewById(R.id.pull_refresh_lv);
        // Disables the scrolling cache, the cache color hint and the fading edge, and sets a
        // selector, so the list draws its own background while scrolling.
        historyMsg.getRefreshableView()
                .setScrollingCacheEnabled(false);
        historyMsg.getRefreshableView().setCacheColorHint(0);
        historyMsg.getRefreshableView().setFadingEdgeLength(0);
        historyMsg.getRefreshableView()
                .setSelector(2047344847);
        historyMsg.getRefreshableView()
                .setHeaderDividersEnabled(false);
        historyMsg.getRefreshableView()
                .setFooterDividersEnabled(false);
        newsBtn = (NewsNotifyView) rootView.findViewById(R.id.comment_notify);
        
        // The popup must exist before setDisplayMode below, or that call would stop at its null
        // check and skip the styling.
        pw = new FaceInputPopupWindow(getActivity(), submitListener);
        
        // Hides the popup's nick-change control for this screen.
        pw.isShowChangeNick(false);
        setDisplayMode(dis_mode);
        
        // Pull gestures call back into onPullDownToRefresh and onPullUpToRefresh.
        historyMsg.setOnRefreshListener(this);
        // Installs the adapter again after setDisplayMode has already installed one; this is the
        // adapter the list keeps.
        adapter = new ActionAdapter();
        historyMsg.setAdapter(adapter);
        // Starts the first load of the feed.
        historyMsg.setRefreshing(false);
        // Both sides of the banner hide it and empty the notification cache and list. The left
        // side first opens NewsNotityActivity with the current list.
        newsBtn.setNewsViewClickListener(new NewsNotifyView.NewsViewClickListener() {
            
            @Override
            public void rightviewClick() {
                newsBtn.setVisibility(View.GONE);
                new DynamicEngine(getActivity()).setData("[]");// 数据置空
                NewsNotiFy.clear();
            }
            
            @Override
            public void leftviewClick() {
                Intent intent = new Intent(getActivity(),
                        NewsNotityActivity.class);
                intent.putExtra("NewsResult", (ArrayList<NewsNotifyResult>) NewsNotiFy);
                getActivity().startActivity(intent);
                newsBtn.setVisibility(View.GONE);
                new DynamicEngine(getActivity()).setData("[]");// 数据置空
                NewsNotiFy.clear();
            }
            
        });
        // Cached notifications are restored each time the view is created and replace whatever
        // NewsNotiFy held before.
        DynamicEngine dynamicEngine = new DynamicEngine(getActivity());
        String data = dynamicEngine.getData();
        NewsNotiFy = JsonUtil.parseArray(data, NewsNotifyResult.class);
        refreshView();
        return rootView;
    }
    
    /**
     * Title supplied through OnLeftViewDataListener.
     */
    @Override
    public String getModuleTitleName() {
        return getString(2047148774);
    }
    
    /**
     * Pull-down reloads from the start of the feed and records an analytics event.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        requestDynamicData(true);
        HwaManager.get().performEvent(2047475775,
                2047149388, "1");
    }
    
    /**
     * Pull-up fetches the page after the last loaded item and records an analytics event.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        requestDynamicData(false);
        HwaManager.get().performEvent(2047475775,
                2047149491, "1");
    }
    
    /**
     * When the nick changes, reloads the active nick from the database and reloads the feed from
     * the top. Pull-up stays off until the first page shows whether there is more.
     */
    private class NickChangedBroadcast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            List<Nick> sResults = DBService.get().queryRaw(Nick.class,
                    " where " + NickDao.Properties.Status.columnName + " = ?",
                    "1");
            // As in onCreate, this needs at least one nick with status "1".
            activeNick = sResults.get(0);
            historyMsg.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            // Scrolls back to the first row before the reload starts.
            historyMsg.getRefreshableView().setSelection(0);
            historyMsg.setRefreshing(false);
        }
    }
    
    @Override
    public void onPause() {
        super.onPause();
        // The polling loop stops for every user type; the nick receiver is registered only for
        // userType 1.
        if (!AppConfigs.Systeminfo_Switch) {
            // Removing every message and callback ends the polling loop that onResume started.
            newsHandler.removeCallbacksAndMessages(null);
        }
        if (userType == 1) {// 非访客登录
            LocalBroadcastManager.getInstance(getActivity())
                    .unregisterReceiver(broadcast);
        }
    }
    
    /**
     * Shows the toast only while the fragment is attached to an activity.
     */
    private void toast(String msg) {
        if (getActivity() != null) {
            ToastEngine.$(msg);
        }
    }
    
    /**
     * Adapter over actions. It inflates each row for the current mode and binds the item's text,
     * images, comments and click handlers.
     */
    private class ActionAdapter extends BaseAdapter {
        
        @Override
        public int getCount() {
            return actions.size();
        }
        
        @Override
        public Object getItem(int position) {
            return actions.get(position);
        }
        
        @Override
        public long getItemId(int position) {
            // The id is the item's hashCode.
            return actions.get(position).hashCode();
        }
        
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            // Inflates and caches the child views only for a new row. A recycled view keeps the
            // layout it was inflated with until the adapter is replaced.
            if (convertView == null) {
                holder = new ViewHolder();
                if ("1".equals(dis_mode)) {
                    convertView = LayoutInflater.from(getActivity()).inflate(
                            R.layout.action_home_page_item_layout_night, null);
                } else {
                    convertView = LayoutInflater.from(getActivity()).inflate(
                            R.layout.action_home_page_item_layout, null);
                }
                holder.face = (ImageView) convertView
                        .findViewById(R.id.act_home_face);
                holder.nickName = (TextView) convertView
                        .findViewById(R.id.act_home_nick);
                holder.time = (TextView) convertView
                        .findViewById(R.id.act_home_time);
                holder.actionDis = (TextView) convertView
                        .findViewById(R.id.act_home_action);
                holder.content = (SelectableTextView) convertView
                        .findViewById(R.id.act_home_content);
                
                holder.thumbnails = (ThumbnailLinearLayout) convertView
                        .findViewById(R.id.act_home_thumbnails);
                holder.replay = convertView.findViewById(R.id.act_home_replay);
                holder.comments = (CommentsListView) convertView
                        .findViewById(R.id.comments);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            
            // The tag is set on every bind, because a recycled view may still carry another row's
            // tag. The reply callbacks rely on this tag.
            holder.comments.setTag(TAG + position);
            final ActionResult action = actions.get(position);
            
            // Sign items use one background whatever the mode. Other types pick a night or day
            // background.
            if (action.getActionType().equals("space_sign")) {
                holder.content
                        .setBackgroundResource(2047344847);
            } else if ("1".equals(dis_mode)) {
                holder.content
                        .setBackgroundResource(2047344719);
            } else {
                holder.content
                        .setBackgroundResource(2047344718);
            }
            
            holder.nickName.setText(action.getNickName());
            holder.time.setText(TimeUtils.formatAgo11(action.getTime()));
            holder.actionDis.setText(action.getActionDis());
            // Decides whether the row shows the item's title, its content, or nothing.
            setContentVisibleOrNot(action, holder);
            
            // Converts 5 dp to pixels, rounded. At density 2.0 this gives 10.5, stored as 10; at
            // 1.5 it gives 8.
            int padding = (int) (5 * metrics.density + 0.5f);
            holder.content
                    .setPadding(padding, padding, padding, padding);
            
            // Thumbnails come from the item's results. Tapping one opens the photo pager at that
            // image.
            holder.thumbnails.setUrls(action.getResults());
            holder.thumbnails
                    .setOnItemClickListener(new ThumbnailLinearLayout.OnItemClickListener() {
                        
                        @Override
                        public void OnItemClick(ImageView iv, int position) {
                            // Inside this callback, position is the tapped thumbnail's index, not
                            // the row's.
                            Intent intent = new Intent(getActivity(),
                                    PhotoPagerActivity.class);
                            intent.putExtra("photoResult", action.getResults());
                            intent.putExtra("position", position);
                            intent.putExtra("dis_mode", dis_mode);
                            intent.putExtra("gid", action.getGid());
                            startActivity(intent);
                        }
                    });
            
            // The nick id is captured so that tapping the face opens that user's space.
            final String maskId = action.getNickId();
            holder.face.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    ActivitySkipUtils.friendSpaceSkip(v.getContext(), maskId);
                }
            });
            
            ImageEngine.get().displayImage(DynamicFragment.this, holder.face, action.getFaceUrl(), 10);
            
            // Shows or hides the comment list and the reply button.
            setCommentsAndReplayVisibleOrNot(action, holder);
            
            // One listener serves both the reply button and the content. ClickListener tells them
            // apart by view id.
            ClickListener listener = new ClickListener(action, position);
            holder.content.requestFocus();
            holder.replay.setOnClickListener(listener);
            holder.content.setOnClickListener(listener);
            return convertView;
        }
    }
    
    /**
     * Title types (group_join, space_photo, group_photo, forum_topic, group_topic) always show
     * their title. Other types show their content and hide the view when the content is empty.
     */
    private void setContentVisibleOrNot(final ActionResult action,
            final ViewHolder holder) {
        String actiontype = action.getActionType();
        if (actiontype.equals("group_join") || actiontype.equals("space_photo")
                || actiontype.equals("group_photo")
                || actiontype.equals("forum_topic")
                || actiontype.equals("group_topic")) {
            holder.content.setVisibility(View.VISIBLE);
            holder.content.setTextAtFaceUrl(action.getTitle());
        } else {
            holder.content.setTextAtFaceUrl(action.getContent());
            
            if (TextUtils.isEmpty(action.getContent())) {
                holder.content.setVisibility(View.GONE);
            } else {
                holder.content.setVisibility(View.VISIBLE);
            }
        }
    }
    
    /**
     * Shows the comments only when the item has a non-empty comment list. The reply button depends
     * on the action type, the lock and allow_reply.
     */
    private void setCommentsAndReplayVisibleOrNot(final ActionResult action,
            final ViewHolder holder) {
        if (action.getComments() != null && action.getComments().size() > 0) {
            holder.comments.setVisibility(View.VISIBLE);
            holder.comments.setData(action.getComments(),
                    action.getActionType());
        } else {
            holder.comments.setVisibility(View.GONE);
        }
        // The reply button appears only for forum_topic, group_topic, space_blog and space_sign
        // items that are not locked and whose allow_reply is empty or "1". For example, sign "1,3"
        // hides it, and so does allow_reply "0".
        String actionReply = action.allow_reply;
        String sign = action.getSign();
        boolean isLock = judgeLock(sign);
        
        if (action.getActionType().equals("forum_topic")
                || action.getActionType().equals("group_topic")
                || action.getActionType().equals("space_blog")
                || action.getActionType().equals("space_sign")) {
            if (!isLock
                    && (TextUtils.isEmpty(actionReply) || (!TextUtils
                            .isEmpty(actionReply) && actionReply.equals("1")))) {
                holder.replay.setVisibility(View.VISIBLE);
            } else {
                holder.replay.setVisibility(View.GONE);
            }
        } else {
            holder.replay.setVisibility(View.GONE);
        }
    }
    
    /**
     * Returns true when any comma-separated token of sign is exactly "3". For example, "2,3,5" is
     * locked, while "33" and "13" are not. An empty or null sign is not locked.
     */
    private boolean judgeLock(String sign) {
        boolean isLock = false;
        if (!TextUtils.isEmpty(sign)) {
            String[] split = sign.split(",");
            for (int i = 0; i < split.length; i++) {
                if ("3".equals(split[i])) {
                    isLock = true;
                    break;
                }
            }
        }
        return isLock;
    }
    
    /**
     * Remembers the item and the row it was bound to, so that a click acts on that row even after
     * the views are recycled.
     */
    private class ClickListener implements View.OnClickListener {
        private ActionResult mResult;
        private int position;
        
        public ClickListener(ActionResult result, int position) {
            mResult = result;
            this.position = position;
        }
        
        @Override
        public void onClick(View v) {
            // A row with no item ignores the click.
            if (mResult == null) {
                return;
            }
            
            // Stores the row before the popup opens, because submit and the reply callbacks read
            // the row from this field.
            DynamicFragment.this.position = position;
            String actionType = mResult.getActionType();
            String sign = mResult.getSign();
            
            int viewId = v.getId();
            if (viewId == R.id.act_home_replay) {
                // 显示回复表情框
                if (!AppUtil.isNetworkConnected(getActivity())) {
                    ToastEngine.$(2047148551);
                    return;
                }
                // Passes the row position to the popup, which hands it back to submit.
                pw.showAtLocation(rootView, Gravity.BOTTOM, 0, 0, position, "");
                // The popup's @ button is hidden for sign replies and shown for the other reply
                // types.
                if (actionType.equals("space_sign")) {
                    pw.setimgAtVisible(false);
                } else {
                    pw.setimgAtVisible(true);
                }
            } else if (viewId == R.id.act_home_content) {
                onContentViewClick(actionType, sign, mResult);
            }
            
        }
        
    }
    
    /**
     * Opens the detail screen for the item's type and records an analytics event. space_blog,
     * space_sign and any other type do nothing.
     */
    private void onContentViewClick(String actionType, String sign,
            ActionResult mResult) {
        Intent intent;
        if (actionType.equals("forum_topic")) {
            // 判读是否为问答帖
            boolean contains = com.huawei.it.xinsheng.lib.publics.publics.config.TextUtils
                    .contains(sign, "89");
            if (contains) {
                intent = ActivitySkipUtils.getAnswerDetailIntent(getActivity());
                intent.putExtra("fid", mResult.getFid());
                intent.putExtra("card_tid", mResult.getTagetId());
                startActivity(intent);
            } else {
                intent = ActivitySkipUtils.getCardDetailIntent(getActivity());
                intent.putExtra("fid", mResult.getFid());
                intent.putExtra("card_tid", mResult.getTagetId());
                startActivity(intent);
            }
            HwaManager.get().performEvent(2047475775,
                    2047149209,
                    mResult.getTagetId());
        } else if (actionType.equals("group_join")) {
            // Opens the circle's detail screen with its id and name.
            intent = ActivitySkipUtils.getCircleContentDetailIntent(getContext());
            intent.putExtra("gid", mResult.getGid());
            intent.putExtra("gName", mResult.getgName());
            startActivity(intent);
            HwaManager.get().performEvent(2047475775,
                    2047149136, mResult.getGid(),
                    "GROUPNAME", mResult.getgName());
        } else if (actionType.equals("group_photo")) {
            // Opens the circle's image list for one gallery, passing the gallery name as albumId.
            intent = ActivitySkipUtils.getCircleImageListTwoIntent(getContext());
            intent.putExtra("gid", mResult.getGid());
            intent.putExtra("gName", mResult.getgName());
            intent.putExtra("albumId", mResult.getGalleryName());
            startActivity(intent);
            HwaManager.get().performEvent(2047475775,
                    2047149180,
                    mResult.getGalleryName(), "GID", mResult.getGid());
        } else if (actionType.equals("group_topic")) {
            // Opens the group topic inside its circle.
            intent = ActivitySkipUtils.getCircleDetailIntent(getContext());
            intent.putExtra("circle_id", mResult.getGid());
            intent.putExtra("card_tid", mResult.getTagetId());
            intent.putExtra("circle_name", mResult.getgName());
            startActivity(intent);
            HwaManager.get().performEvent(2047475775,
                    2047149208,
                    mResult.getTagetId(), "GID", mResult.getGid(), "GROUPNAME",
                            mResult.getgName());
        } else if (actionType.equals("space_photo")) {
            // Opens the gallery in the owner's space.
            startActivity(ActivitySkipUtils.getFriendSpacePhotosDetailIntent(getContext(),
                    mResult.getNickId(), mResult.getGalleryName()));
            HwaManager.get().performEvent(2047475775,
                    2047149450,
                    mResult.getGalleryName(), "NICKID", mResult.getNickId());
        }
    }
    
    /**
     * Caches each row's child views so a recycled row skips findViewById.
     */
    private static class ViewHolder {
        ImageView face;
        TextView nickName, time, actionDis;
        SelectableTextView content;
        ThumbnailLinearLayout thumbnails;
        View replay;
        CommentsListView comments;
        
    }
    
    /**
     * Shows a bottom, full-width dialog for choosing what to post, inflated in the night or day
     * layout according to dis_mode.
     */
    public void showEditDialog() {
        final Dialog dialog = new Dialog(getActivity(), 2047279146);
        if ("1".equals(dis_mode)) {
            dialog.setContentView(R.layout.dynamic_dialog_back_night);
        } else {
            dialog.setContentView(R.layout.dynamic_dialog_back);
        }
        dialog.setCanceledOnTouchOutside(true);
        
        // The window is positioned and sized before the dialog is shown.
        setDialogLocation(dialog);
        
        dialog.show();
        // Listeners are attached after show(); the buttons already exist because setContentView
        // was called first.
        addListenerForDialog(dialog);
    }
    
    /**
     * Posting a forum thread and posting to a circle open other screens. The third button opens
     * the popup for a new post, and the fourth only closes the dialog.
     */
    private void addListenerForDialog(final Dialog dialog) {
        Button postForum = (Button) dialog.findViewById(R.id.btn1);
        Button postCircle = (Button) dialog.findViewById(R.id.btn2);
        Button sign = (Button) dialog.findViewById(R.id.btn3);
        Button cancel = (Button) dialog.findViewById(R.id.btn4);
        
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int viewId = v.getId();
                if (viewId == R.id.btn1) {
                    dialog.dismiss();
                    ThreadActivity.postNormal(getContext());
                    // The analytics calls in this listener read activeNick, so an active nick must
                    // be loaded.
                    HwaManager.get().performEvent(2047475775,
                            2047149381, activeNick.getMaskId());
                } else if (viewId == R.id.btn2) {
                    dialog.dismiss();
                    Intent intentCircle = ActivitySkipUtils
                            .getCirclePostThreadIntent(getContext(), 1);
                    startActivity(intentCircle);
                    HwaManager.get().performEvent(2047475775,
                            2047149380, activeNick.getMaskId());
                } else if (viewId == R.id.btn3) {
                    HwaManager.get().performEvent(2047475775,
                            2047149382, activeNick.getMaskId());
                    dialog.dismiss();
                    // Opens the popup in new-post mode, handled by the -1 branch of submit.
                    showEmojiKeyboard();
                } else if (viewId == R.id.btn4) {
                    dialog.dismiss();
                }
            }
        };
        postForum.setOnClickListener(listener);
        postCircle.setOnClickListener(listener);
        sign.setOnClickListener(listener);
        cancel.setOnClickListener(listener);
    }
    
    private void showEmojiKeyboard() {
        // A position of -1 marks a new post rather than a reply to a row.
        pw.showAtLocation(rootView, Gravity.BOTTOM, 0, 0, -1, "");
    }
    
    /**
     * Anchors the dialog to the bottom and sets its width to the screen width in pixels, leaving
     * the height unchanged.
     */
    private void setDialogLocation(final Dialog dialog) {
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wl = window.getAttributes();
        DisplayMetrics metric = getResources().getDisplayMetrics();
        wl.width = metric.widthPixels;
        
        window.setAttributes(wl);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        // pw is null when onCreateView returned early.
        if (pw != null) {
            pw.recycle();
        }
    }
    
    /**
     * Request code 4 delivers a chosen nick. It is stored in AppPublicsManager's temporary data
     * under a fixed key, and a local broadcast tells the popup to read it.
     * DyConstants.REQUESTION_CODE is passed on to doAtActitityResult.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case 4:
            // In this branch the result intent is read only when the result is RESULT_OK.
            if (resultCode == Activity.RESULT_OK) {
                Nick nickResult = (Nick) data
                        .getSerializableExtra("TNickListResult");
                AppPublicsManager
                        .get()
                        .addTempData("face_pop_select_nick", nickResult);
                Intent intent = new Intent("face_input_face_popup_action");
                intent.putExtra(
                        "face_pop_select_nick_receiver_key",
                        "select_nick");
                LocalBroadcastManager.getInstance(getActivity())
                        .sendBroadcast(intent);
            }
            break;
        case DyConstants.REQUESTION_CODE:
            if (resultCode == Activity.RESULT_OK && data != null) {
                // This request code returns the picked @ mention.
                doAtActitityResult(data);
            }
            break;
        default:
            break;
        }
    }
    
}
