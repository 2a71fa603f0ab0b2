/*
 * Retrofit declarations for camera device management. They cover listing, adding, deleting,
 * transferring and renaming devices, and sharing them with users or public-security accounts. They
 * also read and set time zone, picture, Wi-Fi, infrared, guard-plan, silent-mode,
 * alarm-subscription and upgrade settings, and fetch cloud photos, status, owner and QR codes.
 * Every call sends access_token and user_id. Some reads use GET query parameters; all other calls,
 * including several reads, post form fields. Calls that only report an outcome decode into
 * BaseResponse and the rest into BodyResponse, so the service needs a Retrofit with a JSON
 * converter.
 */
package com.renbetia.QuanoTra.api;

import com.renbetia.QuanoTra.bean.BaseResponse;
import com.renbetia.QuanoTra.bean.BodyResponse;
import com.renbetia.QuanoTra.bean.DeviceConfig;
import com.renbetia.QuanoTra.bean.DeviceList;
import com.renbetia.QuanoTra.bean.DeviceWifi;
import com.renbetia.QuanoTra.bean.GuardPlanList;
import com.renbetia.QuanoTra.bean.Owner;
import com.renbetia.QuanoTra.bean.PersonalShareBody;
import com.renbetia.QuanoTra.bean.QRcode;
import com.renbetia.QuanoTra.bean.SharedDeviceFromList;
import com.renbetia.QuanoTra.bean.SharedDevicePoliceList;
import com.renbetia.QuanoTra.bean.SharedDeviceToList;
import com.renbetia.QuanoTra.bean.SharedUserInfoList;
import com.renbetia.QuanoTra.bean.SilentMode;
import com.renbetia.QuanoTra.bean.TimeAlbumUrlList;
import com.renbetia.QuanoTra.bean.TimeZone;
import com.quanotra.openapi.bean.JWDeviceStatus;
import com.quanotra.openapi.bean.JWDeviceUpgradeStatus;
import com.quanotra.openapi.bean.JWDeviceVersion;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The annotation strings are the wire names, and several differ from their Java parameters:
 * puser_id is bound to pushId, craeteDate to createDate, shared_user to share_user. Rename only
 * the Java side. Boxed Integer fields in setguardplan and setDeviceConfig are left out of the form
 * when null, while int fields are always sent. sharePremission and setPersonalShare carry the same
 * permission flags in different orders, with timeLimit before startTime in one and last in the
 * other, so positional arguments must follow each signature. getWLanConfig decodes a bare list
 * inside BodyResponse.
 */
public interface DeviceApi {
    /**
     * 获取设备列表
     */
    @GET("device/list")
    Observable<BodyResponse<DeviceList>> list(@Query("access_token") String token,
                                             @Query("user_id") String userId);

    /**
     * 我的设备
     */
    @GET("device/mylist")
    Observable<BodyResponse<DeviceList>> mylist(@Query("access_token") String token,
                                               @Query("user_id") String userId);

    /**
     * 公共设备
     */
    @GET("device/publist")
    Observable<BodyResponse<DeviceList>> publist(@Query("access_token") String token,
                                                @Query("user_id") String userId);

    /**
     * 添加设备
     */
    @FormUrlEncoded
    @POST("device/add")
    Observable<BaseResponse> add(@Field("access_token") String token,
                                          @Field("user_id") String userId,
                                          @Field("dev_id") String deviceId,
                                          @Field("check_code") String checkCode,
                                          @Field("group_id") String groupId);
    /**
     * 删除设备
     */
    @FormUrlEncoded
    @POST("device/delete")
    Observable<BaseResponse> delete(@Field("access_token") String token,
                                             @Field("user_id") String userId,
                                             @Field("dev_id") String deviceId);

    /**
     * 设置设备时区
     */
    @FormUrlEncoded
    @POST("device/setDeviceTimeZone")
    Observable<BaseResponse> setDeviceTimeZone(
            @Field("access_token") String token,
            @Field("user_id") String userId,
            @Field("dev_id") String deviceId,
            @Field("time_zone") String timeZone,
            @Field("type") int type,
            @Field("offset") int offset,
            @Field("beginDate") String beginDate,
            @Field("endDate") String endDate);

    /**
     * 查询设备时区
     */
    @FormUrlEncoded
    @POST("device/getDeviceTimeZone")
    Observable<BodyResponse<TimeZone>> getDeviceTimeZone(
            @Field("access_token") String token,
            @Field("user_id") String userId,
            @Field("dev_id") String deviceId);

