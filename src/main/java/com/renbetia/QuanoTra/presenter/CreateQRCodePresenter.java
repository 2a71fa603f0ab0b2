/*
 * Fetches QR code data from the device service, renders it to a Bitmap off the main thread, and
 * runs a once-per-second countdown that polls the device's online status every fifth tick.
 * getQRcode hands a successful body to createQRcode, which reports the bitmap to the view.
 * startCountdown calls checkOnline, which reports only a positive status. Every subscription is
 * added to one CompositeDisposable and removed again when it completes or fails, so unsubscribe
 * can clear whatever is still running.
 */
package com.renbetia.QuanoTra.presenter;

import android.graphics.Bitmap;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.BodyResponse;
import com.renbetia.QuanoTra.bean.QRcode;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.contract.CreateQRCodeContract;
import com.renbetia.QuanoTra.model.DeviceService;
import com.renbetia.QuanoTra.util.qrcode.QRCodeEncoder;
import com.renbetia.QuanoTra.util.rxjava.HttpRequestUtil;
import com.quanotra.openapi.bean.JWDeviceStatus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 创建二维码的Presenter
 */

public class CreateQRCodePresenter implements CreateQRCodeContract.Presenter {
    /**
     * Shared by every request, render and countdown; entries are removed when their stream ends,
     * so it holds only live subscriptions.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private MyApplication mMyApplication = MyApplication.getInstance();
    private CreateQRCodeContract.View mView;
    //倒计时的订阅描述
    private Disposable mCountdownDisposable;

    /**
     * The view receives every result callback and is never replaced, so late results still reach
     * it unless unsubscribe was called first.
     */
    public CreateQRCodePresenter(CreateQRCodeContract.View view){
        this.mView = view;
    }

    @Override
    public void getQRcode(String wifiName, String wifiPass, final int size) {
        // Only an exception thrown while building or subscribing the request lands in this catch;
        // failures of the request itself arrive in onError.
        try {
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BodyResponse<QRcode>>() {
                @Override
                public Observable<BodyResponse<QRcode>> onTry() {
                    // The access token and user id are read inside onTry each time it runs, not
                    // when getQRcode is called.
                    return DeviceService.getInstance().getQRcode(mMyApplication.getAccessToken(), mMyApplication.getUserId_2(), wifiName, wifiPass);
                }
            }).subscribe(new Observer<BodyResponse<QRcode>>() {
                // Kept so the callbacks below can remove their own entry from the shared
                // composite.
                Disposable disposable;

                @Override
                public void onSubscribe(Disposable d) {
                    this.disposable = d;
                    mCompositeDisposable.add(this.disposable);
                }

                @Override
                public void onNext(BodyResponse<QRcode> visitor) {
                    // A ret of 0 with a non-null body is the only path that goes on to rendering;
                    // success is then reported through createQRcodeResponse rather than
                    // getQRcodeResponse.
                    if (visitor.getRet() == 0) {
                        final QRcode qRcode = visitor.getBody();
                        if (qRcode != null) {
                            createQRcode(qRcode.getImageData(),size);
                        } else {
                            mView.getQRcodeResponse(false,mMyApplication.getString(R.string.tip_generate_qrcode_failure));
                        }
                    } else {
                        mView.getQRcodeResponse(false,mMyApplication.getString(R.string.tip_generate_qrcode_failure));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Stream errors get the request-exception message, distinct from the
                    // generation-failure message used for a nonzero ret or an empty body.
                    mView.getQRcodeResponse(false,mMyApplication.getString(R.string.tip_request_exception));
                    mCompositeDisposable.remove(disposable);
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }
            });
        } catch(Exception e){
            mView.getQRcodeResponse(false,mMyApplication.getString(R.string.tip_request_exception));
            e.printStackTrace();
        }
    }

