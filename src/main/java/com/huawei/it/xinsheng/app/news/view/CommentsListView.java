/*
 * Shows a stack of comment rows for one action, each with its time, an author link with the text,
 * and a nested ReplayListView holding that comment's replies. Tapping a row (only for "space_sign"
 * actions) or any reply opens the shared face-input popup with that comment's index. Submitting
 * the popup stores the index and text in fields, posts the reply, and on success appends it to the
 * comment's reply list and rebuilds that reply list. Each reply list is tagged with its comment
 * index so the response callback can find it again, and setData must have built at least one row
 * before showPop is used, since the popup is anchored on the last row.
 */
package com.huawei.it.xinsheng.app.news.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.news.NewsComonRequest;
import com.huawei.it.xinsheng.lib.publics.publics.bean.ActionComment;
import com.huawei.it.xinsheng.lib.publics.publics.bean.CommentReply;
import com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean.Nick;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.IXsSpanOnclick;
import com.huawei.it.xinsheng.lib.publics.widget.cardview.SelectableTextView;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.ProgressDialog;
import com.huawei.it.xinsheng.lib.publics.widget.face.FaceInputPopupWindow;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import org.json.JSONObject;

import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.TimeUtils;

public class CommentsListView extends LinearLayout {

    /**
     * The same list objects are kept, not copied, so replies appended on success go into the
     * caller's ActionComment data.
     */
    private ArrayList<ActionComment> comments = new ArrayList<>();
    /**
     * Only the value "space_sign" makes the comment rows clickable in initView.
     */
    private String actionType = "";
    /**
     * Holds the last row inflated by initView; showPop anchors the popup on it, so it stays null
     * until a non-empty list is shown.
     */
    private View view;
    private boolean isNight = false;
    /**
     * Set on submit and read when the reply response arrives, not when it is sent, so both the
     * request and the appended reply use the latest submitted values.
     */
    private String content;
    private int position;
    /**
     * One popup is shared by every row; it hands back the index given to showPop through
     * submitListener.
     */
    public FaceInputPopupWindow pw;
    public CommentsListView(Context context) {
        this(context, null);
        init(context);
    }
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public CommentsListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    init(context);
    }
    @SuppressLint("NewApi")
    public CommentsListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Reads the night flag from XML attributes; the TypedArray is recycled straight after.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommentsListView);
        // Night mode defaults to false. It must be set before init and initView pick a layout.
        isNight = ta.getBoolean(R.styleable.CommentsListView_comlist_isNight, false);
        ta.recycle();
        init(context);
    }
    /**
     * Field initializers run before constructor bodies, so submitListener already exists when it
     * is handed to the popup here.
     */
    private void init(Context context) {
        pw = new FaceInputPopupWindow(getContext(),submitListener);
    }
    /**
     * Clears old rows first so repeated calls do not stack up; a null list leaves the view empty
     * and keeps the previous list and action type.
     */
    public void setData(ArrayList<ActionComment> comments, String actionType) {
        removeAllViews();
        if (comments != null) {
            this.comments = comments;
            this.actionType = actionType;
            initView();
        }
    }
    private FaceInputPopupWindow.OnSubmitListener submitListener = new FaceInputPopupWindow.OnSubmitListener() {

        @Override
        public void submit(String content,int position,Nick nickResult) {
            if(upd == null){
                initUPD();
            }
            upd.show();
            CommentsListView.this.position = position;
            CommentsListView.this.content = content;
            requestCommentReplay(nickResult);
        }

        @Override
        public void doAtfun() {

        }
    };
    private ProgressDialog upd;
    private void initUPD(){
        upd = ProgressDialog.create(getContext(), R.string.xs_publics_dialog_message);
    }
    /**
     * Posts the text as a reply to the comment at the stored index. On success it finds the reply
     * list tagged with that index, shows it if it was hidden because the comment had no replies,
     * builds a reply from the chosen nick with the current time, appends it and rebuilds the list
     * in the current mode.
     */
    private void requestCommentReplay(Nick nickResult) {
        NewsComonRequest.reqDynamicReplay(getContext(),comments.get(position).getCommentId(),content,new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject response) {
                super.onResponseClass(response);
                if(upd.isShowing())upd.dismiss();
                ReplayListView replayListView = (ReplayListView) findViewWithTag(position);
                if(replayListView.getVisibility() == View.GONE){
                    replayListView.setVisibility(VISIBLE);
                }
                CommentReply commentReply = new CommentReply();
                commentReply.setContent(content);
                commentReply.setcTime(TimeUtils.getStringDate());
                commentReply.setMaskId(nickResult.getMaskId());
                commentReply.setMaskName(nickResult.getMaskName());
                commentReply.setTrueUserName(nickResult.getTrueName());
                commentReply.setFaceurl(nickResult.getFaceUrl());
                comments.get(position).getCommentReplys().add(commentReply);
                replayListView.setDisMode(isNight);
                replayListView.setData(comments.get(position).getCommentReplys(),position,CommentsListView.this);

            }
            @Override
            public void onErrorResponse(int statusCode, @NonNull String errorContent) {
                super.onErrorResponse(statusCode, errorContent);
                if(upd!=null&&upd.isShowing())upd.dismiss();
            }
        });
    }

    /**
     * Builds one row per comment from the night or day layout. The author name falls back to the
     * mask name when the true name is empty, e.g. an empty true name and mask name "Tom" show
     * "Tom", while the link itself is built from the mask name and id.
     */
    private void initView() {
        for (int i = 0; i < comments.size(); i++) {
            if(isNight) {
                view = ResourceUtil.inflate(getContext(), R.layout.lay_comment_details_item_night);
            }else
                view = ResourceUtil.inflate(getContext(), R.layout.lay_comment_details_item);

            TextView createTime = (TextView) view.findViewById(R.id.tv_create_time);
            SelectableTextView content = (SelectableTextView) view.findViewById(R.id.tv_content);
            ReplayListView replay = (ReplayListView) view.findViewById(R.id.replay_list);
            // The tag is the boxed index; findViewWithTag compares with equals, so the success
            // callback's boxed position matches this list.
            replay.setTag(i);
            replay.setDisMode(isNight);
            ActionComment actionComment = comments.get(i);
            createTime.setText(TimeUtils.format(actionComment.getcTime()));
            content.setHighlightColor(Color.TRANSPARENT);
            StringBuffer sb = new StringBuffer();
            String displayName = TextUtils.isEmpty(actionComment.getTrueUserName())?actionComment.getMaskName():actionComment.getTrueUserName();
            String authorLink = ContentHandleManager.CreateAtHtmlStr(actionComment.getMaskName(), actionComment.getMaskId(),displayName);
            sb.append(authorLink).append(": ").append(actionComment.getContent());
            content.setTextAtFaceUrl(sb.toString());
            // Click spans inside the text are given a handler that does nothing.
            content.replaceXsClickSpan(new IXsSpanOnclick() {
                @Override
                public void onclick(int type, String data) {
                }
            });
            // Replies are shown only when the list is non-empty.
            if(actionComment.getCommentReplys() != null && actionComment.getCommentReplys().size() > 0){
                replay.setVisibility(VISIBLE);
                replay.setData(actionComment.getCommentReplys(),i,CommentsListView.this);
            }else{
                replay.setVisibility(GONE);
            }
            // The prefix passed on is the comment author's mask name.
            if(actionType.equals("space_sign")) {
                content.setOnClickListener(new ClickListener(i,actionComment.getMaskName()));
                view.setOnClickListener(new ClickListener(i,actionComment.getMaskName()));
            }
            // The last row hides its divider if the layout has one; with 3 comments that is i ==
            // 2.
            if(i == comments.size()-1){
                View item = view.findViewById(R.id.line);
                if (item!= null){
                    item.setVisibility(GONE);
                }
            }
            addView(view);
        }
        requestLayout();
    }
    /**
     * Opens the popup at the bottom, anchored on the last row, carrying the comment index and
     * prefix back through submit.
     */
    public void showPop(int position,String prefix){

        pw.showAtLocation(view, Gravity.BOTTOM, 0, 0,position,prefix);
    }
    /**
     * Captures a comment index and mask name per row; each click is reported to analytics before
     * the popup opens.
     */
    public class ClickListener implements OnClickListener{
        private int position;
        private String prefix;

        public ClickListener(int position,String prefix) {
            this.position = position;
            this.prefix = prefix;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            showPop(position,prefix);
        }
    }

}
