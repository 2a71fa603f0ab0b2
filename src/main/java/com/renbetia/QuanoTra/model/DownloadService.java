/*
 * Keeps one shared DownloadApi client and passes a file URL to it, returning the raw ResponseBody
 * as an Observable without parsing it.
 */
package com.renbetia.QuanoTra.model;

import com.renbetia.QuanoTra.api.ApiManager;
import com.renbetia.QuanoTra.api.DownloadApi;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

public class DownloadService {
    private static DownloadService mInstance;
    private final DownloadApi mApi;

    /**
     * Public, unlike the constructors of the other services, so more instances can exist beside
     * the one getInstance returns.
     */
    public DownloadService() {
        mApi = ApiManager.createServiceByGson(ApiManager.ENDPOINT, DownloadApi.class);
    }

    public static DownloadService getInstance() {
        synchronized (DownloadService.class) {
            if (mInstance == null) {
                mInstance = new DownloadService();
            }
        }

        return mInstance;
    }

    public Observable<ResponseBody> downloadFile(String fileURL) {
        return mApi.downloadFile(fileURL);
    }
}
