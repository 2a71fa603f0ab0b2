package com.renbetia.QuanoTra.bean;

import c.b.a.a.c_2;

public class CloudPlan {

    private String id;
    /**
     * Names differ from the fields; c_2 maps them, e.g. plan_type to planType.
     */
    @c_2("plan_type")
    private int planType;
    @c_2("saving_days")
    private int savingDays;
    /**
     * The fees are strings, so they are not summed as numbers here.
     */
    private String fee;
    @c_2("discount_fee")
    private String discountFee;
    @c_2("plan_info")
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
