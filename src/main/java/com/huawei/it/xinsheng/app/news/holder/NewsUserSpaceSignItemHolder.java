/*
 * Binds one signature entry from a user's space to a row showing avatar, name, content and
 * formatted time. initView finds the four views in the sign layout, and refreshView fills them
 * from the bound SpaceSignResult through its getters.
 */
package com.huawei.it.xinsheng.app.news.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.news.R;
import com.huawei.it.xinsheng.app.news.bean.SpaceSignBean;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.IXsSpanOnclick;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.cardview.SelectableTextView;
import com.huawei.it.xinsheng.lib.publics.widget.roundview.RoundView;

import z.td.component.holder.base.BaseHolder;
import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.utils.TimeUtils;

public class NewsUserSpaceSignItemHolder extends BaseHolder<SpaceSignBean.SpaceSignResult> {

    private RoundView icon;
    private TextView title;
    private SelectableTextView content;
    private TextView time;

    public NewsUserSpaceSignItemHolder(Context mContext) {
        super(mContext);
    }

    @Override
    protected void refreshView() {
        SpaceSignBean.SpaceSignResult data = getData();
        // An empty box URL shows the plain face with type 0; otherwise the box and face are merged
        // with type 1.
        if (TextUtils.isEmpty(data.getBigAvatarBoxUrl())) {
            icon.setType(0);
            ImageEngine.get().displayImage(mContext, icon, data.getFaceurl());
        } else {
            icon.setType(1);
            XsViewUtil.displayMergeBitmap2(mContext, data.getBigAvatarBoxUrl(), data.getFaceurl(), icon);
        }
        title.setText(data.getMaskName());
        content.setTextAtFaceUrl(data.getContent());
        // cTime goes through TimeUtils.format, the same formatting the message rows use.
        time.setText(TimeUtils.format(data.getcTime()));
        content.replaceXsClickSpan(new IXsSpanOnclick() {
            @Override
            public void onclick(int type, String data) {
            }
        });
    }

    @Override
    protected View initView() {
        // refreshView uses all four views found here, so initView must run before any binding.
        View holderView = inflate(R.layout.my_news_friend_userspace_sign_item);
        icon = (RoundView) holderView.findViewById(R.id.iv_news_list_view_item_image);
        title = (TextView) holderView.findViewById(R.id.tv_news_list_view_item_title);
        content = (SelectableTextView) holderView.findViewById(R.id.tv_news_content);
        time = (TextView) holderView.findViewById(R.id.tv_news_list_view_item_time);
        return holderView;
    }
}
