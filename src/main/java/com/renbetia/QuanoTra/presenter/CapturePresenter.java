/*
 * Drives the scan-to-add flow: the camera permission first, then two device queries for a scanned
 * code. applicationPermission asks for the camera through RxPermissions and hands the grant to the
 * view; queryCanAdd and getStatus each send one request and report a result or a failure message.
 * All three subscriptions join one CompositeDisposable, which unsubscribe clears so callbacks stop
 * once the view pauses, and each removes its own disposable when it ends. The two queries count a
 * result only when ret is 0 and the body is present; otherwise the query-failed string goes back,
 * while network errors and exceptions give the request-exception string.
 */
package com.renbetia.QuanoTra.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.quanotra.openapi.bean.JWDeviceStatus;
import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.BodyResponse;
import com.renbetia.QuanoTra.bean.Owner;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.contract.CaptureContract;
import com.renbetia.QuanoTra.model.DeviceService;
import com.renbetia.QuanoTra.util.rxjava.HttpRequestUtil;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter for the QR scan screen: the camera permission, then for a scanned device id whether it
 * can be added (device/getowner) and whether it is online (device/getstatus).
 */
public class CapturePresenter implements CaptureContract.Presenter {
    private static final String TAG = "CapturePresenter";

    private final CaptureContract.View mView;
    private final MyApplication mMyApplication = MyApplication.getInstance();
    /**
     * Shared by all three flows; clear() in unsubscribe cancels whatever request or permission
     * prompt is still pending.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public CapturePresenter(CaptureContract.View view) {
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
    public void applicationPermission(Activity activity) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        // requestEach emits one Permission per requested name, so with only the camera asked for,
        // the view gets a single answer for it.
        rxPermissions
                .requestEach(new String[]{"android.permission.CAMERA"})
                .subscribe(new Observer<Permission>() {
                    Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        disposable = d;
                    }

                    @Override
                    public void onNext(Permission permission) {
                        mView.applicationPermissionResult(permission.granted);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed permission request is reported as not granted, so the view
                        // still gets an answer.
                        mView.applicationPermissionResult(false);
                        mCompositeDisposable.remove(disposable);
                    }

                    @Override
                    public void onComplete() {
                        mCompositeDisposable.remove(disposable);
                    }
                });
    }

    /**
     * A device that has no owner yet can be added. The owner's vender goes back as the code, the
     * view keeps it for the Wi-Fi setup that follows.
     */
    @Override
    public void queryCanAdd(final String deviceCode) {
        try {
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BodyResponse<Owner>>() {
                @Override
                public Observable<BodyResponse<Owner>> onTry() {
                    return DeviceService.getInstance().getowner(mMyApplication.getAccessToken(),
                            mMyApplication.getUserId_2(), deviceCode);
                }
            }).subscribe(new Observer<BodyResponse<Owner>>() {
                Disposable disposable;

                @Override
                public void onSubscribe(Disposable d) {
                    mCompositeDisposable.add(d);
                    disposable = d;
                }

                @Override
                public void onNext(BodyResponse<Owner> response) {
                    Log.w(TAG, "queryCanAdd onNext!" + response.toString());
                    Owner owner = response.getBody();
                    if (response.getRet() == 0 && owner != null) {
                        // canAdd is true when ownerId is null or empty; for example an owner
                        // record with ownerId "u1" gives false, and the view still receives the
                        // vender and the full Owner.
                        mView.onQueryCanAdd(TextUtils.isEmpty(owner.getOwnerId()), owner.getVender(), owner);
                    } else {
                        // ret 0 with no body lands here too, so a missing owner record counts as a
                        // failed query, not as addable.
                        mView.onQueryCanAddFailed(mMyApplication.getString(R.string.tip_query_failed));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mCompositeDisposable.remove(disposable);
                    Log.e(TAG, "queryCanAdd onError!" + e.getMessage());
                    // Transport failures get the request-exception text, distinct from the
                    // query-failed text used when the server answers with a ret other than 0.
                    mView.onQueryCanAddFailed(mMyApplication.getString(R.string.tip_request_exception));
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown while building or subscribing the request, before any
            // Observer callback runs.
            Log.e(TAG, "queryCanAdd Exception!" + e.getMessage());
            mView.onQueryCanAddFailed(mMyApplication.getString(R.string.tip_request_exception));
        }
    }

    @Override
    public void getStatus(final String deviceCode) {
        try {
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BodyResponse<JWDeviceStatus>>() {
                @Override
                public Observable<BodyResponse<JWDeviceStatus>> onTry() {
                    // Built inside onTry so each attempt reads the current token and user id.
                    return DeviceService.getInstance().getstatus(mMyApplication.getAccessToken(),
                            mMyApplication.getUserId_2(), deviceCode);
                }
            }).subscribe(new Observer<BodyResponse<JWDeviceStatus>>() {
                Disposable disposable;

                @Override
                public void onSubscribe(Disposable d) {
                    mCompositeDisposable.add(d);
                    disposable = d;
                }

                @Override
                public void onNext(BodyResponse<JWDeviceStatus> response) {
                    Log.w(TAG, "getStatus onNext!" + response.toString());
                    JWDeviceStatus status = response.getBody();
                    if (response.getRet() == 0 && status != null) {
                        // Only the boolean status flag reaches the view; the other fields of
                        // JWDeviceStatus are not used here.
                        mView.onGetStatus(status.isStatus());
                    } else {
                        mView.onGetStatusFailed(mMyApplication.getString(R.string.tip_query_failed));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mCompositeDisposable.remove(disposable);
                    Log.e(TAG, "getStatus onError!" + e.getMessage());
                    mView.onGetStatusFailed(mMyApplication.getString(R.string.tip_request_exception));
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "getStatus Exception!" + e.getMessage());
            mView.onGetStatusFailed(mMyApplication.getString(R.string.tip_request_exception));
        }
    }
}
