/*
 * Declares the web screen's class and starts it with the page address under the extra "url".
 */
package com.huawei.it.xinsheng.lib.publics.widget.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/** The web page screen of the shared library (not part of this module); only its start is used here. */
public class ShowWebActivity extends Activity {

    public static void start(Context context, String url) {
        context.startActivity(new Intent(context, ShowWebActivity.class).putExtra("url", url));
    }
}
