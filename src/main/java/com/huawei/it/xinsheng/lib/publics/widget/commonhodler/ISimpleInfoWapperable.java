/*
 * SimpleInfoHodler loops over this list directly, so it must not return null.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler;

import java.util.List;

/** Data that can carry a list of short info lines. */
public interface ISimpleInfoWapperable {

    List<SimpleInfoHodler.SimpleInfobean> getSimpleInfoDatas();
}
