/*
 * Message center with a tab strip over a fragment pager for the user named by the "maskId" extra,
 * or the current user when none is given. initContentView clears the app badge and the push
 * notification and builds the tab and pager holders, and initViewData builds the adapter from the
 * news_title_main string array, links the strip to the pager and fetches the message count.
 * systemCount is shared state: getMessageCount sets it from the server, the system-message
 * fragment's refresh listener sets it back to 0, and both call scripHolder.notifyDataSetChanged so
 * getPageTitle redraws the count badge.
 */
package com.huawei.it.xinsheng.app.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.FrameLayout;

import com.huawei.it.xinsheng.app.news.fragment.CommentMsgFragment;
import com.huawei.it.xinsheng.app.news.fragment.SystemMsgFragment;
import com.huawei.it.xinsheng.lib.publics.news.bean.NewMsgBean;
import com.huawei.it.xinsheng.lib.publics.publics.base.AppBaseActivity;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;
import com.huawei.it.xinsheng.lib.publics.publics.config.UrlManager;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.push.PushManager;
import com.huawei.it.xinsheng.lib.publics.push.PushMsg;
import com.huawei.it.xinsheng.lib.publics.request.Requester;
import com.huawei.it.xinsheng.lib.widget.badger.ShortcutBadger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import z.td.component.holder.CustomPagerSlidingTabScripHolder;
import z.td.component.holder.FragmentViewPagerHolder;
import z.td.component.holder.adapter.interfaces.IAdapter;
import z.td.component.protocol.publics.callback.impl.ZBaseCallImpl;
import z.td.component.utils.ResourceUtil;
import z.td.component.view.CustomPagerSlidingTabScrip;

public class NewsActivity extends AppBaseActivity implements View.OnClickListener {

    private FragmentViewPagerHolder mViewPagerHolder;
    private CustomPagerSlidingTabScripHolder scripHolder;
    private String maskId;
    private int systemCount;


    /**
     * Starts this screen with the given id; initViewData reads it back from the "maskId" extra.
     */
    public static void start(Context context, String maskId) {
        Intent intent = new Intent(context, NewsActivity.class);
        intent.putExtra("maskId", maskId);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_news_main;
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        /* ================================================================== *
         * 取消通知响应相关
         * ================================================================== */
        ShortcutBadger.removeCount(this);//取消角标
        // Cancels the push notification under the id PushMsg supplies, alongside the launcher
        // badge cleared above.
        PushManager.cancelNotify(this, PushMsg.Companion.getNOTIFY_ID());

        FrameLayout fl_contain_title = findViewById(R.id.fl_contain_title);
        scripHolder = new CustomPagerSlidingTabScripHolder(mContext);
        scripHolder.addSelf2View(fl_contain_title);

        mViewPagerHolder = new FragmentViewPagerHolder(mContext);
        FrameLayout fl_contain = findViewById(R.id.fl_contain);
        mViewPagerHolder.addSelf2View(fl_contain);
    }


