/*
 * Drives the message list for a device: loading its alarms over a time window, deleting them and
 * marking them read, all through AlarmService with the application's access token and user id.
 * Each request subscribes an observer that registers its Disposable in the shared
 * CompositeDisposable and removes it on error or completion; unsubscribe() clears what remains.
 * Loading and the two batch operations pick success on a ret of 0 and report through
 * EventContract.View, while single-item read and delete only log failures. Batch operations send
 * the chosen alarm ids as one JSON string instead of one request per item.
 */
package com.renbetia.QuanoTra.presenter;

import android.util.Log;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.AlarmList;
import com.renbetia.QuanoTra.bean.AlarmNotify;
import com.renbetia.QuanoTra.bean.BaseResponse;
import com.renbetia.QuanoTra.bean.BodyResponse;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.contract.EventContract;
import com.renbetia.QuanoTra.model.AlarmService;
import com.renbetia.QuanoTra.util.GsonUtil;
import com.renbetia.QuanoTra.util.TimeUtil;
import com.renbetia.QuanoTra.util.rxjava.HttpRequestUtil;
import com.renbetia.QuanoTra.view.adapter.EventItem;
import com.renbetia.utils.LogUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 消息列表的Presenter
 */
public class EventPresenter implements EventContract.Presenter
{
    private static final String TAG = "EventPresenter";

    private final MyApplication mMyApplication = MyApplication.getInstance();
    /**
     * Holds every request still running, so unsubscribe() can dispose them together.
     */
    private CompositeDisposable mCompositeDisposable;
    private AlarmService mAlarmService;
    private EventContract.View mView;

    public EventPresenter(EventContract.View view)
    {
        mCompositeDisposable = new CompositeDisposable();
        mAlarmService = AlarmService.getInstance();
        mView = view;
    }

    /**
     * Takes the first element of the start/end pair TimeUtil returns for the day containing
     * displayTime, giving that day's start in the same millisecond units as the input.
     */
    private long getBeginTime(long displayTime)
    {
        long[] startAndEnd = TimeUtil.getOneDayStartAndEnd(displayTime);
        return startAndEnd[0];
    }

    @Override
    public void subscribe()
    {

    }

    @Override
    public void unsubscribe()
    {
        // clear() disposes pending requests but keeps the container reusable for later calls on
        // this presenter.
        mCompositeDisposable.clear();
    }

