/*
 * Binds one IListMsgItemable entry into a list row showing avatar, author, type, time, title and
 * description, and opens the author's friend space when the avatar or author name is tapped.
 * initView inflates the layout and caches the child views that refreshView and initListener then
 * use, so initView has to run before either of them. On each bind, refreshView reads getData() and
 * shows each text view only when it has content. The title and description are written by the data
 * item itself through zsetTitleStr and zsetExtent, and the boolean each returns decides
 * visibility.
 */
package com.huawei.it.xinsheng.app.news.holder;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.app.news.R;
import com.huawei.it.xinsheng.app.news.interfaces.IListMsgItemable;
import com.huawei.it.xinsheng.lib.publics.publics.config.FontMode;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.ActivitySkipUtils;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.roundview.RoundView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import z.td.component.holder.base.BaseHolder;
import z.td.component.manager.image.engine.ImageEngine;

/**
 * @Desc:补充列表项数据holder
 */
public class ListMsgItemExtHolder extends BaseHolder<IListMsgItemable> implements View.OnClickListener {
    private RoundView face;
    private TextView tv_author;
    private TextView tv_type;
    private TextView tv_time;
    private TextView tv_list_title;
    private TextView tv_list_desc;

    public ListMsgItemExtHolder(Context context) {
        super(context);
    }

    @Override
    protected void refreshView() {
        IListMsgItemable data = getData();

        //头像
        if (!TextUtils.isEmpty(data.zgetFaceurl())) {
            face.setVisibility(View.VISIBLE);
            // With a non-empty zgetBigAvatarBoxUrl, the avatar switches to RoundView type 1 and
            // shows a bitmap merged from the box URL and the face URL. Otherwise it uses type 0
            // and loads the face URL directly.
            if (TextUtils.isEmpty(data.zgetBigAvatarBoxUrl())) {
                face.setType(0);
                ImageEngine.get().displayImage(mContext, face, data.zgetFaceurl());
            } else {
                face.setType(1);
                XsViewUtil.displayMergeBitmap2(mContext, data.zgetBigAvatarBoxUrl(), data.zgetFaceurl(), face);
            }
        } else {
            // An empty face URL does not hide the avatar as the text fields below are hidden. It
            // stays visible and falls back to the default_head drawable.
            face.setVisibility(View.VISIBLE);
            face.setImageResource(R.drawable.default_head);
        }


        if (!TextUtils.isEmpty(data.zgetAuthorName())) {
            tv_author.setVisibility(View.VISIBLE);
            tv_author.setText(data.zgetAuthorName());
        } else {
            tv_author.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.zgetType())) {
            tv_type.setVisibility(View.VISIBLE);
            tv_type.setText(data.zgetType());
        } else {
            tv_type.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(data.zgetTime())) {
            tv_time.setVisibility(View.VISIBLE);
            tv_time.setText(data.zgetTime());
        } else {
            tv_time.setVisibility(View.GONE);
        }

        // The data object writes into tv_list_title itself, so this holder never sets the title
        // text. It only shows or hides the view based on the returned flag.
        if (data.zsetTitleStr(mContext, tv_list_title)) {
            tv_list_title.setVisibility(View.VISIBLE);
        } else {
            tv_list_title.setVisibility(View.GONE);
        }

        if (data.zsetExtent(mContext, tv_list_desc)) {
            tv_list_desc.setVisibility(View.VISIBLE);
        } else {
            tv_list_desc.setVisibility(View.GONE);
        }
    }


    @Override
    protected View initView() {
        View view = inflateByLayoutId(R.layout.holder_msgitem_dynamic);
        face = view.findViewById(R.id.riv_face);
        tv_author = view.findViewById(R.id.tv_author);
        tv_type = view.findViewById(R.id.tv_type);
        tv_time = view.findViewById(R.id.tv_time);
        tv_list_title = view.findViewById(R.id.tv_list_title);
        tv_list_desc = view.findViewById(R.id.tv_list_desc);
        //改变大小
        tv_list_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, FontMode.getFontMode().getListFontSize());
        return view;
    }

    @Override
    protected void initListener() {
        super.initListener();
        tv_author.setOnClickListener(this);
        face.setOnClickListener(this);

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        // The author name and the avatar both route here. The mask id is read from the data bound
        // at click time, so a recycled holder opens the space of the item it currently shows.
        ActivitySkipUtils.friendSpaceSkip(mContext, getData().zgetMaskId());
    }
}
