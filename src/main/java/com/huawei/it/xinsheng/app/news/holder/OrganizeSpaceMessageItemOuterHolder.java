/*
 * Binds one wall message to a compact row: avatar, name, time, text, the total comment count, a
 * preview of at most two comment or reply entries, and a "more" footer when entries remain hidden.
 * refreshView flattens comments and replies and counts them; setViewData then fills the views,
 * builds the preview list of OrganizeSpaceMessageItemInnerHolder rows and adds an
 * OrganizeMoreMessageHolder carrying the hidden count. Taps on the count or text call the
 * OrganizeCallBack's addMessage with the message, and taps on a preview row call replyMessage with
 * that entry. The admin delete posts doDelWall and broadcasts DELETE_MESSAGE on both success and
 * error.
 */
package com.huawei.it.xinsheng.app.news.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.news.R;
import com.huawei.it.xinsheng.app.news.bean.SpaceMessageBean;
import com.huawei.it.xinsheng.app.news.bean.SpaceMessageBean.SpaceMessageCommentList;
import com.huawei.it.xinsheng.app.news.bean.SpaceMessageBean.SpaceMessageResult;
import com.huawei.it.xinsheng.app.news.interfaces.OrganizeCallBack;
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

public class OrganizeSpaceMessageItemOuterHolder extends BaseHolder<SpaceMessageResult> implements View.OnClickListener {

    private RoundView icon;
    private TextView name;
    private TextView time;
    private SelectableTextView content;
    private FrameLayout contain;
    private TextView tvCommentNum;
    private ImageButton delete;
    private View upLine;

    /**
     * Used without a null check by the click handlers, so the constructor must receive a non-null
     * callback.
     */
    private OrganizeCallBack listener;
    private FrameLayout flMore;
    private View downLine;

    public OrganizeSpaceMessageItemOuterHolder(Context context, OrganizeCallBack spaceCallBack) {
        super(context);
        this.listener = spaceCallBack;
    }

    /**
     * Relies on initView having assigned these views before it runs.
     */
    @Override
    protected void initListener() {
        super.initListener();
        delete.setOnClickListener(this);
        tvCommentNum.setOnClickListener(this);
        content.setOnClickListener(this);
    }

    @Override
    protected void refreshView() {
        final SpaceMessageResult data = getData();
        // Holds only the preview entries, capped at two, while every entry is still tagged and
        // counted.
        final List<SpaceMessageCommentList> commenLists = new ArrayList<>();

        int totalMessageNum = 0;
        // Stays 0 for an empty commentList; otherwise it is recomputed after each comment, so only
        // the final value matters.
        int moreMessageNum = 0;
        // commentList must not be null, since iterating a null collection throws
        // NullPointerException.
        for (SpaceMessageCommentList comment : data.commentList) {
            totalMessageNum++;
            comment.actionId = data.actionId;
            // A top-level comment names itself as the reply target; its replies below name it as
            // well.
            comment.__commen_type = SpaceMessageBean.COMMEN_TYPE_NORMAL;
            comment.__replay_maskName = comment.maskName;
            comment.__replay_maskId = comment.maskId;
            comment.__replay_commentId = comment.commentId;
            // Entries go in thread order, so a first comment with one reply fills both preview
            // slots and later comments are counted but not shown.
            if (commenLists.size() < 2) {
                commenLists.add(comment);
            }

            if (null != comment.replyList && comment.replyList.size() > 0) {
                for (SpaceMessageCommentList replyComment : comment.replyList) {
                    replyComment.actionId = data.actionId;
                    replyComment.__commen_type = SpaceMessageBean.COMMEN_TYPE_COMMEN;
                    replyComment.__replay_maskName = comment.maskName;
                    replyComment.__replay_maskId = comment.maskId;
                    replyComment.__replay_commentId = comment.commentId;
                    // Replies past the cap are still tagged and counted, so the total covers the
                    // whole thread.
                    if (commenLists.size() < 2) {
                        commenLists.add(replyComment);
                    }
                    totalMessageNum++;
                }
            }
            // One comment with three replies gives total 4 and more 2. A single entry gives -1
            // here, but the footer stays hidden in that case.
            moreMessageNum = totalMessageNum - 2;
        }
        setViewData(data, commenLists, totalMessageNum, moreMessageNum);
    }

