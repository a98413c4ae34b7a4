/*
 * TextView that formats xs content through ContentHandleManager. It can later swap the click spans
 * of the text shown for ones that report to a caller's IXsSpanOnclick.
 */
package com.huawei.it.xinsheng.lib.publics.widget.cardview;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.ContentHandleManager.XsClickSpan;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.IXsSpanOnclick;
import com.huawei.it.xinsheng.lib.publics.publics.manager.text.SpanReplaceFactory;

/** Text of a post or comment in xs content: its mentions and links shown as links, its face codes as faces. */
public class SelectableTextView extends TextView {

    public SelectableTextView(Context context) {
        super(context);
    }

    public SelectableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextAtFaceUrl(String text) {
        setText(ContentHandleManager.handleXsContentAllSpanable(getContext(), text, null));
    }

    /** From now on a tap on a link or mention of the text shown tells onclick instead of opening it. */
    public void replaceXsClickSpan(final IXsSpanOnclick onclick) {
        // Copies the current text into a new SpannableString so its spans can be replaced, then
        // sets it back. Call it after setTextAtFaceUrl, since a later setTextAtFaceUrl builds
        // fresh spans.
        SpannableString text = new SpannableString(getText());
        ContentHandleManager.replaceSpan(text, XsClickSpan.class, new SpanReplaceFactory<XsClickSpan>() {
            @Override
            public Object createNewSpan(XsClickSpan old) {
                // Each replacement span is built from the old one, and its onClick passes the
                // span's mType and mUrl to onclick.
                return new XsClickSpan(old, null) {
                    @Override
                    public void onClick(View widget) {
                        onclick.onclick(mType, mUrl);
                    }
                };
            }
        });
        setText(text);
    }
}
