/*
 * Shows one SpaceBbsBean.SpaceBbsResult as a card row: a title with flag icons, formatted creation
 * time, reply and view counts, and a corner sign marker. initView picks the day or night layout
 * and caches the child views, which refreshView fills from getData() on each bind.
 */
package com.huawei.it.xinsheng.app.news.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.news.R;
import com.huawei.it.xinsheng.app.news.bean.SpaceBbsBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;

import z.td.component.holder.base.BaseHolder;
import z.td.component.utils.TimeUtils;

public class NewsUserSpaceCardDesHolder extends BaseHolder<SpaceBbsBean.SpaceBbsResult> {
    private TextView title;//标题
    private TextView time;//时间
    private TextView viewCount;
    private TextView comment;
    private TextView tip_tv;//帖子标识
    private ImageView tip_iv;//帖子标识
    private View view;

    public NewsUserSpaceCardDesHolder(Context context) {
        super(context);
    }

    @Override
    protected void refreshView() {
        SpaceBbsBean.SpaceBbsResult bean = getData();

        // Each flag slot receives a drawable id or 0. For example, isTechnicalContention "1", hide
        // "0" and a non-circle card pass the category icon, 0, 0. hide is read through
        // bean.hide.equals, so it must be non-null, while isTechnicalContention may be null.
        title.setText(XsViewUtil.appenXsTitleFlagIcon(mContext, bean.title,
                title, "1".equals(bean.isTechnicalContention) ? R.drawable.icon_xsbbs_title_category : 0/*技术争鸣*/,
                bean.hide.equals("1") ? R.drawable.icon_xsbbs_title_vicon : 0/*内容保护*/,
                bean.isCircleCard() ? R.drawable.icon_xsbbs_title_xiaozuka : 0/*小组卡片*/));
        time.setText(TimeUtils.format(bean.cTime));
        comment.setText(bean.replyCount);
        comment.setLongClickable(true);
        viewCount.setText(bean.viewCount);
        // A null sign is passed on as an empty string, together with the fixed argument "2", so
        // the icon helper always receives a non-null sign.
        String sign;
        if (bean.sign == null) {
            sign = "";
        } else {
            sign = bean.sign;
        }
        XsViewUtil.setBbsListItemRightTopIcon(mContext, tip_iv, tip_tv, sign, "2");//帖子标识

    }

    @Override
    protected View initView() {
        view = inflate(ModeInfo.isDay() ? R.layout.my_news_main_card_des_item : R.layout.my_news_main_card_des_item_night);
        title = view.findViewById(R.id.detail_news_title);
        time = view.findViewById(R.id.tv_news_time);
        viewCount = view.findViewById(R.id.tv_news_viewCount);
        comment = view.findViewById(R.id.tv_news_comment);
        tip_tv = view.findViewById(R.id.tip_tv);
        tip_iv = view.findViewById(R.id.tip_iv);
        return view;
    }
}
