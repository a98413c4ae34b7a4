/*
 * A one-method callback, called for a pull-down refresh only when no OnRefreshListener2 is set.
 */
package com.huawei.it.xinsheng.lib.widget.pulltorefresh.pulltorefreshbaseinterface;

import android.view.View;

import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase;

/** Told when the user pulls the list down to refresh it. */
public interface OnRefreshListener<V extends View> {

    void onRefresh(PullToRefreshBase<V> refreshView);
}
