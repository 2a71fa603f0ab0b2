/*
 * On each subscription, passes the emitter and a new RecordFileSearchCall bound to this source to
 * HttpRequestUtil.onNext; the call reads its search parameters through this source's task.
 */
package com.renbetia.QuanoTra.presenter;

import com.renbetia.QuanoTra.util.rxjava.HttpRequestUtil;
import com.quanotra.openapi.bean.JWDeviceRecordFile;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

class RecordFileSearchSource implements ObservableOnSubscribe<List<JWDeviceRecordFile>> {

    final RecordFileSearchTask task;

    RecordFileSearchSource(RecordFileSearchTask task){
        this.task = task;
    }

    @Override
    public void subscribe(final ObservableEmitter<List<JWDeviceRecordFile>> e) throws Exception {
        HttpRequestUtil.onNext(e, new RecordFileSearchCall(this));
    }
}
