/*
 * Retrofit declarations for cloud-storage plans. They cover listing the plans offered for a device
 * in a given language, reading the plans a device has, fetching all of a user's devices with their
 * plans in one call, and buying a plan. Reads send GET query parameters and purchases post form
 * fields. Every result is wrapped in BodyResponse, which needs a JSON converter such as the one
 * createServiceByGson adds.
 */
package com.renbetia.QuanoTra.api;

import com.renbetia.QuanoTra.bean.BodyResponse;
import com.renbetia.QuanoTra.bean.CloudPlanList;
import com.renbetia.QuanoTra.bean.CloudStorageOrderInfo;
import com.renbetia.QuanoTra.bean.DeviceCloudStoragePlanInfo;
import com.renbetia.QuanoTra.bean.PayByWechatOrderInfo;
import com.renbetia.QuanoTra.bean.RecodingPlanList;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * buyByAlipay and buyByWeChat post identical fields to the same cloudplans/buy path and differ
 * only in the type the reply is decoded into, so the caller's payment value and choice of method
 * have to agree. deviceAndPlans decodes a JSON object into a map from string keys to lists of
 * DeviceCloudStoragePlanInfo. The device key here is device_id, not the dev_id used by the device
 * and alarm calls.
 */
public interface CloudStorageApi {
    /**
     * 套餐列表
     */
    @GET("cloudplans/list")
    Observable<BodyResponse<CloudPlanList>> list(@Query("access_token") String token,
                                                @Query("user_id") String userId,
                                                @Query("device_id") String devId,
                                                @Query("languageType") int languageType);

    /**
     * 根据设备ID获取相关套餐信息
     */
    @GET("cloudplans/device")
    Observable<BodyResponse<RecodingPlanList>> device(@Query("access_token") String token,
                                                     @Query("user_id") String userId,
                                                     @Query("device_id") String deviceId);
    /**
     * 根据用户批量获取设备和相关套餐
     */
    @GET("cloudplans/batchdevice")
    Observable<BodyResponse<Map<String, List<DeviceCloudStoragePlanInfo>>>> deviceAndPlans(@Query("access_token") String token,
                                                                                          @Query("user_id") String userId);

    /**
     * 支付宝支付
     */
    @FormUrlEncoded
    @POST("cloudplans/buy")
    Observable<BodyResponse<CloudStorageOrderInfo>> buyByAlipay(@Field("access_token") String token,
                                                               @Field("user_id") String userId,
                                                               @Field("plan_id") String planId,
                                                               @Field("device_id") String deviceId,
                                                               @Field("payment") int payment);

    /**
     * 微信支付
     */
    @FormUrlEncoded
    @POST("cloudplans/buy")
    Observable<BodyResponse<PayByWechatOrderInfo>> buyByWeChat(@Field("access_token") String token,
                                                              @Field("user_id") String userId,
                                                              @Field("plan_id") String planId,
                                                              @Field("device_id") String deviceId,
                                                              @Field("payment") int payment);

}
