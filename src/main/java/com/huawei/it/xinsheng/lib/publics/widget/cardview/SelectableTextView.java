package com.huawei.it.xinsheng.lib.publics.widget.cardview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.widget.face.ExpressionManager;

/** Text of a post or comment, its face codes shown as faces. */
public class SelectableTextView extends TextView {

    public SelectableTextView(Context context) {
        super(context);
    }

    public SelectableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextAtFaceUrl(String text) {
        setText(ExpressionManager.handleFaceSpanable(getContext(), text));
    }
}
