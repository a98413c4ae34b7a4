/*
 * Shows a paged list of space messages for the mask id passed in the intent and lets the user post
 * to that wall, comment on the action, or reply to a comment from a shared input bar.
 * initContentView builds the input bar and list, initViewData loads pages through a paging
 * callback, and initViewListener wires scrolling, clicks and the @ button. onCommenClick stores a
 * mode flag and payload that the send button later reads to choose one of three requests. A
 * successful post refreshes the list, and a delete-message broadcast reloads the data.
 */
package com.huawei.it.xinsheng.app.news;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.app.news.bean.SpaceMessageBean;
import com.huawei.it.xinsheng.app.news.bean.SpaceMessageBean.SpaceMessageCommentList;
import com.huawei.it.xinsheng.app.news.bean.SpaceMessageBean.SpaceMessageResult;
import com.huawei.it.xinsheng.app.news.holder.OrganizeMoreMessageItemOuterHolder;
import com.huawei.it.xinsheng.app.news.request.ZoomRequest;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.ReqParams;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.EditUtils;
import com.huawei.it.xinsheng.lib.publics.widget.bottom.XsKeyBoardView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import z.td.component.constant.Broadcast;
import z.td.component.holder.BoxPListViewHolder;
import z.td.component.holder.PullListViewHolder;
import z.td.component.holder.base.BaseHolder;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.protocol.publics.callback.impl.ZPageCallImpl;
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.SoftInputUtil;

public class OrganizeSpaceMessageActivity extends AppBaseActivity implements View.OnClickListener {
    private EditText          mEditTextContent;
    private Button            mSend;
    private String            maskId;
    private XsKeyBoardView    faceView;
    private PullListViewHolder<SpaceMessageResult> pullListViewHolder;
    private LinearLayout      llWriteMessage;
    
    /**
     * Mode read by the send button: 0 posts to the wall, 1 posts a comment on actionId, 2 replies
     * to the comment held in clickData; the default 0 applies until onCommenClick sets another
     * value.
     */
    private int currentFlag;
    /**
     * Payload for mode 2, cast to SpaceMessageCommentList when sending.
     */
    private Object clickData;
    /**
     * Accumulated list items; the first page replaces it with the response's own list, and later
     * pages are appended to it.
     */
    private List<SpaceMessageResult> results = new ArrayList<>();
    private String actionId;

    /**
     * Reloads the list from the intent's ids whenever the delete-message broadcast arrives.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            initViewData();
        }
    };
    
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        Broadcast.DELETE_MESSAGE.registerReceiver(broadcastReceiver);
    }
    
    @Override protected void onDestroy() {
        super.onDestroy();
        Broadcast.unregisterReceiver(broadcastReceiver);
    }

    @Override protected void initActionBarView(boolean isDay) {
        super.initActionBarView(isDay);
        listenBackBtn(null);
        setTitle(R.string.news_space_item_message);
    }
    
    /**
     * A day/night switch reruns the whole setup chain in order: views first, because the data load
     * and the listeners bind to the list holder and input bar created there, then the theme.
     */
    @Override public void onDisModeChange(boolean isDay) {
        initContentView(null);
        initActionBar();
        initViewData();
        initViewListener();
        initDayOrNight(getDayOrNight());
    }

    @Override protected int getContentLayoutId() {
        return R.layout.activity_organize_message;
    }

    @Override protected void initContentView(final Bundle savedInstanceState) {
        //底部
        faceView = (XsKeyBoardView) findViewById(R.id.attachkeyboardview);
        // The input bar shows face and @ icons but no photo icon, and it uses its own inner edit
        // box and button.
        faceView.setFaceIconVisible(View.VISIBLE);
        faceView.setAtIconVisible(View.VISIBLE);
        faceView.setPhotoIconVisible(View.GONE);
        faceView.setInnerEdit();
        mEditTextContent = faceView.getInnerEditText();
        // Caps message input at 140 characters for every mode.
        EditUtils.setMaxLength(mEditTextContent, 140);
        mEditTextContent.setHint(2047148974);
        mSend = faceView.getInnerEditButton();
        // Gives the inner button the btn_send id so the shared onClick switch can recognise it.
        mSend.setId(R.id.btn_send);
        mSend.setText(R.string.news_space_item_message);
        mSend.setVisibility(View.VISIBLE);
        llWriteMessage = (LinearLayout) findViewById(R.id.ll_write_message);
        FrameLayout contain = (FrameLayout) findViewById(R.id.content);
        // Each row uses the same outer holder type, whatever the position.
        pullListViewHolder = new PullListViewHolder<SpaceMessageResult>(this) {
            @Override protected BaseHolder<SpaceMessageResult> getHolder(int position) {
                return new OrganizeMoreMessageItemOuterHolder(mContext);
            }
        };
        contain.addView(pullListViewHolder.getRootView());
    }
    
