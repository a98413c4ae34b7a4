/*
 * Renders one comment or reply as "maskName: content" and, for admins with the admin switch on,
 * offers deletion. Deleting opens a DeleteDialog, then posts a DelWallComment request carrying the
 * message's actionId, the entry's commentId and the parent comment id that the outer holders
 * stored on it. The OnDeleteListener given at construction is notified on both success and error;
 * the outer holders in this package pass one that broadcasts DELETE_MESSAGE.
 */
package com.huawei.it.xinsheng.app.news.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.huawei.it.xinsheng.app.news.R;
import com.huawei.it.xinsheng.app.news.bean.SpaceMessageBean.SpaceMessageCommentList;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.IXsSpanOnclick;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.huawei.it.xinsheng.lib.publics.widget.cardview.SelectableTextView;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.DeleteDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.json.JSONObject;

import z.td.component.holder.base.BaseHolder;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;

public class OrganizeSpaceMessageItemInnerHolder extends BaseHolder<SpaceMessageCommentList> implements View.OnClickListener {

    private TextView tvName;
    private SelectableTextView content;
    private FlexboxLayout fblContainer;
    private ImageButton delete;
    /**
     * Called without a null check in both request callbacks, so it must be supplied non-null.
     */
    private OnDeleteListener mOnDeleteListener;

    public OrganizeSpaceMessageItemInnerHolder(Context context, OnDeleteListener onDeleteListener) {
        super(context);
        mOnDeleteListener = onDeleteListener;

    }

    @Override
    protected void refreshView() {
        final SpaceMessageCommentList data = getData();
        // The author's name is prefixed to the text, so a row reads as "name: text" in a single
        // view.
        content.setTextAtFaceUrl(data.maskName + ": " + data.content);
        content.replaceXsClickSpan(new IXsSpanOnclick() {
            @Override
            public void onclick(int type, String data) {
            }
        });
    }

    @Override
    protected View initView() {
        View view = inflate(R.layout.organize_message_in_litem);
        content = (SelectableTextView) view.findViewById(R.id.tv_news_content);
        delete = (ImageButton) view.findViewById(R.id.ibt_delete);
        // The click listener is attached only when the button is shown, so rows for other users
        // never react to it.
        if (UserInfo.isAdmin(false)&&UserInfo.getOpenAdminSwitch()) {
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(this);
        }
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        switch (v.getId()){
            case R.id.ibt_delete:
                DeleteDialog delDialog = new DeleteDialog(mContext, new DeleteDialog.SubmitListener() {
                    @Override
                    public void onSubmit(String reason, String message, String subFriendlyScore) {
                        // The item is read when the dialog is confirmed rather than when it was
                        // opened, so it reflects whatever data the holder holds at submit time.
                        SpaceMessageCommentList data = getData();
                        // replyCommentId is the top-level comment's id set by the outer holder: a
                        // reply under comment 7 sends 7, and comment 7 itself sends 7 as both
                        // commentId and replyCommentId. The current user's mask id and the
                        // dialog's score are sent too.
                        String phpUrlMobile = UrlManager.phpUrlMobile("space",
                                "DelWallComment",
                                "space_wall_id", data.actionId,
                                        "commentId", data.commentId, "replyCommentId",
                                        data.__replay_commentId,
                                        "deleteReason", reason, "deleteMsg", message,
                                        "maskId", NickInfo.getMaskId(), "subFriendlyScore", subFriendlyScore);
                        Requester.reqJson(mContext,
                                phpUrlMobile,
                                new ZBaseCallImpl<JSONObject>() {
                                    @Override
                                    public void onResponseClass(JSONObject jsonObject) {
                                        super.onResponseClass(jsonObject);
                                        // Success notifies the listener so the owning list can
                                        // reload.
                                        mOnDeleteListener.onDelete();
                                    }

                                    @Override
                                    public void onErrorResponse(int error, String msg) {
                                        super.onErrorResponse(error, msg);
                                        // Failure notifies the listener as well, so the list is
                                        // refreshed either way.
                                        mOnDeleteListener.onDelete();
                                    }
                                });
                    }
                });
                delDialog.show();
                break;
            default:break;
        }
    }

    /**
     * Callback the owner supplies to learn that a delete request has finished.
     */
    public interface OnDeleteListener {
        public void onDelete();
    }
}
