/*
 * Sends a device's share settings to the server through DeviceService and reports the outcome to
 * the contract's view. Each setter builds its request inside an OnTryCallback and hands it to
 * HttpRequestUtil. It then subscribes an anonymous Observer that registers its Disposable in the
 * shared mCompositeDisposable, turns the response's ret code into a view callback, and drops the
 * Disposable again on error or completion. Calling unsubscribe disposes any request still in
 * flight.
 */
package com.renbetia.QuanoTra.presenter;

import android.util.Log;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.BaseResponse;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.contract.DeviceShareContextContract;
import com.renbetia.QuanoTra.model.DeviceService;
import com.renbetia.QuanoTra.util.rxjava.HttpRequestUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.Observer;

public class DeviceShareContextPresenter implements DeviceShareContextContract.Presenter {

    private final DeviceShareContextContract.View mView;
    private final String TAG = "DeviceShareContext";
    /**
     * Service and application singletons are fetched once, when the presenter is constructed. The
     * application object supplies both the credentials and the localized message strings.
     */
    private DeviceService mDeviceService = DeviceService.getInstance();
    private MyApplication mApplication = MyApplication.getInstance();
    /**
     * Shared by every request this presenter starts, so unsubscribe can dispose all of them in one
     * call.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();


    public DeviceShareContextPresenter(DeviceShareContextContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        // clear disposes every tracked request but leaves the composite usable, so the presenter
        // can start new requests afterwards.
        mCompositeDisposable.clear();
    }

    @Override
    public void setDeviceShareContext(String deviceID, int liveVideoPermission, int talkPermission, int
            volicePermission, int recordPermission, int controlPermission, int alarmPermission,
                                      int shareDate, String startTime, String endTime) {
        // The try only catches exceptions thrown while the request is built or subscribed.
        // Failures that happen later arrive in onError instead, and both paths show the same
        // request-exception message.
        try {
            HttpRequestUtil.autoRetryObserveOnMainThread(
                    new HttpRequestUtil.OnTryCallback<BaseResponse>() {
                        @Override
                        public Observable<BaseResponse> onTry() {
                            // The access token and user id are read when onTry runs, not when
                            // setDeviceShareContext is called. Permission arguments are passed in
                            // the same order they were received.
                            return mDeviceService.sharePremission(
                                    mApplication.getAccessToken(), mApplication.getUserId_2(), deviceID,
                                    liveVideoPermission, talkPermission, volicePermission, recordPermission,
                                    controlPermission, alarmPermission, shareDate, startTime, endTime
                            );

                        }
                    }).subscribe(new Observer<BaseResponse>() {

                // Kept per request so that onError and onComplete remove only this request's
                // entry, not other requests still in flight.
                Disposable disposable;

                @Override
                public void onSubscribe(Disposable d) {
                    mCompositeDisposable.add(d);
                    disposable = d;
                }

                @Override
                public void onNext(BaseResponse baseResponse) {
                    String response = baseResponse.toString();
                    Log.e(TAG, "setDeviceShareContext onNext:" + response);
                    // Only ret 0 counts as success. Any other code, for example 1 or -1, shows the
                    // set_failed message rather than the request-exception one.
                    if (baseResponse.getRet() == 0) {
                        mView.setDeviceShareContextSuccess();
                    } else {
                        mView.setDeviceShareContextFaild(mApplication.getString(R.string.set_failed));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // In RxJava 2, remove also disposes the Disposable. The entry is dropped
                    // before the view is told, so a finished request no longer sits in the
                    // composite.
                    mCompositeDisposable.remove(disposable);
                    Log.e(TAG, "setDeviceShareContext onError:" + e.getMessage());
                    mView.setDeviceShareContextFaild(mApplication.getString(R.string.tip_request_exception));
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "setDeviceShareContext exception:" + e.getMessage());
            mView.setDeviceShareContextFaild(mApplication.getString(R.string.tip_request_exception));
        }
    }

    @Override
    public void setPersonalShare(String toUserId, String deviceID, int live, int volice, int talk, int alarm,
                                 int record, int control, int limit, String startDate, String endDate) {
        try {
            HttpRequestUtil.autoRetryObserveOnMainThread(
                    new HttpRequestUtil.OnTryCallback<BaseResponse>() {
                        @Override
                        public Observable<BaseResponse> onTry() {
                            // Arguments follow the service's order, which differs from this
                            // method's parameters: talk comes before volice, alarm after control,
                            // and limit goes last, after the two dates. Reordering here must match
                            // the service signature.
                            return mDeviceService.setPersonalShare(
                                    mApplication.getAccessToken(), mApplication.getUserId_2(),
                                    toUserId, deviceID, live, talk, volice, record, control,
                                    alarm, startDate, endDate, limit
                            );
                        }
                    }).subscribe(new Observer<BaseResponse>() {

                private Disposable disposable;

                @Override
                public void onSubscribe(Disposable d) {
                    disposable = d;
                    mCompositeDisposable.add(disposable);
                }

                @Override
                public void onNext(BaseResponse baseResponse) {
                    String response = baseResponse.toString();
                    Log.d(TAG, "setPersonalShare onNext:" + response);
                    if (baseResponse.getRet() == 0) {
                        // On success the view gets true plus a ready-made success message, not a
                        // separate success callback as in setDeviceShareContext.
                        mView.setPersonalShareResponse(true, mApplication.getString(R.string
                                .tip_setting_success));
                    } else {
                        mView.setPersonalShareResponse(false, mApplication.getString(R.string.set_failed));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mView.setPersonalShareResponse(false, mApplication.getString(R.string.tip_request_exception));
                    // delete removes the entry without disposing it, unlike remove. The stream has
                    // already terminated at this point.
                    mCompositeDisposable.delete(disposable);
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.delete(disposable);
                }
            });
        } catch (Exception e) {
            // Unlike the other catch block, the exception is printed to the stack trace instead of
            // going through Log.
            mView.setPersonalShareResponse(false, mApplication.getString(R.string.tip_request_exception));
            e.printStackTrace();
        }
    }
}
