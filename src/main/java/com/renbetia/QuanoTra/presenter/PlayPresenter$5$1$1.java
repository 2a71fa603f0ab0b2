/*
 * Performs the SDK search for record files stored on the device and returns the SDK's list, or
 * lets its JWBaseException propagate. It takes the device id and begin time from the
 * PlayPresenter$5 reached through its PlayPresenter$5$1 source.
 */
package com.renbetia.QuanoTra.presenter;

import com.renbetia.QuanoTra.util.rxjava.HttpRequestUtil;
import com.quanotra.exception.JWBaseException;
import com.quanotra.openapi.JWOpenSdk;
import com.quanotra.openapi.bean.JWDeviceRecordFile;

import java.util.List;

class PlayPresenter$5$1$1 implements HttpRequestUtil.OnCallCallback<List<JWDeviceRecordFile>> {
    final PlayPresenter$5$1 source;

    PlayPresenter$5$1$1(PlayPresenter$5$1 source) {
        this.source = source;
    }

    @Override
    public List<JWDeviceRecordFile> onCall() throws JWBaseException {
        PlayPresenter$5 tryCallback = source.tryCallback;
        return JWOpenSdk.getInstance().searchRecordFileFromDevice(tryCallback.deviceId, 1, tryCallback.beginTime);
    }
}
