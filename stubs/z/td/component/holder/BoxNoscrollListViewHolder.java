// Part of the stand-in for the z.td component library: the list inside a ZNoscrollListViewHolder.
package z.td.component.holder;

import android.widget.ListView;

public class BoxNoscrollListViewHolder {

    private final ListView listView;

    public BoxNoscrollListViewHolder(ListView listView) {
        this.listView = listView;
    }

    public ListView getListview() {
        return listView;
    }
}
