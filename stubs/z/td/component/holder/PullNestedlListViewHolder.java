// Part of the stand-in for the z.td component library: a PullListViewHolder for a page under a collapsing header
// (CoordinatorLayout): its list takes part in nested scrolling, and the page may veto a pull or over-scroll.
package z.td.component.holder;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.view.View;

import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshListView;

public abstract class PullNestedlListViewHolder<T> extends PullListViewHolder<T> {

    public PullNestedlListViewHolder(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        View root = super.initView();
        ViewCompat.setNestedScrollingEnabled(listView().getRefreshableView(), true);
        return root;
    }

    private PullToRefreshListView listView() {
        return ((BoxPListViewHolder) getViewHolderIntance()).getPullTorefreshListView();
    }

    /** true: refreshes from the first page, as a pull down would. */
    public void setRefresh(boolean refresh) {
        getRootView();
        if (refresh) {
            listView().setRefreshing();
        }
    }

    /** Asked before a pull starts; false keeps the gesture for the enclosing scroll. */
    public void setOnInterceptEvnetCall(PullToRefreshBase.OnInterceptEvnetCall call) {
        getRootView();
        listView().setOnInterceptEvnetCall(call);
    }

    public void setOverScrollEnable(boolean enable) {
        getRootView();
        listView().getRefreshableView().setOverScrollMode(enable ? View.OVER_SCROLL_ALWAYS : View.OVER_SCROLL_NEVER);
    }
}
