/*
 * Runs the main screen's background requests and turns their answers into MainContract.View
 * callbacks. Each request method builds its call inside an HttpRequestUtil.OnTryCallback, passing
 * the access token, a user id and the app type from MyApplication. It then subscribes an observer
 * that adds its Disposable to one shared CompositeDisposable and removes it on completion or
 * error, so unsubscribe() cancels anything still running. Both version checks share
 * VersionObserver, which shows an update tip only when isNewerVersion() finds the server's version
 * above the installed one. The language, shop-login and version calls report failures only to the
 * log.
 */
package com.renbetia.QuanoTra.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.AppConfig;
import com.renbetia.QuanoTra.bean.BaseResponse;
import com.renbetia.QuanoTra.bean.BodyResponse;
import com.renbetia.QuanoTra.bean.Version;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.contract.MainContract;
import com.renbetia.QuanoTra.model.AppService;
import com.renbetia.QuanoTra.model.UserService;
import com.renbetia.QuanoTra.util.VersionUtil;
import com.renbetia.QuanoTra.util.DeviceUtil;
import com.renbetia.QuanoTra.util.rxjava.HttpRequestUtil;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.youzan.androidsdk.YouzanToken;


import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter for the main shell: storage permission, version checks, the user's feature config,
 * the shop login and the app language kept on the server.
 */
public class MainPresenter implements MainContract.Presenter {
    private static final String TAG = "MainPresenter";

    private final MainContract.View mView;
    /**
     * Source of the session values every request sends and of the localized failure messages.
     */
    private final MyApplication mMyApplication = MyApplication.getInstance();
    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public MainPresenter(MainContract.View view) {
        mView = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Disposes every tracked request so no late answer reaches a destroyed view; the container
        // stays usable for later calls.
        mCompositeDisposable.clear();
    }

