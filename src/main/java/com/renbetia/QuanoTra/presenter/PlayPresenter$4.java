/*
 * Observes the result of a device record-file search for a PlayPresenter. It registers its
 * subscription in the presenter's shared CompositeDisposable and removes it again on completion or
 * error. It reports the list, or a network-failure message, to the presenter's view under record
 * type 1.
 */
package com.renbetia.QuanoTra.presenter;

import android.util.Log;

import com.quanotra.openapi.bean.JWDeviceRecordFile;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.util.List;

class PlayPresenter$4 implements Observer<List<JWDeviceRecordFile>> {
    Disposable disposable;
    final PlayPresenter presenter;

    PlayPresenter$4(PlayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {
        presenter.mCompositeDisposable.remove(disposable);
    }

    @Override
    public void onError(Throwable throwable) {
        presenter.mCompositeDisposable.remove(disposable);
        Log.e("PlayPresenter", "queryRecord onError! " + throwable.getMessage());
        presenter.mView.onQueryRecordFailed(1, "网络错误！");
    }

    @Override
    public void onSubscribe(Disposable d) {
        presenter.mCompositeDisposable.add(d);
        // Kept so that onComplete and onError remove exactly this subscription from the shared
        // container.
        disposable = d;
    }

    @Override
    public void onNext(List<JWDeviceRecordFile> temp) {
        Log.w("PlayPresenter", "queryRecord onNext:" + temp.toString());

        presenter.mView.onQueryRecordSuccess(1, temp);
    }
}
