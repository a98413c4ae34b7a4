/*
 * Stores one of the user's nicks as a row of the local table. The sign-in module writes nicks with
 * DBService.insertOrReplace, and NickInfo.getCurNick reads the one whose status is "1".
 */
package com.huawei.it.xinsheng.lib.publics.publics.manager.db.bean;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.io.Serializable;

/**
 * A nick of the signed-in user (greenDAO entity, table "NICK"); the active one has status "1".
 */
@Entity
public class Nick implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * A null id on insert lets the database assign the next number. A set id makes insertOrReplace
     * overwrite that row.
     */
    @Id(autoincrement = true)
    private Long id;
    private String maskId;
    private String maskName;
    private String trueName;
    private String faceUrl;
    private String status;

    /**
     * Takes every column, the id included, in the order the fields are declared.
     */
    public Nick(Long id, String maskId, String maskName, String trueName, String faceUrl, String status) {
        this.id = id;
        this.maskId = maskId;
        this.maskName = maskName;
        this.trueName = trueName;
        this.faceUrl = faceUrl;
        this.status = status;
    }

    /**
     * Empty instance whose fields are set one by one through the setters.
     */
    public Nick() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMaskId() {
        return this.maskId;
    }

    public void setMaskId(String maskId) {
        this.maskId = maskId;
    }

    public String getMaskName() {
        return this.maskName;
    }

    public void setMaskName(String maskName) {
        this.maskName = maskName;
    }

    public String getTrueName() {
        return this.trueName;
    }

    public void setTrueName(String trueName) {
        this.trueName = trueName;
    }

    public String getFaceUrl() {
        return this.faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getStatus() {
        return this.status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
