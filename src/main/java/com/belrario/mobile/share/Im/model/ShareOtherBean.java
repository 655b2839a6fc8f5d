/*
 * Serializable holder for the extra house fields (id, rsType, house type) attached to a
 * ShareCustom as its other parameters, exposed through plain getters and setters.
 */
package com.belrario.mobile.share.Im.model;

import java.io.Serializable;

/**
 * 分享others参数
 */
public class ShareOtherBean implements Serializable{

    private String houseId;
    private String rsType;
    private String houseType;

    public String getHouseId() {
        return houseId;
    }

    public void setHouseId(String houseId) {
        this.houseId = houseId;
    }

    public String getRsType() {
        return rsType;
    }

    public void setRsType(String rsType) {
        this.rsType = rsType;
    }

    public String getHouseType() {
        return houseType;
    }

    public void setHouseType(String houseType) {
        this.houseType = houseType;
    }

    /**
     * Prints all three fields; this is the text ShareCustom.toString shows for its other field.
     */
    @Override
    public String toString() {
        return "ShareOtherBean{" +
                "houseId='" + houseId + '\'' +
                ", rsType='" + rsType + '\'' +
                ", houseType='" + houseType + '\'' +
                '}';
    }
}
