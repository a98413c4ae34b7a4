/*
 * Mirrors the nodename, nodeicon and nodedes columns that ServiceInfoEngineImpl fills.
 */
package com.huawei.it.xinsheng.lib.publics.news.im.bean;

/** A stored service number: its name, icon URL and description. */
public class ServiceInfo_DBBean {

    public String nodename;
    public String nodeicon;
    public String nodedes;
}
