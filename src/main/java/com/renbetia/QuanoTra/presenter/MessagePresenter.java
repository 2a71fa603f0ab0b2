package com.renbetia.QuanoTra.presenter;

import android.util.Log;

import com.renbetia.QuanoTra.bean.BodyResponse;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.contract.MessageContract;
import com.renbetia.QuanoTra.model.AlarmService;
import com.renbetia.QuanoTra.util.rxjava.HttpRequestUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter for the message tab: asks alarm/unreadStats whether camera events and smoke alarms
 * have unread entries.
 */
public class MessagePresenter implements MessageContract.Presenter {
    private static final String TAG = "MessagePresenter";

    /**
     * The alarm types the message tab uses (MessageFragment.ALARM_CAMERA and ALARM_SMOKE).
     */
    private static final int ALARM_CAMERA = 1;
    private static final int ALARM_SMOKE = -1;

    private final MessageContract.View mView;
    private final MyApplication mMyApplication = MyApplication.getInstance();
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    private boolean mCameraUnread;
    private boolean mSmokeUnread;
    /**
     * Epoch seconds of the last answer that reported unread entries, 0 before any.
     */
    private int mLastestMessageTime;

    public MessagePresenter(MessageContract.View view) {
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
    public void getSmokeUnReadState() {
        getUnReadState(ALARM_SMOKE);
    }

    @Override
    public void getCameraUnReadState() {
        getUnReadState(ALARM_CAMERA);
    }

    @Override
    public int lastestEventTime() {
        return mMyApplication.getLastEventTime();
    }

    @Override
    public int lastestMessageTime() {
        return mLastestMessageTime;
    }

    @Override
    public boolean haveNewMessage() {
        return mCameraUnread || mSmokeUnread;
    }

    /**
     * The answer's body is the number of unread alarms of that type; a failed request counts as
     * none, so the view still goes on (the camera answer makes it ask for the smoke state).
     */
    private void getUnReadState(final int alarmType) {
        try {
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BodyResponse<Integer>>() {
                @Override
                public Observable<BodyResponse<Integer>> onTry() {
                    return AlarmService.getInstance().getUnreadState(mMyApplication.getAccessToken(),
                            mMyApplication.getUserId_2(), alarmType);
                }
            }).subscribe(new Observer<BodyResponse<Integer>>() {
                Disposable disposable;

                @Override
                public void onSubscribe(Disposable d) {
                    mCompositeDisposable.add(d);
                    disposable = d;
                }

                @Override
                public void onNext(BodyResponse<Integer> response) {
                    Log.w(TAG, "getUnReadState onNext! alarmType=" + alarmType + " " + response.toString());
                    boolean unread = response.getRet() == 0 && response.getBody() != null && response.getBody() > 0;
                    onUnReadState(alarmType, unread);
                }

                @Override
                public void onError(Throwable e) {
                    mCompositeDisposable.remove(disposable);
                    Log.e(TAG, "getUnReadState onError! alarmType=" + alarmType + " " + e.getMessage());
                    onUnReadState(alarmType, false);
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "getUnReadState Exception!" + e.getMessage());
            onUnReadState(alarmType, false);
        }
    }

    private void onUnReadState(int alarmType, boolean unread) {
        if (unread) {
            mLastestMessageTime = (int) (System.currentTimeMillis() / 1000);
        }
        if (alarmType == ALARM_CAMERA) {
            mCameraUnread = unread;
            mView.getCameraUnReadStateResult(unread);
        } else {
            mSmokeUnread = unread;
            mView.getSmokeUnReadStateResult(unread);
        }
    }
}
