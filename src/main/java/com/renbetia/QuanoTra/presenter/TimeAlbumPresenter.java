/*
 * Loads the cloud photo album of a device and prepares each entry for display and download. It
 * also handles the storage permission and the file name the view needs to save a GIF.
 * getCloudPhoto marks which entries start a new month group, using mShowDateList as scratch state,
 * and gives each entry a full download URL built from the access token and user id before passing
 * the list to the view. downGif and the permission request use the same CompositeDisposable
 * bookkeeping: add on subscribe, remove on completion or error.
 */
package com.renbetia.QuanoTra.presenter;

import android.Manifest;
import android.app.Activity;
import android.util.Log;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.BodyResponse;
import com.renbetia.QuanoTra.bean.TimeAlbumUrl;
import com.renbetia.QuanoTra.bean.TimeAlbumUrlList;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.contract.TimeAlbumContract;
import com.renbetia.QuanoTra.model.DeviceService;
import com.renbetia.QuanoTra.util.DateUtil;
import com.renbetia.QuanoTra.util.rxjava.HttpRequestUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TimeAlbumPresenter implements TimeAlbumContract.Presenter {
    private static final String TAG = "TimeAlbumPresenter";
    private TimeAlbumContract.View mView;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Month keys (the first six characters of createDate) already seen in the current list. The
     * list is cleared at the start of each successful response, so grouping never carries over
     * between loads.
     */
    private List<String> mShowDateList = new ArrayList<>();
    /**
     * Cached in the constructor for the token, user id and string resources. The URL builder
     * inside onNext reads MyApplication.getInstance() directly instead.
     */
    private MyApplication mMyApplication;

    public TimeAlbumPresenter(TimeAlbumContract.View view) {
        mView = view;
        mMyApplication = MyApplication.getInstance();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }

    @Override
    public void getCloudPhoto(final String devId) {
        try {
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BodyResponse<TimeAlbumUrlList>>() {
                @Override
                public Observable<BodyResponse<TimeAlbumUrlList>> onTry() {
                    return DeviceService.getInstance().getCloudPhoto(mMyApplication.getAccessToken(), mMyApplication.getUserId_2(),
                            devId, null);
                }
            }).subscribe(new Observer<BodyResponse<TimeAlbumUrlList>>() {
                Disposable disposable;
                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }

                @Override
                public void onError(Throwable e) {
                    Log.e(TAG,"getCloudPhoto onError:" + e.getMessage());
                    mView.getCloudPhotoResponse(false, mMyApplication.getString(R.string.tip_request_exception), null);
                    mCompositeDisposable.remove(disposable);
                }

                @Override
                public void onSubscribe(Disposable disposable) {
                    this.disposable = disposable;
                    mCompositeDisposable.add(disposable);
                }

                @Override
                public void onNext(BodyResponse<TimeAlbumUrlList> timeAlbumUrlListBodyResponse) {
                    // A non-zero ret ends handling here with a failed response and a null list.
                    // mShowDateList then keeps the previous load's contents.
                    if (timeAlbumUrlListBodyResponse.getRet() != 0) {
                        mView.getCloudPhotoResponse(false, mMyApplication.getString(R.string.get_list_failed), null);
                        return;
                    }
                    TimeAlbumUrlList timeAlbumUrlList = timeAlbumUrlListBodyResponse.getBody();
                    // A null body skips the loop, yet the view is still told success and gets a
                    // new empty list. A null inner list is replaced by an empty one so that both
                    // the loop and the view see a list.
                    if (timeAlbumUrlList != null) {
                        if (timeAlbumUrlList.getTimeAlbumUrlList() == null)
                            timeAlbumUrlList.setTimeAlbumUrlList(new ArrayList<TimeAlbumUrl>());
                        mShowDateList.clear();
                        for (TimeAlbumUrl timeAlbumUrl : timeAlbumUrlList.getTimeAlbumUrlList()) {
                            // Requires createDate to be non-null and at least six characters long.
                            // For example, three entries whose keys are A, A, B in list order get
                            // showDate true, false and true, so only the first entry of each key
                            // shows the header. Grouping depends on the server's order: a key that
                            // reappears after another key is not shown again.
                            String date = timeAlbumUrl.getCreateDate().substring(0, 6);
                            if (mShowDateList.contains(date)) {
                                //此月份已加入显示月份集合
                                timeAlbumUrl.setShowDate(false);
                            } else {
                                //此月份未加入显示月份集合
                                timeAlbumUrl.setShowDate(true);
                                mShowDateList.add(date);
                            }
                            // isTestMode picks between a test base and a production base. The
                            // downGif path follows, then the current token, the user id and the
                            // entry's own url appended as query parameters.
                            String url = (MyApplication.getInstance().isTestMode()?"http://api-test.example/vcloud/v1/":"https://api.example/vcloud/v1/")+"device/downGif?access_token=" +
                                    MyApplication.getInstance().getAccessToken() +
                                    "&user_id=" +
                                    MyApplication.getInstance().getUserId_2() +
                                    "&gif_url=" +
                                    timeAlbumUrl.getUrl();
                            timeAlbumUrl.setCompleteUrl(url);
                        }
                    }
                    // Runs after the loop, so every entry already carries its showDate flag and
                    // complete URL when the view receives the list.
                    mView.getCloudPhotoResponse(true, mMyApplication.getString(R.string.get_list_failed),
                            timeAlbumUrlList != null ? timeAlbumUrlList.getTimeAlbumUrlList() : new ArrayList<TimeAlbumUrl>());
                }
            });
        } catch (Exception e) {
            // Covers synchronous failures while building or subscribing. The view gets the same
            // false result and null list as from onError.
            Log.e(TAG,"getCloudPhoto onError:" + e.getMessage());
            mView.getCloudPhotoResponse(false, mMyApplication.getString(R.string.tip_request_exception), null);
            e.printStackTrace();
        }
    }

    /**
     * Fires the downGif request but ignores the response and errors. Only the subscription
     * bookkeeping runs, so the view hears nothing back.
     */
    @Override
    public void downGif(final String gifUrl) {
        try {
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BodyResponse>() {
                @Override
                public Observable<BodyResponse> onTry() {
                    return DeviceService.getInstance().downGif(mMyApplication.getAccessToken(),mMyApplication.getUserId_2(),gifUrl);
                }
            }).subscribe(new Observer<BodyResponse>() {
                Disposable disposable;
                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }

                @Override
                public void onError(Throwable e) {
                    mCompositeDisposable.remove(disposable);
                }

                @Override
                public void onSubscribe(Disposable disposable) {
                    this.disposable = disposable;
                    mCompositeDisposable.add(disposable);
                }

                @Override
                public void onNext(BodyResponse bodyResponse) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void applicationPermission(Activity activity) {
        // requestEach emits one Permission for each requested name. With this single-element
        // array, each call produces one applicationPermissionResult, carrying whether
        // WRITE_EXTERNAL_STORAGE was granted.
        new RxPermissions(activity)
                .requestEach(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .subscribe(new Observer<Permission>() {
                    Disposable disposable;
                    @Override
                    public void onComplete() {
                        mCompositeDisposable.remove(disposable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mCompositeDisposable.remove(disposable);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mCompositeDisposable.add(disposable);
                        this.disposable = disposable;
                    }

                    @Override
                    public void onNext(Permission permission) {
                        mView.applicationPermissionResult(permission);
                    }
                });
    }

    @Override
    public String getGifFileName(TimeAlbumUrl timeAlbumUrl) {
        // Builds the name as "<today as yyyy-MM-dd>_<deviceId><createDate>.gif", with deviceId and
        // createDate joined without a separator. Saving the same entry twice on one day gives the
        // same name.
        return DateUtil.getDateStr(new Date(), "yyyy-MM-dd") + "_" + timeAlbumUrl.getDeviceId() + timeAlbumUrl.getCreateDate() + ".gif";
    }
}
