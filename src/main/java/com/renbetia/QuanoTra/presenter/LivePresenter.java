/*
 * Loads the list of public live channels and the play address of one channel, after checking that
 * an access token is stored; without one, the view is asked to relogin instead. Both requests work
 * the same way: the service call is made in an onTry callback, and the subscription is held in a
 * CompositeDisposable until it ends. Each outcome, including an exception while setting up,
 * reaches the view as a success or failure callback. subscribe starts the list load and
 * unsubscribe cancels whatever is still running.
 */
package com.renbetia.QuanoTra.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.BodyResponse;
import com.renbetia.QuanoTra.bean.LiveChannel;
import com.renbetia.QuanoTra.bean.LiveChannelList;
import com.renbetia.QuanoTra.bean.LiveItem;
import com.renbetia.QuanoTra.bean.LivePlayInfo;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.contract.LiveContract;
import com.renbetia.QuanoTra.model.MediaService;
import com.renbetia.QuanoTra.util.rxjava.HttpRequestUtil;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter for the public live channels (live/list) and for one channel's live address
 * (live/get), used by the live tab and the mall page.
 */
public class LivePresenter implements LiveContract.Presenter {
    private static final String TAG = "LivePresenter";

    private final LiveContract.View mView;
    /**
     * Supplies the token and user id, read again each time onTry runs, and the localized messages.
     */
    private final MyApplication mMyApplication = MyApplication.getInstance();
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public LivePresenter(LiveContract.View view) {
        mView = view;
    }

    /**
     * The live tab subscribes on resume and drops the request on pause, so the list is loaded
     * here.
     */
    @Override
    public void subscribe() {
        getLiveList();
    }

    @Override
    public void unsubscribe() {
        // Cancels running requests but keeps the composite usable for the load started by the next
        // subscribe.
        mCompositeDisposable.clear();
    }

    @Override
    public void getLiveList() {
        // Without a stored session the request cannot succeed: the user has to log in.
        if (TextUtils.isEmpty(mMyApplication.getAccessToken())) {
            // Returns before any request is made, so a missing session produces no failure
            // callback, only the relogin request.
            mView.needRelogin();
            return;
        }
        try {
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BodyResponse<LiveChannelList>>() {
                @Override
                public Observable<BodyResponse<LiveChannelList>> onTry() {
                    // The token is read again here, so the call uses the session current when the
                    // request is built.
                    return MediaService.getInstance().liveList(mMyApplication.getAccessToken(),
                            mMyApplication.getUserId_2());
                }
            }).subscribe(new Observer<BodyResponse<LiveChannelList>>() {
                // Lets onError and onComplete remove this request's subscription from the
                // composite.
                Disposable disposable;

                @Override
                public void onSubscribe(Disposable d) {
                    mCompositeDisposable.add(d);
                    disposable = d;
                }

                @Override
                public void onNext(BodyResponse<LiveChannelList> response) {
                    Log.w(TAG, "getLiveList onNext!" + response.toString());
                    // On success the view may receive null when the body is missing; a non-zero
                    // ret gives get_list_failed.
                    if (response.getRet() == 0) {
                        LiveChannelList liveChannelList = response.getBody();
                        mView.onGetLiveListSuccess(liveChannelList == null ? null : liveChannelList.getLiveChannelList());
                    } else {
                        mView.onGetLiveListFailed(mMyApplication.getString(R.string.get_list_failed));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mCompositeDisposable.remove(disposable);
                    Log.e(TAG, "getLiveList onError!" + e.getMessage());
                    mView.onGetLiveListFailed(mMyApplication.getString(R.string.tip_request_exception));
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "getLiveList Exception!" + e.getMessage());
            mView.onGetLiveListFailed(mMyApplication.getString(R.string.tip_request_exception));
        }
    }

    /**
     * The mall page passes the device_id and chan_id of an open/openLive.html link; the request
     * carries the stored token with them.
     */
    @Override
    public void getLiveUrl(final String deviceId, final String chanId) {
        // Same token check as getLiveList, so no request is made without a session.
        if (TextUtils.isEmpty(mMyApplication.getAccessToken())) {
            mView.needRelogin();
            return;
        }
        try {
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BodyResponse<LiveChannelList>>() {
                @Override
                public Observable<BodyResponse<LiveChannelList>> onTry() {
                    return MediaService.getInstance().getLiveUrl(mMyApplication.getAccessToken(),
                            mMyApplication.getUserId_2(), deviceId, chanId);
                }
            }).subscribe(new Observer<BodyResponse<LiveChannelList>>() {
                Disposable disposable;

                @Override
                public void onSubscribe(Disposable d) {
                    mCompositeDisposable.add(d);
                    disposable = d;
                }

                @Override
                public void onNext(BodyResponse<LiveChannelList> response) {
                    Log.w(TAG, "getLiveUrl onNext!" + response.toString());
                    // A missing body and an absent or empty channel list fail just like a non-zero
                    // ret, all with tip_query_failed.
                    List<LiveChannel> channels = response.getBody() == null ? null : response.getBody().getLiveChannelList();
                    if (response.getRet() != 0 || channels == null || channels.isEmpty()) {
                        mView.getLiveUrlResponse(false, mMyApplication.getString(R.string.tip_query_failed), null);
                        return;
                    }
                    // The same item the live tab builds for a channel of its list.
                    LiveChannel channel = channels.get(0);
                    LivePlayInfo playInfo = channel.getPlayInfo();
                    // Without play info the item gets an empty address and a count of "0"; with
                    // play info its values are taken as they are, null included.
                    String rtmpUrl = "";
                    String userCount = "0";
                    if (playInfo != null) {
                        rtmpUrl = playInfo.getRtmpUri();
                        userCount = playInfo.getOnlineCount();
                    }
                    LiveItem liveItem = new LiveItem(channel.getId(), channel.getName(), channel.getDesc(),
                            channel.getStatus(), channel.getCoverUri(), rtmpUrl, userCount);
                    // On success the message argument carries the play address, not a text for the
                    // user.
                    mView.getLiveUrlResponse(true, rtmpUrl, liveItem);
                }

                @Override
                public void onError(Throwable e) {
                    // Removing also disposes the subscription, so a finished request does not stay
                    // in the composite.
                    mCompositeDisposable.remove(disposable);
                    Log.e(TAG, "getLiveUrl onError!" + e.getMessage());
                    mView.getLiveUrlResponse(false, mMyApplication.getString(R.string.tip_request_exception), null);
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "getLiveUrl Exception!" + e.getMessage());
            mView.getLiveUrlResponse(false, mMyApplication.getString(R.string.tip_request_exception), null);
        }
    }
}
