/*
 * Fetches the devices that other users have shared to the current user and passes the result to a
 * ShareDeviceToView. getShareDeviceListTo builds a DeviceService request inside an HttpRequestUtil
 * callback, using the access token and user id from MyApplication. It subscribes an observer that
 * reports either the device list or a localized failure message. Every subscription is tracked in
 * one CompositeDisposable, and unsubscribe disposes it.
 */
package com.renbetia.QuanoTra.presenter;

import android.util.Log;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.BodyResponse;
import com.renbetia.QuanoTra.bean.SharedDeviceTo;
import com.renbetia.QuanoTra.bean.SharedDeviceToList;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.contract.ShareDeviceContract;
import com.renbetia.QuanoTra.model.DeviceService;
import com.renbetia.QuanoTra.util.rxjava.HttpRequestUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class ShareDeviceToPresenter implements ShareDeviceContract.ShareDeviceToPresenter {
    private static final String TAG = "DeviceShareToPresenter";

    private MyApplication mMyApplication = MyApplication.getInstance();

    private ShareDeviceContract.ShareDeviceToView mView;
    /**
     * Holds each request still in flight so unsubscribe can cancel it. Once this set is disposed,
     * RxJava disposes any later addition at once, so a request started after unsubscribe never
     * reaches the view.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public ShareDeviceToPresenter(ShareDeviceContract.ShareDeviceToView view) {
        mView = view;
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        mCompositeDisposable.dispose();
    }

    @Override
    public void getShareDeviceListTo() {
        try {
            // The DeviceService call is built inside onTry, so the token and user id are read when
            // the helper invokes the callback, not when getShareDeviceListTo is called.
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BodyResponse<SharedDeviceToList>>() {
                @Override
                public Observable<BodyResponse<SharedDeviceToList>> onTry() {
                    return DeviceService.getInstance().getSharedToList(mMyApplication.getAccessToken(), mMyApplication.getUserId_2());
                }
            }).subscribe(new Observer<BodyResponse<SharedDeviceToList>>() {

                Disposable disposable;

                @Override
                public void onSubscribe(Disposable d) {
                    // Adding the subscription here lets unsubscribe cancel it. The local copy lets
                    // onError and onComplete release just this request and leave others running.
                    mCompositeDisposable.add(d);
                    disposable = d;
                }

                @Override
                public void onNext(BodyResponse<SharedDeviceToList> value) {
                    Log.w(TAG, "getShareDeviceListTo onNext:" + value.toString());

                    // Success needs both ret 0 and a non-null body. Any other case falls through
                    // to the failure call below; for example, ret 0 with a null body shows
                    // get_list_failed.
                    if (value.getRet() == 0) {
                        SharedDeviceToList deviceList = value.getBody();
                        if (deviceList != null) {
                            List<SharedDeviceTo> mList = deviceList.getSharedDeviceToList();
                            mView.onGetShareDeviceListToSuccess(mList);
                            return;
                        }
                    }

                    mView.onGetShareDeviceListToFailed(mMyApplication.getString(R.string.get_list_failed));
                }

                @Override
                public void onError(Throwable e) {
                    // CompositeDisposable.remove also disposes the subscription, so finished
                    // requests do not pile up in the shared set.
                    mCompositeDisposable.remove(disposable);
                    Log.e(TAG, "getShareDeviceListTo onError:" + e.getMessage());
                    mView.onGetShareDeviceListToFailed(mMyApplication.getString(R.string.tip_request_exception));
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }
            });
        } catch (Exception e) {
            // Covers exceptions thrown while building or subscribing. Errors emitted by the
            // request itself arrive in onError, and both paths show tip_request_exception.
            Log.e(TAG, "getShareDeviceListTo exception:" + e.getMessage());
            mView.onGetShareDeviceListToFailed(mMyApplication.getString(R.string.tip_request_exception));
        }
    }

}
