// Part of the stand-in for the z.td component library: a paged pull-to-refresh grid of cell holders. A pull down
// asks ZPageCallImpl for the first page, reaching the end for the next one while the last page was full.
package z.td.component.holder;

import android.content.Context;
import android.view.View;

import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshGridView;

import z.td.component.holder.base.BaseHolder;
import z.td.component.holder.base.BaseViewHolder;
import z.td.component.holder.base.HolderAdapter;
import z.td.component.manager.toast.ToastEngine;

public abstract class PullGridViewHolder<T> extends BaseViewHolder<T> {

    private PullToRefreshGridView gridView;
    private final HolderAdapter<T> adapter = new HolderAdapter<T>(this, this::getHolder);

    public PullGridViewHolder(Context context) {
        super(context);
    }

    protected abstract BaseHolder<T> getHolder(int position);

    @Override
    protected View initView() {
        gridView = new PullToRefreshGridView(mContext);
        gridView.setAdapter(adapter);
        return gridView;
    }

    @Override
    protected void initListener() {
        pageOnPulls(gridView);
    }

    @Override
    protected void refreshView() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPageLoaded(boolean firstPage, boolean hasMore) {
        endRefresh(gridView, hasMore);
    }

    @Override
    public void onPageError(boolean firstPage, String desc) {
        gridView.onRefreshComplete();
        ToastEngine.$(desc);
    }

    public Object getViewHolderIntance() {
        getRootView();
        return new BoxPGridViewHolder(gridView);
    }
}
