/*
 * One method that returns the module title text as a String.
 */
package com.huawei.it.xinsheng.app.news.interfaces;

/**
 * 在侧滑界面中，tag改变时，侧滑界面中标题的显示
 */

public interface OnLeftViewDataListener {
    public String getModuleTitleName();
}
