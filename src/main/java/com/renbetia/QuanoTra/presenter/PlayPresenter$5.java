/*
 * Holds the presenter, device id and begin time for one device record search. Each onTry returns a
 * new Observable built on PlayPresenter$5$1, so subscribing to it repeats the search with these
 * same fields.
 */
package com.renbetia.QuanoTra.presenter;

import com.renbetia.QuanoTra.util.rxjava.HttpRequestUtil;
import com.quanotra.openapi.bean.JWDeviceRecordFile;

import io.reactivex.Observable;

import java.util.List;

class PlayPresenter$5 implements HttpRequestUtil.OnTrySdkCallback<List<JWDeviceRecordFile>> {
    final PlayPresenter presenter;
    final String deviceId;
    final int beginTime;

    PlayPresenter$5(PlayPresenter presenter, String deviceId, int beginTime) {
        this.presenter = presenter;
        this.deviceId = deviceId;
        this.beginTime = beginTime;
    }

    @Override
    public Observable<List<JWDeviceRecordFile>> onTry() {
        return Observable.create(new PlayPresenter$5$1(this));
    }
}
