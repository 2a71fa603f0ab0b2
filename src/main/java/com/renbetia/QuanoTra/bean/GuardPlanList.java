/*
 * Wraps a list of JWGuardPlan entries taken from a payload whose key is guardConfigList; toString
 * prints the list.
 */
package com.renbetia.QuanoTra.bean;

import com.google.gson.annotations.SerializedName;

import com.quanotra.openapi.bean.JWGuardPlan;

import java.util.List;

public class GuardPlanList {

    /**
     * SerializedName maps the key guardConfigList onto this field, so the field can be renamed
     * without changing the wire format.
     */
    @SerializedName(value = "guardConfigList")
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
