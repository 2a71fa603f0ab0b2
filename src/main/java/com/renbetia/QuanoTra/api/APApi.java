/*
 * Retrofit declarations for five RPC calls that all POST a JSON body with the same header to the
 * same relative path RPC_JSON, so only the request bean differs between them. Each method sends a
 * bean as @Body, which Retrofit can serialise only through a converter such as the Gson one that
 * createServiceByGson adds. Only apQueryRecord decodes its reply, into APQueryRecordBean; the
 * other four hand back the raw ResponseBody for the caller to read.
 */
package com.renbetia.QuanoTra.api;

import com.renbetia.QuanoTra.bean.APBaseRequest;
import com.renbetia.QuanoTra.bean.APHeartbeat;
import com.renbetia.QuanoTra.bean.APLogin;
import com.renbetia.QuanoTra.bean.APQueryRecord;
import com.renbetia.QuanoTra.bean.APQueryRecordBean;
import com.renbetia.QuanoTra.bean.APQueryRecordCount;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface APApi {
    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("RPC_JSON")
    public Observable<ResponseBody> apLogin(@Body APLogin apLogin);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("RPC_JSON")
    public Observable<ResponseBody> apHeartBeat(@Body APHeartbeat apHeartbeat);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("RPC_JSON")
    public Observable<ResponseBody> apLogout(@Body APBaseRequest apBaseRequest);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("RPC_JSON")
    public Observable<APQueryRecordBean> apQueryRecord(@Body APQueryRecord apQueryRecord);

    @Headers("Content-type:application/json;charset=UTF-8")
    @POST("RPC_JSON")
    public Observable<ResponseBody> apQueryRecordCount(@Body APQueryRecordCount apQueryRecordCount);
}
