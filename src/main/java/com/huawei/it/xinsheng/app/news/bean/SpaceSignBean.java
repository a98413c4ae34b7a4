/*
 * Parses a list of space sign entries whose seven fields can be reached only through accessors
 * that pass each value through VOUtil.get. No accessor holds any other logic.
 */
package com.huawei.it.xinsheng.app.news.bean;

import com.huawei.it.xinsheng.lib.publics.publics.xsutils.VOUtil;

import java.util.List;

import z.td.component.bean.base.BaseBean;

public class SpaceSignBean extends BaseBean {

    /**
     * No default, so it stays null unless assigned.
     */
    public List<SpaceSignResult> result;

    /**
     * Fields are private, and every getter and setter routes the value through VOUtil.get before
     * storing or returning it. That way stored and read values go through the same conversion.
     */
    public static class SpaceSignResult extends BaseBean {

        private String cTime;
        private String maskId;
        private String maskName;
        private String bigAvatarBoxUrl;
        private String smallAvatarBoxUrl;
        private String faceurl;
        private String content;

        /**
         * The lowercase c after "get" follows the JavaBeans rule for a field named cTime: getcTime
         * maps to the property cTime, while getCTime would map to CTime and break tools that match
         * accessors to properties by name.
         */
        public String getcTime() {
            return VOUtil.get(cTime);
        }

        /**
         * Setters already convert, so a value read back after a set passes through VOUtil.get
         * twice.
         */
        public void setcTime(String cTime) {
            this.cTime = VOUtil.get(cTime);
        }

        public void setContent(String content) {
            this.content = VOUtil.get(content);
        }

        public void setBigAvatarBoxUrl(String bigAvatarBoxUrl) {
            this.bigAvatarBoxUrl = VOUtil.get(bigAvatarBoxUrl);
        }

        public String getContent() {
            return VOUtil.get(content);
        }

        public String getMaskId() {
            return VOUtil.get(maskId);
        }

        public void setFaceurl(String faceurl) {
            this.faceurl = VOUtil.get(faceurl);
        }

        public void setMaskId(String maskId) {
            this.maskId = VOUtil.get(maskId);
        }

        public String getMaskName() {
            return VOUtil.get(maskName);
        }

        public void setMaskName(String maskName) {
            this.maskName = VOUtil.get(maskName);
        }

        public String getBigAvatarBoxUrl() {
            return VOUtil.get(bigAvatarBoxUrl);
        }

        public String getSmallAvatarBoxUrl() {
            return VOUtil.get(smallAvatarBoxUrl);
        }

        public String getFaceurl() {
            return VOUtil.get(faceurl);
        }

        public void setSmallAvatarBoxUrl(String smallAvatarBoxUrl) {
            this.smallAvatarBoxUrl = VOUtil.get(smallAvatarBoxUrl);
        }


    }

}
