/*
 * Shows a pullable list of signature entries for the space whose id arrives in the "maskId" intent
 * extra, and lets the owner post a new entry from a keyboard panel that holds an edit box and a
 * send button. initContentView builds the panel and the list, initViewData loads pages of entries
 * through ZoomRequest into the shared results list, and onClick posts the typed text and then
 * forces a list refresh. A friend picked from the panel's "@" icon comes back through
 * onActivityResult, which appends "@name " to the edit box and records the pick in mentions. After
 * a successful post, hasRenew makes back navigation report RESULT_OK to the caller.
 */
package com.huawei.it.xinsheng.app.news;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.huawei.it.xinsheng.app.news.bean.SpaceSignBean;
import com.huawei.it.xinsheng.app.news.holder.NewsUserSpaceSignItemHolder;
import com.huawei.it.xinsheng.app.news.request.ZoomRequest;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.ReqParams;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.widget.bottom.XsKeyBoardView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import z.td.component.holder.BoxPListViewHolder;
import z.td.component.holder.PullListViewHolder;
import z.td.component.holder.base.BaseHolder;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.protocol.publics.callback.impl.ZPageCallImpl;
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.SoftInputUtil;

public class FriendSpaceSignActivity extends AppBaseActivity implements View.OnClickListener {
    /**
     * Keyboard panel that owns the edit box and send button; mEditTextContent and mSend are taken
     * from it, so it must be found before either is used.
     */
    private XsKeyBoardView faceView;
    /**
     * Entries shown in the list: the first page's list replaces it, and each later page is
     * appended to it.
     */
    private List<SpaceSignBean.SpaceSignResult> results = new ArrayList<>();
    private PullListViewHolder<SpaceSignBean.SpaceSignResult> pullListViewHolder;
    /**
     * Space owner id from the intent; when it is missing or empty, initViewData returns before
     * requesting any data.
     */
    private String maskId;

    @Override
    protected void initActionBarView(boolean isDay) {
        super.initActionBarView(isDay);

        setTitle(2047148911);

        listenBackBtn(null);

        // The right button opens the keyboard panel (the rightbtn case in onClick); initViewData
        // shows it only on the current user's own space.
        listenRightBtn(this);
        setRightBtnBg(2046952843);
    }

