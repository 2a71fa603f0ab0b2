/*
 * Wraps a guard plan list decoded with Gson from the JSON key guardConfigList; the field is left
 * null when that key is missing.
 */
package com.quanotra.openapi;

import com.google.gson.annotations.SerializedName;

import com.quanotra.openapi.bean.JWGuardPlan;

import java.util.List;

/**
 * ClassName: GuardPlanList.java
 */
class GuardPlanList {

    /**
     * Has no initializer, so callers of getGuardPlanList must handle null.
     */
    @SerializedName("guardConfigList")
    List<JWGuardPlan> guardPlanList;

    public List<JWGuardPlan> getGuardPlanList() {
        return guardPlanList;
    }

    public void setGuardPlanList(List<JWGuardPlan> guardPlanList) {
        this.guardPlanList = guardPlanList;
    }

    @Override
    public String toString() {
        return "GuardPlanList{" +
                "guardPlanList=" + guardPlanList +
                '}';
    }
}
