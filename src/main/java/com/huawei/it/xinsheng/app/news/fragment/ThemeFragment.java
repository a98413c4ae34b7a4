/*
 * Shows a pull-to-refresh, paged feed of theme items for the maskId passed to newInstance.
 * initContentView builds the list holder, which picks a row layout from each entry's holder type.
 * initViewData sets up a paging request that sends the last received feedId as a cursor. Each
 * response is sorted into typed entries in targetList by handListData, and that same list backs
 * the adapter and the click handlers. A broadcast receiver and an intercept callback tie
 * refreshing to taps on the headline and to the position of an enclosing AppBarLayout.
 */
package com.huawei.it.xinsheng.app.news.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.huawei.it.xinsheng.app.news.R;
import com.huawei.it.xinsheng.app.news.bean.OrganizeThemeItemBean;
import com.huawei.it.xinsheng.app.news.bean.OrganizeThemeObject;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.AttachResult;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardActivityDescHolder;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardPKDescHolder;
import com.huawei.it.xinsheng.lib.publics.bbs.holder.CardVoteDescHolder;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.Attach7ImgListHodler;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.IAttachListable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list.ListItemHolder2;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.PhotoResult;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import z.td.component.constant.Broadcast;
import z.td.component.holder.PullNestedlListViewHolder;
import z.td.component.holder.base.BaseHolder;
import z.td.component.protocol.ProtocolEngine;
import z.td.component.protocol.publics.callback.impl.ZPageCallImpl;
import z.td.component.protocol.publics.protocol.IProtPageAble;

/**
 * 专题
 */
