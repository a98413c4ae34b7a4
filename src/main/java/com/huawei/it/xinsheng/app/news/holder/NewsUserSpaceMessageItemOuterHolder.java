/*
 * Renders one message on a friend's space wall with its comments and replies nested beneath it,
 * and handles reply, row-click and admin delete actions. refreshView binds the header fields and
 * then builds a fresh nested list of NewsUserSpaceMessageItemInnerHolder rows. It copies the
 * parent ids onto every comment and reply so that each row can act on its own. Taps on the
 * content, the comment button or a nested row all go to onCommenClick on
 * FriendSpaceMessageActivity, so the Context must be that activity. An admin delete calls
 * doDelWall and passes the deleted message to the OnDeleteListener only on success.
 */
package com.huawei.it.xinsheng.app.news.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.news.FriendSpaceMessageActivity;
import com.huawei.it.xinsheng.app.news.R;
import com.huawei.it.xinsheng.app.news.bean.SpaceMessageBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.IXsSpanOnclick;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.huawei.it.xinsheng.lib.publics.widget.cardview.SelectableTextView;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.DeleteDialog;
import com.huawei.it.xinsheng.lib.publics.widget.roundview.RoundView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import z.td.component.holder.BoxNoscrollListViewHolder;
import z.td.component.holder.ZNoscrollListViewHolder;
import z.td.component.holder.base.BaseHolder;
import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.TimeUtils;

public class NewsUserSpaceMessageItemOuterHolder extends BaseHolder<SpaceMessageBean.SpaceMessageResult> implements View.OnClickListener {
    /**
     * Set once in the constructor and used only by the delete success path.
     */
    private OnDeleteListener mOnDeleteListener;

    public interface OnDeleteListener {
        /** message is the deleted one, the data this holder showed when its delete was confirmed. */
        void onDelete(SpaceMessageBean.SpaceMessageResult message);
    }

    private RoundView icon;
    private TextView name;
    private TextView time;
    private SelectableTextView content;
    private ImageButton delete;
    private ImageButton commen;
    /**
     * Replaced with a new instance on every refreshView, so no list state carries over between
     * bindings.
     */
    private ZNoscrollListViewHolder<SpaceMessageBean.SpaceMessageCommentList> holder;
    /**
     * Host for the nested comment list; it is cleared before each new list is added, so a reused
     * holder never stacks two lists.
     */
    private FrameLayout contain;

    public NewsUserSpaceMessageItemOuterHolder(Context mContext, OnDeleteListener onDeleteListener) {
        super(mContext);
        mOnDeleteListener = onDeleteListener;
    }

