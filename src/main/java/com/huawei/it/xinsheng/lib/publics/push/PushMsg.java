/*
 * Exposes one fixed notification id for push messages through a static Companion instance, so
 * callers write PushMsg.Companion.getNOTIFY_ID().
 */
package com.huawei.it.xinsheng.lib.publics.push;

/** A push message; the app shows all of them under one notification. */
public class PushMsg {

    public static final Companion Companion = new Companion();

    public static final class Companion {

        /** The id of the push notification. */
        public int getNOTIFY_ID() {
            return 1001;
        }
    }
}
