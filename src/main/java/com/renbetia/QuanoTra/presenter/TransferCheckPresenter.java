/*
 * Asks the server whether the transfer target given by a mobile number or mail address is valid.
 * The view is told onTransferCheckSuccess, or onTransferCheckFailed with a reason. The request
 * carries the application's token and user id and goes through
 * HttpRequestUtil.autoRetryObserveOnMainThread. Its subscription is kept in a CompositeDisposable
 * that unsubscribe clears.
 */
package com.renbetia.QuanoTra.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.BaseResponse;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.contract.TransferCheckContract;
import com.renbetia.QuanoTra.model.DeviceService;
import com.renbetia.QuanoTra.util.rxjava.HttpRequestUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.Observer;

public class TransferCheckPresenter implements TransferCheckContract.Presenter {

    public TransferCheckPresenter(TransferCheckContract.View mView) {
        this.mView = mView;
    }

    private static final String TAG = "TCPresenter";
    /**
     * Final and assigned only in the constructor. Field initializers run before the constructor
     * body whatever their textual order, so every field is set before a request can call back.
     */
    private final com.renbetia.QuanoTra.contract.TransferCheckContract.View mView;
    private final MyApplication mMyApplication = MyApplication.getInstance();
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    public void transferCheck(final String mobile, final String mail) {
        try {
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BaseResponse>() {
                @Override
                public Observable<BaseResponse> onTry() {
                    // Both mobile and mail are forwarded as given; the caller decides which one
                    // identifies the target.
                    return DeviceService.getInstance().transferCheck(mMyApplication.getAccessToken(), mMyApplication.getUserId_2(), mobile, mail);
                }
            }).subscribe(new Observer<BaseResponse>() {
                Disposable disposable;

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }

                @Override
                public void onError(Throwable e) {
                    mCompositeDisposable.remove(disposable);
                    Log.e(TAG, "transferDevice onError!" + e.getMessage());
                    mView.onTransferCheckFailed(mMyApplication.
                            getString(R.string.tip_request_exception));
                }

                @Override
                public void onSubscribe(Disposable disposable) {
                    mCompositeDisposable.add(disposable);
                    this.disposable = disposable;
                }

                @Override
                public void onNext(BaseResponse baseResponse) {
                    Log.w(TAG, "transferDevice onNext!" + baseResponse.toString());
                    if (baseResponse.getRet() == 0) {
                        mView.onTransferCheckSuccess();
                    } else {
                        // The failure reason depends on mail. A null or empty mail means the check
                        // was by mobile, so the mobile-unregistered message is used; otherwise the
                        // mail-unregistered one. For example, a mobile with mail "" gives the
                        // mobile message.
                        String reason = TextUtils.isEmpty(mail) ?
                                mMyApplication.getString(R.string.mobile_unregister) :
                                mMyApplication.getString(R.string.mail_unregister);
                        mView.onTransferCheckFailed(reason);
                    }
                }
            });
        } catch (Exception e) {
            // Synchronous failures map to the same request-exception message as onError, so the
            // view cannot tell the two apart.
            Log.e(TAG, "transferDevice Exception!" + e.getMessage());
            mView.onTransferCheckFailed(mMyApplication.
                    getString(R.string.tip_request_exception));
        }
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Disposes every request still running; later calls can still add to the container.
        mCompositeDisposable.clear();
    }
}
