// Part of the stand-in for the z.td component library: the pull-to-refresh list inside a PullListViewHolder.
package z.td.component.holder;

import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshListView;

public class BoxPListViewHolder {

    private final PullToRefreshListView listView;

    public BoxPListViewHolder(PullToRefreshListView listView) {
        this.listView = listView;
    }

    public PullToRefreshListView getPullTorefreshListView() {
        return listView;
    }
}
