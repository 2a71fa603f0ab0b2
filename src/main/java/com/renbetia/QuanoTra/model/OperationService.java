/*
 * Gives the operation log one shared entry point. getOperationLogList passes the token, user id,
 * time window and paging values to OperationApi and returns its Observable of OperationLogList.
 */
package com.renbetia.QuanoTra.model;

import com.renbetia.QuanoTra.api.ApiManager;
import com.renbetia.QuanoTra.api.OperationApi;
import com.renbetia.QuanoTra.bean.BodyResponse;
import com.renbetia.QuanoTra.bean.OperationLogList;

import io.reactivex.Observable;

public class OperationService {
    private static OperationService mInstance;
    private final OperationApi mApi;

    private OperationService() {
        mApi = ApiManager.createServiceByGson(ApiManager.ENDPOINT, OperationApi.class);
    }

    public static OperationService getInstance() {
        // The null check runs under the class lock, so only one OperationService is ever created
        // through getInstance.
        synchronized (OperationService.class) {
            if (mInstance == null) {
                mInstance = new OperationService();
            }
        }

        return mInstance;
    }

    /**
     * startTime, stopTime, offset and limit are plain ints sent as given; no range, ordering or
     * page bounds are checked here.
     */
    public Observable<BodyResponse<OperationLogList>> getOperationLogList(String token, String userId, int startTime, int stopTime, int offset, int limit) {
        return mApi.getOperationLogList(token, userId, startTime, stopTime, offset, limit);
    }
}
