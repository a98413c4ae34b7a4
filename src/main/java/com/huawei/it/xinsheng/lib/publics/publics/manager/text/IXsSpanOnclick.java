/*
 * A callback that receives a link's type, one of XsClickSpan's TYPE_ values, and its data string.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.text;

/** Told of a tap on a link or mention of a text instead of opening it (type: XsClickSpan's TYPE_*). */
public interface IXsSpanOnclick {
    void onclick(int type, String data);
}
