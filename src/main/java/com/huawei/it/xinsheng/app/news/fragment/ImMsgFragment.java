/*
 * Shows one list of recent conversations that merges private chats read through ChatDAO with
 * service-account rows built from each service node's latest push, sorted newest first. onCreate
 * builds the two engines that initViewData and the handlers need. initContentView creates the list
 * holder. initViewListener wires item clicks, which open a chat or the service message screen, and
 * swipe-to-delete. onResume reloads the list and registers a "new_msg" receiver that reloads it
 * again, and onPause unregisters it; visitors skip both steps. The handlers index into the shared
 * datas list, and refresh pushes that list back to the holder after every change.
 */
package com.huawei.it.xinsheng.app.news.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.huawei.it.xinsheng.app.news.R;
import com.huawei.it.xinsheng.app.news.holder.NewsItemHolder;
import com.huawei.it.xinsheng.lib.publics.news.im.bean.NearChatBean;
import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServiceInfo_DBBean;
import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServiceMSGPayload;
import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServiceNumBean;
import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServicePush_XMLDBBean;
import com.huawei.it.xinsheng.lib.publics.news.im.engine.ServiceInfoEngineAble;
import com.huawei.it.xinsheng.lib.publics.news.im.engine.ServiceMsgEngineAble;
import com.huawei.it.xinsheng.lib.publics.news.im.engine.impl.ServiceInfoEngineImpl;
import com.huawei.it.xinsheng.lib.publics.news.im.engine.impl.ServiceMsgEngineImpl;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UserInfo;
import com.huawei.it.xinsheng.lib.publics.publics.manager.hwa.HwaManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.olddb.ChatDAO;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import z.td.component.holder.BoxSwipeMenuListViewHolder;
import z.td.component.holder.SlipListViewHolder;
import z.td.component.holder.base.BaseHolder;
import z.td.component.utils.JsonUtil;
import z.td.component.utils.ResourceUtil;
import z.td.component.view.swipemenu.SwipeMenu;
import z.td.component.view.swipemenu.SwipeMenuCreator;
import z.td.component.view.swipemenu.SwipeMenuItem;
import z.td.component.view.swipemenu.SwipeMenuListView;

/**
 *
 * Function：IM消息界面
 */

public class ImMsgFragment extends AppBaseFragment {
    /**
     * Container that receives the list holder's root view; its background follows day or night
     * mode.
     */
    private FrameLayout mContain;
    private SlipListViewHolder<NearChatBean> slipListViewHolder;
    /**
     * Rows in display order, indexed by both click handlers. initViewData replaces this reference
     * with the DAO's list, so the holder only sees the new rows once refresh hands them over.
     */
    private List<NearChatBean> datas = new ArrayList<>();
    /**
     * Reads and deletes service pushes and counts their unread messages; infoEngine below looks up
     * a service node's name, icon and description.
     */
    private ServiceMsgEngineAble engine;
    private ServiceInfoEngineAble infoEngine;

    public static ImMsgFragment newInstance() {
        Bundle args = new Bundle();
        ImMsgFragment fragment = new ImMsgFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        engine = new ServiceMsgEngineImpl(mContext);
        infoEngine = new ServiceInfoEngineImpl(mContext);
    }

    @Override
    protected View initContentView(Bundle savedInstanceState) {
        ViewGroup mView = (ViewGroup) View.inflate(mContext, R.layout.my_news_main, null);
        mContain = (FrameLayout) mView.findViewById(R.id.com_huawei_it_xinsheng_app_news_fl_contain);
        // Every row uses NewsItemHolder whatever its type, and an error refresh does nothing.
        slipListViewHolder = new SlipListViewHolder<NearChatBean>(mContext) {
            @Override
            protected void onErrorRefresh(boolean isRecure) {
            }

            @Override
            protected BaseHolder<NearChatBean> getHolder(int type) {
                return new NewsItemHolder(mContext);
            }
        };
        slipListViewHolder.setIsZShow(true);
        mContain.addView(slipListViewHolder.getRootView());
        return mView;
    }

    @Override
    protected void initDayOrNight(boolean isDay, boolean isRefresh) {
        super.initDayOrNight(isDay, isRefresh);
        // Skipped until initContentView has created both views.
        if (mContain != null && slipListViewHolder != null) {
            // day and night background color resources
            mContain.setBackgroundColor(ResourceUtil.getColor(isDay ? 1057488918 : 1057488907));
            slipListViewHolder.notifyDataSetChangedForce(ModeInfo.isDay());
        }
    }

