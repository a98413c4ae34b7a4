/*
 * Shows one SpaceCircleThemeBean.SpaceCircleThemeList as a card row with a flagged title,
 * formatted creation time, view count and reply count. It reuses the same day/night card layouts
 * as the other card holders but does not touch their sign views.
 */
package com.huawei.it.xinsheng.app.news.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.news.R;
import com.huawei.it.xinsheng.app.news.bean.SpaceCircleThemeBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;

import z.td.component.holder.base.BaseHolder;
import z.td.component.utils.TimeUtils;

public class NewsUserSpaceCircleCardDesHolder extends BaseHolder<Object> {

    private TextView tvViewCount;
    private TextView tvComment;
    private TextView tvTime;
    private TextView tvTitle;
    private View view;

    public NewsUserSpaceCircleCardDesHolder(Context context) {
        super(context);
    }

    @Override
    protected void refreshView() {
        // The holder is typed on Object, so any bound data other than SpaceCircleThemeList fails
        // this cast.
        SpaceCircleThemeBean.SpaceCircleThemeList listBean = (SpaceCircleThemeBean.SpaceCircleThemeList) getData();
        // Each icon slot gets a drawable id or 0. hide is compared through listBean.hide.equals
        // and must therefore be non-null; isTechnicalContention may be null.
        tvTitle.setText(XsViewUtil.appenXsTitleFlagIcon(mContext, listBean.title,
                tvTitle, "1".equals(listBean.isTechnicalContention) ? R.drawable.icon_xsbbs_title_category : 0/*技术争鸣*/,
                listBean.hide.equals("1") ? R.drawable.icon_xsbbs_title_vicon : 0/*内容保护*/,
                listBean.isCircleCard() ? R.drawable.icon_xsbbs_title_xiaozuka : 0/*小组卡片*/));
        tvTime.setText(TimeUtils.format(listBean.cTime));
        tvViewCount.setText(listBean.viewCount);
        tvComment.setText(listBean.replyCount);
    }

    @Override
    protected View initView() {
        // The layout is chosen once, at inflation, from ModeInfo.isDay(), so a later mode change
        // does not restyle this row.
        view = inflate(ModeInfo.isDay() ? R.layout.my_news_main_card_des_item : R.layout.my_news_main_card_des_item_night);
        tvTitle = view.findViewById(R.id.detail_news_title);
        tvTime = view.findViewById(R.id.tv_news_time);
        tvViewCount = view.findViewById(R.id.tv_news_viewCount);
        tvComment = view.findViewById(R.id.tv_news_comment);
        return view;
    }

}
