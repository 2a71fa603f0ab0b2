/*
 * Queries smoke-alarm events for a device, fetches one alarm's details and lifts an alarm. Each
 * outcome goes to a SmokeEventContract.View callback that carries a success flag, a body where
 * there is one, and a message. Each operation builds an AlarmService request in onTry with the
 * token and user id from MyApplication, subscribes through HttpRequestUtil, and tracks the
 * subscription in one CompositeDisposable that unsubscribe disposes. querySmokeAlarms also
 * supplies a default window, in Unix seconds, when both bounds are zero, with getBeginTime giving
 * the day start.
 */
package com.renbetia.QuanoTra.presenter;

import android.util.Log;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.AlarmList;
import com.renbetia.QuanoTra.bean.BaseResponse;
import com.renbetia.QuanoTra.bean.BodyResponse;
import com.renbetia.QuanoTra.bean.SmokeEventDetail;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.contract.SmokeEventContract;
import com.renbetia.QuanoTra.model.AlarmService;
import com.renbetia.QuanoTra.util.TimeUtil;
import com.renbetia.QuanoTra.util.rxjava.HttpRequestUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class SmokeEventPresenter implements SmokeEventContract.Presenter {
    private static final String TAG = "SmokeEventPresenter";
    private SmokeEventContract.View mView;

    /**
     * Tracks every request of all three kinds. Each observer removes, and so disposes, its own
     * subscription when it ends, and unsubscribe disposes whatever is left.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public SmokeEventPresenter(SmokeEventContract.View view){
        mView = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
        }
    }

    /**
     * 查询烟感告警事件
     */
    @Override
    public void querySmokeAlarms(final String deviceId, int begin_time, int end_time, final int offset, final int limit) {
        try {
            // Current time in milliseconds. The server bounds are in seconds, hence the divisions
            // by 1000 below.
            long ts = System.currentTimeMillis();
            // The given bounds are used unchanged unless both are zero. For example, begin 0 with
            // end 500 is sent as 0 and 500.
            int startTime = begin_time;
            int endTime = end_time;
            // no range given: from the start of the day six days ago until now
            if(begin_time == 0 && end_time == 0) {
                // Worked example: with ts = 600,000,000 ms, subtracting six days (518,400,000 ms)
                // gives 81,600,000. getBeginTime maps that to the first value TimeUtil returns for
                // it, and dividing by 1000 gives seconds, while endTime becomes 600,000. The l
                // suffix makes the product a long before the subtraction.
                startTime = (int)(getBeginTime(ts - 6*24*60*60*1000l) / 1000);
                endTime = (int)(ts / 1000);
            }
            // Copies into final locals because the anonymous onTry can only capture effectively
            // final values, and startTime and endTime may have been reassigned.
            final int finalStartTime = startTime;
            final int finalEndTime = endTime;
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BodyResponse<AlarmList>>() {
                @Override
                public Observable<BodyResponse<AlarmList>> onTry() {
                    return AlarmService.getInstance().querySmokeAlarms(MyApplication.getInstance().getAccessToken(),
                            MyApplication.getInstance().getUserId_2(),
                            deviceId,
                            finalStartTime,
                            finalEndTime,
                            offset,
                            limit);
                }
            }).subscribe(new Observer<BodyResponse<AlarmList>>() {
                Disposable mDisposable;

                @Override
                public void onSubscribe(Disposable d) {
                    mDisposable = d;
                    mCompositeDisposable.add(mDisposable);
                }

                @Override
                public void onNext(BodyResponse<AlarmList> value) {
                    // A null value gets the same tip_query_failed message as a non-zero ret. Only
                    // ret 0 passes getBody() on, without a null check, along with an empty
                    // message.
                    if(null == value){
                        mView.querySmokeAlarmsResponse(false,null, MyApplication.getInstance().getString(R.string.tip_query_failed));
                        return;
                    }
                    if(value.getRet() == 0){
                        mView.querySmokeAlarmsResponse(true, value.getBody(), "");
                    } else {
                        mView.querySmokeAlarmsResponse(false, null, MyApplication.getInstance().getString(R.string.tip_query_failed));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mCompositeDisposable.remove(mDisposable);
                    // Logged at debug level, and the view gets tip_request_exception.
                    // tip_query_failed is kept for a server answer with a non-zero ret.
                    Log.d(TAG,"querySmokeAlarms onError:" + e.getMessage());
                    mView.querySmokeAlarmsResponse(false,null, MyApplication.getInstance().getString(R.string.tip_request_exception));
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(mDisposable);
                }
            });
        } catch (Exception e) {
            // Catches exceptions thrown synchronously while the window is computed or the request
            // is built or subscribed, then prints the stack trace as well as logging.
            Log.d(TAG,"querySmokeAlarms Exception:" + e.getMessage());
            mView.querySmokeAlarmsResponse(false,null, MyApplication.getInstance().getString(R.string.tip_request_exception));
            e.printStackTrace();
        }
    }

    /**
     * 获取告警详细信息
     */
    @Override
    public void getAlarmDetail(final String alarmId) {
        try {
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BodyResponse<SmokeEventDetail>>() {
                @Override
                public Observable<BodyResponse<SmokeEventDetail>> onTry() {
                    return AlarmService.getInstance().getAlarmDetail(MyApplication.getInstance().getAccessToken(),
                            MyApplication.getInstance().getUserId_2(),
                            alarmId);
                }
            }).subscribe(new Observer<BodyResponse<SmokeEventDetail>>() {
                Disposable mDisposable;

                @Override
                public void onSubscribe(Disposable d) {
                    mDisposable = d;
                    mCompositeDisposable.add(mDisposable);
                }

                @Override
                public void onNext(BodyResponse<SmokeEventDetail> value) {
                    // Follows the same mapping as querySmokeAlarms: null or a non-zero ret gives
                    // tip_query_failed, and ret 0 passes the detail body with an empty message.
                    if(null == value){
                        mView.getAlarmDetailResponse(false,null, MyApplication.getInstance().getString(R.string.tip_query_failed));
                        return;
                    }
                    if(value.getRet() == 0){
                        mView.getAlarmDetailResponse(true, value.getBody(), "");
                    } else {
                        mView.getAlarmDetailResponse(false, null, MyApplication.getInstance().getString(R.string.tip_query_failed));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Unlike querySmokeAlarms, this error is not logged before the view is told;
                    // only the request-exception message is sent.
                    mCompositeDisposable.remove(mDisposable);
                    mView.getAlarmDetailResponse(false,null, MyApplication.getInstance().getString(R.string.tip_request_exception));
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(mDisposable);
                }
            });
        } catch (Exception e) {
            mView.getAlarmDetailResponse(false,null, MyApplication.getInstance().getString(R.string.tip_request_exception));
            e.printStackTrace();
        }
    }

    @Override
    public void liftAlarm(final String alarmId) {
        try {
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BaseResponse>() {
                @Override
                public Observable<BaseResponse> onTry() {
                    return AlarmService.getInstance().liftAlarm(MyApplication.getInstance().getAccessToken(),
                            MyApplication.getInstance().getUserId_2(),
                            alarmId);
                }
            }).subscribe(new Observer<BaseResponse>() {
                Disposable mDisposable;
                @Override
                public void onSubscribe(Disposable d) {
                    mDisposable = d;
                    mCompositeDisposable.add(mDisposable);
                }

                @Override
                public void onNext(BaseResponse value) {
                    if(null == value){
                        mView.liftAlarmResponse(false, MyApplication.getInstance().getString(R.string.tip_disarm_alarm_failed));
                    }
                    // ret 0 reports tip_disarm_alarm_success. Lifting returns no body, so only the
                    // flag and a message reach the view.
                    if(value.getRet() == 0){
                        mView.liftAlarmResponse(true, MyApplication.getInstance().getString(R.string.tip_disarm_alarm_success));
                    } else {
                        mView.liftAlarmResponse(false, MyApplication.getInstance().getString(R.string.tip_disarm_alarm_failed));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mCompositeDisposable.remove(mDisposable);
                    // A transport error shows tip_request_exception, not the disarm-failure text
                    // used for a non-zero ret.
                    mView.liftAlarmResponse(false, MyApplication.getInstance().getString(R.string.tip_request_exception));
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(mDisposable);
                }
            });
        } catch (Exception e) {
            mView.liftAlarmResponse(false, MyApplication.getInstance().getString(R.string.tip_request_exception));
            e.printStackTrace();
        }
    }

    /**
     * Returns element 0 of the array that TimeUtil.getOneDayStartAndEnd gives for timeStamp.
     * querySmokeAlarms treats it as milliseconds and divides by 1000.
     */
    private long getBeginTime(long timeStamp){
        long[] time = TimeUtil.getOneDayStartAndEnd(timeStamp);

        return time[0];
    }
}
