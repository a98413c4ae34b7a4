/*
 * Shows a paged list of message-wall entries for a maskId inside a nested pull list. The list is
 * embedded in the layout's message container. Add and reply actions from every row are forwarded
 * to the CommentListener passed to the constructor. initViewData requests the wall list through
 * ZoomRequest: the first page replaces the results, and later pages append to them.
 * initViewListener makes pull interception depend on the position of the enclosing AppBarLayout.
 * It also registers a DELETE_MESSAGE receiver that reloads the data, and onDestroy unregisters
 * that receiver.
 */
package com.huawei.it.xinsheng.app.news.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.it.xinsheng.app.news.R;
import com.huawei.it.xinsheng.app.news.bean.SpaceMessageBean;
import com.huawei.it.xinsheng.app.news.holder.OrganizeSpaceMessageItemOuterHolder;
import com.huawei.it.xinsheng.app.news.interfaces.OrganizeCallBack;
import com.huawei.it.xinsheng.app.news.request.ZoomRequest;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.widget.pulltorefresh.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import z.td.component.constant.Broadcast;
import z.td.component.holder.PullNestedlListViewHolder;
import z.td.component.holder.base.BaseHolder;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZPageCallImpl;

public class LeaveMessageFragment extends AppBaseFragment {

    private PullNestedlListViewHolder<SpaceMessageBean.SpaceMessageResult> pullListViewHolder;
    private AppBarLayout appbarLayout;
    private List<SpaceMessageBean.SpaceMessageResult> results = new ArrayList<>();
    private String maskId;
    /**
     * Set only by the two-argument constructor. With the no-argument constructor it, like maskId,
     * stays null.
     */
    private CommentListener commentListener;

    public LeaveMessageFragment() {
    }

    /**
     * Lint's ValidFragment check is silenced for this constructor. maskId and the listener live
     * only in fields, not in an arguments bundle.
     */
    @SuppressLint("ValidFragment")
    public LeaveMessageFragment(String maskId, CommentListener commentListener) {
        this.maskId = maskId;
        this.commentListener = commentListener;
    }

    /**
     * Receives the row actions that each item's OrganizeCallBack forwards.
     */
    public interface CommentListener {
        public void addMessage(SpaceMessageBean.SpaceMessageResult data);
        public void replyMessage(SpaceMessageBean.SpaceMessageCommentList data);
    }

    @Override
    protected View initContentView(Bundle savedInstanceState) {
        View view = inflate(R.layout.origanize_leave_message_layout);
        FrameLayout flMessageContainer = (FrameLayout) view.findViewById(R.id.fl_message_container);
        pullListViewHolder = new PullNestedlListViewHolder<SpaceMessageBean.SpaceMessageResult>(mContext) {

            @Override
            protected BaseHolder<SpaceMessageBean.SpaceMessageResult> getHolder(int position) {
                // Every row gets its own OrganizeCallBack, which passes both actions unchanged to
                // commentListener.
                return new OrganizeSpaceMessageItemOuterHolder(mContext, new OrganizeCallBack() {
                    @Override
                    public void addMessage(SpaceMessageBean.SpaceMessageResult data) {
                        commentListener.addMessage(data);
                    }

                    @Override
                    public void replyMessage(SpaceMessageBean.SpaceMessageCommentList spaceMessageCommentList) {
                        commentListener.replyMessage(spaceMessageCommentList);
                    }
                });
            }
        };
        // The holder's view goes into fl_message_container, so the inflated layout stays the
        // fragment's root.
        pullListViewHolder.addSelf2View(flMessageContainer);
        return view;
    }

    @Override
    protected void initViewData() {
        // The protocol argument is null here because ZoomRequest issues the request itself.
        ZoomRequest.reqGetWallList(mContext, maskId, new ZPageCallImpl<SpaceMessageBean>(mContext, null, SpaceMessageBean.class, pullListViewHolder, 2) {
            @Override
            public void onResponse(SpaceMessageBean response, int startP, int p, int limit) {
                super.onResponse(response, startP, p, limit);
                // On the first page, results becomes the response's own list. Later pages are
                // added into that same list object.
                if(isFirstPage()) {
                    results = response.result;
                } else {
                    results.addAll(response.result);
                }
                pullListViewHolder.setData(results);
            }

            @Override
            public void onErrorResponse(int code, @NonNull String msg) {
                super.onErrorResponse(code, msg);
                // After the default error handling, the server's message is shown as a toast.
                ToastEngine.$(msg);
            }

            @Override
            protected int curDataSize(SpaceMessageBean response, int startP, int p, int limit) {
                return response.result.size();
            }
        });
    }

    @Override
    protected void initViewListener() {
        super.initViewListener();
        pullListViewHolder.setOnInterceptEvnetCall(new PullToRefreshBase.OnInterceptEvnetCall() {
            @Override
            public boolean canInterceptEvent() {
                // The AppBarLayout is looked up lazily and cached. If none is found, the search is
                // repeated on the next call and interception stays allowed.
                if(appbarLayout != null || (appbarLayout = findAppbarLayout(getRootView())) != null) {
                    // A top of 0 means the app bar is fully shown, so interception and overscroll
                    // are both on. A top of -120 means it has scrolled up, so both are off.
                    boolean result = appbarLayout.getTop() >= 0;
                    pullListViewHolder.setOverScrollEnable(result);
                    return result;
                }
                return true;
            }
        });
        // Each DELETE_MESSAGE broadcast reloads the list by running initViewData again.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                initViewData();
            }
        };
        Broadcast.DELETE_MESSAGE.registerReceiver(broadcastReceiver);
    }

    /**
     * Created in initViewListener and cleared in onDestroy. The null check in onDestroy covers the
     * case where initViewListener never ran.
     */
    private BroadcastReceiver broadcastReceiver;


    @Override
    public void onDestroy() {
        super.onDestroy();
        if(broadcastReceiver != null) {
            Broadcast.unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }

    /**
     * Walks up the parents recursively until it reaches a CoordinatorLayout, then returns that
     * layout's descendant tagged "AppBarLayout". Returns null when the walk ends at a parent that
     * is not a View.
     */
    private AppBarLayout findAppbarLayout(View view) {
        if(view instanceof CoordinatorLayout) {
            return (AppBarLayout) view.findViewWithTag("AppBarLayout");
        } else {
            if(view.getParent() != null && view.getParent() instanceof View) {
                return findAppbarLayout((View) view.getParent());
            }
            return null;
        }
    }
}
