/*
 * Gives fragments the same start as the activities. mContext is taken in onAttach, so it is set
 * before onCreateView builds the view. onCreateView then runs the hooks, and initDayOrNight is
 * passed false as isBroadcast on creation. The loading helpers forward to the host activity and do
 * nothing when the host is not an AppBaseActivity.
 */
package com.huawei.it.xinsheng.lib.publics.publics.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;

/**
 * Base of the module's fragments: initContentView makes the root, then initViewData, initViewListener
 * and initDayOrNight run.
 */
public abstract class AppBaseFragment extends Fragment {

    protected Context mContext;
    private View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so that getRootView can return it later. It stays null until onCreateView has run.
        rootView = initContentView(savedInstanceState);
        initViewData();
        initViewListener();
        initDayOrNight(getDayOrNight(), false);
        performPv();
        return rootView;
    }

    protected abstract View initContentView(Bundle savedInstanceState);

    protected void initViewData() {
    }

    protected void initViewListener() {
    }

    protected void initDayOrNight(boolean isDay, boolean isBroadcast) {
    }

    protected boolean isChangeSysStatusBar() {
        return true;
    }

    protected void performPv() {
    }

    public boolean getDayOrNight() {
        return ModeInfo.isDay();
    }

    public View getRootView() {
        return rootView;
    }

    public Activity getActivityZ() {
        return getActivity();
    }

    protected View inflate(int layoutId) {
        // Inflates with no parent, so the layout params of the layout's root element are not
        // resolved against any container.
        return LayoutInflater.from(mContext).inflate(layoutId, null);
    }

    public void startLoading() {
        if (getActivity() instanceof AppBaseActivity) {
            ((AppBaseActivity) getActivity()).startLoading();
        }
    }

    public void endLoading() {
        if (getActivity() instanceof AppBaseActivity) {
            ((AppBaseActivity) getActivity()).endLoading();
        }
    }
}
