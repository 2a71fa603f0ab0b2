package com.renbetia.QuanoTra.api;

import com.renbetia.QuanoTra.bean.BaseResponse;
import com.renbetia.QuanoTra.bean.BodyResponse;
import com.renbetia.QuanoTra.bean.LiveChannelList;
import com.renbetia.QuanoTra.bean.OneMonth;
import com.renbetia.QuanoTra.bean.PlayInfo;
import com.renbetia.QuanoTra.bean.RecordList;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 直播相关
 */
public interface MediaApi {

    /**
     * 获取实时播放链接
     * @param accessToken accessToken
     * @param userId userId
     * @param deviceId 设备ID
     * @param videoType 视频类型
     */
    @FormUrlEncoded
    @POST("media/play")
    Observable<BodyResponse<PlayInfo>> realplay(@Field("access_token") String accessToken, @Field("user_id") String userId, @Field("dev_id") String deviceId, @Field("video_type") String videoType);

    /**
     * 查询所有视频通道
     */
    @GET("live/list")
    Observable<BodyResponse<LiveChannelList>> liveList(@Query("access_token") String accessToken, @Query("user_id") String userId);

    /**
     * 获取直播链接
     * @param accessToken accessToken
     * @param userId userId
     * @param deviceId 设备ID
     * @param chanId 通道ID
     */
    @GET("live/get")
    Observable<BodyResponse<LiveChannelList>> getLiveUrl(@Query("access_token") String accessToken, @Query("user_id") String userId, @Query("device_id") String deviceId, @Query("chan_id") String chanId);

    /**
     * 停止实时预览
     * @param accessToken accessToken
     * @param userId userId
     * @param monitorID 预览ID
     */
    @FormUrlEncoded
    @POST("media/stopplay")
    Observable<BaseResponse> stopRealplay (@Field("access_token") String accessToken, @Field("user_id") String userId, @Field("monitor_id") String monitorID);

    /**
     * 获取指定设备的录像列表
     */
    @GET("media/record/list")
    Observable<BodyResponse<RecordList>> recordList (@Query("access_token") String accessToken,
                                                        @Query("user_id") String userId,
                                                        @Query("chan_id") Integer chanId,
                                                        @Query("dev_id") String deviceId,
                                                        @Query("rec_type") Integer rec_type,
                                                        @Query("s_date") Integer s_date,
                                                        @Query("s_date_end") Integer s_date_end);

    /**
     * 停止录像回放
     * @param accessToken accessToken
     * @param userId userId
     * @param monitorID 预览ID
     */
    @FormUrlEncoded
    @POST("media/record/stop_playback")
    Observable<BaseResponse> stopPlayback(@Field("access_token") String accessToken, @Field("user_id") String userId, @Field("monitor_id") String monitorID);


    /**
     * 开始录像回放
     * @param accessToken accessToken
     * @param userId userId
     * @param devId 设备ID
     * @param recType 录像类型
     * @param startTime 开始时间
     * @param endTime 结束时间
     */
    @FormUrlEncoded
    @POST("media/record/playback")
    Observable<BodyResponse<PlayInfo>> playback(@Field("access_token") String accessToken,
                                                       @Field("user_id") String userId,
                                                       @Field("dev_id") String devId,
                                                       @Field("rec_type") Integer recType,
                                                       @Field("start_time") Integer startTime,
                                                       @Field("stop_time") Integer endTime);

    /**
     * 录像回放控制
     * @param accessToken accessToken
     * @param userId userId
     * @param monitorId 预览ID
     * @param cmd 操作命令
     * @param action 操作
     * @param param 参数
     */
    @FormUrlEncoded
    @POST("media/record/playback_ctrl")
    Observable<BaseResponse> playbackControl(@Field("access_token") String accessToken,
                                                       @Field("user_id") String userId,
                                                       @Field("monitor_id") String monitorId,
                                                       @Field("cmd") Integer cmd,
                                                       @Field("action") String action,
                                                       @Field("param") String param);

    /**
     * 查询某月哪天有录像
     * @param accessToken accessToken
     * @param userId userId
     * @param devId 设备ID
     * @param recType 录像类型
     * @param searchTime 查询时间
     */
    @GET("media/record/month/list")
    Observable<BodyResponse<OneMonth>> getCalendarRecord(@Query("access_token") String accessToken,
                                                            @Query("user_id") String userId,
                                                            @Query("dev_id") String devId,
                                                            @Query("rec_type") int recType,
                                                            @Query("start_time") String searchTime);
}
