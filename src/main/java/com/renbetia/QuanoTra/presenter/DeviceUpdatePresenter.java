/*
 * Asks the server to upgrade a device and queries the upgrade's progress through DeviceService,
 * reporting to DeviceUpdateContract's view. upgrade and getUpgradeStatus each build a request in
 * an OnTryCallback and pass it to HttpRequestUtil. Each then subscribes an Observer that keeps its
 * Disposable in mCompositeDisposable until the stream ends, and unsubscribe disposes anything
 * still pending. getUpgradeStatus turns every reply into a status and progress pair. Every reply
 * that reaches onNext ends in onGetUpgradeStatusSuccess; only errors reach
 * onGetUpgradeStatusFailed.
 */
package com.renbetia.QuanoTra.presenter;

import android.util.Log;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.BaseResponse;
import com.renbetia.QuanoTra.bean.BodyResponse;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.contract.DeviceUpdateContract;
import com.renbetia.QuanoTra.model.DeviceService;
import com.renbetia.QuanoTra.util.rxjava.HttpRequestUtil;
import com.quanotra.openapi.bean.JWDeviceUpgradeStatus;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.Observer;

public class DeviceUpdatePresenter implements DeviceUpdateContract.Presenter {
    private static final String TAG = "DeviceUpdatePresenter";
    /**
     * Holds the Disposable of each running request so unsubscribe can dispose them together.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private DeviceService mDeviceService = DeviceService.getInstance();
    private MyApplication mMyApplication = MyApplication.getInstance();
    private DeviceUpdateContract.View mView;

    public DeviceUpdatePresenter(DeviceUpdateContract.View view) {
        mView = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // clear disposes pending requests and keeps the composite usable for new ones.
        mCompositeDisposable.clear();
    }

    @Override
    public boolean startGetUpgradeStatus(String deviceId) {
        return false;
    }

    @Override
    public void stopGetUpgradeStatus() {

    }

    @Override
    public void upgrade(String deviceId) {
        try {
            HttpRequestUtil.autoRetryObserveOnMainThread(
                    new HttpRequestUtil.OnTryCallback<BaseResponse>() {
                        @Override
                        public Observable<BaseResponse> onTry() {
                            // Credentials are read when onTry runs, and deviceId is the one
                            // captured from the upgrade call.
                            return mDeviceService.upgrade(
                                    mMyApplication.getAccessToken(), mMyApplication.getUserId_2(), deviceId
                            );

                        }
                    }
            ).subscribe(new Observer<BaseResponse>() {
                // Stored so the terminal callbacks remove only this request's entry.
                private Disposable disposable;

                @Override
                public void onSubscribe(Disposable d) {
                    disposable = d;
                    mCompositeDisposable.add(disposable);
                }

                @Override
                public void onNext(BaseResponse baseResponse) {
                    String response = baseResponse.toString();
                    Log.w(TAG, "upgrade onNext:" + response);
                    // Only ret 0 counts as a started upgrade. Other codes show tip_update_failed,
                    // while transport errors show the request-exception message.
                    if (baseResponse.getRet() == 0) {
                        mView.onUpgradeSuccess();
                    } else {
                        mView.onUpgradeFailed(mMyApplication.getString(R.string.tip_update_failed));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // remove disposes as well as removing, and it runs before the view is
                    // notified.
                    mCompositeDisposable.remove(disposable);
                    Log.e(TAG, "upgrade onError:" + e.getMessage());
                    mView.onUpgradeFailed(mMyApplication.getString(R.string.tip_request_exception));
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }
            });
        } catch (Exception e) {
            // Covers exceptions thrown synchronously while building or subscribing, and shows the
            // same message as onError.
            Log.e(TAG, "upgrade Exception:" + e.getMessage());
            mView.onUpgradeFailed(mMyApplication.getString(R.string.tip_request_exception));
        }
    }

    @Override
    public void getUpgradeStatus(String deviceId) {
        try {
            HttpRequestUtil.autoRetryObserveOnMainThread(
                    new HttpRequestUtil.OnTryCallback<BodyResponse<JWDeviceUpgradeStatus>>() {
                        @Override
                        public Observable<BodyResponse<JWDeviceUpgradeStatus>> onTry() {
                            // Queries the upgrade state of deviceId with the same credentials
                            // pattern as upgrade.
                            return mDeviceService.upgradeStatus(
                                    mMyApplication.getAccessToken(), mMyApplication.getUserId_2(), deviceId
                            );

                        }
                    }
            ).subscribe(new Observer<BodyResponse<JWDeviceUpgradeStatus>>() {

                private Disposable disposable;

                @Override
                public void onSubscribe(Disposable d) {
                    disposable = d;
                    mCompositeDisposable.add(disposable);
                }

                @Override
                public void onNext(BodyResponse<JWDeviceUpgradeStatus> bodyResponse) {
                    String response = bodyResponse.toString();
                    Log.w(TAG, "getUpgradeStatus onNext:" + response);
                    // There are three outcomes here. A body is read only when ret is 0; a missing
                    // body and a non-zero ret each fall back to the fixed pair (2, 100).
                    if (bodyResponse.getRet() == 0) {
                        JWDeviceUpgradeStatus upgradeStatusBean = bodyResponse.getBody();
                        if (upgradeStatusBean != null) {
                            //状态 -1 按 2 处理
                            if (upgradeStatusBean.getStatus() == -1) {
                                // The body is modified in place before it is read back. For
                                // example, a reply of status -1 with progress 40 reaches the view
                                // as (2, 40).
                                upgradeStatusBean.setStatus(2);
                            }
                            mView.onGetUpgradeStatusSuccess(upgradeStatusBean.getStatus(), upgradeStatusBean
                                    .getProgress());
                        } else {
                            // ret 0 with no body is reported as status 2 with progress 100.
                            mView.onGetUpgradeStatusSuccess(2, 100);
                        }
                    } else {
                        // A non-zero ret also goes to the success callback, as status 2 with
                        // progress 100, not to onGetUpgradeStatusFailed.
                        mView.onGetUpgradeStatusSuccess(2, 100);
                    }

                }

                @Override
                public void onError(Throwable e) {
                    mCompositeDisposable.remove(disposable);
                    Log.e(TAG, "getUpgradeStatus onError:" + e.getMessage());
                    // Only a transport or stream error, or the synchronous exception below,
                    // reaches the failure callback for status queries.
                    mView.onGetUpgradeStatusFailed(mMyApplication.getString(R.string.tip_request_exception));
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }
            });
        } catch (Exception e) {
            // Exceptions raised while building or subscribing the status request are logged and
            // shown with the request-exception message.
            Log.e(TAG, "getUpgradeStatus Exception:" + e.getMessage());
            mView.onGetUpgradeStatusFailed(mMyApplication.getString(R.string.tip_request_exception));
        }
    }

}
