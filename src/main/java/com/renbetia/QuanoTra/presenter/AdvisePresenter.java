/*
 * Sends the user's feedback text to the server and tells the view whether it was accepted.
 * feedback builds the request inside a retry callback given to HttpRequestUtil and subscribes an
 * Observer whose subscription sits in a shared CompositeDisposable; unsubscribe clears that set so
 * a request still running when the view pauses is cancelled. Results split three ways: ret 0 is
 * success, any other ret passes on the server's info text, and errors or exceptions show the
 * generic request-exception string.
 */
package com.renbetia.QuanoTra.presenter;

import android.util.Log;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.BaseResponse;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.contract.AdviseContract;
import com.renbetia.QuanoTra.model.UserService;
import com.renbetia.QuanoTra.util.rxjava.HttpRequestUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter for the feedback screen: sends the user's text to user/feedback.
 */
public class AdvisePresenter implements AdviseContract.Presenter {
    private static final String TAG = "AdvisePresenter";

    private final AdviseContract.View mView;
    private final MyApplication mMyApplication = MyApplication.getInstance();
    /**
     * Holds every request subscription still running; clear() in unsubscribe disposes them so no
     * view callback fires after the view stops.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public AdvisePresenter(AdviseContract.View view) {
        mView = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        mCompositeDisposable.clear();
    }

    @Override
    public void feedback(final String content) {
        try {
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BaseResponse>() {
                @Override
                public Observable<BaseResponse> onTry() {
                    // The token and user id are read each time onTry runs, not once when feedback
                    // is called.
                    return UserService.getInstance().feedback(mMyApplication.getAccessToken(),
                            mMyApplication.getUserId_2(), content);
                }
            }).subscribe(new Observer<BaseResponse>() {
                Disposable disposable;

                @Override
                public void onSubscribe(Disposable d) {
                    mCompositeDisposable.add(d);
                    // Kept so onError and onComplete can remove just this subscription from the
                    // shared set once it has finished.
                    disposable = d;
                }

                @Override
                public void onNext(BaseResponse response) {
                    Log.w(TAG, "feedback onNext!" + response.toString());
                    if (response.getRet() == 0) {
                        mView.onFeedbackSuccess();
                    } else {
                        // The server's own text says why the feedback was refused.
                        mView.onFeedbackFailed(response.getInfo());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mCompositeDisposable.remove(disposable);
                    Log.e(TAG, "feedback onError!" + e.getMessage());
                    mView.onFeedbackFailed(mMyApplication.getString(R.string.tip_request_exception));
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }
            });
        } catch (Exception e) {
            // Covers exceptions thrown while the request is built or subscribed, before any
            // Observer callback; the view gets the same message as for onError.
            Log.e(TAG, "feedback Exception!" + e.getMessage());
            mView.onFeedbackFailed(mMyApplication.getString(R.string.tip_request_exception));
        }
    }
}
