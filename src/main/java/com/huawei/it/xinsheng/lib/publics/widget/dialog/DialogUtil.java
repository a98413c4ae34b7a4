/*
 * Guards Dialog.dismiss: nothing happens if either argument is null, the dialog is hidden, or the
 * activity is finishing.
 */
package com.huawei.it.xinsheng.lib.publics.widget.dialog;

import android.app.Activity;
import android.app.Dialog;

/** Dialog helpers. */
public class DialogUtil {

    /** Dismisses the dialog if it shows and its activity is still there. */
    public static void closeDialogSafe(Activity activity, Dialog dialog) {
        if (dialog != null && dialog.isShowing() && activity != null && !activity.isFinishing()) {
            dialog.dismiss();
        }
    }
}
