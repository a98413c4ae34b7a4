/*
 * Data contract for Attach7ImgListHodler, which reads only zgetShowType and zgetImageUrlList of
 * it.
 */
package com.huawei.it.xinsheng.lib.publics.widget.commonhodler;

import com.huawei.it.xinsheng.lib.publics.widget.carddetail.bean.ImageBean;

import java.util.List;

/**
 * An item whose pictures Attach7ImgListHodler shows.
 */
public interface IAttachListable {

    /** 0: no pictures to show; any other value: the pictures in a grid. */
    int zgetShowType();

    /** The pictures' URLs, or null. */
    String[] zgetImageUrlList();

    String zgetAttachInfoText();

    List<ImageBean> zgetAttachImageList();

    boolean isAdsTypeImage();
}
