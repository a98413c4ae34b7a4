/*
 * Builds a mobile entry-point URL from a module, an action and name/value pairs, then adds the
 * parameters every request carries.
 */
package com.huawei.it.xinsheng.lib.publics.publics.config;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** URLs of the mobile entry point. */
public class UrlManager {

    /** index.php?app=mobile&mod=..&act=.. with the name and value pairs, URL-encoded. */
    public static String phpUrlMobile(String mod, String act, String... nameValuePairs) {
        StringBuilder url = new StringBuilder(UrlController.HTTP_REQUEST_URL)
                .append("app=mobile&mod=").append(mod).append("&act=").append(act);
        try {
            // Names are appended as they stand and only values are encoded, with spaces becoming
            // "+". A trailing name without a value is dropped. A null value is sent as the text
            // "null". For example, ("feed", "list", "page", "2") gives HTTP_REQUEST_URL +
            // "app=mobile&mod=feed&act=list&page=2", then the must-have parameters.
            for (int i = 0; i + 1 < nameValuePairs.length; i += 2) {
                url.append('&').append(nameValuePairs[i]).append('=')
                        .append(URLEncoder.encode(String.valueOf(nameValuePairs[i + 1]), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // The JVM must support UTF-8, so this branch does not run in practice.
            throw new IllegalStateException(e);
        }
        return UrlController.handleUrlAppendMustInfo(url.toString());
    }
}
