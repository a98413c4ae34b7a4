/*
 * Reports the running app's version code, the same value handleUrlAppendMustInfo adds to requests.
 */
package com.huawei.it.xinsheng.lib.publics.publics.config;

import android.content.Context;

import z.td.component.utils.AppUtil;

/** Versions the requests report. */
public class VersionInfo {

    /** The version of the plug-in (this module). */
    public static int getXsPlugVersion(Context context) {
        return AppUtil.getVersionCode();
    }
}
