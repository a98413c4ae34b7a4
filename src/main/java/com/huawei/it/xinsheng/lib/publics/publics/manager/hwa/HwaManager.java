/*
 * Analytics calls reach one shared instance through get(). performPv and performEvent have empty
 * bodies, so calling them has no effect.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.hwa;

/** Page-view and event analytics of the app: a plain stand-in that sends nothing. */
public class HwaManager {

    private static final HwaManager INSTANCE = new HwaManager();

    public static HwaManager get() {
        return INSTANCE;
    }

    public void performPv(int pageId, String... extras) {
    }

    public void performEvent(int pageId, int eventId, String label, String... extras) {
    }
}
