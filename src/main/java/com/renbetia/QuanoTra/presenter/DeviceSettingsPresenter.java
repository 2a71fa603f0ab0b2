/*
 * Sends the changes a device settings screen makes, and reads back what those screens show,
 * reporting each result through a success or failure callback of the view. Each public method
 * builds its request inside an onTry callback and hands it to an HttpRequestUtil helper. An
 * anonymous Observer then reads the answer, and its disposable stays in mCompositeDisposable until
 * the stream ends or unsubscribe clears it. Server requests go through DeviceService or
 * UserService with the session's access token and user id, while restart and the guard plan go
 * through JWOpenSdk wrapped in Observable.create. No method here changes MyApplication's device
 * list: after each request only the view is told.
 */
package com.renbetia.QuanoTra.presenter;

import android.util.Log;

import com.quanotra.exception.JWBaseException;
import com.quanotra.openapi.JWOpenSdk;
import com.quanotra.openapi.bean.JWDeviceVersion;
import com.quanotra.openapi.bean.JWGuardPlan;
import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.BaseResponse;
import com.renbetia.QuanoTra.bean.BodyResponse;
import com.renbetia.QuanoTra.bean.DeviceConfig;
import com.renbetia.QuanoTra.bean.SharedUserInfoList;
import com.renbetia.QuanoTra.bean.TimeZone;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.contract.DeviceSettingsContract;
import com.renbetia.QuanoTra.model.DeviceService;
import com.renbetia.QuanoTra.model.UserService;
import com.renbetia.QuanoTra.util.rxjava.HttpRequestUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter for the device settings screens (camera settings, smoke detector settings, time
 * zone): restart, delete, image config, police sharing, auto upgrade, guard plan, version, time
 * zone and the infrared light.
 */
public class DeviceSettingsPresenter implements DeviceSettingsContract.Presenter {
    /**
     * Prefix of every log line this presenter writes, so its requests can be filtered together.
     */
    private static final String TAG = "DeviceSettingsPresenter";

    /**
     * Codes of getDeviceConfigInfoResult: the config was read, the device has none (no image
     * settings), the request failed.
     */
    private static final int CONFIG_SUCCESS = 0;
    /**
     * CONFIG_NOT_SUPPORTED still comes from an accepted answer; only CONFIG_FAILED means the
     * request itself was refused or broke.
     */
    private static final int CONFIG_NOT_SUPPORTED = 1;
    private static final int CONFIG_FAILED = 2;

    /**
     * Every outcome goes to this view. Its callbacks stop only once unsubscribe has disposed the
     * running requests, since no callback here checks whether the screen is still shown.
     */
    private final DeviceSettingsContract.View mView;
    /**
     * Source of the access token, the user id and the message strings; all three are read when a
     * request is built or answered.
     */
    private final MyApplication mMyApplication = MyApplication.getInstance();
    /**
     * Holds only the running requests: each adds its disposable in onSubscribe and removes it in
     * onError or onComplete.
     */
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * The view is fixed for the presenter's life; all callbacks of all requests go to it.
     */
    public DeviceSettingsPresenter(DeviceSettingsContract.View view) {
        mView = view;
    }

