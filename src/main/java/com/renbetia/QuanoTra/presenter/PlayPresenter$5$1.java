package com.renbetia.QuanoTra.presenter;

import com.renbetia.QuanoTra.util.rxjava.HttpRequestUtil;
import com.quanotra.openapi.bean.JWDeviceRecordFile;

import e.a.l;
import e.a.m;

import java.util.List;

/**
 * The source Observable runs the SDK search on subscribe and emits its list through
 * HttpRequestUtil.
 */
class PlayPresenter$5$1 implements m<List<JWDeviceRecordFile>> {
    final PlayPresenter$5 tryCallback;

    PlayPresenter$5$1(PlayPresenter$5 tryCallback) {
        this.tryCallback = tryCallback;
    }

    @Override
    public void subscribe(l<List<JWDeviceRecordFile>> observableEmitter) throws Exception {
        HttpRequestUtil.onNext(observableEmitter, new PlayPresenter$5$1$1(this));
    }
}
