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

    /**
     * Created lazily on the first getInstance call and then reused for the life of the process.
     */
    private static CloudStorageService mInstance;

    private final CloudStorageApi mApi;

    /**
     * The class lock keeps concurrent first calls from building two API clients.
     */
    public static CloudStorageService getInstance() {
        synchronized (CloudStorageService.class) {
            if (mInstance == null) {
                mInstance = new CloudStorageService();
            }
            return mInstance;
        }
    }

    /**
     * A private constructor makes getInstance the only entry point.
     */
    private CloudStorageService() {
        mApi = ApiManager.createServiceByGson(ApiManager.ENDPOINT, CloudStorageApi.class);
    }

    /**
     * 支付宝购买云存储套餐
     * @param auth token
     * @param deviceId 设备ID
     * @param cloudProductId 套餐ID
     */
    public Observable<BodyResponse<CloudStorageOrderInfo>> buyByAlipay(String auth, String deviceId, String app_id, String cloudProductId, int buyAmount) {
        return mApi.buyByAlipay(auth, deviceId, app_id, cloudProductId, buyAmount);
    }

    /**
     * Takes the same arguments as buyByAlipay but returns the order in the WeChat payment form.
     */
    public Observable<BodyResponse<PayByWechatOrderInfo>> buyByWeChat(String auth, String deviceId, String app_id, String cloudProductId, int buyAmount) {
        return mApi.buyByWeChat(auth, deviceId, app_id, cloudProductId, buyAmount);
    }

    public Observable<BodyResponse<RecodingPlanList>> device(String auth, String deviceId, String appId) {
        return mApi.device(auth, deviceId, appId);
    }

    /**
     * The body is a map from a string key to that key's storage plan list, not a typed bean.
     */
    public Observable<BodyResponse<Map<String, List<DeviceCloudStoragePlanInfo>>>> deviceAndPlans(String auth, String deviceId){
        return mApi.deviceAndPlans(auth, deviceId);
    }

    /**
     * cloudType selects which kind of plan list is returned.
     */
    public Observable<BodyResponse<CloudPlanList>> list(String auth, String deviceId, String app_id, int cloudType) {
        return mApi.list(auth, deviceId, app_id, cloudType);
    }

}
