// Part of the stand-in for the z.td component library: the adapter of a list of row holders. Each row shows a row
// holder's view; a row view given back for reuse keeps its holder, which then shows the other row's data.
package z.td.component.holder.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class HolderAdapter<T> extends BaseAdapter {

    /** Makes the holder of a row, first shown at position. */
    public interface RowHolders<T> {
        BaseHolder<T> newHolder(int position);
    }

    private final BaseHolder<List<T>> list;
    private final RowHolders<T> rowHolders;

    /** Shows the rows of list's data (none while it is null). */
    public HolderAdapter(BaseHolder<List<T>> list, RowHolders<T> rowHolders) {
        this.list = list;
        this.rowHolders = rowHolders;
    }

    private List<T> rows() {
        List<T> items = list.getData();
        return items == null ? new ArrayList<T>() : items;
    }

    @Override
    public int getCount() {
        return rows().size();
    }

    @Override
    public Object getItem(int position) {
        return rows().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseHolder<T> holder = convertView == null ? rowHolders.newHolder(position) : (BaseHolder<T>) convertView.getTag();
        holder.setData(rows().get(position));
        holder.getRootView().setTag(holder);
        return holder.getRootView();
    }
}
