/*
 * Starts the purchase of a cloud-storage plan for a device, by Alipay or by WeChat, and reports
 * the result to the view. Each buy method wraps a CloudStorageService call in an OnTryCallback,
 * passes it to HttpRequestUtil.autoRetryObserveOnMainThread, and subscribes an observer. That
 * observer keeps its Disposable in the shared mCompositeDisposable from onSubscribe until
 * onComplete or onError. The view gets onBuySuccess with the order body, or onBuyFailed with a
 * localized message. unsubscribe clears the container, which disposes any purchase request still
 * in flight.
 */
package com.renbetia.QuanoTra.presenter;

import android.util.Log;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.BodyResponse;
import com.renbetia.QuanoTra.bean.CloudStorageOrderInfo;
import com.renbetia.QuanoTra.bean.PayByWechatOrderInfo;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.contract.PayContract;
import com.renbetia.QuanoTra.model.CloudStorageService;
import com.renbetia.utils.SafeUtils;
import com.renbetia.QuanoTra.util.rxjava.HttpRequestUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.Observer;

public class PayPresenter implements PayContract.Presenter {
    private static final String TAG = "PayPresenter";
    private MyApplication mMyApplication;
    private PayContract.View mView;
    /**
     * Holds the Disposable of each running request from onSubscribe until it ends, so that
     * unsubscribe can stop all of them at once.
     */
    private CompositeDisposable mCompositeDisposable;

    public PayPresenter(PayContract.View mView) {
        mMyApplication = MyApplication.getInstance();
        mCompositeDisposable = new CompositeDisposable();
        // The view goes through SafeUtils.checkNotNull before it is stored, because every callback
        // below calls mView directly.
        SafeUtils.checkNotNull(mView);
        this.mView = (PayContract.View) mView;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // clear disposes every tracked request but leaves the container usable, so a later buy
        // call can add to it again.
        mCompositeDisposable.clear();
    }

    /**
     * 使用支付宝支付购买云服务
     *
     * @param devId       设备id
     * @param cloudPlanId 套餐id
     */
    @Override
    public void buyByAlipay(final String devId, final String cloudPlanId, final int month) {
        try {
            HttpRequestUtil.OnTryCallback<BodyResponse<CloudStorageOrderInfo>> onTryCallback = new HttpRequestUtil.OnTryCallback<BodyResponse<CloudStorageOrderInfo>>() {
                @Override
                public Observable<BodyResponse<CloudStorageOrderInfo>> onTry() {
                    // The access token and user id are read when onTry runs, not when buyByAlipay
                    // is called.
                    return CloudStorageService.getInstance().buyByAlipay(
                            mMyApplication.getAccessToken(), mMyApplication.getUserId_2(), cloudPlanId, devId, month);
                }
            };
            HttpRequestUtil.autoRetryObserveOnMainThread(onTryCallback).subscribe(new Observer<BodyResponse<CloudStorageOrderInfo>>() {
                // Kept so that onComplete and onError can remove this request's own entry from the
                // shared container.
                Disposable disposable;

                @Override
                public void onComplete() {
                    // CompositeDisposable.remove also disposes d, which has no effect once the
                    // stream has ended.
                    mCompositeDisposable.remove(disposable);
                }

                @Override
                public void onError(Throwable e) {
                    mCompositeDisposable.remove(disposable);
                    // Transport or parsing failures show tip_request_exception, while a server
                    // reply with a non-zero ret shows pay_failed in onNext.
                    mView.onBuyFailed(mMyApplication.getString(R.string.tip_request_exception));
                    Log.e(TAG, "cloud plan buy by alipay onError! " + e.getMessage());
                }

                @Override
                public void onSubscribe(Disposable d) {
                    disposable = d;
                    // Registered before any item arrives, so an unsubscribe during the request
                    // disposes it and no view callback follows.
                    mCompositeDisposable.add(disposable);
                }

                @Override
                public void onNext(BodyResponse<CloudStorageOrderInfo> orderInfoBodyResponse) {
                    Log.w(TAG, "cloud plan buy by alipay onNext:" + orderInfoBodyResponse.toString());

                    // ret 0 passes the order body to the view as it is. Any other ret, for example
                    // 1 or -1, shows pay_failed.
                    if (orderInfoBodyResponse.getRet() == 0) { // 请求成功
                        mView.onBuySuccess(orderInfoBodyResponse.getBody());
                    } else {
                        mView.onBuyFailed(mMyApplication.getString(R.string.pay_failed));
                    }
                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown while the request is built or subscribed, and reports them
            // with the same message as onError.
            mView.onBuyFailed(mMyApplication.getString(R.string.tip_request_exception));
            Log.e(TAG, "cloud plan buy by alipay Exception! " + e.getMessage());
        }
    }

    /**
     * Follows the same flow as buyByAlipay, using the WeChat endpoint and order type, but onNext
     * checks the body for null before it checks ret.
     */
    @Override
    public void buyByWeChat(final String devId, final String cloudPlanId, final int month) {
        try {
            HttpRequestUtil.OnTryCallback<BodyResponse<PayByWechatOrderInfo>> onTryCallback = new HttpRequestUtil.OnTryCallback<BodyResponse<PayByWechatOrderInfo>>() {
                @Override
                public Observable<BodyResponse<PayByWechatOrderInfo>> onTry() {
                    return CloudStorageService.getInstance().buyByWeChat(mMyApplication.getAccessToken(), mMyApplication.getUserId_2(), cloudPlanId, devId, month);
                }
            };
            HttpRequestUtil.autoRetryObserveOnMainThread(onTryCallback).subscribe(new Observer<BodyResponse<PayByWechatOrderInfo>>() {
                Disposable disposable;

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }

                @Override
                public void onError(Throwable e) {
                    mCompositeDisposable.remove(disposable);
                    mView.onBuyFailed(mMyApplication.getString(R.string.tip_request_exception));
                    Log.w(TAG, "cloud plan buy by wechat onError! " + e.getMessage());
                }

                @Override
                public void onSubscribe(Disposable d) {
                    disposable = d;
                    mCompositeDisposable.add(disposable);
                }

                @Override
                public void onNext(BodyResponse<PayByWechatOrderInfo> payByWechatOrderInfoBodyResponse) {
                    // A null body shows order_failed whatever ret holds. For example, ret 0 with
                    // no body still ends in failure.
                    if (payByWechatOrderInfoBodyResponse.getBody() != null) {
                        Log.w(TAG, "cloud plan buy by wechat onNext: " + payByWechatOrderInfoBodyResponse.getBody().toString());

                        if (payByWechatOrderInfoBodyResponse.getRet() == 0) { // 请求成功
                            mView.onBuySuccess(payByWechatOrderInfoBodyResponse.getBody());
                        } else {
                            mView.onBuyFailed(mMyApplication.getString(R.string.pay_failed));
                        }
                    } else {
                        mView.onBuyFailed(mMyApplication.getString(R.string.order_failed));
                        Log.w(TAG, "cloud plan buy by wechat onNext: payByWechatOrderInfoBodyResponse.getBody() == null!");
                    }
                }
            });
        } catch (Exception e) {
            mView.onBuyFailed(mMyApplication.getString(R.string.tip_request_exception));
            // Reports with the same message as onError, then prints the stack trace instead of
            // logging under TAG.
            e.printStackTrace();
        }
    }
}
