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
    private final AlarmApi mApi;
    private static AlarmService mInstance;

    /**
     * Creation is locked on the class, so threads racing on the first call still get one instance.
     */
    public static AlarmService getInstance() {
        synchronized (AlarmService.class) {
            if (mInstance == null) {
                mInstance = new AlarmService();
            }
            return mInstance;
        }
    }

    /**
     * A private constructor makes getInstance the only way to obtain this service.
     */
    private AlarmService() {
        mApi = ApiManager.createServiceByGson(ApiManager.ENDPOINT, AlarmApi.class);
    }

    public Observable<BaseResponse> delete(String auth, String deviceId, String alarmId) {
        return mApi.delete(auth, deviceId, alarmId);
    }

    /**
     * Batch form of delete: several alarm ids travel in the single alarmIds string.
     */
    public Observable<BaseResponse> deletes(String auth, String deviceId, String alarmIds) {
        return mApi.deletes(auth, deviceId, alarmIds);
    }

    public Observable<BodyResponse<SmokeEventDetail>> getAlarmDetail(String auth, String deviceId, String alarmId) {
        return mApi.getAlarmDetail(auth, deviceId, alarmId);
    }

    /**
     * The caller passes auth before deviceId, but the API method receives deviceId first. The
     * order here must match the AlarmApi declaration, not this signature.
     */
    public Observable<BodyResponse<Integer>> getUnreadState(String auth, String deviceId, int handedType) {
        return mApi.getUnreadState(deviceId, auth, handedType);
    }

    public Observable<BaseResponse> liftAlarm(String auth, String deviceId, String alarmId) {
        return mApi.liftAlarm(auth, deviceId, alarmId);
    }

    /**
     * Paged listing. pageIndex and pageSize are passed through unchanged, so their base and limits
     * are set by the server.
     */
    public Observable<BodyResponse<AlarmList>> list(String auth, String deviceId, String queryKey, int pageIndex, int pageSize, int alarmType, int handedType) {
        return mApi.list(auth, deviceId, queryKey, pageIndex, pageSize, alarmType, handedType);
    }

    public Observable<BaseResponse> markRead(String auth, String deviceId, String alarmId) {
        return mApi.markRead(auth, deviceId, alarmId);
    }

    /**
     * Batch form of markRead: several ids are carried in one string, like deletes.
     */
    public Observable<BaseResponse> markReads(String auth, String deviceId, String alarmIds) {
        return mApi.markReads(auth, deviceId, alarmIds);
    }

    /**
     * Takes the same paging and filter arguments as list and returns the same AlarmList type.
     */
    public Observable<BodyResponse<AlarmList>> querySmokeAlarms(String auth, String deviceId, String queryKey, int pageIndex, int pageSize, int alarmType, int handedType) {
        return mApi.querySmokeAlarms(auth, deviceId, queryKey, pageIndex, pageSize, alarmType, handedType);
    }
}
