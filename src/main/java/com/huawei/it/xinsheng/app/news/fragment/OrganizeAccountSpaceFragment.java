/*
 * Shows an account's space screen: a header filled from the SpaceHeadBean handed in through
 * setArguments, a collapsing app bar that slides the back button and title, a tab strip over a
 * pager of themes, message board and introduction pages, and a message composer inside a keyboard
 * view. The framework calls initContentView to bind views, then initViewData to fill the header
 * and build the pager, then initViewListener to wire clicks, scrolling and broadcasts. The
 * composer is shared by three actions; onCommenClick stores currentFlag and clickData, and the
 * send button reads them to pick the request. Following flips status only after the server
 * answers, then refreshes the button, the follower count and several broadcasts.
 */
package com.huawei.it.xinsheng.app.news.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.news.R;
import com.huawei.it.xinsheng.app.news.bean.SpaceMessageBean;
import com.huawei.it.xinsheng.app.news.request.ZoomRequest;
import com.huawei.it.xinsheng.lib.publics.news.bean.SpaceHeadBean;
import com.huawei.it.xinsheng.lib.publics.news.bean.SpaceHeadBeanResult;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseFragment;
import com.huawei.it.xinsheng.lib.publics.publics.config.DiskLogUtils;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.ReqParams;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.EditUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.bottom.XsKeyBoardView;
import com.huawei.it.xinsheng.lib.publics.widget.roundview.RoundView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import z.td.component.constant.Broadcast;
import z.td.component.holder.CustomPagerSlidingTabScripHolder;
import z.td.component.holder.FragmentViewPagerHolder;
import z.td.component.holder.adapter.interfaces.IAdapter;
import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.manager.toast.ToastEngine;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.ResourceUtil;
import z.td.component.utils.SoftInputUtil;
import z.td.component.view.CustomPagerSlidingTabScrip;

/**
 * 公众号空间
 */
public class OrganizeAccountSpaceFragment extends AppBaseFragment implements View.OnClickListener {

    /**
     * Inflated layout; initViewListener looks the app bar up from it later.
     */
    private View root;
    private ViewGroup llOrganizeFollow;
    private ViewGroup llOrganizeLeaveMsg;
    private TextView tvOrganizeTitle;
    private RoundView ivHeaderLogo;
    private TextView tvOrganizeNum;
    private TextView tvOrganizeIntroduce;
    private TextView tvOrganizeCount;
    private ImageView ivAccoutBg;
    private TextView tvOrganizeFollow;
    private ImageView ivOrganizeFollow;
    private View btn_left;

    private CustomPagerSlidingTabScripHolder scripHolder;
    private FragmentViewPagerHolder mViewPagerHolder;
    /**
     * Page titles come from a string array resource, and its length sets the page count; position
     * 1 is the message board that several checks rely on.
     */
    private List<String> displayPageTitles = Arrays.asList(ResourceUtil.getResources().getStringArray(R.array.organize_title_main));


    private XsKeyBoardView faceView;
    private EditText mEditTextContent;
    private Button mSend;

    /**
     * Starts as an empty result so later reads have an object; headRequestSuccessed replaces it
     * with the bean's result when a bean was passed.
     */
    private SpaceHeadBeanResult result = new SpaceHeadBeanResult();
    /**
     * Comes from the host activity's intent, not from the arguments, and is compared with
     * NickInfo.getMaskId() to tell whether the viewer owns this space.
     */
    private String maskId;
    /**
     * Follow state string that requestFollow flips between STATUS_FOLLOW and STATUS_NO_FOLLOW
     * after each successful request.
     */
    private String status = SpaceHeadBean.STATUS_FOLLOW;
    /**
     * Cached by headRequestSuccessed so the introduction page can be created with it when the
     * pager asks for position 2.
     */
    private String introduce;

    private LinearLayout llWriteMessage;

    /**
     * Gains one map per friend picked for an @ mention; only the newest entry is read, to append
     * its text.
     */
    private List<Map<String, String>> mentions = new ArrayList<>();

