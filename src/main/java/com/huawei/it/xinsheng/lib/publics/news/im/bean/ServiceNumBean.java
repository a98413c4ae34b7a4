/*
 * Only wraps the nested ServiceNumResult, whose public fields hold one service number's id, name,
 * icon and description as text.
 */
package com.huawei.it.xinsheng.lib.publics.news.im.bean;

import z.td.component.bean.base.BaseBean;

/** Service numbers. */
public class ServiceNumBean {

    /** One service number, as the service-message screen takes it (extra "serviceInfos"). */
    public static class ServiceNumResult extends BaseBean {
        private static final long serialVersionUID = 1L;

        public String nodeID;
        public String nodeName;
        public String nodeIcon;
        public String description;
        /** "1" when subscribed. */
        public String isSubscribe;
    }
}
