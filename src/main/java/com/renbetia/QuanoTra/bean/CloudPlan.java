/*
 * Describes one cloud-storage plan: an id, a plan type, a saving-days count, a fee, a discounted
 * fee and a plan info text. Fee amounts are kept as strings, so any arithmetic or formatting
 * happens in the code that reads them.
 */
package com.renbetia.QuanoTra.bean;

import com.google.gson.annotations.SerializedName;

public class CloudPlan {

    /**
     * id has no annotation, so its JSON name is the field name itself; the same holds for fee.
     */
    private String id;
    /**
     * Names differ from the fields; SerializedName maps them, e.g. plan_type to planType.
     */
    @SerializedName("plan_type")
    private int planType;
    /**
     * Renaming a field does not change its JSON key, but editing the annotation does.
     */
    @SerializedName("saving_days")
    private int savingDays;
    private String fee;
    @SerializedName("discount_fee")
    private String discountFee;
    @SerializedName("plan_info")
    private String planInfo;

    public String getDiscountFee() {
        return discountFee;
    }

    public String getFee() {
        return fee;
    }

    public String getId() {
        return id;
    }

    public String getPlanInfo() {
        return planInfo;
    }

    public int getPlanType() {
        return planType;
    }

    public int getSavingDays() {
        return savingDays;
    }

    public void setDiscountFee(String discountFee) {
        this.discountFee = discountFee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPlanInfo(String planInfo) {
        this.planInfo = planInfo;
    }

    public void setPlanType(int planType) {
        this.planType = planType;
    }

    public void setSavingDays(int savingDays) {
        this.savingDays = savingDays;
    }

    @Override
    public String toString() {
        return "CloudPlan{" +
                "id='" + id + '\'' +
                ", planType=" + planType +
                ", savingDays=" + savingDays +
                ", fee='" + fee + '\'' +
                ", discountFee='" + discountFee + '\'' +
                ", planInfo='" + planInfo + '\'' +
                '}';
    }
}
