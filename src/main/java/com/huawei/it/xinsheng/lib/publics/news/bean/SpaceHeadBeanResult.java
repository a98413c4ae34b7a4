/*
 * Holds the space-head data, mostly as text fields behind plain accessors. Two methods have logic:
 * isCurrentUser compares the owner's maskId with the signed-in nick's from NickInfo, and
 * addAttentionNum rewrites the follower count in place after a follow or an unfollow. Every count
 * is a string except leaveMessageNum, so callers parse them. Because it is Serializable, the whole
 * head can travel between screens in one piece.
 */
package com.huawei.it.xinsheng.lib.publics.news.bean;

import com.huawei.it.xinsheng.lib.publics.bbs.bean.MedalResult;
import com.huawei.it.xinsheng.lib.publics.publics.config.NickInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** The head of a user's space: who it is, the counts, the medals and whether the signed-in user follows. */
public class SpaceHeadBeanResult implements Serializable {

    /**
     * Fixed so serialized copies stay readable as long as the fields keep compatible types.
     */
    private static final long serialVersionUID = 1L;

    /** The space owner's maskId. */
    private String maskId;
    private String maskName;
    private String trueUserName;
    /** "1" when the real name is shown. */
    private String isTrueName = "";
    private String deptName;
    private String faceurl;
    /** Empty while the avatar frame is off. */
    private String bigAvatarBoxUrl;
    /** "1" for an organisation's account. */
    private String isPubUser;
    /** SpaceHeadBean.STATUS_FOLLOW or STATUS_NO_FOLLOW. */
    private String isfollow;
    /** How many the owner follows. */
    private String attentions;
    /** How many follow the owner. */
    private String attentionTa;
    private String creditScore;
    private String friendlyScore;
    /** The latest signature. */
    private String signature;
    /**
     * signatureNum, forumNum, cricleNum and photoNum are counts kept as text, and nothing here
     * parses them.
     */
    private String signatureNum;
    private String forumNum;
    private String cricleNum;
    /**
     * The only count kept as an int, so it defaults to 0 where the text counts default to null.
     */
    private int leaveMessageNum;
    private String photoNum;
    /** "1".."15": the header background. */
    private String bgColor;
    /**
     * Starts as an empty list, so getMedalRecord is not null unless setMedalRecord(null) is
     * called.
     */
    private List<MedalResult> medalRecord = new ArrayList<MedalResult>();
    /** An organisation's introduction. */
    private String introduce;
    /** How many accounts the organisation has. */
    private String pubAccount;
    /** An organisation's header picture (URL). */
    private String appBackGround;

    /** True when the space is the signed-in user's; a space of no known owner counts as theirs when emptyIsCurrent. */
    public boolean isCurrentUser(boolean emptyIsCurrent) {
        // A null or empty maskId leaves the owner unknown, and emptyIsCurrent decides how that
        // counts. Otherwise a maskId of "42" matches only when NickInfo.getMaskId() returns "42".
        // A null from NickInfo gives false, because equals is called on maskId.
        if (maskId == null || maskId.isEmpty()) {
            return emptyIsCurrent;
        }
        return maskId.equals(NickInfo.getMaskId());
    }

    /**
     * The follower count after the signed-in user's follow state became newStatus: one more on a follow, one less
     * on an unfollow. Throws NumberFormatException when the count is not a number.
     */
    public String addAttentionNum(String newStatus) {
        // A null attentionTa throws NullPointerException before parsing; trim lets " 12" parse.
        // For example, "12" with newStatus "1" gives 13, and "12" with "0" gives 11.
        int count = Integer.parseInt(attentionTa.trim()) + (SpaceHeadBean.isFollowStatus(newStatus) ? 1 : -1);
        // Clamps at zero, so an unfollow on "0" stores "0" rather than "-1". The field is changed
        // in place and the same text returned, so the object and the screen show the same count.
        attentionTa = String.valueOf(Math.max(0, count));
        return attentionTa;
    }

    public String getMaskId() {
        return maskId;
    }

    public void setMaskId(String maskId) {
        this.maskId = maskId;
    }

    public String getMaskName() {
        return maskName;
    }

    public void setMaskName(String maskName) {
        this.maskName = maskName;
    }

    public String getTrueUserName() {
        return trueUserName;
    }

    public void setTrueUserName(String trueUserName) {
        this.trueUserName = trueUserName;
    }

    public String getIsTrueName() {
        return isTrueName;
    }

    public void setIsTrueName(String isTrueName) {
        this.isTrueName = isTrueName;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getFaceurl() {
        return faceurl;
    }

    public void setFaceurl(String faceurl) {
        this.faceurl = faceurl;
    }

    public String getBigAvatarBoxUrl() {
        return bigAvatarBoxUrl;
    }

    public void setBigAvatarBoxUrl(String bigAvatarBoxUrl) {
        this.bigAvatarBoxUrl = bigAvatarBoxUrl;
    }

    public String getIsPubUser() {
        return isPubUser;
    }

    public void setIsPubUser(String isPubUser) {
        this.isPubUser = isPubUser;
    }

    /**
     * addAttentionNum changes the follower count but not this field, so after a follow or an
     * unfollow the caller must set both.
     */
    public String getIsfollow() {
        return isfollow;
    }

    public void setIsfollow(String isfollow) {
        this.isfollow = isfollow;
    }

    public String getAttentions() {
        return attentions;
    }

    public void setAttentions(String attentions) {
        this.attentions = attentions;
    }

    public String getAttentionTa() {
        return attentionTa;
    }

    public void setAttentionTa(String attentionTa) {
        this.attentionTa = attentionTa;
    }

    public String getCreditScore() {
        return creditScore;
    }

    public void setCreditScore(String creditScore) {
        this.creditScore = creditScore;
    }

    public String getFriendlyScore() {
        return friendlyScore;
    }

    public void setFriendlyScore(String friendlyScore) {
        this.friendlyScore = friendlyScore;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getSignatureNum() {
        return signatureNum;
    }

    public void setSignatureNum(String signatureNum) {
        this.signatureNum = signatureNum;
    }

    public String getForumNum() {
        return forumNum;
    }

    public void setForumNum(String forumNum) {
        this.forumNum = forumNum;
    }

    public String getCricleNum() {
        return cricleNum;
    }

    public void setCricleNum(String cricleNum) {
        this.cricleNum = cricleNum;
    }

    public int getLeaveMessageNum() {
        return leaveMessageNum;
    }

    public void setLeaveMessageNum(int leaveMessageNum) {
        this.leaveMessageNum = leaveMessageNum;
    }

    public String getPhotoNum() {
        return photoNum;
    }

    public void setPhotoNum(String photoNum) {
        this.photoNum = photoNum;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    /**
     * Returns the list itself, so changes made through it alter this object.
     */
    public List<MedalResult> getMedalRecord() {
        return medalRecord;
    }

    public void setMedalRecord(List<MedalResult> medalRecord) {
        this.medalRecord = medalRecord;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getPubAccount() {
        return pubAccount;
    }

    public void setPubAccount(String pubAccount) {
        this.pubAccount = pubAccount;
    }

    public String getAppBackGround() {
        return appBackGround;
    }

    public void setAppBackGround(String appBackGround) {
        this.appBackGround = appBackGround;
    }
}
