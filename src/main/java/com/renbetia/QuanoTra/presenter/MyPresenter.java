/*
 * Sends profile and account-binding requests for the signed-in user through HttpRequestUtil and
 * turns the replies into view callbacks. Each request reads the access token and user id from the
 * MyApplication singleton at the moment onTry builds the call. Every subscription is tracked in
 * one CompositeDisposable that unsubscribe() clears, and logout is handed to ApplicationPresenter.
 */
package com.renbetia.QuanoTra.presenter;

import android.util.Log;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.BaseResponse;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.contract.MyContract;
import com.renbetia.QuanoTra.model.UserService;
import com.renbetia.utils.SafeUtils;
import com.renbetia.QuanoTra.util.rxjava.HttpRequestUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.Observer;

public class MyPresenter implements MyContract.Presenter {
    private final String TAG = "MyPresenter";

    private MyContract.View mView;

    private MyApplication mMyApplication;

    private CompositeDisposable mCompositeDisposable;

    public MyPresenter(MyContract.View mView) {
        mMyApplication = MyApplication.getInstance();
        mCompositeDisposable = new CompositeDisposable();

        SafeUtils.checkNotNull(mView);
        this.mView = mView;
    }

    @Override
    public void updateUserName(final String userName) {
        try {
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BaseResponse>() {
                @Override
                public Observable<BaseResponse> onTry() {
                    // The current image held by MyApplication is sent along with the new name, so
                    // the profile request carries both.
                    return UserService.getInstance().profile(
                            mMyApplication.getAccessToken(),
                            mMyApplication.getUserId_2(),
                            userName,
                            mMyApplication.getImg());
                }
            }).subscribe(new Observer<BaseResponse>() {
                Disposable disposable;

                @Override
                public void onSubscribe(Disposable d) {
                    mCompositeDisposable.add(d);
                    disposable = d;
                }

                @Override
                public void onNext(BaseResponse baseResponse) {
                    // ret 0 marks success: the name is cached in MyApplication first, then the
                    // view is told. Any other ret, or a null response, is only logged and the view
                    // gets no callback.
                    if (baseResponse != null && baseResponse.getRet() == 0) {
                        mMyApplication.setUserName(userName);
                        mView.onUpdateUserName(userName);
                    } else {
                        if (baseResponse != null) {
                            Log.e(TAG,"updateUserName failed baseRespone ret=" + baseResponse.getRet());
                        } else {
                            Log.e(TAG,"updateUserName failed baseRespone = null");
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Stream errors are likewise only logged, with no view callback.
                    Log.e(TAG,"updateUserName onError!" + e.getMessage());
                    mCompositeDisposable.remove(disposable);
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }
            });
        } catch (Exception e) {
            // Exceptions raised while building or subscribing the request are logged without
            // notifying the view.
            Log.e(TAG,"updateUserName failed!" + e.getMessage());
        }
    }

    @Override
    public void updateUserHeader() {

    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        mCompositeDisposable.clear();
    }

    @Override
    public void wechatUnbind() {
        try {
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BaseResponse>() {
                @Override
                public Observable<BaseResponse> onTry() {
                    return UserService.getInstance().wechatUnbind(
                            mMyApplication.getAccessToken(),
                            mMyApplication.getUserId_2());
                }

            }).subscribe(new Observer<BaseResponse>() {
                Disposable disposable;

                @Override
                public void onSubscribe(Disposable d) {
                    mCompositeDisposable.add(d);
                    disposable = d;
                }

                @Override
                public void onNext(BaseResponse baseResponse) {
                    // Success needs a non-null response with ret 0; a null response or any other
                    // ret reports false with the unbind_failed string.
                    if (baseResponse != null && baseResponse.getRet() == 0) {
                        if (baseResponse.getRet() == 0) {
                            mView.wechatUnbindResponse(true, mMyApplication.getString(R.string.unbind_success));
                        }
                    } else {
                        mView.wechatUnbindResponse(false, mMyApplication.getString(R.string.unbind_failed));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    Log.e(TAG,"wechatUnbind onError:" + e.toString());
                    // Stream errors and the setup exception caught below both report false with
                    // the tip_request_exception string instead of unbind_failed.
                    mView.wechatUnbindResponse(false, mMyApplication.getString(R.string.tip_request_exception));
                    mCompositeDisposable.remove(disposable);
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }
            });
        } catch (Exception e) {
            mView.wechatUnbindResponse(false, mMyApplication.getString(R.string.tip_request_exception));
            e.printStackTrace();
        }
    }

    @Override
    public void logout() {
        // Delegates to the ApplicationPresenter singleton; this presenter holds no session state
        // to reset.
        ApplicationPresenter.getInstance().logout();
    }
}