    @Override
    public void startCountdown(final int timeInterval, final String devSn) {
        // Emits timeInterval down to 0, sleeping one second between values but not after 0; for
        // timeInterval = 12 that is 13 values over about 12 seconds. Negative input emits nothing
        // and completes at once.
        Observable.create(new ObservableOnSubscribe<Integer>() {
            int currentSec = timeInterval;

            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                // Thread.sleep can be interrupted when the subscription is disposed on its io
                // thread; the catch ends the loop quietly and falls through to onComplete.
                try {
                    while (currentSec >= 0) {
                        e.onNext(currentSec);
                        currentSec--;
                        // Breaking here skips the final sleep, so completion follows the 0 value
                        // immediately.
                        if (currentSec < 0) {
                            break;
                        }
                        Thread.sleep(1000);
                    }
                } catch (InterruptedException e1) {
                }
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so stopCountdown can cancel this particular countdown; a second
                        // startCountdown overwrites it.
                        mCountdownDisposable = d;
                        mCompositeDisposable.add(mCountdownDisposable);
                    }

                    @Override
                    public void onNext(Integer integer) {
                        mView.countdown(integer);
                        //每5秒去查询设备是否在线
                        if (integer %5 == 0) {
                            // Ticks divisible by 5 trigger a status query; with timeInterval = 12
                            // these are 10, 5 and 0, so the last check runs on the final tick.
                            checkOnline(devSn);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mCompositeDisposable.remove(mCountdownDisposable);
                    }

                    @Override
                    public void onComplete() {
                        mCompositeDisposable.remove(mCountdownDisposable);
                    }
                });
    }

    @Override
    public void stopCountdown() {
        // Covers stopCountdown running before any countdown was started.
        if (mCountdownDisposable == null) {
            return;
        }
        // Disposing stops further countdown values and status checks; removing it afterwards keeps
        // the composite from holding a dead entry.
        if (!mCountdownDisposable.isDisposed()) {
            mCountdownDisposable.dispose();
        }
        mCompositeDisposable.remove(mCountdownDisposable);
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // clear disposes every outstanding request, render and countdown while leaving the
        // composite usable for later calls.
        mCompositeDisposable.clear();
    }

    @Override
    public void checkOnline(String deviceSn) {
        // Only an online status produces a view callback; a nonzero ret, a null body, an offline
        // status, an error or a thrown exception all leave the view unnotified, and the
        // countdown's next multiple of 5 asks again.
        try {
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BodyResponse<JWDeviceStatus>>() {
                @Override
                public Observable<BodyResponse<JWDeviceStatus>> onTry() {
                    return DeviceService.getInstance().getstatus(mMyApplication.getAccessToken(), mMyApplication.getUserId_2(), deviceSn);
                }
            }).subscribe(new Observer<BodyResponse<JWDeviceStatus>>() {
                Disposable disposable;

                @Override
                public void onSubscribe(Disposable d) {
                    this.disposable = d;
                    mCompositeDisposable.add(this.disposable);
                }

                @Override
                public void onNext(BodyResponse<JWDeviceStatus> statusBodyResponse) {
                    if (statusBodyResponse != null) {
                        if (statusBodyResponse.getRet() == 0) {
                            JWDeviceStatus status = statusBodyResponse.getBody();
                            if (status != null && status.isStatus()) {
                                mView.checkOnlineResponse(true);
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mCompositeDisposable.remove(disposable);
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Encodes qrData at the given size on an io thread and delivers the Bitmap on the main thread.
     */
    private void createQRcode(final String qrData, final int size) {
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> e) throws Exception {
                // Because subscribeOn applies to this emitter, syncEncodeQRCode runs on the io
                // scheduler and keeps encoding work off the main thread.
                e.onNext(QRCodeEncoder.syncEncodeQRCode(qrData,size));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {

                    Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        this.disposable = d;
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        // On success this call is followed by a second createQRcodeResponse with
                        // nulls from onComplete, so the view sees the bitmap first.
                        mView.createQRcodeResponse(bitmap,null);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An encoding failure is reported as a null bitmap with no message.
                        mView.createQRcodeResponse(null,null);
                        mCompositeDisposable.remove(disposable);
                    }

                    @Override
                    public void onComplete() {
                        mView.createQRcodeResponse(null,null);
                        mCompositeDisposable.remove(disposable);
                    }
                });
    }
}
