/*
 * Wraps one medal's small icon URL, with a fixed serialVersionUID so serialized copies stay
 * readable while the field stays the same.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import z.td.component.bean.base.BaseBean;

/** A medal of a user. */
public class MedalResult extends BaseBean {

    private static final long serialVersionUID = 1L;

    private String smallAttach;

    /** The URL of the medal's small icon. */
    public String getSmallAttach() {
        return smallAttach;
    }

    public void setSmallAttach(String smallAttach) {
        this.smallAttach = smallAttach;
    }
}
