/*
 * Top-level response holding result, whose data list of NewDynamicItemBean starts empty, alongside
 * a next string.
 */
package com.huawei.it.xinsheng.app.news.bean;

import java.util.ArrayList;
import java.util.List;

import z.td.component.bean.base.BaseBean;

public class NewDynamicObject extends BaseBean {


    public NewDynamicWapper result = new NewDynamicWapper();

    public static class NewDynamicWapper extends BaseBean {
        public String next;
        public List<NewDynamicItemBean> data = new ArrayList<>(0);
    }



}
