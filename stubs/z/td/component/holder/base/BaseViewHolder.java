// Part of the stand-in for the z.td component library: a holder of a paged list, told by ZPageCallImpl how each
// page went.
package z.td.component.holder.base;

import android.content.Context;
import android.view.View;

import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase;

import java.util.List;

import z.td.component.protocol.publics.callback.impl.ZPageCallImpl;

public abstract class BaseViewHolder<T> extends BaseHolder<List<T>> {

    protected ZPageCallImpl<?> pageCall;

    public BaseViewHolder(Context context) {
        super(context);
    }

    public void setPageCall(ZPageCallImpl<?> pageCall) {
        this.pageCall = pageCall;
    }

    /** A page arrived; hasMore: a full page, so another may follow. */
    public abstract void onPageLoaded(boolean firstPage, boolean hasMore);

    public abstract void onPageError(boolean firstPage, String desc);

    /** A pull down on view asks pageCall for the first page again, reaching its end for the next one. */
    protected <V extends View> void pageOnPulls(PullToRefreshBase<V> view) {
        view.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<V>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<V> refreshView) {
                if (pageCall != null) {
                    pageCall.refresh();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<V> refreshView) {
                if (pageCall != null) {
                    pageCall.loadMore();
                }
            }
        });
    }

    /** Ends view's refresh; it may load more only while hasMore. */
    protected static void endRefresh(PullToRefreshBase<?> view, boolean hasMore) {
        view.onRefreshComplete();
        view.setMode(hasMore ? PullToRefreshBase.Mode.BOTH : PullToRefreshBase.Mode.PULL_FROM_START);
    }
}
