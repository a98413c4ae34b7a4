/*
 * Shows one SpaceCircleCircleBean.SpaceCircleCircleResult as a grid item with logo, name, member
 * count and topic number. initView inflates a single layout, with no day/night choice, and caches
 * the views that refreshView fills on each bind.
 */
package com.huawei.it.xinsheng.app.news.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.news.R;
import com.huawei.it.xinsheng.app.news.bean.SpaceCircleCircleBean;

import z.td.component.holder.base.BaseHolder;
import z.td.component.manager.image.engine.ImageEngine;

public class NewsUserSpaceCircleItemHolder extends BaseHolder<Object> {
    private TextView subject;
    private TextView memer;
    private TextView title;
    private View view;
    private ImageView img;

    public NewsUserSpaceCircleItemHolder(Context context) {
        super(context);
    }

    @Override
    protected void refreshView() {
        // The holder is typed on Object, so bound data of any other type fails this cast.
        SpaceCircleCircleBean.SpaceCircleCircleResult listBean = (SpaceCircleCircleBean.SpaceCircleCircleResult) getData();
        ImageEngine.get().displayImage(mContext, img, listBean.logo);
        title.setText(listBean.name);
        memer.setText(listBean.members);
        // The topic number is read through topicNum.value, so topicNum must be non-null for this
        // line to run.
        subject.setText(listBean.topicNum.value);
    }

    @Override
    protected View initView() {
        view = inflate(R.layout.my_news_friend_userspace_circle_gitem);
        img = view.findViewById(R.id.imageView);
        title = view.findViewById(R.id.detail_news_title);
        subject = view.findViewById(R.id.tv_news_subject);
        memer = view.findViewById(R.id.tv_news_memer);
        return view;
    }

}
