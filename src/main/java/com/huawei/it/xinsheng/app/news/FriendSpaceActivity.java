/*
 * Fetches the space header for the `maskId` in the launching intent, then shows one of two
 * fragments depending on that header. When `isPubUser` is "1" it shows
 * `OrganizeAccountSpaceFragment` with no action bar. Otherwise it turns the action bar on, sets a
 * title and shows `FriendSpaceFragment`. The parsed `SpaceHeadBean` goes to the chosen fragment as
 * the `SPACE_HEAD` argument. A new intent removes the current fragment and recreates the activity,
 * so the request runs again for the new `maskId`.
 */
package com.huawei.it.xinsheng.app.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.huawei.it.xinsheng.app.news.fragment.FriendSpaceFragment;
import com.huawei.it.xinsheng.app.news.fragment.OrganizeAccountSpaceFragment;
import com.huawei.it.xinsheng.app.news.request.ZoomRequest;
import com.huawei.it.xinsheng.lib.publics.news.bean.SpaceHeadBean;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;

import org.json.JSONObject;

import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.JsonUtil;

/**
 * 好友私密工作空间
 */
public class FriendSpaceActivity extends AppBaseActivity {
    /**
     * Argument key under which the parsed header bean is handed to whichever space fragment is
     * created.
     */
    public static final String SPACE_HEAD = "space_head";
    AppBaseFragment fragment;
    private SpaceHeadBean spaceHeadBean;
    private String maskId;
    /**
     * Stays false until a successful header response shows a non-public user, so the screen starts
     * without an action bar.
     */
    private boolean isShowActionBar = false;

    @Override
    protected boolean isShowActionBar() {
        return isShowActionBar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maskId = getIntent().getStringExtra("maskId");
        // The request is sent as soon as the activity is created; `maskId` may be null here, and
        // the title logic later treats an empty id as someone else's space.
        requestHeadData(maskId);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.space;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        // The fragment is replaced into the container by the larger app's id, which no layout of
        // this module can name.
        findViewById(R.id.space_container).setId(2047475990);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // `setIntent` makes `getIntent()` return the new extras after `recreate()`. The old
        // fragment is removed first, so it is not restored into the recreated activity alongside
        // the new one.
        setIntent(intent);
        removeFragment();
        recreate();
    }

    @Override
    protected boolean isChangeSysStatusBar() {
        return false;
    }

    private void requestHeadData(String maskId) {
        startLoading();
        ZoomRequest.reqSpaceHead(mContext, maskId,
                new ZBaseCallImpl<JSONObject>() {

                    @Override
                    public void onResponseClass(JSONObject object) {
                        super.onResponseClass(object);
                        // Responses that arrive after the activity is destroyed are dropped, so no
                        // fragment is committed to a dead activity.
                        if (!isPerformOnDestroy())
                            headRequestSuccessed(object);
                    }

                    @Override
                    public void onErrorResponse(int status, String err) {
                        super.onErrorResponse(status, err);
                        // Errors only show a toast; the loading indicator is still ended in
                        // `onRequestAfter`, which runs for both outcomes.
                        ToastEngine.$(err);
                    }

                    @Override
                    public void onRequestAfter() {
                        super.onRequestAfter();
                        if (!isPerformOnDestroy())
                            endLoading();
                    }
                });
    }

    private void headRequestSuccessed(JSONObject object) {
        spaceHeadBean = JsonUtil.parseObject(object.toString(), SpaceHeadBean.class);
        // A header with no `result` means there is no space to show: the user sees a toast and the
        // activity closes.
        if (spaceHeadBean.result == null) {
            ToastEngine.$(2047148653);
            finish();
        } else {
            // Comparing with the constant first means a null `isPubUser` falls to the
            // personal-space branch and does not throw.
            if ("1".equals(spaceHeadBean.result.getIsPubUser())) {
                fragment = new OrganizeAccountSpaceFragment();
            } else {
                // The flag must be set before `initActionBar()`, because `isShowActionBar()` reads
                // it while the bar is being built.
                isShowActionBar = true;
                initActionBar();
                // Example: with `maskId` empty, or with another user's id, the title is
                // `personal_space`. Only when `maskId` equals the signed-in user's own mask id is
                // the other title string used.
                setTitle(TextUtils.isEmpty(maskId) ? R.string.personal_space :
                        maskId.equals(NickInfo.getMaskId()) ? 2047148609 : R.string.personal_space);
                listenBackBtn(null);
                fragment = new FriendSpaceFragment();
            }
            Bundle bundle = new Bundle();
            bundle.putSerializable(FriendSpaceActivity.SPACE_HEAD,
                    spaceHeadBean);
            fragment.setArguments(bundle);
            replaceFragment(fragment);
        }
    }

    /**
     * Also checks for destruction, because this is reached from the network callback.
     */
    private void replaceFragment(Fragment fragment) {
        if (isPerformOnDestroy()) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Targets the id given to the container in `initContentView`. `commitAllowingStateLoss`
        // lets the commit go through even if the response lands after the activity's state was
        // saved.
        transaction.replace(2047475990, fragment);
        transaction.commitAllowingStateLoss();
    }

    private void removeFragment() {
        // `fragment` is null until a header response has arrived, so a new intent before then has
        // nothing to remove.
        if (fragment != null) {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.remove(fragment);
            transaction.commitAllowingStateLoss();
        }
    }

}
