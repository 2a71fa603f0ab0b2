package com.renbetia.QuanoTra.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Query the response data for the list of cloud-storage packages.
 */
public class CloudPlanList {

    /**
     * Serialized under the name "planList" through SerializedName.
     */
    @SerializedName("planList")
    private List<CloudPlan> cloudPlanList;
    public List<CloudPlan> getCloudPlanList() {
        return cloudPlanList;
    }

    public void setCloudPlanList(List<CloudPlan> cloudPlanList) {
        this.cloudPlanList = cloudPlanList;
    }

    @Override
    public String toString() {
        return "CloudPlanList{" +
                "cloudPlanList=" + cloudPlanList +
                '}';
    }
}
