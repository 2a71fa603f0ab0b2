package com.renbetia.QuanoTra.bean;

import c.b.a.a.c_2;

import java.util.List;

/**
 * Query the response data for the list of cloud-storage packages.
 */
public class CloudPlanList {

    /**
     * Serialized under the name "planList" through c_2.
     */
    @c_2("planList")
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
