/*
 * Shows one SpaceCircleReplayBean.SpaceCircleReplayResult as a card row with a flagged title,
 * formatted creation time, view count and reply count. It uses the shared day/night card layouts,
 * and refreshView fills the views that initView caches.
 */
package com.huawei.it.xinsheng.app.news.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.news.R;
import com.huawei.it.xinsheng.app.news.bean.SpaceCircleReplayBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;

import z.td.component.holder.base.BaseHolder;
import z.td.component.utils.TimeUtils;

public class NewsUserSpaceCircleReplayCardDesHolder extends BaseHolder<Object> {
    private TextView title;//标题
    private TextView time;//时间
    private TextView viewCount;//查看数目
    private TextView comment;//评论
    private View view;

    public NewsUserSpaceCircleReplayCardDesHolder(Context context) {
        super(context);
    }

    @Override
    protected void refreshView() {
        // The holder is typed on Object, so any other bound type fails this cast.
        SpaceCircleReplayBean.SpaceCircleReplayResult bean = (SpaceCircleReplayBean.SpaceCircleReplayResult) getData();

        // Each icon slot gets a drawable id when its condition holds and 0 otherwise. hide is read
        // through bean.hide.equals and must be non-null; isTechnicalContention may be null.
        title.setText(XsViewUtil.appenXsTitleFlagIcon(mContext, bean.title,
                title, "1".equals(bean.isTechnicalContention) ? R.drawable.icon_xsbbs_title_category : 0/*技术争鸣*/,
                bean.hide.equals("1") ? R.drawable.icon_xsbbs_title_vicon : 0/*内容保护*/,
                bean.isCircleCard() ? R.drawable.icon_xsbbs_title_xiaozuka : 0/*小组卡片*/));
        time.setText(TimeUtils.format(bean.cTime));
        viewCount.setText(bean.viewCount);
        comment.setText(bean.replyCount);
    }

    @Override
    protected View initView() {
        // The layout is chosen once, at inflation, from ModeInfo.isDay(), so a later mode change
        // leaves this row as inflated.
        view = inflate(ModeInfo.isDay() ? R.layout.my_news_main_card_des_item : R.layout.my_news_main_card_des_item_night);
        title = view.findViewById(R.id.detail_news_title);
        time = view.findViewById(R.id.tv_news_time);
        viewCount = view.findViewById(R.id.tv_news_viewCount);
        comment = view.findViewById(R.id.tv_news_comment);
        return view;
    }
}
