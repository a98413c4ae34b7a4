/*
 * Renders a single "more messages" footer row whose click opens OrganizeSpaceMessageActivity for
 * one wall entry. The wall id, mask id and count all come from the constructor; refreshView never
 * reads the bound data.
 */
package com.huawei.it.xinsheng.app.news.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.news.OrganizeSpaceMessageActivity;
import com.huawei.it.xinsheng.app.news.R;
import com.huawei.it.xinsheng.app.news.bean.SpaceMessageBean;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import z.td.component.holder.base.BaseHolder;
import z.td.component.utils.ResourceUtil;

public class OrganizeMoreMessageHolder extends BaseHolder<SpaceMessageBean.SpaceMessageCommentList> {

    /**
     * Inserted into the organize_more_message_item string after conversion to text, so 5 becomes
     * "5".
     */
    private int moreMessageNum;
    private String actionId;
    private String maskId;
    private TextView tvComment;


    public OrganizeMoreMessageHolder(Context context, String actionId, String maskId, int moreMessageNum) {
        super(context);
        this.actionId = actionId;
        this.moreMessageNum = moreMessageNum;
        this.maskId = maskId;
    }

    @Override
    protected void refreshView() {
        tvComment.setText(ResourceUtil.getString(R.string.organize_more_message_item, moreMessageNum + ""));
        // Set again on each refresh and reading only constructor fields, so every binding of this
        // holder opens the same wall.
        tvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // The wall id and mask id are passed under the extra keys "actionId" and "maskId".
                Intent intent = new Intent(mContext, OrganizeSpaceMessageActivity.class);
                intent.putExtra("actionId", actionId);
                intent.putExtra("maskId", maskId);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    protected View initView() {
        // The layout is picked once, when the view is built, from day or night mode.
        View holderView = inflate(ModeInfo.isDay() ? R.layout.organize_more_message_layout : R.layout.organize_more_message_night_layout);
        tvComment = (TextView) holderView.findViewById(R.id.tv_comment_more);
        return holderView;
    }
}
