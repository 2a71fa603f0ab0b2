/*
 * Asks the server to transfer a device to the account identified by a mobile number or mail
 * address, using a check code. The view is told onTransferDeviceSuccess, or onTransferDeviceFailed
 * with a message. The flow mirrors the transfer check: the request is built in onTry with the
 * application's token and user id and run through HttpRequestUtil.autoRetryObserveOnMainThread. It
 * is tracked in a CompositeDisposable that unsubscribe clears.
 */
package com.renbetia.QuanoTra.presenter;

import android.util.Log;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.BaseResponse;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.contract.TransferDeviceContract;
import com.renbetia.QuanoTra.model.DeviceService;
import com.renbetia.QuanoTra.util.rxjava.HttpRequestUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.Observer;

public class TransferDevicePresenter implements TransferDeviceContract.Presenter {

    public TransferDevicePresenter(TransferDeviceContract.View mView) {
        this.mView = mView;
    }

    private static final String TAG = "TDPresenter";
    private final TransferDeviceContract.View mView;
    private final MyApplication mMyApplication = MyApplication.getInstance();
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    public void transferDevice(final String mobile, final String mail, final String deviceId, final String checkCode) {
        try {
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BaseResponse>() {
                @Override
                public Observable<BaseResponse> onTry() {
                    // All four caller values go to the service unchanged; the presenter does not
                    // check them.
                    return DeviceService.getInstance().transfer(mMyApplication.getAccessToken()
                            , mMyApplication.getUserId_2(), mobile, mail, deviceId, checkCode);
                }
            }).subscribe(new Observer<BaseResponse>() {
                Disposable disposable;

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }

                @Override
                public void onError(Throwable e) {
                    // The entry is removed, which disposes it, before the view is told. The
                    // container therefore holds only requests still running.
                    mCompositeDisposable.remove(disposable);
                    Log.e(TAG, "transferDevice onError!" + e.getMessage());
                    mView.onTransferDeviceFailed(mMyApplication.
                            getString(R.string.tip_request_exception));
                }

                @Override
                public void onSubscribe(Disposable disposable) {
                    mCompositeDisposable.add(disposable);
                    this.disposable = disposable;
                }

                @Override
                public void onNext(BaseResponse baseResponse) {
                    // Only ret 0 counts as success. Any other code gives the same transfer-failed
                    // message, whatever the cause.
                    if (baseResponse.getRet() == 0) {
                        mView.onTransferDeviceSuccess();
                    } else {
                        mView.onTransferDeviceFailed(mMyApplication.
                                getString(R.string.transfer_device_failed));
                    }
                }
            });
        } catch (Exception e) {
            // A synchronous failure while building or subscribing gets the request-exception
            // message, the same as a stream error in onError.
            Log.e(TAG, "transferDevice Exception!" + e.getMessage());
            mView.onTransferDeviceFailed(mMyApplication.
                    getString(R.string.tip_request_exception));
        }
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Disposes pending transfer requests without closing the container, so transferDevice can
        // still be called afterwards.
        mCompositeDisposable.clear();
    }
}
