package com.huawei.it.xinsheng.lib.publics.news.im.engine;

import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServicePush_XMLDBBean;

import java.util.List;

/** The signed-in user's stored service-number messages. */
public interface ServiceMsgEngineAble {

    /** The latest message of each service number, by time: "asc" oldest first, anything else newest first. */
    List<ServicePush_XMLDBBean> getEveryLastItem(String order);

    /** How many messages of the service number node are unread. */
    int getNotReadMsgCount(String node);

    /** Deletes every message of the service number node. */
    void delMsg(String node);
}
