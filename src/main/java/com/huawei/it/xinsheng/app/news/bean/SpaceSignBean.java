package com.huawei.it.xinsheng.app.news.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import java.util.List;

import z.td.component.bean.base.BaseBean;

public class SpaceSignBean extends BaseBean {

    public List<SpaceSignResult> result;

    /**
     * Fields are private, and every getter and setter routes the value through VOUtil.get before
     * storing or returning it. That way stored and read values go through the same conversion. The
     * (String) cast throws ClassCastException if VOUtil.get ever yields something other than a
     * String.
     */
    public static class SpaceSignResult extends BaseBean {

        private String cTime;
        private String maskId;
        private String maskName;
        private String bigAvatarBoxUrl;
        private String smallAvatarBoxUrl;
        private String faceurl;
        private String content;

        public String getcTime() {
            return (String) VOUtil.get(cTime);
        }

        public void setcTime(String cTime) {
            this.cTime = (String) VOUtil.get(cTime);
        }

        public void setContent(String content) {
            this.content = (String) VOUtil.get(content);
        }

        public void setBigAvatarBoxUrl(String bigAvatarBoxUrl) {
            this.bigAvatarBoxUrl = (String) VOUtil.get(bigAvatarBoxUrl);
        }

        public String getContent() {
            return (String) VOUtil.get(content);
        }

        public String getMaskId() {
            return (String) VOUtil.get(maskId);
        }

        public void setFaceurl(String faceurl) {
            this.faceurl = (String) VOUtil.get(faceurl);
        }

        public void setMaskId(String maskId) {
            this.maskId = (String) VOUtil.get(maskId);
        }

        public String getMaskName() {
            return (String) VOUtil.get(maskName);
        }

        public void setMaskName(String maskName) {
            this.maskName = (String) VOUtil.get(maskName);
        }

        public String getBigAvatarBoxUrl() {
            return (String) VOUtil.get(bigAvatarBoxUrl);
        }

        public String getSmallAvatarBoxUrl() {
            return (String) VOUtil.get(smallAvatarBoxUrl);
        }

        public String getFaceurl() {
            return (String) VOUtil.get(faceurl);
        }

        public void setSmallAvatarBoxUrl(String smallAvatarBoxUrl) {
            this.smallAvatarBoxUrl = (String) VOUtil.get(smallAvatarBoxUrl);
        }


    }

}
