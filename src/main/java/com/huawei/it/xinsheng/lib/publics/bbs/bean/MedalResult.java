package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import java.io.Serializable;

/** A medal a user holds. */
public class MedalResult implements Serializable {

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
