/*
 * refreshView clears the vertical root and rebuilds it from the IAttachListable, starting a new
 * horizontal row at every third picture. The listener is read when a picture is tapped, so it can
 * be set at any time.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import z.td.component.holder.base.BaseHolder;
import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.utils.ResourceUtil;

/**
 * An item's pictures in a grid of three a row; a tap on a picture goes to the listener with its index.
 */
public class Attach7ImgListHodler extends BaseHolder<IAttachListable> {

    private static final int COLUMNS = 3;

    private LinearLayout grid;
    private Attach7ImgListener listener;

    public Attach7ImgListHodler(Context context) {
        super(context);
    }

    public void setAttach7ImgListener(Attach7ImgListener listener) {
        this.listener = listener;
    }

    @Override
    protected View initView() {
        grid = new LinearLayout(mContext);
        grid.setOrientation(LinearLayout.VERTICAL);
        return grid;
    }

    @Override
    protected void refreshView() {
        grid.removeAllViews();
        // A show type of 0 hides the grid even when URLs exist. With any other show type, a null
        // URL array also hides it.
        String[] urls = getData().zgetShowType() == 0 ? null : getData().zgetImageUrlList();
        grid.setVisibility(urls == null ? View.GONE : View.VISIBLE);
        if (urls == null) {
            return;
        }
        int gap = ResourceUtil.dip2px(4);
        LinearLayout row = null;
        for (int i = 0; i < urls.length; i++) {
            // Indices 0, 3, 6 and so on start rows. row is never null inside the loop, because
            // index 0 always starts one.
            if (i % COLUMNS == 0) {
                row = new LinearLayout(mContext);
                grid.addView(row);
            }
            ImageView picture = new ImageView(mContext);
            picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
            picture.setBackgroundColor(0xFFE0E0E0);
            // Width 0 with weight 1 splits each row's width among its three cells. The height is
            // fixed at 90dp.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ResourceUtil.dip2px(90), 1);
            params.setMargins(0, gap, gap, 0);
            row.addView(picture, params);
            ImageEngine.get().displayImage(mContext, picture, urls[i]);
            final int index = i;
            picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onAttach7ImgItemClick(v, index, getData());
                    }
                }
            });
        }
        // Empty places keep the last row's pictures as wide as the others.
        for (int i = urls.length; i % COLUMNS != 0; i++) {
            // For example, 4 URLs leave one picture in the last row, so i runs over 4 and 5 and
            // adds two blank cells. 3 or 6 URLs add none, and an empty array adds no rows.
            row.addView(new View(mContext), new LinearLayout.LayoutParams(0, 0, 1));
        }
    }

    public interface Attach7ImgListener {
        void onAttach7ImgItemClick(View v, int index, IAttachListable data);
    }
}
