/*
 * Fills the "comment" push-message list for BasePushMsgActivity. Each row shows the commenter's
 * avatar, which opens their space by mask id when tapped, plus their name and time. It also shows
 * a line joining the message info with the coloured source title, and the source content through
 * SelectableTextView. Tapping that line or the row calls onClick. onClick opens an answer detail
 * when the source sign contains "89", a circle card page when the source is a circle card, and the
 * card detail otherwise; messages with no source do nothing.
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

import z.td.component.manager.commonadapter.AbsListView.ViewHolder;
import z.td.component.manager.image.engine.ImageEngine;

/**
 * <p/>
 * 评论@
 */
public class CommentMeActivity extends BasePushMsgActivity {

    @Override
    protected String getActivityTitle() {
        return getString(R.string.comment_at_me);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.push_msg_comment_list_item_layout;
    }

    @Override
    protected void setListItemData(ViewHolder helper, final PushMsgBean item) {
                ImageEngine.get().displayImage(this, (ImageView) helper.getView(R.id.system_item_iv), item.getFaceurl());
                helper.getView(R.id.system_item_iv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivitySkipUtils.friendSpaceSkip(CommentMeActivity.this, item.getMaskId());
                    }
                });

        TextView titleTv = (TextView) helper.getView(R.id.push_msg_title_tv);
        titleTv.setText(item.getMaskName());

        TextView timeTv = (TextView) helper.getView(R.id.push_msg_time_tv);
        timeTv.setText(item.getcTime());

        TextView btnTv = (TextView) helper.getView(R.id.push_msg_desc_tv);
        // The source title is coloured where it follows the info text. With an info of 9
        // characters and a title of 5, the span covers 9 to 14. A message with no source has no
        // title.
        String sourceTitle = item.getSource() != null ? item.getSource().getSourceTitle() : "";
        int start = item.getInfo().length();
        int end = start + sourceTitle.length();
        String desc = item.getInfo() + sourceTitle;
        SpannableString spStr = new SpannableString(desc);
        spStr.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ab8217)), start, end, Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        btnTv.setText(spStr);

        // The line gets its own listener so that a tap on it opens the source like a row tap; the
        // view passed is this text view, and the position is not read.
        btnTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item != null)
                    CommentMeActivity.this.onClick(view, 0, item);
            }
        });

        SelectableTextView contentTv = (SelectableTextView) helper.getView(R.id.push_msg_content_tv);

        // Content is set only when a source exists and its content is non-empty; otherwise the
        // view is cleared, as the row may be a recycled one.
        if (item.getSource() != null && !TextUtils.isEmpty(item.getSource().getContent())) {
            contentTv.setTextAtFaceUrl(item.getSource().getContent());
        } else {
            contentTv.setText("");
        }
    }

    @Override
    protected String getMessageType() {
        return "comment";
    }

    @Override
    protected void onClick(View view, int position, final PushMsgBean item) {
        // Every branch that reaches startActivity replaces this empty intent; when the source is
        // null, nothing is started.
        Intent intent = new Intent();

        if (item.getSource() != null) {
            String sign = item.getSource().getSign();
            // Unlike AtMeActivity, the ids here come from the source fields instead of a JSON
            // content string, so no parsing step can fail.
            if (!TextUtils.isEmpty(sign) && sign.contains("89")) {//回答的评论
                intent = ActivitySkipUtils.getAnswerDetailIntent(this);
                // Answer details are keyed by the source id as card_tid, together with the fid.
                intent.putExtra("card_tid", item.getSource().getSourceId());
                intent.putExtra("fid", item.getSource().getFid());
            } else {
                if (item.getSource().isCircleCard()) {
                    // Circle cards are opened by the source's tid.
                    ActivitySkipUtils.circleCardDetailSkip(this, item.getSource().getTid());
                    // the skip starts its own page; the empty intent is not started
                    return;
                } else {
                    // Forum posts open the card detail, keyed by fid and source id.
                    intent = ActivitySkipUtils.getCardDetailIntent(this);
                    intent.putExtra("fid", item.getSource().getFid());
                    intent.putExtra("card_tid", item.getSource().getSourceId());
                }
            }
            startActivity(intent);
        }
    }

    @Override
    protected void changeHwaData() {//子类可以重写这个方法来设置动态设置HWA
        super.changeHwaData();
        // Records this screen's page view with its own fixed id after the base handling.
        HwaManager.get().performPv(2047475763, new String[0]);
    }
}
