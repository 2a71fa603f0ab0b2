/*
 * Performs the SDK search for record files stored on the device, reading the device id, channel
 * and start time from the task through its source. A JWBaseException is not caught here and passes
 * to HttpRequestUtil.onNext.
 */
package com.renbetia.QuanoTra.presenter;

import com.renbetia.QuanoTra.util.rxjava.HttpRequestUtil;
import com.quanotra.exception.JWBaseException;
import com.quanotra.openapi.JWOpenSdk;
import com.quanotra.openapi.bean.JWDeviceRecordFile;

import java.util.List;

class RecordFileSearchCall
        implements HttpRequestUtil.OnCallCallback<List<JWDeviceRecordFile>> {

    final RecordFileSearchSource source;

    RecordFileSearchCall(RecordFileSearchSource source){
        this.source = source;
    }

    @Override
    public List<JWDeviceRecordFile> onCall() throws JWBaseException {
        JWOpenSdk jwOpenSdk = JWOpenSdk.getInstance();
        return jwOpenSdk.searchRecordFileFromDevice
                (source.task.deviceId, source.task.channelId, source.task.beginTime);
    }
}
