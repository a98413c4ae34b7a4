/*
 * Holds one picture's name, addresses, id and status as plain strings; initData fills four of them
 * from a JSON object and the setters fill the rest. Being Serializable lets a list of these travel
 * as an Intent extra.
 */
package com.huawei.it.xinsheng.lib.publics.widget.picturebrowser.bean;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/** One picture for the photo pager: its thumbnail (Ld) and full (Hd) addresses. */
public class PhotoResult implements Serializable {

    /**
     * Fixed, so serialized copies still read after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private String photoName;
    private String hdPhotoUrl;
    private String ldPhotoUrl;
    private String download;
    private String photoId;
    private String status;

    /** An item of a feed's "photoList"; all four keys are required. */
    public void initData(JSONObject photo) throws JSONException {
        // getString throws JSONException when a key is missing, and fields set before that stay
        // set; photoName and download are never touched here and stay null unless set.
        ldPhotoUrl = photo.getString("photoThumb");
        hdPhotoUrl = photo.getString("photoSelf");
        status = photo.getString("status");
        photoId = photo.getString("photoId");
    }

    public String getPhotoName() {
        return photoName;
    }

    public void setPhotoName(String photoName) {
        this.photoName = photoName;
    }

    public String getHdPhotoUrl() {
        return hdPhotoUrl;
    }

    public void setHdPhotoUrl(String hdPhotoUrl) {
        this.hdPhotoUrl = hdPhotoUrl;
    }

    public String getLdPhotoUrl() {
        return ldPhotoUrl;
    }

    public void setLdPhotoUrl(String ldPhotoUrl) {
        this.ldPhotoUrl = ldPhotoUrl;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