    /**
     * Fills the header, then rebuilds the preview list and footer from scratch on every call.
     */
    private void setViewData(SpaceMessageResult data, final List<SpaceMessageCommentList> commenLists, int totalMessageNum, int moreMessageNum) {
        if (!TextUtils.isEmpty(data.smallAvatarBoxUrl)) {
            icon.setType(1);
            XsViewUtil.displayMergeBitmap2(mContext, data.smallAvatarBoxUrl, data.faceurl, icon);
        } else {
            icon.setType(0);
            ImageEngine.get().displayImage(mContext, icon, data.faceurl);
        }
        name.setText(data.maskName);
        time.setText(TimeUtils.format(data.cTime));
        content.setTextAtFaceUrl(data.content);
        tvCommentNum.setText(totalMessageNum + "");
        content.replaceXsClickSpan(new IXsSpanOnclick() {
            @Override
            public void onclick(int type, String data) {

            }
        });


        // A new list holder each call; its rows broadcast DELETE_MESSAGE after a delete request
        // completes.
        ZNoscrollListViewHolder<SpaceMessageCommentList> holder = new ZNoscrollListViewHolder<SpaceMessageBean.SpaceMessageCommentList>(mContext) {


            @Override
            protected BaseHolder<SpaceMessageCommentList> getHolder(int index) {
                return new OrganizeSpaceMessageItemInnerHolder(mContext, new OrganizeSpaceMessageItemInnerHolder.OnDeleteListener() {
                    @Override
                    public void onDelete() {
                        Broadcast.DELETE_MESSAGE.send();
                    }
                });
            }
        };
        // The preview box and its upper divider are shown only when at least one entry was kept,
        // and both are hidden otherwise.
        contain.removeAllViews();
        if (commenLists.size() > 0) {
            contain.addView(holder.getRootView());
            upLine.setVisibility(View.VISIBLE);
            contain.setVisibility(View.VISIBLE);
        } else {
            upLine.setVisibility(View.GONE);
            contain.setVisibility(View.GONE);
        }
        flMore.removeAllViews();
        // The footer appears when the total exceeds the entries shown, which with the cap of two
        // means a total of three or more; a total of 5 shows 2 and a footer with 3.
        if (totalMessageNum != 0 && totalMessageNum > commenLists.size()) {
            OrganizeMoreMessageHolder moreMessageHolder = new OrganizeMoreMessageHolder(mContext, data.actionId, data.maskId, moreMessageNum);
            flMore.addView(moreMessageHolder.getRootView());
            // get(0) cannot fail here, because a total above the shown count means both preview
            // slots were filled.
            moreMessageHolder.setData(commenLists.get(0));
            downLine.setVisibility(View.VISIBLE);
            flMore.setVisibility(View.VISIBLE);
        } else {
            downLine.setVisibility(View.GONE);
            flMore.setVisibility(View.GONE);
        }
        ((BoxNoscrollListViewHolder) holder.getViewHolderIntance()).getListview().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes the preview list, so only the two visible entries can be
                // replied to from here.
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                listener.replyMessage(commenLists.get(position));
            }
        });
        // Data is set after the footer and click listener are in place.
        holder.setData(commenLists);
    }

    @Override
    protected View initView() {
        View view = inflate(R.layout.organize_message_out_litem);
        icon = view.findViewById(R.id.set_bbs_comment_icon);
        name = view.findViewById(R.id.tv_news_name);
        time = view.findViewById(R.id.tv_news_time);
        content = (SelectableTextView) view.findViewById(R.id.tv_news_content);
        contain = (FrameLayout) view.findViewById(R.id.fl_news_contain);
        delete = (ImageButton) view.findViewById(R.id.ibt_delete);
        // The delete button is revealed only for an admin with the admin switch on.
        if (UserInfo.isAdmin(false) && UserInfo.getOpenAdminSwitch()) {
            delete.setVisibility(View.VISIBLE);
        }
        tvCommentNum = (TextView) view.findViewById(R.id.tv_commen_num);
        flMore = view.findViewById(R.id.fl_more);
        upLine = view.findViewById(R.id.line_up);
        downLine = view.findViewById(R.id.line_down);
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        switch (v.getId()) {
            case R.id.tv_commen_num:
            case R.id.tv_news_content:
                // Both the count and the text ask the callback to add a message to this wall
                // entry.
                listener.addMessage(getData());
                break;
            case R.id.ibt_delete:
                DeleteDialog delDialog = new DeleteDialog(mContext, new DeleteDialog.SubmitListener() {
                    @Override
                    public void onSubmit(String reason, String message, String subFriendlyScore) {
                        SpaceMessageResult data = getData();
                        // Unlike the comment delete, no maskId is sent; the dialog's score is
                        // passed along with the reason and message.
                        String phpUrlMobile = UrlManager.phpUrlMobile("space", "doDelWall",
                                "space_wall_id", data.actionId,
                                        "deleteReason", reason, "deleteMsg", message, "subFriendlyScore", subFriendlyScore);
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
                                        // A failure still broadcasts DELETE_MESSAGE so the list
                                        // reloads, and it shows the server's message as a toast.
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
