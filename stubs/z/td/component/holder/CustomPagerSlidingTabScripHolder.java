// Part of the stand-in for the z.td component library: a holder of the tab strip above a ViewPager.
package z.td.component.holder;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import z.td.component.holder.base.BaseHolder;
import z.td.component.view.CustomPagerSlidingTabScrip;

public class CustomPagerSlidingTabScripHolder extends BaseHolder<ViewPager> {

    private CustomPagerSlidingTabScrip tabScrip;

    public CustomPagerSlidingTabScripHolder(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        tabScrip = new CustomPagerSlidingTabScrip(mContext);
        return tabScrip;
    }

    @Override
    protected void refreshView() {
        tabScrip.setViewPager(getData());
    }

    public void setViewPager(ViewPager viewPager) {
        setData(viewPager);
    }

    /** Reads the page titles again. */
    public void notifyDataSetChanged() {
        getTabScrip().notifyDataSetChanged();
    }

    public CustomPagerSlidingTabScrip getTabScrip() {
        getRootView();
        return tabScrip;
    }
}
