/*
 * Builds a title-less dialog from the xs_progress_dialog layout and keeps its message view; create
 * fills the message from a string resource, and setMessage may change it while shown.
 */
package com.huawei.it.xinsheng.lib.publics.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.huawei.it.xinsheng.lib.publics.R;

/** A small dialog with a spinner and a message, shown while a request runs. */
public class ProgressDialog extends Dialog {

    private final TextView message;

    protected ProgressDialog(Context context) {
        super(context);
        // Must come before setContentView, since Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.xs_progress_dialog);
        message = (TextView) findViewById(R.id.xs_progress_message);
    }

    public static ProgressDialog create(Context context, int messageId) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(context.getString(messageId));
        return dialog;
    }

    public void setMessage(String text) {
        message.setText(text);
    }
}
