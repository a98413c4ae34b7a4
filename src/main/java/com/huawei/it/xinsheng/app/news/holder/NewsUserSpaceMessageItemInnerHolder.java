/*
 * Renders one comment or reply row nested under a space message, and lets admins delete it.
 * refreshView reads the bound SpaceMessageCommentList. NewsUserSpaceMessageItemOuterHolder fills
 * that item's actionId, __commen_type and __replay_* fields when it flattens comments and replies.
 * refreshView also relies on the views that initView has already found. A delete goes through
 * DeleteDialog and then a DelWallComment request, and both the success and the error callback tell
 * the OnDeleteListener so the owner can reload.
 */
package com.huawei.it.xinsheng.app.news.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.news.R;
import com.huawei.it.xinsheng.app.news.bean.SpaceMessageBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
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

import org.json.JSONObject;

import z.td.component.holder.base.BaseHolder;
import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.TimeUtils;

public class NewsUserSpaceMessageItemInnerHolder extends BaseHolder<SpaceMessageBean.SpaceMessageCommentList> implements View.OnClickListener {
    /**
     * Called after the delete request finishes, whether it succeeded or failed; the outer holder
     * passes one that reloads the whole wall list.
     */
    private OnDeleteListener mOnDeleteListener;

    public interface OnDeleteListener {
        void onDelete();
    }

    private RoundView icon;
    private TextView tvName;
    private TextView tvTime;
    private SelectableTextView content;

    public NewsUserSpaceMessageItemInnerHolder(Context mContext, OnDeleteListener onDeleteListener) {
        super(mContext);
        mOnDeleteListener = onDeleteListener;
    }

    @Override
    protected void refreshView() {
        SpaceMessageBean.SpaceMessageCommentList data = getData();
        // An empty box URL shows the face alone with type 0; otherwise the box and face are merged
        // into one bitmap with type 1.
        if (TextUtils.isEmpty(data.bigAvatarBoxUrl)) {
            icon.setType(0);
            ImageEngine.get().displayImage(mContext, icon, data.faceurl);
        } else {
            icon.setType(1);
            XsViewUtil.displayMergeBitmap2(mContext, data.bigAvatarBoxUrl, data.faceurl, icon);
        }
        tvName.setText(data.maskName);
        tvTime.setText(TimeUtils.format(data.cTime));
        // Replies get the parent author prefixed: a reply by A to B saying hi becomes "A  @  B :
        // hi", while top-level comments show their content unchanged.
        content.setTextAtFaceUrl(data.__commen_type == SpaceMessageBean.COMMEN_TYPE_COMMEN ?
                data.maskName + "  @  " + data.__replay_maskName + " :  " + data.content :
                data.content);
        content.replaceXsClickSpan(new IXsSpanOnclick() {
            @Override
            public void onclick(int type, String data) {

            }
        });
    }

    @Override
    protected View initView() {
        View holderView = inflate(R.layout.my_news_friend_userspace_message_litem);
        icon = (RoundView) holderView.findViewById(R.id.iv_news_user_header);
        content = (SelectableTextView) holderView.findViewById(R.id.tv_news_content);
        tvName = (TextView) holderView.findViewById(R.id.tv_news_name);
        tvTime = (TextView) holderView.findViewById(R.id.tv_news_time);

        ImageButton ibt_delete = (ImageButton) holderView.findViewById(R.id.ibt_delete);
        // The delete button is shown and wired only for an admin with the admin switch on;
        // otherwise it gets no click listener, so onClick never receives ibt_delete.
        if (UserInfo.isAdmin(false) && UserInfo.getOpenAdminSwitch()) {
            ibt_delete.setVisibility(View.VISIBLE);
            ibt_delete.setOnClickListener(this);
        }

        // The nested row reuses the message layout, so its divider and its comment button are
        // hidden.
        View divider_line = holderView.findViewById(R.id.divider_line);
        divider_line.setVisibility(View.GONE);
        ImageButton ibt_commen = (ImageButton) holderView.findViewById(R.id.ibt_commen);
        ibt_commen.setVisibility(View.GONE);
        return holderView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        switch (v.getId()) {
            case R.id.ibt_delete:
                new DeleteDialog(mContext, new DeleteDialog.SubmitListener() {
                    @Override
                    public void onSubmit(String reason, String deleteMessage, String subFriendlyScore) {
                        // The data is read when the dialog is submitted, not when it opened, so it
                        // reflects whatever item the holder is bound to at that moment.
                        final SpaceMessageBean.SpaceMessageCommentList data = getData();
                        // commentId is this row's own id and replyCommentId is its parent's: for a
                        // top-level comment with id 10 both are 10, and for its reply with id 11
                        // they are 11 and 10. The current user's mask id comes from NickInfo.
                        String phpUrlMobile = UrlManager.phpUrlMobile("space", "DelWallComment",
                                "space_wall_id", data.actionId,
                                        "commentId", data.commentId,
                                        "replyCommentId", data.__replay_commentId,
                                        "deleteReason", reason,
                                        "deleteMsg", deleteMessage,
                                        "maskId", NickInfo.getMaskId(),
                                        "subFriendlyScore", subFriendlyScore);
                        Requester.reqJson(mContext, phpUrlMobile, new ZBaseCallImpl<JSONObject>() {
                            @Override
                            public void onErrorResponse(int code, String msg) {
                                // The listener is called before the server message is toasted,
                                // just as on success, so the owner reloads either way.
                                mOnDeleteListener.onDelete();
                                ToastEngine.$(msg);
                            }

                            @Override
                            public void onResponseClass(JSONObject jsonObject) {
                                super.onResponseClass(jsonObject);
                                // The base handling runs first, and only then is the owner
                                // notified.
                                mOnDeleteListener.onDelete();
                            }
                        });
                    }
                }).show();
                break;
        }
    }
}
