/*
 * Gives every screen a shared frame and a fixed start. onCreate installs the base layout, puts the
 * screen's own layout into its content frame, then calls hooks that subclasses override. The title
 * bar, its buttons and the loading overlay are all found by id in the base layout, so the helpers
 * below only work once onCreate has set it. Day or night mode is read from ModeInfo's setting at
 * creation and can be applied again later through onDisModeChange.
 */
package com.huawei.it.xinsheng.lib.publics.publics.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;

/**
 * Base of the module's screens: a title bar (leftbtn, rightbtn, rightbtn2) above the content frame
 * base_content, into which getContentLayoutId() is inflated. onCreate runs the hooks in the order the
 * screens rely on: initContentView, initActionBarView, initViewData, initViewListener, initDayOrNight,
 * then the page-view analytics.
 */
public abstract class AppBaseActivity extends FragmentActivity {

    protected Context mContext;
    private boolean performOnDestroy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Calls the framework's setContentView on super directly. Every findViewById helper below
        // (title bar, buttons, base_loading, base_title) depends on this layout being in place.
        super.setContentView(R.layout.base_activity_layout);
        // 0 means the screen brings no layout of its own and may build its views in
        // initContentView instead. Otherwise attach=true adds the inflated view under
        // base_content.
        if (getContentLayoutId() != 0) {
            inflate(getContentLayoutId(), (ViewGroup) findViewById(R.id.base_content), true);
        }
        initContentView(savedInstanceState);
        // When isShowActionBar returns false, initActionBar never runs, so the title bar is not
        // made visible here and initActionBarView is never called.
        if (isShowActionBar()) {
            initActionBar();
        }
        initViewData();
        initViewListener();
        initDayOrNight(getDayOrNight());
        changeHwaData();
        onCreateAfter(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy so that anything running during or after the destroy can see
        // it through isPerformOnDestroy.
        performOnDestroy = true;
        super.onDestroy();
    }

    protected int getContentLayoutId() {
        return 0;
    }

    protected boolean isShowActionBar() {
        return true;
    }

    protected boolean isChangeSysStatusBar() {
        return true;
    }

    protected void initContentView(Bundle savedInstanceState) {
    }

    protected void initActionBarView(boolean isDay) {
    }

    protected void initViewData() {
    }

    protected void initViewListener() {
    }

    protected void initDayOrNight(boolean isDay) {
    }

    /** Page-view analytics; subclasses set their own page. */
    protected void changeHwaData() {
        performPv();
    }

    protected void performPv() {
    }

    protected void onCreateAfter(Bundle savedInstanceState) {
    }

    /**
     * Re-applies the given mode without reading the setting. Only initDayOrNight runs;
     * initActionBarView is not called again, so the title bar keeps its earlier look.
     */
    public void onDisModeChange(boolean isDay) {
        initDayOrNight(isDay);
    }

    /** Shows the title bar and lets the screen fill it. */
    public void initActionBar() {
        findViewById(R.id.title_bar).setVisibility(View.VISIBLE);
        initActionBarView(getDayOrNight());
    }

    public boolean getDayOrNight() {
        return ModeInfo.isDay();
    }

    public boolean isPerformOnDestroy() {
        return performOnDestroy;
    }

    public void recreateActivity() {
        recreate();
    }

    public View inflate(int layoutId) {
        return inflate(layoutId, null, false);
    }

    private View inflate(int layoutId, ViewGroup root, boolean attach) {
        return LayoutInflater.from(this).inflate(layoutId, root, attach);
    }

    @Override
    public void setTitle(CharSequence title) {
        // super keeps the window's own title. The base layout's base_title then shows the same
        // text.
        super.setTitle(title);
        ((TextView) findViewById(R.id.base_title)).setText(title);
    }

    @Override
    public void setTitle(int titleId) {
        // Resolves the string resource and goes through the CharSequence overload, so both titles
        // are set.
        setTitle(getText(titleId));
    }

    public void setActivityTitle(String title) {
        setTitle(title);
    }

    /** A null listener gives the default back action: finish. */
    public void listenBackBtn(View.OnClickListener listener) {
        findViewById(R.id.leftbtn).setOnClickListener(listener != null ? listener : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void openActivityBackAction(View.OnClickListener listener) {
        listenBackBtn(listener);
    }

    /**
     * Setting a listener also makes the button visible, even when the listener is null. The same
     * holds for rightbtn2 and for the background setters below.
     */
    public void listenRightBtn(View.OnClickListener listener) {
        showRightBtn(true);
        findViewById(R.id.rightbtn).setOnClickListener(listener);
    }

    public void listenRightBtn2(View.OnClickListener listener) {
        showRightBtn2(true);
        findViewById(R.id.rightbtn2).setOnClickListener(listener);
    }

    public void setRightBtnBg(int drawableId) {
        showRightBtn(true);
        findViewById(R.id.rightbtn).setBackgroundResource(drawableId);
    }

    public void setRightBtn2Bg(int drawableId) {
        showRightBtn2(true);
        findViewById(R.id.rightbtn2).setBackgroundResource(drawableId);
    }

    public void showRightBtn(boolean show) {
        findViewById(R.id.rightbtn).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void showRightBtn2(boolean show) {
        findViewById(R.id.rightbtn2).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * The overlay lives in the base layout. AppBaseFragment reaches it through these two methods.
     */
    public void startLoading() {
        findViewById(R.id.base_loading).setVisibility(View.VISIBLE);
    }

    public void endLoading() {
        findViewById(R.id.base_loading).setVisibility(View.GONE);
    }
}
