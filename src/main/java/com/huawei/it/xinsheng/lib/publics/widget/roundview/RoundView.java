package com.huawei.it.xinsheng.lib.publics.widget.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The image view of avatars and icons. */
public class RoundView extends ImageView {

    public RoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
