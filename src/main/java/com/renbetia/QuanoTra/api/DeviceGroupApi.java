/*
 * Declares the device-group HTTP endpoints as a Retrofit interface whose methods each return an
 * RxJava Observable of the parsed server reply. Reads such as listing groups use GET with query
 * parameters. Create, delete and update calls use form-encoded POST bodies. Every call carries the
 * same access_token and user_id pair, so callers must already hold a logged-in session. Group
 * definitions and attributes travel as a caller-built JSON string in a single jsonStr field rather
 * than as separate fields. Paths are relative and resolve against the base URL of the Retrofit
 * instance that creates this interface.
 */
package com.renbetia.QuanoTra.api;

import com.renbetia.QuanoTra.bean.BaseResponse;
import com.renbetia.QuanoTra.bean.BodyResponse;
import com.renbetia.QuanoTra.bean.CreateGroup;
import com.renbetia.QuanoTra.bean.DeviceGroupList;
import com.renbetia.QuanoTra.bean.GroupLabelList;
import com.renbetia.QuanoTra.bean.GroupTypeList;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface DeviceGroupApi {
    /**
     * 查询设备组
     * @param accessToken accessToken
     * @param userId userId
     */
    @GET("devicegroup/queryDeviceGroup")
    Observable<BodyResponse<DeviceGroupList>> queryDeviceGroup (@Query("access_token") String accessToken,
                                                                                 @Query("user_id") String userId);

    /**
     * 查询设备组
     * @param accessToken accessToken
     * @param userId userId
     * @param languageType 语言类型
     */
    @GET("devicegroup/listGroup")
    Observable<BodyResponse<DeviceGroupList>> queryListGroup (@Query("access_token") String accessToken,
                                                                               @Query("user_id") String userId,
                                                                               @Query("languageType")int languageType);

    /**
     * 添加设备组
     * @param accessToken accessToken
     * @param userId userId
     * @param jsonStr 设备组信息
     */
    @FormUrlEncoded
    @POST("devicegroup/create")
    Observable<BodyResponse<CreateGroup>> addDeviceGroup (@Field("access_token") String accessToken,
                                                                                       @Field("user_id") String userId,
                                                                                       @Field("jsonStr") String jsonStr);

    /**
     * 删除设备组
     * @param accessToken accessToken
     * @param userId userId
     * @param groupId 设备组ID
     */
    @FormUrlEncoded
    @POST("devicegroup/delete")
    Observable<BaseResponse> deleteDeviceGroup (@Field("access_token") String accessToken,
                                                                                     @Field("user_id") String userId,
                                                                                     @Field("group_id") String groupId);

    /**
     * 修改设备组名称
     * @param accessToken accessToken
     * @param userId userId
     * @param groupId 设备组ID
     * @param groupName 设备组名称
     */
    @FormUrlEncoded
    @POST("devicegroup/updateGroupName")
    Observable<BaseResponse> updateGroupName (@Field("access_token") String accessToken,
                                                                                     @Field("user_id") String userId,
                                                                                     @Field("group_id") String groupId,
                                                                                     @Field("group_name") String groupName);

    /**
     * 修改设备组
     * @param accessToken accessToken
     * @param userId userId
     * @param groupId 设备组ID
     * @param jsonStr jsonStr
     */
    @FormUrlEncoded
    @POST("devicegroup/update")
    Observable<BaseResponse> updateGroup (@Field("access_token") String accessToken,
                                                                @Field("user_id") String userId,
                                                                @Field("group_id") String groupId,
                                                                @Field("jsonStr") String jsonStr,
                                                                @Field("ruler") int ruler);

    /**
     * 设置/取消设备组置顶
     * @param accessToken accessToken
     * @param userId userId
     * @param groupId 设备组ID
     * @param isTop true置顶，false取消置顶
     */
    @FormUrlEncoded
    @POST("devicegroup/updateGroupTop")
    Observable<BaseResponse> updateGroupTop (@Field("access_token") String accessToken,
                                                                                     @Field("user_id") String userId,
                                                                                     @Field("group_id") String groupId,
                                                                                     @Field("is_top") boolean isTop);

    /**
     * 设置设备组属性
     * @param accessToken accessToken
     * @param userId userId
     * @param jsonStr 设备组属性
     */
    @FormUrlEncoded
    @POST("devicegroup/updateGroupAttributes")
    Observable<BaseResponse> updateGroupAttributes (@Field("access_token") String accessToken,
                                           @Field("user_id") String userId,
                                           @Field("jsonStr") String jsonStr);

    /**
     * 设置设备组灵敏度
     * @param accessToken accessToken
     * @param userId userId
     * @param groupId 设备组ID
     * @param enableSensibility 是否修改灵敏度
     * @param alarmType 报警类型
     * @param enable 启用
     * @param startTime 开始时间
     * @param stopTime 结束时间
     * @param period 周期
     * @param sensibility 灵敏度
     */
    @FormUrlEncoded
    @POST("devicegroup/updateGroupSensibility")
    Observable<BaseResponse> updateGroupSensibility (@Field("access_token") String accessToken,
                                                                                      @Field("user_id") String userId,
                                                                                      @Field("group_id") String groupId,
                                                                                      @Field("enableSensibility") String enableSensibility,
                                                                                      @Field("alarmType") String alarmType,
                                                                                      @Field("enable") String enable,
                                                                                      @Field("startTime") String startTime,
                                                                                      @Field("stopTime") String stopTime,
                                                                                      @Field("period") String period,
                                                                                      @Field("sensibility") int sensibility);

    /***
     * 查询分组标签
     */
    @FormUrlEncoded
    @POST("devicegroup/listGroupLabel")
    Observable<BodyResponse<GroupLabelList>> listGroupLabel (@Field("access_token") String accessToken, @Field("user_id") String userId);

    /***
     * 查询分组类型
     */
    @FormUrlEncoded
    @POST("devicegroup/listGroupType")
    Observable<BodyResponse<GroupTypeList>> listGroupType (@Field("access_token") String accessToken, @Field("user_id") String userId);
}
