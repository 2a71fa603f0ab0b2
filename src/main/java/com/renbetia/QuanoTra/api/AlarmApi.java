/*
 * Retrofit declarations for the alarm endpoints: paging through alarm and smoke-alarm lists,
 * deleting alarms, marking them read, lifting an alarm, counting unread alarms and fetching one
 * alarm's detail. list sends GET query parameters, while every other call posts form-encoded
 * fields, and all of them send access_token and user_id. Results come back as BaseResponse or as a
 * BodyResponse holding AlarmList, Integer or SmokeEventDetail. Decoding those types needs a
 * Retrofit with a JSON converter, such as the one createServiceByGson builds.
 */
package com.renbetia.QuanoTra.api;

import com.renbetia.QuanoTra.bean.AlarmList;
import com.renbetia.QuanoTra.bean.BaseResponse;
import com.renbetia.QuanoTra.bean.BodyResponse;
import com.renbetia.QuanoTra.bean.SmokeEventDetail;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * list and querySmokeAlarms take dev_id, start_time, stop_time, offset and limit in the same
 * order. Those paging and time arguments are primitive ints, so each one is always sent. The
 * plural forms deletes and markReads post the same single alarm_id string field as delete and
 * markRead, to a different path. getUnreadState declares user_id before access_token, the reverse
 * of every other method here. Positional arguments must follow that order, even though the field
 * names, not the positions, tell the server which value is which.
 */
public interface AlarmApi {
    /**
     * 获取告警列表
     */
    @GET("alarm/list")
    Observable<BodyResponse<AlarmList>> list(@Query("access_token") String token,
                                            @Query("user_id") String userId,
                                            @Query("dev_id") String deviceId,
                                            @Query("start_time") int startTime,
                                            @Query("stop_time") int stopTime,
                                            @Query("offset") int offset,
                                            @Query("limit") int limit);

    /**
     * 删除告警
     */
    @FormUrlEncoded
    @POST("alarm/delete")
    Observable<BaseResponse> delete(@Field("access_token") String token,
                                              @Field("user_id") String userId,
                                              @Field("alarm_id") String alarmId);

    /**
     * 删除多个告警
     */
    @FormUrlEncoded
    @POST("alarm/listdelete")
    Observable<BaseResponse> deletes(@Field("access_token") String token,
                                         @Field("user_id") String userId,
                                         @Field("alarm_id") String alarmId);

    /**
     * 设置告警已读
     */
    @FormUrlEncoded
    @POST("alarm/markread")
    Observable<BaseResponse> markRead(@Field("access_token") String token,
                                                 @Field("user_id") String userId,
                                                 @Field("alarm_id") String alarmId);

    /**
     * 设置多个告警已读
     */
    @FormUrlEncoded
    @POST("alarm/listmarkread")
    Observable<BaseResponse> markReads(@Field("access_token") String token,
                                                  @Field("user_id") String userId,
                                                  @Field("alarm_id") String alarmId);

    /**
     * 查询烟感告警列表
     */
    @FormUrlEncoded
    @POST("alarm/querySmokeAlarms")
    Observable<BodyResponse<AlarmList>> querySmokeAlarms(@Field("access_token") String token,
                                               @Field("user_id") String userId,
                                               @Field("dev_id") String deviceId,
                                               @Field("start_time") int startTime,
                                               @Field("stop_time") int stopTime,
                                               @Field("offset") int offset,
                                               @Field("limit") int limit);

    /**
     * 解除告警
     */
    @FormUrlEncoded
    @POST("alarm/liftAlarm")
    Observable<BaseResponse> liftAlarm(@Field("access_token") String token,
                                               @Field("user_id") String userId,
                                               @Field("alarm_id") String alarmId);

    /**
     * 查询未读信息
     */
    @FormUrlEncoded
    @POST("alarm/unreadStats")
    Observable<BodyResponse<Integer>> getUnreadState(@Field("user_id") String userId,
                                                @Field("access_token") String token,
                                                @Field("alarmType") int alarmType);

    /**
     * 查询告警详情
     *
     * @param accessToken   token
     * @param userId     用户id
     * @param alarmId   告警id
     */
    @FormUrlEncoded
    @POST("alarm/getAlarmDetail")
    Observable<BodyResponse<SmokeEventDetail>> getAlarmDetail(@Field("access_token") String accessToken,
                                                                      @Field("user_id") String userId,
                                                                      @Field("alarm_id") String alarmId);
}
