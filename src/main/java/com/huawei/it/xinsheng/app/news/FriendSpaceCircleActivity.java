/*
 * Shows three tabs for the user whose "maskId" extra was passed in: that user's topics, their
 * replies, and the circles they joined. initContentView reads maskId, picks the tab titles, builds
 * two pull lists and a pull grid, and puts them into a tab pager. initViewData then sends one
 * paged request per tab. Each callback keeps its own backing list and pushes a copy of it into the
 * matching holder. initViewListener opens an item by indexing the same backing lists by click
 * position, so the lists and the rows shown must stay in the same order.
 */
package com.huawei.it.xinsheng.app.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;

import com.huawei.it.xinsheng.app.news.bean.SpaceCircleCircleBean;
import com.huawei.it.xinsheng.app.news.bean.SpaceCircleCircleBean.SpaceCircleCircleResult;
import com.huawei.it.xinsheng.app.news.bean.SpaceCircleReplayBean;
import com.huawei.it.xinsheng.app.news.bean.SpaceCircleReplayBean.SpaceCircleReplayResult;
import com.huawei.it.xinsheng.app.news.bean.SpaceCircleThemeBean;
import com.huawei.it.xinsheng.app.news.bean.SpaceCircleThemeBean.SpaceCircleThemeList;
import com.huawei.it.xinsheng.app.news.holder.NewsUserSpaceCircleCardDesHolder;
import com.huawei.it.xinsheng.app.news.holder.NewsUserSpaceCircleItemHolder;
import com.huawei.it.xinsheng.app.news.holder.NewsUserSpaceCircleReplayCardDesHolder;
import com.huawei.it.xinsheng.app.news.request.ZoomRequest;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.TabViewPagerHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import z.td.component.holder.BoxPGridViewHolder;
import z.td.component.holder.PullGridViewHolder;
import z.td.component.holder.PullListViewHolder;
import z.td.component.holder.base.BaseHolder;
import z.td.component.holder.base.BaseViewHolder;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZPageCallImpl;

public class FriendSpaceCircleActivity extends AppBaseActivity {

	/**
	 * Backing lists for the three tabs. Each request callback replaces its list on the first page
	 * and appends to it on later pages. The click listeners read them by position.
	 */
	private List<SpaceCircleCircleResult> circle_results = new ArrayList<>();
	private List<SpaceCircleReplayResult> replay_results = new ArrayList<>();
	private List<SpaceCircleThemeList> theme_lists = new ArrayList<>();
	/**
	 * Mask id of the user whose space is shown. It is read from the "maskId" extra in
	 * initContentView, and initViewData sends no request while it is empty.
	 */
	private String maskId;

	private PullGridViewHolder<Object> add_gridViewHolder;
	private PullListViewHolder<Object> replay_pListViewHolder;
	private PullListViewHolder<Object> theme_pListViewHolder;
	private TabViewPagerHolder holder;
	
	/**
	 * Three tab titles, with the own-space wording when maskId matches the signed-in NickInfo mask
	 * id. Its size is passed as the pager's page count.
	 */
	private ArrayList<String> titles;

	@Override
	protected void initActionBarView(boolean isDay) {
		super.initActionBarView(isDay);
		setTitle(2047148945);
		listenBackBtn(null);
	}

	// 请求
	@Override
	protected void initViewData() {
		// Either guard skips all three requests, so a missing or empty maskId leaves every tab
		// unloaded. This relies on initContentView having set the field.
		Intent intent = getIntent();
		if (intent == null) {
			return;
		}
		if (TextUtils.isEmpty(maskId)) {
			return;
		}
		// 获取我主题请求
		ZoomRequest.reqCircleTheme(this, maskId, new ZPageCallImpl<SpaceCircleThemeBean>(this, null, SpaceCircleThemeBean.class, theme_pListViewHolder, T_THEME){
			@Override
			public void onResponse(SpaceCircleThemeBean response, int start, int p, int limit) {
				super.onResponse(response, start, p, limit);
				// On the first page the field points at the response's own list, so later pages
				// are appended into that list. Rows are copied into a List<Object> because the
				// holders are typed on Object.
				if (isFirstPage()) {
					theme_lists = response.result.list;
				} else {
					theme_lists.addAll(response.result.list);
				}
				List<Object> obs = new ArrayList<>();
				for (SpaceCircleThemeList list : theme_lists) {
					obs.add(list);
				}
				theme_pListViewHolder.setData(obs);
			}
			@Override
			public void onErrorResponse(int code, @NonNull String message) {
				super.onErrorResponse(code, message);
				ToastEngine.$(message);
			}
			@Override
			protected int curDataSize(SpaceCircleThemeBean response, int start, int p, int limit) {
				// The page callback is given the row count of this page, taken from the same
				// result.list the rows come from.
				return response.result.list.size();
			}
		});

		// 评论
		ZoomRequest.reqGroupReply(this, maskId, new ZPageCallImpl<SpaceCircleReplayBean>(this, null, SpaceCircleReplayBean.class, replay_pListViewHolder, 0){
			@Override
			public void onResponse(SpaceCircleReplayBean response, int start, int p, int limit) {
				super.onResponse(response, start, p, limit);
				if (isFirstPage()) {
					replay_results = response.result;
				} else {
					replay_results.addAll(response.result);
				}
				List<Object> obs = new ArrayList<>();
				for (SpaceCircleReplayResult result : replay_results) {
					obs.add(result);
				}
				replay_pListViewHolder.setData(obs);
			}
			@Override
			public void onErrorResponse(int code, @NonNull String message) {
				super.onErrorResponse(code, message);
				ToastEngine.$(message);
			}
			@Override
			protected int curDataSize(SpaceCircleReplayBean response, int start, int p, int limit) {
				return response.result.size();
			}
		});

		// 加入的圈子
		ZoomRequest.reqCommendGroups(this, maskId, new ZPageCallImpl<SpaceCircleCircleBean>(this, null, SpaceCircleCircleBean.class, add_gridViewHolder, 0){
			@Override
			public void onResponse(SpaceCircleCircleBean response, int start, int p, int limit) {
				super.onResponse(response, start, p, limit);
				if (isFirstPage()) {
					// The old first-page list is emptied before the field is pointed at the new
					// response list.
					circle_results.clear();
					circle_results = response.result;
				} else {
					circle_results.addAll(response.result);
				}
				List<Object> obs = new ArrayList<>();
				for (SpaceCircleCircleResult result : circle_results) {
					obs.add(result);
				}
				add_gridViewHolder.setData(obs);
			}
			@Override
			public void onErrorResponse(int code, @NonNull String message) {
				super.onErrorResponse(code, message);
				ToastEngine.$(message);
			}
			@Override
			protected int curDataSize(SpaceCircleCircleBean response, int start, int p, int limit) {
				return response.result.size();
			}
		});
	}

