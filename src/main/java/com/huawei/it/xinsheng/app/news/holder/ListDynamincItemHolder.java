/*
 * Binds one dynamic-feed item onto an inflated day or night layout, and defines
 * IListDynamincItemable, the item contract used by both this holder and ListDynamicItemHolder2.
 * Besides the avatar, author, time, title, summary block and info text, it can host a
 * caller-supplied extendHolder in fl_attact_list. initView inflates and binds the views, then
 * attaches extendHolder and a SimpleInfoHodler to their containers. refreshView then reads the
 * item from getData, passes it to both nested holders and toggles the visibility of each part.
 */
package com.huawei.it.xinsheng.app.news.holder;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.huawei.it.xinsheng.app.news.R;
import com.huawei.it.xinsheng.app.news.R2;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.config.ModeInfo;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.ISimpleInfoWapperable;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.SimpleInfoHodler;
import com.huawei.it.xinsheng.lib.publics.widget.roundview.RoundView;

import z.td.component.bean.zinterface.base.BaseBeanAble;
import z.td.component.holder.base.BaseHolder;
import z.td.component.manager.image.engine.ImageEngine;

public class ListDynamincItemHolder extends BaseHolder<ListDynamincItemHolder.IListDynamincItemable> {
    @BindView(R2.id.face)
    RoundView face;
    @BindView(R2.id.tv_author)
    TextView tv_author;
    @BindView(R2.id.iv_icon_type)
    ImageView iv_icon_type;
    @BindView(R2.id.tv_time)
    TextView tv_time;
    @BindView(R2.id.tv_list_title)
    TextView tv_list_title;
    /**
     * Container for extendHolder; it is hidden whenever no extendHolder was given.
     */
    @BindView(R2.id.fl_attact_list)
    FrameLayout fl_attact_list;
    @BindView(R2.id.tv_list_info)
    TextView tv_list_info;
    @BindView(R2.id.fl_info_list)
    FrameLayout fl_info_list;
    @BindView(R2.id.rl_list_end)
    LinearLayout rl_list_end;

    /**
     * Optional nested holder. Its type accepts any supertype of the item, so the same item object
     * can be passed straight to it in refreshView.
     */
    private BaseHolder<? super IListDynamincItemable> extendHolder;
    private SimpleInfoHodler simpleInfoHodler;

    /**
     * Without an extension holder, fl_attact_list stays hidden on every refresh.
     */
    public ListDynamincItemHolder(Context context) {
        super(context);
    }

    public ListDynamincItemHolder(Context context, BaseHolder<? super IListDynamincItemable> extendHolder) {
        super(context);
        this.extendHolder = extendHolder;
    }

    /**
     * Item from the latest refreshView.
     */
    private IListDynamincItemable mData;

    @Override
    protected void refreshView() {
        mData = getData();
        if (!TextUtils.isEmpty(mData.zgetFaceurl())) {
            face.setVisibility(View.VISIBLE);
            ImageEngine.get().displayImage(mContext, face, mData.zgetFaceurl());
        } else {
            face.setVisibility(View.GONE);
            // A missing avatar URL hides the view and resets it to a fixed drawable resource,
            // replacing any earlier image.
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

        if (mData.zsetTitleStr(mContext, tv_list_title)) {
            tv_list_title.setVisibility(View.VISIBLE);
        } else {
            tv_list_title.setVisibility(View.GONE);
        }

        // This checks the same field that initView used to attach extendHolder, so the holder is
        // attached and fed on the same condition.
        if (extendHolder != null) {
            fl_attact_list.setVisibility(View.VISIBLE);
            extendHolder.setData(mData);
        } else {
            fl_attact_list.setVisibility(View.GONE);
        }
        // The footer shows if either flag is set. For example, a non-null getSimpleInfoDatas with
        // zgetInfo returning false still shows it.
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
    }


    @Override
    protected View initView() {
        View rootView = View.inflate(mContext, ModeInfo.isDay() ? R.layout.list_dynamic_item_holder : R.layout.list_dynamic_item_holder_night, null);
        ButterKnife.bind(this, rootView);
        // extendHolder is attached only if it is non-null when initView runs; the second
        // constructor sets it after calling super.
        if (extendHolder != null) {
            extendHolder.addSelf2View(fl_attact_list);
        }
        simpleInfoHodler = new SimpleInfoHodler(mContext, 1);
        simpleInfoHodler.addSelf2View(fl_info_list);

        tv_list_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontMode.getFontMode().getListFontSize());
        return rootView;
    }

    /**
     * The getters return strings, and an empty or null string hides the matching view. The two
     * methods taking a TextView fill that view and return whether it should be visible.
     */
    public interface IListDynamincItemable extends ISimpleInfoWapperable, BaseBeanAble {
        String zgetFaceurl();

        String zgetAuthorName();

        String zgetTime();

        /**
         * Read only by ListDynamicItemHolder2, for its left-hand image; an empty or null value
         * hides the image.
         */
        String zgetImgUrl();

        /**
         * Writes the title into the given view and returns true when the title should be shown.
         */
        boolean zsetTitleStr(Context context, TextView tv_list_title);

        boolean zgetInfo(Context context, TextView tv_list_info);
    }

}
