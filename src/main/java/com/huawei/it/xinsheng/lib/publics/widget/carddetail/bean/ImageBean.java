package com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean;

import z.td.component.bean.base.BaseBean;

/**
 * A picture of a thread's attachments; list items that have none return no list of them.
 */
public class ImageBean extends BaseBean {
}
