package com.huawei.it.xinsheng.app.news.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.news.R;
import com.huawei.it.xinsheng.lib.publics.news.im.bean.NearChatBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.EmotionUtil;
import com.huawei.it.xinsheng.lib.publics.widget.roundview.RoundView;

import z.td.component.holder.base.BaseHolder;
import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.utils.LogUtil;
import z.td.component.utils.TimeUtils;

/**
 * 我的新闻主页列表Holder
 */
public class NewsItemHolder extends BaseHolder<NearChatBean> {

    public NewsItemHolder(Context context) {
        super(context);
    }

    private TextView title;
    private TextView detailed;
    private TextView time;
    private RoundView icon;
    private TextView num;

    @Override
    protected void refreshView() {
        NearChatBean data = getData();

        ImageEngine.get().displayImage(mContext, icon, data.getFaceUrl());
        title.setText(data.getMaskName());
        detailed.setText(EmotionUtil.handleFaceSpanable(mContext,data.getContent()));
        // msgTime is expected to be epoch milliseconds. If it does not parse, the raw string is
        // shown as-is.
        try {
            long ms = Long.parseLong(data.getMsgTime());
            time.setText(TimeUtils.formatAgol(ms));
        } catch (NumberFormatException e) {
            LogUtil.$_sys("---Exception---" + e.getMessage());
            time.setText(data.getMsgTime());
        }
        String sMsgNum = "";
        if(data.getMsgSum()==0){
        }else {
            sMsgNum = "" + String.valueOf(data.getMsgSum());
        }
        // INVISIBLE, not GONE, keeps the badge's space when there are no unread messages.
        num.setVisibility(data.getMsgSum()==0?View.INVISIBLE:View.VISIBLE);


        // The max exceeds 99 only when the count does. For example, 150 shows "99+", 42 shows
        // "42", and 0 leaves the text empty.
        int max = Math.max(data.getMsgSum(), 99);
        if (max > 99) {
            sMsgNum = "99+";
        }
        num.setText(sMsgNum);

    }   

    private View view;
    @Override
    protected View initView() {          
        int layoutId = ModeInfo.isDay() ? R.layout.my_news_main_list_item :R.layout.my_news_main_list_item_night;
        view = View.inflate(mContext, layoutId, null);
        icon = view.findViewById(R.id.iv_news_list_view_item_image);
        title = view.findViewById(R.id.tv_news_list_view_item_title);
        detailed = view.findViewById(R.id.tv_news_list_view_item_detailed);
        time = view.findViewById(R.id.tv_news_list_view_item_time);
        num = view.findViewById(R.id.unreader_msg_num);

        return view;
    }

}
