package com.renbetia.QuanoTra.model;

import com.renbetia.QuanoTra.api.ApiManager;
import com.renbetia.QuanoTra.api.DeviceGroupApi;
import com.renbetia.QuanoTra.bean.BaseResponse;
import com.renbetia.QuanoTra.bean.BodyResponse;
import com.renbetia.QuanoTra.bean.CreateGroup;
import com.renbetia.QuanoTra.bean.DeviceGroupList;
import com.renbetia.QuanoTra.bean.GroupLabelList;
import com.renbetia.QuanoTra.bean.GroupTypeList;

import io.reactivex.Observable;

/**
 * Holds the API client for device group management.
 */
public class DeviceGroupService {

    private static DeviceGroupService mInstance;

    private final DeviceGroupApi mApi;

    public static DeviceGroupService getInstance() {
        // The lock object is the DeviceGroupApi class, not this class. Any other code locking on
        // DeviceGroupApi.class shares this lock.
        synchronized (DeviceGroupApi.class) {
            if (mInstance == null) {
                mInstance = new DeviceGroupService();
            }

            return mInstance;
        }
    }

    /**
     * This constructor is public, so code that uses new gets a separate instance with its own
     * client, outside the singleton.
     */
    public DeviceGroupService() {
        mApi = ApiManager.createServiceByGson(ApiManager.ENDPOINT, DeviceGroupApi.class);
    }

    public Observable<BodyResponse<CreateGroup>> addDeviceGroup(String auth, String deviceId, String groupName) {
        return mApi.addDeviceGroup(auth, deviceId, groupName);
    }

    public Observable<BaseResponse> deleteDeviceGroup(String auth, String deviceId, String groupId) {
        return mApi.deleteDeviceGroup(auth, deviceId, groupId);
    }

    /**
     * Delegates to listGroupLabel; this name and the API method name differ.
     */
    public Observable<BodyResponse<GroupLabelList>> getGroupLabelList(String auth, String deviceId) {
        return mApi.listGroupLabel(auth, deviceId);
    }

    /**
     * Delegates to listGroupType, under a different name from the API method.
     */
    public Observable<BodyResponse<GroupTypeList>> getGroupTypeList(String auth, String deviceId) {
        return mApi.listGroupType(auth, deviceId);
    }

    public Observable<BodyResponse<DeviceGroupList>> queryDeviceGroup(String auth, String deviceId) {
        return mApi.queryDeviceGroup(auth, deviceId);
    }

    /**
     * Like queryDeviceGroup, but filtered by doorLevel.
     */
    public Observable<BodyResponse<DeviceGroupList>> queryListGroup(String auth, String deviceId, int doorLevel) {
        return mApi.queryListGroup(auth, deviceId, doorLevel);
    }

    /**
     * Sends name and doorLevel together; updateGroupName changes the name alone.
     */
    public Observable<BaseResponse> updateGroup(String auth, String deviceId, String groupId, String groupName, int doorLevel) {
        return mApi.updateGroup(auth, deviceId, groupId, groupName, doorLevel);
    }

    public Observable<BaseResponse> updateGroupAttributes(String auth, String deviceId, String groupId) {
        return mApi.updateGroupAttributes(auth, deviceId, groupId);
    }

    public Observable<BaseResponse> updateGroupName(String auth, String deviceId, String groupId, String groupName) {
        return mApi.updateGroupName(auth, deviceId, groupId, groupName);
    }

    /**
     * The thresholds are passed as strings exactly as given, and the argument order must match
     * DeviceGroupApi.updateGroupSensibility.
     */
    public Observable<BaseResponse> updateGroupSensibility(String auth, String deviceId, String groupId, String smokeLowParam, String smokeMiddleParm, String smokeHighParam, String tempTime, String tempLowParam, String tempHighParam, int groupType) {
        return mApi.updateGroupSensibility(auth, deviceId, groupId, smokeLowParam, smokeMiddleParm, smokeHighParam, tempTime, tempLowParam, tempHighParam, groupType);
    }

    /**
     * option is passed through as a boolean flag for pinning the group.
     */
    public Observable<BaseResponse> updateGroupTop(String auth, String deviceId, String groupId, boolean option) {
        return mApi.updateGroupTop(auth, deviceId, groupId, option);
    }
}
