// Part of the stand-in for the z.td component library: a ViewPager of fragments, one page an item of an IAdapter.
package z.td.component.holder;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import z.td.component.holder.adapter.interfaces.IAdapter;
import z.td.component.holder.base.BaseHolder;

public class FragmentViewPagerHolder extends BaseHolder<IAdapter<Fragment>> {

    private ViewPager viewPager;

    public FragmentViewPagerHolder(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        viewPager = new ViewPager(mContext);
        // The fragments of the pages go into the pager by its id.
        viewPager.setId(View.generateViewId());
        return viewPager;
    }

    @Override
    protected void refreshView() {
        if (viewPager.getAdapter() != null) {
            viewPager.getAdapter().notifyDataSetChanged();
        }
    }

    /** The pages: their count, fragments and titles come from adapter. */
    public void setFragmentAdapter(FragmentManager manager, final IAdapter<Fragment> adapter) {
        getRootView();
        viewPager.setAdapter(new FragmentPagerAdapter(manager) {
            @Override
            public int getCount() {
                return adapter.getSize();
            }

            @Override
            public Fragment getItem(int position) {
                return adapter.getItem(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return adapter.getPageTitle(position);
            }
        });
        setData(adapter);
    }

    public PagerAdapter getViewAdapter() {
        getRootView();
        return viewPager.getAdapter();
    }

    public ViewPager getViewPager() {
        getRootView();
        return viewPager;
    }
}