    @Override
    protected void refreshView() {
        SpaceMessageBean.SpaceMessageResult data = getData();
        // Same avatar rule as the nested rows: an empty box URL gives type 0 with the face alone,
        // otherwise type 1 with box and face merged.
        if (TextUtils.isEmpty(data.bigAvatarBoxUrl)) {
            icon.setType(0);
            ImageEngine.get().displayImage(mContext, icon, data.faceurl);
        } else {
            icon.setType(1);
            XsViewUtil.displayMergeBitmap2(mContext, data.bigAvatarBoxUrl, data.faceurl, icon);
        }
        name.setText(data.maskName);
        time.setText(TimeUtils.format(data.cTime));
        content.setTextAtFaceUrl(data.content);
        content.replaceXsClickSpan(new IXsSpanOnclick() {
            @Override
            public void onclick(int type, String data) {
            }
        });

        // Each nested row gets a delete listener that reloads the whole wall through
        // reqGetWallList rather than removing the single row.
        holder = new ZNoscrollListViewHolder<SpaceMessageBean.SpaceMessageCommentList>(mContext) {
            @Override
            protected BaseHolder<SpaceMessageBean.SpaceMessageCommentList> getHolder(int position) {
                return new NewsUserSpaceMessageItemInnerHolder(mContext, new NewsUserSpaceMessageItemInnerHolder.OnDeleteListener() {
                    @Override
                    public void onDelete() {
                        ((FriendSpaceMessageActivity) mContext).reqGetWallList();
                    }
                });
            }
        };
        contain.removeAllViews();
        contain.addView(holder.getRootView());
        // Flatten comments and their replies into a single list
        final List<SpaceMessageBean.SpaceMessageCommentList> commenLists = new ArrayList<>();
        // commentList must not be null, because the loop walks it directly; a reply list may be
        // null or empty and is then skipped.
        List<SpaceMessageBean.SpaceMessageCommentList> commentList = data.commentList;
        for (SpaceMessageBean.SpaceMessageCommentList comment : commentList) {
            // Top-level comments point to themselves: their __replay_* fields copy their own name,
            // mask id and comment id, and type NORMAL makes the nested row show the content
            // without a prefix.
            comment.actionId = data.actionId;
            comment.__commen_type = SpaceMessageBean.COMMEN_TYPE_NORMAL;
            comment.__replay_maskName = comment.maskName;
            comment.__replay_maskId = comment.maskId;
            comment.__replay_commentId = comment.commentId;
            commenLists.add(comment);
            if (comment.replyList == null || comment.replyList.size() <= 0) {
                continue;
            }
            for (SpaceMessageBean.SpaceMessageCommentList replyComment : comment.replyList) {
                // Replies take their parent's name, mask id and comment id. Comment 10 with
                // replies 11 and 12 yields the list 10, 11, 12, where 11 and 12 both carry replay
                // id 10 and type COMMEN.
                replyComment.actionId = data.actionId;
                replyComment.__commen_type = SpaceMessageBean.COMMEN_TYPE_COMMEN;
                replyComment.__replay_maskName = comment.maskName;
                replyComment.__replay_maskId = comment.maskId;
                replyComment.__replay_commentId = comment.commentId;
                commenLists.add(replyComment);
            }
        }
        // The cast assumes the view holder inside ZNoscrollListViewHolder is a
        // BoxNoscrollListViewHolder; the ListView it exposes gets the row click handler.
        BoxNoscrollListViewHolder viewHolderIntance = (BoxNoscrollListViewHolder) holder.getViewHolderIntance();
        ListView listview = viewHolderIntance.getListview();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                FriendSpaceMessageActivity activity = (FriendSpaceMessageActivity) mContext;
                // position indexes commenLists, the same list handed to setData below, so a click
                // maps straight to the comment or reply shown. Nested rows pass 2, while the
                // message's own content and button pass 1.
                activity.onCommenClick(2, commenLists.get(position));
            }
        });
        holder.setData(commenLists);
    }

    @Override
    protected View initView() {
        View holderView = inflate(R.layout.my_news_friend_userspace_message_litem);
        icon = (RoundView) holderView.findViewById(R.id.iv_news_user_header);
        name = (TextView) holderView.findViewById(R.id.tv_news_name);
        time = (TextView) holderView.findViewById(R.id.tv_news_time);
        content = (SelectableTextView) holderView.findViewById(R.id.tv_news_content);
        contain = (FrameLayout) holderView.findViewById(R.id.fl_news_comment_contain);
        delete = (ImageButton) holderView.findViewById(R.id.ibt_delete);
        commen = (ImageButton) holderView.findViewById(R.id.ibt_commen);
        // Made visible only for an admin with the admin switch on; its click listener is attached
        // in initListener regardless.
        if (UserInfo.isAdmin(false) && UserInfo.getOpenAdminSwitch()) {
            delete.setVisibility(View.VISIBLE);
        }
        return holderView;
    }

    @Override
    protected void initListener() {
        super.initListener();
        delete.setOnClickListener(this);
        commen.setOnClickListener(this);
        content.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        switch (v.getId()) {
            // Tapping the content text and tapping the comment button both lead to a reply to the
            // whole message.
            case R.id.tv_news_content:
            case R.id.ibt_commen:
                FriendSpaceMessageActivity activity = (FriendSpaceMessageActivity) mContext;
                activity.onCommenClick(1, getData());
                break;
            case R.id.ibt_delete:
                new DeleteDialog(mContext, new DeleteDialog.SubmitListener() {
                    @Override
                    public void onSubmit(String reason, String deleteMessage, String subFriendlyScore) {
                        // This local is captured when the dialog is submitted and is the object
                        // handed to the listener, even if the holder is rebound before the
                        // response arrives.
                        SpaceMessageBean.SpaceMessageResult data = getData();
                        // The reason, message and friendly-score text from the dialog go along
                        // with the wall id; unlike DelWallComment, no mask id is sent.
                        String phpUrlMobile = UrlManager.phpUrlMobile("space", "doDelWall",
                                "space_wall_id", data.actionId,
                                        "deleteReason", reason,
                                        "deleteMsg", deleteMessage,
                                        "subFriendlyScore", subFriendlyScore);
                        // Only the wall id identifies the message here. On failure the server
                        // message is shown and the listener is not called; on success the listener
                        // is told which message went.
                        Requester.reqJson(mContext, phpUrlMobile, new ZBaseCallImpl<JSONObject>() {
                            @Override
                            public void onErrorResponse(int code, String msg) {
                                ToastEngine.$(msg);
                            }

                            @Override
                            public void onResponseClass(JSONObject jsonObject) {
                                super.onResponseClass(jsonObject);
                                mOnDeleteListener.onDelete(data);
                            }
                        });
                    }
                }).show();
                break;
        }
    }
}
