package com.huawei.it.xinsheng.lib.publics.widget.commonhodler;

/**
 * An item whose pictures Attach7ImgListHodler shows.
 */
public interface IAttachListable {

    /** 0: no pictures to show; any other value: the pictures in a grid. */
    int zgetShowType();

    /** The pictures' URLs, or null. */
    String[] zgetImageUrlList();
}
