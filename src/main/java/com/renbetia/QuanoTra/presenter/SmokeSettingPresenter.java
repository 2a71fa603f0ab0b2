/*
 * Sends two setting requests for a device, changing its address and its alarm subscription, and
 * reports each outcome to the view as a success flag plus a localized message. Each method builds
 * a DeviceService request with the application's access token and user id, hands it to
 * HttpRequestUtil.autoRetryObserveOnMainThread, and subscribes an anonymous Observer. Both methods
 * share one CompositeDisposable: a subscription is added in onSubscribe and removed when its
 * stream completes or fails, so unsubscribe can dispose any request still running.
 */
package com.renbetia.QuanoTra.presenter;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.BaseResponse;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.contract.SmokeSettingContract;
import com.renbetia.QuanoTra.model.DeviceService;
import com.renbetia.QuanoTra.util.rxjava.HttpRequestUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.Observer;

public class SmokeSettingPresenter implements SmokeSettingContract.Presenter {
    private SmokeSettingContract.View mView;

    public SmokeSettingPresenter(SmokeSettingContract.View view) {
        mView = view;
    }

    /**
     * Holds the subscriptions of requests still in flight. clear() in unsubscribe disposes them
     * but leaves the container usable for later calls.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        mCompositeDisposable.clear();
    }

    @Override
    public void changeAddress(final String devId, final String address) {
        try {
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BaseResponse>() {
                @Override
                public Observable<BaseResponse> onTry() {
                    return DeviceService.getInstance().changeAddress(MyApplication.getInstance().getAccessToken()
                    ,MyApplication.getInstance().getUserId_2(),devId,address);
                }
            }).subscribe(new Observer<BaseResponse>() {
                // Set in onSubscribe so the terminal callbacks remove exactly this request's
                // entry. CompositeDisposable.remove also disposes it.
                Disposable disposable;
                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }

                @Override
                public void onError(Throwable e) {
                    mCompositeDisposable.remove(disposable);
                    mView.changeAddressResponse(false, MyApplication.getInstance().getString(R.string.tip_request_exception));
                }

                @Override
                public void onSubscribe(Disposable disposable) {
                    this.disposable = disposable;
                    mCompositeDisposable.add(disposable);
                }

                @Override
                public void onNext(BaseResponse baseResponse) {
                    // A ret of 0 counts as success. Any other code means the server answered but
                    // refused, so the view gets the modify-failed message rather than the
                    // request-exception one.
                    if(baseResponse.getRet() == 0){
                        mView.changeAddressResponse(true, MyApplication.getInstance().getString(R.string.modify_success));
                    }else{
                        mView.changeAddressResponse(false, MyApplication.getInstance().getString(R.string.modify_failed));
                    }
                }
            });
        } catch (Exception e) {
            // Reached only if building or subscribing throws synchronously. Failures inside the
            // stream arrive at onError instead.
            mView.changeAddressResponse(false, MyApplication.getInstance().getString(R.string.tip_request_exception));
            e.printStackTrace();
        }
    }

    /**
     * Follows the same flow as changeAddress, passing alarmSubscribe through unchanged as an int.
     * The view receives setAlarmSubscribeResponse with either the setting-success or the
     * set-failed message.
     */
    @Override
    public void setAlarmSubscribe(final String devId, final int alarmSubscribe) {
        try {
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BaseResponse>() {
                @Override
                public Observable<BaseResponse> onTry() {
                    return DeviceService.getInstance().setAlarmSubscribe(MyApplication.getInstance().getAccessToken(),MyApplication.getInstance().getUserId_2(),devId,alarmSubscribe);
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
                    mView.setAlarmSubscribeResponse(false, MyApplication.getInstance().getString(R.string.tip_request_exception));
                }

                @Override
                public void onSubscribe(Disposable disposable) {
                    this.disposable = disposable;
                    mCompositeDisposable.add(disposable);
                }

                @Override
                public void onNext(BaseResponse baseResponse) {
                    if(baseResponse.getRet() == 0){
                        mView.setAlarmSubscribeResponse(true, MyApplication.getInstance().getString(R.string.tip_setting_success));
                    }else{
                        mView.setAlarmSubscribeResponse(false, MyApplication.getInstance().getString(R.string.set_failed));
                    }
                }
            });
        } catch (Exception e) {
            // Here a synchronous exception is only printed and the view is not called.
            e.printStackTrace();
        }
    }
}
