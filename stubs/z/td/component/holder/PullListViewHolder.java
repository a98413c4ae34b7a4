// Part of the stand-in for the z.td component library: a paged pull-to-refresh list of row holders with a state
// line (loading, empty, error). A pull down asks ZPageCallImpl for the first page, reaching the end for the next
// one while the last page was full.
package z.td.component.holder;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshListView;

import z.td.component.holder.base.BaseHolder;
import z.td.component.holder.base.BaseViewHolder;
import z.td.component.holder.base.HolderAdapter;
import z.td.component.manager.toast.ToastEngine;

public abstract class PullListViewHolder<T> extends BaseViewHolder<T> {

    private PullToRefreshListView listView;
    private TextView stateView;
    private final Adapter adapter = new Adapter();

    public PullListViewHolder(Context context) {
        super(context);
    }

    protected abstract BaseHolder<T> getHolder(int position);

    protected int getHolderTypeCount() {
        return 1;
    }

    protected int getHolderType(int position) {
        return 0;
    }

    @Override
    protected View initView() {
        FrameLayout root = new FrameLayout(mContext);
        listView = new PullToRefreshListView(mContext);
        listView.setAdapter(adapter);
        root.addView(listView);
        stateView = new TextView(mContext);
        stateView.setGravity(Gravity.CENTER);
        stateView.setVisibility(View.GONE);
        root.addView(stateView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return root;
    }

    @Override
    protected void initListener() {
        pageOnPulls(listView);
        stateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setStateLoading();
                listView.setRefreshing(false);
            }
        });
    }

    @Override
    protected void refreshView() {
        adapter.notifyDataSetChanged();
        if (adapter.getCount() == 0) {
            setStateEmpty();
        } else {
            setStateSuccess();
        }
    }

    @Override
    public void onPageLoaded(boolean firstPage, boolean hasMore) {
        endRefresh(listView, hasMore);
    }

    @Override
    public void onPageError(boolean firstPage, String desc) {
        listView.onRefreshComplete();
        if (adapter.getCount() == 0) {
            setState("Could not load: " + desc + "\nTap to retry");
        } else {
            ToastEngine.$(desc);
        }
    }

    public Object getViewHolderIntance() {
        return new BoxPListViewHolder(listView);
    }

    public void setStateLoading() {
        getRootView();
        setState("Loading…");
    }

    public void setStateSuccess() {
        stateView.setVisibility(View.GONE);
    }

    public void setStateEmpty() {
        setState("Nothing here yet");
    }

    private void setState(String text) {
        stateView.setText(text);
        stateView.setVisibility(View.VISIBLE);
    }

    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    /** Makes every row anew, e.g. in the other day or night colours. */
    public void notifyDataSetChangedForce(boolean isDay) {
        getRootView();
        listView.setAdapter(adapter);
    }

    /** Positions are indexes of the data (the header row is not counted). */
    public void setOnItemClickListener(final AdapterView.OnItemClickListener listener) {
        getRootView();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemClick(parent, view, position - listView.getRefreshableView().getHeaderViewsCount(), id);
            }
        });
    }

    private class Adapter extends HolderAdapter<T> {

        Adapter() {
            super(PullListViewHolder.this, PullListViewHolder.this::getHolder);
        }

        @Override
        public int getViewTypeCount() {
            return getHolderTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return getHolderType(position);
        }
    }
}
