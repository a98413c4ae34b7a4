/*
 * Base for dialogs that build their view in the constructor: initView supplies the content, then
 * initListener wires it, in that order, so listeners can find the views.
 */
package com.huawei.it.xinsheng.lib.publics.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

/** A dialog whose view is made when it is created, so that its fields are set before show(). */
public abstract class SimpleDialog extends Dialog {

    public SimpleDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Runs before any subclass constructor body or field initializer, so subclass fields set
        // here must have no initializer.
        setContentView(initView());
        initListener();
    }

    protected abstract View initView();

    protected void initListener() {
    }

    public View inflate(int layoutId) {
        return LayoutInflater.from(getContext()).inflate(layoutId, null);
    }

    /** An item of the dialog was tapped; index counts the items from 0. */
    protected void onItemClick(int index) {
    }
}
