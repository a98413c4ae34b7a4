/*
 * Holds the two payload fields under their JSON names.
 */
package com.huawei.it.xinsheng.lib.publics.news.im.bean;

/** The payload of a service-number message: {"MsgType":"text","Content":"..."}. */
public class ServiceMSGPayload {

    public String MsgType;
    public String Content;

    /** The line the list shows for the message. */
    public static String contentShowForm(ServiceMSGPayload payload) {
        // Returns Content whatever MsgType says; payload must not be null.
        return payload.Content;
    }
}