public class ThemeFragment extends AppBaseFragment implements Attach7ImgListHodler.Attach7ImgListener,
        AdapterView.OnItemClickListener {

    private View rootView;

    /**
     * 展示view
     */
    private PullNestedlListViewHolder<ListHolder.IListHolderable> pullNestedlListViewHolder;

    /**
     * 点击头部刷新列表
     */
    private BroadcastReceiver clickHeadToRefresh;

    private Context mContext;
    /**
     * Shared between the response handler, which clears or appends entries, and onItemClick, which
     * reads them by position. It is handed to the list holder on every response.
     */
    private List<ListHolder.IListHolderable> targetList = new ArrayList<ListHolder.IListHolderable>();

    /**
     * Read from the fragment arguments in initContentView and sent as the maskId parameter of
     * every feed request.
     */
    private String maskId;
    /**
     * Paging cursor: the feedId of the last item received, sent as lastFeedId on the next request.
     */
    private String feedId = "";

    /**
     * Holder types that handListData assigns and getHolder maps to row layouts. itemsize is
     * reported as the type count, so every assigned type (0 to 4) stays below it.
     */
    private interface ITEM_TYPE {
        int list_item = 0;
        int list_item2 = 1;
        int list_item_vote = 2;
        int list_item_activity = 3;
        int list_item_pkinfo = 4;
        int itemsize = 7;
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the click to the analytics helper before it is handled.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        // Uses position as an index into targetList, the list given to setData, and opens only
        // entries whose data is an OrganizeThemeItemBean.
        Object item = targetList.get(position).getHolderData();
        if (item instanceof OrganizeThemeItemBean) {
            OrganizeThemeItemBean result = (OrganizeThemeItemBean) item;
            result.open(mContext);
        }
    }

    @Override
    public void onAttach7ImgItemClick(View convertView, int position, IAttachListable data) {
        // Any exception here is dropped and the click does nothing.
        try {
            OrganizeThemeItemBean item = (OrganizeThemeItemBean) data;
            // Opens the photo pager only for items without attachments that have a file list.
            // Items with attachments do nothing here.
            if (item.attach == null || item.attach.size() == 0) {
                if (item.filelist != null && item.filelist.size() > 0) {
                    Intent intent = ActivitySkipUtils.getPhotoPagerIntent(mContext);
                    ArrayList<PhotoResult> photoData = getPhotoResult(item.filelist);
                    intent.putExtra("photoResult", photoData);
                    // The tapped image position is passed along with the converted file list, so
                    // the pager can start at that image.
                    intent.putExtra("position", position);
                    intent.putExtra("dis_mode", "0");
                    intent.putExtra("flag", "dynamic");
                    startActivity(intent);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 初始化主view
     */
    @Override
    protected View initContentView(Bundle savedInstanceState) {
        // getArguments is used without a null check, so the fragment must be created with
        // arguments, as newInstance does.
        maskId = getArguments().getString("maskId");
        mContext = getContext();
        rootView = inflate(R.layout.layout_theme_fragment);
        FrameLayout flContain = (FrameLayout) rootView.findViewById(R.id.fl_com_container);
        pullNestedlListViewHolder = new PullNestedlListViewHolder<ListHolder.IListHolderable>(mContext) {

            @Override
            protected int getHolderType(int pos) {
                // The type comes from the entry stored by handListData. The holder does not work
                // it out from the view.
                return getData().get(pos).getHolderType();
            }

            @Override
            protected int getHolderTypeCount() {
                return ITEM_TYPE.itemsize;
            }

            @Override
            protected BaseHolder<ListHolder.IListHolderable> getHolder(int position) {
                // The list_item case has no branch and uses the default ListItemHolder, as does
                // any unknown type.
                int itemType = getHolderType(position);
                ListHolder holder = null;
                switch (itemType) {
                    case ITEM_TYPE.list_item2:
                        Attach7ImgListHodler bodyHodler2 = new Attach7ImgListHodler(mContext);
                        // Only this layout reports image taps back to the fragment through
                        // onAttach7ImgItemClick.
                        bodyHodler2.setAttach7ImgListener(ThemeFragment.this);
                        holder = new ListHolder(mContext, new ListItemHolder2(mContext, bodyHodler2));
                        break;
                    case ITEM_TYPE.list_item_vote:
                        holder = new ListHolder(mContext,
                                new ListItemHolder2(mContext, new CardVoteDescHolder(mContext)));
                        break;
                    case ITEM_TYPE.list_item_activity:
                        holder = new ListHolder(mContext,
                                new ListItemHolder2(mContext, new CardActivityDescHolder(mContext)));
                        break;
                    case ITEM_TYPE.list_item_pkinfo:
                        holder = new ListHolder(mContext,
                                new ListItemHolder2(mContext, new CardPKDescHolder(mContext)));
                        break;
                    default:
                        holder = new ListHolder(mContext, new ListItemHolder(mContext));
                        break;
                }

                return holder;
            }
        };
        pullNestedlListViewHolder.addSelf2View(flContain);
        // Shows the loading state until the first page arrives from initViewData.
        pullNestedlListViewHolder.setStateLoading();
        return rootView;
    }

    /**
     * 创建实例
     *
     * @param maskId
     * @return ThemeFragment
     */
    public static ThemeFragment newInstance(String maskId) {
        // Stores maskId under the same "maskId" key that initContentView reads.
        Bundle bundle = new Bundle();
        ThemeFragment instance = new ThemeFragment();
        bundle.putString("maskId", maskId);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected void initDayOrNight(boolean isDay, boolean isBroadcast) {
        super.initDayOrNight(isDay, isBroadcast);
        // Uses rootView, so it needs initContentView to have run first. The forced notify redraws
        // existing rows for the day or night setting.
        rootView.setBackgroundResource(1191575562);
        pullNestedlListViewHolder.notifyDataSetChangedForce(isDay);
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        final IProtPageAble<OrganizeThemeObject> unionPageNetProtocol = ProtocolEngine.get()
                .getUnionPageNetProtocol(mContext);
        // This URL has no lastFeedId. onRequestPre rebuilds it with the cursor.
        unionPageNetProtocol
                .setPageStartPage(1)
                .setReqUrl(
                        UrlManager.phpUrlMobile("notify",
                                "feedList", "maskId", maskId))
                .setListener(
                        new ZPageCallImpl<OrganizeThemeObject>(mContext, unionPageNetProtocol,
                                OrganizeThemeObject.class, pullNestedlListViewHolder, 2) {

                            @Override
                            public void onResponse(OrganizeThemeObject response,
                                    int startPage,
                                    int curpage,
                                    int pageSize) {
                                super.onResponse(response, startPage, curpage, pageSize);
                                // Saves the last item's feedId as the cursor. For example, if a
                                // page ends with feedId 812, the next request sends
                                // lastFeedId=812. An empty page leaves the cursor unchanged.
                                if (response.result.data != null && response.result.data.size() > 0) {
                                    feedId = response.result.data.get(response.result.data.size() - 1).feedId;
                                }
                                // A first page replaces the list, and later pages append to it.
                                // This is why refreshing does not duplicate rows.
                                if (isFirstPage()) {
                                    targetList.clear();
                                }
                                handListData(response);

                                pullNestedlListViewHolder.setData(targetList);
                            }

                            @Override
                            protected int curDataSize(OrganizeThemeObject response, int startPage, int curpage, int pageSize) {
                                // When the server marks a next page, the full requested page size
                                // is reported. Otherwise the real item count is reported.
                                if ("true".equals(response.result.next))
                                    return pageSize;
                                // A page with no data list holds no items.
                                return response.result.data == null ? 0 : response.result.data.size();
                            }

                            @Override
                            public void onRequestPre() {
                                super.onRequestPre();
                                // On a first-page load, for example a pull-to-refresh, the cursor
                                // left by earlier pages is cleared. Without this, a refresh would
                                // continue after the old last item.
                                if (isFirstPage()) {
                                    feedId = "";
                                }
                                unionPageNetProtocol.setReqUrl(
                                        UrlManager.phpUrlMobile("Notify",
                                                "feedList", "maskId", maskId, "lastFeedId",
                                                        feedId));

                            }
                        }).loadData();
    }

    @Override
    protected void initViewListener() {
        super.initViewListener();
        // Rows are opened through onItemClick, which looks them up in targetList.
        pullNestedlListViewHolder.setOnItemClickListener(this);
        clickHeadToRefresh = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A headline refresh broadcast starts the same refresh as pulling the list.
                pullNestedlListViewHolder.setRefresh(true);
            }
        };
        // Unregistered in onDestroy.
        Broadcast.REFRESH_HEADLINE.registerReceiver(clickHeadToRefresh);
        pullNestedlListViewHolder.setOnInterceptEvnetCall(new PullToRefreshBase.OnInterceptEvnetCall() {

            @Override
            public boolean canInterceptEvent() {
                boolean can = true;
                // The AppBarLayout found is cached in the field. While it is null, the lookup runs
                // again on every call. If none is found, interception stays allowed and
                // over-scroll is not changed.
                if (appbarLayout != null
                        || ((appbarLayout = findAppbarLayout(getRootView())) != null)) {
                    // A negative top means the app bar is at least partly scrolled off.
                    // Pull-to-refresh interception and over-scroll are turned off until it is
                    // fully back in view.
                    if (appbarLayout.getTop() < 0) {
                        can = false;
                    }
                    pullNestedlListViewHolder.setOverScrollEnable(can);
                }
                return can;
            }
        });

    }

    /**
     * Cache for the AppBarLayout found by findAppbarLayout. It is filled lazily from
     * canInterceptEvent.
     */
    private AppBarLayout appbarLayout;

    /**
     * Walks up the parent chain to the first CoordinatorLayout and returns the view tagged
     * "AppBarLayout" inside it. It returns null when the chain ends without a CoordinatorLayout or
     * when no such tagged view exists.
     */
    private AppBarLayout findAppbarLayout(View view) {
        if (view instanceof CoordinatorLayout) {
            return (AppBarLayout) view.findViewWithTag("AppBarLayout");
        } else {
            if (view.getParent() != null && view.getParent() instanceof View)
                return findAppbarLayout((View) view.getParent());
        }

        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (clickHeadToRefresh != null) {
            // Removes the receiver registered in initViewListener. The null check covers a
            // fragment destroyed before its listeners were set up.
            Broadcast.unregisterReceiver(clickHeadToRefresh);
        }
    }

    /**
     * Converts attachment records into the photo pager's model. The download URL serves as both
     * the high-definition URL and the download link, and the thumbnail URL is used for low
     * definition. The result keeps the input order, so tap positions line up.
     */
    private ArrayList<PhotoResult> getPhotoResult(List<AttachResult> filelist) {
        ArrayList<PhotoResult> data = new ArrayList<PhotoResult>();
        for (AttachResult item : filelist) {
            PhotoResult result = new PhotoResult();
            result.setPhotoName(item.getName());
            result.setHdPhotoUrl(item.getDownload());
            result.setLdPhotoUrl(item.getThumb_url());
            result.setDownload(item.getDownload());
            result.setPhotoId(item.getAttachId());
            result.setStatus(item.getStatus());
            data.add(result);
        }
        return data;

    }

    private void handListData(OrganizeThemeObject response) {
        // A response without a data list adds nothing, which leaves targetList as it was (or
        // cleared, on a first page).
        if (response.result.data == null) {
            return;
        }

        for (OrganizeThemeItemBean item : response.result.data) {
            // The checks run in order, and the first match decides. For example, an item with 2
            // attachments becomes list_item even if it is also a vote card. An item with 3
            // attachments, or with none, that is not an activity, PK or vote card becomes
            // list_item2.
            if ((item.attach.size() > 0 && item.attach.size() < 3) || item.isCircleCard()) {
                targetList.add(ListHolder.createIListHoderable(ITEM_TYPE.list_item, item));
            }
            else if (item.isActivityCard()) {
                targetList.add(ListHolder.createIListHoderable(ITEM_TYPE.list_item_activity, item));
            }
            else if (item.isPkCard()) {
                targetList.add(ListHolder.createIListHoderable(ITEM_TYPE.list_item_pkinfo, item));
            }
            else if (item.isVoteCard()) {
                targetList.add(ListHolder.createIListHoderable(ITEM_TYPE.list_item_vote, item));
            }
            else {
                targetList.add(ListHolder.createIListHoderable(ITEM_TYPE.list_item2, item));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers resuming before initContentView has created the holder. The notify
        // refreshes rows that may have changed while the fragment was paused.
        if (pullNestedlListViewHolder != null) {
            pullNestedlListViewHolder.notifyDataSetChanged();
        }
    }
}
