/*
 * Horizontal row that setUrls rebuilds from scratch. It adds one fixed-size ImageView per photo,
 * loaded through ImageEngine from getLdPhotoUrl. Each thumbnail gets a click listener that reports
 * the view and its index.
 */
package com.huawei.it.xinsheng.lib.publics.widget.cardview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.it.xinsheng.lib.publics.R;
import com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean.PhotoResult;

import java.util.ArrayList;

import z.td.component.manager.image.engine.ImageEngine;
import z.td.component.utils.ResourceUtil;

/** A row of picture thumbnails; gone when there are none. */
public class ThumbnailLinearLayout extends LinearLayout {

    /** Told which thumbnail was tapped (its index in the list given to setUrls). */
    public interface OnItemClickListener {
        void OnItemClick(ImageView iv, int position);
    }

    private OnItemClickListener listener;

    public ThumbnailLinearLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public ThumbnailLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setUrls(ArrayList<PhotoResult> photos) {
        // Old thumbnails are removed first, so each call replaces the row. A null or empty list
        // leaves the row empty and gone.
        removeAllViews();
        if (photos == null || photos.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // The size is converted to pixels on each call, so at density 2 each thumbnail is 144 by
        // 144 px with an 8 px right margin.
        int size = ResourceUtil.dip2px(72);
        for (int i = 0; i < photos.size(); i++) {
            final ImageView thumbnail = new ImageView(getContext());
            thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            thumbnail.setBackgroundResource(R.color.xs_thumbnail_empty);
            LayoutParams params = new LayoutParams(size, size);
            params.rightMargin = ResourceUtil.dip2px(4);
            addView(thumbnail, params);
            ImageEngine.get().displayImage(getContext(), thumbnail, photos.get(i).getLdPhotoUrl());
            final int index = i;
            thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so setOnItemClickListener may be called
                    // before or after setUrls.
                    if (listener != null) {
                        listener.OnItemClick(thumbnail, index);
                    }
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
