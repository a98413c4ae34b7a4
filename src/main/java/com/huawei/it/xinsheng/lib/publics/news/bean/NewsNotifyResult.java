/*
 * Holds one notice's sender (mask id, name and face URL), its time, its info text and the source
 * it points to. The getters and setters only copy fields. Because it is Serializable, it can
 * travel whole in an Intent or a Bundle.
 */
package com.huawei.it.xinsheng.lib.publics.news.bean;

import java.io.Serializable;

/** One "new notice" of the feed's notification poll. */
public class NewsNotifyResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private String maskId;
    private String maskName;
    private String faceurl;
    private String cTime;
    private String info;
    /**
     * Starts as an empty Source, so getSource never returns null unless setSource(null) is called.
     * Until set, that Source's own fields are null.
     */
    private Source source = new Source();

    public String getMaskId() { return maskId; }
    public void setMaskId(String maskId) { this.maskId = maskId; }
    public String getMaskName() { return maskName; }
    public void setMaskName(String maskName) { this.maskName = maskName; }
    public String getFaceurl() { return faceurl; }
    public void setFaceurl(String faceurl) { this.faceurl = faceurl; }
    public String getcTime() { return cTime; }
    public void setcTime(String cTime) { this.cTime = cTime; }
    public String getInfo() { return info; }
    public void setInfo(String info) { this.info = info; }
    public Source getSource() { return source; }
    public void setSource(Source source) { this.source = source; }

    /** What the notice is about. */
    public static class Source implements Serializable {

        /**
         * Source must itself be Serializable, or serializing the outer notice would fail on its
         * source field.
         */
        private static final long serialVersionUID = 1L;

        private String content;
        private String sourceTitle;

        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
        public String getSourceTitle() { return sourceTitle; }
        public void setSourceTitle(String sourceTitle) { this.sourceTitle = sourceTitle; }
    }
}
