package com.renbetia.QuanoTra.bean;

import java.io.Serializable;

/**
 * A member of a device group; Serializable because DeviceGroup and GroupItem hold lists of it.
 */
public class Contact implements Serializable {
    /**
     * Adding or removing fields changes the default serialVersionUID, so copies serialized before
     * the change no longer load.
     */
    private String userId;
    private String mobile;
    private String remark;

    public String getMobile() {
        return mobile;
    }

    public String getRemark() {
        return remark;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
