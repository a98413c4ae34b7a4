package com.huawei.it.xinsheng.lib.publics.news.im.engine;

import com.huawei.it.xinsheng.lib.publics.news.im.bean.ServiceInfo_DBBean;

/** The stored service numbers. */
public interface ServiceInfoEngineAble {

    /** The service number node, or null when it is not known. */
    ServiceInfo_DBBean getServiceInfoByNodeID(String node);
}
