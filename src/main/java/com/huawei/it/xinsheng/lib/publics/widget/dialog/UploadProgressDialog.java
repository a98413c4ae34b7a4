/*
 * Offers two factories for a progress dialog without a message; the day one keeps the layout's
 * background, the night one repaints the root with the night colour after construction.
 */
package com.huawei.it.xinsheng.lib.publics.widget.dialog;

import android.content.Context;

import com.huawei.it.xinsheng.lib.publics.R;

/** The progress dialog of a post or reply being sent, by day or by night. */
public class UploadProgressDialog extends ProgressDialog {

    private UploadProgressDialog(Context context) {
        super(context);
    }

    public static UploadProgressDialog createDialog(Context context) {
        return new UploadProgressDialog(context);
    }

    public static UploadProgressDialog createNightDialog(Context context) {
        UploadProgressDialog dialog = new UploadProgressDialog(context);
        dialog.findViewById(R.id.xs_progress_root).setBackgroundResource(R.color.xs_dialog_night);
        return dialog;
    }
}
