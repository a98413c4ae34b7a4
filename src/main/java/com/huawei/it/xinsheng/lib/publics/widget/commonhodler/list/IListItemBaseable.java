/*
 * ListItemHolder.showFace reads zgetFaceurl and zgetBigAvatarBoxUrl; it does not read
 * zgetSmallAvatarBoxUrl.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler.list;

/** What every list item has: a face, maybe in a frame. */
public interface IListItemBaseable {

    String zgetFaceurl();

    String zgetBigAvatarBoxUrl();

    String zgetSmallAvatarBoxUrl();
}
