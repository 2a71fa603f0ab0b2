/*
 * Runs a session with a device over RPC calls: login, a repeating keep-alive, logout, and a
 * two-step recording search. Each request is built as a call/params bean, sent through APService
 * on a new thread, and answered to the view on the main thread. create stores the session that
 * heartbeat, logout and search requests carry, then starts a timer that sends a keep-alive at once
 * and every minute after. Only logout's callbacks or a later create stop that timer. A search
 * first asks for a record count, keeps it in mCount, and only then fetches items 1 through that
 * count. All subscriptions sit in one CompositeDisposable so unsubscribe can drop pending
 * requests.
 */
package com.renbetia.QuanoTra.presenter;

import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.JsonObject;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.APBaseRequest;
import com.renbetia.QuanoTra.bean.APCallBean;
import com.renbetia.QuanoTra.bean.APHeartbeat;
import com.renbetia.QuanoTra.bean.APLogin;
import com.renbetia.QuanoTra.bean.APLoginErrorResponse;
import com.renbetia.QuanoTra.bean.APLoginSuccessResponse;
import com.renbetia.QuanoTra.bean.APQueryRecord;
import com.renbetia.QuanoTra.bean.APQueryRecordBean;
import com.renbetia.QuanoTra.bean.APQueryRecordCount;
import com.renbetia.QuanoTra.bean.APQueryRecordCountBean;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.contract.APLoginContract;
import com.renbetia.QuanoTra.model.APService;
import com.renbetia.QuanoTra.util.Md5Utils;
import com.renbetia.utils.SafeUtils;
import com.quanotra.openapi.JWOpenSdk;
import com.quanotra.openapi.bean.JWDeviceRecordFile;
import com.quanotra.util.TimeUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

/**
 * One instance holds one session's state (session, last nonce, last record count), so overlapping
 * logins or searches on the same instance overwrite each other's fields.
 */
public class APLoginPresenter implements APLoginContract.Presenter {

    private static final String TAG = "APLoginPresenter";

    /**
     * One shared SecureRandom supplies the six-digit login nonce for every instance.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * Set once in the constructor; every response callback reports to it on the main thread.
     */
    private APLoginContract.View mView;

    /**
     * Used for the device URL in logs and for the localized tip strings shown to the view.
     */
    private MyApplication mMyApplication;
    /**
     * Holds in-flight requests; each observer adds its Disposable on subscribe and removes it on
     * error or completion, and unsubscribe clears whatever is left.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * Heartbeat timer, null when none is running; replaced by startTimer and nulled by
     * cancelTimer.
     */
    private Timer mTimer;

    // 当前session
    private long mSession;

    // 随机数
    private String mRandomStr;

    /**
     * Record total from the last successful count query. apQueryRecord uses it as the upper end of
     * the item range, so a direct apQueryRecord call reuses whatever count was last stored (0
     * before any count query).
     */
    private int mCount;

    public APLoginPresenter(APLoginContract.View view) {
        mMyApplication = MyApplication.getInstance();
        SafeUtils.checkNotNull(view);
        mView = view;
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        // Disposing stops late results from reaching the view; the heartbeat Timer is not touched
        // here and keeps firing.
        mCompositeDisposable.clear();
    }

    @Override
    public void create(long session) {
        // Stored before the timer starts because the first heartbeat fires immediately and reads
        // mSession.
        mSession = session;

        // Enables AP mode on the JWOpenSdk singleton before the heartbeat begins.
        JWOpenSdk.getInstance().setEnableAP(true);

        // Delay 0 and period 60 * 1000 = 60000 ms: a keep-alive goes out at once and then every
        // minute on the Timer's background thread.
        startTimer(() -> {
            sendAPHeartBeat();
        }, 60 * 1000);
    }

