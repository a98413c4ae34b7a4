/*
 * Pairs a message row's id and time with its node and payload; ServiceMsgEngineImpl fills all
 * four.
 */
package com.huawei.it.xinsheng.lib.publics.news.im.bean;

/** A stored service-number message: its row id, its time and the message as pushed. */
public class ServicePush_XMLDBBean {

    public int _id;
    /** Milliseconds since 1970, as text. */
    public String _time;
    /**
     * Created along with the object, so bean is not null unless reassigned.
     */
    public ServicePush_XMLBean bean = new ServicePush_XMLBean();

    /** The pushed message: the service number (node) it came from and its payload (JSON, see ServiceMSGPayload). */
    public static class ServicePush_XMLBean {
        public String items_node;
        public String content;
    }
}
