/*
 * Fetches the shared-from device list and cancels one shared device by its id, reporting each
 * outcome to the share-from view. Both methods wrap a DeviceService call that carries the access
 * token and user id in an OnTryCallback. They run it through
 * HttpRequestUtil.autoRetryObserveOnMainThread and track the subscription in mCompositeDisposable
 * until it completes or fails. Failures are reported by source: exceptions and onError give
 * tip_request_exception, while a reply with a non-zero ret gives a more specific message. For the
 * list, a null body gives that specific message too.
 */
package com.renbetia.QuanoTra.presenter;

import android.util.Log;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.BaseResponse;
import com.renbetia.QuanoTra.bean.BodyResponse;
import com.renbetia.QuanoTra.bean.SharedDeviceFrom;
import com.renbetia.QuanoTra.bean.SharedDeviceFromList;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.contract.ShareDeviceContract;
import com.renbetia.QuanoTra.model.DeviceService;
import com.renbetia.QuanoTra.util.rxjava.HttpRequestUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

public class ShareDeviceFromPresenter implements ShareDeviceContract.ShareDeviceFromPresenter {
    /**
     * This tag differs from the class name, so filter logcat on DeviceShareFromP to find these
     * lines.
     */
    private static final String TAG = "DeviceShareFromP";
    private MyApplication mMyApplication;
    private ShareDeviceContract.ShareDeviceFromView mView;
    private CompositeDisposable mCompositeDisposable;

    public ShareDeviceFromPresenter(ShareDeviceContract.ShareDeviceFromView mView) {
        mMyApplication = MyApplication.getInstance();
        mCompositeDisposable = new CompositeDisposable();
        this.mView = mView;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Disposing here stops both the list request and the cancel request if they are still
        // running.
        mCompositeDisposable.clear();
    }

    /**
     * Decription：获取分享给我的设备列表
     */
    @Override
    public void getShareDeviceListFrom() {
        try {
            HttpRequestUtil.OnTryCallback<BodyResponse<SharedDeviceFromList>> onTryCallback = new HttpRequestUtil.OnTryCallback<BodyResponse<SharedDeviceFromList>>() {
                @Override
                public Observable<BodyResponse<SharedDeviceFromList>> onTry() {
                    // The token and user id are read when onTry runs, not when the method is
                    // called.
                    return DeviceService.getInstance().getSharedFromList(mMyApplication.getAccessToken(), mMyApplication.getUserId_2());
                }
            };
            HttpRequestUtil.autoRetryObserveOnMainThread(onTryCallback).subscribe(new Observer<BodyResponse<SharedDeviceFromList>>() {
                Disposable disposable;

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }

                @Override
                public void onError(Throwable e) {
                    mCompositeDisposable.remove(disposable);
                    Log.e(TAG, "getShareDeviceListFrom onError:" + e.getMessage());
                    // Transport or parsing failures use tip_request_exception. Replies from the
                    // server that carry no usable data use get_list_failed in onNext.
                    mView.onGetShareDeviceListFromFailed(mMyApplication.getString(R.string.tip_request_exception));
                }

                @Override
                public void onSubscribe(Disposable d) {
                    mCompositeDisposable.add(d);
                    disposable = d;
                }

                @Override
                public void onNext(BodyResponse<SharedDeviceFromList> DeviceListResultBodyResponse) {
                    Log.w(TAG, "getShareDeviceListFrom onNext:" + DeviceListResultBodyResponse.toString());
                    // With ret 0 and a body, getSharedDeviceFromList goes to the view without a
                    // null or empty check, so the view may receive either.
                    if (DeviceListResultBodyResponse.getRet() == 0) {
                        SharedDeviceFromList sharedDeviceFromList = DeviceListResultBodyResponse.getBody();
                        if (sharedDeviceFromList != null) {
                            List<SharedDeviceFrom> lists = sharedDeviceFromList.getSharedDeviceFromList();
                            mView.onGetShareDeviceListFromSuccess(lists);
                        } else {
                            // A missing body with ret 0 and a non-zero ret both end in
                            // get_list_failed, so the view cannot tell them apart.
                            mView.onGetShareDeviceListFromFailed(mMyApplication.getString(R.string.get_list_failed));
                        }
                    } else {
                        mView.onGetShareDeviceListFromFailed(mMyApplication.getString(R.string.get_list_failed));
                    }
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "getShareDeviceListFrom exception:" + e.getMessage());
            // Exceptions raised while the request is built or subscribed show the same message as
            // onError.
            mView.onGetShareDeviceListFromFailed(mMyApplication.getString(R.string.tip_request_exception));
        }
    }

    /**
     * Decription：删除分享给我的设备
     */
    @Override
    public void deleteShareDeviceFrom(final String devId) {
        try {
            HttpRequestUtil.OnTryCallback<BaseResponse> onTryCallback = new HttpRequestUtil.OnTryCallback<BaseResponse>() {
                @Override
                public Observable<BaseResponse> onTry() {
                    // Only devId identifies the share to cancel. The token and user id come from
                    // the application at request time.
                    return DeviceService.getInstance().cancelFromOthers(mMyApplication.getAccessToken(), mMyApplication.getUserId_2(), devId);
                }
            };
            HttpRequestUtil.autoRetryObserveOnMainThread(onTryCallback).subscribe(new Observer<BaseResponse>() {
                Disposable disposable;

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }

                @Override
                public void onError(Throwable e) {
                    mCompositeDisposable.remove(disposable);
                    Log.e(TAG, "cancelFromOthers onError:" + e.getMessage());
                    mView.onDeleteShareDeviceFromFailed(mMyApplication.getString(R.string.tip_request_exception));
                }

                @Override
                public void onSubscribe(Disposable d) {
                    mCompositeDisposable.add(d);
                    disposable = d;
                }

                @Override
                public void onNext(BaseResponse BaseResponse) {
                    Log.w(TAG, "cancelFromOthers onNext:" + BaseResponse.toString());
                    // onDeleteShareDeviceFromSuccess takes no arguments, so the view must keep
                    // track of which devId it asked to remove.
                    if (BaseResponse.getRet() == 0) {
                        mView.onDeleteShareDeviceFromSuccess();
                    } else {
                        // A non-zero ret means the server refused the cancel, which is reported
                        // apart from transport errors.
                        mView.onDeleteShareDeviceFromFailed(mMyApplication.getString(R.string.tip_cancel_share_dev_failure));
                    }
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "cancelFromOthers exception:" + e.getMessage());
            // Exceptions raised while the request is built or subscribed show the same message as
            // onError.
            mView.onDeleteShareDeviceFromFailed(mMyApplication.getString(R.string.tip_request_exception));
        }
    }
}
