/*
 * Shows a paged, pull-to-refresh list of system messages for one maskId, with one ListItemHolder
 * per row. newInstance stores the maskId in the arguments bundle. initContentView builds the list
 * holder in the loading state. initViewData reads the maskId back and loads space/systemMessage
 * from page 1. Each response either clears and refills or extends one shared list, then hands it
 * to the holder. After that it sends MSG_REFRESH and calls the optional
 * OnSystemMsgRefreshListener. Day/night changes force the rows to redraw.
 */
package com.huawei.it.xinsheng.app.news.fragment;

import android.os.Bundle;
import android.view.View;

import com.huawei.it.xinsheng.app.news.bean.MsgSystemBean;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder;

import java.util.ArrayList;
import java.util.List;

import z.td.component.constant.Broadcast;
import z.td.component.holder.PullListViewHolder;
import z.td.component.holder.base.BaseHolder;
import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.publics.callback.impl.ZPageCallImpl;
import z.td.component.protocol.publics.protocol.IProtPageAble;

public class SystemMsgFragment extends AppBaseFragment {
    private String maskId;

    /**
     * The maskId is stored under "maskId", the key initViewData reads.
     */
    public static SystemMsgFragment newInstance(String maskId) {
        Bundle bundle = new Bundle();
        bundle.putString("maskId", maskId);
        SystemMsgFragment systemMsgFragment = new SystemMsgFragment();
        systemMsgFragment.setArguments(bundle);
        return systemMsgFragment;
    }
    private PullListViewHolder<ListItemHolder.IListItemable> pullListViewHolder;
    /**
     * Holds every page loaded so far. The same instance is passed to setData after each response.
     */
    private List<ListItemHolder.IListItemable> targetList = new ArrayList<>();

    /**
     * Optional. While it is null, responses notify no listener.
     */
    private OnSystemMsgRefreshListener mOnSystemMsgRefreshListener;

    /**
     * Called once per page response, after the list has been updated and MSG_REFRESH sent.
     */
    public interface OnSystemMsgRefreshListener{
        void OnSystemMsgRefresh();
    }

    @Override
    protected View initContentView(Bundle savedInstanceState) {
        pullListViewHolder = new PullListViewHolder<ListItemHolder.IListItemable>(mContext) {
            @Override
            protected BaseHolder<ListItemHolder.IListItemable> getHolder(int position) {
                return new ListItemHolder(mContext);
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
        // Needs the arguments that newInstance sets; getArguments() returns null otherwise.
        maskId = getArguments().getString("maskId");
        IProtPageAble<MsgSystemBean.MsgSystemBeanWapper> unionPageNetProtocol = ProtocolEngine.get().getUnionPageNetProtocol(mContext);
        // Paging starts at page 1. The URL carries the maskId read just above.
        unionPageNetProtocol.setPageStartPage(1);
        unionPageNetProtocol.setReqUrl(UrlManager.phpUrlMobile("space","systemMessage", "maskId", maskId))
                .setListener(new ZPageCallImpl<MsgSystemBean.MsgSystemBeanWapper>(mContext, unionPageNetProtocol, MsgSystemBean.MsgSystemBeanWapper.class, pullListViewHolder, 2) {

                    @Override
                    protected int curDataSize(MsgSystemBean.MsgSystemBeanWapper response, int startP, int p, int limit) {
                        return response.result.size();
                    }

                    @Override
                    public void onResponse(MsgSystemBean.MsgSystemBeanWapper response, int startP, int p, int limit) {
                        super.onResponse(response, startP, p, limit);
                        // A first-page response drops the old items. Every later page appends.
                        if(isFirstPage())
                            targetList.clear();
                        targetList.addAll(response.result);
                        pullListViewHolder.setData(targetList);
                        // The broadcast is sent before the listener is called, on every page.
                        Broadcast.MSG_REFRESH.send();
                        // The listener is read at response time, so one set after loading has
                        // started still receives later responses.
                        if (mOnSystemMsgRefreshListener!=null){
                            mOnSystemMsgRefreshListener.OnSystemMsgRefresh();
                        }

                    }
                })
                .loadData();
    }

    @Override
    protected void initViewListener() {
        super.initViewListener();
    }

    @Override
    protected void initDayOrNight(boolean isDay, boolean isBroadcast) {
        super.initDayOrNight(isDay, isBroadcast);
        // Passes the current mode so existing rows are redrawn for day or night.
        pullListViewHolder.notifyDataSetChangedForce(isDay);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        
    }


    /**
     * Replaces any earlier listener. Passing null stops the notifications.
     */
    public void setOnSystemMsgRefreshListener(OnSystemMsgRefreshListener onSystemMsgRefreshListener) {
        this.mOnSystemMsgRefreshListener = onSystemMsgRefreshListener;
    }
}
