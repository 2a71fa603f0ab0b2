/*
 * Drives the start screen's two network steps and reports each outcome to the view through
 * LoadingContract.View callbacks. refreshToken() runs a blocking token renewal from
 * ApplicationPresenter and answers with refreshTokenResponse() whether it succeeds or fails.
 * checkTokenValid() then judges the session from the token and status held in MyApplication.
 * getUrls() fetches the server's address set, stores it in MyApplication and passes the
 * advertising address on. Every subscription is added to one CompositeDisposable and removed when
 * it ends, so unsubscribe() cancels whatever is still running.
 */
package com.renbetia.QuanoTra.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.BodyResponse;
import com.renbetia.QuanoTra.bean.Urls;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.contract.LoadingContract;
import com.renbetia.QuanoTra.model.UserService;
import com.renbetia.QuanoTra.util.DeviceUtil;
import com.renbetia.QuanoTra.util.rxjava.HttpRequestUtil;


import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Presenter for the start screen: renews the token before the view picks the next screen, and
 * gets the server's addresses (help page, adverts).
 */
public class LoadingPresenter implements LoadingContract.Presenter {
    private static final String TAG = "LoadingPresenter";

    /**
     * Receives every result; callbacks reach it until unsubscribe() clears the pending
     * subscriptions.
     */
    private final LoadingContract.View mView;
    /**
     * Application singleton holding the shared session state read and written here: access token,
     * token status, app type and the base address set.
     */
    private final MyApplication mMyApplication = MyApplication.getInstance();
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public LoadingPresenter(LoadingContract.View view) {
        mView = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // clear() disposes every tracked subscription, so no callback reaches the view afterwards,
        // yet unlike dispose() it leaves the container usable for later requests from this
        // presenter.
        mCompositeDisposable.clear();
    }

    @Override
    public void refreshToken() {
        // The refresh blocks, so it runs on an io thread; the view hears back on the main thread
        // whatever the outcome and then asks checkTokenValid().
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                // refreshTokenSync() blocks until the renewal ends; if it throws,
                // Observable.create routes the exception to onError, which reports to the view the
                // same way.
                emitter.onNext(ApplicationPresenter.getInstance().refreshTokenSync());
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Tracked so that unsubscribe() can cancel the renewal; the reference is
                        // kept to drop it again once the stream ends.
                        mCompositeDisposable.add(d);
                        disposable = d;
                    }

                    @Override
                    public void onNext(Boolean success) {
                        Log.w(TAG, "refreshToken onNext! success=" + success);
                        // The success flag is only logged: the view reacts to the stored token
                        // state, not to this value.
                        mView.refreshTokenResponse();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A finished stream is removed so the container holds only running
                        // requests.
                        mCompositeDisposable.remove(disposable);
                        Log.e(TAG, "refreshToken onError!" + e.getMessage());
                        mView.refreshTokenResponse();
                    }

                    @Override
                    public void onComplete() {
                        mCompositeDisposable.remove(disposable);
                    }
                });
    }

    @Override
    public void getUrls(final int width, final int height) {
        try {
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BodyResponse<Urls>>() {
                @Override
                public Observable<BodyResponse<Urls>> onTry() {
                    // Screen size is sent as a single "width*height" string, e.g. 1080 and 1920
                    // become "1080*1920"; the request is built inside onTry() so the helper
                    // obtains it from this callback.
                    return UserService.getInstance().getUrls(width + "*" + height,
                            mMyApplication.getAppType(), DeviceUtil.getLanguageType());
                }
            }).subscribe(new Observer<BodyResponse<Urls>>() {
                Disposable disposable;

                @Override
                public void onSubscribe(Disposable d) {
                    mCompositeDisposable.add(d);
                    disposable = d;
                }

                @Override
                public void onNext(BodyResponse<Urls> response) {
                    Log.w(TAG, "getUrls onNext!" + response.toString());
                    // ret 0 marks success; a success without a body is treated like a refused
                    // request.
                    if (response.getRet() == 0 && response.getBody() != null) {
                        // Kept app-wide: the help and agreement pages read them from there.
                        mMyApplication.setBaseUrls(response.getBody());
                        mView.getAdUrlResponse(true, response.getBody().getAdvertisingUrl(), null);
                    } else {
                        mView.getAdUrlResponse(false, null, mMyApplication.getString(R.string.get_list_failed));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mCompositeDisposable.remove(disposable);
                    Log.e(TAG, "getUrls onError!" + e.getMessage());
                    mView.getAdUrlResponse(false, null, mMyApplication.getString(R.string.tip_request_exception));
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown synchronously while the request chain is set up, and
            // reports them with the same message as a failed request.
            Log.e(TAG, "getUrls Exception!" + e.getMessage());
            mView.getAdUrlResponse(false, null, mMyApplication.getString(R.string.tip_request_exception));
        }
    }

    /**
     * A session is usable when a token is stored and the last renewal was not refused (a renewal
     * that failed for want of network keeps the stored token).
     */
    @Override
    public boolean checkTokenValid() {
        // A null or empty token fails without reading the status; a stored token whose status is
        // anything but NORMAL also gives false.
        return !TextUtils.isEmpty(mMyApplication.getAccessToken())
                && mMyApplication.getCurrentTokenStatus() == MyApplication.TokenStatus.NORMAL;
    }

}
