/*
 * Forwards alarm requests to an AlarmApi that ApiManager builds with Gson on ApiManager.ENDPOINT,
 * returning each Observable exactly as the API gives it. Every method takes the access token and
 * user id and passes its arguments on without checking or converting them. The only state is the
 * single API proxy, shared through one lazily created instance, so calls never depend on each
 * other's order.
 */
package com.renbetia.QuanoTra.model;

import com.renbetia.QuanoTra.api.AlarmApi;
import com.renbetia.QuanoTra.api.ApiManager;
import com.renbetia.QuanoTra.bean.AlarmList;
import com.renbetia.QuanoTra.bean.BaseResponse;
import com.renbetia.QuanoTra.bean.BodyResponse;
import com.renbetia.QuanoTra.bean.SmokeEventDetail;

import io.reactivex.Observable;

/**
 * 警报事件的数据请求类
 */
public class AlarmService {
    /**
     * Set once in the private constructor and never reassigned, so every caller goes through the
     * same API proxy.
     */
    private final AlarmApi mApi;
    private static AlarmService mInstance;

    /**
     * Locking on the class object makes the null check and the creation one step, so callers
     * racing on first use all receive the same instance.
     */
    public static AlarmService getInstance() {
        synchronized (AlarmService.class) {
            if (mInstance == null) {
                mInstance = new AlarmService();
            }
            return mInstance;
        }
    }

    private AlarmService() {
        mApi = ApiManager.createServiceByGson(ApiManager.ENDPOINT, AlarmApi.class);
    }

    public Observable<BaseResponse> delete(String accessToken, String userId, String alarmId) {
        return mApi.delete(accessToken, userId, alarmId);
    }

    /**
     * alarmIds is a single string, not a list, so several ids must already be joined in whatever
     * form the server expects.
     */
    public Observable<BaseResponse> deletes(String accessToken, String userId, String alarmIds) {
        return mApi.deletes(accessToken, userId, alarmIds);
    }

    public Observable<BodyResponse<SmokeEventDetail>> getAlarmDetail(String accessToken, String userId, String alarmId) {
        return mApi.getAlarmDetail(accessToken, userId, alarmId);
    }

    /**
     * The caller passes accessToken before userId, but the API method receives userId first. The
     * order here must match the AlarmApi declaration, not this signature.
     */
    public Observable<BodyResponse<Integer>> getUnreadState(String accessToken, String userId, int alarmType) {
        return mApi.getUnreadState(userId, accessToken, alarmType);
    }

    /**
     * Takes the same three arguments in the same order as delete, markRead and getAlarmDetail, all
     * passed straight through.
     */
    public Observable<BaseResponse> liftAlarm(String accessToken, String userId, String alarmId) {
        return mApi.liftAlarm(accessToken, userId, alarmId);
    }

    /**
     * Paged listing. offset and limit are passed through unchanged, so their base and bounds are
     * set by the server.
     */
    public Observable<BodyResponse<AlarmList>> list(String accessToken, String userId, String deviceId, int startTime, int stopTime, int offset, int limit) {
        return mApi.list(accessToken, userId, deviceId, startTime, stopTime, offset, limit);
    }

    public Observable<BaseResponse> markRead(String accessToken, String userId, String alarmId) {
        return mApi.markRead(accessToken, userId, alarmId);
    }

    /**
     * Batch form of markRead, which carries its ids in one string just as deletes does.
     */
    public Observable<BaseResponse> markReads(String accessToken, String userId, String alarmIds) {
        return mApi.markReads(accessToken, userId, alarmIds);
    }

    /**
     * Takes the same parameters as list but goes to a separate API method for smoke alarms.
     */
    public Observable<BodyResponse<AlarmList>> querySmokeAlarms(String accessToken, String userId, String deviceId, int startTime, int stopTime, int offset, int limit) {
        return mApi.querySmokeAlarms(accessToken, userId, deviceId, startTime, stopTime, offset, limit);
    }
}
