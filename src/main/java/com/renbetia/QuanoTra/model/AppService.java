/*
 * Sends app version and configuration requests through an AppApi that ApiManager builds with Gson
 * on ApiManager.ENDPOINT. Each method passes the access token, user id and client details through
 * unchanged and returns the API's Observable. A single instance, created lazily under a class
 * lock, holds the one API proxy.
 */
package com.renbetia.QuanoTra.model;

import com.renbetia.QuanoTra.api.ApiManager;
import com.renbetia.QuanoTra.api.AppApi;
import com.renbetia.QuanoTra.bean.AppConfig;
import com.renbetia.QuanoTra.bean.BodyResponse;
import com.renbetia.QuanoTra.bean.Version;

import io.reactivex.Observable;

public class AppService {

    private static AppService mInstance;

    private final AppApi mApi;

    public static AppService getInstance() {
        synchronized (AppService.class) {
            if (mInstance == null) {
                mInstance = new AppService();
            }

            return mInstance;
        }
    }

    /**
     * Private, so getInstance is the only way to obtain the service and its shared proxy.
     */
    private AppService() {
        mApi = ApiManager.createServiceByGson(ApiManager.ENDPOINT, AppApi.class);
    }

    /**
     * 检查版本
     * @param accessToken accessToken
     * @param appType 客户端类型
     * @param currentVersion 当前版本
     */
    public Observable<BodyResponse<Version>> checkVersion(String accessToken, String userId, int appType, String currentVersion) {
        return mApi.checkVersion(accessToken, userId, appType, currentVersion);
    }

    /**
     * 客户端配置更新
     * @param accessToken accessToken
     * @param appPlat 客户端类型
     * @param appVer 当前版本
     */
    public Observable<BodyResponse<AppConfig>> getAppConfig(String accessToken, String userId, int appPlat, String appVer) {
        return mApi.getAppConfig(accessToken, userId, appPlat, appVer);
    }

    /**
     * Unlike checkVersion, this sends no current version, only the app type, so the answer cannot
     * depend on what is installed.
     */
    public Observable<BodyResponse<Version>> lasterVersion(String accessToken, String userId, int appType) {
        return mApi.lasterVersion(accessToken, userId, appType);
    }
}