    @Override
    public void loadEventList(String deviceId, int startTime, int endTime, int offset, int limit)
    {
        long currentTime = System.currentTimeMillis();
        // Both bounds being 0 is the "no range given" case. If only one bound is 0, the range is
        // sent unchanged.
        if (startTime == 0 && endTime == 0)
        {
            // 默认查询从6天前当天零点到现在的消息
            startTime = (int) (getBeginTime(currentTime - 518400000L) / 1000);
            // Both bounds end up in epoch seconds. 518400000 ms is 6 × 86400000 ms, so a call at
            // any time of day gets startTime at the start of the day six days earlier, covering
            // seven calendar days including today.
            endTime = (int) (currentTime / 1000);
        }
        // These copies are needed because startTime and endTime may be reassigned above, and the
        // anonymous callback can only capture effectively final locals.
        final int startTimeTmp = startTime;
        final int endTimeTmp = endTime;
        Log.e(TAG, "loadEventList deviceId="+deviceId+"; startTime="+startTimeTmp+"; endTime="+endTimeTmp+"; offset="+offset);
        try
        {
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BodyResponse<AlarmList>>() {
                @Override
                public Observable<BodyResponse<AlarmList>> onTry() {
                    // offset and limit pass through untouched, which lets the view page through
                    // the same time window.
                    return mAlarmService.list(mMyApplication.getAccessToken(), mMyApplication.getUserId_2(),
                            deviceId, startTimeTmp, endTimeTmp, offset, limit);
                }
            }).subscribe(new Observer<BodyResponse<AlarmList>>()
            {
                Disposable mDisposable;

                @Override
                public void onSubscribe(Disposable d)
                {
                    mDisposable = d;
                    mCompositeDisposable.add(mDisposable);
                }

                @Override
                public void onNext(BodyResponse<AlarmList> response)
                {
                    // A ret of 0 passes the AlarmList body to the view as is. Other codes give the
                    // generic message-list failure text.
                    if(response.getRet() == 0)
                    {
                        AlarmList alarmList = response.getBody();
                        mView.loadEventsSuccess(alarmList);
                    }
                    else
                    {
                        mView.loadEventsFaild(mMyApplication.getString(R.string.tip_get_message_list_failed));
                    }
                }

                @Override
                public void onError(Throwable e)
                {
                    mCompositeDisposable.remove(mDisposable);
                    mView.loadEventsFaild(mMyApplication.getString(R.string.tip_request_exception));
                }

                @Override
                public void onComplete()
                {
                    mCompositeDisposable.remove(mDisposable);
                }
            });
        }
        catch (Exception e)
        {
            // Synchronous failures go to haveOtherException instead of loadEventsFaild, so the
            // view receives them through a different callback than response or network errors.
            mView.haveOtherException(mMyApplication.getString(R.string.tip_request_exception));
        }
    }

    /**
     * Deletes a single alarm by its id. The response is not inspected and failures are only
     * logged, so the view receives no callback either way.
     */
    private void removeEventItem(final AlarmNotify alarmNotify)
    {
        Log.w(TAG, "remove event item, alarm=" + alarmNotify.toString());
        try
        {
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BaseResponse>() {
                @Override
                public Observable<BaseResponse> onTry() {
                    return mAlarmService.delete(mMyApplication.getAccessToken(), mMyApplication.getUserId_2(),
                            alarmNotify.getAlarmId());
                }
            }).subscribe(new Observer<BaseResponse>()
            {
                Disposable mDisposable;

                @Override
                public void onSubscribe(Disposable d)
                {
                    mDisposable = d;
                    mCompositeDisposable.add(mDisposable);
                }

                @Override
                public void onNext(BaseResponse response)
                {

                }

                @Override
                public void onError(Throwable e)
                {
                    mCompositeDisposable.remove(mDisposable);
                    Log.e(TAG, "remove event error:" + LogUtil.getStackTraceAsString(e));
                }

                @Override
                public void onComplete()
                {
                    mCompositeDisposable.remove(mDisposable);
                }
            });
        }
        catch (Exception e)
        {
            Log.e(TAG, "remove event error:" + LogUtil.getStackTraceAsString(e));
        }
    }

    @Override
    public void removeEventItems(final Set<AlarmNotify> toBeRemovedItems)
    {
        // A null or empty set returns at once, with no request and no view callback.
        if (toBeRemovedItems != null && toBeRemovedItems.size() > 0)
        {
            // Ids are collected in the set's iteration order and serialized by GsonUtil. For
            // example, two selected alarms with ids a and b become one JSON list string holding
            // both, sent in a single deletes call.
            List<String> alarmIds = new ArrayList<>();
            for (AlarmNotify notify : toBeRemovedItems)
            {
                alarmIds.add(notify.getAlarmId());
            }
            String jsonAlarms = GsonUtil.toJsonString(alarmIds);
            Log.e(TAG, "remove jsonAlarms="+jsonAlarms);
            try
            {
                // This chain is built directly instead of through HttpRequestUtil: the request
                // runs on a new thread and results are delivered on the Android main thread.
                mAlarmService.deletes(mMyApplication.getAccessToken(), mMyApplication.getUserId_2(), jsonAlarms)
                        .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Observer<BaseResponse>() {
                            Disposable disposable;

                            @Override
                            public void onSubscribe(Disposable d)
                            {
                                disposable = d;
                                mCompositeDisposable.add(disposable);
                            }

                            @Override
                            public void onNext(BaseResponse response)
                            {
                                Log.e(TAG, "removeEventItems onNext: " + response.toString());
                                // A ret of 0 reports success for the whole batch. The view gets no
                                // result for individual ids.
                                if (response.getRet() == 0)
                                {
                                    mView.removeEventItemsSuccess();
                                } else
                                {
                                    mView.removeEventItemsFaild(mMyApplication.getString(R.string.tip_delete_message_failed));
                                }
                            }

                            @Override
                            public void onError(Throwable e)
                            {
                                mCompositeDisposable.remove(disposable);
                                Log.e(TAG, "removeEventItems onError: " + e.toString());
                                mView.removeEventItemsFaild(mMyApplication.getString(R.string.tip_request_exception));
                            }

                            @Override
                            public void onComplete()
                            {
                                mCompositeDisposable.remove(disposable);
                            }
                        });
            } catch (Exception e)
            {
                Log.e(TAG, "remove event list exception:" + LogUtil.getStackTraceAsString(e));
                // Catches exceptions from building or subscribing the deletes call. The
                // serialization step above runs outside this try.
                mView.haveOtherException(mMyApplication.getString(R.string.tip_request_exception));
            }
        }
    }

    @Override
    public void readEventItem(final AlarmNotify notify)
    {
        // Marks a single alarm as read. As with single deletion, the response body is ignored and
        // errors are only logged.
        Log.w(TAG, "read event item, alarm=" + notify.toString());
        try
        {
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BaseResponse>() {
                @Override
                public Observable<BaseResponse> onTry() {
                    return mAlarmService.markRead(mMyApplication.getAccessToken(), mMyApplication.getUserId_2(),
                            notify.getAlarmId());
                }
            }).subscribe(new Observer<BaseResponse>()
            {
                Disposable mDisposable;

                @Override
                public void onSubscribe(Disposable d)
                {
                    mDisposable = d;
                    mCompositeDisposable.add(mDisposable);
                }

                @Override
                public void onNext(BaseResponse response)
                {

                }

                @Override
                public void onError(Throwable e)
                {
                    mCompositeDisposable.remove(mDisposable);
                    Log.e(TAG, "read event error:" + LogUtil.getStackTraceAsString(e));
                }

                @Override
                public void onComplete()
                {
                    mCompositeDisposable.remove(mDisposable);
                }
            });
        }
        catch (Exception e)
        {
            Log.e(TAG, "read event exception:" + LogUtil.getStackTraceAsString(e));
        }
    }

    @Override
    public void readEventItems(final Set<AlarmNotify> readAlarmItems)
    {
        // Uses the same id collection as removeEventItems, but sends the request through
        // HttpRequestUtil's helper and markReads.
        if (readAlarmItems != null && readAlarmItems.size() > 0)
        {
            List<String> alarmIds = new ArrayList<>();
            for (AlarmNotify notify : readAlarmItems)
            {
                alarmIds.add(notify.getAlarmId());
            }
            String jsonAlarms = GsonUtil.toJsonString(alarmIds);
            Log.e(TAG, "read jsonAlarms="+jsonAlarms);
            try
            {
                HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BaseResponse>() {
                    @Override
                    public Observable<BaseResponse> onTry() {
                        // jsonAlarms is built once before the helper is called, so every
                        // Observable that onTry returns carries the same id list.
                        return mAlarmService.markReads(mMyApplication.getAccessToken(), mMyApplication.getUserId_2(),
                                jsonAlarms);
                    }
                }).subscribe(new Observer<BaseResponse>() {
                      Disposable disposable;

                      @Override
                      public void onSubscribe(Disposable d)
                      {
                          disposable = d;
                          mCompositeDisposable.add(disposable);
                      }

                      @Override
                      public void onNext(BaseResponse response)
                      {
                          Log.e(TAG, "readEventItems onNext: " + response.toString());
                          // A ret of 0 marks the whole batch as read for the view. Any other code
                          // gets the mark-read failure text.
                          if (response.getRet() == 0)
                          {
                              mView.readEventItemsSuccess();
                          } else
                          {
                              mView.readEventItemsFaild(mMyApplication.getString(R.string.tip_remark_read_message_failed));
                          }
                      }

                      @Override
                      public void onError(Throwable e)
                      {
                          mCompositeDisposable.remove(disposable);
                          Log.e(TAG, "readEventItems onError: " + e.toString());
                          mView.readEventItemsFaild(mMyApplication.getString(R.string.tip_request_exception));
                      }

                      @Override
                      public void onComplete()
                      {
                          mCompositeDisposable.remove(disposable);
                      }
                  }
                );
            } catch (Exception e)
            {
                Log.e(TAG, "read event list exception:" + LogUtil.getStackTraceAsString(e));
                // Catches setup failures, which are logged with their stack trace and go to
                // haveOtherException, as in loadEventList.
                mView.haveOtherException(mMyApplication.getString(R.string.tip_request_exception));
            }
        }
    }

    @Override
    public void refreshListView(List<EventItem> eventList)
    {
        if (eventList != null)
        {
            for (EventItem item : eventList)
            {
            }
        }
    }
}
