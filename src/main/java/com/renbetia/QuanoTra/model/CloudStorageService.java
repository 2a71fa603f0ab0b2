/*
 * Forwards cloud storage plan requests, covering listing, per-device plans and purchase through
 * two payment channels, to a CloudStorageApi that ApiManager builds with Gson on
 * ApiManager.ENDPOINT. Every call passes its arguments through unchanged and returns the API's
 * Observable, leaving subscription and error handling to the caller. One lazily created instance
 * holds the single proxy.
 */
package com.renbetia.QuanoTra.model;

import com.renbetia.QuanoTra.api.ApiManager;
import com.renbetia.QuanoTra.api.CloudStorageApi;
import com.renbetia.QuanoTra.bean.BodyResponse;
import com.renbetia.QuanoTra.bean.CloudPlanList;
import com.renbetia.QuanoTra.bean.CloudStorageOrderInfo;
import com.renbetia.QuanoTra.bean.DeviceCloudStoragePlanInfo;
import com.renbetia.QuanoTra.bean.PayByWechatOrderInfo;
import com.renbetia.QuanoTra.bean.RecodingPlanList;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

/**
 * 云存储套餐数据请求类
 */
public class CloudStorageService {

    private static CloudStorageService mInstance;

    private final CloudStorageApi mApi;

    public static CloudStorageService getInstance() {
        synchronized (CloudStorageService.class) {
            if (mInstance == null) {
                mInstance = new CloudStorageService();
            }
            return mInstance;
        }
    }

    private CloudStorageService() {
        mApi = ApiManager.createServiceByGson(ApiManager.ENDPOINT, CloudStorageApi.class);
    }

    /**
     * 支付宝购买云存储套餐
     * @param accessToken token
     * @param planId 套餐ID
     * @param deviceId 设备ID
     */
    public Observable<BodyResponse<CloudStorageOrderInfo>> buyByAlipay(String accessToken, String userId, String planId, String deviceId, int buyAmount) {
        // buyAmount is passed through unchecked, so the server alone decides whether zero or a
        // negative count is accepted.
        return mApi.buyByAlipay(accessToken, userId, planId, deviceId, buyAmount);
    }

    /**
     * Takes the same arguments as buyByAlipay; only the order info it returns differs, holding
     * WeChat payment data.
     */
    public Observable<BodyResponse<PayByWechatOrderInfo>> buyByWeChat(String accessToken, String userId, String planId, String deviceId, int buyAmount) {
        return mApi.buyByWeChat(accessToken, userId, planId, deviceId, buyAmount);
    }

    public Observable<BodyResponse<RecodingPlanList>> device(String accessToken, String userId, String deviceId) {
        return mApi.device(accessToken, userId, deviceId);
    }

    /**
     * Takes no device id and returns a map from string keys to lists of plan info, so one call
     * covers many entries.
     */
    public Observable<BodyResponse<Map<String, List<DeviceCloudStoragePlanInfo>>>> deviceAndPlans(String accessToken, String userId){
        return mApi.deviceAndPlans(accessToken, userId);
    }

    public Observable<BodyResponse<CloudPlanList>> list(String accessToken, String userId, String deviceId, int languageType) {
        return mApi.list(accessToken, userId, deviceId, languageType);
    }

}
