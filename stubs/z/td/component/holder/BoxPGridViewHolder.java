// Part of the stand-in for the z.td component library: the pull-to-refresh grid inside a PullGridViewHolder.
package z.td.component.holder;

import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshGridView;

public class BoxPGridViewHolder {

    private final PullToRefreshGridView gridView;

    public BoxPGridViewHolder(PullToRefreshGridView gridView) {
        this.gridView = gridView;
    }

    /** Grid positions are data indexes (a grid has no header). */
    public PullToRefreshGridView getPullTorefreshListView() {
        return gridView;
    }
}
