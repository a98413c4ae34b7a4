/*
 * Holder that inflates one list row layout and finds its views once in initView. On each
 * refreshView it asks the IListItemable data to fill every view, then shows or hides each view by
 * the boolean the data returns. showFace picks between three face cases, and the image is loaded
 * only when an image URL exists. The whole row is the click target and hands zgetFromurl to
 * XsPage.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsPage;
import com.huawei.it.xinsheng.lib.publics.publics.xsutils.XsViewUtil;
import com.huawei.it.xinsheng.lib.publics.widget.commonhodler.ISimpleInfoWapperable;
import com.huawei.it.xinsheng.lib.publics.widget.roundview.RoundView;

import java.util.List;

import z.td.component.holder.base.BaseHolder;
import z.td.component.manager.image.engine.ImageEngine;

/**
 * A row of a list: face, author, time, title, info, summary and an image, each shown when the item fills it. A
 * tap opens the item's link (zgetFromurl), if it has one; a row without one leaves the tap to its list.
 */
public class ListItemHolder extends BaseHolder<ListItemHolder.IListItemable> implements View.OnClickListener {

    private ImageView iv_superscript;
    private RoundView riv_face;
    private TextView tv_author;
    private ImageView iv_author;
    private TextView tv_time;
    private TextView tv_title;
    private TextView tv_desc;
    private TextView tv_info;
    private View fl_img;
    private ImageView iv_img;
    private ImageView iv_img_flag;
    private TextView tv_img_flag;
    private View iv_arrow;
    private View v_line;

    public ListItemHolder(Context context) {
        super(context);
    }

    @Override
    protected View initView() {
        View view = inflate(R.layout.holder_list_item);
        iv_superscript = view.findViewById(R.id.iv_list_superscript);
        riv_face = view.findViewById(R.id.riv_face);
        tv_author = view.findViewById(R.id.tv_list_author);
        iv_author = view.findViewById(R.id.iv_list_author);
        tv_time = view.findViewById(R.id.tv_list_time);
        tv_title = view.findViewById(R.id.tv_list_title);
        tv_desc = view.findViewById(R.id.tv_list_desc);
        tv_info = view.findViewById(R.id.tv_list_info);
        fl_img = view.findViewById(R.id.fl_list_img);
        iv_img = view.findViewById(R.id.iv_list_img);
        iv_img_flag = view.findViewById(R.id.iv_list_img_flag);
        tv_img_flag = view.findViewById(R.id.tv_list_img_flag);
        iv_arrow = view.findViewById(R.id.iv_list_arrow);
        v_line = view.findViewById(R.id.v_list_line);
        // The root view is its own click target; refreshView later sets whether it is clickable.
        view.setOnClickListener(this);
        return view;
    }

    @Override
    protected void refreshView() {
        IListItemable data = getData();
        // Runs first, with its result ignored, so the data can style the root before the child
        // views are filled.
        data.zsetRootViewStyle(mContext, data, getRootView());
        show(iv_superscript, data.zsetSuperscriptData(mContext, data, iv_superscript));
        showFace(data);
        show(tv_author, data.zsetAuthorName(mContext, tv_author, iv_author));
        // The text is set even when it is empty; the view is then hidden.
        tv_time.setText(data.zgetTime());
        show(tv_time, !TextUtils.isEmpty(data.zgetTime()));
        show(tv_title, data.zsetTitleStr(mContext, tv_title));
        show(tv_desc, data.zsetDescStr(mContext, tv_desc));
        show(tv_info, data.zgetInfo(mContext, tv_info));
        show(fl_img, !TextUtils.isEmpty(data.zgetImgUrl()));
        // The image is loaded and the bottom-right flag filled only when there is an image URL.
        // One boolean shows or hides both the flag icon and the flag text.
        if (!TextUtils.isEmpty(data.zgetImgUrl())) {
            ImageEngine.get().displayImage(mContext, iv_img, data.zgetImgUrl());
            boolean flag = data.zgetImgBottomRightRes(mContext, iv_img_flag, tv_img_flag);
            show(iv_img_flag, flag);
            show(tv_img_flag, flag);
        }
        show(iv_arrow, data.isShowArrow());
        // isCloseLine true hides the divider; otherwise it shows.
        show(v_line, !data.isCloseLine());
        // A row without a link leaves its taps to the list it is in.
        getRootView().setClickable(!TextUtils.isEmpty(data.zgetFromurl()));
    }

    /** The face, in its frame when it has one; with no face, the default face when the item asks for it. */
    private void showFace(IListItemable data) {
        // The face view shows when there is a face URL or the item asks for the default face. With
        // neither it is gone, although the default image is still set.
        show(riv_face, !TextUtils.isEmpty(data.zgetFaceurl()) || data.isShowFaceIcon());
        // With no face URL, the default head image is set. With a face but no big frame URL, the
        // plain face is shown. With both, XsViewUtil.displayMergeBitmap2 shows the frame and the
        // face together, with type 1.
        if (TextUtils.isEmpty(data.zgetFaceurl())) {
            riv_face.setType(0);
            riv_face.setImageResource(R.drawable.default_head);
        } else if (TextUtils.isEmpty(data.zgetBigAvatarBoxUrl())) {
            riv_face.setType(0);
            ImageEngine.get().displayImage(mContext, riv_face, data.zgetFaceurl());
        } else {
            riv_face.setType(1);
            XsViewUtil.displayMergeBitmap2(mContext, data.zgetBigAvatarBoxUrl(), data.zgetFaceurl(), riv_face);
        }
    }

    /**
     * GONE rather than INVISIBLE, so hidden parts take no space in the row.
     */
    private static void show(View view, boolean shown) {
        view.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Touches reach this only while the root is clickable, that is, when zgetFromurl was
        // non-empty at the last refresh. The URL is read again at tap time.
        XsPage.Companion.skip(mContext, getData().zgetFromurl());
    }

    /** What a row shows; each zset/zget method fills its view and says whether to show it. */
    public interface IListItemable extends IListItemBaseable, ISimpleInfoWapperable {

        /**
         * The returned boolean decides whether the superscript image is shown.
         */
        boolean zsetSuperscriptData(Context context, IListItemBaseable data, ImageView superscript);

        boolean zsetRootViewStyle(Context context, IListItemBaseable data, View rootView);

        String zgetVoiceUrl();

        /** Show the default face when there is no face url. */
        boolean isShowFaceIcon();

        boolean isShowArrow();

        /** The link a tap on the row opens. */
        String zgetFromurl();

        boolean zsetTitleStr(Context context, TextView textView);

        boolean zgetInfo(Context context, TextView textView);

        String zgetTime();

        boolean zsetDescStr(Context context, TextView textView);

        String zgetImgUrl();

        /** Fills the flag in the image's bottom right corner. */
        boolean zgetImgBottomRightRes(Context context, ImageView flag, TextView flagText);

        /**
         * The data may fill both author views, but only the text view's visibility follows the
         * result; the icon's visibility is left to the data.
         */
        boolean zsetAuthorName(Context context, TextView author, ImageView authorIcon);

        boolean isCloseLine();

        List<MedalResult> getSimpleMedalDatas();
    }
}