    /**
     * 转让设备
     */
    @FormUrlEncoded
    @POST("device/transferNew")
    Observable<BaseResponse> transfer(@Field("access_token") String token,
                                               @Field("user_id") String userId,
                                               @Field("mobile") String mobile,
                                               @Field("mail") String mail,
                                               @Field("dev_id") String deviceId,
                                               @Field("check_code") String checkCode);

    /**
     * 转让检测
     */
    @FormUrlEncoded
    @POST("device/transfercheckNew")
    Observable<BaseResponse> transferCheckNew(@Field("access_token") String token,
                                            @Field("user_id") String userId,
                                                       @Field("mobile") String mobile,
                                                       @Field("mail") String mail);

    /**
     * 升级设备
     */
    @FormUrlEncoded
    @POST("device/upgrade")
    Observable<BaseResponse> upgrade(@Field("access_token") String token,
                                          @Field("user_id") String userId,
                                          @Field("dev_id") String deviceId);

    /**
     * get获取Gif图片
     */
    @GET("device/downGif")
    Observable<BodyResponse> downGif(@Query("access_token") String access_token,@Query("user_id") String user_id,@Query("gif_url") String gif_url);

    /**
     * 升级状态
     */
    @GET("device/upgrade/status")
    Observable<BodyResponse<JWDeviceUpgradeStatus>> upgradeStatus(@Query("access_token") String token,
                                                                @Query("user_id") String userId,
                                                                @Query("dev_id") String deviceId);
    /**
     * 升级版本信息
     */
    @GET("device/version/info")
    Observable<BodyResponse<JWDeviceVersion>> versionInfo(@Query("access_token") String token,
                                                        @Query("user_id") String userId,
                                                        @Query("dev_id") String deviceId);
    /**
     * 设备修改名字
     */
    @FormUrlEncoded
    @POST("device/changename")
    Observable<BaseResponse> changename(@Field("access_token") String token,
                                                 @Field("user_id") String userId,
                                                 @Field("dev_id") String deviceId,
                                                 @Field("name") String deviceName);

    /**
     * 修改摄像头地址
     */
    @FormUrlEncoded
    @POST("device/changeAddress")
    Observable<BaseResponse> changeAddress(@Field("access_token") String token,
                                     @Field("user_id") String userId,
                                     @Field("dev_id") String deviceId,
                                     @Field("address") String address);

    /**
     * 设备共享给别人
     */
    @FormUrlEncoded
    @POST("device/shareNew")
    Observable<BaseResponse> share(@Field("access_token") String token,
                                        @Field("user_id") String userId,
                                        @Field("dev_id") String deviceId,
                                        @Field("accountType") int accountType,
                                        @Field("mobile") String mobile,
                                        @Field("mail") String mail,
                                        @Field("remarks") String remarks);

    /**
     * 修改设备分享权限
     */
    @FormUrlEncoded
    @POST("device/setSharedDev")
    Observable<BaseResponse> sharePremission(@Field("access_token") String token,
                                       @Field("user_id") String userId,
                                       @Field("dev_id") String deviceId,
                                       @Field("rtv") int rtv,
                                       @Field("talk") int talk,
                                       @Field("volice") int volice,
                                       @Field("hp") int hp,
                                       @Field("ptz") int ptz,
                                       @Field("alarm") int alarm,
                                       @Field("timeLimit") int timeLimit,
                                       @Field("startTime") String startTime,
                                       @Field("endTime") String endTime);

    /**
     * 删除分享信息
     */
    @FormUrlEncoded
    @POST("device/share/delete")
    Observable<BaseResponse> sharedelete(@Field("access_token") String token,
                                                  @Field("user_id") String userId,
                                                  @Field("dev_id") String deviceId,
                                                  @Field("shared_user") String share_user);

    /**
     * 获取设备推流
     */
    @FormUrlEncoded
    @POST("live/addWechatLive")
    Observable<BaseResponse> getShareLiveUrl(@Field("access_token") String token,
                                            @Field("user_id") String userId,
                                            @Field("dev_id") String deviceId,
                                            @Field("randomId") String randomId);

    /**
     * 分享给别人的设备列表
     */
    @GET("device/share/to-others")
    Observable<BodyResponse<SharedDeviceToList>> getSharedToList(@Query("access_token") String token,
                                                                       @Query("user_id") String userId);

