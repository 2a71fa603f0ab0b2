/*
 * Drives the device-sharing screen: it shares a device with an account, lists and removes the
 * users it is shared with, reads one user's share features, edits a remark, and asks for the
 * contacts permission. Each network call follows one pattern. An OnTryCallback builds the
 * DeviceService request with the current access token and user id, HttpRequestUtil wraps it, and
 * an anonymous Observer tracks its Disposable in mCompositeDisposable until onError or onComplete.
 * That Observer turns the ret code into a success or failure callback on the view. Results reach
 * the view asynchronously, and unsubscribe disposes whatever is still pending.
 */
package com.renbetia.QuanoTra.presenter;

import android.app.Activity;
import android.util.Log;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.BaseResponse;
import com.renbetia.QuanoTra.bean.BodyResponse;
import com.renbetia.QuanoTra.bean.PersonalShareBody;
import com.renbetia.QuanoTra.bean.SharedUserInfo;
import com.renbetia.QuanoTra.bean.SharedUserInfoList;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.contract.DeviceShareContract;
import com.renbetia.QuanoTra.model.DeviceService;
import com.renbetia.QuanoTra.util.rxjava.HttpRequestUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

public class DeviceSharePresenter implements DeviceShareContract.Presenter {

    private final DeviceShareContract.View mView;
    private final String TAG = "DeviceSharePresenter";
    private MyApplication mApplication = MyApplication.getInstance();
    /**
     * One composite holds the Disposable of every request and of the permission request, so
     * clearing it in unsubscribe covers all of them.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public DeviceSharePresenter(DeviceShareContract.View view) {
        mView = view;
    }

    @Override
    public void unsubscribe() {
        // clear disposes all pending subscriptions but keeps the composite reusable for later
        // calls.
        mCompositeDisposable.clear();
    }


    /**
     * The boolean only tells the caller that the request was started or failed synchronously. It
     * is true in both cases; the real outcome arrives later through shareDeviceSuccess or
     * shareDeviceFaild.
     */
    @Override
    public boolean shareDevice(String deviceID, int type, String accessAccount, String nickname, String remarks) {
        try {
            HttpRequestUtil.autoRetryObserveOnMainThread(
                    new HttpRequestUtil.OnTryCallback<BaseResponse>() {
                        @Override
                        public Observable<BaseResponse> onTry() {
                            // DeviceService.getInstance is called each time onTry runs, and the
                            // token and user id are read at that same moment.
                            return DeviceService.getInstance().share(
                                    mApplication.getAccessToken(), mApplication.getUserId_2(), deviceID, type,
                                    accessAccount, nickname, remarks
                            );
                        }
                    }
            ).subscribe(new Observer<BaseResponse>() {
                // Remembered so the terminal callbacks can remove exactly this request from the
                // shared composite.
                Disposable disposable;

                @Override
                public void onSubscribe(Disposable d) {
                    mCompositeDisposable.add(d);
                    disposable = d;
                }

                @Override
                public void onNext(BaseResponse baseResponse) {
                    // ret 0 is success. Any other code shows the share-failure message, while
                    // transport errors in onError show the generic request-exception message.
                    if (baseResponse.getRet() == 0) {
                        mView.shareDeviceSuccess();
                    } else {
                        mView.shareDeviceFaild(mApplication.getString(R.string.tip_share_dev_failure));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // remove also disposes the Disposable, then the view is told the request
                    // failed.
                    mCompositeDisposable.remove(disposable);
                    mView.shareDeviceFaild(mApplication.getString(R.string.tip_request_exception));
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }
            });
        } catch (Exception e) {
            // Catches only exceptions raised while building or subscribing the request. The view
            // sees the same message as for an asynchronous error.
            Log.e(TAG, "shareDevice failed!" + e.getMessage());
            mView.shareDeviceFaild(mApplication.getString(R.string.tip_request_exception));
        }
        return true;
    }

    @Override
    public void getShareUserList(String deviceID) {
        try {
            HttpRequestUtil.autoRetryObserveOnMainThread(
                    new HttpRequestUtil.OnTryCallback<BodyResponse<SharedUserInfoList>>() {
                        @Override
                        public Observable<BodyResponse<SharedUserInfoList>> onTry() {
                            // Fetches the users this device is shared with, identified by
                            // deviceID, using the caller's credentials read at the time onTry
                            // runs.
                            return DeviceService.getInstance().getSharedUserList(
                                    mApplication.getAccessToken(), mApplication.getUserId_2(), deviceID
                            );
                        }
                    }).subscribe(new Observer<BodyResponse<SharedUserInfoList>>() {
                Disposable disposable;

                @Override
                public void onSubscribe(Disposable d) {
                    mCompositeDisposable.add(d);
                    disposable = d;
                }

                @Override
                public void onNext(BodyResponse<SharedUserInfoList> listBodyResponse) {
                    String response = listBodyResponse.toString();
                    Log.e(TAG, "getSharedUserList onNext:" + response);
                    // Success needs both ret 0 and a non-null body. If ret is 0 but the body is
                    // null, control falls through to the failure callback below, just as it does
                    // for a non-zero ret.
                    if (listBodyResponse.getRet() == 0) {
                        SharedUserInfoList listBeans = listBodyResponse.getBody();
                        if (listBeans != null) {
                            // The user list is handed to the view as the body holds it, with no
                            // check for null or empty.
                            List<SharedUserInfo> beans = listBeans.getUserList();
                            mView.getShareUserListSuccess(beans);
                            // This return skips the failure callback that follows. Without it a
                            // successful load would also report failure.
                            return;
                        }
                    }
                    mView.getShareUserListFaild(mApplication.getString(R.string.tip_get_share_dev_user_list_failed));

                }

                @Override
                public void onError(Throwable e) {
                    mCompositeDisposable.remove(disposable);
                    Log.e(TAG, "getSharedUserList onError:" + e.getMessage());
                    mView.getShareUserListFaild(mApplication.getString(R.string.tip_request_exception));
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "getSharedUserList exception:" + e.getMessage());
            mView.getShareUserListFaild(mApplication.getString(R.string.tip_request_exception));
        }
    }

    @Override
    public void deleteShareDevice(String deviceID, String userID) {
        try {
            HttpRequestUtil.autoRetryObserveOnMainThread(
                    new HttpRequestUtil.OnTryCallback<BaseResponse>() {
                        @Override
                        public Observable<BaseResponse> onTry() {
                            // Removes the share of deviceID for userID. userID is also captured by
                            // the Observer below so the view can be told which user the result
                            // belongs to.
                            return DeviceService.getInstance().sharedelete(
                                    mApplication.getAccessToken(), mApplication.getUserId_2(), deviceID, userID
                            );
                        }
                    }
            ).subscribe(new Observer<BaseResponse>() {

                Disposable disposable;

                @Override
                public void onSubscribe(Disposable d) {
                    mCompositeDisposable.add(d);
                    disposable = d;
                }

                @Override
                public void onNext(BaseResponse baseResponse) {
                    String response = baseResponse.toString();
                    Log.w(TAG, "deleteShareDevice onNext:" + response);
                    if (baseResponse.getRet() == 0) {
                        // Both the success and failure callbacks echo the userID that was asked to
                        // be removed.
                        mView.deleteShareDeviceSuccess(userID);
                    } else {
                        mView.deleteShareDeviceFaild(userID, mApplication.getString(R.string
                                .tip_cancel_share_dev_failure));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mCompositeDisposable.remove(disposable);
                    Log.e(TAG, "deleteShareDevice onError:" + e.getMessage());
                    mView.deleteShareDeviceFaild(userID, mApplication.getString(R.string.tip_request_exception));
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "deleteShareDevice exception:" + e.getMessage());
            mView.deleteShareDeviceFaild(userID, mApplication.getString(R.string.tip_request_exception));
        }
    }

    @Override
    public void getPersonalShare(String accountID, String deviceID) {
        try {
            HttpRequestUtil.autoRetryObserveOnMainThread(
                    new HttpRequestUtil.OnTryCallback<BodyResponse<PersonalShareBody>>() {
                        @Override
                        public Observable<BodyResponse<PersonalShareBody>> onTry() {
                            return DeviceService.getInstance().getPersonalShare(
                                    mApplication.getAccessToken(), mApplication.getUserId_2(), accountID, deviceID
                            );
                        }
                    }
            ).subscribe(new Observer<BodyResponse<PersonalShareBody>>() {

                private Disposable disposable;

                @Override
                public void onSubscribe(Disposable d) {
                    // The Disposable is stored before it is added, the reverse of the order used
                    // in the other methods. Either order has the same effect.
                    disposable = d;
                    mCompositeDisposable.add(disposable);
                }

                @Override
                public void onNext(BodyResponse<PersonalShareBody> stringBodyResponse) {
                    String response = stringBodyResponse.toString();
                    Log.d(TAG, "getPersonalShare onNext:" + response);
                    if (stringBodyResponse.getRet() == 0) {
                        // On success the message is empty and the body's share features are passed
                        // on. The body is read without a null check.
                        mView.getPersonalShareResponse(true, "", stringBodyResponse.getBody()
                                .getShareFeature());
                    } else {
                        // On failure the features argument is null, so the view must handle a null
                        // value whenever the first argument is false.
                        mView.getPersonalShareResponse(false, mApplication.getString(R.string
                                .tip_config_info_failed), null);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mView.getPersonalShareResponse(false, mApplication.getString(R.string.tip_request_exception),
                            null);
                    // delete drops the entry without disposing it, unlike remove in the other
                    // methods. The stream has already ended here.
                    mCompositeDisposable.delete(disposable);
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.delete(disposable);
                }
            });
        } catch (Exception e) {
            mView.getPersonalShareResponse(false, mApplication.getString(R.string.tip_request_exception), null);
            e.printStackTrace();
        }
    }


    @Override
    public void setUPRemarks(final String accountID, String remarks) {
        try {
            HttpRequestUtil.autoRetryObserveOnMainThread(
                    new HttpRequestUtil.OnTryCallback<BaseResponse>() {
                        @Override
                        public Observable<BaseResponse> onTry() {
                            // Reads the token and user id through MyApplication.getInstance()
                            // directly rather than the cached mApplication field, at the moment
                            // onTry runs.
                            return DeviceService.getInstance().setUPRemarks(MyApplication.getInstance()
                                            .getAccessToken(),
                                    MyApplication.getInstance().getUserId_2(), accountID, remarks);
                        }
                    }
            ).subscribe(new Observer<BaseResponse>() {
                Disposable disposable;

                @Override
                public void onSubscribe(Disposable d) {
                    disposable = d;
                    mCompositeDisposable.add(disposable);
                }

                @Override
                public void onNext(BaseResponse baseResponse) {
                    // The message is chosen from the same flag: ret 0 gives modify_success, and
                    // any other code gives modify_failed.
                    boolean isSuccess = baseResponse.getRet() == 0;
                    mView.setUPRemarksResponse(isSuccess, (isSuccess ? mApplication.getString(R.string
                            .modify_success) : mApplication.getString(R.string.modify_failed)));
                }

                @Override
                public void onError(Throwable e) {
                    mCompositeDisposable.remove(disposable);
                    mView.setUPRemarksResponse(false, mApplication.getString(R.string.tip_request_exception));
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }
            });
        } catch (Exception e) {
            // A synchronous failure reports false with the request-exception message and prints
            // the stack trace.
            mView.setUPRemarksResponse(false, mApplication.getString(R.string.tip_request_exception));
            e.printStackTrace();
        }
    }

    //申请联系人权限
    @Override
    public void applicationPermission(Activity activity) {
        // RxPermissions.requestEach emits one Permission per requested name; here that is only
        // READ_CONTACTS. This subscription is tracked in the same composite as the network
        // requests.
        new RxPermissions(activity).requestEach(
                new String[]{"android.permission.READ_CONTACTS"}).subscribe(new Observer<Permission>() {
            Disposable disposable;

            @Override
            public void onSubscribe(Disposable d) {
                disposable = d;
                mCompositeDisposable.add(disposable);
            }

            @Override
            public void onNext(Permission permission) {
                // Each Permission result is forwarded unchanged, so the view decides what granted,
                // denied or permanently denied means.
                mView.applicationPermissionResult(permission);
            }

            @Override
            public void onError(Throwable e) {
                // An error only drops the subscription, so the view receives no callback in that
                // case.
                mCompositeDisposable.remove(disposable);
            }

            @Override
            public void onComplete() {
                mCompositeDisposable.remove(disposable);
            }
        });
    }


    @Override
    public void subscribe() {

    }
}
