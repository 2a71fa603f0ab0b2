/*
 * Retrofit declarations for app-level settings: an automatic version check, download information
 * for the latest version, and the dynamic app configuration. Each call returns a BodyResponse
 * wrapper, which needs a JSON converter such as the one createServiceByGson adds.
 */
package com.renbetia.QuanoTra.api;

import com.renbetia.QuanoTra.bean.AppConfig;
import com.renbetia.QuanoTra.bean.BodyResponse;
import com.renbetia.QuanoTra.bean.Version;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * appType and appPlat are boxed Integer values, so Retrofit leaves a null out of the query or form
 * instead of sending a default. lasterVersion posts form fields, while the other two calls put
 * everything in the query string.
 */
public interface AppApi {
    /**
     * 检查app版本,自动检测
     */
    @GET("app/checkversion")
    Observable<BodyResponse<Version>> checkVersion(@Query("access_token") String token,
                                       @Query("user_id") String userId,
                                       @Query("app_type") Integer appType,
                                       @Query("app_ver") String lastVersionCode);
    /**
     * 最新版本的app下载信息
     */
    @FormUrlEncoded
    @POST("app/version")
    Observable<BodyResponse<Version>> lasterVersion(@Field("access_token") String token,
                                        @Field("user_id") String userId,
                                        @Field("app_type") Integer appType);

    /**
     * 检测app动态配置
     * @param userId 用户id
     */
    @GET("app/getAppSettings")
    Observable<BodyResponse<AppConfig>> getAppConfig(@Query("access_token") String token,
                                            @Query("user_id") String userId,
                                            @Query("app_plat") Integer appPlat,
                                            @Query("app_ver") String appVer);
}
