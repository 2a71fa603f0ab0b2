/*
 * Adds and removes shares of a device, lists the users a device is shared with, and requests the
 * contacts permission, reporting every result to a SharedUserListView. The three network
 * operations share one pattern: a DeviceService call built in onTry with the token and user id
 * from MyApplication, and an observer that sends ret 0 to the view's success callback and any
 * other code to a failure message. Each also has a catch for synchronous exceptions. The
 * permission request goes through RxPermissions instead. All subscriptions share one
 * CompositeDisposable, which unsubscribe disposes.
 */
package com.renbetia.QuanoTra.presenter;

import android.Manifest;
import android.app.Activity;
import android.util.Log;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.BaseResponse;
import com.renbetia.QuanoTra.bean.BodyResponse;
import com.renbetia.QuanoTra.bean.SharedUserInfo;
import com.renbetia.QuanoTra.bean.SharedUserInfoList;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.contract.ShareDeviceContract;
import com.renbetia.QuanoTra.model.DeviceService;
import com.renbetia.QuanoTra.util.rxjava.HttpRequestUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class SharedUsersPresenter implements ShareDeviceContract.SharedUserListPresenter {
    private static final String TAG = "SharedUsersPresenter";

    private MyApplication mMyApplication = MyApplication.getInstance();

    private ShareDeviceContract.SharedUserListView mView;
    /**
     * Shared by all four operations, so one unsubscribe cancels whichever are still running. After
     * that dispose, RxJava disposes each new subscription as soon as it is added, so this
     * presenter cannot start working requests again.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public SharedUsersPresenter(ShareDeviceContract.SharedUserListView view) {
        mView = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        mCompositeDisposable.dispose();
    }

    @Override
    public void addShareDevice(final String deviceId, final int accountType, final String mobile, final String mail) {
        try {
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BaseResponse>() {
                @Override
                public Observable<BaseResponse> onTry() {
                    // accountType, mobile and mail are forwarded unchanged together with deviceId.
                    // The trailing argument of share is null on every call from here.
                    return DeviceService.getInstance().share(mMyApplication.getAccessToken(), mMyApplication.getUserId_2(), deviceId, accountType, mobile, mail, null);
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
                    // Only ret 0 counts as a completed share, and any other code shows
                    // tip_share_dev_failure. A failed request in onError shows
                    // tip_request_exception instead, so a refused share and a broken request give
                    // different messages.
                    if (baseResponse.getRet() == 0)
                        mView.onAddShareDeviceSuccess();
                    else
                        mView.onAddShareDeviceFailed(mMyApplication.getString(R.string.tip_share_dev_failure));
                }

                @Override
                public void onError(Throwable e) {
                    // Removing from the composite disposes this subscription before the view is
                    // told, so it is not left in the shared set.
                    mCompositeDisposable.remove(disposable);
                    mView.onAddShareDeviceFailed(mMyApplication.getString(R.string.tip_request_exception));
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown synchronously while the request is built or subscribed.
            // The view gets the same message as a request error in onError.
            Log.e(TAG, "shareDevice failed!" + e.getMessage());
            mView.onAddShareDeviceFailed(mMyApplication.getString(R.string.tip_request_exception));
        }
    }

    @Override
    public void applicationPermission(Activity activity) {
        // requestEach emits one Permission for each requested name, so with READ_CONTACTS alone
        // the view receives one result and must read its granted flags itself. The observer is
        // tracked like the network calls, so unsubscribe ends it too.
        new RxPermissions(activity).requestEach(Manifest.permission.READ_CONTACTS).subscribe(new Observer<Permission>() {
            Disposable disposable;

            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
                disposable = d;
            }

            @Override
            public void onNext(Permission permission) {
                mView.applicationPermissionResult(permission);
            }

            @Override
            public void onError(Throwable e) {
                // The error is not forwarded to the view; only the subscription is released.
                mCompositeDisposable.remove(disposable);
            }

            @Override
            public void onComplete() {
                mCompositeDisposable.remove(disposable);
            }
        });
    }

    @Override
    public void deleteShareDevice(final String deviceId, final String sharedUserId) {
        try {
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BaseResponse>() {
                @Override
                public Observable<BaseResponse> onTry() {
                    // Both the device and the shared user to remove are sent together with the
                    // caller's token and user id, read when onTry runs.
                    return DeviceService.getInstance().sharedelete(mMyApplication.getAccessToken(), mMyApplication.getUserId_2(), deviceId, sharedUserId);
                }
            }).subscribe(new Observer<BaseResponse>() {

                // Captured in onSubscribe so the terminal callbacks remove exactly this delete
                // request and leave the others running.
                Disposable disposable;

                @Override
                public void onSubscribe(Disposable d) {
                    mCompositeDisposable.add(d);
                    disposable = d;
                }

                @Override
                public void onNext(BaseResponse value) {
                    Log.w(TAG, "deleteShareDevice onNext:" + value.toString());

                    // sharedUserId is passed back on every outcome, including the exception paths,
                    // so the view knows which shared user the result refers to.
                    if (value.getRet() == 0) {
                        mView.onDeleteShareDeviceSuccess(sharedUserId);
                    } else {
                        mView.onDeleteShareDeviceFailed(sharedUserId, mMyApplication.getString(R.string.tip_cancel_share_dev_failure));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mCompositeDisposable.remove(disposable);
                    Log.e(TAG, "deleteShareDevice onError:" + e.getMessage());
                    // A transport error uses tip_request_exception, while a server answer with a
                    // non-zero ret uses tip_cancel_share_dev_failure.
                    mView.onDeleteShareDeviceFailed(sharedUserId, mMyApplication.getString(R.string.tip_request_exception));
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "deleteShareDevice exception:" + e.getMessage());
            mView.onDeleteShareDeviceFailed(sharedUserId, mMyApplication.getString(R.string.tip_request_exception));
        }
    }

    @Override
    public void getSharedUserList(final String deviceId) {
        try {
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BodyResponse<SharedUserInfoList>>() {
                @Override
                public Observable<BodyResponse<SharedUserInfoList>> onTry() {
                    return DeviceService.getInstance().getSharedUserList(mMyApplication.getAccessToken(), mMyApplication.getUserId_2(), deviceId);
                }
            }).subscribe(new Observer<BodyResponse<SharedUserInfoList>>() {
                Disposable disposable;

                @Override
                public void onSubscribe(Disposable d) {
                    mCompositeDisposable.add(d);
                    disposable = d;
                }

                @Override
                public void onNext(BodyResponse<SharedUserInfoList> value) {
                    Log.w(TAG, "getSharedUserList onNext:" + value.toString());

                    // Same rule as the other list requests: ret 0 with a non-null body passes
                    // getUserList to the view. A null body or a non-zero ret shows
                    // get_list_failed.
                    if (value.getRet() == 0) {
                        SharedUserInfoList deviceList = value.getBody();
                        if (deviceList != null) {
                            List<SharedUserInfo> mList = deviceList.getUserList();
                            mView.onGetSharedUserListSuccess(mList);
                            return;
                        }
                    }

                    mView.onGetSharedUserListFailed(mMyApplication.getString(R.string.get_list_failed));
                }

                @Override
                public void onError(Throwable e) {
                    // Released before the view is told, matching onComplete, so every finished
                    // request leaves the composite.
                    mCompositeDisposable.remove(disposable);
                    Log.e(TAG, "getSharedUserList onError:" + e.getMessage());
                    mView.onGetSharedUserListFailed(mMyApplication.getString(R.string.tip_request_exception));
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "getSharedUserList exception:" + e.getMessage());
            // The catch gives the same message as onError, so the view handles one failure text
            // whether the exception is synchronous or emitted.
            mView.onGetSharedUserListFailed(mMyApplication.getString(R.string.tip_request_exception));
        }
    }
}
