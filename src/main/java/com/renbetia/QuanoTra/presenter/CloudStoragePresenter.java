/*
 * Fetches the cloud storage plans offered for one device and hands the list, or a failure message,
 * to the view. queryCloudPlans reads the language code once, then builds the request in a retry
 * callback and subscribes an Observer whose subscription stays in a CompositeDisposable until it
 * completes or fails; unsubscribe clears that set.
 */
package com.renbetia.QuanoTra.presenter;

import android.util.Log;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.BodyResponse;
import com.renbetia.QuanoTra.bean.CloudPlanList;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.contract.CloudStorageContract;
import com.renbetia.QuanoTra.model.CloudStorageService;
import com.renbetia.QuanoTra.util.DeviceUtil;
import com.renbetia.QuanoTra.util.rxjava.HttpRequestUtil;


import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter for the plan choice screen: lists the cloud storage plans on sale for one device
 * (cloudplans/list), in the phone's language. Buying goes through PayPresenter.
 */
public class CloudStoragePresenter implements CloudStorageContract.Presenter {
    private static final String TAG = "CloudStoragePresenter";

    private final CloudStorageContract.View mView;
    private final MyApplication mMyApplication = MyApplication.getInstance();
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public CloudStoragePresenter(CloudStorageContract.View view) {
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
    public void queryCloudPlans(final String deviceCode) {
        // Read once outside onTry, so every attempt of this query asks in the same language even
        // if the device language changes meanwhile.
        final int languageType = DeviceUtil.getLanguageType();
        try {
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BodyResponse<CloudPlanList>>() {
                @Override
                public Observable<BodyResponse<CloudPlanList>> onTry() {
                    // The token and user id, unlike the language, are read anew on each attempt.
                    return CloudStorageService.getInstance().list(mMyApplication.getAccessToken(),
                            mMyApplication.getUserId_2(), deviceCode, languageType);
                }
            }).subscribe(new Observer<BodyResponse<CloudPlanList>>() {
                Disposable disposable;

                @Override
                public void onSubscribe(Disposable d) {
                    mCompositeDisposable.add(d);
                    disposable = d;
                }

                @Override
                public void onNext(BodyResponse<CloudPlanList> response) {
                    Log.w(TAG, "queryCloudPlans onNext!" + response.toString());
                    if (response.getRet() == 0) {
                        // Only ret is checked here; the body goes to the view unchanged.
                        mView.onQueryCloudPlansSuccess(response.getBody());
                    } else {
                        // Any nonzero ret gets the same plan-list failure text; the server's own
                        // info message is not shown, unlike feedback in AdvisePresenter.
                        mView.onQueryCloudPlansFailed(mMyApplication.getString(R.string.tip_query_cloud_plan_list_failure));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Removing the finished subscription keeps the set from growing with each
                    // query made while the screen stays open.
                    mCompositeDisposable.remove(disposable);
                    Log.e(TAG, "queryCloudPlans onError!" + e.getMessage());
                    mView.onQueryCloudPlansFailed(mMyApplication.getString(R.string.tip_request_exception));
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown while the request is built or subscribed; the view gets
            // the same text as for onError.
            Log.e(TAG, "queryCloudPlans Exception!" + e.getMessage());
            mView.onQueryCloudPlansFailed(mMyApplication.getString(R.string.tip_request_exception));
        }
    }

}
