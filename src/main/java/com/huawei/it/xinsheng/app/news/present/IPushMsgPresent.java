package com.huawei.it.xinsheng.app.news.present;

/**
 * Description:专门传递事件
 */

public interface IPushMsgPresent {
    /**
     * 获取推送消息列表
     */
    void getData(int version, String category, String type);
}
