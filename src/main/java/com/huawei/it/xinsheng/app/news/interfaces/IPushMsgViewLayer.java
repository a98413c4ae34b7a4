/*
 * Two callbacks that receive either a list of PushMsgBean items or an error string.
 */
package com.huawei.it.xinsheng.app.news.interfaces;

import com.huawei.it.xinsheng.lib.publics.news.bean.PushMsgBean;

import java.util.List;

/**
 * PushMsgActivity数据控制
 */

public interface IPushMsgViewLayer {
    void bindData(List<PushMsgBean> data);

    void onNetError(String error);
}
