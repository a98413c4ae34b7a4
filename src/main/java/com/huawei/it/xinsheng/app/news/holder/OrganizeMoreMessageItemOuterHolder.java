/*
 * Binds one wall message to a row showing the author's avatar, name, time, text, a total comment
 * count and a nested list of every comment and reply. refreshView flattens the comments and their
 * replies into one ordered list, tagging each entry with the message's actionId and the top-level
 * comment it belongs to. That list feeds a no-scroll list whose rows are
 * OrganizeMoreMessageItemInnerHolder. Taps on the count, the text or a row call onCommenClick on
 * the hosting OrganizeSpaceMessageActivity, so the context must be that activity. The admin delete
 * button posts a doDelWall request and sends DELETE_MESSAGE whether the request succeeds or fails.
 */
package com.huawei.it.xinsheng.app.news.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.news.OrganizeSpaceMessageActivity;
import com.huawei.it.xinsheng.app.news.R;
import com.huawei.it.xinsheng.app.news.bean.SpaceMessageBean;
import com.huawei.it.xinsheng.app.news.bean.SpaceMessageBean.SpaceMessageCommentList;
import com.huawei.it.xinsheng.app.news.bean.SpaceMessageBean.SpaceMessageResult;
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

import z.td.component.constant.Broadcast;
import z.td.component.holder.BoxNoscrollListViewHolder;
import z.td.component.holder.ZNoscrollListViewHolder;
import z.td.component.holder.base.BaseHolder;
import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.TimeUtils;

public class OrganizeMoreMessageItemOuterHolder extends BaseHolder<SpaceMessageResult> implements View.OnClickListener {

    private RoundView icon;
    private TextView name;
    private TextView time;
    private SelectableTextView content;
    private FrameLayout contain;
    private TextView tvCommentNum;
    private ImageButton delete;

    /**
     * Replaced with a new list holder on every refresh, so it only ever reflects the most recent
     * data.
     */
    private ZNoscrollListViewHolder<SpaceMessageCommentList> holder;

    public OrganizeMoreMessageItemOuterHolder(Context context) {
        super(context);
    }

