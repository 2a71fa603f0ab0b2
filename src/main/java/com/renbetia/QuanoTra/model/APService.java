/*
 * Wraps the APApi interface, which ApiManager builds with Gson against the base URL that
 * MyApplication supplies. Each method hands its request object straight to the matching API call
 * and returns the Observable unchanged, so callers subscribe and deal with threads and errors
 * themselves. One shared instance is created lazily under a class lock.
 */
package com.renbetia.QuanoTra.model;

import com.renbetia.QuanoTra.api.APApi;
import com.renbetia.QuanoTra.api.ApiManager;
import com.renbetia.QuanoTra.bean.APBaseRequest;
import com.renbetia.QuanoTra.bean.APHeartbeat;
import com.renbetia.QuanoTra.bean.APLogin;
import com.renbetia.QuanoTra.bean.APQueryRecord;
import com.renbetia.QuanoTra.bean.APQueryRecordBean;
import com.renbetia.QuanoTra.bean.APQueryRecordCount;
import com.renbetia.QuanoTra.common.MyApplication;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

public class APService {

    private static APService mInstance;
    private APApi mAPApi;

    public static APService getInstance() {
        synchronized (APService.class) {
            if (mInstance == null) {
                mInstance = new APService();
            }
            return mInstance;
        }
    }

    /**
     * The URL is read only here, so the shared instance keeps whatever URL MyApplication gave at
     * the first getInstance call. MyApplication must already exist by then.
     */
    public APService() {
        mAPApi = ApiManager.createServiceByGson(MyApplication.getInstance().getAPURL(), APApi.class);
    }

    public Observable<ResponseBody> apHeartBeat(APHeartbeat model) {
        return mAPApi.apHeartBeat(model);
    }

    public Observable<ResponseBody> apLogin(APLogin model) {
        return mAPApi.apLogin(model);
    }

    /**
     * This is the one call typed to a bean. The others give a raw ResponseBody that the caller
     * must parse.
     */
    public Observable<APQueryRecordBean> apQueryRecord(APQueryRecord model) {
        return mAPApi.apQueryRecord(model);
    }

    public Observable<ResponseBody> apQueryRecordCount(APQueryRecordCount model) {
        return mAPApi.apQueryRecordCount(model);
    }

    public Observable<ResponseBody> apLogout(APBaseRequest apBaseRequest) {
        return mAPApi.apLogout(apBaseRequest);
    }
}