    @Override
    protected void initViewData() {
        super.initViewData();
        maskId = getIntent().getStringExtra("maskId");
        if (TextUtils.isEmpty(maskId)) {//没传值 我的消息
            maskId = NickInfo.getMaskId();
        }
        // Tab titles come from the string array, and the adapter's size is its length.
        final List<String> list = new ArrayList<>(Arrays.asList(ResourceUtil.getResources().getStringArray(R.array.news_title_main)));
        IAdapter<Fragment> adpter = new IAdapter<Fragment>() {
            @Override
            public int getSize() {
                return list.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                // Every tab except position 0 gets a one-character placeholder carrying the badge
                // image when systemCount is above 0.
                if (position != 0 && systemCount > 0) {
                    spannableStringBuilder.append(" ");
                    spannableStringBuilder.setSpan(new ImageSpan(createBadgeBitmap()), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // Inserting the title at 0 pushes the exclusive-exclusive span along with the
                // placeholder, so the badge ends up after the title text.
                spannableStringBuilder.insert(0, list.get(position));
                return spannableStringBuilder;
            }

            @NonNull
            private Bitmap createBadgeBitmap() {
                // Draws a square bitmap 60dp wide: a 45dp badge drawable at the top-left, and the
                // count with its baseline at height/2 (30dp), horizontally centred over the 45dp
                // badge. Counts above 9 use 24dp text instead of 28dp so two or more digits fit.
                int width = ResourceUtil.dip2px(60);
                int height = width;
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                paint.setColor(Color.WHITE);
                int txtSize = ResourceUtil.dip2px(systemCount > 9 ? 24 : 28);
                paint.setTextSize(txtSize);

                String countText = String.valueOf(systemCount);
                float measureText = paint.measureText(countText);
                Drawable drawable = ResourceUtil.getDrawable(2046952759);
                int drawW = ResourceUtil.dip2px(45);
                int startX = (int) ((drawW - measureText) / 2);
                int startY = height / 2;
                drawable.setBounds(0, 0, drawW, drawW);
                drawable.draw(canvas);
                canvas.drawText(countText, startX, startY, paint);
                return bitmap;
            }

            @Override
            public Fragment getItem(int position) {
                Fragment fragment;
                switch (position) {
                    // Position 1 shows system messages; every other position, via the default case
                    // below, shows comment messages.
                    case 1:
                        SystemMsgFragment systemMsgFragment = SystemMsgFragment.newInstance(maskId);
                        systemMsgFragment.setOnSystemMsgRefreshListener(new SystemMsgFragment.OnSystemMsgRefreshListener() {
                            @Override
                            public void OnSystemMsgRefresh() {
                                // Once system messages have been refreshed the count is reset to
                                // 0, and redrawing the titles removes the badge.
                                systemCount = 0;
                                scripHolder.notifyDataSetChanged();
                            }
                        });
                        fragment = systemMsgFragment;
                        break;
                    default:
                    case 0:
                        fragment = CommentMsgFragment.newInstance(maskId);
                        break;
                }
                return fragment;
            }
        };
        mViewPagerHolder.setFragmentAdapter(getSupportFragmentManager(), adpter);
        scripHolder.setViewPager(mViewPagerHolder.getViewPager());
        // Runs after the adapter and strip are linked, so notifyDataSetChanged in the callback
        // redraws titles that already exist.
        getMessageCount();
    }

    @Override
    protected void initViewListener() {
        super.initViewListener();
    }

    private void getMessageCount() {
        String optUrl = UrlManager.phpUrlMobile("Space", "getMessageCount", "maskId", maskId);
        // No error handler is overridden, so on failure systemCount keeps its current value and no
        // badge appears.
        Requester.req(this, optUrl, NewMsgBean.class, new ZBaseCallImpl<NewMsgBean>() {
            @Override
            public void onResponseClass(@NonNull NewMsgBean response) {
                super.onResponseClass(response);
                systemCount = response.systemCount;
                scripHolder.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initActionBarView(boolean isDay) {
        super.initActionBarView(isDay);
        setTitle(ResourceUtil.getString(2047148953));
        listenBackBtn(null);
        listenRightBtn(this);
        listenRightBtn2(this);
    }


    @Override
    protected void initDayOrNight(boolean isDay) {
        super.initDayOrNight(isDay);
        setRightBtn2Bg(2046952777);
        setRightBtnBg(R.drawable.skin13_xinsheng_icon_list_n);

        CustomPagerSlidingTabScrip tabScrip = scripHolder.getTabScrip();
        tabScrip.setBackgroundResource(1191575562);
        tabScrip.setTextColorResource(2047344706);
        tabScrip.setUnderlineColorResource(1057488911);
        tabScrip.setIndicatorColorResource(2047344919);
        tabScrip.setTabTextColorSelect(Color.parseColor("#333333"));
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // rightbtn opens the friend list and rightbtn2 calls ActivitySkipUtils.AddService.
        switch (v.getId()) {
            case R.id.rightbtn:
                startActivity(ActivitySkipUtils.getFriendListIntent(v.getContext()));
                break;
            case R.id.rightbtn2:
                ActivitySkipUtils.AddService(v.getContext());
                break;
            default:
                break;
        }
    }
}
