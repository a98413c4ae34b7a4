// Part of the stand-in for the z.td component library: a list with swipe menus (a BoxSwipeMenuListViewHolder)
// and a state: the list, or with setIsZShow(true) a note when it is empty.
package z.td.component.holder;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

import z.td.component.holder.base.BaseHolder;
import z.td.component.view.swipemenu.SwipeMenuCreator;
import z.td.component.view.swipemenu.SwipeMenuListView;

public abstract class SlipListViewHolder<T> extends BaseHolder<List<T>> {

    private final BoxSwipeMenuListViewHolder<T> listHolder;
    private TextView emptyView;
    private boolean isZShow;

    public SlipListViewHolder(Context context) {
        super(context);
        listHolder = new BoxSwipeMenuListViewHolder<T>(context) {
            @Override
            protected BaseHolder<T> getHolder(int type) {
                return SlipListViewHolder.this.getHolder(type);
            }
        };
    }

    /** Called to load again after an error; the list is never put in an error state here. */
    protected abstract void onErrorRefresh(boolean isRecure);

    protected abstract BaseHolder<T> getHolder(int type);

    @Override
    protected View initView() {
        FrameLayout root = new FrameLayout(mContext);
        root.addView(listHolder.getRootView());
        emptyView = new TextView(mContext);
        emptyView.setText("Nothing here yet");
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(View.GONE);
        root.addView(emptyView);
        return root;
    }

    @Override
    protected void refreshView() {
        listHolder.setData(getData());
    }

    /** Whether the empty state shows its note. */
    public void setIsZShow(boolean isZShow) {
        this.isZShow = isZShow;
    }

    public Object getViewHolderIntance() {
        return listHolder;
    }

    private SwipeMenuListView listView() {
        return (SwipeMenuListView) listHolder.getRootView();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView().setOnItemClickListener(listener);
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        listView().setMenuCreator(creator);
    }

    public void setOnMenuItemClickListener(SwipeMenuListView.OnMenuItemClickListener listener) {
        listView().setOnMenuItemClickListener(listener);
    }

    /** Makes every row anew with the day or night look (the rows read the mode when they are made). */
    public void notifyDataSetChangedForce(boolean isDay) {
        listHolder.notifyDataSetChangedForce();
    }

    public void setStateSuccess() {
        getRootView();
        listView().setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    public void setStateEmpty() {
        getRootView();
        listView().setVisibility(View.GONE);
        emptyView.setVisibility(isZShow ? View.VISIBLE : View.GONE);
    }
}
