/*
 * Renders one comment row in the organize space message view and lets admins delete it.
 * refreshView shows the avatar, name, time and content from the bound SpaceMessageCommentList.
 * initView reuses the organize message layout, hiding its comment label and outer divider and
 * showing the inner line. A delete goes through DeleteDialog and a DelWallComment request, and the
 * OnDeleteListener is told after either outcome.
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
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.TimeUtils;

public class OrganizeMoreMessageItemInnerHolder extends BaseHolder<SpaceMessageBean.SpaceMessageCommentList> implements View.OnClickListener {
    /**
     * Called from both request callbacks, so the owner must handle a failed delete as well as a
     * successful one.
     */
    private OnDeleteListener mOnDeleteListener;

    public interface OnDeleteListener {
        void onDelete();
    }

    private RoundView icon;
    private TextView name;
    private TextView time;
    private SelectableTextView content;

    public OrganizeMoreMessageItemInnerHolder(Context mContext, OnDeleteListener onDeleteListener) {
        super(mContext);
        mOnDeleteListener = onDeleteListener;
    }

    @Override
    protected void refreshView() {
        SpaceMessageBean.SpaceMessageCommentList data = getData();
        // This row uses the small avatar box: a non-empty smallAvatarBoxUrl merges box and face
        // with type 1, otherwise the face is shown alone with type 0.
        if (!TextUtils.isEmpty(data.smallAvatarBoxUrl)) {
            icon.setType(1);
            XsViewUtil.displayMergeBitmap2(mContext, data.smallAvatarBoxUrl, data.faceurl,icon);
        } else {
            icon.setType(0);
            ImageEngine.get().displayImage(mContext, icon, data.faceurl);
        }
        name.setText(data.maskName);
        time.setText(TimeUtils.format(data.cTime));
        // The content is shown unchanged, with no reply prefix, whatever the item's comment type.
        content.setTextAtFaceUrl(data.content);
        content.replaceXsClickSpan(new IXsSpanOnclick() {
            @Override
            public void onclick(int type, String data) {

            }
        });
        content.replaceXsClickSpan(new IXsSpanOnclick() {
            @Override
            public void onclick(int type, String data) {

            }
        });
    }

    @Override
    protected View initView() {
        View holderView = inflate(R.layout.organize_message_more_out_litem);
        icon = (RoundView) holderView.findViewById(R.id.iv_news_user_header);
        name = (TextView) holderView.findViewById(R.id.tv_news_name);
        time = (TextView) holderView.findViewById(R.id.tv_news_time);
        // Hiding the comment label and outer divider and showing the inner line makes the row read
        // as nested under its message.
        TextView comment = (TextView) holderView.findViewById(R.id.tv_news_comment);
        comment.setVisibility(View.GONE);
        content = (SelectableTextView) holderView.findViewById(R.id.tv_news_content);
        View divider_line = holderView.findViewById(R.id.divider_line);
        divider_line.setVisibility(View.GONE);
        View view_line_in = holderView.findViewById(R.id.view_line_in);
        view_line_in.setVisibility(View.VISIBLE);
        ImageButton ibt_delete = (ImageButton) holderView.findViewById(R.id.ibt_delete);
        // Delete is visible and wired only for an admin with the admin switch on; for anyone else
        // ibt_delete has no listener.
        if (UserInfo.isAdmin(false) && UserInfo.getOpenAdminSwitch()) {
            ibt_delete.setVisibility(View.VISIBLE);
            ibt_delete.setOnClickListener(this);
        }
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
                        // Read at submit time from whatever item is bound then.
                        final SpaceMessageBean.SpaceMessageCommentList data = getData();
                        // commentId is the row's own id and replyCommentId is its
                        // __replay_commentId. Both, together with actionId, are sent as the bound
                        // item holds them, along with the current user's mask id from NickInfo and
                        // the three values from the dialog.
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
                                // The base error handling runs first, and then the owner is
                                // notified just as on success.
                                super.onErrorResponse(code, msg);
                                mOnDeleteListener.onDelete();
                            }

                            @Override
                            public void onResponseClass(JSONObject jsonObject) {
                                super.onResponseClass(jsonObject);
                                // Both paths call the same argument-free onDelete, so the owner
                                // cannot tell success from failure through this callback.
                                mOnDeleteListener.onDelete();
                            }
                        });
                    }
                }).show();
                break;
        }
    }
}
