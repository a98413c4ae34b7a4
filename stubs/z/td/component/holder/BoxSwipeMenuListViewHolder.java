// Part of the stand-in for the z.td component library: a list of rows with swipe menus; its view is a
// SwipeMenuListView and each row is a BaseHolder made by getHolder.
package z.td.component.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import z.td.component.holder.base.BaseHolder;
import z.td.component.view.swipemenu.SwipeMenuListView;

public abstract class BoxSwipeMenuListViewHolder<T> extends BaseHolder<List<T>> {

    private SwipeMenuListView listView;
    private final List<T> rows = new ArrayList<>();

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public T getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        @SuppressWarnings("unchecked")
        public View getView(int position, View convertView, ViewGroup parent) {
            BaseHolder<T> holder = convertView == null ? getHolder(0) : (BaseHolder<T>) convertView.getTag();
            holder.setData(rows.get(position));
            holder.getRootView().setTag(holder);
            return holder.getRootView();
        }
    };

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

    /** Shows a copy of getData(). */
    @Override
    protected void refreshView() {
        rows.clear();
        rows.addAll(getData());
        adapter.notifyDataSetChanged();
    }

    /** Makes every row anew (as for a change of day or night). */
    public void notifyDataSetChangedForce() {
        getRootView();
        listView.setAdapter(adapter);
    }
}
