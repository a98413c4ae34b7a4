// Part of the stand-in for the z.td component library: a list of row holders that does not scroll but is as tall as
// all its rows, for a list inside another list's row.
package z.td.component.holder;

import android.content.Context;
import android.view.View;
import android.widget.ListView;

import java.util.List;

import z.td.component.holder.base.BaseHolder;
import z.td.component.holder.base.HolderAdapter;

public abstract class ZNoscrollListViewHolder<T> extends BaseHolder<List<T>> {

    private ListView listView;
    private final HolderAdapter<T> adapter = new HolderAdapter<T>(this, this::getHolder);

    public ZNoscrollListViewHolder(Context context) {
        super(context);
    }

    protected abstract BaseHolder<T> getHolder(int position);

    @Override
    protected View initView() {
        listView = new ListView(mContext) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
            }
        };
        listView.setAdapter(adapter);
        return listView;
    }

    @Override
    protected void refreshView() {
        adapter.notifyDataSetChanged();
    }

    public Object getViewHolderIntance() {
        getRootView();
        return new BoxNoscrollListViewHolder(listView);
    }
}
