// Part of the stand-in for the z.td component library: a list of rows with swipe menus; its view is a
// SwipeMenuListView and each row is a BaseHolder made by getHolder.
package z.td.component.holder;

import android.content.Context;
import android.view.View;

import java.util.List;

import z.td.component.holder.base.BaseHolder;
import z.td.component.holder.base.HolderAdapter;
import z.td.component.view.swipemenu.SwipeMenuListView;

public abstract class BoxSwipeMenuListViewHolder<T> extends BaseHolder<List<T>> {

    private SwipeMenuListView listView;
    private final HolderAdapter<T> adapter = new HolderAdapter<T>(this, new HolderAdapter.RowHolders<T>() {
        @Override
        public BaseHolder<T> newHolder(int position) {
            return getHolder(0);
        }
    });

    public BoxSwipeMenuListViewHolder(Context context) {
        super(context);
    }

    protected abstract BaseHolder<T> getHolder(int type);

    @Override
    protected View initView() {
        listView = new SwipeMenuListView(mContext);
        listView.setAdapter(adapter);
        return listView;
    }

    @Override
    protected void refreshView() {
        adapter.notifyDataSetChanged();
    }

    /** Makes every row anew (as for a change of day or night). */
    public void notifyDataSetChangedForce() {
        getRootView();
        listView.setAdapter(adapter);
    }
}
