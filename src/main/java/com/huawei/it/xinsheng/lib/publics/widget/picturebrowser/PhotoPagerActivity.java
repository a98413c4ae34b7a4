package com.huawei.it.xinsheng.lib.publics.widget.picturebrowser;

import android.app.Activity;

/**
 * The photo pager, a screen of another module, started with the extras photoResult (ArrayList of PhotoResult),
 * position, dis_mode and gid.
 */
public class PhotoPagerActivity extends Activity {
}
