/*
 * Wraps the space-head result and fixes the two follow-state codes.
 */
package com.huawei.it.xinsheng.lib.publics.news.bean;

import java.io.Serializable;

/** The reply of notify/spaceHead: the head of a user's space. */
public class SpaceHeadBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Follow states of SpaceHeadBeanResult.isfollow: the signed-in user follows the space's owner, or not. */
    public static final String STATUS_FOLLOW = "1";
    public static final String STATUS_NO_FOLLOW = "0";

    public SpaceHeadBeanResult result;

    /**
     * Only the exact "1" counts as following; "0", null or any other text means not following.
     */
    public static boolean isFollowStatus(String status) {
        return STATUS_FOLLOW.equals(status);
    }
}
