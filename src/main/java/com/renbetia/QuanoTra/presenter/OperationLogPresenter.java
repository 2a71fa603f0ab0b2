/*
 * Fetches one page of the user's operation log for a time range and reports the body or an error
 * message to the view. The request is built by onTry from the access token and user id held by
 * MyApplication and run through HttpRequestUtil. Its subscription is tracked in a
 * CompositeDisposable that unsubscribe() clears.
 */
package com.renbetia.QuanoTra.presenter;

import android.util.Log;

import com.renbetia.QuanoTra.bean.BodyResponse;
import com.renbetia.QuanoTra.bean.OperationLogList;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.contract.OperationLogContract;
import com.renbetia.QuanoTra.model.OperationService;
import com.renbetia.QuanoTra.util.rxjava.HttpRequestUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.Observer;

public class OperationLogPresenter implements OperationLogContract.Presenter {
    private final String TAG = "OperationLogPresenter";

    private final OperationLogContract.View mView;
    private final MyApplication mMyApplication;
    private final OperationService mOperationService;
    private final CompositeDisposable mCompositeDisposable;


    public OperationLogPresenter(OperationLogContract.View mView) {
        mMyApplication = MyApplication.getInstance();
        mOperationService = OperationService.getInstance();
        mCompositeDisposable = new CompositeDisposable();

        this.mView = mView;
    }

    /**
     * startTime and stopTime bound the query while offset and limit select the page; all four are
     * passed to getOperationLogList unchanged.
     */
    @Override
    public void queryOperationLog(final int startTime, final int stopTime, final int offset, final int limit) {
        try {
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BodyResponse<OperationLogList>>() {
                @Override
                public Observable<BodyResponse<OperationLogList>> onTry() {
                    return mOperationService.getOperationLogList(
                            mMyApplication.getAccessToken(),
                            mMyApplication.getUserId_2(),
                            startTime,
                            stopTime,
                            offset,
                            limit);
                }
            }).subscribe(new Observer<BodyResponse<OperationLogList>>() {
                Disposable disposable;

                @Override
                public void onSubscribe(Disposable d) {
                    mCompositeDisposable.add(d);
                    disposable = d;
                }

                @Override
                public void onNext(BodyResponse<OperationLogList> response) {
                    Log.w(TAG, "getOperationLog onNext:" + response.toString());
                    // ret 0 hands the body to the success callback; any other ret passes the
                    // response's info text to the failure callback.
                    if (response.getRet() == 0) {
                        Log.w(TAG, response.toString());
                        mView.onQueryOperationLogSuccess(response.getBody());
                    } else {
                        Log.e(TAG, "getOperationLog failed! " + response.toString());
                        mView.onQueryOperationLogFailed(response.getInfo());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // With no response to read, a stream error sends a fixed message; the catch
                    // below does the same with a different fixed message for setup exceptions.
                    mCompositeDisposable.remove(disposable);
                    mView.onQueryOperationLogFailed("网络异常!");
                    Log.e(TAG, "getOperationLog onError!" + e.getMessage());
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "getOperationLog failed!" + e.getMessage());
            mView.onQueryOperationLogFailed("未知错误！");
        }
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        mCompositeDisposable.clear();
    }
}
