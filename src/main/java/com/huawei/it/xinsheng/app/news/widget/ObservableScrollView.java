/*
 * Adds nothing to ScrollView yet: both constructors only pass through, and the one taking
 * attributes is the one a layout file inflates.
 */
package com.huawei.it.xinsheng.app.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The scrolling frame of the introduction page (fragment_introduce_layout).
 */
public class ObservableScrollView extends ScrollView {

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
