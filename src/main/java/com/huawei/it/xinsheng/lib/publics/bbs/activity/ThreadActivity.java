/*
 * Starts the post editor with an explicit intent that carries no extras.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** The forum's post editor, a screen of another module: here only the way in. */
public class ThreadActivity extends Activity {

    /** Opens the editor for a new forum post. */
    public static void postNormal(Context context) {
        // The intent has no FLAG_ACTIVITY_NEW_TASK, so context should be an Activity.
        context.startActivity(new Intent(context, ThreadActivity.class));
    }
}
