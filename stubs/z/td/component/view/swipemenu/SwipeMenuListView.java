// Part of the stand-in for the z.td component library: a ListView whose rows swipe left to open a menu of
// buttons (made for each row by a SwipeMenuCreator); a tap on a button goes to the OnMenuItemClickListener.
package z.td.component.view.swipemenu;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class SwipeMenuListView extends ListView {

    public interface OnMenuItemClickListener {
        /** position: the row's adapter position; index: the button's. False closes the menu. */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    private final int touchSlop;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private MenuRow touched;
    private MenuRow opened;
    private float downX;
    private float downY;
    private int downOffset;
    private boolean swiping;

    public SwipeMenuListView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.menuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startTouch(ev);
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isSwipe(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!swiping && isSwipe(ev)) {
                    swiping = true;
                    // The list forgets the press, so no row click follows the swipe.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (swiping) {
                    touched.setOffset(downOffset + (int) (downX - ev.getX()));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    touched.setOffset(touched.offset * 2 > touched.menuWidth ? touched.menuWidth : 0);
                    opened = touched.offset > 0 ? touched : null;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** Notes the row under the finger; a tap elsewhere closes the open menu. */
    private void startTouch(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        swiping = false;
        View child = getChildAt(pointToPosition((int) downX, (int) downY) - getFirstVisiblePosition());
        touched = child instanceof MenuRow ? (MenuRow) child : null;
        if (opened != null && opened != touched) {
            opened.setOffset(0);
            opened = null;
        }
        downOffset = touched == null ? 0 : touched.offset;
    }

    private boolean isSwipe(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        return touched != null && touched.menuWidth > 0 && dx > touchSlop && dx > Math.abs(ev.getY() - downY);
    }

    /** A row: the adapter's view, with the menu beside it to the right, out of sight until swiped in. */
    private class MenuRow extends FrameLayout {

        final SwipeMenu menu = new SwipeMenu(getContext());
        final LinearLayout menuView;
        View content;
        int menuWidth;
        int offset;
        int position;

        MenuRow(View content) {
            super(SwipeMenuListView.this.getContext());
            if (menuCreator != null) {
                menuCreator.create(menu);
            }
            menuView = new LinearLayout(getContext());
            for (int i = 0; i < menu.getMenuItems().size(); i++) {
                menuView.addView(button(menu.getMenuItems().get(i), i));
            }
            addView(menuView, new LayoutParams(menuWidth, LayoutParams.MATCH_PARENT, Gravity.END));
            setContent(content);
        }

        private View button(SwipeMenuItem item, final int index) {
            ImageView button = new ImageView(getContext());
            button.setBackground(item.getBackground());
            button.setScaleType(ImageView.ScaleType.CENTER);
            if (item.getIcon() != 0) {
                button.setImageResource(item.getIcon());
            }
            button.setLayoutParams(new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
            button.setOnClickListener(v -> {
                if (menuItemClickListener == null || !menuItemClickListener.onMenuItemClick(position, menu, index)) {
                    setOffset(0);
                }
            });
            menuWidth += item.getWidth();
            return button;
        }

        void setContent(View view) {
            if (view != content) {
                removeView(content);
                content = view;
                addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }

        void setOffset(int px) {
            offset = Math.max(0, Math.min(menuWidth, px));
            content.setTranslationX(-offset);
            menuView.setTranslationX(menuWidth - offset);
        }
    }

    /** The caller's adapter, each of its rows in a MenuRow. */
    private class MenuAdapter extends BaseAdapter {

        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MenuRow row = (MenuRow) convertView;
            if (row == null) {
                row = new MenuRow(adapter.getView(position, null, parent));
            } else {
                row.setContent(adapter.getView(position, row.content, parent));
            }
            row.position = position;
            row.setOffset(0);
            return row;
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }
    }
}
