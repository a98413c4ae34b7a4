/*
 * Keeps one count as a plain int that is zero until set, with a fixed serialVersionUID for
 * serialized copies.
 */
package com.huawei.it.xinsheng.lib.publics.news.bean;

import z.td.component.bean.base.BaseBean;

/** The unread counts of the message centre. */
public class NewMsgBean extends BaseBean {

    private static final long serialVersionUID = 1L;

    /** Unread system messages. */
    public int systemCount;
}