    @Override
    public void applicationPermission(Activity activity) {
        RxPermissions rxPermissions = new RxPermissions(activity);
        // requestEach emits one Permission per requested name; with a single name the view gets
        // one result, true only when the user granted it.
        rxPermissions
                .requestEach(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})
                .subscribe(new Observer<Permission>() {
                    Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        disposable = d;
                    }

                    @Override
                    public void onNext(Permission permission) {
                        // granted is false both for a one-time refusal and for a permanent one.
                        mView.applicationPermissionResult(permission.granted);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error in the permission flow is reported as a refusal.
                        mView.applicationPermissionResult(false);
                        mCompositeDisposable.remove(disposable);
                    }

                    @Override
                    public void onComplete() {
                        mCompositeDisposable.remove(disposable);
                    }
                });
    }

    /**
     * The server is told the running version (app/checkversion); the tip is shown only for a
     * newer one.
     */
    @Override
    public void checkVersion() {
        // Read once on the calling thread and captured, so the request and the later comparison
        // use the same value.
        final String currentVersion = getCurrentVersion();
        try {
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BodyResponse<Version>>() {
                @Override
                public Observable<BodyResponse<Version>> onTry() {
                    return AppService.getInstance().checkVersion(mMyApplication.getAccessToken(),
                            mMyApplication.getUserId_2(), mMyApplication.getAppType(), currentVersion);
                }
            }).subscribe(new VersionObserver("checkVersion", currentVersion));
        } catch (Exception e) {
            // Only logged: without an answer the view simply shows no update tip.
            Log.e(TAG, "checkVersion Exception!" + e.getMessage());
        }
    }

    /**
     * Asks for the latest published version (app/version) and compares it here.
     */
    @Override
    public void checkVersion2() {
        final String currentVersion = getCurrentVersion();
        try {
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BodyResponse<Version>>() {
                @Override
                public Observable<BodyResponse<Version>> onTry() {
                    // This call sends no version; the server answers its latest one and
                    // VersionObserver decides locally whether it is newer.
                    return AppService.getInstance().lasterVersion(mMyApplication.getAccessToken(),
                            mMyApplication.getUserId_2(), mMyApplication.getAppType());
                }
            }).subscribe(new VersionObserver("checkVersion2", currentVersion));
        } catch (Exception e) {
            Log.e(TAG, "checkVersion2 Exception!" + e.getMessage());
        }
    }

    @Override
    public void getAppConfig() {
        final String currentVersion = getCurrentVersion();
        try {
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BodyResponse<AppConfig>>() {
                @Override
                public Observable<BodyResponse<AppConfig>> onTry() {
                    return AppService.getInstance().getAppConfig(mMyApplication.getAccessToken(),
                            mMyApplication.getUserId_2(), mMyApplication.getAppType(), currentVersion);
                }
            }).subscribe(new Observer<BodyResponse<AppConfig>>() {
                Disposable disposable;

                @Override
                public void onSubscribe(Disposable d) {
                    mCompositeDisposable.add(d);
                    disposable = d;
                }

                @Override
                public void onNext(BodyResponse<AppConfig> response) {
                    Log.w(TAG, "getAppConfig onNext!" + response.toString());
                    AppConfig appConfig = response.getBody();
                    // Any non-zero ret is a failure even if a body came back.
                    if (response.getRet() != 0) {
                        mView.getAppConfigFaild(mMyApplication.getString(R.string.tip_query_failed));
                    } else if (appConfig != null && appConfig.getExtParams() != null
                            && appConfig.getExtParams().getModelFeature() != null) {
                        // Only the modelFeature part of extParams reaches the view.
                        mView.getAppConfigSuccess(appConfig.getExtParams().getModelFeature());
                    }
                    // A config without module switches (no extParams) keeps every module.
                }

                @Override
                public void onError(Throwable e) {
                    mCompositeDisposable.remove(disposable);
                    Log.e(TAG, "getAppConfig onError!" + e.getMessage());
                    // Uses tip_request_exception, unlike the tip_query_failed used for a non-zero
                    // ret.
                    mView.getAppConfigFaild(mMyApplication.getString(R.string.tip_request_exception));
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "getAppConfig Exception!" + e.getMessage());
            // Same message as onError, for failures while setting up the request.
            mView.getAppConfigFaild(mMyApplication.getString(R.string.tip_request_exception));
        }
    }

    /**
     * youzan/open/login answers the shop token as a JSON string; a failure only gets logged, the
     * shop then stays unsigned.
     */
    @Override
    public void youzanLogin() {
        try {
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BodyResponse<String>>() {
                @Override
                public Observable<BodyResponse<String>> onTry() {
                    return UserService.getInstance().youzanLogin(mMyApplication.getAccessToken(),
                            mMyApplication.getUserId_2());
                }
            }).subscribe(new Observer<BodyResponse<String>>() {
                Disposable disposable;

                @Override
                public void onSubscribe(Disposable d) {
                    mCompositeDisposable.add(d);
                    disposable = d;
                }

                @Override
                public void onNext(BodyResponse<String> response) {
                    Log.w(TAG, "youzanLogin onNext!" + response.toString());
                    // A refused login or an empty body is dropped silently, so the view is called
                    // only with a usable token.
                    if (response.getRet() != 0 || TextUtils.isEmpty(response.getBody())) {
                        return;
                    }
                    try {
                        // fromJson throws on malformed JSON, caught below, and can return null,
                        // e.g. for the literal body "null", hence the check.
                        YouzanToken token = new Gson().fromJson(response.getBody(), YouzanToken.class);
                        if (token != null) {
                            mView.getYouZanAuthSuccess(token);
                        }
                    } catch (Exception e) {
                        // A malformed token is logged and dropped like a refused login.
                        Log.e(TAG, "youzanLogin bad token!" + e.getMessage());
                    }
                }

                @Override
                public void onError(Throwable e) {
                    mCompositeDisposable.remove(disposable);
                    Log.e(TAG, "youzanLogin onError!" + e.getMessage());
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "youzanLogin Exception!" + e.getMessage());
        }
    }

    /**
     * Tells the server the phone's language, so that its messages and pushes use it.
     */
    @Override
    public void setAppLanguage() {
        // Read before the request so the value sent is the language at the time of the call.
        final int languageType = DeviceUtil.getLanguageType();
        try {
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BaseResponse>() {
                @Override
                public Observable<BaseResponse> onTry() {
                    return UserService.getInstance().setAppLanguage(mMyApplication.getAccessToken(),
                            mMyApplication.getUserId_2(), languageType);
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
                    // The answer is only logged; nothing here reacts to the server accepting or
                    // refusing the language.
                    Log.w(TAG, "setAppLanguage onNext!" + response.toString());
                }

                @Override
                public void onError(Throwable e) {
                    mCompositeDisposable.remove(disposable);
                    Log.e(TAG, "setAppLanguage onError!" + e.getMessage());
                }

                @Override
                public void onComplete() {
                    mCompositeDisposable.remove(disposable);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "setAppLanguage Exception!" + e.getMessage());
        }
    }

    private String getCurrentVersion() {
        // Name of the installed build, used both as the value sent to the server and as the
        // baseline for isNewerVersion().
        return VersionUtil.getAppVersionName(mMyApplication.getApplicationContext(), 1);
    }


    /**
     * Compares dotted version names part by part as numbers, e.g. "1.10.0" is newer than "1.9.3";
     * a part that is not a number counts as 0.
     */
    private static boolean isNewerVersion(String version, String currentVersion) {
        // No published version means no update.
        if (TextUtils.isEmpty(version)) {
            return false;
        }
        String[] parts = version.split("\\.");
        // An empty installed version becomes no parts, so every server part is compared with 0,
        // e.g. "1.0" counts as newer than "".
        String[] currentParts = TextUtils.isEmpty(currentVersion) ? new String[0] : currentVersion.split("\\.");
        // Walking the longer of the two lists pads the shorter with zeros: "1.2" against "1.2.0"
        // compares 1=1, 2=2, 0=0 and is not newer.
        int count = Math.max(parts.length, currentParts.length);
        for (int i = 0; i < count; i++) {
            int part = i < parts.length ? parseVersionPart(parts[i]) : 0;
            int currentPart = i < currentParts.length ? parseVersionPart(currentParts[i]) : 0;
            if (part != currentPart) {
                // The first differing part decides, e.g. "2.0" against "1.9.9" stops at 2 > 1 and
                // returns true.
                return part > currentPart;
            }
        }
        // Equal in every part, so not newer.
        return false;
    }

    private static int parseVersionPart(String part) {
        try {
            // Whitespace is trimmed first, so " 3" reads as 3; "3b" reads as 0, and a signed part
            // such as "-1" parses as -1.
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Shared by both version checks: a newer version is handed to the view, anything else is only
     * logged.
     */
    private class VersionObserver implements Observer<BodyResponse<Version>> {
        /**
         * Label used only in log lines, telling the two checks apart.
         */
        private final String mName;
        /**
         * Installed version taken at request time, the baseline for the comparison.
         */
        private final String mCurrentVersion;
        /**
         * Set in onSubscribe so this stream can be removed from the shared container when it ends;
         * each check creates its own observer, so the value is never shared.
         */
        private Disposable mDisposable;

        VersionObserver(String name, String currentVersion) {
            mName = name;
            mCurrentVersion = currentVersion;
        }

        @Override
        public void onSubscribe(Disposable d) {
            mCompositeDisposable.add(d);
            mDisposable = d;
        }

        @Override
        public void onNext(BodyResponse<Version> response) {
            Log.w(TAG, mName + " onNext!" + response.toString());
            Version version = response.getBody();
            // Three conditions must hold: ret 0, a body, and a strictly newer version; an equal or
            // older version is ignored.
            if (response.getRet() == 0 && version != null && isNewerVersion(version.getVersion(), mCurrentVersion)) {
                mView.onUpdateTip(version);
            }
        }

        @Override
        public void onError(Throwable e) {
            // Errors are only logged; the view is not told.
            mCompositeDisposable.remove(mDisposable);
            Log.e(TAG, mName + " onError!" + e.getMessage());
        }

        @Override
        public void onComplete() {
            mCompositeDisposable.remove(mDisposable);
        }
    }
}
