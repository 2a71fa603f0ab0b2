/*
 * Requests the contacts-reading permission and saves a device group's attributes to the server for
 * the contact-selection screen. applicationPermission forwards each RxPermissions result to the
 * view. updateGroupAttributes serializes the group with Gson and sends it through
 * DeviceGroupService by way of HttpRequestUtil.autoRetryObserveOnMainThread. Both observers add
 * their Disposable to mCompositeDisposable in onSubscribe and remove it when the stream ends, and
 * unsubscribe clears whatever is still there. MyApplication.getInstance() is looked up at each use
 * rather than kept in a field.
 */
package com.renbetia.QuanoTra.presenter;

import android.Manifest;
import android.app.Activity;
import android.util.Log;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import com.google.gson.Gson;
import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.BaseResponse;
import com.renbetia.QuanoTra.bean.DeviceGroup;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.contract.SelectContactContract;
import com.renbetia.QuanoTra.model.DeviceGroupService;
import com.renbetia.QuanoTra.util.rxjava.HttpRequestUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * @desc   选择联系人Presenter
 */
public class SelectContactPresenter implements SelectContactContract.Presenter {
    private static final String TAG = "SelectContactPresenter";
    private SelectContactContract.View mView;
    /**
     * Tracks the permission request and the update request alike, so a single clear stops both.
     */
    private CompositeDisposable mCompositeDisposable;

    public SelectContactPresenter(SelectContactContract.View mView) {
        mCompositeDisposable = new CompositeDisposable();
        this.mView = mView;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Disposes any pending permission or update request. The container stays usable for later
        // calls.
        mCompositeDisposable.clear();
    }

    @Override
    public void applicationPermission(Activity activity) {
        // Builds the permission helper on the given activity and requests READ_CONTACTS; the view
        // receives the granted flag from the result's granted field.
        RxPermissions rxPermissions = new RxPermissions(activity);
        // requestEach emits one Permission per requested name, so with a single name the view gets
        // one result per call.
        rxPermissions
                .requestEach(Manifest.permission.READ_CONTACTS)
                .subscribe(new Observer<Permission>() {
                    Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        disposable = d;
                    }

                    @Override
                    public void onNext(Permission aBoolean) {
                        // Only granted is forwarded. A denial marked "don't ask again" reaches the
                        // view as plain false, with nothing to tell it apart.
                        mView.applicationPermissionResult(aBoolean.granted);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error here only removes the tracking entry, and the view receives no
                        // result.
                        mCompositeDisposable.remove(disposable);
                    }

                    @Override
                    public void onComplete() {
                        mCompositeDisposable.remove(disposable);
                    }
                });
    }

    @Override
    public void updateGroupAttributes(final DeviceGroup deviceGroup) {
        try {
            HttpRequestUtil.OnTryCallback<BaseResponse> onTryCallback = new HttpRequestUtil.OnTryCallback<BaseResponse>() {
                @Override
                public Observable<BaseResponse> onTry() {
                    // The whole DeviceGroup goes to the server as a single JSON string that Gson
                    // builds from its fields.
                    String deviceGroupString = new Gson().toJson(deviceGroup);
                    return DeviceGroupService.getInstance().updateGroupAttributes(MyApplication.getInstance().getAccessToken(), MyApplication.getInstance().getUserId_2(), deviceGroupString);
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
                    Log.d(TAG, "updateGroupAttributes onError:" + e.getMessage());
                    mCompositeDisposable.remove(disposable);
                    // Network or parsing failures report false with tip_request_exception.
                    // Refusals from the server are sorted out in onNext.
                    mView.updateGroupAttributesResult(false, MyApplication.getInstance().getString(R.string.tip_request_exception));
                }

                @Override
                public void onSubscribe(Disposable d) {
                    disposable = d;
                    mCompositeDisposable.add(disposable);
                }

                @Override
                public void onNext(BaseResponse baseResponse) {
                    Log.d(TAG, "updateGroupAttributes onNext:" + baseResponse.toString());
                    // ret 0 means the change was saved; CONTACTS_UPPER_LIMIT shows
                    // tip_add_contact_limit; any other value shows modify_failed.
                    if (baseResponse.getRet() == 0) {
                        mView.updateGroupAttributesResult(true, MyApplication.getInstance().getString(R.string.modify_success));
                    } else if (baseResponse.getRet() == BaseResponse.CONTACTS_UPPER_LIMIT) {
                        mView.updateGroupAttributesResult(false, MyApplication.getInstance().getString(R.string.tip_add_contact_limit));
                    } else {
                        mView.updateGroupAttributesResult(false, MyApplication.getInstance().getString(R.string.modify_failed));
                    }
                }
            });
        } catch (Exception e) {
            // Failures while the request is built or subscribed get the same false result and
            // message as onError.
            mView.updateGroupAttributesResult(false, MyApplication.getInstance().getString(R.string.tip_request_exception));
            e.printStackTrace();
        }
    }

}