    @Override
    protected void refreshView() {
        final SpaceMessageResult data = getData();
        // Kept final so the item-click listener below can index it; row positions match this
        // list's order.
        final List<SpaceMessageCommentList> commenLists = new ArrayList<SpaceMessageBean.SpaceMessageCommentList>();

        // Counts top-level comments plus all their replies; two comments with three replies under
        // the first give 5.
        int totalMessageNum = 0;

        // commentList must not be null, since the enhanced for loop throws NullPointerException on
        // a null collection.
        for (SpaceMessageCommentList comment : data.commentList) {
            totalMessageNum++;
            // A top-level comment names itself as the reply target, so answering it addresses that
            // same comment.
            comment.actionId = data.actionId;
            comment.__commen_type = SpaceMessageBean.COMMEN_TYPE_NORMAL;
            comment.__replay_maskName = comment.maskName;
            comment.__replay_maskId = comment.maskId;
            comment.__replay_commentId = comment.commentId;
            commenLists.add(comment);
            // A null or empty reply list adds nothing and leaves the count unchanged.
            if (null != comment.replyList && comment.replyList.size() > 0) {
                // Replies point at their parent comment's mask and id rather than their own, and
                // are added right after the parent so each thread stays contiguous.
                for (SpaceMessageCommentList replyComment : comment.replyList) {
                    replyComment.actionId = data.actionId;
                    replyComment.__commen_type = SpaceMessageBean.COMMEN_TYPE_COMMEN;
                    replyComment.__replay_maskName = comment.maskName;
                    replyComment.__replay_maskId = comment.maskId;
                    replyComment.__replay_commentId = comment.commentId;
                    commenLists.add(replyComment);
                    totalMessageNum++;
                }
            }
        }
        // With an avatar frame URL the icon switches to type 1 and draws the frame merged with the
        // face; otherwise it shows only the face as type 0.
        if (!TextUtils.isEmpty(data.smallAvatarBoxUrl)) {
            icon.setType(1);
            XsViewUtil.displayMergeBitmap2(mContext, data.smallAvatarBoxUrl, data.faceurl, icon);
        } else {
            icon.setType(0);
            ImageEngine.get().displayImage(mContext, icon, data.faceurl);
        }
        time.setText(TimeUtils.format(data.cTime));
        name.setText(data.maskName);
        content.setTextAtFaceUrl(data.content);
        tvCommentNum.setText(totalMessageNum + "");
        content.replaceXsClickSpan(new IXsSpanOnclick() {
            @Override
            public void onclick(int type, String data) {

            }
        });
        // Each row gets a fresh inner holder whose delete callback broadcasts DELETE_MESSAGE,
        // leaving the reload to whoever listens for it.
        holder = new ZNoscrollListViewHolder<SpaceMessageBean.SpaceMessageCommentList>(mContext) {


            @Override
            protected BaseHolder<SpaceMessageCommentList> getHolder(int index) {
                return new OrganizeMoreMessageItemInnerHolder(mContext, new OrganizeMoreMessageItemInnerHolder.OnDeleteListener() {
                    @Override
                    public void onDelete() {
                        Broadcast.DELETE_MESSAGE.send();
                    }
                });
            }
        };
        // Clearing first stops a reused row from stacking the previous list's view under the new
        // one.
        contain.removeAllViews();
        contain.setVisibility(View.VISIBLE);
        contain.addView(holder.getRootView());
        ((BoxNoscrollListViewHolder) holder.getViewHolderIntance()).getListview()
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    // Position indexes commenLists directly because setData below receives that
                    // same list; mode 2 tells the activity a single comment was tapped.
                    @Override
                    @SensorsDataInstrumented
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                        ((OrganizeSpaceMessageActivity) mContext).onCommenClick(2, commenLists.get(position));
                    }
                });
        // Data is set last, after the click listener is attached to the inner list view.
        holder.setData(commenLists);
    }

    @Override
    protected View initView() {
        View view = inflate(R.layout.organize_message_more_out_litem);
        icon = view.findViewById(R.id.set_bbs_comment_icon);
        name = view.findViewById(R.id.tv_news_name);
        time = view.findViewById(R.id.tv_news_time);
        content = (SelectableTextView) view.findViewById(R.id.tv_news_content);
        contain = (FrameLayout) view.findViewById(R.id.fl_news_contain);
        tvCommentNum = view.findViewById(R.id.tv_commen_num);
        delete = view.findViewById(R.id.ibt_delete);
        // The delete button becomes visible only for an admin with the admin switch on.
        if (UserInfo.isAdmin(false) && UserInfo.getOpenAdminSwitch()) {
            delete.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Relies on initView having already assigned these views; a null field here would throw.
        delete.setOnClickListener(this);
        tvCommentNum.setOnClickListener(this);
        content.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        switch (v.getId()) {
            // Both the count and the message text open mode 1 with the whole message.
            case R.id.tv_commen_num:
            case R.id.tv_news_content:
                ((OrganizeSpaceMessageActivity) mContext).onCommenClick(1, getData());
                break;
            case R.id.ibt_delete:
                // Only the reason and message from the dialog are sent with this request.
                DeleteDialog delDialog = new DeleteDialog(mContext, new DeleteDialog.SubmitListener() {
                    @Override
                    public void onSubmit(String reason, String message, String subFriendlyScore) {
                        SpaceMessageResult data = getData();
                        // The message is identified to the server by its actionId as
                        // space_wall_id.
                        String phpUrlMobile = UrlManager.phpUrlMobile("space", "doDelWall",
                                "space_wall_id", data.actionId,
                                        "deleteReason", reason, "deleteMsg", message);
                        Requester.reqJson(mContext,
                                phpUrlMobile,
                                new ZBaseCallImpl<JSONObject>() {
                                    @Override
                                    public void onResponseClass(JSONObject jsonObject) {
                                        super.onResponseClass(jsonObject);
                                        Broadcast.DELETE_MESSAGE.send();

                                    }

                                    @Override
                                    public void onErrorResponse(int error, String msg) {
                                        super.onErrorResponse(error, msg);
                                        // The error path also broadcasts DELETE_MESSAGE, so
                                        // listeners refresh either way, and it shows the server's
                                        // message as a toast.
                                        Broadcast.DELETE_MESSAGE.send();
                                        ToastEngine.$(msg);
                                    }
                                });
                    }
                });
                delDialog.show();
                break;
            default:
                break;
        }
    }
}
