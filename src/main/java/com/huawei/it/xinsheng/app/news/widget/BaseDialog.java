/*
 * Abstract dialog that keeps its Context in mContext and applies baseDialogTheme unless a theme is
 * given.
 */
package com.huawei.it.xinsheng.app.news.widget;

import android.app.Dialog;
import android.content.Context;

import com.huawei.it.xinsheng.app.news.R;

public abstract class BaseDialog extends Dialog {

    protected Context mContext;

    /**
     * Delegates to the two-argument constructor, so mContext is set either way.
     */
    public BaseDialog(Context context) {
        this(context, R.style.baseDialogTheme);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
    }
}
