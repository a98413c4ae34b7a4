/*
 * Abstract holder that builds a TabLayout above a ViewPager in a vertical root. The pager's
 * adapter asks the subclass for each page's holder and takes the titles from the data list set in
 * the constructor. The page count is fixed at construction, so the titles list needs at least
 * pageCount entries.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import z.td.component.holder.base.BaseHolder;

/** A tab strip of the titles over a pager: page i shows the root view of getHolder(i). */
public abstract class TabViewPagerHolder extends BaseHolder<List<String>> {

    private final int pageCount;
    private ViewPager pager;

    public TabViewPagerHolder(Context context, int pageCount, ArrayList<String> titles) {
        super(context);
        this.pageCount = pageCount;
        setData(titles);
    }

    /** The holder of page position; asked each time the page is shown anew. */
    protected abstract BaseHolder getHolder(int position);

    @Override
    protected View initView() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);
        TabLayout tabs = new TabLayout(mContext);
        pager = new ViewPager(mContext);
        // A generated id lets the ViewPager save and restore its state.
        pager.setId(View.generateViewId());
        // Keeps every other page alive; for example, 4 pages give a limit of 3. With 0 or 1 page
        // the limit is clamped to 1.
        pager.setOffscreenPageLimit(Math.max(1, pageCount - 1));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pageCount;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getData().get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = getHolder(position).getRootView();
                // A holder may hand back the same root view again. Detaching it from any old
                // parent first avoids the exception addView throws for a view that already has a
                // parent.
                if (page.getParent() != null) {
                    ((ViewGroup) page.getParent()).removeView(page);
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object page) {
                container.removeView((View) page);
            }

            @Override
            public boolean isViewFromObject(View view, Object page) {
                return view == page;
            }
        });
        tabs.setupWithViewPager(pager);
        root.addView(tabs, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    protected void refreshView() {
        pager.getAdapter().notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Adds a listener instead of replacing one, so calling this twice leaves two. It needs
        // initView to have run, since pager is created there.
        pager.addOnPageChangeListener(listener);
    }
}
