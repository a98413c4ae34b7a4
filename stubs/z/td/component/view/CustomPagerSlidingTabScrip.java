// Part of the stand-in for the z.td component library: the tab strip of a ViewPager. Each tab shows its page's
// title as the adapter gives it (spans kept); a line under the selected tab follows the pages as they move.
package z.td.component.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;

public class CustomPagerSlidingTabScrip extends HorizontalScrollView {

    private final LinearLayout tabs;
    private final Paint paint = new Paint();
    private ViewPager pager;
    private int textColor = Color.GRAY;
    private int textColorNight;
    private int textSize;
    private int textSizeSelect;
    private int indicatorHeight;
    private boolean shouldExpand = true;
    private int textColorSelect = Color.BLACK;
    private int underlineColor = Color.LTGRAY;
    private int indicatorColor = Color.BLUE;
    private int position;
    private float offset;

    private final ViewPager.SimpleOnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            CustomPagerSlidingTabScrip.this.position = position;
            offset = positionOffset;
            invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            CustomPagerSlidingTabScrip.this.position = position;
            offset = 0;
            updateTabStyles();
        }
    };

    public CustomPagerSlidingTabScrip(Context context) {
        super(context);
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        setMinimumHeight(dp(44));
        textSize = sp(15);
        textSizeSelect = textSize;
        indicatorHeight = dp(3);
        tabs = new LinearLayout(context);
        addView(tabs, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager pager) {
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        pager.addOnPageChangeListener(pageListener);
        position = pager.getCurrentItem();
        notifyDataSetChanged();
    }

    /** Makes the tabs anew from the pager's adapter. */
    public void notifyDataSetChanged() {
        tabs.removeAllViews();
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            final int page = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(dp(12), 0, dp(12), 0);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(page);
                }
            });
            tabs.addView(tab, shouldExpand
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        updateTabStyles();
    }

    public void setTextColorResource(int colorId) {
        textColor = getResources().getColor(colorId);
        updateTabStyles();
    }

    public void setTextColor(int color) {
        textColor = color;
        updateTabStyles();
    }

    /** The colour of the tabs not selected, in night mode. */
    public void setTextColorNight(int color) {
        textColorNight = color;
        updateTabStyles();
    }

    /** true: the tabs share the strip's width; false: each is as wide as its title. */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        notifyDataSetChanged();
    }

    /** In pixels. */
    public void setTextSize(int px) {
        textSize = px;
        updateTabStyles();
    }

    /** In pixels: the selected tab's title. */
    public void setTextSizeSelect(int px) {
        textSizeSelect = px;
        updateTabStyles();
    }

    /** In pixels. */
    public void setIndicatorHeight(int px) {
        indicatorHeight = px;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    public void setTabTextColorSelect(int color) {
        textColorSelect = color;
        updateTabStyles();
    }

    public void setUnderlineColorResource(int colorId) {
        underlineColor = getResources().getColor(colorId);
        invalidate();
    }

    public void setIndicatorColorResource(int colorId) {
        indicatorColor = getResources().getColor(colorId);
        invalidate();
    }

    private void updateTabStyles() {
        int normal = textColorNight != 0 && !ModeInfo.isDay() ? textColorNight : textColor;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            tab.setTextColor(i == position ? textColorSelect : normal);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, i == position ? textSizeSelect : textSize);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int height = getHeight();
        paint.setColor(underlineColor);
        canvas.drawRect(0, height - dp(1), tabs.getWidth(), height, paint);
        View tab = tabs.getChildAt(position);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabs.getChildAt(position + 1);
        if (next != null && offset > 0) {
            left += (next.getLeft() - left) * offset;
            right += (next.getRight() - right) * offset;
        }
        paint.setColor(indicatorColor);
        canvas.drawRect(left, height - indicatorHeight, right, height, paint);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private int sp(int value) {
        return (int) (value * getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }
}
