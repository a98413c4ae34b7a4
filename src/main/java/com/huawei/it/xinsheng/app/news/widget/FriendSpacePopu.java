/*
 * A popup dialog of user-space actions that inflates a day or night layout, sends all five
 * clickable views to one click handler, passes each view's position index to the inherited
 * onItemClick, then closes itself.
 */
package com.huawei.it.xinsheng.app.news.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.news.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.widget.dialog.SimpleDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class FriendSpacePopu extends SimpleDialog implements View.OnClickListener {

    private TextView    sendmsg;  // 发消息
    private TextView    power;    // 不让他看
    private TextView    follow;   // 关注
    private TextView cancel;// 取消
    private View     fl;

    public FriendSpacePopu(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        // Both layouts must define every id looked up below, or the missing field stays null and
        // initListener fails.
        View view = inflate(ModeInfo.isDay() ? R.layout.my_news_friend_userspace_popup : R.layout.my_news_friend_userspace_popup_night);
        fl = view.findViewById(R.id.fl);
        sendmsg = view.findViewById(R.id.tv_news_sendmsg);
        power = view.findViewById(R.id.tv_news_power);
        follow = view.findViewById(R.id.tv_news_follow);
        cancel = view.findViewById(R.id.tv_news_cancel);
        return view;
    }

    /**
     * Uses the fields set in initView, so it must run after it.
     */
    @Override
    protected void initListener() {
        fl.setOnClickListener(this);
        sendmsg.setOnClickListener(this);
        power.setOnClickListener(this);
        follow.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick (View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // Maps each view to a fixed index, such as the cancel text to 4; an unmatched id calls no
        // handler.
        switch (v.getId()) {
            case R.id.fl:
                onItemClick(0);
                break;
            case R.id.tv_news_sendmsg:
                onItemClick(1);
                break;
            case R.id.tv_news_power:
                onItemClick(2);
                break;
            case R.id.tv_news_follow:
                onItemClick(3);
                break;
            case R.id.tv_news_cancel:
                onItemClick(4);
                break;
        }
        // Dismisses after every click, whichever view was tapped.
        dismiss();
    }

    /**
     * Works only once initView has assigned the follow view.
     */
    public void setFollowText(String tvtext){
        follow.setText(tvtext);
    }

    public View getFollowButton(){
        return follow;
    }

}
