/*
 * Contract for cloud recording plans. One query fetches the plans attached to a device and another
 * fetches every plan on offer. Each query has its own success and failure callback.
 */
package com.renbetia.QuanoTra.contract;

import com.renbetia.QuanoTra.bean.DeviceCloudStoragePlanInfo;
import com.renbetia.QuanoTra.bean.RecodingPlanList;
import com.renbetia.QuanoTra.presenter.BasePresenter;

import java.util.List;
import java.util.Map;

public interface DeviceCloudPlansContract {
    interface View {
        //查询设备列表套餐结果返回
        public void onQueryDeviceCloudPlansFailed(String message);
        public void onQueryDeviceCloudPlansSuccess(RecodingPlanList planList);
        //查询所有套餐列表结果返回
        public void onQueryAllCloudPlansFailed(String message);
        /**
         * Plans arrive grouped in a map from a string key to that key's list of plan infos.
         */
        public void onQueryAllCloudPlansSuccess(Map<String, List<DeviceCloudStoragePlanInfo>> plans);
    }

    interface Presenter extends BasePresenter {
        //查询设备的套餐
        public void queryDeviceCloudPlans(String deviceCode);
        //查询所有套餐
        public void queryAllCloudPlans();
    }
}
