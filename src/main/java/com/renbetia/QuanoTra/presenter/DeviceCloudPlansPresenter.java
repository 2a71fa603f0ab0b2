/*
 * Queries cloud-storage recording plans, either for one device or for all devices at once as a map
 * from string keys to plan lists, and forwards each result or a localized failure message to the
 * view on the main thread. Both queries follow the same pattern: ret 0 passes the body on, any
 * other ret gives the list-failure message, and errors or exceptions give the request-exception
 * message. Their subscriptions share one CompositeDisposable, which unsubscribe clears.
 */
package com.renbetia.QuanoTra.presenter;

import android.util.Log;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.BodyResponse;
import com.renbetia.QuanoTra.bean.DeviceCloudStoragePlanInfo;
import com.renbetia.QuanoTra.bean.RecodingPlanList;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.contract.DeviceCloudPlansContract;
import com.renbetia.QuanoTra.model.CloudStorageService;
import com.renbetia.utils.SafeUtils;
import com.renbetia.QuanoTra.util.rxjava.HttpRequestUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Map;

public class DeviceCloudPlansPresenter implements DeviceCloudPlansContract.Presenter {
    private final static String TAG = "CloudPlansPresenter";

    /**
     * Supplies the token and user id read at request time and the localized strings for failure
     * messages.
     */
    private MyApplication mMyApplication = MyApplication.getInstance();
    //RxJava,所有订阅的事件都使用同一个compositeDisposable管理，这样就方便对所有事件的管理,比如防止内存泄漏
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private DeviceCloudPlansContract.View mView;

    /**
     * The view is checked once here and never reassigned, so every callback below goes to this
     * instance.
     */
    public DeviceCloudPlansPresenter(DeviceCloudPlansContract.View view) {
        SafeUtils.checkNotNull(view);
        this.mView = view;
    }

    @Override
    public void queryDeviceCloudPlans(String devSn) {
        try {
            // The service call is built inside onTry, so the token and user id are read whenever
            // that callback runs.
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BodyResponse<RecodingPlanList>>() {             @Override
                public Observable<BodyResponse<RecodingPlanList>> onTry() {
                    return CloudStorageService.getInstance().device(mMyApplication.getAccessToken(), mMyApplication.getUserId_2(), devSn);
                }
            }).subscribe(new Observer<BodyResponse<RecodingPlanList>>(){

                Disposable disposable;

                @Override
                public void onSubscribe(Disposable d) {
                    this.disposable = d;
                    mCompositeDisposable.add(d);
                }

                @Override
                public void onNext(BodyResponse<RecodingPlanList> value) {
                    // Logs the whole response at warning level on every reply, successful or not.
                    Log.w(TAG, "device cloud plan onNext:" + value.toString());
                    if (value.getRet() == 0) {
                        // The body is passed on unchecked, so the view may receive null when ret
                        // is 0 without a body.
                        mView.onQueryDeviceCloudPlansSuccess(value.getBody());
                    } else {
                        mView.onQueryDeviceCloudPlansFailed(mMyApplication.getString(R.string.tip_query_cloud_plan_list_failure));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // The entry is removed before the view is notified, so the composite no longer
                    // holds this request when the failure callback runs.
                    mCompositeDisposable.remove(disposable);
                    mView.onQueryDeviceCloudPlansFailed(mMyApplication.getString(R.string.tip_request_exception));
                    Log.e(TAG, "cloud plan buy onError! " + e.getMessage());
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }
            });
        }
        catch (Exception exception) {
            // Reached only when building or subscribing throws synchronously; the view gets the
            // same message as from onError.
            mView.onQueryDeviceCloudPlansFailed(mMyApplication.getString(R.string.tip_request_exception));
            Log.e(TAG, "cloud plan buy Exception! " + exception.getMessage());
        }
    }

    @Override
    public void queryAllCloudPlans() {
        try {
            // This query is not wrapped by HttpRequestUtil; it subscribes on a new thread and
            // delivers results on the main thread directly.
            CloudStorageService.getInstance().deviceAndPlans(
                    mMyApplication.getAccessToken(),
                    mMyApplication.getUserId_2()).subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BodyResponse<Map<String, List<DeviceCloudStoragePlanInfo>>>>() {

                @Override
                public void onSubscribe(Disposable d) {
                    mCompositeDisposable.add(d);
                    // Captured for removal in the callbacks; the field is declared after them,
                    // which Java allows inside an anonymous class.
                    this.disposable = d;
                }

                @Override
                public void onNext(BodyResponse<Map<String, List<DeviceCloudStoragePlanInfo>>> value) {
                    Log.e(TAG, "deviceallplanonNext:" + value.toString());
                    if (value.getRet() == 0) {
                        // As with the single-device query, a null body with ret 0 goes to the view
                        // unchanged.
                        mView.onQueryAllCloudPlansSuccess(value.getBody());
                    } else {
                        mView.onQueryAllCloudPlansFailed(mMyApplication.getString(R.string.tip_query_cloud_plan_list_failure));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mCompositeDisposable.remove(disposable);
                    mView.onQueryAllCloudPlansFailed(mMyApplication.getString(R.string.tip_request_exception));
                    Log.e(TAG, "cloud all plan buy onError! " + e.getMessage());
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }

                private Disposable disposable;

            });
        }
        catch (Exception exception) {
            mView.onQueryAllCloudPlansFailed(mMyApplication.getString(R.string.tip_request_exception));
            Log.e(TAG, "cloud all plan buy Exception! " + exception.getMessage());
        }
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Disposes both kinds of query still in flight so no callback reaches the view afterwards,
        // and keeps the composite reusable.
        mCompositeDisposable.clear();
    }
}