    /**
     * Does nothing when no timer is set. A cancelled Timer cannot be scheduled again, so it is
     * dropped and startTimer creates a fresh one.
     */
    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    private void startTimer(Runnable runnable, long period) {
        // Cancelling first means repeated create calls never leave two heartbeat loops running.
        cancelTimer();
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runnable.run();
            }
        }, 0, period);
    }

    /**
     * Hashes the password as MD5(MD5(password) + nonce) and writes the nonce to mRandomStr as a
     * side effect. The nonce is 100000 + nextInt(900000), so it always has six digits, 100000 to
     * 999999. For example, nextInt returning 23456 gives nonce "123456", and the value sent is the
     * MD5 of the hashed password followed by "123456".
     */
    private String getPassWordMD5(String password) {
        // 生成随机数
        mRandomStr = String.valueOf(100000 + RANDOM.nextInt(900000));
        // 密码+随机数 拼接在一起
        password = Md5Utils.encode(password) + mRandomStr;
        // 密码md5加密
        return Md5Utils.encode(password);
    }

    /**
     * Builds a keepAlive rpc call carrying the current mSession and a timeout parameter of 60, and
     * sends it without notifying the view.
     */
    private void sendAPHeartBeat() {
        APCallBean apCallBean = new APCallBean();
        apCallBean.setMethod("keepAlive");
        apCallBean.setService("rpc");

        APHeartbeat.ParamsBean paramsBean = new APHeartbeat.ParamsBean();
        paramsBean.setTimeout(60);

        APHeartbeat apHeartbeat = new APHeartbeat();
        apHeartbeat.setId(1);
        apHeartbeat.setSession(mSession);
        apHeartbeat.setCall(apCallBean);
        apHeartbeat.setParams(paramsBean);

        APService.getInstance().apHeartBeat(apHeartbeat)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        disposable = d;
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The reply is parsed only to be logged; nothing from it is kept.
                        Log.w(TAG, "sendAPHeartBeat onNext " + new JsonParser().parse(responseBody.charStream()).getAsJsonObject().toString());
                    }

                    @Override
                    public void onError(Throwable e) {
                        mCompositeDisposable.remove(disposable);
                    }

                    @Override
                    public void onComplete() {
                        mCompositeDisposable.remove(disposable);
                    }
                });
    }

    /**
     * 登录设备
     */
    @Override
    public void requestLoginDevice(String userName, String password) {
        // call
        APCallBean apCallBean = new APCallBean();
        apCallBean.setMethod("login");
        apCallBean.setService("rpc");
        // params
        APLogin.ParamsBean paramsBean = new APLogin.ParamsBean();
        paramsBean.setUserName(userName);
        // getPassWordMD5 must run before setRandom below, since it generates the nonce it stores
        // in mRandomStr; this order keeps the sent password hash and random field matched.
        paramsBean.setPassword(getPassWordMD5(password));
        paramsBean.setIp("127.0.0.1");
        paramsBean.setPort(80);
        paramsBean.setRandom(mRandomStr);

        APLogin apLogin = new APLogin();
        // Session 0 because no session exists before login; later requests use the session passed
        // to create.
        apLogin.setSession(0L);
        apLogin.setId(1);
        apLogin.setCall(apCallBean);
        apLogin.setParams(paramsBean);

        Log.w(TAG, "requestLoginDevice POST URL " + mMyApplication.getAPURL());
        Log.w(TAG, "requestLoginDevice POST DATA " + apLogin.toString());

        APService.getInstance().apLogin(apLogin)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    Disposable disposable;
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        disposable = d;
                    }

                    @Override
                    public void onNext(ResponseBody response) {
                        JsonObject jsonObject = new JsonParser().parse(response.charStream()).getAsJsonObject();
                        String responseStr = jsonObject.toString();
                        Log.w(TAG, "requestLoginDevice onNext " + responseStr);

                        // The "result" flag decides which bean the same JSON is parsed into; if
                        // the reply has no "result" member, get returns null and getAsBoolean
                        // throws.
                        boolean result = jsonObject.get("result").getAsBoolean();
                        Gson gson = new Gson();

                        if (result) {
                            APLoginSuccessResponse apLoginSuccessResponse = gson.fromJson(responseStr, APLoginSuccessResponse.class);
                            mView.loginDeviceSuccess(apLoginSuccessResponse);
                        } else {
                            String errorTip = mMyApplication.getString(R.string.tip_user_psw_error);
                            APLoginErrorResponse errorResponse = gson.fromJson(responseStr, APLoginErrorResponse.class);
                            // Unless the device reports "invalid user", the attempt count from
                            // params.times is appended: with times 3, tip_number_attempts
                            // formatted with "3" follows tip_user_psw_error.
                            if (!errorResponse.getError().getMessage().equals("invalid user")) {
                                errorTip += String.format(mMyApplication.getString(R.string.tip_number_attempts), String.valueOf(errorResponse.getParams().getTimes()));
                            }
                            mView.loginDeviceError(errorTip);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.w(TAG, "requestLoginDevice onError " + e.getMessage());
                        // Transport failures show the generic request-exception tip rather than
                        // the credential tip.
                        mView.loginDeviceError(mMyApplication.getString(R.string.tip_request_exception));
                        mCompositeDisposable.remove(disposable);
                    }

                    @Override
                    public void onComplete() {
                        mCompositeDisposable.remove(disposable);
                    }
                });
    }

    @Override
    public void apLogout() {
        APCallBean apCallBean = new APCallBean();
        apCallBean.setMethod("logout");
        apCallBean.setService("rpc");

        APBaseRequest apBaseRequest = new APBaseRequest();
        apBaseRequest.setId(1);
        apBaseRequest.setSession(mSession);
        apBaseRequest.setCall(apCallBean);

        APService.getInstance().apLogout(apBaseRequest)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    Disposable disposable;
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The heartbeat stops as soon as any reply arrives, whether result is true
                        // or false.
                        cancelTimer();
                        JsonObject jsonObject = new JsonParser().parse(responseBody.charStream()).getAsJsonObject();
                        Log.w(TAG, "apLogout onNext " + jsonObject.toString());
                        boolean result = jsonObject.get("result").getAsBoolean();
                        // result picks between the logout success and failure tips.
                        mView.onAPLogoutResponse(result,
                                result ? mMyApplication.getString(R.string.tip_logout_success) : mMyApplication.getString(R.string.tip_logout_fail));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed logout request also stops the heartbeat, so no keep-alive
                        // follows any logout attempt.
                        cancelTimer();
                        mView.onAPLogoutResponse(false, mMyApplication.getString(R.string.tip_request_exception));
                        mCompositeDisposable.remove(disposable);
                    }

                    @Override
                    public void onComplete() {
                        mCompositeDisposable.remove(disposable);
                    }
                });
    }

    @Override
    public void apQueryRecordCount(View view, int startTimeStamp, int stopTimeStamp) {
        // Subtracts 28800 from the seconds value, multiplies by 1000 for milliseconds, then
        // formats it as yyyy-MM-dd'T'HH:mm:ss'Z'. For example, startTimeStamp 1000000 becomes
        // (1000000 - 28800) * 1000 = 971200000 ms before formatting.
        String startTime = TimeUtil.timeStamp2Date((startTimeStamp - 28800) * 1000L, "yyyy-MM-dd'T'HH:mm:ss'Z'");
        String stopTime = TimeUtil.timeStamp2Date((stopTimeStamp - 28800) * 1000L, "yyyy-MM-dd'T'HH:mm:ss'Z'");

        // params
        APQueryRecordCount.ParamsBean.RecordSearchCountBean recordSearchCountBean = new APQueryRecordCount.ParamsBean.RecordSearchCountBean();
        // Counts all record types on channel 0 within the window.
        recordSearchCountBean.setRecordType("All");
        recordSearchCountBean.setStartTime(startTime);
        recordSearchCountBean.setStopTime(stopTime);

        APQueryRecordCount.ParamsBean paramsBean = new APQueryRecordCount.ParamsBean();
        paramsBean.setChannel(0);
        paramsBean.setRecordSearchCount(recordSearchCountBean);

        // call
        APCallBean apCallBean = new APCallBean();
        // Record queries go to the storage service, not rpc.
        apCallBean.setMethod("getRecordSearchCount");
        apCallBean.setService("storage");

        APQueryRecordCount apQueryRecordCount = new APQueryRecordCount();
        apQueryRecordCount.setId(1);
        apQueryRecordCount.setSession(mSession);
        apQueryRecordCount.setCall(apCallBean);
        apQueryRecordCount.setParams(paramsBean);

        Log.w(TAG, "APRecordSearch apQueryRecordCount Post Data " + apQueryRecordCount.toString());

        APService.getInstance().apQueryRecordCount(apQueryRecordCount)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(ResponseBody response) {
                        JsonObject jsonObject = new JsonParser().parse(response.charStream()).getAsJsonObject();
                        String responseStr = jsonObject.toString();
                        Log.w(TAG, "APRecordSearch apQueryRecordCount onNext " + responseStr);

                        if (jsonObject.get("result").getAsBoolean()) {
                            Gson gson = new Gson();
                            APQueryRecordCountBean apQueryRecordCountBean = gson.fromJson(responseStr, APQueryRecordCountBean.class);
                            // Kept in the field because the follow-up apQueryRecord reads it for
                            // the item range.
                            mCount = apQueryRecordCountBean.getParams().getCount();
                            // A count of zero or less skips the item request entirely.
                            if (mCount > 0) {
                                // Passes the already formatted strings so both requests cover the
                                // same window.
                                apQueryRecord(view, startTime, stopTime);
                            } else {
                                // An empty list is reported as success; the literal 1 is passed
                                // unchanged on every success and failure path of the search.
                                mView.onAPQueryRecordSuccess(view, 1, new ArrayList<>());
                            }
                        } else {
                            mView.onAPQueryRecordFailed(view, 1, mMyApplication.getString(R.string.tip_query_record_count_fail));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.w(TAG, "APRecordSearch apQueryRecordCount onError " + e.getMessage());
                        mView.onAPQueryRecordFailed(view, 1, mMyApplication.getString(R.string.tip_request_exception));
                        mCompositeDisposable.remove(disposable);
                    }

                    @Override
                    public void onComplete() {
                        mCompositeDisposable.remove(disposable);
                    }
                });
    }

    /**
     * Requests items 1 through mCount for the window, so the time strings must already be in the
     * form apQueryRecordCount produces. Here APService returns a parsed APQueryRecordBean, so no
     * manual JSON parsing happens.
     */
    @Override
    public void apQueryRecord(View view, String startTime, String stopTime) {
        APCallBean apCallBean = new APCallBean();
        apCallBean.setMethod("getRecordItem");
        apCallBean.setService("storage");
        // params
        APQueryRecord.ParamsBean.RecordSearchItemBean recordSearchItemBean
                = new APQueryRecord.ParamsBean.RecordSearchItemBean();
        recordSearchItemBean.setStartTime(startTime);
        recordSearchItemBean.setStopTime(stopTime);
        recordSearchItemBean.setRecordType("All");

        // Item range is the two-element list [1, mCount]; with mCount 25 it is [1, 25].
        List<Integer> list = new ArrayList<>();
        list.add(1);
        list.add(mCount);

        recordSearchItemBean.setItemRange(list);

        APQueryRecord.ParamsBean paramsBean = new APQueryRecord.ParamsBean();
        paramsBean.setChannel(0);
        paramsBean.setRecordSearchItem(recordSearchItemBean);

        APQueryRecord apQueryRecord = new APQueryRecord();
        apQueryRecord.setId(1);
        apQueryRecord.setSession(mSession);
        apQueryRecord.setCall(apCallBean);
        apQueryRecord.setParams(paramsBean);

        Log.w(TAG, "APRecordSearch apQueryRecord POST DATA " + apQueryRecord.toString());

        APService.getInstance().apQueryRecord(apQueryRecord)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<APQueryRecordBean>() {
                    Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(APQueryRecordBean response) {
                        Log.w(TAG, "APRecordSearch apQueryRecord onNext " + response.toString());
                        // Each returned item contributes only its start and stop times to a
                        // JWDeviceRecordFile.
                        List<JWDeviceRecordFile> recordFileList = new ArrayList<>();
                        if (response.isResult()) {
                            // Loops over the size of the returned list, so a reply with fewer
                            // items than mCount is still read safely.
                            for (int i = 0; i < response.getParams().getRecordItem().size(); i++) {
                                JWDeviceRecordFile recordFile = new JWDeviceRecordFile();
                                APQueryRecordBean.ParamsBean.RecordItemBean item = response.getParams().getRecordItem().get(i);
                                int realStartTime = item.getStartTime(); // 开始时间
                                int realStopTime = item.getStopTime(); // 结束时间
                                recordFile.setStartTime(realStartTime);
                                recordFile.setEndTime(realStopTime);
                                recordFileList.add(recordFile);
                            }
                            // An empty item list still reaches the view as success.
                            mView.onAPQueryRecordSuccess(view, 1, recordFileList);
                        } else {
                            mView.onAPQueryRecordFailed(view, 1, mMyApplication.getString(R.string.tip_query_record_fail));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.w(TAG, "APRecordSearch apQueryRecord onError " + e.getMessage());
                        mView.onAPQueryRecordFailed(view, 1, mMyApplication.getString(R.string.tip_request_exception));
                        mCompositeDisposable.remove(disposable);
                    }

                    @Override
                    public void onComplete() {
                        mCompositeDisposable.remove(disposable);
                    }
                });
    }
}
