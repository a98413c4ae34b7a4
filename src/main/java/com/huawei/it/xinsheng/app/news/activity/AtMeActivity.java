/*
 * Fills the "system_at" push-message list for BasePushMsgActivity, which owns the list, the
 * loading and the row recycling, and calls back into the hooks here. Each row shows the sender's
 * avatar, which opens that user's space by mask id when tapped. It also shows the sender's name,
 * the time, the source title with its bracketed part coloured, and a description read from the
 * "content" field of the source's JSON. Tapping the title text or the row goes through onClick,
 * which parses the same JSON again to choose an answer, circle or card detail page.
 */
package com.huawei.it.xinsheng.app.news.activity;

import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.news.R;
import com.huawei.it.xinsheng.lib.publics.news.bean.PushMsgBean;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.widget.cardview.SelectableTextView;

import org.json.JSONException;
import org.json.JSONObject;

import z.td.component.manager.commonadapter.AbsListView.ViewHolder;
import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.utils.LogUtil;

/**
 * <p/>
 * 有人@
 */
public class AtMeActivity extends BasePushMsgActivity {

    @Override
    protected String getActivityTitle() {
        // The "@" prefix is added in code, so the string resource holds only the words after it.
        return "@" + getString(R.string.at_me);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.push_msg_system_at_list_item_layout;
    }

    @Override
    protected void setListItemData(ViewHolder helper, final PushMsgBean item) {
                ImageEngine.get().displayImage(this, (ImageView) helper.getView(R.id.system_item_iv), item.getFaceurl());
                helper.getView(R.id.system_item_iv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivitySkipUtils.friendSpaceSkip(AtMeActivity.this, item.getMaskId());
                    }
                });

        TextView titleTv = (TextView) helper.getView(R.id.push_msg_title_tv);
        titleTv.setText(item.getMaskName());

        TextView timeTv = (TextView) helper.getView(R.id.push_msg_time_tv);
        timeTv.setText(item.getcTime());

        TextView contentTv = (TextView) helper.getView(R.id.push_msg_content_tv);
        String sourceTitle = item.getSource().getSourceTitle();
        // The coloured span runs from the first "[" to just past the first "]". For "ab[cd]ef",
        // start is 2 and end is 6, covering "[cd]". With no "]", end becomes 0, and a "[" at index
        // 0 fails start > 0; both cases leave the title plain.
        int start = sourceTitle.indexOf("[");
        int end = sourceTitle.indexOf("]") + 1;
        if (start > 0 && end > start) {
            SpannableString spStr = new SpannableString(sourceTitle);
            spStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ab8217)), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            contentTv.setText(spStr);
        } else {
            contentTv.setText(sourceTitle);
        }
        // The title text gets its own listener that forwards to onClick; the null view and the 0
        // position are not read by this class's onClick.
        contentTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AtMeActivity.this.onClick(null, 0, item);
            }
        });

        SelectableTextView selectableTextView = (SelectableTextView) helper.getView(R.id.push_msg_desc_tv);
        String contentJsonStr = item.getSource().getContent();
        // When the source content is empty, the description view is cleared, as the row may be a
        // recycled one.
        if (TextUtils.isEmpty(contentJsonStr)) {
            selectableTextView.setText("");
        } else {
            JSONObject contentJsonObj;
            try {
                // Malformed JSON is logged and replaced by an empty object, so optString below
                // yields "" and the description is blanked instead of the row failing.
                contentJsonObj = new JSONObject(contentJsonStr);
            } catch (JSONException e) {
                LogUtil.$_sys("---Exception---" + e.getMessage());
                contentJsonObj = new JSONObject();
            }
            String content = contentJsonObj.optString("content", "");
            selectableTextView.setTextAtFaceUrl(content);
        }
    }

    @Override
    protected String getMessageType() {
        return "system_at";
    }

    @Override
    protected void onClick(View view, int position, final PushMsgBean item) {
        try {
            if (item.getSource() != null) {
                // A malformed content string throws JSONException here, which is caught below and
                // shown as a toast. The tid for every branch comes from this JSON, not from the
                // source fields.
                JSONObject contentJsonObj = new JSONObject(item.getSource().getContent());
                Intent intent;
                // The project's own TextUtils is named in full because android.text.TextUtils is
                // imported under the same name. A sign containing "89" is checked before the
                // circle flag and so wins over it.
                if (com.huawei.it.xinsheng.lib.publics.publics.config.TextUtils.contains(item.getSource().getSign(),
                        "89")) {//回答的评论
                    intent = ActivitySkipUtils.getAnswerDetailIntent(this);
                    intent.putExtra("card_tid", contentJsonObj.optString("tid", ""));
                    intent.putExtra("fid", item.getSource().getFid());
                } else if (item.getSource().isCircleCard()) {
                    intent = ActivitySkipUtils.getCircleDetailIntent(this);
                    // Circle details are keyed by group name, gid and tid from the JSON; optString
                    // returns "" for any of these that are missing.
                    intent.putExtra("circle_name", contentJsonObj.optString("group_name"));
                    intent.putExtra("circle_id", contentJsonObj.optString("gid"));
                    intent.putExtra("card_tid", contentJsonObj.optString("tid"));
                } else {//其他
                    // Any other source opens the card detail with the source's fid and the JSON's
                    // tid.
                    intent = ActivitySkipUtils.getCardDetailIntent(this);
                    intent.putExtra("fid", item.getSource().getFid());
                    intent.putExtra("card_tid", contentJsonObj.optString("tid", ""));
                }
                startActivity(intent);
            }
        } catch (JSONException e) {
            LogUtil.$_sys("---Exception---" + e.getMessage());
            ToastEngine.$(getString(R.string.info_source));
        }
    }

    @Override
    protected void changeHwaData() {//子类可以重写这个方法来设置动态设置HWA
        super.changeHwaData();
        // Runs the base handling first, then records a page view with this screen's fixed id; each
        // sibling screen passes its own id.
        HwaManager.get().performPv(2047475734, new String[0]);
    }
}