    /**
     * 别人分享给我的设备列表
     */
    @GET("device/share/from-others")
    Observable<BodyResponse<SharedDeviceFromList>> getSharedFromList(@Query("access_token") String token,
                                                                         @Query("user_id") String userId);

    /**
     * 单个设备所有分享用户
     */
    @GET("device/share/device-shared-info")
    Observable<BodyResponse<SharedUserInfoList>> getSharedUserList(@Query("access_token") String token,
                                                                           @Query("user_id") String userId,
                                                                           @Query("dev_id") String deviceId);

    /**
     * 分享给公安
     */
    @FormUrlEncoded
    @POST("device/share2public")
    Observable<BaseResponse> shareToPolice(@Field("access_token") String token,
                                       @Field("user_id") String userId,
                                       @Field("dev_id") String deviceId,
                                       @Field("puser_id") String pushId,
                                       @Field("share_info") String shareInfo);

    /**
     * 取消分享给公安
     */
    @FormUrlEncoded
    @POST("device/cancelshare2public")
    Observable<BaseResponse> cancelShareToPolice(@Field("access_token") String token,
                                                        @Field("user_id") String userId,
                                                        @Field("dev_id") String deviceId,
                                                        @Field("puser_id") String pushId);

    /**
     * 分享给公安设备列表
     */
    @GET("device/share/to-public")
    Observable<BodyResponse<SharedDevicePoliceList>> getSharedPoliceList(@Query("access_token") String token,
                                                                                   @Query("user_id") String user_id);

    /**
     * 取消分享
     */
    @FormUrlEncoded
    @POST("device/share/cancelFromOthers")
    Observable<BaseResponse> cancelFromOthers(@Field("access_token") String token,
                                                               @Field("user_id") String userId,
                                                               @Field("dev_id") String deviceId);

    /**
     * 获取摄像头配置信息
     */
    @FormUrlEncoded
    @POST("device/getpictureconfig")
    Observable<BodyResponse<DeviceConfig>> getDeviceConfig(@Field("access_token") String token,
                                                            @Field("user_id") String userId,
                                                            @Field("dev_id") String deviceId);

    /**
     * 获取摄像头信息
     */
    @GET("device/getstatus")
    Observable<BodyResponse<JWDeviceStatus>> getstatus(@Query("access_token") String token,
                                                             @Query("user_id") String userId,
                                                             @Query("dev_id") String deviceId);

    /**
     * 获取机主信息
     */
    @FormUrlEncoded
    @POST("device/getowner")
    Observable<BodyResponse<Owner>> getowner(@Field("access_token") String token,
                                            @Field("user_id") String userId,
                                                      @Field("dev_id") String deviceId);

    /**
     * 安防计划
     */
    @FormUrlEncoded
    @POST("device/getguardplan")
    Observable<BodyResponse<GuardPlanList>> getguardplan(@Field("access_token") String token,
                                                                @Field("user_id") String userId,
                                                                @Field("dev_id") String deviceId);


    /**
     * 设置安防计划
     */
    @FormUrlEncoded
    @POST("device/setguardplan")
    Observable<BaseResponse> setguardplan(@Field("access_token") String token,
                                            @Field("user_id") String userId,
                                            @Field("dev_id") String deviceId,
                                            @Field("alarmType") Integer alarmType,
                                            @Field("enable") Integer enable,
                                            @Field("start_time") String start_time,
                                            @Field("stop_time") String stop_time,
                                            @Field("period") String period
                                                      );

    /**
     * 设置是否订阅告警信息
     */
    @FormUrlEncoded
    @POST("device/setAlarmSubscribe")
    Observable<BaseResponse> setAlarmSubscribe(@Field("access_token") String token,
                                      @Field("user_id") String userId,
                                      @Field("dev_id") String deviceId,
                                      @Field("subscribeAlarm") int subscribeAlarm);

    /**
     * 设置自动升级配置
     */
    @FormUrlEncoded
    @POST("device/setupgradeconfig")
    Observable<BaseResponse> setDeviceAutoUp(@Field("access_token") String token,
                                                       @Field("user_id") String userId,
                                                       @Field("dev_id") String deviceId,
                                                       @Field("auto_ug") int auto_ug);

