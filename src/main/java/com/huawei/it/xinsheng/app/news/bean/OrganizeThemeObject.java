/*
 * Top-level response for a theme feed page: result holds the items and a next value, and is
 * created eagerly so it is non-null right after construction.
 */
package com.huawei.it.xinsheng.app.news.bean;

import java.util.ArrayList;
import java.util.List;

import z.td.component.bean.base.BaseBean;

public class OrganizeThemeObject extends BaseBean {

    public OrganizeWarpper result;

    public OrganizeThemeObject() {
        result = new OrganizeWarpper();
    }

    public static class OrganizeWarpper extends BaseBean {
        public String next;
        public List<OrganizeThemeItemBean> data = new ArrayList<>(0);
    }

}
