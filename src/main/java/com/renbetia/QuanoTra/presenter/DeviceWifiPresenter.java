/*
 * Reads and writes a device's Wi-Fi settings through DeviceService and reports each outcome to the
 * DeviceWifiContract.View callbacks. Both requests follow one pattern. A callback given to
 * HttpRequestUtil builds the service Observable from the application's access token and user id.
 * The observer registers its Disposable in the shared CompositeDisposable, checks the response's
 * ret code, and removes itself when the stream ends. Calling unsubscribe() disposes whatever is
 * still pending, so finished or abandoned screens stop receiving results.
 */
package com.renbetia.QuanoTra.presenter;

import android.util.Log;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.BaseResponse;
import com.renbetia.QuanoTra.bean.BodyResponse;
import com.renbetia.QuanoTra.bean.DeviceWifi;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.contract.DeviceWifiContract;
import com.renbetia.QuanoTra.model.DeviceService;
import com.renbetia.QuanoTra.util.rxjava.HttpRequestUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.List;

/**
 * 设备Wi-Fi配置界面的Presenter
 */
public class DeviceWifiPresenter implements DeviceWifiContract.Presenter
{
    private static final String TAG = "DeviceWifiPresenter";

    /**
     * Supplies the access token and user id sent with every request, and the localized failure
     * messages passed to the view.
     */
    private final MyApplication mMyApplication = MyApplication.getInstance();
    /**
     * Tracks the Disposable of each request in flight. Observers add themselves on subscribe and
     * remove themselves on error or completion, so only unfinished requests stay here.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    private final DeviceWifiContract.View mView;

    public DeviceWifiPresenter(DeviceWifiContract.View view)
    {
        mView = view;
    }

    @Override
    public void subscribe()
    {

    }

    @Override
    public void unsubscribe()
    {
        // clear() disposes every tracked request but leaves the container usable, so the same
        // presenter can start new requests afterwards.
        mCompositeDisposable.clear();
    }

    @Override
    public void getWifiConfig(final String deviceId)
    {
        try
        {
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BodyResponse<List<DeviceWifi>>>()
            {
                @Override
                public Observable<BodyResponse<List<DeviceWifi>>> onTry()
                {
                    // The token and user id are read inside onTry rather than captured beforehand,
                    // so each Observable built here uses the values current at that moment.
                    return DeviceService.getInstance().getWLanConfig(mMyApplication.getAccessToken(),
                            mMyApplication.getUserId_2(), deviceId);
                }
            }).subscribe(new Observer<BodyResponse<List<DeviceWifi>>>()
            {
                Disposable disposable;

                @Override
                public void onSubscribe(Disposable d)
                {
                    mCompositeDisposable.add(d);
                    // Kept so that onError and onComplete can remove exactly this request from the
                    // shared container.
                    disposable = d;
                }

                @Override
                public void onNext(BodyResponse<List<DeviceWifi>> response)
                {
                    Log.w(TAG, "getWifiConfig onNext!" + response.toString());
                    // A ret of 0 is success and passes the list body to the view as is. Any other
                    // code is reported with the generic Wi-Fi list failure text, and no server
                    // detail is passed on.
                    if (response.getRet() == 0)
                    {
                        mView.onGetWifiConfigSuccess(response.getBody());
                    } else
                    {
                        mView.onGetWifiConfigFailed(mMyApplication.getString(R.string.tip_get_wifi_list_failed));
                    }
                }

                @Override
                public void onError(Throwable e)
                {
                    // Error and completion are the two terminal events, so each one removes the
                    // Disposable. Transport errors reach the view with the request-exception text
                    // rather than the list-failure text.
                    mCompositeDisposable.remove(disposable);
                    Log.e(TAG, "getWifiConfig onError!" + e.getMessage());
                    mView.onGetWifiConfigFailed(mMyApplication.getString(R.string.tip_request_exception));
                }

                @Override
                public void onComplete()
                {
                    mCompositeDisposable.remove(disposable);
                }
            });
        } catch (Exception e)
        {
            // Covers exceptions thrown while building or subscribing the request, and reports them
            // to the view the same way as onError.
            Log.e(TAG, "getWifiConfig Exception!" + e.getMessage());
            mView.onGetWifiConfigFailed(mMyApplication.getString(R.string.tip_request_exception));
        }
    }

    @Override
    public void setWifiConfig(final String deviceId, final String ssid, final String password, final String authMode)
    {
        try
        {
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BaseResponse>()
            {
                @Override
                public Observable<BaseResponse> onTry()
                {
                    // All four settings go in one call. deviceId, ssid, password and authMode are
                    // final so the anonymous callback can capture them.
                    return DeviceService.getInstance().setWLanConfig(mMyApplication.getAccessToken(),
                            mMyApplication.getUserId_2(), deviceId, ssid, password, authMode);
                }
            }).subscribe(new Observer<BaseResponse>()
            {
                Disposable disposable;

                @Override
                public void onSubscribe(Disposable d)
                {
                    mCompositeDisposable.add(d);
                    disposable = d;
                }

                @Override
                public void onNext(BaseResponse response)
                {
                    Log.w(TAG, "setWifiConfig onNext!" + response.toString());
                    if (response.getRet() == 0)
                    {
                        mView.onSetWifiConfigSuccess();
                    } else
                    {
                        mView.onSetWifiConfigFailed(mMyApplication.getString(R.string.set_wifi_config_failed));
                    }
                }

                @Override
                public void onError(Throwable e)
                {
                    mCompositeDisposable.remove(disposable);
                    Log.e(TAG, "setWifiConfig onError!" + e.getMessage());
                    mView.onSetWifiConfigFailed(mMyApplication.getString(R.string.tip_request_exception));
                }

                @Override
                public void onComplete()
                {
                    mCompositeDisposable.remove(disposable);
                }
            });
        } catch (Exception e)
        {
            Log.e(TAG, "setWifiConfig Exception!" + e.getMessage());
            mView.onSetWifiConfigFailed(mMyApplication.getString(R.string.tip_request_exception));
        }
    }
}
