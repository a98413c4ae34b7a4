/*
 * Holds a reply's list of circles, each with its gid, name, logo and member count as text, and its
 * topic count nested one level deeper in a TopicNum's value.
 */
package com.huawei.it.xinsheng.app.news.bean;

import java.util.List;

import z.td.component.bean.base.BaseBean;

/** The circles a user joined (group/commendGroups). */
public class SpaceCircleCircleBean extends BaseBean {

    public List<SpaceCircleCircleResult> result;

    public static class SpaceCircleCircleResult extends BaseBean {
        public String gid;
        public String name;
        public String logo;
        public String members;
        public TopicNum topicNum;
    }

    /** The number of topics of a circle. */
    public static class TopicNum extends BaseBean {
        public String value;
    }
}