    /**
     * Reads maskId and actionId from the intent on every call, which also restores maskId after a
     * comment or reply overwrote it.
     */
    @Override protected void initViewData() {
            Intent intent = getIntent();
            if (null != intent) {
                maskId = intent.getStringExtra("maskId");
                actionId = intent.getStringExtra("actionId");
                // With no mask id nothing is requested, and the list stays as it was.
                if(!TextUtils.isEmpty(maskId)) {
                    ZoomRequest.reqGetWallList(this, maskId,actionId, new ZPageCallImpl<SpaceMessageBean>(this, null, SpaceMessageBean.class, pullListViewHolder, 0) {
                        @Override public void onResponse(SpaceMessageBean response, int startP, int p, int limit) {
                            super.onResponse(response, startP, p,limit);
                            // A first page replaces the results, for example after a
                            // pull-to-refresh; later pages are added after the existing items.
                            if (isFirstPage()) {
                                results = response.result;
                            } else {
                                results.addAll(response.result);
                            }
                            // An empty combined list closes the activity instead of showing an
                            // empty screen.
                            if (results.isEmpty()) {
                                finish();
                            } else {
                                pullListViewHolder.setData(results);
                            }
                        }

                        @Override public void onErrorResponse(int code, @NonNull String msg) {
                            super.onErrorResponse(code, msg);
                            ToastEngine.$(msg);
                        }

                        // Reports how many items this page held, so the paging callback can judge
                        // whether more pages exist.
                        @Override protected int curDataSize(SpaceMessageBean response, int startP, int p,int limit) {
                            return response.result.size();
                        }
                    });
                }
            }
    }
    
