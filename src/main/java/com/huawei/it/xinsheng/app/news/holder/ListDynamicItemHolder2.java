/*
 * Binds one dynamic-feed item onto an inflated day or night layout. The item supplies an avatar,
 * author, time and title, an optional summary block with info text, and an optional left-hand
 * image. initView inflates and binds the views and builds the embedded SimpleInfoHodler.
 * refreshView then reads the item from getData and shows or hides each part. It relies on initView
 * having run first, since it uses the bound views and simpleInfoHodler. The item interface is
 * declared in ListDynamincItemHolder; its title and info methods fill their TextViews themselves
 * and report whether anything was set.
 */
package com.huawei.it.xinsheng.app.news.holder;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.huawei.it.xinsheng.app.news.R;
import com.huawei.it.xinsheng.app.news.R2;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleInfoHodler;
import com.huawei.it.xinsheng.lib.publics.widget.roundview.RoundView;

import z.td.component.holder.base.BaseHolder;
import z.td.component.manager.image.engine.ImageEngine;

public class ListDynamicItemHolder2 extends BaseHolder<ListDynamincItemHolder.IListDynamincItemable> {


    @BindView(R2.id.ll_content)
    LinearLayout ll_content;
    @BindView(R2.id.rl_list_end)
    LinearLayout rl_list_end;
    @BindView(R2.id.ll_list_head)
    LinearLayout ll_list_head;

    @BindView(R2.id.face)
    RoundView face;
    @BindView(R2.id.tv_author)
    TextView tv_author;
    @BindView(R2.id.iv_icon_type)
    ImageView iv_icon_type;

    @BindView(R2.id.iv_list_left_one)
    ImageView iv_list_left_one;
    @BindView(R2.id.tv_time)
    TextView tv_time;
    @BindView(R2.id.tv_list_title)
    TextView tv_list_title;
    @BindView(R2.id.tv_list_info)
    TextView tv_list_info;
    @BindView(R2.id.fl_info_list)
    FrameLayout fl_info_list;
    /**
     * Container for the left image; it is always shown and hidden together with iv_list_left_one.
     */
    @BindView(R2.id.rl_iamge)
    RelativeLayout rl_iamge;


    /**
     * Created in initView with an argument of 1 and attached inside fl_info_list; refreshView
     * feeds it the whole item.
     */
    private SimpleInfoHodler simpleInfoHodler;

    public ListDynamicItemHolder2(Context context) {
        super(context);
    }

    /**
     * Item from the latest refreshView, kept in a field so the deferred image Runnable can read
     * it.
     */
    private ListDynamincItemHolder.IListDynamincItemable mData;

    /**
     * Every part sets its visibility in both branches, so what shows depends only on the current
     * item and not on an earlier call.
     */
    @Override
    protected void refreshView() {
        mData = getData();
        if (!TextUtils.isEmpty(mData.zgetFaceurl())) {
            face.setVisibility(View.VISIBLE);
            ImageEngine.get().displayImage(mContext, face, mData.zgetFaceurl());
        } else {
            face.setVisibility(View.GONE);
            // With no avatar URL the view is hidden and also reset to a fixed drawable resource,
            // so an earlier avatar image does not stay on it.
            face.setImageResource(2046951937);
        }

        if (!TextUtils.isEmpty(mData.zgetAuthorName())) {
            tv_author.setVisibility(View.VISIBLE);
            tv_author.setText(mData.zgetAuthorName());
        } else {
            tv_author.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(mData.zgetTime())) {
            tv_time.setVisibility(View.VISIBLE);
            tv_time.setText(mData.zgetTime());
        } else {
            tv_time.setVisibility(View.GONE);
        }

        // zsetTitleStr writes the title into the view itself; its boolean result only chooses the
        // visibility.
        if (mData.zsetTitleStr(mContext, tv_list_title)) {
            tv_list_title.setVisibility(View.VISIBLE);
        } else {
            tv_list_title.setVisibility(View.GONE);
        }
        // The footer row rl_list_end shows if either the summary block or the info text shows. For
        // example, a null getSimpleInfoDatas and a false zgetInfo leave both flags false and hide
        // it.
        boolean isShowListEnd_fl = false;
        boolean isShowListEnd_tv = false;
        if (mData.getSimpleInfoDatas() != null) {
            fl_info_list.setVisibility(View.VISIBLE);
            simpleInfoHodler.setData(mData);
            isShowListEnd_fl = true;
        } else {
            fl_info_list.setVisibility(View.GONE);
        }

        if (mData.zgetInfo(mContext, tv_list_info)) {
            tv_list_info.setVisibility(View.VISIBLE);
            isShowListEnd_tv = true;
        } else {
            tv_list_info.setVisibility(View.GONE);
        }

        if (isShowListEnd_fl || isShowListEnd_tv) {
            rl_list_end.setVisibility(View.VISIBLE);
        } else {
            rl_list_end.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(mData.zgetImgUrl())){
            rl_iamge.setVisibility(View.VISIBLE);
            iv_list_left_one.setVisibility(View.VISIBLE);
            // The image views are made visible before this call, and the ImageEngine load itself
            // is wrapped in a Runnable handed to XsViewUtil.loadImgUseUserSet. The Runnable reads
            // the mData field when it runs, not when it is created.
            XsViewUtil.loadImgUseUserSet(mContext, iv_list_left_one, new Runnable() {
                @Override
                public void run() {
                    ImageEngine.get().displayImage(mContext, iv_list_left_one, mData.zgetImgUrl());
                }
            });
        }
        else {
            rl_iamge.setVisibility(View.GONE);
            iv_list_left_one.setVisibility(View.GONE);
        }
    }


    @Override
    protected View initView() {
        // The day or night layout is picked once, at inflation time, from ModeInfo.isDay.
        View rootView = View.inflate(mContext, ModeInfo.isDay() ? R.layout.dynamic_list_tmp : R.layout.dynamic_list_tmp_night, null);
        // The fields are null until this bind, so the lines below that use fl_info_list and
        // tv_list_title must follow it.
        ButterKnife.bind(this, rootView);
        simpleInfoHodler = new SimpleInfoHodler(mContext, 1);
        simpleInfoHodler.addSelf2View(fl_info_list);

        // The title size is set in sp, taken from the list font size of the current FontMode.
        tv_list_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontMode.getFontMode().getListFontSize());
        return rootView;
    }


}
