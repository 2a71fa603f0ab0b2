/*
 * Holds the parameters of one device record search. Each onTry builds a new Observable over a new
 * RecordFileSearchSource, so every attempt made through the retry callback runs its own SDK search
 * with the same device id, channel and start time.
 */
package com.renbetia.QuanoTra.presenter;

import com.renbetia.QuanoTra.util.rxjava.HttpRequestUtil;
import com.quanotra.openapi.bean.JWDeviceRecordFile;

import io.reactivex.Observable;

import java.util.List;

class RecordFileSearchTask implements HttpRequestUtil.OnTrySdkCallback<List<JWDeviceRecordFile>> {

    final MultiScreenPlayPresenter presenter;
    
    final String deviceId;
    
    final int channelId;
    
    final int beginTime;

    RecordFileSearchTask(MultiScreenPlayPresenter presenter
            , final String deviceId, final int channelId, final int beginTime){
        this.presenter = presenter;
        this.deviceId = deviceId;
        this.channelId = channelId;
        this.beginTime = beginTime;
    }

    @Override
    public Observable<List<JWDeviceRecordFile>> onTry() {
        return Observable.create(new RecordFileSearchSource(this));
    }
}
