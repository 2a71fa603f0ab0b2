/*
 * Backs the about screen with two asynchronous jobs: asking the user for the phone-call permission
 * and rendering a URL as a QR code bitmap. Each result goes back to the view through a callback,
 * with false or null standing for failure. Every subscription is tracked in a CompositeDisposable
 * that unsubscribe clears.
 */
package com.renbetia.QuanoTra.presenter;

import android.app.Activity;
import android.graphics.Bitmap;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import com.renbetia.QuanoTra.contract.AboutContract;
import com.renbetia.QuanoTra.util.qrcode.QRCodeEncoder;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AboutPresenter implements AboutContract.Presenter {

    private AboutContract.View mView;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public AboutPresenter(AboutContract.View view) {
        mView = view;
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        // Disposing pending work keeps late permission or QR results from reaching the view.
        mCompositeDisposable.clear();
    }

    @Override
    public void applicationPermission(Activity activity) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        // requestEach emits one Permission per requested name; with the single CALL_PHONE name the
        // view gets one result unless an error occurs.
        rxPermissions
                .requestEach(new String[]{"android.permission.CALL_PHONE"})
                .subscribe(new Observer<Permission>() {
                    Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        disposable = d;
                    }

                    @Override
                    public void onNext(Permission permission) {
                        // Passes on the permission's granted flag for the permission result.
                        mView.applicationPermissionResult(permission.granted);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error is reported to the view as a denied permission.
                        mView.applicationPermissionResult(false);
                        mCompositeDisposable.remove(disposable);
                    }

                    @Override
                    public void onComplete() {
                        mCompositeDisposable.remove(disposable);
                    }
                });
    }

    @Override
    public void createQRcode(String url, int widthAndHeight) {
        // The encoder runs on the Schedulers.io() scheduler and the result is delivered on the main
        // thread.
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) {
                // The encoder runs inside subscribe, so an exception it throws is routed to
                // onError instead of escaping to the caller.
                emitter.onNext(QRCodeEncoder.syncEncodeQRCode(url, widthAndHeight));
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        disposable = d;
                    }

                    @Override
                    public void onNext(Bitmap bm) {
                        mView.createQRcodeResult(bm);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A null bitmap tells the view that encoding failed.
                        mView.createQRcodeResult(null);
                        mCompositeDisposable.remove(disposable);
                    }

                    @Override
                    public void onComplete() {
                        mCompositeDisposable.remove(disposable);
                    }
                });
    }
}
