/*
 * Holds one cloud-storage package row ready for display: plan id, a flag read through isGood,
 * package type, storage days as text, a styled fee and whether the row is selected. The fee is an
 * Android SpannableString, so styling spans set on it travel with the text.
 */
package com.renbetia.QuanoTra.bean;

import android.text.SpannableString;

/**
 * Package list items that cloud-store packages are ready to display.
 */
public class CloudStoragePackageItem {
    private String mPlanId;
    private boolean mIsGood;
    private String mPackageType;
    /**
     * Days are held as display text here, not as an int.
     */
    private String mStoreDays;
    private SpannableString mFee;
    /**
     * Starts false and changes only through setSelected.
     */
    private boolean mSelected;

    public SpannableString getFee() {
        return mFee;
    }

    public String getPackageType() {
        return mPackageType;
    }

    public String getPlanId() {
        return mPlanId;
    }

    public String getStoreDays() {
        return mStoreDays;
    }

    public boolean isGood() {
        return mIsGood;
    }

    public boolean isSelected() {
        return mSelected;
    }

    public void setFee(SpannableString fee) {
        mFee = fee;
    }

    public void setGood(boolean good) {
        mIsGood = good;
    }

    public void setPackageType(String packageType) {
        mPackageType = packageType;
    }

    public void setPlanId(String planId) {
        mPlanId = planId;
    }

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    public void setStoreDays(String storeDays) {
        mStoreDays = storeDays;
    }
}
