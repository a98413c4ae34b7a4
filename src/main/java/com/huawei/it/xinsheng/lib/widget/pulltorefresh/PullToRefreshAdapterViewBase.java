/*
 * Adds to PullToRefreshBase what an AbsListView needs. watchScroll takes the view's single
 * scroll-listener slot, forwards its events to the caller's listener, and calls onEndReached when
 * the last row shows. isReadyForPullStart judges the top from the first visible position and first
 * child. Subclasses call watchScroll on the view they create.
 */
package com.huawei.it.xinsheng.lib.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/** A list or grid that refreshes when pulled down and, where the mode allows, loads more when its end shows. */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {

    /**
     * Kept here rather than on the view, whose own scroll-listener slot watchScroll already uses.
     */
    private AbsListView.OnScrollListener scrollListener;

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Makes the view passed on its scroll events and report its end; called on the view the subclass creates. */
    protected T watchScroll(T view) {
        view.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                if (scrollListener != null) {
                    scrollListener.onScroll(view, first, visible, total);
                }
                // Only a list longer than the screen has an end to reach.
                if (total > visible && first + visible >= total) {
                    onEndReached();
                }
            }
        });
        return view;
    }

    @Override
    protected boolean isReadyForPullStart() {
        T view = getRefreshableView();
        // Ready when no more rows than the hidden header rows are scrolled off the top and the
        // first child is not above the top padding; an empty view counts as at the top.
        return view.getFirstVisiblePosition() <= hiddenHeaderRows()
                && (view.getChildCount() == 0 || view.getChildAt(0).getTop() >= view.getPaddingTop());
    }

    /** Rows at the top that may have no height, so the view lays out from the first row below them. */
    protected int hiddenHeaderRows() {
        return 0;
    }

    public void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }

    /** Positions count any header rows. */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        this.scrollListener = listener;
    }
}
