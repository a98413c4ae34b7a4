/*
 * Hosts a dynamic-list fragment in the `container` view and wires the action bar's back and right
 * buttons to this activity's `onClick`. Back presses report `RESULT_OK` to the caller. The right
 * button opens the friend list only when a network connection is present; otherwise it shows a
 * toast.
 */
package com.huawei.it.xinsheng.app.news;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.huawei.it.xinsheng.app.news.fragment.NewDynamicFragment;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import z.td.component.manager.toast.ToastEngine;
import z.td.component.utils.AppUtil;
import z.td.component.utils.ResourceUtil;

/**
 * 动态列表
 */
public class DynamicActivity extends AppBaseActivity implements View.OnClickListener {

    private NewDynamicFragment fragment;

    @Override
    protected void initActionBarView(boolean isDay) {
        super.initActionBarView(isDay);
        setTitle(ResourceUtil.getString(2047148952));
        // Both buttons report to `onClick` below, which tells them apart by view id.
        listenBackBtn(this);
        listenRightBtn(this);
    }

    @Override
    protected void initDayOrNight(boolean isDay) {
        super.initDayOrNight(isDay);
        setRightBtn2Bg(2046952843);
        setRightBtnBg(R.drawable.skin13_xinsheng_icon_friend_n);
    }

    @Override
    protected int getContentLayoutId() {
        return 2047017057;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // `replace` rather than `add`, so if this runs again the container still holds a single
        // `NewDynamicFragment` and not a stack of them.
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        fragment = new NewDynamicFragment();
        transaction.replace(R.id.container, fragment);
        transaction.show(fragment);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // The result must be set before `super.onBackPressed()` finishes the activity, or the
        // caller would see the default canceled result.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The analytics click is recorded first, for every click, including ids that match neither
        // branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        int id = view.getId();
        if (id == R.id.leftbtn) {
            onBackPressed();
        } else if (id == R.id.rightbtn) {
            // With no network the friend list is not opened at all; the user only gets a toast.
            if (!AppUtil.isNetworkConnected(this)) {
                ToastEngine.$(2047148674);
            } else {
                ActivitySkipUtils.FriendListSkip(this,1);
            }
        }
    }

    /**
     * Left empty, so this screen adds no behaviour of its own for this step.
     */
    @Override
    protected void performPv() {
    }

}
