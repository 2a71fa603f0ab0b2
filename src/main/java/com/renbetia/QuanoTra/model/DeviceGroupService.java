/*
 * Forwards device group requests (create, delete, list and several kinds of update) to a
 * DeviceGroupApi that ApiManager builds with Gson on ApiManager.ENDPOINT. Group contents travel as
 * ready-made JSON strings, so the caller must build and serialize them. Each method passes its
 * arguments through unchanged and returns the API's Observable. A lazily created shared instance
 * holds the proxy.
 */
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

public class DeviceGroupService {

    private static DeviceGroupService mInstance;

    private final DeviceGroupApi mApi;

    public static DeviceGroupService getInstance() {
        // Creation is serialized on the DeviceGroupApi class object, so the null check and the
        // construction run under one lock.
        synchronized (DeviceGroupApi.class) {
            if (mInstance == null) {
                mInstance = new DeviceGroupService();
            }

            return mInstance;
        }
    }

    /**
     * This constructor is public, so code can also build separate instances, each making its own
     * API proxy, beside the shared one.
     */
    public DeviceGroupService() {
        mApi = ApiManager.createServiceByGson(ApiManager.ENDPOINT, DeviceGroupApi.class);
    }

    /**
     * The group goes out as a JSON string the caller has built; the reply carries CreateGroup
     * data.
     */
    public Observable<BodyResponse<CreateGroup>> addDeviceGroup(String accessToken, String userId, String jsonStr) {
        return mApi.addDeviceGroup(accessToken, userId, jsonStr);
    }

    public Observable<BaseResponse> deleteDeviceGroup(String accessToken, String userId, String groupId) {
        return mApi.deleteDeviceGroup(accessToken, userId, groupId);
    }

    /**
     * Calls listGroupLabel, so the API method name differs from this one.
     */
    public Observable<BodyResponse<GroupLabelList>> getGroupLabelList(String accessToken, String userId) {
        return mApi.listGroupLabel(accessToken, userId);
    }

    /**
     * Likewise calls listGroupType under a different name.
     */
    public Observable<BodyResponse<GroupTypeList>> getGroupTypeList(String accessToken, String userId) {
        return mApi.listGroupType(accessToken, userId);
    }

    public Observable<BodyResponse<DeviceGroupList>> queryDeviceGroup(String accessToken, String userId) {
        return mApi.queryDeviceGroup(accessToken, userId);
    }

    /**
     * Like queryDeviceGroup, but also sends a languageType.
     */
    public Observable<BodyResponse<DeviceGroupList>> queryListGroup(String accessToken, String userId, int languageType) {
        return mApi.queryListGroup(accessToken, userId, languageType);
    }

    /**
     * Sends the group as jsonStr together with ruler; updateGroupName changes the name alone.
     */
    public Observable<BaseResponse> updateGroup(String accessToken, String userId, String groupId, String jsonStr, int ruler) {
        return mApi.updateGroup(accessToken, userId, groupId, jsonStr, ruler);
    }

    /**
     * Unlike updateGroup, this takes no groupId or ruler; only the JSON string is sent with the
     * credentials.
     */
    public Observable<BaseResponse> updateGroupAttributes(String accessToken, String userId, String jsonStr) {
        return mApi.updateGroupAttributes(accessToken, userId, jsonStr);
    }

    public Observable<BaseResponse> updateGroupName(String accessToken, String userId, String groupId, String groupName) {
        return mApi.updateGroupName(accessToken, userId, groupId, groupName);
    }

    /**
     * All but sensibility are passed as strings exactly as given, and the argument order must match
     * DeviceGroupApi.updateGroupSensibility.
     */
    public Observable<BaseResponse> updateGroupSensibility(String accessToken, String userId, String groupId, String enableSensibility, String alarmType, String enable, String startTime, String stopTime, String period, int sensibility) {
        return mApi.updateGroupSensibility(accessToken, userId, groupId, enableSensibility, alarmType, enable, startTime, stopTime, period, sensibility);
    }

    /**
     * isTop is passed through as a boolean flag for pinning the group.
     */
    public Observable<BaseResponse> updateGroupTop(String accessToken, String userId, String groupId, boolean isTop) {
        return mApi.updateGroupTop(accessToken, userId, groupId, isTop);
    }
}
