/*
 * Supplies a three-column GridView, built from the same XML attributes as the wrapper, as the
 * refreshable view, with end detection installed; it shows no refreshing indicator.
 */
package com.huawei.it.xinsheng.lib.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/** A GridView of three columns that refreshes when pulled down and loads more when its end shows. */
public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        GridView grid = new GridView(context, attrs);
        // The attributes may carry the wrapper's id; clearing it leaves that id to the wrapper
        // alone.
        grid.setId(View.NO_ID);
        grid.setNumColumns(3);
        return watchScroll(grid);
    }

    @Override
    protected void onRefreshingChanged(boolean refreshing) {
    }
}
