/*
 * Fetches the police-shared device list for the current user and passes it to the police view.
 * getShareDeviceListPolice wraps DeviceService.getSharedPoliceList in an OnTryCallback and runs it
 * through HttpRequestUtil.autoRetryObserveOnMainThread. It tracks the subscription in
 * mCompositeDisposable until the stream ends, and unsubscribe clears it. On failure the view gets
 * either the throwable's message or an empty string, never a localized resource string.
 */
package com.renbetia.QuanoTra.presenter;

import android.util.Log;

import com.renbetia.QuanoTra.bean.BodyResponse;
import com.renbetia.QuanoTra.bean.SharedDevicePolice;
import com.renbetia.QuanoTra.bean.SharedDevicePoliceList;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.contract.ShareDeviceContract;
import com.renbetia.QuanoTra.model.DeviceService;
import com.renbetia.QuanoTra.util.rxjava.HttpRequestUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

public class ShareDevicePolicePresenter implements ShareDeviceContract.ShareDevicePolicePresenter {
    /**
     * The tag reads DeviceShareToPresenter, so this class's log lines show up under that name.
     */
    private static final String TAG = "DeviceShareToPresenter";
    private MyApplication mMyApplication;
    private ShareDeviceContract.ShareDevicePoliceView mView;
    private CompositeDisposable mCompositeDisposable;

    public ShareDevicePolicePresenter(ShareDeviceContract.ShareDevicePoliceView mView) {
        mMyApplication = MyApplication.getInstance();
        mCompositeDisposable = new CompositeDisposable();
        this.mView = mView;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Disposes the list request if it is still running when the view is torn down.
        mCompositeDisposable.clear();
    }

    /**
     * Decription：获取警务分享设备列表
     */
    @Override
    public void getShareDeviceListPolice() {
        try {
            HttpRequestUtil.OnTryCallback<BodyResponse<SharedDevicePoliceList>> onTryCallback = new HttpRequestUtil.OnTryCallback<BodyResponse<SharedDevicePoliceList>>() {
                @Override
                public Observable<BodyResponse<SharedDevicePoliceList>> onTry() {
                    return DeviceService.getInstance().getSharedPoliceList(mMyApplication.getAccessToken(), mMyApplication.getUserId_2());
                }
            };
            HttpRequestUtil.autoRetryObserveOnMainThread(onTryCallback).subscribe(new Observer<BodyResponse<SharedDevicePoliceList>>() {
                Disposable disposable;

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }

                @Override
                public void onError(Throwable e) {
                    mCompositeDisposable.remove(disposable);
                    Log.e(TAG, "getShareDeviceListPolice onError:" + e.getMessage());
                    // The raw exception message goes to the view. getMessage can return null, for
                    // example for an exception created without a message.
                    mView.onGetShareDeviceListPoliceFailed(e.getMessage());
                }

                @Override
                public void onSubscribe(Disposable d) {
                    mCompositeDisposable.add(d);
                    disposable = d;
                }

                @Override
                public void onNext(BodyResponse<SharedDevicePoliceList> DeviceListResultBodyResponse) {
                    Log.w(TAG, "getShareDeviceListPolice onNext:" + DeviceListResultBodyResponse.toString());
                    if (DeviceListResultBodyResponse.getRet() == 0) {
                        SharedDevicePoliceList sharedDevicePoliceList = DeviceListResultBodyResponse.getBody();
                        if (sharedDevicePoliceList != null) {
                            // The list comes from getSharedDeviceToList on the police list object
                            // and is passed on without a null check.
                            List<SharedDevicePolice> lists = sharedDevicePoliceList.getSharedDeviceToList();
                            mView.onGetShareDeviceListPoliceSuccess(lists);
                        } else {
                            // An empty string is used for a missing body, a non-zero ret and a
                            // thrown exception alike, so the view has no detail to show in these
                            // cases.
                            mView.onGetShareDeviceListPoliceFailed("");
                        }
                    } else {
                        mView.onGetShareDeviceListPoliceFailed("");
                    }
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "getShareDeviceListPolice exception:" + e.getMessage());
            // Exceptions raised while the request is built or subscribed are logged with their
            // message, but the view gets an empty string.
            mView.onGetShareDeviceListPoliceFailed("");
        }
    }
}