    @Override
    protected void initViewListener() {
        super.initViewListener();
        slipListViewHolder.setOnItemClickListener((parent, view, position, id) -> {
            // The click position counts the list's header rows, so the header count is subtracted
            // before indexing datas. With one header, position 1 maps to datas[0].
            NearChatBean nearChatData = datas.get(position - ((SwipeMenuListView) ((BoxSwipeMenuListViewHolder<NearChatBean>) slipListViewHolder.getViewHolderIntance()).getRootView()).getHeaderViewsCount());
            // Type 1 is a private chat row from ChatDAO; type 0 is a service row from
            // getServiceData.
            if (nearChatData.getMsgType() == 1) {
                ActivitySkipUtils.chatMsgSkip(mContext, nearChatData.getMaskId(), nearChatData.getMaskName(), nearChatData.getFaceUrl(), nearChatData.getContentType(), -1);
            } else if (nearChatData.getMsgType() == 0) {
                // Service details are looked up again at click time to fill the object passed to
                // the service message screen.
                ServiceInfo_DBBean info = infoEngine.getServiceInfoByNodeID(nearChatData.bean.bean.items_node);
                Intent intent_msg_now = ActivitySkipUtils.getServiceMsgIntent(getContext());
                ServiceNumBean.ServiceNumResult serviceDetail = new ServiceNumBean.ServiceNumResult();
                serviceDetail.nodeID = nearChatData.bean.bean.items_node;
                serviceDetail.description = info.nodedes;
                serviceDetail.nodeIcon = info.nodeicon;
                serviceDetail.nodeName = info.nodename;
                serviceDetail.isSubscribe = "1";
                intent_msg_now.putExtra("serviceInfos", serviceDetail);
                startActivity(intent_msg_now);
                // Records an analytics event tagged with the service node id.
                HwaManager.get().performEvent(2047475850, 2047149370, serviceDetail.nodeID);
            }
        });
        // Each row gets one swipe action: a red, 90dp-wide delete button.
        SwipeMenuCreator creator = menu -> {
            SwipeMenuItem deleteItem = new SwipeMenuItem(mContext);
            deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
            deleteItem.setWidth(ResourceUtil.dip2px(90));
            deleteItem.setIcon(R.drawable.ic_delete);
            menu.addMenuItem(deleteItem);
        };
        slipListViewHolder.setMenuCreator(creator);
        slipListViewHolder.setOnMenuItemClickListener((position, menu, index) -> {
            NearChatBean nearChatData = datas.get(position);
            if (nearChatData.getMsgType() == 1) {
                // Private chats are deleted for the current user's mask and the partner's mask.
                // Service rows below are deleted through the engine by node.
                ChatDAO dao = new ChatDAO(mContext);
                dao.deleteDataByMaskId(NickInfo.getMaskId(), nearChatData.getMaskId());
            } else if (nearChatData.getMsgType() == 0) {
                engine.delMsg(nearChatData.bean.bean.items_node);
            }
            // The row is dropped from the in-memory list and the list redrawn, with no reload from
            // storage.
            datas.remove(nearChatData);
            refresh();
            return false;
        });
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        // datas is cleared and then replaced by the list the DAO returns; the service rows are
        // appended to that list.
        datas.clear();
        ChatDAO dao = new ChatDAO(mContext);
        datas = dao.queryNearChatData(NickInfo.getMaskId());
        List<NearChatBean> serviceData = getServiceData();
        datas.addAll(serviceData);
        // Negating compareTo sorts by message time in descending order, so a row with time B
        // greater than A comes before A. Private and service rows end up interleaved.
        Collections.sort(datas, (lhs, rhs) -> {
            return lhs.getMsgTime().compareTo(rhs.getMsgTime()) * -1;
        });
        refresh();
    }

    /**
     *
     * Function: 获取服务号的最近一条消息
     */
    private List<NearChatBean> getServiceData() {
        List<NearChatBean> serviceData = new ArrayList<>();
        // Takes the latest push of each service node.
        List<ServicePush_XMLDBBean> list = engine.getEveryLastItem("desc");
        for (ServicePush_XMLDBBean item : list) {
            NearChatBean cBean = new NearChatBean();
            ServiceMSGPayload msgPayload = JsonUtil.parseObject(item.bean.content, ServiceMSGPayload.class);
            // A payload that fails to parse or has no MsgType is skipped; later items are still
            // added.
            if (msgPayload != null && msgPayload.MsgType != null) {
                ServiceInfo_DBBean info = infoEngine.getServiceInfoByNodeID(item.bean.items_node);
                // An unknown service node is skipped too, so no row ever has null service info.
                if (info == null) {
                    continue;
                }
                String content = ServiceMSGPayload.contentShowForm(msgPayload);
                // The row keeps the push's own id and time, which are used in the newest-first
                // sort.
                cBean.setId(item._id);
                cBean.setContent(content);
                cBean.setMsgType(0);
                cBean.setMaskName(info.nodename);
                cBean.setFaceUrl(info.nodeicon);
                cBean.setMsgTime(item._time);
                // Unread badge count for this service node.
                cBean.setMsgSum(engine.getNotReadMsgCount(item.bean.items_node));
                cBean.bean = item;
                serviceData.add(cBean);
            }
        }
        return serviceData;
    }

    private void refresh() {
        // Data is set and the state switched to success first; an empty list then overrides that
        // with the empty state.
        slipListViewHolder.setData(datas);
        slipListViewHolder.setStateSuccess();
        if (datas.size() == 0) {
            slipListViewHolder.setStateEmpty();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here picks up messages that arrived while the fragment was paused.
        if (!UserInfo.isVisitor()) {
            initViewData();
            registerReceiver();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!UserInfo.isVisitor()) {
            // Unregisters only under the same visitor check used for registering. Unregistering a
            // receiver that was never registered throws IllegalArgumentException, so the two
            // checks must stay the same.
            mContext.unregisterReceiver(receiver);
        }
    }

    /**
     * Reloads the whole list whenever a "new_msg" broadcast arrives while the fragment is resumed.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("new_msg".equals(action)) {
                initViewData();
            }
        }
    };

    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("new_msg");
        mContext.registerReceiver(receiver, filter);
    }
}
