/*
 * Shows a paged, pull-to-refresh list of comment messages for one maskId. newInstance puts the
 * maskId into the arguments bundle. initContentView builds the list holder and puts it in the
 * loading state. initViewData reads the maskId back, points a paged network protocol at the
 * space/commentMessage endpoint starting from page 1, and loads it. Each response either replaces
 * or extends one shared list, hands that list to the holder, and sends MSG_REFRESH. Day/night
 * changes force the rows to redraw.
 */
package com.huawei.it.xinsheng.app.news.fragment;

import android.os.Bundle;
import android.view.View;

import com.huawei.it.xinsheng.app.news.bean.MsgCommonBean;
import com.huawei.it.xinsheng.app.news.holder.ListMsgItemHolder;
import com.huawei.it.xinsheng.app.news.interfaces.IListMsgItemable;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;

import java.util.ArrayList;
import java.util.List;

import z.td.component.constant.Broadcast;
import z.td.component.holder.PullListViewHolder;
import z.td.component.holder.base.BaseHolder;
import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.publics.callback.impl.ZPageCallImpl;
import z.td.component.protocol.publics.protocol.IProtPageAble;

public class CommentMsgFragment extends AppBaseFragment {

    /**
     * Created in initContentView. initViewData, the response callback and initDayOrNight all
     * dereference it, so it must exist before any of them runs.
     */
    private PullListViewHolder<IListMsgItemable> pullListViewHolder;

    /**
     * Holds the items of every page loaded so far. The same list instance is passed to setData
     * after each response.
     */
    private List<IListMsgItemable> targetList = new ArrayList<>();

    private String maskId;

    /**
     * The maskId travels in the arguments bundle under the key "maskId", which is the key
     * initViewData reads.
     */
    public static CommentMsgFragment newInstance(String maskId) {
        Bundle bundle = new Bundle();
        bundle.putString("maskId", maskId);
        CommentMsgFragment commentMsgFragment = new CommentMsgFragment();
        commentMsgFragment.setArguments(bundle);
        return commentMsgFragment;
    }

    @Override
    protected View initContentView(Bundle savedInstanceState) {
        // Each row uses a ListMsgItemHolder, whatever its position.
        pullListViewHolder = new PullListViewHolder<IListMsgItemable>(mContext) {
            @Override
            protected BaseHolder<IListMsgItemable> getHolder(int position) {
                return new ListMsgItemHolder(mContext);
            }
        };
        View rootView = pullListViewHolder.getRootView();
        // Starts in the loading state. The paging callback below is given this same holder.
        pullListViewHolder.setStateLoading();
        return rootView;
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        // getArguments() is non-null only when the fragment was built through newInstance or given
        // arguments in some other way.
        maskId = getArguments().getString("maskId");
        IProtPageAble<MsgCommonBean.MsgCommonBeanWapper> unionPageNetProtocol = ProtocolEngine.get().getUnionPageNetProtocol(mContext);
        unionPageNetProtocol.setPageStartPage(1)
                .setReqUrl(UrlManager.phpUrlMobile("space","commentMessage", "maskId", maskId))
                .setListener(new ZPageCallImpl<MsgCommonBean.MsgCommonBeanWapper>(mContext,unionPageNetProtocol, MsgCommonBean.MsgCommonBeanWapper.class, pullListViewHolder, 2) {
                    @Override
                    public void onResponse(MsgCommonBean.MsgCommonBeanWapper response, int startP, int p, int limit) {
                        super.onResponse(response, startP, p, limit);
                        // A first-page response drops the old items so page 1 replaces the list.
                        // Every later page appends to it.
                        if(isFirstPage())
                            targetList.clear();
                        targetList.addAll(response.result);
                        pullListViewHolder.setData(targetList);
                        // Sent after every page, not only the first.
                        Broadcast.MSG_REFRESH.send();
                    }

                    @Override
                    protected int curDataSize(MsgCommonBean.MsgCommonBeanWapper response, int startP, int p, int limit) {
                        return response.result.size();
                    }
                })
                .loadData();
    }

    @Override
    protected void initDayOrNight(boolean isDay, boolean isBroadcast) {
        super.initDayOrNight(isDay, isBroadcast);
        // Passes the current mode so existing rows are redrawn for day or night.
        pullListViewHolder.notifyDataSetChangedForce(isDay);
    }

    @Override
    protected void initViewListener() {
        super.initViewListener();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
