/*
 * Lists the replies to one comment, each showing its time and an author link with the text,
 * coloured for night or day mode. Every reply tap asks the parent CommentsListView to open its
 * popup with the parent comment's index and the reply author's mask name, so a reply to a reply
 * posts to the same comment. setDisMode must be called before setData because the colour is
 * applied while rows are built.
 */
package com.huawei.it.xinsheng.app.news.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.bean.CommentReply;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.widget.cardview.SelectableTextView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import z.td.component.utils.ResourceUtil;
import z.td.component.utils.TimeUtils;

public class ReplayListView extends LinearLayout{

    /**
     * Holds the list passed to setData by reference, so a reply the parent appends appears once
     * setData is called again.
     */
    private ArrayList<CommentReply> replays = new ArrayList<>();
    private View itemView;
    private boolean isNight = false;
    /**
     * Index of the parent comment, -1 until setData; every row's click uses it, not the reply's
     * own index.
     */
    private int position = -1;
    /**
     * Null until setData, so a row click needs setData to have run first.
     */
    private CommentsListView parentView;
    public ReplayListView(Context context) {
        super(context);
        init();
    }

    public ReplayListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("NewApi")
    public ReplayListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    public void setDisMode(boolean isNight){
        this.isNight = isNight;
    }

    private void init() {
        setOrientation(VERTICAL);
    }
    /**
     * Clears old rows before rebuilding; a null list shows nothing and keeps the earlier list.
     */
    public void setData(ArrayList<CommentReply> replays,int position,CommentsListView parentView) {
        this.position = position;
        this.parentView = parentView;
        removeAllViews();
        if (replays != null) {
            this.replays = replays;
            initView();
        }
    }
    private void initView() {
        for (int i = 0; i < replays.size(); i++) {
            itemView = ResourceUtil.inflate(getContext(), R.layout.lay_replay_details_item);
            TextView createTime = (TextView) itemView.findViewById(R.id.tv_create_time);
            SelectableTextView content = (SelectableTextView) itemView.findViewById(R.id.tv_content);
            // The night flag sets only the reply text colour; both modes use the same row layout.
            if(isNight) {
                content.setTextColor(getContext().getResources().getColor(R.color.night_main_text));
            }else{
                content.setTextColor(getContext().getResources().getColor(android.R.color.black));
            }
            CommentReply replay = replays.get(i);
            createTime.setText(TimeUtils.format(replay.getcTime()));
            content.setHighlightColor(Color.TRANSPARENT);
            StringBuffer sb = new StringBuffer();
            // Same name rule as comments: true name when present, otherwise the mask name.
            String displayName = TextUtils.isEmpty(replay.getTrueUserName())?replay.getMaskName():replay.getTrueUserName();
            String authorLink = ContentHandleManager.CreateAtHtmlStr(replay.getMaskName(), replay.getMaskId(),displayName);
            sb.append(authorLink).append(": ").append(replay.getContent());
            content.setTextAtFaceUrl(sb.toString());
            // The prefix is the reply author's mask name, while the index points at the parent
            // comment.
            content.setOnClickListener(new ClickListener(position,replay.getMaskName()));
            itemView.setOnClickListener(new ClickListener(position,replay.getMaskName()));
            addView(itemView);
        }
    }
    /**
     * Records analytics for the tap, then delegates to the parent's popup.
     */
    public class ClickListener implements OnClickListener {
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
            parentView.showPop(position,prefix);
        }
    }

}
