/*
 * Receives the record-file list from a device search and passes it to the presenter's view, tagged
 * with the record type given at construction; an error reports the request-exception string
 * instead. Its subscription is added to the presenter's mCompositeDisposable on subscribe and
 * removed, which also disposes it, on complete or error.
 */
package com.renbetia.QuanoTra.presenter;

import android.util.Log;
import android.view.View;

import com.renbetia.QuanoTra.R;
import com.quanotra.openapi.bean.JWDeviceRecordFile;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.util.List;

class RecordFileObserver implements Observer<List<JWDeviceRecordFile>> {

    final MultiScreenPlayPresenter presenter;

    final View view;

    /**
     * Echoed back unchanged in both the success and the failure callback.
     */
    final int recordType;

    Disposable disposable;

    RecordFileObserver(MultiScreenPlayPresenter presenter, final View view, int recordType){
        this.presenter = presenter;
        this.view = view;
        this.recordType = recordType;
    }

    @Override
    public void onComplete() {
        //请求完成后要解绑
        presenter.mCompositeDisposable.remove(disposable);
    }

    @Override
    public void onError(Throwable e) {
        //请求完成后要解绑
        presenter.mCompositeDisposable.remove(disposable);
        Log.e("MultiScreenPlayPre", "queryRecord USE_JW_OPEN_SDK onError! " + e.getMessage());
        presenter.mView.onQueryRecordFailed(view, recordType,
                presenter.mMyApplication.getString(R.string.tip_request_exception));
    }

    @Override
    public void onSubscribe(Disposable d) {
        //记录此onSubscribe任务，这里是为了界面结束时解绑
        presenter.mCompositeDisposable.add(d);
        //记录此onSubscribe任务，这里是为了解绑
        disposable = d;
    }

    @Override
    public void onNext(List<JWDeviceRecordFile> jwDeviceRecordFiles) {
        Log.w("MultiScreenPlayPre", "queryRecord USE_JW_OPEN_SDK onNext:"
                + jwDeviceRecordFiles.toString());
        presenter.mView.onQueryRecordSuccess(view, recordType, jwDeviceRecordFiles);
    }
}
