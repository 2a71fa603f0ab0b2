package com.renbetia.QuanoTra.presenter;

import android.util.Log;

import com.renbetia.QuanoTra.bean.BodyResponse;
import com.renbetia.QuanoTra.bean.OperationLogList;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.contract.OperationLogContract;
import com.renbetia.QuanoTra.model.OperationService;
import com.renbetia.QuanoTra.util.rxjava.HttpRequestUtil;

import e.a.b.a_2;
import e.a.b.b_2;
import e.a.k;
import e.a.q;

public class OperationLogPresenter implements OperationLogContract.Presenter {
    private final String TAG = "OperationLogPresenter";

    private final OperationLogContract.View mView;
    private final MyApplication mMyApplication;
    private final OperationService mOperationService;
    private final a_2 mCompositeDisposable;


    public OperationLogPresenter(OperationLogContract.View mView) {
        mMyApplication = MyApplication.getInstance();
        mOperationService = OperationService.getInstance();
        mCompositeDisposable = new a_2();

        this.mView = mView;
    }

    @Override
    public void queryOperationLog(final int startTime, final int stopTime, final int offset, final int limit) {
        try {
            // Retries are handled by the helper; onTry builds a new request each time so current
            // credentials are used.
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BodyResponse<OperationLogList>>() {
                @Override
                public k<BodyResponse<OperationLogList>> onTry() {
                    return mOperationService.getOperationLogList(
                            mMyApplication.getAccessToken(),
                            mMyApplication.getUserId_2(),
                            startTime,
                            stopTime,
                            offset,
                            limit);
                }
            }).a(new q<BodyResponse<OperationLogList>>() {
                b_2 disposable;

                @Override
                public void onSubscribe(b_2 d) {
                    mCompositeDisposable.b(d);
                    disposable = d;
                }

                @Override
                public void onNext(BodyResponse<OperationLogList> response) {
                    // Dereferences the response without a null check; a null body would throw here
                    // inside the observer.
                    Log.w(TAG, "getOperationLog onNext:" + response.toString());
                    if (response.getRet() == 0) {
                        Log.w(TAG, response.toString());
                        mView.onQueryOperationLogSuccess(response.getBody());
                    } else {
                        Log.e(TAG, "getOperationLog failed! " + response.toString());
                        // A non-zero ret passes the server's info text to the view, while network
                        // and setup failures use fixed messages.
                        mView.onQueryOperationLogFailed(response.getInfo());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mCompositeDisposable.c(disposable);
                    mView.onQueryOperationLogFailed("网络异常!");
                    Log.e(TAG, "getOperationLog onError!" + e.getMessage());
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.c(disposable);
                }
            });
        } catch (Exception e) {
            // Only errors raised while building the request reach this block; request errors go to
            // onError.
            Log.e(TAG, "getOperationLog failed!" + e.getMessage());
            mView.onQueryOperationLogFailed("未知错误！");
        }
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        mCompositeDisposable.a();
    }
}
