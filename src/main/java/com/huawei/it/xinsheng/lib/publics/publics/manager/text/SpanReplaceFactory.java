/*
 * ContentHandleManager.replaceSpan calls createNewSpan once for each old span of type T and sets
 * the result in its place.
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.text;

/** Makes the span that takes the place of an old one (ContentHandleManager.replaceSpan). */
public interface SpanReplaceFactory<T> {

    Object createNewSpan(T old);
}
