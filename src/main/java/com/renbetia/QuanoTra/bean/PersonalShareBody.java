/*
 * Describes one share of a device to another user: a record id, a device id, the target user id, a
 * window from startDate to endDate, a createDate, the shared features as a FeatureShare, and an
 * int isvalid flag. All fields go through plain accessors, and no method checks one field against
 * another.
 */
package com.renbetia.QuanoTra.bean;

import com.quanotra.openapi.bean.FeatureShare;

public class PersonalShareBody {

    private String id;
    private String deviceId;
    /**
     * startDate and endDate are longs; nothing here checks that start comes before end or that
     * they use the same unit as createDate.
     */
    private long startDate;
    private long endDate;
    private long createDate;
    private String toUserId;
    private FeatureShare shareFeature;
    /**
     * An int rather than a boolean. The accessors getIsvalid and setIsvalid keep the lowercase
     * name, so both the field-based key and the bean property are isvalid.
     */
    private int isvalid;


    public long getCreateDate() {
        return createDate;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public long getEndDate() {
        return endDate;
    }

    public String getId() {
        return id;
    }

    public int getIsvalid() {
        return isvalid;
    }

    public FeatureShare getShareFeature() {
        return shareFeature;
    }

    public long getStartDate() {
        return startDate;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsvalid(int isvalid) {
        this.isvalid = isvalid;
    }

    public void setShareFeature(FeatureShare shareFeature) {
        this.shareFeature = shareFeature;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }


    /**
     * Prints every field, including the nested FeatureShare through its own toString.
     */
    @Override
    public String toString() {
        return "PersonalShareBody{" +
                "id='" + id + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", startDate=" + startDate +
                ", endDate=" + endDate +
                ", createDate=" + createDate +
                ", toUserId='" + toUserId + '\'' +
                ", shareFeature=" + shareFeature +
                ", isvalid=" + isvalid +
                '}';
    }
}