	//================================作为子的holder============================
	public static final int T_THEME = 0;
	/**
	 * T_THEME, T_REPLY and T_ADD are the pager positions handled by getHolder. T_THEME is also the
	 * last argument of the theme callback, where it equals the 0 that the other two callbacks
	 * pass.
	 */
	public static final int T_REPLY = 1;
	public static final int T_ADD = 2;
	
	@Override
	protected void initViewListener() {
		((BoxPGridViewHolder)add_gridViewHolder.getViewHolderIntance()).getPullTorefreshListView().setOnItemClickListener(new OnItemClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
				// The clicked circle's gid and name go to the circle content screen as "gid" and
				// "gName". Position indexes circle_results directly, so the grid must show that
				// list in order.
				Intent intent = ActivitySkipUtils.getCircleContentListIntent(FriendSpaceCircleActivity.this);
				intent.putExtra("gid", circle_results.get(position).gid);
				intent.putExtra("gName", circle_results.get(position).name);
				startActivity(intent);
			}
		});
		theme_pListViewHolder.setOnItemClickListener(new OnItemClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
				// Theme and reply rows open themselves through their bean's open method. The bean
				// is looked up by position in the list last handed to the holder.
				SpaceCircleThemeList list = theme_lists.get(position);
				list.open(FriendSpaceCircleActivity.this);
			}
		});
		replay_pListViewHolder.setOnItemClickListener(new OnItemClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
				SpaceCircleReplayResult result = replay_results.get(position);
				result.open(FriendSpaceCircleActivity.this);
			}
		});

		// Page changes trigger nothing, since all three tabs are requested together in
		// initViewData.
		holder.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}
	@Override
	protected int getContentLayoutId() {
		return R.layout.my_news_friend_userspace_circle;
	}
	@Override
	protected void initContentView(Bundle savedInstanceState) {
		// THEME
		Intent intent = this.getIntent();
		// initViewData depends on this field being set here before it sends any request.
		maskId = intent.getStringExtra("maskId");
		titles = new ArrayList<String>();
		// NickInfo.getMaskId() is the receiver of equals, so a missing extra (null maskId) falls
		// through to the general titles.
		if(NickInfo.getMaskId().equals(maskId)){
			titles.add(getResources().getString(R.string.news_space_bbs_circle_subject_my));
			titles.add(getResources().getString(2047148608));
			titles.add(getResources().getString(R.string.news_space_bbs_circle_add_my));
		} else {
			titles.add(getResources().getString(R.string.news_space_bbs_circle_subject));
			titles.add(getResources().getString(R.string.news_space_bbs_reply));
			titles.add(getResources().getString(R.string.news_space_bbs_circle_add));
		}
		FrameLayout contain = (FrameLayout) findViewById(R.id.base_content);
		// The content frame is emptied so that only the tab pager is shown in it.
		contain.removeAllViews();
		theme_pListViewHolder = new PullListViewHolder<Object>(this) {
			@Override
			protected BaseHolder<Object> getHolder(int position) {
				return new NewsUserSpaceCircleCardDesHolder(mContext);
			}
		};

		// REPLY
		replay_pListViewHolder = new PullListViewHolder<Object>(this) {
			@Override
			protected BaseHolder<Object> getHolder(int position) {
				return new NewsUserSpaceCircleReplayCardDesHolder(mContext);
			}
		};

		// ADD
		add_gridViewHolder = new PullGridViewHolder<Object>(this) {
			@Override
			protected BaseHolder<Object> getHolder(int position) {
				return new NewsUserSpaceCircleItemHolder(mContext);
			}
		};

		// VIEWPAGER
		holder = new TabViewPagerHolder(this, titles.size(), titles) {
			@Override
			protected BaseHolder<List<Object>> getHolder(int position) {
				// Any position outside 0 to 2 finishes the activity and returns null. With three
				// titles, the pager is given only three pages.
				BaseViewHolder holder = null;
				switch (position) {
				case T_THEME:
					holder = theme_pListViewHolder;
					break;
				case T_REPLY:
					holder = replay_pListViewHolder;
					break;
				case T_ADD:
					holder = add_gridViewHolder;
					break;
				default:
					FriendSpaceCircleActivity.this.finish();
					break;
				}
				return holder;
			}

		};
		// Each child holder's root view is requested before the pager's own root is added to the
		// container.
		theme_pListViewHolder.getRootView();
		replay_pListViewHolder.getRootView();
		add_gridViewHolder.getRootView();
		contain.addView(holder.getRootView());
	}

	// daynight
	@Override
	public void onDisModeChange(boolean isDay) {
		// A day/night change is handled by recreating the activity, not by restyling the existing
		// views.
		recreateActivity();
	}
}
