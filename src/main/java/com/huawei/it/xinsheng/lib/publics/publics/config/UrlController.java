/*
 * Builds the request base addresses once, when the class loads, from the "xs.server" system
 * property or a local default.
 */
package com.huawei.it.xinsheng.lib.publics.publics.config;

import z.td.component.utils.AppUtil;

/** The back end's address: the setting "xs.server" (a system property), this machine by default. */
public class UrlController {

    /** Base address, ending in "/". */
    public static String HTTP_REQUEST_FORUM_URL = System.getProperty("xs.server", "http://127.0.0.1:8080/");

    /** The mobile entry point, ending in "?". */
    public static String HTTP_REQUEST_URL = HTTP_REQUEST_FORUM_URL + "index.php?";

    /** The parameters every request carries. */
    public static String handleUrlAppendMustInfo(String url) {
        // Joins with "&", so the URL must already hold a query after "?". The version is the app's
        // version code.
        return url + "&device=4&version=" + AppUtil.getVersionCode();
    }
}
