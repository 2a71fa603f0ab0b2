package com.renbetia.QuanoTra.util.rxjava;

import android.text.TextUtils;
import android.util.Log;

import com.quanotra.exception.JWBaseException;
import com.quanotra.exception.JWErrorCode;
import com.renbetia.QuanoTra.bean.BaseResponse;
import com.renbetia.QuanoTra.boradcast.ReloginBroadcast;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.presenter.ApplicationPresenter;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 网络请求的重试工具
 * Each attempt calls onTry() again, so a retry sends the access token current at that moment. A
 * token error (ret or error code 1002/1003) renews the token and retries; a network failure is
 * retried after a short delay. The request runs on an io thread and results arrive on the main
 * thread.
 */
public class HttpRequestUtil {
    private static final String TAG = "HttpRequestUtil";

    /**
     * Retries after the first attempt, whatever their cause.
     */
    private static final int MAX_RETRY_COUNT = 2;
    /**
     * Only network retries wait; token retries go again at once.
     */
    private static final long RETRY_DELAY_MILLIS = 1000;

    /**
     * Only one token renewal runs at a time; requests that failed together wait for it and then
     * find the new token.
     */
    private static final Object TOKEN_LOCK = new Object();

    public interface OnTryCallback<T> {
        Observable<T> onTry();
    }

    public interface OnTrySdkCallback<T> {
        Observable<T> onTry();
    }

    public interface OnCallCallback<T> {
        T onCall() throws JWBaseException;
    }

    /**
     * For the Retrofit services: a response whose ret is a token error is turned into a retry.
     */
    public static <T> Observable<T> autoRetryObserveOnMainThread(final OnTryCallback<T> onTryCallback) {
        // Each attempt and renewToken's blocking refresh run on an io thread. observeOn after
        // retryWhen means only the final value or error reaches the main thread.
        return Observable.defer(new Callable<ObservableSource<T>>() {
            @Override
            public ObservableSource<T> call() throws Exception {
                // The token is read before sending, so a token error can later show whether
                // someone renewed it since. defer reads it anew on each attempt.
                final String accessToken = MyApplication.getInstance().getAccessToken();
                return onTryCallback.onTry().flatMap(new Function<T, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(T response) throws Exception {
                        // Responses that are not a BaseResponse pass through unchecked.
                        if (response instanceof BaseResponse) {
                            int ret = ((BaseResponse) response).getRet();
                            if (isTokenError(ret)) {
                                // An error, not a value, so that retryWhen sees it.
                                return Observable.error(new TokenException(ret, accessToken));
                            }
                        }
                        return Observable.just(response);
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .retryWhen(new RetryHandler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * For the SDK calls: a JWBaseException whose error code is a token error is turned into a
     * retry.
     */
    public static <T> Observable<T> autoRetrySdkObserveOnMainThread(final OnTrySdkCallback<T> onTrySdkCallback) {
        return Observable.defer(new Callable<ObservableSource<T>>() {
            @Override
            public ObservableSource<T> call() throws Exception {
                final String accessToken = MyApplication.getInstance().getAccessToken();
                // Only token errors are rewrapped. Other errors reach RetryHandler unchanged,
                // which checks them for network codes.
                return onTrySdkCallback.onTry().onErrorResumeNext(new Function<Throwable, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(Throwable e) throws Exception {
                        if (e instanceof JWBaseException && isTokenError(((JWBaseException) e).getErrorCode())) {
                            return Observable.error(new TokenException(((JWBaseException) e).getErrorCode(), accessToken));
                        }
                        return Observable.error(e);
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .retryWhen(new RetryHandler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Runs the blocking SDK call and hands its result, or its JWBaseException, to the emitter; a
     * disposed emitter (the request was cancelled) gets no error.
     */
    public static <T> void onNext(ObservableEmitter<T> emitter, OnCallCallback<T> onCallCallback) {
        try {
            // One value per call, then completion. Exceptions other than JWBaseException are not
            // caught here.
            emitter.onNext(onCallCallback.onCall());
            emitter.onComplete();
        } catch (JWBaseException e) {
            emitter.tryOnError(e);
        }
    }

    private static boolean isTokenError(int code) {
        return code == BaseResponse.ACCESS_TOKEN_EXPIRED || code == BaseResponse.NO_RIGHT;
    }

    private static boolean isNetworkError(Throwable e) {
        if (e instanceof IOException) {
            return true;
        }
        if (e instanceof JWBaseException) {
            int code = ((JWBaseException) e).getErrorCode();
            // Only network and timeout codes retry; other SDK errors end the request.
            return code == JWErrorCode.ERROR_NETWORK_EXCEPTION || code == JWErrorCode.ERROR_REQUEST_TIMEOUT;
        }
        return false;
    }

    /**
     * 1002 retries only when the token has been renewed already; 1003 on the current token renews
     * it now, even right after a renewal. Runs on the io thread, so the refresh may block.
     */
    private static boolean renewToken(int code, String usedAccessToken) {
        synchronized (TOKEN_LOCK) {
            // Another request renewed the token while this one was on the way.
            if (!TextUtils.equals(usedAccessToken, MyApplication.getInstance().getAccessToken())) {
                return true;
            }
            ApplicationPresenter applicationPresenter = ApplicationPresenter.getInstance();
            if (code == BaseResponse.ACCESS_TOKEN_EXPIRED) {
                return applicationPresenter.refreshTokenSync();
            }
            return applicationPresenter.refreshed();
        }
    }

    private static class RetryHandler implements Function<Observable<Throwable>, ObservableSource<?>> {
        @Override
        public ObservableSource<?> apply(Observable<Throwable> errors) throws Exception {
            return errors.flatMap(new Function<Throwable, ObservableSource<?>>() {
                // A new counter per subscription. Token and network retries share it, so one
                // renewal plus one network retry spend the budget.
                private int mRetryCount;

                @Override
                public ObservableSource<?> apply(Throwable e) throws Exception {
                    // The check comes before any renewal, so a spent budget never refreshes the
                    // token.
                    if (mRetryCount >= MAX_RETRY_COUNT) {
                        return Observable.error(e);
                    }
                    mRetryCount++;
                    if (e instanceof TokenException) {
                        TokenException tokenException = (TokenException) e;
                        if (renewToken(tokenException.mCode, tokenException.mAccessToken)) {
                            Log.w(TAG, "token renewed, retry " + mRetryCount);
                            // Any emitted value resubscribes; the value itself is ignored.
                            return Observable.just(mRetryCount);
                        }
                        //刷新token失败，跳转登录页
                        AndroidSchedulers.mainThread().scheduleDirect(new Runnable() {
                            @Override
                            public void run() {
                                ReloginBroadcast.sendReloginBroadcast();
                            }
                        });
                        return Observable.error(e);
                    }
                    if (isNetworkError(e)) {
                        Log.w(TAG, "network error, retry " + mRetryCount + ": " + e.getMessage());
                        // The timer emits once after the delay, and that resubscribes.
                        return Observable.timer(RETRY_DELAY_MILLIS, TimeUnit.MILLISECONDS, Schedulers.io());
                    }
                    return Observable.error(e);
                }
            });
        }
    }

    /**
     * Carries the token the failed attempt used, so renewToken can tell whether it was already
     * renewed. Subscribers get it when retries run out or renewal fails.
     */
    private static class TokenException extends Exception {
        private final int mCode;
        private final String mAccessToken;

        private TokenException(int code, String accessToken) {
            super("access token invalid, code=" + code);
            mCode = code;
            mAccessToken = accessToken;
        }
    }
}