    /**
     * Any change in scroll state collapses the board, hides the input bar and closes the soft
     * keyboard.
     */
    @Override protected void initViewListener() {//绑定listview 滚动监听事件
                ((BoxPListViewHolder)pullListViewHolder.getViewHolderIntance()).getPullTorefreshListView().setOnScrollListener(new OnScrollListener() {
                    @Override public void onScrollStateChanged(AbsListView view, int scrollState) {
                        faceView.toggleBoard();
                        faceView.setVisibility(View.GONE);
                        SoftInputUtil.hiddenSoftInput(OrganizeSpaceMessageActivity.this, mEditTextContent);
                    }

                    @Override public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,int totalItemCount) {
                    }

                });
        // Item clicks are only reported to the analytics helper; they open nothing.
        pullListViewHolder.setOnItemClickListener(new OnItemClickListener() {
            @Override @SensorsDataInstrumented public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        llWriteMessage.setOnClickListener(this);
        mSend.setOnClickListener(this);
        
        // Only the @ action does anything; attach returns false, and the video and photo callbacks
        // are empty.
        faceView.setCallBack(new XsKeyBoardView.CallBack() {
            @Override public boolean onAttachClick() {
                return false;
            }
            
            @Override public void onVideoClick() {
                
            }
            @Override public void onAtClick() {
                openFriendList();
            }
            
            @Override public void onPhotoClick() {
                
            }
        });
    }
    
    private void openFriendList() {
        // Opens the friend picker with type 3; the chosen friend comes back through
        // onActivityResult.
        ActivitySkipUtils.FriendListSkip(this,3);
    }
    
    /**
     * Shows the input bar, toggles the keyboard and board, and focuses the edit box; the flag and
     * data stay stored until the next call, so every later send uses them.
     */
    public void onCommenClick(int flag,Object data) {
        currentFlag = flag;
        clickData = data;
        faceView.setVisibility(View.VISIBLE);
        SoftInputUtil.toggleSoftInput(this);
        faceView.toggleBoard();
        mEditTextContent.requestFocus();
    }
    
    

    /**
     * Dispatches on view id: the write row opens input in comment mode, the send button posts, and
     * the back id closes the screen.
     */
    @Override @SensorsDataInstrumented public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        switch (view.getId()) {
            case R.id.ll_write_message:
                onCommenClick(1,null);//写信息
                break;
            case R.id.btn_send:
                String content = mEditTextContent.getText().toString();
                // Blank input shows a toast and returns, so the text and the open input bar are
                // kept.
                if (TextUtils.isEmpty(content)) {
                    ToastEngine.$(getString(R.string.leave_word_dont_null));
                    return;
                }else{
                    switch (currentFlag) {
                        case 0://留言板
                            // Wall post from the current user's mask id to the wall owner in the
                            // maskId field.
                            String fromMaskId = NickInfo.getMaskId();
                            ZoomRequest.reqAddWallList(this, maskId, fromMaskId, ReqParams.toMap("wall", content), new ZBaseCallImpl<JSONObject>() {
                                @Override public void onResponseClass(@NonNull JSONObject response) {
                                    super.onResponseClass(response);
                                    // On success the list is put into refreshing state so that it
                                    // reloads and shows the new entry.
                                    ToastEngine.$(R.string.news_space_addmessage_successs);
                                    ((BoxPListViewHolder)pullListViewHolder.getViewHolderIntance()).getPullTorefreshListView().setRefreshing();
                                }

                                @Override public void onErrorResponse(int code, @NonNull String msg) {
                                    super.onErrorResponse(code, msg);
                                    ToastEngine.$(ResourceUtil.getString(R.string.news_space_addmessage_faild)+msg);
                                }
                            });
                            break;
                        case 1://评论   写信息
                            // Overwrites the maskId field with the current user's id; a later wall
                            // post in the same session targets this value until initViewData runs
                            // again.
                            maskId = NickInfo.getMaskId();
                            String maskName = NickInfo.getMaskName();
                            ZoomRequest.reqAddCommentFeed(this,actionId, maskId, maskName, ReqParams.toMap("content", content,"app","space"), new ZBaseCallImpl<JSONObject>() {
                                @Override public void onResponseClass(@NonNull JSONObject response) {
                                    super.onResponseClass(response);
                                    ToastEngine.$(R.string.news_space_commen_successs);
                                    ((BoxPListViewHolder)pullListViewHolder.getViewHolderIntance()).getPullTorefreshListView().setRefreshing();
                                }

                                @Override public void onErrorResponse(int code, @NonNull String msg) {
                                    super.onErrorResponse(code, msg);
                                    ToastEngine.$(ResourceUtil.getString(R.string.news_space_commen_faild)+msg);
                                }
                            });
                            break;
                        case 2://回复
                        maskId = NickInfo.getMaskId();
                        String replyMaskName = NickInfo.getMaskName();
                            // Mode 2 relies on onCommenClick having been given a
                            // SpaceMessageCommentList, because the cast fails for any other
                            // payload.
                            SpaceMessageCommentList inner_commenData = (SpaceMessageCommentList) clickData;
                            // The reply text is a resource prefix, a space, the target's name, a
                            // colon and the input; for example, a name Bob and input ok give
                            // prefix + " Bob:ok".
                            ZoomRequest.reqAddReply(this,maskId,replyMaskName, inner_commenData.__replay_commentId, ReqParams.toMap("comment_content", ResourceUtil.getString(2047148827)+" "+inner_commenData.__replay_maskName+":"+content), new ZBaseCallImpl<JSONObject>() {
                                @Override public void onResponseClass(@NonNull JSONObject response) {
                                    super.onResponseClass(response);
                                    ToastEngine.$(ResourceUtil.getString(R.string.news_space_commen_successs));
                                    ((BoxPListViewHolder)pullListViewHolder.getViewHolderIntance()).getPullTorefreshListView().setRefreshing();
                                }
                                @Override public void onErrorResponse(int code, @NonNull String msg) {
                                    super.onErrorResponse(code, msg);
                                    ToastEngine.$(ResourceUtil.getString(R.string.news_space_commen_faild)+msg);
                                }
                            });
                            break;
                    }
                    // The input is cleared and hidden right after the request is sent, without
                    // waiting for its result, so failed text is not kept.
                    mEditTextContent.setText("");
                    faceView.setVisibility(View.GONE);
                    SoftInputUtil.hiddenSoftInput(this, mEditTextContent);
                }
                
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
            // toggleBoard's result decides the outcome: true consumes the press by closing the
            // board, and false lets the normal back navigation happen.
            if (!faceView.toggleBoard()) {
                    super.onBackPressed();
            }
    }
    
    /**
     * requestCode is not checked, so every RESULT_OK result is handled as a friend pick from the @
     * list opened with optype 3.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode== Activity.RESULT_OK){
            doAtActitityResult(data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    private List<Map<String, String>> mentions = new ArrayList<>();
    public void doAtActitityResult(Intent data) {
        if (data!=null){
            String maskName = data.getStringExtra("maskName");
            String maskId = data.getStringExtra("maskId");
            Map<String, String> temp = new HashMap<>();
            temp.put("maskName", "@"+maskName+" ");
            temp.put("maskId", maskId);
            mentions.add(temp);
            StringBuilder builder = new StringBuilder();
            builder.append(mEditTextContent.getText().toString());
            // Reads back the entry just added, so the appended text is the same string that was
            // stored.
            builder.append(mentions.get(mentions.size()-1).get("maskName"));
            mEditTextContent.setText(builder.toString());
            // Places the cursor after the inserted mention so typing continues from the end.
            mEditTextContent.setSelection(builder.toString().length());
        }
        
    }
    
}