    @Override
    public void onDisModeChange(boolean isDay) {
        // Rebuilds the whole screen in this order because initViewData and initViewListener use
        // the list holder, panel and send button that initContentView creates.
        initContentView(null);
        initActionBar();
        initViewData();
        initViewListener();
        initDayOrNight(getDayOrNight());
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        switch (v.getId()) {
            // The send button gets this id in initContentView, so its clicks land here.
            case R.id.key_send_atcontent:
                String signStr = mEditTextContent.getText().toString();
                // Empty text only shows a toast; nothing is sent.
                if (TextUtils.isEmpty(signStr)) {
                    ToastEngine.$(getString(R.string.sign_dont_null));
                    return;
                }
                // On success the list is put into refreshing state so the page callback reloads it
                // with the new entry, and hasRenew is set for onBackPressed.
                ZoomRequest.reqAddNewsCateList(this, maskId,
                        ReqParams.toMap("content", signStr),
                        new ZBaseCallImpl<JSONObject>() {
                            @Override
                            public void onResponseClass(@NonNull JSONObject response) {
                                super.onResponseClass(response);
                                ToastEngine.$(2047148667);
                                ((BoxPListViewHolder) pullListViewHolder.getViewHolderIntance()).getPullTorefreshListView().setRefreshing();
                                hasRenew = true;
                            }

                            @Override
                            public void onErrorResponse(int code, @NonNull String msg) {
                                super.onErrorResponse(code, msg);
                                ToastEngine.$(ResourceUtil.getString(2047148666) + msg);
                            }
                        });
                // The box is cleared and the panel hidden as soon as the request is issued, not
                // when it completes.
                mEditTextContent.setText("");
                faceView.setVisibility(View.GONE);
                SoftInputUtil.hiddenSoftInput(FriendSpaceSignActivity.this, mEditTextContent);
                break;
            case R.id.rightbtn:
                faceView.setVisibility(View.VISIBLE);
                SoftInputUtil.toggleSoftInput(FriendSpaceSignActivity.this);
                faceView.toggleBoard();
                mEditTextContent.requestFocus();
                break;
            case R.id.leftbtn:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    private Button mSend;

    private EditText mEditTextContent;
    /**
     * Set only after a successful post; read in onBackPressed to choose the result code.
     */
    private boolean hasRenew = false;// 刷新标志
    private List<Map<String, String>> mentions = new ArrayList();
    private StringBuilder builder;

    @Override
    protected void performPv() {

    }

    @Override
    protected void initViewData() {
        Intent it = getIntent();
        if (it != null) {
            maskId = it.getStringExtra("maskId");
            if (TextUtils.isEmpty(maskId)) return;

            // The post button is offered only when the viewed space belongs to the logged-in user.
            showRightBtn(maskId.equals(NickInfo.getMaskId()));

            //获取数据
            ZoomRequest.reqGetNewsCateList(this, maskId, new ZPageCallImpl<SpaceSignBean>(this, null, SpaceSignBean.class, pullListViewHolder, 0) {
                @Override
                public void onResponse(SpaceSignBean response, int startP, int p, int count) {
                    super.onResponse(response, startP, p, count);
                    if (isFirstPage()) {
                        FriendSpaceSignActivity.this.results = response.result;
                    } else {
                        FriendSpaceSignActivity.this.results.addAll(response.result);
                    }
                    pullListViewHolder.setData(results);
                }

                @Override
                protected int curDataSize(SpaceSignBean response, int startP, int p, int count) {
                    // Reports how many entries this page carried to the paging callback.
                    return response.result.size();
                }

                @Override
                public void onErrorResponse(int code, @NonNull String msg) {
                    super.onErrorResponse(code, msg);
                    ToastEngine.$(msg);
                }
            });
        }
    }

    @Override
    protected void initViewListener() {
        ((BoxPListViewHolder) pullListViewHolder.getViewHolderIntance()).getPullTorefreshListView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                mEditTextContent.setText("");
                faceView.toggleBoard();
                faceView.setVisibility(View.GONE);
                SoftInputUtil.hiddenSoftInput(FriendSpaceSignActivity.this, mEditTextContent);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        mSend.setOnClickListener(this);
        initFaceViewListener();
    }

    private void initFaceViewListener() {
        // Only the "@" icon has an action; the video and photo callbacks are empty and the attach
        // callback returns false.
        faceView.setCallBack(new XsKeyBoardView.CallBack() {
            @Override
            public void onVideoClick() {
            }

            @Override
            public void onPhotoClick() {
            }

            @Override
            public boolean onAttachClick() {
                return false;
            }

            @Override
            public void onAtClick() {
                openFriendList();
            }
        });
    }

    /**
     * 选择通讯录
     */
    private void openFriendList() {
        // Opens the friend list with request code 3; the pick comes back through onActivityResult.
        ActivitySkipUtils.FriendListSkip(this, 3);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.my_news_friend_userspace_sign;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        faceView = (XsKeyBoardView) findViewById(R.id.attachkeyboardview);
        faceView.setFaceIconVisible(View.VISIBLE);
        faceView.setAtIconVisible(View.VISIBLE);
        faceView.setPhotoIconVisible(View.GONE);
        // Called before getInnerEditText, which the filter and hint setup below depend on.
        faceView.setInnerEdit();
        mEditTextContent = faceView.getInnerEditText();
        // The 140-char cap comes from LengthFilter's own result, which is returned unchanged; the
        // override only adds a toast when the cap is reached.
        InputFilter.LengthFilter lengthFilter = new InputFilter.LengthFilter(140) {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                CharSequence filtered = super.filter(source, start, end, dest, dstart, dend);
                // remaining is 140 minus what dest keeps outside the replaced range. For example,
                // dest of 20 chars with 5 being replaced gives 140 - 15 = 125, and the toast shows
                // only when remaining is 0 or below.
                int remaining = 140 - (dest.length() - (dend - dstart));
                if (remaining <= 0) ToastEngine.$(R.string.news_space_input_maxlength);
                return filtered;
            }
        };
        mEditTextContent.setFilters(new InputFilter[]{lengthFilter});
        // The hint reuses the same string as the max-length toast.
        mEditTextContent.setHint(R.string.news_space_input_maxlength);
        mSend = faceView.getInnerEditButton();
        // Gives the send button the id onClick switches on.
        mSend.setId(R.id.key_send_atcontent);
        mSend.setText(2047148312);
        mSend.setVisibility(View.VISIBLE);
        FrameLayout contain = findViewById(R.id.id_frm_container);
        // Cleared so a rebuild from onDisModeChange replaces the old list instead of adding a
        // second one.
        contain.removeAllViews();
        pullListViewHolder = new PullListViewHolder<SpaceSignBean.SpaceSignResult>(this) {
            @Override
            protected BaseHolder<SpaceSignBean.SpaceSignResult> getHolder(int position) {
                return new NewsUserSpaceSignItemHolder(mContext);
            }
        };
        contain.addView(pullListViewHolder.getRootView());
    }

    @Override
    public void onBackPressed() {
        // A back press first closes the panel when toggleBoard reports it handled the press; only
        // a later press leaves the screen.
        if (faceView.toggleBoard()) {
            return;
        }
        if (hasRenew) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK is handled as a friend pick; the request code is not checked.
        if (resultCode == RESULT_OK) {
            doAtActitityResult(data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Null data is ignored. Example: box text "hi" and picked name "abc" give "hi@abc ", and the
     * cursor goes to index 7, the end. The local maskId here shadows the field of the same name.
     */
    public void doAtActitityResult(Intent data) {

        if (data == null) {
            return;
        }
        String maskName = data.getStringExtra("maskName");
        String maskId = data.getStringExtra("maskId");
        Map<String, String> temp = new HashMap<>();
        temp.put("maskName", "@" + maskName + " ");
        temp.put("maskId", maskId);
        mentions.add(temp);

        builder = new StringBuilder();
        builder.append(mEditTextContent.getText().toString());
        // Reads back the "@name " text of the map added just above.
        builder.append(mentions.get(mentions.size() - 1).get("maskName"));
        mEditTextContent.setText(builder.toString());

        mEditTextContent.setSelection(builder.toString().length());
    }

    private void solveSAI() {
    }

    @Override
    protected void onCreateAfter(Bundle savedInstanceState) {
        super.onCreateAfter(savedInstanceState);
        // solveSAI has an empty body, so this call has no effect.
        solveSAI();
    }
}
