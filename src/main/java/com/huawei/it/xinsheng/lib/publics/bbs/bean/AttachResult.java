/*
 * Carries one attachment's name, thumbnail URL, download value, id and status as plain strings,
 * readable both through public fields and through matching getters that only return them.
 */
package com.huawei.it.xinsheng.lib.publics.bbs.bean;

import z.td.component.bean.base.BaseBean;

/**
 * An attached file of a thread, as the server sends it (attach and filelist of a feed item).
 */
public class AttachResult extends BaseBean {
    public String name;
    public String thumb_url;
    public String download;
    public String attachId;
    public String status;

    public String getName() {
        return name;
    }

    public String getThumb_url() {
        return thumb_url;
    }

    public String getDownload() {
        return download;
    }

    public String getAttachId() {
        return attachId;
    }

    public String getStatus() {
        return status;
    }
}
