/*
 * Contract for listing the cloud storage plans of one device: queryCloudPlans(deviceCode) answers
 * with either the CloudPlanList or a failure message.
 */
package com.renbetia.QuanoTra.contract;

import com.renbetia.QuanoTra.bean.CloudPlanList;
import com.renbetia.QuanoTra.presenter.BasePresenter;
import com.renbetia.QuanoTra.view.BaseView;

public interface CloudStorageContract {
    interface View extends BaseView<Presenter> {
        //查询云存储列表结果返回
        public void onQueryCloudPlansFailed(String message);
        public void onQueryCloudPlansSuccess(CloudPlanList planList);
    }

    interface Presenter extends BasePresenter {
        //查询云存储列表
        public void queryCloudPlans(String deviceCode);
    }
}