    /**
     * Nothing starts when a settings screen attaches; each request runs only when the view calls
     * its method.
     */
    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // clear cancels what is running but keeps the container usable for later requests. After
        // dispose, every later add would be disposed at once.
        mCompositeDisposable.clear();
    }

    @Override
    public void deleteDevice(final String devCode) {
        try {
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BaseResponse>() {
                @Override
                public Observable<BaseResponse> onTry() {
                    // The token and user id are read when onTry runs, so a request built after the
                    // session changed uses the new values.
                    return DeviceService.getInstance().delete(mMyApplication.getAccessToken(),
                            mMyApplication.getUserId_2(), devCode);
                }
            }).subscribe(new Observer<BaseResponse>() {
                Disposable disposable;

                @Override
                public void onSubscribe(Disposable d) {
                    // Adding d lets unsubscribe cancel the delete while it is on its way; the
                    // field keeps d so that this very entry can be removed later.
                    mCompositeDisposable.add(d);
                    disposable = d;
                }

                @Override
                public void onNext(BaseResponse response) {
                    Log.w(TAG, "deleteDevice onNext!" + response.toString());
                    // After a success the device is still in MyApplication's list; only the view
                    // is told, through deleteDeviceSuccess.
                    if (response.getRet() == 0) {
                        mView.deleteDeviceSuccess();
                    } else {
                        // Any refusal, whatever its ret, gives the modify-failed text rather than
                        // a server message.
                        mView.deleteDeviceFailed(mMyApplication.getString(R.string.modify_failed));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mCompositeDisposable.remove(disposable);
                    Log.e(TAG, "deleteDevice onError!" + e.getMessage());
                    // A transport error uses the same callback as a refusal and differs only in
                    // its text.
                    mView.deleteDeviceFailed(mMyApplication.getString(R.string.tip_request_exception));
                }

                @Override
                public void onComplete() {
                    // Removing the entry from the CompositeDisposable also disposes it. The stream
                    // is already over, so this only keeps finished requests out of the container.
                    mCompositeDisposable.remove(disposable);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "deleteDevice Exception!" + e.getMessage());
            mView.deleteDeviceFailed(mMyApplication.getString(R.string.tip_request_exception));
        }
    }

    /**
     * device/restart is an SDK call only.
     */
    @Override
    public void restartDevice(final String devCode) {
        try {
            HttpRequestUtil.autoRetrySdkObserveOnMainThread(new HttpRequestUtil.OnTrySdkCallback<Boolean>() {
                @Override
                public Observable<Boolean> onTry() {
                    // The SDK answers with a plain Boolean instead of an Observable, so the stream
                    // is built by hand. Observable.create runs the body each time the stream is
                    // subscribed.
                    return Observable.create(new ObservableOnSubscribe<Boolean>() {
                        @Override
                        public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                            HttpRequestUtil.onNext(emitter, new HttpRequestUtil.OnCallCallback<Boolean>() {
                                @Override
                                public Boolean onCall() throws JWBaseException {
                                    // The SDK call takes only the device code; no session values
                                    // are passed here.
                                    return JWOpenSdk.getInstance().restartDevice(devCode);
                                }
                            });
                        }
                    });
                }
            }).subscribe(new Observer<Boolean>() {
                Disposable disposable;

                @Override
                public void onSubscribe(Disposable d) {
                    mCompositeDisposable.add(d);
                    disposable = d;
                }

                @Override
                public void onNext(Boolean success) {
                    Log.w(TAG, "restartDevice onNext!" + success);
                    if (success) {
                        mView.restartDeviceSuccess();
                    } else {
                        // A false answer is a refusal and gets the set-failed text. An exception
                        // gets the request-exception text, so the view can tell the two apart only
                        // by the message.
                        mView.restartDeviceFailed(mMyApplication.getString(R.string.set_failed));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mCompositeDisposable.remove(disposable);
                    Log.e(TAG, "restartDevice onError!" + e.getMessage());
                    mView.restartDeviceFailed(mMyApplication.getString(R.string.tip_request_exception));
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "restartDevice Exception!" + e.getMessage());
            mView.restartDeviceFailed(mMyApplication.getString(R.string.tip_request_exception));
        }
    }

    /**
     * The image config (mirror, rotate, WDR): a reply without a picture config means the device
     * has no image settings.
     */
    @Override
    public void getDeviceConfigInfo(final String devCode) {
        try {
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BodyResponse<DeviceConfig>>() {
                @Override
                public Observable<BodyResponse<DeviceConfig>> onTry() {
                    // The config is read from the app server by device code, with the session's
                    // token and user id.
                    return DeviceService.getInstance().getDeviceConfig(mMyApplication.getAccessToken(),
                            mMyApplication.getUserId_2(), devCode);
                }
            }).subscribe(new Observer<BodyResponse<DeviceConfig>>() {
                Disposable disposable;

                @Override
                public void onSubscribe(Disposable d) {
                    mCompositeDisposable.add(d);
                    disposable = d;
                }

                @Override
                public void onNext(BodyResponse<DeviceConfig> response) {
                    Log.w(TAG, "getDeviceConfigInfo onNext!" + response.toString());
                    DeviceConfig deviceConfig = response.getBody();
                    // Checks run in order. A ret other than 0 fails even when a body came back.
                    // With ret 0, a missing body or a config without its picture part gives
                    // CONFIG_NOT_SUPPORTED, and only a config with a picture part gives
                    // CONFIG_SUCCESS.
                    if (response.getRet() != 0) {
                        mView.getDeviceConfigInfoResult(CONFIG_FAILED, null);
                    } else if (deviceConfig == null || deviceConfig.getPictureConfig() == null) {
                        // The config is passed even here, so the view may receive null or a config
                        // without its picture part and must not read the picture part.
                        mView.getDeviceConfigInfoResult(CONFIG_NOT_SUPPORTED, deviceConfig);
                    } else {
                        mView.getDeviceConfigInfoResult(CONFIG_SUCCESS, deviceConfig);
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mCompositeDisposable.remove(disposable);
                    Log.e(TAG, "getDeviceConfigInfo onError!" + e.getMessage());
                    // A request error reaches the view only as the code CONFIG_FAILED with a null
                    // config; no message text is passed.
                    mView.getDeviceConfigInfoResult(CONFIG_FAILED, null);
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "getDeviceConfigInfo Exception!" + e.getMessage());
            // The same code as a refusal, so the view cannot tell a failure while building the
            // request from one reported by the server.
            mView.getDeviceConfigInfoResult(CONFIG_FAILED, null);
        }
    }

    /**
     * Shares the device with one alarm-linkage (police) user; remarks is the share info.
     */
    @Override
    public void shareToPolice(final String devCode, final String uuID, final String remarks) {
        try {
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BaseResponse>() {
                @Override
                public Observable<BaseResponse> onTry() {
                    // devCode, uuID and remarks are sent as given; nothing is checked or trimmed
                    // here.
                    return DeviceService.getInstance().shareToPolice(mMyApplication.getAccessToken(),
                            mMyApplication.getUserId_2(), devCode, uuID, remarks);
                }
            }).subscribe(new Observer<BaseResponse>() {
                Disposable disposable;

                @Override
                public void onSubscribe(Disposable d) {
                    mCompositeDisposable.add(d);
                    disposable = d;
                }

                @Override
                public void onNext(BaseResponse response) {
                    Log.w(TAG, "shareToPolice onNext!" + response.toString());
                    // Only ret 0 is success; other codes give the share-failure text, not the
                    // server's message.
                    if (response.getRet() == 0) {
                        mView.shareToPoliceSuccess();
                    } else {
                        mView.shareToPoliceFailed(mMyApplication.getString(R.string.tip_share_dev_failure));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mCompositeDisposable.remove(disposable);
                    Log.e(TAG, "shareToPolice onError!" + e.getMessage());
                    // Transport errors share the failure callback with refusals and differ only in
                    // the text.
                    mView.shareToPoliceFailed(mMyApplication.getString(R.string.tip_request_exception));
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "shareToPolice Exception!" + e.getMessage());
            mView.shareToPoliceFailed(mMyApplication.getString(R.string.tip_request_exception));
        }
    }

    @Override
    public void cancleShareToPolice(final String devCode, final String uuID) {
        try {
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BaseResponse>() {
                @Override
                public Observable<BaseResponse> onTry() {
                    // Cancelling takes the same device code and user identifier as sharing,
                    // without remarks.
                    return DeviceService.getInstance().cancelShareToPolice(mMyApplication.getAccessToken(),
                            mMyApplication.getUserId_2(), devCode, uuID);
                }
            }).subscribe(new Observer<BaseResponse>() {
                Disposable disposable;

                @Override
                public void onSubscribe(Disposable d) {
                    mCompositeDisposable.add(d);
                    disposable = d;
                }

                @Override
                public void onNext(BaseResponse response) {
                    Log.w(TAG, "cancleShareToPolice onNext!" + response.toString());
                    if (response.getRet() == 0) {
                        mView.cancleShareToPoliceSuccess();
                    } else {
                        // Any refusal gives the cancel-share failure text, whatever its ret.
                        mView.cancleShareToPoliceFailed(mMyApplication.getString(R.string.tip_cancel_share_dev_failure));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mCompositeDisposable.remove(disposable);
                    Log.e(TAG, "cancleShareToPolice onError!" + e.getMessage());
                    mView.cancleShareToPoliceFailed(mMyApplication.getString(R.string.tip_request_exception));
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "cancleShareToPolice Exception!" + e.getMessage());
            mView.cancleShareToPoliceFailed(mMyApplication.getString(R.string.tip_request_exception));
        }
    }

    /**
     * user/getpusers: the alarm-linkage (police) users a device can be shared with, read from the
     * p_users list of the answer.
     */
    @Override
    public void getPoliceUserList() {
        try {
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BodyResponse<SharedUserInfoList>>() {
                @Override
                public Observable<BodyResponse<SharedUserInfoList>> onTry() {
                    // Needs only the session; the list does not depend on a device.
                    return UserService.getInstance().getPoliceUserList(mMyApplication.getAccessToken(),
                            mMyApplication.getUserId_2());
                }
            }).subscribe(new Observer<BodyResponse<SharedUserInfoList>>() {
                Disposable disposable;

                @Override
                public void onSubscribe(Disposable d) {
                    mCompositeDisposable.add(d);
                    disposable = d;
                }

                @Override
                public void onNext(BodyResponse<SharedUserInfoList> response) {
                    Log.w(TAG, "getPoliceUserList onNext!" + response.toString());
                    // Only ret is checked. A ret 0 answer without a body reaches the view as a
                    // null list, so getPoliceUserListSuccess has to accept null as well as an
                    // empty list.
                    if (response.getRet() == 0) {
                        SharedUserInfoList userInfoList = response.getBody();
                        mView.getPoliceUserListSuccess(userInfoList == null ? null : userInfoList.getpUserList());
                    } else {
                        // A refusal gives the list-failure text, while transport errors below give
                        // the request-exception text.
                        mView.getPoliceUserListFailed(mMyApplication.getString(R.string.get_list_failed));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mCompositeDisposable.remove(disposable);
                    Log.e(TAG, "getPoliceUserList onError!" + e.getMessage());
                    mView.getPoliceUserListFailed(mMyApplication.getString(R.string.tip_request_exception));
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "getPoliceUserList Exception!" + e.getMessage());
            mView.getPoliceUserListFailed(mMyApplication.getString(R.string.tip_request_exception));
        }
    }

    /**
     * The first argument is the new auto-upgrade flag (1 on, 0 off), as the settings screen sends
     * it.
     */
    @Override
    public void setDeviceAutoUp(final int autoUpgrade, final String code) {
        try {
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BaseResponse>() {
                @Override
                public Observable<BaseResponse> onTry() {
                    // The flag and device code go to the server as given. The device item's own
                    // auto-upgrade value is not changed here; the view has to update it after
                    // setDeviceAutoSuccess.
                    return DeviceService.getInstance().setDeviceAutoUp(mMyApplication.getAccessToken(),
                            mMyApplication.getUserId_2(), code, autoUpgrade);
                }
            }).subscribe(new Observer<BaseResponse>() {
                Disposable disposable;

                @Override
                public void onSubscribe(Disposable d) {
                    mCompositeDisposable.add(d);
                    disposable = d;
                }

                @Override
                public void onNext(BaseResponse response) {
                    Log.w(TAG, "setDeviceAutoUp onNext!" + response.toString());
                    if (response.getRet() == 0) {
                        mView.setDeviceAutoSuccess();
                    } else {
                        // Any refusal gives the set-failed text; the view keeps whatever state it
                        // showed before.
                        mView.setDeviceAutoFailed(mMyApplication.getString(R.string.set_failed));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mCompositeDisposable.remove(disposable);
                    Log.e(TAG, "setDeviceAutoUp onError!" + e.getMessage());
                    mView.setDeviceAutoFailed(mMyApplication.getString(R.string.tip_request_exception));
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "setDeviceAutoUp Exception!" + e.getMessage());
            mView.setDeviceAutoFailed(mMyApplication.getString(R.string.tip_request_exception));
        }
    }

    /**
     * Through the SDK, which fills in the default schedule when the device has none.
     */
    @Override
    public void getGuardPlan(final String devCode) {
        try {
            // The SDK returns the plan directly, so the stream is built by hand with
            // Observable.create, as for restart.
            HttpRequestUtil.autoRetrySdkObserveOnMainThread(new HttpRequestUtil.OnTrySdkCallback<JWGuardPlan>() {
                @Override
                public Observable<JWGuardPlan> onTry() {
                    return Observable.create(new ObservableOnSubscribe<JWGuardPlan>() {
                        @Override
                        public void subscribe(ObservableEmitter<JWGuardPlan> emitter) throws Exception {
                            HttpRequestUtil.onNext(emitter, new HttpRequestUtil.OnCallCallback<JWGuardPlan>() {
                                @Override
                                public JWGuardPlan onCall() throws JWBaseException {
                                    return JWOpenSdk.getInstance().getGuardPlan(devCode);
                                }
                            });
                        }
                    });
                }
            }).subscribe(new Observer<JWGuardPlan>() {
                Disposable disposable;

                @Override
                public void onSubscribe(Disposable d) {
                    mCompositeDisposable.add(d);
                    disposable = d;
                }

                @Override
                public void onNext(JWGuardPlan guardPlan) {
                    // The plan is handed on without any check. There is no ret to read on the SDK
                    // path, so failures arrive only through onError.
                    mView.getGuardPlanSuccess(guardPlan);
                }

                @Override
                public void onError(Throwable e) {
                    mCompositeDisposable.remove(disposable);
                    Log.e(TAG, "getGuardPlan onError!" + e.getMessage());
                    // A failed read uses the query-failed text, while a failure before the request
                    // uses the request-exception text below.
                    mView.getGuardGlanFailed(mMyApplication.getString(R.string.tip_query_failed));
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "getGuardPlan Exception!" + e.getMessage());
            mView.getGuardGlanFailed(mMyApplication.getString(R.string.tip_request_exception));
        }
    }

    /**
     * The callers pass the plan's enable flag, start time, stop time, period and sensitivity, in
     * that order. Sent through the SDK, as the guard plan screen does, with alarm type 1.
     */
    @Override
    public void setGuardPlan(final String devCode, final int enable, final String startTime,
                             final String stopTime, final String period, final int sensibility) {
        try {
            HttpRequestUtil.autoRetrySdkObserveOnMainThread(new HttpRequestUtil.OnTrySdkCallback<Boolean>() {
                @Override
                public Observable<Boolean> onTry() {
                    return Observable.create(new ObservableOnSubscribe<Boolean>() {
                        @Override
                        public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                            // The plan is built inside subscribe, so every subscription sends a
                            // new plan object made from the same arguments.
                            final JWGuardPlan guardPlan = new JWGuardPlan();
                            guardPlan.setAlarmType(1);
                            guardPlan.setEnable(enable);
                            guardPlan.setStartTime(startTime);
                            guardPlan.setStopTime(stopTime);
                            guardPlan.setPeriod(period);
                            // sensibility, period and the two times are passed as given; no range
                            // or format is checked here.
                            guardPlan.setSensibility(sensibility);
                            HttpRequestUtil.onNext(emitter, new HttpRequestUtil.OnCallCallback<Boolean>() {
                                @Override
                                public Boolean onCall() throws JWBaseException {
                                    return JWOpenSdk.getInstance().setGuardPlan(devCode, guardPlan);
                                }
                            });
                        }
                    });
                }
            }).subscribe(new Observer<Boolean>() {
                Disposable disposable;

                @Override
                public void onSubscribe(Disposable d) {
                    mCompositeDisposable.add(d);
                    disposable = d;
                }

                @Override
                public void onNext(Boolean success) {
                    // false from the SDK is a refusal and gets the set-failed text; an exception
                    // gets the request-exception text instead.
                    if (success) {
                        mView.setGuardPlanSuccess();
                    } else {
                        mView.setGuardGlanFailed(mMyApplication.getString(R.string.set_failed));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mCompositeDisposable.remove(disposable);
                    Log.e(TAG, "setGuardPlan onError!" + e.getMessage());
                    mView.setGuardGlanFailed(mMyApplication.getString(R.string.tip_request_exception));
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "setGuardPlan Exception!" + e.getMessage());
            mView.setGuardGlanFailed(mMyApplication.getString(R.string.tip_request_exception));
        }
    }

    /**
     * Hands the current and the latest firmware version to the view.
     */
    @Override
    public void getVersionInfo(final String devCode) {
        try {
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BodyResponse<JWDeviceVersion>>() {
                @Override
                public Observable<BodyResponse<JWDeviceVersion>> onTry() {
                    // The version pair is read from the app server by device code, not through the
                    // SDK.
                    return DeviceService.getInstance().versionInfo(mMyApplication.getAccessToken(),
                            mMyApplication.getUserId_2(), devCode);
                }
            }).subscribe(new Observer<BodyResponse<JWDeviceVersion>>() {
                Disposable disposable;

                @Override
                public void onSubscribe(Disposable d) {
                    mCompositeDisposable.add(d);
                    disposable = d;
                }

                @Override
                public void onNext(BodyResponse<JWDeviceVersion> response) {
                    Log.w(TAG, "getVersionInfo onNext!" + response.toString());
                    JWDeviceVersion version = response.getBody();
                    // Both ret 0 and a body are needed. The two version strings then go to the
                    // view as they are, and no comparison is made here.
                    if (response.getRet() == 0 && version != null) {
                        mView.getVersionInfoSuccess(version.getCurrentVersion(), version.getLatestVersion());
                    } else {
                        // A refusal or an empty body gives the version-failure text; a transport
                        // error gives the request-exception text.
                        mView.getVersionInfoFailed(mMyApplication.getString(R.string.tip_get_version_number_failure));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mCompositeDisposable.remove(disposable);
                    Log.e(TAG, "getVersionInfo onError!" + e.getMessage());
                    mView.getVersionInfoFailed(mMyApplication.getString(R.string.tip_request_exception));
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "getVersionInfo Exception!" + e.getMessage());
            mView.getVersionInfoFailed(mMyApplication.getString(R.string.tip_request_exception));
        }
    }

    /**
     * The time zone screen reads the daylight part of the answer; a device without one gets the
     * empty daylight setting (no season).
     */
    @Override
    public void getDeviceTimeZone(final String devCode) {
        try {
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BodyResponse<TimeZone>>() {
                @Override
                public Observable<BodyResponse<TimeZone>> onTry() {
                    return DeviceService.getInstance().getDeviceTimeZone(mMyApplication.getAccessToken(),
                            mMyApplication.getUserId_2(), devCode);
                }
            }).subscribe(new Observer<BodyResponse<TimeZone>>() {
                Disposable disposable;

                @Override
                public void onSubscribe(Disposable d) {
                    mCompositeDisposable.add(d);
                    disposable = d;
                }

                @Override
                public void onNext(BodyResponse<TimeZone> response) {
                    Log.w(TAG, "getDeviceTimeZone onNext!" + response.toString());
                    TimeZone timeZone = response.getBody();
                    if (response.getRet() == 0 && timeZone != null) {
                        // The empty DayLightBean matters for setDeviceTimeZone, which reads the
                        // daylight part of the zone it gets without a null check. A zone read here
                        // can therefore be sent back as it is.
                        if (timeZone.getDayLight() == null) {
                            timeZone.setDayLight(new TimeZone.DayLightBean());
                        }
                        // The third argument carries a message only on failure; a success passes
                        // null.
                        mView.getDeviceTimeZoneResponse(true, timeZone, null);
                    } else {
                        // A refusal or an empty body both give the query-failed text, and no zone
                        // is passed.
                        mView.getDeviceTimeZoneResponse(false, null, mMyApplication.getString(R.string.tip_query_failed));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mCompositeDisposable.remove(disposable);
                    Log.e(TAG, "getDeviceTimeZone onError!" + e.getMessage());
                    mView.getDeviceTimeZoneResponse(false, null, mMyApplication.getString(R.string.tip_request_exception));
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "getDeviceTimeZone Exception!" + e.getMessage());
            mView.getDeviceTimeZoneResponse(false, null, mMyApplication.getString(R.string.tip_request_exception));
        }
    }

    @Override
    public void setDeviceTimeZone(final String devCode, final TimeZone timeZone) {
        try {
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BaseResponse>() {
                @Override
                public Observable<BaseResponse> onTry() {
                    // The zone must carry a daylight part, and one read through getDeviceTimeZone
                    // always does. Type, offset, begin date and end date are sent as the bean
                    // holds them.
                    TimeZone.DayLightBean dayLight = timeZone.getDayLight();
                    // These values are read inside onTry, so every call of onTry sends what the
                    // zone holds at that moment, not what it held when setDeviceTimeZone was
                    // entered.
                    return DeviceService.getInstance().setDeviceTimeZone(mMyApplication.getAccessToken(),
                            mMyApplication.getUserId_2(), devCode, timeZone.getTimeZone(), dayLight.getType(),
                            dayLight.getOffset(), dayLight.getBeginDate(), dayLight.getEndDate());
                }
            }).subscribe(new Observer<BaseResponse>() {
                Disposable disposable;

                @Override
                public void onSubscribe(Disposable d) {
                    mCompositeDisposable.add(d);
                    disposable = d;
                }

                @Override
                public void onNext(BaseResponse response) {
                    Log.w(TAG, "setDeviceTimeZone onNext!" + response.toString());
                    if (response.getRet() == 0) {
                        // Success also carries a message, because setDeviceTimeZoneResponse takes
                        // one in both cases.
                        mView.setDeviceTimeZoneResponse(true, mMyApplication.getString(R.string.tip_setting_success));
                    } else {
                        mView.setDeviceTimeZoneResponse(false, mMyApplication.getString(R.string.set_failed));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mCompositeDisposable.remove(disposable);
                    Log.e(TAG, "setDeviceTimeZone onError!" + e.getMessage());
                    mView.setDeviceTimeZoneResponse(false, mMyApplication.getString(R.string.tip_request_exception));
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "setDeviceTimeZone Exception!" + e.getMessage());
            mView.setDeviceTimeZoneResponse(false, mMyApplication.getString(R.string.tip_request_exception));
        }
    }

    /**
     * model is the new state of the infrared light: "1" on, "0" off.
     */
    @Override
    public void setInfraredLight(final String devCode, final String model) {
        try {
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BaseResponse>() {
                @Override
                public Observable<BaseResponse> onTry() {
                    // model goes to the server unchanged. The item's infrared state is not updated
                    // here; only the view is told.
                    return DeviceService.getInstance().setInfraredLight(mMyApplication.getAccessToken(),
                            mMyApplication.getUserId_2(), devCode, model);
                }
            }).subscribe(new Observer<BaseResponse>() {
                Disposable disposable;

                @Override
                public void onSubscribe(Disposable d) {
                    mCompositeDisposable.add(d);
                    disposable = d;
                }

                @Override
                public void onNext(BaseResponse response) {
                    Log.w(TAG, "setInfraredLight onNext!" + response.toString());
                    if (response.getRet() == 0) {
                        mView.setInfraredLightSuccess();
                    } else {
                        // Any refusal gives the set-failed text; a transport error below gives the
                        // request-exception text.
                        mView.setInfraredLightFailed(mMyApplication.getString(R.string.set_failed));
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mCompositeDisposable.remove(disposable);
                    Log.e(TAG, "setInfraredLight onError!" + e.getMessage());
                    mView.setInfraredLightFailed(mMyApplication.getString(R.string.tip_request_exception));
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "setInfraredLight Exception!" + e.getMessage());
            // A failure while building or subscribing also reaches the view through
            // setInfraredLightFailed, with the request-exception text.
            mView.setInfraredLightFailed(mMyApplication.getString(R.string.tip_request_exception));
        }
    }
}
