/*
 * Callers reach the router through the static Companion instance, as
 * XsPage.Companion.skip(context, url); XsClickSpan opens tapped links this way. A null or empty
 * url returns at once.
 */
package com.huawei.it.xinsheng.lib.publics.publics.xsutils;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.it.xinsheng.lib.publics.widget.web.ShowWebActivity;

import z.td.component.utils.LogUtil;

/**
 * Opens a link of the app: a web address (http, https) in the web page screen, an app route
 * "xs://space?maskId=.." in that user's space. Other links are logged and left alone.
 */
public class XsPage {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        public void skip(Context context, String url) {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            Uri uri = Uri.parse(url);
            // equals compares the scheme exactly as Uri parsed it, so only lower-case http and
            // https reach the web screen.
            if ("http".equals(uri.getScheme()) || "https".equals(uri.getScheme())) {
                ShowWebActivity.start(context, url);
            } else if ("xs".equals(uri.getScheme()) && "space".equals(uri.getHost())) {
                // A link without a maskId parameter gives null here, and null is passed on as the
                // extra.
                ActivitySkipUtils.friendSpaceSkip(context, uri.getQueryParameter("maskId"));
            } else {
                LogUtil.e("XsPage", "no page for " + url);
            }
        }
    }
}
