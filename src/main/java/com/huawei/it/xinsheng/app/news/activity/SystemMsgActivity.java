/*
 * Fills the "system" push-message list for BasePushMsgActivity with plain text rows: the message
 * info as the title, the time, and the source title. Rows have no avatar, no coloured span and no
 * tap action.
 */
package com.huawei.it.xinsheng.app.news.activity;

import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.news.R;
import com.huawei.it.xinsheng.app.news.interfaces.IPushMsgViewLayer;
import com.huawei.it.xinsheng.lib.publics.news.bean.PushMsgBean;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaManager;

import z.td.component.manager.commonadapter.AbsListView.ViewHolder;

/**
 * <p/>
 * 系统消息notice
 */
public class SystemMsgActivity extends BasePushMsgActivity implements IPushMsgViewLayer {

    @Override
    protected String getActivityTitle() {
        return getString(R.string.system_message);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.push_msg_system_list_item_layout;
    }

    @Override
    protected void setListItemData(ViewHolder helper, PushMsgBean item) {
        TextView titleTv = (TextView) helper.getView(R.id.push_msg_title_tv);
        titleTv.setText(item.getInfo());

        TextView timeTv = (TextView) helper.getView(R.id.push_msg_time_tv);
        timeTv.setText(item.getcTime());

        TextView contentTv = (TextView) helper.getView(R.id.push_msg_content_tv);
        contentTv.setText(item.getSource().getSourceTitle());

    }

    @Override
    protected String getMessageType() {
        return "system";
    }

    /**
     * Left empty, so tapping a system message row opens nothing.
     */
    @Override
    protected void onClick(View view, int position, PushMsgBean item) {
    }

    @Override
    protected void changeHwaData() {//子类可以重写这个方法来设置动态设置HWA
        super.changeHwaData();
        // Records this screen's page view with its own fixed id after the base handling; each
        // sibling screen passes a different id.
        HwaManager.get().performPv(2047475935, new String[0]);
    }
}