    /**
     * 查询WiFi列表
     */
    @GET("devicewifi/getWLanConfig")
    Observable<BodyResponse<List<DeviceWifi>>> getWLanConfig(@Query("access_token") String token,
                                                              @Query("user_id") String userId,
                                                              @Query("dev_id") String deviceId);

    /**
     * 设置摄像头配置信息
     */
    @FormUrlEncoded
    @POST("device/setpictureconfig")
    Observable<BaseResponse> setDeviceConfig(@Field("access_token") String token,
                                                 @Field("user_id") String userId,
                                                 @Field("dev_id") String deviceId,
                                                 @Field("mirror") Integer mirror,
                                                 @Field("rotate") Integer rotate,
                                                 @Field("wdrEnable") Integer wdrEnable,
                                                 @Field("wdr") Integer wdr);

    /**
     * 设置WiFi列表
     */
    @FormUrlEncoded
    @POST("devicewifi/setWLanConfig")
    Observable<BaseResponse> setWLanConfig(@Field("access_token") String token,
                                                 @Field("user_id") String userId,
                                                 @Field("dev_id") String deviceId,
                                                 @Field("ssid") String ssid,
                                                 @Field("password") String password,
                                                 @Field("auth") String auth);

    /**
     * 获取二维码
     */
    @FormUrlEncoded
    @POST("device/getQRcode")
    Observable<BodyResponse<QRcode>> getQRcode(@Field("access_token") String token,
                                      @Field("user_id") String userId,
                                            @Field("ssid") String ssid,
                                            @Field("password") String password);

    /**
     * 设置红外灯
     */
    @FormUrlEncoded
    @POST("deviceinfrared/setInfraredConfig")
    Observable<BaseResponse> setInfraredLight(@Field("access_token") String token,
                                                    @Field("user_id") String userId,
                                                    @Field("dev_id") String deviceId,
                                                    @Field("enable") String enable);

    /**
     * 设置at home mode
     */
    @FormUrlEncoded
    @POST("silentmode/setSilentMode")
    Observable<BaseResponse> setAtHomeMode(@Field("access_token") String token,
                                                @Field("user_id") String userId,
                                                @Field("dev_id") String deviceId,
                                                @Field("enable") String enable,
                                                @Field("video") String video,
                                                @Field("audio") String audio,
                                                @Field("alarm") String alarm,
                                                @Field("duration") String duration);
    /**
     * 获取at home mode
     */
    @FormUrlEncoded
    @POST("silentmode/getSilentMode")
    Observable<BodyResponse<SilentMode>> getAtHomeMode(@Field("access_token") String token,
                                                                 @Field("user_id") String userId,
                                                                 @Field("dev_id") String deviceId);

    /**
     * 分享设备改别称
     */
    @FormUrlEncoded
    @POST("user/setupRemarks")
    Observable<BaseResponse> setUPRemarks(@Field("access_token") String token,
                                                   @Field("user_id") String userId,
                                                   @Field("to_userId") String toUserId,
                                                   @Field("remarks") String remarks);

    /**
     * 获取设备云存储照片
     */
    @FormUrlEncoded
    @POST("device/getcloudphoto")
    Observable<BodyResponse<TimeAlbumUrlList>> getCloudPhoto(@Field("access_token") String token,
                                                                  @Field("user_id") String userId,
                                                                  @Field("dev_id") String deviceId,
                                                                  @Field("craeteDate") String createDate);

    /**
     * 分享个人
     */
    @FormUrlEncoded
    @POST("device/setPersonalShare")
    Observable<BaseResponse> setPersonalShare( @Field("access_token") String token,
                                         @Field("user_id") String userId,
                                         @Field("to_userId") String toUserId,
                                         @Field("dev_id") String deviceId,
                                         @Field("rtv") int rtv,
                                         @Field("talk") int talk,
                                         @Field("volice") int volice,
                                         @Field("hp") int hp,
                                         @Field("ptz") int ptz,
                                         @Field("alarm") int alarm,
                                         @Field("startTime") String startTime,
                                         @Field("endTime") String endTime,
                                         @Field("timeLimit") int timeLimit);

    /**
     * 查询个人分享设备权限
     */
    @GET("device/getPersonalShare")
    Observable<BodyResponse<PersonalShareBody>> getPersonalShare(@Query("access_token") String token,
                                                               @Query("user_id") String userId,
                                                               @Query("to_userId") String toUserId,
                                                               @Query("dev_id") String devId);


}
