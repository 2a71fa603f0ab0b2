/*
 * Sends a device's guard plan settings through JWOpenSdk and reports the result to
 * GuardPlanContract.View. setGuardPlan wraps the SDK call in an Observable handed to
 * HttpRequestUtil's SDK helper. The observer tracks its Disposable in the shared
 * CompositeDisposable and turns a true result into success. A false result, a stream error or a
 * setup exception each become a failure message. unsubscribe() clears any request still pending.
 */
package com.renbetia.QuanoTra.presenter;

import android.util.Log;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.contract.GuardPlanContract;
import com.renbetia.QuanoTra.util.rxjava.HttpRequestUtil;
import com.quanotra.exception.JWBaseException;
import com.quanotra.openapi.JWOpenSdk;
import com.quanotra.openapi.bean.JWGuardPlan;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;

/**
 * 布防计划设置界面的Presenter
 */
public class GuardPlanPresenter implements GuardPlanContract.Presenter {
    private final String TAG = "GuardPlanPresenter";

    /**
     * Holds the pending request's Disposable so unsubscribe() can dispose it.
     */
    private CompositeDisposable mCompositeDisposable;
    private GuardPlanContract.View mView;

    public GuardPlanPresenter(GuardPlanContract.View view) {
        mCompositeDisposable = new CompositeDisposable();
        mView = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // clear() rather than dispose() leaves the container usable for later setGuardPlan calls.
        mCompositeDisposable.clear();
    }

    @Override
    public void setGuardPlan(final String deviceId, final int enable, final String startTime, final String stopTime,
                             final String period, final int sensibility) {
        Log.w(TAG, "setGuardPlan deviceId="+deviceId+", enable="+enable+", startTime="+startTime
                +", stopTime="+stopTime+", period="+period+", sensibility="+sensibility);
        try {
            HttpRequestUtil.autoRetrySdkObserveOnMainThread(new HttpRequestUtil.OnTrySdkCallback<Boolean>() {
                @Override
                public Observable<Boolean> onTry() {
                    // The plan is built inside the subscribe body, so nothing is created until
                    // subscription, and each subscription builds a fresh JWGuardPlan from the
                    // captured final arguments.
                    return Observable.create(new ObservableOnSubscribe<Boolean>() {
                        @Override
                        public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                            JWGuardPlan guardPlan = new JWGuardPlan();
                            // The alarm type is fixed at 1 for every plan sent from here; only the
                            // other five fields come from the caller.
                            guardPlan.setAlarmType(1);
                            guardPlan.setEnable(enable);
                            guardPlan.setStartTime(startTime);
                            guardPlan.setStopTime(stopTime);
                            guardPlan.setPeriod(period);
                            guardPlan.setSensibility(sensibility);
                            // The emitter goes to HttpRequestUtil.onNext along with a callback
                            // that makes the SDK call. The Boolean returned by setGuardPlan is
                            // what the observer below receives.
                            HttpRequestUtil.onNext(emitter,
                                    new HttpRequestUtil.OnCallCallback<Boolean>() {
                                        @Override
                                        public Boolean onCall() throws JWBaseException {
                                            return JWOpenSdk.getInstance().setGuardPlan(deviceId, guardPlan);
                                        }
                                    });
                        }
                    });
                }
            }).subscribe(new Observer<Boolean>() {
                Disposable disposable;

                @Override
                public void onSubscribe(Disposable d) {
                    mCompositeDisposable.add(d);
                    disposable = d;
                }

                @Override
                public void onNext(Boolean response) {
                    // The SDK's Boolean is the only success signal: true calls
                    // setGuardPlanSuccess, and false gives the generic set_failed text.
                    if (response) {
                        mView.setGuardPlanSuccess();
                    } else {
                        mView.setGuardPlanFailed(MyApplication.getInstance().getString(R.string.set_failed));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Log.e(TAG, "setGuardPlan onError=" + e.getMessage());
                    // The Disposable is removed on both error and completion, so the container
                    // holds only requests still running.
                    mCompositeDisposable.remove(disposable);
                    mView.setGuardPlanFailed(MyApplication.getInstance().getString(R.string.tip_request_exception));
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }
            });
        } catch (Exception e) {
            // Exceptions raised while setting up the request get the same request-exception text
            // as onError.
            mView.setGuardPlanFailed(MyApplication.getInstance().getString(R.string.tip_request_exception));
            Log.e(TAG, "setGuardPlan Exception=" + e.getMessage());
        }
    }
}
