/*
 * Holds one row of the IM list: who the chat is with, the latest message's kind, text and time,
 * the row type and the unread count. For a service number, the stored message itself sits in the
 * public bean field.
 */
package com.huawei.it.xinsheng.lib.publics.news.im.bean;

/**
 * One row of the IM list: a recent chat with a user (msgType 1) or a service number's latest message
 * (msgType 0, with the message in bean).
 */
public class NearChatBean {

    /**
     * id has only a setter, and nothing in this class reads it back.
     */
    private int id;
    private String maskId;
    private String maskName;
    private String faceUrl;
    private int contentType;
    private String content;
    private String msgTime;
    /**
     * Holds 1 or 0 as described above; the class does not reject other values.
     */
    private int msgType;
    private int msgSum;
    /**
     * Public and null unless set, so check it before reaching bean.bean.items_node.
     */
    public ServicePush_XMLDBBean bean;

    public void setId(int id) {
        this.id = id;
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

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    /** The kind of the latest message (text, picture...), as the chat screen numbers them. */
    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /** Milliseconds since 1970, as text. */
    public String getMsgTime() {
        // Parse it as a long before comparing. Text order and number order differ when lengths
        // differ, for example "999" sorts after "1000".
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    /** Unread messages. */
    public int getMsgSum() {
        return msgSum;
    }

    public void setMsgSum(int msgSum) {
        this.msgSum = msgSum;
    }
}
