/*
 * Supplies a ListView whose only header is a frame holding a hidden progress bar.
 * onRefreshingChanged shows the bar during a refresh, and hiddenHeaderRows lets that header's row
 * count as the top for a pull.
 */
package com.huawei.it.xinsheng.lib.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

/** A ListView that refreshes when pulled down; its refreshing indicator is the list's one header row. */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    /**
     * Assigned from the superclass constructor through createRefreshableView, so it must keep
     * having no initializer, which would reset it to null.
     */
    private ProgressBar indicator;

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView list = new ListView(context, attrs);
        // Clears the id taken from the XML attributes so only the wrapper carries it.
        list.setId(View.NO_ID);
        indicator = new ProgressBar(context);
        indicator.setVisibility(View.GONE);
        // A list keeps the room of a hidden header row; a frame around the indicator shrinks with it.
        FrameLayout header = new FrameLayout(context);
        header.addView(indicator, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL));
        // Not selectable and without data, so the header takes no taps and yields no item data; it
        // is added before any adapter is set.
        list.addHeaderView(header, null, false);
        return watchScroll(list);
    }

    /** The indicator's row has no height while hidden, so the list lays out from the first item below it. */
    @Override
    protected int hiddenHeaderRows() {
        return getRefreshableView().getHeaderViewsCount();
    }

    @Override
    protected void onRefreshingChanged(boolean refreshing) {
        indicator.setVisibility(refreshing ? View.VISIBLE : View.GONE);
    }
}
