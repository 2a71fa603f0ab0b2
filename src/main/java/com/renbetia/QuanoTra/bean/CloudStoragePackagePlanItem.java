/*
 * Holds one plan row for display, with plan id, plan info, and effective and expire times, all as
 * strings, so the values are shown exactly as they were set.
 */
package com.renbetia.QuanoTra.bean;

/**
 * Ready-to-display items in the cloud storage package plan list.
 */
public class CloudStoragePackagePlanItem {
    private String mPlanId;
    private String mPlanInfo;
    /**
     * No check ties the effective time to the expire time.
     */
    private String mEffectiveTime;
    private String mExpireTime;

    public String getEffectiveTime() {
        return mEffectiveTime;
    }

    public String getExpireTime() {
        return mExpireTime;
    }

    public String getPlanId() {
        return mPlanId;
    }

    public String getPlanInfo() {
        return mPlanInfo;
    }

    public void setEffectiveTime(String effectiveTime) {
        mEffectiveTime = effectiveTime;
    }

    public void setExpireTime(String expireTime) {
        mExpireTime = expireTime;
    }

    public void setPlanId(String planId) {
        mPlanId = planId;
    }

    public void setPlanInfo(String planInfo) {
        mPlanInfo = planInfo;
    }
}
