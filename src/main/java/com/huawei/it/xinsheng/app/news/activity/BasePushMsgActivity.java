/*
 * Base screen for the push-message lists: it sets the day or night theme, builds a pull-to-refresh
 * list and asks PushMsgPresent for rows of the message type the subclass names. The presenter
 * answers through bindData or onNetError, and both stop the refresh indicator. bindData builds the
 * adapter once and hands each row to the subclass's setListItemData. Row taps are mapped past the
 * refresh header and passed to the subclass's onClick. Loading starts when initViewListener puts
 * the list into the refreshing state.
 */
package com.huawei.it.xinsheng.app.news.activity;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.huawei.it.xinsheng.app.news.R;
import com.huawei.it.xinsheng.app.news.interfaces.IPushMsgViewLayer;
import com.huawei.it.xinsheng.app.news.present.PushMsgPresent;
import com.huawei.it.xinsheng.lib.publics.news.bean.PushMsgBean;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshListView;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.pulltorefreshbaseinterface.OnRefreshListener;

import java.util.List;

import z.td.component.manager.commonadapter.AbsListView.CommonAdapter;
import z.td.component.manager.commonadapter.AbsListView.ViewHolder;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.utils.AppUtil;

public abstract class BasePushMsgActivity extends AppBaseActivity implements IPushMsgViewLayer {

    protected PullToRefreshListView mListView;
    /**
     * 这是一个本页面的适配器
     */
    private CommonAdapter<PushMsgBean> mAdapter;
    /**
     * Created in initViewData with this activity as its view layer; the refresh listener uses it,
     * so it must exist before the first refresh.
     */
    private PushMsgPresent mPresent;
    private ProgressBar progressBar;

    @Override
    protected void initActionBarView(boolean isDay) {
        super.initActionBarView(isDay);
        openActivityBackAction(null);
        setActivityTitle(getActivityTitle());
    }

    @Override
    protected int getContentLayoutId() {
        // Android applies a theme only to views inflated after setTheme, so the theme is chosen
        // here together with the layout id.
        if (ModeInfo.isDay()) {
            setTheme(R.style.DayTheme);
        } else {
            setTheme(R.style.NightTheme);
        }

        return R.layout.push_msg_activity;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        mListView = (PullToRefreshListView) findViewById(R.id.listview);
        mListView.getRefreshableView().setHeaderDividersEnabled(false);
        // Converting 0 dip gives 0 pixels, so list rows have no divider line.
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0,
                getResources().getDisplayMetrics());
        mListView.getRefreshableView().setDividerHeight((int) size);
        progressBar = (ProgressBar) findViewById(R.id.pb_loading);

    }

    @Override
    protected void initViewData() {
        mPresent = new PushMsgPresent(this);
    }

    @Override
    protected void initViewListener() {
        mListView.setOnRefreshListener(new OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Every pull, including the first one started below, requests the "list" of the
                // subclass's message type along with the app version code.
                mPresent.getData(AppUtil.getVersionCode(), getMessageType(), "list");
            }
        });
        /**
         * 列表项的点击事件
         */
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long l) {
                // The refreshable list counts its refresh header as position 0, so list position 1
                // is adapter item 0.
                final PushMsgBean item = mAdapter.getItem(position - 1);
                onClick(view, position, item);
            }
        });
        // This comes after the listener is set so that the programmatic refresh reaches onRefresh
        // and loads the first page; false means the list is not scrolled to show the header.
        mListView.setRefreshing(false);
    }


    /**
     * 这是每个item的布局
     */
    protected abstract int getItemLayout();

    /**
     * 这个是设置每个item的数据
     */
    protected abstract void setListItemData(ViewHolder helper, PushMsgBean item);

    /**
     * 不同类型的消息的type参数
     */
    protected abstract String getMessageType();

    protected abstract void onClick(View view, int position, PushMsgBean item);

    /**
     * 页面标题
     */
    protected abstract String getActivityTitle();

    /**
     * 把数据显示在列表上
     *
     * @param noticeBean 消息列表
     */
    @Override
    public void bindData(List<PushMsgBean> noticeBean) {
        mListView.onRefreshComplete();
        // The progress bar covers only the first load and stays hidden afterwards.
        if (progressBar.getVisibility() != View.GONE)
            progressBar.setVisibility(View.GONE);
        // The adapter is built only on the first result; later calls just notify it. It therefore
        // keeps the list object it was built with, and new rows show only if that same list was
        // changed.
        if (mAdapter == null) {
            mAdapter = new CommonAdapter<PushMsgBean>(this, noticeBean, getItemLayout()) {
                @Override
                public void convert(ViewHolder helper, PushMsgBean item, int position) {
                    setListItemData(helper, item);

                }
            };
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onNetError(String msg) {
        // The refresh indicator is ended before the message is shown.
        mListView.onRefreshComplete();
        ToastEngine.$(msg);
    }
}
