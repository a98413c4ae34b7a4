/*
 * Shows a user's forum posts in two tabs, themes and replies, each a pull-to-load list.
 * `initContentView` reads `maskId`, picks tab titles depending on whether the space is the
 * signed-in user's own, builds both list holders and puts them in a two-page tab pager.
 * `initViewData` then sends one paged request per list, filling `theme_results` and
 * `replay_results`. The item click handlers index into those same lists. Everything above depends
 * on the holders and `maskId` that `initContentView` creates, so it must run first, as
 * `onDisModeChange` does when the display mode changes.
 */
package com.huawei.it.xinsheng.app.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.huawei.it.xinsheng.app.news.bean.SpaceBbsBean;
import com.huawei.it.xinsheng.app.news.holder.NewsUserSpaceCardDesHolder;
import com.huawei.it.xinsheng.app.news.request.ZoomRequest;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.TabViewPagerHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import z.td.component.holder.PullListViewHolder;
import z.td.component.holder.base.BaseHolder;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZPageCallImpl;

public class FriendSpaceBBSActivity extends AppBaseActivity {
    private ArrayList<String> titles;
    private PullListViewHolder<SpaceBbsBean.SpaceBbsResult> replay_pullListView;
    private PullListViewHolder<SpaceBbsBean.SpaceBbsResult> theme_pullListView;
    /**
     * Kept equal to what the reply list shows: the click handler looks up the tapped item here by
     * list position.
     */
    private List<SpaceBbsBean.SpaceBbsResult> replay_results = new ArrayList<>();
    /**
     * Same rule as `replay_results`, for the theme list.
     */
    private List<SpaceBbsBean.SpaceBbsResult> theme_results = new ArrayList<>();
    private String maskId;

    /**
     * Tab positions used by the pager's `getHolder` switch: page 0 shows themes, page 1 shows
     * replies.
     */
    public static final int T_THEME = 0; // 主题
    public static final int T_REPLY = 1; // 回复
    private TabViewPagerHolder holder;

    @Override
    protected void initActionBarView(boolean isDay) {
        super.initActionBarView(isDay);
        setTitle(2047148610);
        listenBackBtn(null);
    }

    /**
     * Rebuilds the whole screen in dependency order. The content comes first because it recreates
     * the holders and re-reads `maskId`, which the data requests and listeners then use.
     */
    public void onDisModeChange(boolean isDayOrNight) {
        initContentView(null);
        // 设置标题
        initActionBar();
        // 设置数据
        initViewData();
        initViewListener();
        initDayOrNight(getDayOrNight());
    }

    @Override
    protected void initViewData() {
        Intent intent = getIntent();
        // `maskId` is only set in `initContentView`, so if this runs earlier, or the intent
        // carries no id, no request is sent and both lists stay empty.
        if (null != intent && !TextUtils.isEmpty(maskId)) {
            ZoomRequest.reqBbsTheme(this, maskId, new ZPageCallImpl<SpaceBbsBean>(this, null,
                    SpaceBbsBean.class, theme_pullListView, T_THEME) {

                @Override
                public void onResponse(SpaceBbsBean response, int startP, int p, int limit) {
                    super.onResponse(response, startP, p, limit);

                    // The first page replaces the list with the response's own list; later pages
                    // are appended to it. Example: pages of 10 and then 5 items leave 15 entries
                    // in `theme_results`.
                    if (isFirstPage()) {
                        theme_results = response.result;

                    } else {
                        theme_results.addAll(response.result);
                        theme_pullListView.setData(theme_results);
                    }
                    theme_pullListView.setData(theme_results);
                }

                @Override
                public void onErrorResponse(int code, @NonNull String msg) {
                    super.onErrorResponse(code, msg);
                    ToastEngine.$(msg);
                }

                @Override
                protected int curDataSize(SpaceBbsBean response, int startP, int p, int limit) {
                    return response.result.size();
                }
            });
            ZoomRequest.reqBbsReplyList(this, maskId, new ZPageCallImpl<SpaceBbsBean>(this, null,
                    SpaceBbsBean.class, replay_pullListView, T_THEME) {

                @Override
                public void onResponse(SpaceBbsBean response, int startP, int p, int limit) {
                    super.onResponse(response, startP, p, limit);
                    if (isFirstPage()) {
                        // After a first page `replay_results` is the response's list object, so
                        // later pages append to that same list.
                        replay_results = response.result;
                    } else {
                        replay_results.addAll(response.result);
                    }
                    replay_pullListView.setData(replay_results);
                }

                @Override
                public void onErrorResponse(int code, @NonNull String msg) {
                    super.onErrorResponse(code, msg);
                    ToastEngine.$(msg);
                }

                @Override
                protected int curDataSize(SpaceBbsBean response, int startP, int p, int limit) {
                    return response.result.size();
                }
            });
        }
    }

    @Override
    protected void initViewListener() {
        theme_pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                // Taps are resolved against the current theme list by position. Themes open
                // through `open` with this activity; replies open through `open2` with `mContext`.
                SpaceBbsBean.SpaceBbsResult data = theme_results.get(position);
                data.open(FriendSpaceBBSActivity.this);
            }
        });
        replay_pullListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                SpaceBbsBean.SpaceBbsResult data = replay_results.get(position);
                data.open2(mContext);
            }
        });

        // All three page-change callbacks are empty, so changing tabs triggers nothing here.
        holder.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.my_news_friend_userspace_bbs;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        maskId = getIntent().getStringExtra("maskId");
        titles = new ArrayList<>();
        // A null or different `maskId` makes `equals` false and selects the generic theme and
        // reply titles; only the signed-in user's own id gets the other pair.
        if (NickInfo.getMaskId().equals(maskId)) {
            titles.add(getResources().getString(2047148668));
            titles.add(getResources().getString(2047148608));
        } else {
            titles.add(getResources().getString(R.string.news_space_bbs_theme));
            titles.add(getResources().getString(R.string.news_space_bbs_reply));
        }

        FrameLayout contain = (FrameLayout) findViewById(R.id.container);
        // Cleared first, so a rebuild from `onDisModeChange` replaces the old pager instead of
        // adding a second one.
        contain.removeAllViews();


        // Both lists render their rows with the same card holder type.
        theme_pullListView = new PullListViewHolder<SpaceBbsBean.SpaceBbsResult>(this) {

            @Override
            protected BaseHolder<SpaceBbsBean.SpaceBbsResult> getHolder(int position) {
                return new NewsUserSpaceCardDesHolder(mContext);
            }
        };

        replay_pullListView = new PullListViewHolder<SpaceBbsBean.SpaceBbsResult>(this) {

            @Override
            protected BaseHolder<SpaceBbsBean.SpaceBbsResult> getHolder(int position) {
                return new NewsUserSpaceCardDesHolder(mContext);
            }
        };

        // Two pages labelled by `titles`, in the order the titles were added.
        holder = new TabViewPagerHolder(this, 2, titles) {
            @Override
            protected BaseHolder<List<SpaceBbsBean.SpaceBbsResult>> getHolder(int position) {
                PullListViewHolder holder;
                switch (position) {
                    case T_THEME:
                        holder = theme_pullListView;
                        break;
                    case T_REPLY:
                        holder = replay_pullListView;
                        break;
                    // Any position other than the two tab constants closes the activity and
                    // returns no page.
                    default:
                        FriendSpaceBBSActivity.this.finish();
                        holder = null;
                        break;
                }
                return holder;
            }
        };

        // Each list's root view is requested before the pager's root view is added to the
        // container.
        theme_pullListView.getRootView();
        replay_pullListView.getRootView();

        contain.addView(holder.getRootView());
    }
}
