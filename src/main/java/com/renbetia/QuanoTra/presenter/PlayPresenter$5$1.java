/*
 * Acts as the Observable source for the device record search: each subscription hands the emitter
 * to HttpRequestUtil.onNext, together with a new PlayPresenter$5$1$1 whose onCall runs the SDK
 * search.
 */
package com.renbetia.QuanoTra.presenter;

import com.renbetia.QuanoTra.util.rxjava.HttpRequestUtil;
import com.quanotra.openapi.bean.JWDeviceRecordFile;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.List;

class PlayPresenter$5$1 implements ObservableOnSubscribe<List<JWDeviceRecordFile>> {
    final PlayPresenter$5 tryCallback;

    PlayPresenter$5$1(PlayPresenter$5 tryCallback) {
        this.tryCallback = tryCallback;
    }

    @Override
    public void subscribe(ObservableEmitter<List<JWDeviceRecordFile>> observableEmitter) throws Exception {
        HttpRequestUtil.onNext(observableEmitter, new PlayPresenter$5$1$1(this));
    }
}
