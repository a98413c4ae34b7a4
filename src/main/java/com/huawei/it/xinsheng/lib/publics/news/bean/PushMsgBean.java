/*
 * Carries one pushed message for the message lists: who sent it, when, its text, and a Source that
 * says what it refers to, with every id kept as text. The accessors only copy fields, and
 * isCircleCard is the one check.
 */
package com.huawei.it.xinsheng.lib.publics.news.bean;

/** One push message of the message lists (@ me, comments to me, system). */
public class PushMsgBean {

    private String faceurl;
    private String maskId;
    private String maskName;
    private String cTime;
    private String info;
    /**
     * Null until set, unlike NewsNotifyResult's source, so check it before calling
     * getSource().isCircleCard().
     */
    private Source source;

    public String getFaceurl() { return faceurl; }
    public void setFaceurl(String faceurl) { this.faceurl = faceurl; }
    public String getMaskId() { return maskId; }
    public void setMaskId(String maskId) { this.maskId = maskId; }
    public String getMaskName() { return maskName; }
    public void setMaskName(String maskName) { this.maskName = maskName; }
    public String getcTime() { return cTime; }
    public void setcTime(String cTime) { this.cTime = cTime; }
    public String getInfo() { return info; }
    public void setInfo(String info) { this.info = info; }
    public Source getSource() { return source; }
    public void setSource(Source source) { this.source = source; }

    /** What the message is about. */
    public static class Source {

        private String sourceTitle;
        private String content;
        private String sign;
        /**
         * fid, sourceId and tid are kept as the text received and are never parsed here.
         */
        private String fid;
        private String sourceId;
        private String tid;
        /** "2": the source is a circle post. */
        private String sync_type;

        public String getSourceTitle() { return sourceTitle; }
        public void setSourceTitle(String sourceTitle) { this.sourceTitle = sourceTitle; }
        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }
        public String getSign() { return sign; }
        public void setSign(String sign) { this.sign = sign; }
        public String getFid() { return fid; }
        public void setFid(String fid) { this.fid = fid; }
        public String getSourceId() { return sourceId; }
        public void setSourceId(String sourceId) { this.sourceId = sourceId; }
        public String getTid() { return tid; }
        public void setTid(String tid) { this.tid = tid; }
        public String getSync_type() { return sync_type; }
        public void setSync_type(String sync_type) { this.sync_type = sync_type; }

        /**
         * Compares against the literal, so a null sync_type gives false rather than throwing. Only
         * the exact text "2" counts, so " 2" or "02" also give false.
         */
        public boolean isCircleCard() {
            return "2".equals(sync_type);
        }
    }
}