    /**
     * Set before the view is built, because headRequestSuccessed reads it during initViewData.
     */
    private SpaceHeadBean spaceHeadBean;

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Reads the serialized header under "space_head"; a null bundle here would throw, so
        // callers must pass one.
        spaceHeadBean = (SpaceHeadBean) args.getSerializable("space_head");
    }

    protected View initContentView(Bundle savedInstanceState) {
        maskId = getActivity().getIntent().getStringExtra("maskId");
        root = inflate(R.layout.activity_organize_layout);
        llOrganizeFollow = (ViewGroup) root.findViewById(R.id.ll_organize_follow);
        llOrganizeLeaveMsg = (ViewGroup) root.findViewById(R.id.ll_organize_leave_msg);
        tvOrganizeTitle = (TextView) root.findViewById(R.id.tv_organize_title);
        ivHeaderLogo = (RoundView) root.findViewById(R.id.iv_header_logo);
        tvOrganizeNum = (TextView) root.findViewById(R.id.tv_organize_num);
        tvOrganizeIntroduce = (TextView) root.findViewById(R.id.tv_organize_introduce);
        tvOrganizeCount = (TextView) root.findViewById(R.id.tv_organize_count);
        tvOrganizeFollow = (TextView) root.findViewById(R.id.tv_organize_follow);
        ivOrganizeFollow = (ImageView) root.findViewById(R.id.iv_organize_follow);
        ivAccoutBg = (ImageView) root.findViewById(R.id.iv_account_photo_main);

        TextView tv_display_head_frame = root.findViewById(R.id.tv_display_head_frame);
        tv_display_head_frame.setOnClickListener(this);
        tv_display_head_frame.setVisibility(View.GONE);


        btn_left = root.findViewById(R.id.btn_left);
        llWriteMessage = (LinearLayout) root.findViewById(R.id.ll_write_message);
        faceView = (XsKeyBoardView) root.findViewById(R.id.attachkeyboardview);
        faceView.setFaceIconVisible(View.VISIBLE);
        faceView.setAtIconVisible(View.VISIBLE);
        faceView.setPhotoIconVisible(View.GONE);

        // The inner edit mode must be switched on first, since the edit text and send button below
        // are taken from the keyboard view.
        faceView.setInnerEdit();
        mEditTextContent = faceView.getInnerEditText();
        // Messages, comments and replies are capped at 140 characters.
        EditUtils.setMaxLength(mEditTextContent, 140);
        mEditTextContent.setHint(2047148974);
        mSend = faceView.getInnerEditButton();
        // The send button gets a literal id that onClick switches on; the two values must stay
        // equal or sends stop being handled.
        mSend.setId(2047475724);
        mSend.setText(R.string.news_space_item_message);
        mSend.setVisibility(View.VISIBLE);


        FrameLayout fl_contain_title = root.findViewById(R.id.fl_contain_title);
        // The tab strip is placed in the title frame and styled with sizes converted from dp.
        scripHolder = new CustomPagerSlidingTabScripHolder(mContext);
        scripHolder.addSelf2View(fl_contain_title);
        CustomPagerSlidingTabScrip tabScrip = scripHolder.getTabScrip();
        scripHolder.setTabTextColorNight(Color.parseColor("#666666"));
        tabScrip.setShouldExpand(true);
        tabScrip.setTextSize(ResourceUtil.dip2px(14));
        tabScrip.setTextSizeSelect(ResourceUtil.dip2px(14));
        tabScrip.setIndicatorHeight(ResourceUtil.dip2px(3));
        tabScrip.setIndicatorColor(Color.parseColor("#ff8000"));
        tabScrip.setTextColor(Color.parseColor("#FF7E7B76"));
        tabScrip.setTabTextColorSelect(Color.parseColor("#333333"));
        // The pager is placed in its own frame; the tab strip is bound to its ViewPager in
        // initViewData, after the adapter exists.
        mViewPagerHolder = new FragmentViewPagerHolder(mContext);
        FrameLayout fl_contain = root.findViewById(R.id.fl_contain);
        mViewPagerHolder.addSelf2View(fl_contain);

        // Posted so it runs after layout, when measured widths are known; both buttons take the
        // wider width, so widths of 180 and 220 px both become 220.
        llOrganizeFollow.post(new Runnable() {
            @Override
            public void run() {
                int followLayoutWidth = llOrganizeFollow.getMeasuredWidth();
                int leaveMsgLayoutWidth = llOrganizeLeaveMsg.getMeasuredWidth();
                int finalWidth = Math.max(followLayoutWidth, leaveMsgLayoutWidth);
                ViewGroup.LayoutParams followLayoutParams = llOrganizeFollow.getLayoutParams();
                followLayoutParams.width = finalWidth;
                llOrganizeFollow.setLayoutParams(followLayoutParams);
                ViewGroup.LayoutParams leaveMsgLayoutParams = llOrganizeLeaveMsg.getLayoutParams();
                leaveMsgLayoutParams.width = finalWidth;
                llOrganizeLeaveMsg.setLayoutParams(leaveMsgLayoutParams);
            }
        });

        return root;
    }

    @Override
    protected void initViewData() {
        super.initViewData();
        // In one's own space the follow button, the leave-message button and the write bar are
        // hidden.
        if (maskId.equals(NickInfo.getMaskId())) {
            llOrganizeFollow.setVisibility(View.GONE);
            llOrganizeLeaveMsg.setVisibility(View.GONE);
            llWriteMessage.setVisibility(View.GONE);
        }
        // Filled before the adapter is built so that introduce is ready for the introduction page.
        headRequestSuccessed();
        IAdapter<Fragment> adpter = new IAdapter<Fragment>() {
            public int getSize() {
                return displayPageTitles.size();
            }


            public CharSequence getPageTitle(int position) {
                return displayPageTitles.get(position);
            }

            @Override
            public Fragment getItem(final int position) {
                Fragment fragment;
                // Positions 0, 1 and 2 give themes, message board and introduction; any other
                // position falls back to themes.
                switch (position) {
                    case 0:
                        fragment = ThemeFragment.newInstance(maskId);
                        break;
                    case 1:
                        // The message board reports "add" as composer mode 1 and "reply" as mode
                        // 2, passing the tapped item along as clickData.
                        fragment = new LeaveMessageFragment(maskId, new LeaveMessageFragment.CommentListener() {
                            @Override
                            public void addMessage(SpaceMessageBean.SpaceMessageResult data) {
                                OrganizeAccountSpaceFragment.this.onCommenClick(1, data);
                            }

                            @Override
                            public void replyMessage(SpaceMessageBean.SpaceMessageCommentList spaceMessageCommentList) {
                                OrganizeAccountSpaceFragment.this.onCommenClick(2, spaceMessageCommentList);
                            }
                        });
                        break;
                    case 2:
                        fragment = IntroduceFragment.newInstance(introduce);
                        break;

                    default:

                        fragment = ThemeFragment.newInstance(maskId);
                        break;
                }
                return fragment;
            }
        };
        // The pages belong to this fragment, so when the system recreates the screen they go with
        // it and the new space fragment makes them afresh, with their maskId and listener.
        mViewPagerHolder.setFragmentAdapter(getChildFragmentManager(), adpter);
        // Bound after the adapter is set so the strip can read page titles and count.
        scripHolder.setViewPager(mViewPagerHolder.getViewPager());
        // The keyboard's nick supplies the sender mask id and name that every send reads through
        // getNick().
        faceView.setNick(NickInfo.getCurNick());
    }


    protected void performPv() {

    }

    @Override
    protected void initViewListener() {
        super.initViewListener();
        llOrganizeFollow.setOnClickListener(this);
        llOrganizeLeaveMsg.setOnClickListener(this);
        // Back button closes the host activity; the click is also reported to the analytics
        // helper.
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                getActivity().finish();
            }
        });
        llWriteMessage.setOnClickListener(this);
        mSend.setOnClickListener(this);
        initBroadCastReciver();
        // Only the @ icon acts, opening the friend picker; attach, video and photo do nothing
        // here.
        faceView.setCallBack(new XsKeyBoardView.CallBack() {
            public boolean onAttachClick() {
                return false;
            }

            public void onVideoClick() {

            }

            public void onPhotoClick() {

            }

            public void onAtClick() {
                openFriendList();
            }
        });


        final AppBarLayout appbarLayout = (AppBarLayout) root.findViewById(R.id.appbar);
        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // Start positions are captured once, on the first callback, together with the full
            // distance each view travels when the bar collapses.
            private int btnLeftTop, titleLeft, titleTop;
            private boolean isInit = false;
            int maxOffest;

            private int maxTitleLeft, maxTitleTop, maxBtnLeftTop;

            private void init() {
                // Expanded height is 180 dp and collapsed height 44 dp; at a density of 2 that
                // gives 360 - 88 = 272 px of scroll range.
                float maxHeight = ResourceUtil.dip2px(180);
                float minHeight = ResourceUtil.dip2px(44);

                maxOffest = (int) (maxHeight - minHeight);

                titleLeft = tvOrganizeTitle.getLeft();
                // Horizontal distance that centres the title: on a 1080 px screen with a 300 px
                // title at left 40, (1080 - 300) / 2 - 40 = 350.
                maxTitleLeft = (ResourceUtil.getScreenDispalyWidth(mContext) - tvOrganizeTitle.getWidth()) / 2 - titleLeft;

                titleTop = tvOrganizeTitle.getTop();
                // Vertical distance that puts the title in the middle of the collapsed 44 dp bar
                // at the bottom of the expanded area.
                maxTitleTop = (int) (maxHeight - tvOrganizeTitle.getHeight() - (minHeight - tvOrganizeTitle.getHeight()) / 2f) - titleTop;

                btnLeftTop = btn_left.getTop();
                maxBtnLeftTop = (int) (maxHeight - btn_left.getHeight());
            }

            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Skipped until the title has text, so the start positions are not captured before
                // the header is filled.
                if (TextUtils.isEmpty(tvOrganizeTitle.getText())) return;

                if (!isInit) {
                    isInit = true;
                    init();
                }
                // verticalOffset runs from 0 when expanded to -maxOffest when collapsed, so this
                // goes from 0 to -1; at -136 of 272 it is -0.5 and the title moves 175 px right.
                float offsetPercentage = (float) verticalOffset / maxOffest;

                int newBtnLeftTop = (int) (btnLeftTop - (maxBtnLeftTop * offsetPercentage));
                // layout() moves the view in place without touching its layout params.
                btn_left.layout(btn_left.getLeft(), newBtnLeftTop, btn_left.getRight(), newBtnLeftTop + btn_left.getHeight());


                int newTitleLeft = (int) (titleLeft - (maxTitleLeft * offsetPercentage));
                int newTitleTop = (int) (titleTop - (maxTitleTop * offsetPercentage));
                tvOrganizeTitle.layout(newTitleLeft, newTitleTop, newTitleLeft + tvOrganizeTitle
                        .getWidth(), newTitleTop + tvOrganizeTitle.getHeight());

                // Header details are hidden only when the bar is fully collapsed.
                setViewVisiable(Math.abs(verticalOffset) == maxOffest);

            }
        });

        mViewPagerHolder.getViewPager().addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Any page scroll hides the keyboard panel and the soft input.
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                faceView.setVisibility(View.GONE);
                SoftInputUtil.hiddenSoftInput(mContext, llWriteMessage);
            }

            public void onPageSelected(final int position) {
                // The write bar shows only on the message board page and only in someone else's
                // space.
                if (1 == position && !maskId.equals(NickInfo.getMaskId())) {
                    llWriteMessage.setVisibility(View.VISIBLE);
                } else {
                    llWriteMessage.setVisibility(View.GONE);
                }
            }

            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    protected BroadcastReceiver custom_emoji_changed;

    private void initBroadCastReciver() {
        // One receiver serves both emoji broadcasts and makes the keyboard reload custom emoji;
        // onDestroy unregisters it.
        custom_emoji_changed = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (faceView != null) {
                    faceView.notifyCustomData();
                }
            }
        };
        Broadcast.EMOJI_USER_CHANGED.registerReceiver(custom_emoji_changed);
        Broadcast.EMOJI_PACKAGE_UPDATED.registerReceiver(custom_emoji_changed);
    }


    /**
     * true hides the header details and both action buttons; false shows them, the buttons only
     * in another's space.
     */
    private void setViewVisiable(boolean collapsed) {
        boolean isSelf = maskId.equals(NickInfo.getMaskId());
        tvOrganizeNum.setVisibility(collapsed ? View.GONE : View.VISIBLE);
        tvOrganizeIntroduce.setVisibility(collapsed ? View.GONE : View.VISIBLE);
        ivHeaderLogo.setVisibility(collapsed ? View.GONE : View.VISIBLE);
        tvOrganizeCount.setVisibility(collapsed ? View.GONE : View.VISIBLE);
        llOrganizeFollow.setVisibility(collapsed || isSelf ? View.GONE : View.VISIBLE);
        llOrganizeLeaveMsg.setVisibility(!collapsed && !isSelf ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initDayOrNight(boolean isDay, boolean isBroadcast) {
        super.initDayOrNight(isDay, isBroadcast);
        // The write bar's background is set again on each day or night change, so it follows the
        // theme.
        llWriteMessage.setBackgroundColor(ResourceUtil.getColor(1191575562));
    }

    private void headRequestSuccessed() {
        // Without a bean the empty default result stays in place.
        if (spaceHeadBean != null) {
            result = spaceHeadBean.result;
        }
        // A null result shows a toast and closes the screen, returning before any header field is
        // read.
        if (result == null) {
            ToastEngine.$(2047148653);
            getActivity().finish();
            return;
        }
        status = result.getIsfollow();
        setFollowStatus();
        String bigAvatarBoxUrl = result.getBigAvatarBoxUrl();
        //如果是有头像边框的
        if (!TextUtils.isEmpty(bigAvatarBoxUrl)) {
            // Type 1 shows the frame and face merged into one bitmap; type 0 shows the face alone.
            ivHeaderLogo.setType(1);
            XsViewUtil.displayMergeBitmap2(mContext, bigAvatarBoxUrl, result.getFaceurl(), ivHeaderLogo);
        } else {
            ivHeaderLogo.setType(0);
            ImageEngine.get().displayImage(mContext, ivHeaderLogo, result.getFaceurl());
        }
        tvOrganizeTitle.setText(result.getMaskName());
        tvOrganizeNum.setText(ResourceUtil.getString(2047148431, result.getAttentionTa()));
        // Kept for the introduction page as well as shown in the header.
        introduce = result.getIntroduce();
        tvOrganizeIntroduce.setText(ResourceUtil.getString(2047148717, introduce));
        tvOrganizeCount.setText(ResourceUtil.getString(2047148716, result.getPubAccount()));
        ImageEngine.get().displayImage(mContext, ivAccoutBg, result.getAppBackGround(), 2046951509, 2046951509);
    }

    private void setFollowStatus() {
        // Followed state hides the icon and pads only vertically by 4 dp; the other state shows
        // the icon and adds 8 dp at each side.
        if (SpaceHeadBean.isFollowStatus(status)) {
            tvOrganizeFollow.setText(2047148657);
            ivOrganizeFollow.setVisibility(View.GONE);
            llOrganizeFollow.setBackgroundResource(2046951512);
            tvOrganizeFollow.setTextColor(ResourceUtil.getColor(2047344762));
            int dimen = ResourceUtil.dip2px(4);
            llOrganizeFollow.setPadding(0, dimen, 0, dimen);
        } else {
            tvOrganizeFollow.setText(2047148664);
            ivOrganizeFollow.setVisibility(View.VISIBLE);
            llOrganizeFollow.setBackgroundResource(2046951510);
            tvOrganizeFollow.setTextColor(ResourceUtil.getColor(2047344829));
            int dimen = ResourceUtil.dip2px(4);
            llOrganizeFollow.setPadding(dimen * 2, dimen, dimen * 2, dimen);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        switch (view.getId()) {
            case R.id.ll_organize_follow:
                requestFollow();
                break;
            case R.id.ll_organize_leave_msg:
                // Moves to the message board when there is more than one page; the 300 ms delay
                // lets the page change, whose onPageScrolled hides the panel, happen before the
                // composer opens.
                if (mViewPagerHolder.getViewAdapter().getCount() > 1) {
                    mViewPagerHolder.getViewPager().setCurrentItem(1);
                    mEditTextContent.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onCommenClick(0, null);
                        }
                    }, 300);
                }
                break;
            case R.id.ll_write_message:
                // The write bar opens the composer in mode 0, a new message on this space's board.
                onCommenClick(0, null);
                break;
            case 2047475724:
                // Read before the switch, so the requests below use this text even though the
                // field is cleared right after.
                String text = mEditTextContent.getText().toString();
                if (TextUtils.isEmpty(text)) {
                    ToastEngine.$(ResourceUtil.getString(R.string.leave_word_dont_null));
                    return;
                }


                // Mode 0 posts to this space's board as the chosen nick; mode 1 comments on the
                // tapped message's actionId; mode 2 replies to a comment, with content such as
                // "<prefix> Ann:hello".
                switch (currentFlag) {
                    case 0:
                        String fromMaskId = faceView.getNick().getMaskId();
                        ZoomRequest.reqAddWallList(mContext, maskId, fromMaskId, ReqParams.toMap("wall", text), new ZBaseCallImpl<JSONObject>() {
                            @Override
                            public void onResponseClass(@NonNull JSONObject response) {
                                super.onResponseClass(response);
                                ToastEngine.$(R.string.news_space_addmessage_successs);
                                Broadcast.DELETE_MESSAGE.send();
                            }

                            @Override
                            public void onErrorResponse(int code, @NonNull String msg) {
                                super.onErrorResponse(code, msg);
                                ToastEngine.$(ResourceUtil.getString(R.string.news_space_addmessage_faild) + msg);
                            }
                        });
                        break;
                    case 1://留言板评论
                        String commentMaskId = faceView.getNick().getMaskId();
                        String maskName = faceView.getNick().getMaskName();
                        // Safe only because mode 1 is set solely by the message board's add
                        // callback, which passes this type.
                        SpaceMessageBean.SpaceMessageResult commenData = (SpaceMessageBean.SpaceMessageResult) clickData;
                        ZoomRequest.reqAddCommentFeed(mContext, commenData.actionId, commentMaskId, maskName, ReqParams.toMap("content", text, "app", "space"), new ZBaseCallImpl<JSONObject>() {
                            @Override
                            public void onResponseClass(@NonNull JSONObject response) {
                                super.onResponseClass(response);
                                ToastEngine.$(R.string.news_space_commen_successs);
                                Broadcast.DELETE_MESSAGE.send();
                            }

                            @Override
                            public void onErrorResponse(int code, @NonNull String msg) {
                                super.onErrorResponse(code, msg);
                                ToastEngine.$(ResourceUtil.getString(R.string.news_space_commen_faild) + msg);
                            }
                        });
                        break;
                    case 2://留言板回复
                        String replyMaskId = faceView.getNick().getMaskId();
                        String replyMaskName = faceView.getNick().getMaskName();
                        // Mode 2 is set only by the reply callback, which passes a comment list
                        // item.
                        SpaceMessageBean.SpaceMessageCommentList inner_commenData = (SpaceMessageBean.SpaceMessageCommentList) clickData;
                        ZoomRequest.reqAddReply(mContext, replyMaskId, replyMaskName, inner_commenData.__replay_commentId, ReqParams.toMap("comment_content", ResourceUtil.getString(2047148827) + " " + inner_commenData.__replay_maskName + ":" + text),
                                new ZBaseCallImpl<JSONObject>() {
                                    @Override
                                    public void onResponseClass(@NonNull JSONObject response) {
                                        super.onResponseClass(response);
                                        ToastEngine.$(ResourceUtil.getString(R.string.news_space_commen_successs));
                                        Broadcast.DELETE_MESSAGE.send();
                                    }

                                    @Override
                                    public void onErrorResponse(int code, @NonNull String msg) {
                                        super.onErrorResponse(code, msg);
                                        ToastEngine.$(ResourceUtil.getString(R.string.news_space_commen_faild) + msg);
                                    }
                                });
                        break;
                }
                // Input is cleared and the panel hidden as soon as the request is sent, not when
                // it answers.
                mEditTextContent.setText("");
                faceView.setVisibility(View.GONE);
                SoftInputUtil.hiddenSoftInput(mContext, mEditTextContent);
                break;
            default:
                break;
        }
    }

    /**
     * Starts at 0, so a send before any onCommenClick posts a plain board message.
     */
    private int currentFlag;//0 留言板 1 留言板评论 2 留言板回复
    private Object clickData;

    /**
     * Called by this fragment's clicks and by the message board callbacks; it stores the mode and
     * target, then shows the panel, opens the soft input and focuses the edit text.
     */
    public void onCommenClick(int flag, Object data) {
        currentFlag = flag;
        clickData = data;
        faceView.setVisibility(View.VISIBLE);
        SoftInputUtil.toggleSoftInput(mContext);
        faceView.toggleBoard();
        mEditTextContent.requestFocus();
    }

    /**
     * 关注
     */
    private void requestFollow() {
        // The action comes from the current status: a followed account gets "unfollow", any other
        // gets "dofollow".
        ZoomRequest.reqDoFollow(mContext, maskId, SpaceHeadBean.isFollowStatus(status) ? "unfollow" : "dofollow", new ZBaseCallImpl<JSONObject>() {
            @Override
            public void onResponseClass(@NonNull JSONObject response) {
                super.onResponseClass(response);
                // The toast is chosen before status is flipped, so it describes the action that
                // just succeeded.
                ToastEngine.$(SpaceHeadBean.isFollowStatus(status) ? 2047148660 : 2047148656);
                status = SpaceHeadBean.isFollowStatus(status) ? SpaceHeadBean.STATUS_NO_FOLLOW : SpaceHeadBean.STATUS_FOLLOW;
                setFollowStatus();
                // Runs after the flip, so the count change matches the new status.
                setFollowStatusNum();
                sendFollowReceiver();
                try {
                    // Tells web pages the new state as
                    // {"type":"joinPubUser","data":{"id":maskId,"status":status}}.
                    JSONObject obj = new JSONObject();
                    obj.put("type", "joinPubUser");
                    JSONObject data = new JSONObject();
                    data.put("id", maskId).put("status", status);
                    obj.put("data", data);
                    Broadcast.H5_SEND_MESSAGE.send("h5_message_content", obj.toString());
                } catch (Exception e) {
                    // A JSON failure is only logged; the follow itself has already succeeded.
                    DiskLogUtils.write(e);
                }
            }

            @Override
            public void onErrorResponse(int code, @NonNull String msg) {
                super.onErrorResponse(code, msg);
                // Status is unchanged on failure, so the error toast matches the attempted action.
                ToastEngine.$(SpaceHeadBean.isFollowStatus(status) ? 2047148659 : 2047148655);
            }
        });
    }


    private void sendFollowReceiver() {
        //把关注的结果发出去广播
        Broadcast.ORGANIZE_ACCOUNT_FOLLOW.send("maskId", result.getMaskId());
    }

    //同步粉丝数
    private void setFollowStatusNum() {
        // addAttentionNum(status) returns the new follower count; a non-numeric count leaves the
        // label unchanged.
        String fans = result.getAttentionTa();//粉丝数量
        if (result == null || TextUtils.isEmpty(fans)) {
            return;
        }
        try {
            fans = result.addAttentionNum(status);
        } catch (NumberFormatException e) {
            return;
        }
        tvOrganizeNum.setText(ResourceUtil.getString(2047148431, fans));
    }


    private void openFriendList() {
        // Friend list is opened for result with optype 3. The result comes back through
        // onActivityResult.
        ActivitySkipUtils.FriendListSkip(this, 3, false);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result is taken as a friend pick, whatever the request code.
        if (resultCode == Activity.RESULT_OK) {
            doAtActitityResult(data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    public void doAtActitityResult(Intent data) {
        if (data != null) {
            String maskName = data.getStringExtra("maskName");
            // This local maskId shadows the field and holds the picked friend's id.
            String maskId = data.getStringExtra("maskId");
            StringBuilder builder = new StringBuilder();
            Map<String, String> temp = new HashMap<String, String>();
            temp.put("maskName", "@" + maskName + " ");
            temp.put("maskId", maskId);
            mentions.add(temp);
            builder.append(mEditTextContent.getText().toString());
            builder.append(mentions.get(mentions.size() - 1).get("maskName"));
            mEditTextContent.setText(builder.toString());
            mEditTextContent.setSelection(builder.toString().length());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered only if initViewListener registered it.
        if (custom_emoji_changed != null) {
            Broadcast.unregisterReceiver(custom_emoji_changed);
        }
    }
}
