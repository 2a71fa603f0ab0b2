package com.renbetia.QuanoTra.presenter;

import android.app.Activity;
import android.graphics.Bitmap;

import c.e.a.d_2;

import com.renbetia.QuanoTra.contract.AboutContract;
import com.renbetia.QuanoTra.util.qrcode.QRCodeEncoder;

import e.a.b.a_2;
import e.a.b.b_2;
import e.a.k;
import e.a.l;
import e.a.m;
import e.a.q;

/**
 * Presenter for the about screen: asks for the call-phone permission and builds a QR code bitmap
 * off the main thread.
 */
public class AboutPresenter implements AboutContract.Presenter {

    private AboutContract.View mView;
    private a_2 mCompositeDisposable = new a_2();

    public AboutPresenter(AboutContract.View view) {
        mView = view;
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        mCompositeDisposable.a();
    }

    @Override
    public void applicationPermission(Activity activity) {
        d_2 rxPermissions = new d_2(activity);
        rxPermissions
                .b(new String[]{"android.permission.CALL_PHONE"})
                .a(new q<c.e.a.a_2>() {
                    b_2 disposable;

                    @Override
                    public void onSubscribe(b_2 d) {
                        mCompositeDisposable.b(d);
                        disposable = d;
                    }

                    @Override
                    public void onNext(c.e.a.a_2 permission) {
                        // Passes on the permission's b flag for the permission result.
                        mView.applicationPermissionResult(permission.b);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.applicationPermissionResult(false);
                        mCompositeDisposable.c(disposable);
                    }

                    @Override
                    public void onComplete() {
                        mCompositeDisposable.c(disposable);
                    }
                });
    }

    @Override
    public void createQRcode(String url, int widthAndHeight) {
        // The encoder runs on the e.a.h.b_2.c() scheduler and the result is delivered on the main
        // thread.
        k.a(new m<Bitmap>() {
            @Override
            public void subscribe(l<Bitmap> emitter) {
                emitter.onNext(QRCodeEncoder.syncEncodeQRCode(url, widthAndHeight));
                emitter.onComplete();
            }
        }).b(e.a.h.b_2.c()).a(e.a.a.b.b_2.a())
                .a(new q<Bitmap>() {
                    b_2 disposable;

                    @Override
                    public void onSubscribe(b_2 d) {
                        mCompositeDisposable.b(d);
                        disposable = d;
                    }

                    @Override
                    public void onNext(Bitmap bm) {
                        mView.createQRcodeResult(bm);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.createQRcodeResult(null);
                        mCompositeDisposable.c(disposable);
                    }

                    @Override
                    public void onComplete() {
                        // onComplete also sends null to the view after the bitmap, so the view
                        // gets the Bitmap first and then null.
                        mView.createQRcodeResult(null);
                        mCompositeDisposable.c(disposable);
                    }
                });
    }
}
