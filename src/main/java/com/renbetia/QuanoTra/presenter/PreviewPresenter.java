/*
 * Drives live camera previews for a view contract, keyed by Android View. Each linked view holds
 * its player in its tag and is a key in mPlayDisposables, and most methods do nothing for views
 * missing from that map. The link methods build a player, wire its status, flow and handler
 * callbacks, and register the view. Unlink, stop, pause and resume move players between playing
 * and stopped, saving a snapshot of realplay frames before stopping. Two pause sets remember which
 * views to restart. A per-player Handler turns SDK messages into talk and record callbacks and
 * refreshes credentials on token errors before retrying.
 */
package com.renbetia.QuanoTra.presenter;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import com.renbetia.QuanoTra.bean.DeviceItem2;
import com.renbetia.QuanoTra.boradcast.ReloginBroadcast;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.contract.PreviewContract;
import com.renbetia.QuanoTra.util.MakeFileUtil;
import com.renbetia.QuanoTra.util.rxjava.HttpRequestUtil;
import com.quanotra.exception.JWBaseException;
import com.quanotra.exception.JWErrorCode;
import com.quanotra.openapi.JWConstants;
import com.quanotra.openapi.JWOpenSdk;
import com.quanotra.openapi.JWOpenSdkListener;
import com.quanotra.openapi.JWPlayer;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Other async work (permission requests, screenshots, PTZ commands, frame grabs) is tracked in one
 * CompositeDisposable, which unsubscribe clears.
 */
@Deprecated
public class PreviewPresenter implements PreviewContract.Presenter {
    /**
     * Ids a caller can pass as permissionId to applicationPermission; the same id is handed back
     * in applicationPermissionResult, so the view can tell which action asked for storage access.
     */
    public final static int SCREENSHOT_STORAGE_PERMISSION = 0x01;
    public final static int RECORD_SCREENSHOT_STORAGE_PERMISSION = 0x02;

    private final String TAG = "PreviewPresenter";
    private PreviewContract.View mView;
    private MyApplication mApplication = MyApplication.getInstance();
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Key presence, not the value, marks a view as linked; a null value means no play subscription
     * is held. That is why cancelPlay and cancelAllPlay write null instead of removing the key,
     * and only unlink removes it.
     */
    private Map<View, Disposable> mPlayDisposables = new HashMap<>();
    private Map<View, String[]> mViewNameMap = new HashMap<>();
    /**
     * View-to-device mapping where the first mapping wins; see setViewDevice and removeViewDevice.
     */
    private Map<View, DeviceItem2> mViewDeviceMap = new HashMap<>();
    /**
     * Views stopped by pauseAllExcept with a non-null exception view; resumeAllExcept restarts
     * them only when it is also given a non-null view.
     */
    private Set<View> mPauseViews = new HashSet<>();
    /**
     * Views stopped by a full pause (exceptView null, as unsubscribe does); restarted and cleared
     * by resumeAllExcept(null), which subscribe calls.
     */
    private Set<View> mStopPauseViews = new HashSet<>();

    /**
     * Holds the presenter and the view only through weak references, so a player that keeps its
     * handler does not keep either alive; once either is collected, incoming messages are dropped.
     */
    private static class MyHandler extends Handler {
        WeakReference<PreviewPresenter> mPreviewPresenterWeakReference;
        WeakReference<View> mViewWeakReference;

        private MyHandler(WeakReference<PreviewPresenter> previewPresenterWeakReference, WeakReference<View> viewWeakReference) {
            mPreviewPresenterWeakReference = previewPresenterWeakReference;
            mViewWeakReference = viewWeakReference;
        }

        /**
         * Re-issues the operation named by msg.what after a token refresh succeeds: 101 restarts
         * realplay and 801 restarts talk. Other codes do nothing. It uses the public
         * startRealplay, so an already playing realplay view is left alone.
         */
        private void retry(Message msg) {
            PreviewPresenter previewPresenter = mPreviewPresenterWeakReference.get();
            if (previewPresenter == null) {
                Log.e("MyHandler", "previewPresenter is null!");
                return;
            }

            View view = mViewWeakReference.get();
            if (view == null) {
                Log.e("MyHandler", "view is null!");
                return;
            }

            switch (msg.what) {
                case 101:
                    previewPresenter.startRealplay(view);
                    break;
                case 801:
                    previewPresenter.startTalk(view);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void handleMessage(final Message msg) {
            PreviewPresenter previewPresenter = mPreviewPresenterWeakReference.get();
            if (previewPresenter == null) {
                return;
            }

            final View view = mViewWeakReference.get();
            if (view == null) {
                return;
            }

            // 复制消息，供异步重试时使用
            final Message message = new Message();
            // The Looper recycles msg once handleMessage returns, so the async callbacks below
            // must read this copy rather than the original.
            message.what = msg.what;
            message.arg1 = msg.arg1;
            message.arg2 = msg.arg2;
            message.obj = msg.obj;

            Log.w("MyHandler", "handleMessage msg = "+msg.toString());
            switch (msg.arg1) {
                case JWErrorCode.ERROR_NO_RIGHT:
                    // refreshed() runs on the io scheduler, and the result is consumed on the main
                    // thread, so retry and the relogin broadcast both run there.
                    Observable.create(new ObservableOnSubscribe<Boolean>() {
                        @Override
                        public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                            e.onNext(ApplicationPresenter.getInstance().refreshed());
                            e.onComplete();
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean refreshed) throws Exception {
                            if (refreshed) {
                                retry(message);
                            } else {
                                ReloginBroadcast.sendReloginBroadcast();
                            }
                        }
                    });
                    return;

                case JWErrorCode.ERROR_ACCESS_TOKEN_EXPIRED:
                    Observable.create(new ObservableOnSubscribe<Boolean>() {
                        @Override
                        public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                            // Unlike case ERROR_NO_RIGHT, this case also tries a synchronous token
                            // refresh when none has happened yet; only if both report false is a
                            // relogin broadcast sent.
                            e.onNext(ApplicationPresenter.getInstance().refreshed() || ApplicationPresenter.getInstance().refreshTokenSync());
                            e.onComplete();
                        }
                    }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean refreshed) throws Exception {
                            if (refreshed) {
                                retry(message);
                            } else {
                                ReloginBroadcast.sendReloginBroadcast();
                            }
                        }
                    });
                    return;
                default:
                    break;
            }

            // Reached only for error codes other than the two token errors. 801 is retried after a
            // token refresh above but otherwise reported as a talk failure, with arg1 in the
            // reason text.
            switch (msg.what) {
                case 800:
                    previewPresenter.onStartTalkSuccess(view);
                    break;
                case 801:
                case 802:
                    previewPresenter.onStartTalkFailed(view, "error code is" + msg.arg1);
                    break;
                case 900:
                    // msg.obj is cast to String and passed as the file path; recordStatusChanged
                    // uses it only for the stop case (901).
                    previewPresenter.recordStatusChanged(view, true, (String) msg.obj);
                    break;
                case 901:
                    previewPresenter.recordStatusChanged(view, false, (String) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }

    public PreviewPresenter(PreviewContract.View view) {
        // The view is the only state set here; players appear only through link or apLink.
        mView = view;
    }

    @Override
    public void apLink(View view, SurfaceHolder surfaceHolder, String host, String port, String token) {
        JWPlayer player = JWOpenSdk.getInstance().createPlayer(host, port, token);

        commonLink(player, surfaceHolder, view);
    }

    @Override
    public void applicationPermission(final Activity activity, final int permissionId) {
        new RxPermissions(activity).requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Permission>() {
                    Disposable disposable;
                    @Override
                    public void onComplete() {
                        mCompositeDisposable.remove(disposable);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.applicationPermissionResult(permissionId, false);
                        mCompositeDisposable.remove(disposable);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mCompositeDisposable.add(disposable);
                        this.disposable = disposable;
                    }

                    @Override
                    public void onNext(Permission permission) {
                        mView.applicationPermissionResult(permissionId, permission.granted);
                    }
                });
    }

    @Override
    public void subscribe() {
        // Restarts every view that the last full pause put in mStopPauseViews, then empties that
        // set.
        resumeAllExcept(null);
    }

    @Override
    public void unsubscribe() {
        Log.w(TAG, "unsubscribe");
        mCompositeDisposable.clear();
        cancelAllPlay();
        pauseAllExcept(null);
    }

    @Override
    public void destroyAll() {
        Log.w(TAG, "destroyAll");
    }

    @Override
    public boolean isPause(View view) {
        if (mPlayDisposables.containsKey(view)) {
            JWPlayer player = (JWPlayer) view.getTag();
            if (player != null) {
                return player.isPause();
            }
        }
        return false;
    }

    @Override
    public boolean isTalking(View view) {
        if (mPlayDisposables.containsKey(view)) {
            JWPlayer player = (JWPlayer) view.getTag();
            if (player != null) {
                return player.isTalking();
            }
        }
        return false;
    }

    @Override
    public boolean isRecording(View view) {
        if (mPlayDisposables.containsKey(view)) {
            JWPlayer player = (JWPlayer) view.getTag();
            if (player != null) {
                return player.isRecording();
            }
        }
        return false;
    }

    @Override
    public int getHdMode(View view) {
        if (mPlayDisposables.containsKey(view)) {
            JWPlayer player = (JWPlayer) view.getTag();
            if (player != null) {
                if (player.getCurrentDefinition() == JWConstants.Definition.HIGH) {
                    return 1024;
                } else if (player.getCurrentDefinition() == JWConstants.Definition.STANDARD) {
                    return 512;
                } else if (player.getCurrentDefinition() == JWConstants.Definition.LOW) {
                    return 256;
                }
            }
        }

        return 512;
    }

    @Override
    public void link(final View view, final SurfaceHolder surfaceHolder, final String token, final int channelId, final String messageServer) {
        // The player is built from token, channel, message server and the application's test-mode
        // flag, then registered without starting playback.
        JWPlayer player = JWOpenSdk.getInstance().createPlayer(token, channelId, messageServer, mApplication.isTestMode());

        commonLink(player, surfaceHolder, view);
    }

    @Override
    public void unlink(View view) {
        if (mPlayDisposables.containsKey(view)) {
            cancelPlay(view);
            mPlayDisposables.remove(view);

            mView.onPlayStop(view);

            JWPlayer player = (JWPlayer) view.getTag();
            if (player != null) {
                player.closeSound();

                // 如果是实时播放，保存图片
                if (player.getCurrentPlayMode() == JWConstants.PlayMode.REALPLAY) {
                    savePreview(player);
                    player.stopRealplay();
                } else {
                    player.stopPlayback();
                }

                player.release();
                view.setTag(null);
            }
        }
    }

    @Override
    public void startRealplay(View view) {
        Log.e(TAG, "startRealplay view=" + view);
        if (mPlayDisposables.containsKey(view)) {
            // 打开前先断掉之前的Disposable
            cancelPlay(view);

            JWPlayer player = (JWPlayer) view.getTag();
            if (player != null) {
                if (player.getCurrentPlayStatus() == JWConstants.PlayStatus.PLAYING
                        && player.getCurrentPlayMode() == JWConstants.PlayMode.REALPLAY) {
                    return;
                }

                startRealplay(view, player);
            }
        }
    }

    @Override
    public void stopPlay(View view) {
        Log.e(TAG, "stopPlay view=" + view);
        // 如果是在暂停集合中，移除该view
        mPauseViews.remove(view);
        mStopPauseViews.remove(view);

        if (mPlayDisposables.containsKey(view)) {
            // 关闭前先断掉之前的Disposable
            cancelPlay(view);

            JWPlayer player = (JWPlayer) view.getTag();
            if (player != null) {
                if (player.getCurrentPlayMode() == JWConstants.PlayMode.REALPLAY) {
                    savePreview(player);
                    player.stopRealplay();
                } else {
                    player.stopPlayback();
                }
            }
        }
    }

    @Override
    public void pauseAllExcept(View exceptView) {
        Iterator<Map.Entry<View, Disposable>> iterator = mPlayDisposables.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<View, Disposable> entry = iterator.next();
            View view = entry.getKey();
            if (view == exceptView) {
                continue;
            }

            // 断掉之前的Disposable
            Disposable disposable = entry.getValue();
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();

                // A view is marked for resume whenever a live subscription was disposed, even if
                // its player then turns out to be already stopped.
                if (exceptView != null) {
                    mPauseViews.add(view);
                } else {
                    mStopPauseViews.add(view);
                }
            }
            entry.setValue(null);

            JWPlayer player = (JWPlayer) view.getTag();
            // Already-stopped players need no snapshot or stop call.
            if (player.getCurrentPlayStatus() == JWConstants.PlayStatus.STOP) {
                continue;
            }

            // 如果是实时播放，保存图片
            if (player.getCurrentPlayMode() == JWConstants.PlayMode.REALPLAY) {
                savePreview(player);
                player.stopRealplay();

                if (exceptView != null) {
                    mPauseViews.add(view);
                } else {
                    mStopPauseViews.add(view);
                }
            } else {
                player.stopPlayback();
            }
        }
    }

    @Override
    public void resumeAllExcept(View exceptView) {
        Iterator<Map.Entry<View, Disposable>> iterator = mPlayDisposables.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<View, Disposable> entry = iterator.next();
            View view = entry.getKey();
            if (view == exceptView) {
                continue;
            }

            JWPlayer player = (JWPlayer) view.getTag();

            // 如果需要重新打开的集合中包括设备
            if (exceptView != null && mPauseViews.contains(view)) {
                startRealplay(view, (JWPlayer) view.getTag());
            } else if (exceptView == null && mStopPauseViews.contains(view)) {
                startRealplay(view, (JWPlayer) view.getTag());
            }
        }

        // The set is emptied after the loop either way, so views unlinked since the pause are
        // forgotten, not kept for a later resume.
        if (exceptView != null) {
            mPauseViews.clear();
        } else {
            mStopPauseViews.clear();
        }
    }

    @Override
    public void stopRecord(View view) {
        if (mPlayDisposables.containsKey(view)) {
            JWPlayer player = (JWPlayer) view.getTag();
            if (player != null && player.isRecording()) {
                player.stopLocalRecord();
            }
        }
    }

    @Override
    public boolean startRecord(View view) {
        if (mPlayDisposables.containsKey(view)) {
            JWPlayer player = (JWPlayer) view.getTag();
            if (player != null) {
                if (player.getCurrentPlayStatus() != JWConstants.PlayStatus.PLAYING) {
                    return false;
                }

                String path = MakeFileUtil.getInstance().getRecordDirPath(view.getContext());
                String time = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS", Locale.US).format(new Date());
                String name = path + "/" + time + "_" + mApplication.getDeviceName() + ".mp4";

                player.startLocalRecordToFile(name);
            }
        }

        return false;
    }

    @Override
    public boolean startTalk(View view) {
        if (mPlayDisposables.containsKey(view)) {
            JWPlayer player = (JWPlayer) view.getTag();
            if (player != null) {
                return player.startTalk();
            }
        }

        return false;
    }

    @Override
    public void stopTalk(View view) {
        if (mPlayDisposables.containsKey(view)) {
            JWPlayer player = (JWPlayer) view.getTag();
            if (player != null) {
                player.stopTalk();
            }
        }
    }

    @Override
    public void create() {
        JWOpenSdk.getInstance().setEnableP2P(false);
    }

    @Override
    public int getChannelId(View view) {
        if (mPlayDisposables.containsKey(view)) {
            JWPlayer player = (JWPlayer) view.getTag();
            if (player != null) {
                return player.getChannelId();
            }
        }

        return 0;
    }

    @Override
    public void setDisplayRegion(View view, boolean zoom, float x, float y, float width, float height) {
        if (mPlayDisposables.containsKey(view)) {
            JWPlayer player = (JWPlayer) view.getTag();
            if (player != null) {
                player.setDisplayRegion(zoom, x, y, width, height);
            }
        }
    }

    @Override
    public void setHdMode(View view, int mode) {
        if (mPlayDisposables.containsKey(view)) {
            JWPlayer player = (JWPlayer) view.getTag();
            if (player != null) {
                if (mode == 1024) {
                    player.setCurrentDefinition(JWConstants.Definition.HIGH);
                } else if (mode == 512) {
                    player.setCurrentDefinition(JWConstants.Definition.STANDARD);
                } else if (mode == 256) {
                    player.setCurrentDefinition(JWConstants.Definition.LOW);
                } else {
                    player.setCurrentDefinition(JWConstants.Definition.STANDARD);
                }

                // 如果当前正在播放
                if (player.getCurrentPlayStatus() == JWConstants.PlayStatus.PLAYING
                        && player.getCurrentPlayMode() == JWConstants.PlayMode.REALPLAY) {

                    // 先停止
                    cancelPlay(view);

                    // 再开始
                    startRealplay(view, player);
                }
            }
        }
    }

    @Override
    public void requestRender(View view) {
        JWPlayer player = (JWPlayer) view.getTag();
        if (player != null) {
            player.requestRender();
        }
    }

    @Override
    public boolean openAudio(View view) {
        if (mPlayDisposables.containsKey(view)) {
            JWPlayer player = (JWPlayer) view.getTag();
            if (player != null) {
                return player.openSound();
            }
        }

        return false;
    }

    @Override
    public void closeAudio(View view) {
        if (mPlayDisposables.containsKey(view)) {
            JWPlayer player = (JWPlayer) view.getTag();
            if (player != null) {
                player.closeSound();
            }
        }
    }

    @Override
    public void setViewDevice(View view, DeviceItem2 device) {
        if (!mViewDeviceMap.containsKey(view)) {
            mViewDeviceMap.put(view, device);
        }
    }

    @Override
    public DeviceItem2 getViewDevice(View view) {
        return mViewDeviceMap != null && mViewDeviceMap.get(view) != null ? mViewDeviceMap.get(view) : null;
    }

    @Override
    public void removeViewDevice(View view) {
        if (mViewDeviceMap.containsKey(view)) {
            mViewDeviceMap.remove(view);
        }
    }

    @Override
    public void screenshot(View view) {
        if (!mPlayDisposables.containsKey(view)) {
            return;
        }

        final JWPlayer player = (JWPlayer) view.getTag();
        if (player == null) {
            return;
        }

        if (player.getCurrentPlayStatus() != JWConstants.PlayStatus.PLAYING) {
            Log.e(TAG, "player is not playing status!");
            return;
        }

        String filepath = MakeFileUtil.getInstance().getScreenShotDirPath(view.getContext());
        String time = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS", Locale.US).format(new Date());
        String name = filepath + "/" + time + "_" + mApplication.getDeviceName() + ".jpeg";
        final String finalName = name;
        Observable.create(new ObservableOnSubscribe<Boolean>() {

            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                e.onNext(player.capturePictureToFile(finalName));
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
            Disposable disposable;

            @Override
            public void onComplete() {
                mCompositeDisposable.remove(disposable);
            }

            @Override
            public void onError(Throwable e) {
                mCompositeDisposable.remove(disposable);
                Log.e(TAG, "screenshot onError" + e.getMessage());
                mView.onScreenshotFailed(e.getMessage());
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                mCompositeDisposable.add(disposable);
                this.disposable = disposable;
            }

            @Override
            public void onNext(Boolean screenshot) {
                Log.e(TAG, "screenshot onNext=" + screenshot);
                if (screenshot) {
                    mView.onScreenshotSuccess(finalName, null);
                } else {
                    mView.onScreenshotFailed("截图失败！");
                }
            }
        });
    }

    @Override
    public void startPTZ(final View view, final JWConstants.PTZCommand command, final int speed) {
        if (mPlayDisposables.containsKey(view)) {
            final JWPlayer player = (JWPlayer) view.getTag();
            if (player != null) {
                final String token = player.getDeviceId();
                final int channelId = player.getChannelId();
                try {
                    HttpRequestUtil.autoRetrySdkObserveOnMainThread(new HttpRequestUtil.OnTrySdkCallback<Boolean>() {
                        @Override
                        public Observable<Boolean> onTry() {
                            return Observable.create(new ObservableOnSubscribe<Boolean>() {
                                @Override
                                public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                                    HttpRequestUtil.onNext(e, new HttpRequestUtil.OnCallCallback<Boolean>() {
                                        @Override
                                        public Boolean onCall() throws JWBaseException {
                                            return JWOpenSdk.getInstance().startPTZ(token, channelId, command, speed);
                                        }
                                    });
                                }
                            });
                        }
                    }).subscribe(new Observer<Boolean>() {
                        Disposable disposable;

                        @Override
                        public void onSubscribe(Disposable disposable) {
                            mCompositeDisposable.add(disposable);
                            this.disposable = disposable;
                        }

                        @Override
                        public void onNext(Boolean startPTZ) {
                            if (startPTZ) {
                                mView.onStartPTZSuccess(view);
                            } else {
                                mView.onStartPTZFailed(view, "控制云台失败!");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "startPTZ onError=" + e.getMessage());
                            mCompositeDisposable.remove(disposable);
                            mView.onStartPTZFailed(view, "控制云台异常!");
                        }

                        @Override
                        public void onComplete() {
                            mCompositeDisposable.remove(disposable);
                        }
                    });
                } catch (Exception e) {
                    Log.e(TAG, "startPTZ Exception=" + e.getMessage());
                    mView.onStartPTZFailed(view, "控制云台异常!");
                }
                // Returning here keeps the "link a camera first" message for the unlinked and
                // no-player cases only.
                return;
            }
        }

        mView.onStartPTZFailed(view, "开始云台失败，请先关联一个摄像机！");
    }

    @Override
    public void stopPTZ(final View view) {
        if (mPlayDisposables.containsKey(view)) {
            final JWPlayer player = (JWPlayer) view.getTag();
            if (player != null) {
                final String token = player.getDeviceId();
                final int channelId = player.getChannelId();
                try {
                    HttpRequestUtil.autoRetrySdkObserveOnMainThread(new HttpRequestUtil.OnTrySdkCallback<Boolean>() {
                        @Override
                        public Observable<Boolean> onTry() {
                            return Observable.create(new ObservableOnSubscribe<Boolean>() {
                                @Override
                                public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                                    HttpRequestUtil.onNext(e, new HttpRequestUtil.OnCallCallback<Boolean>() {
                                        @Override
                                        public Boolean onCall() throws JWBaseException {
                                            return JWOpenSdk.getInstance().stopPTZ(token, channelId);
                                        }
                                    });
                                }
                            });
                        }
                    }).subscribe(new Observer<Boolean>() {
                        Disposable disposable;

                        @Override
                        public void onSubscribe(Disposable disposable) {
                            mCompositeDisposable.add(disposable);
                            this.disposable = disposable;
                        }

                        @Override
                        public void onNext(Boolean stopPTZ) {
                            if (stopPTZ) {
                                mView.onStopPTZSuccess(view);
                            } else {
                                mView.onStopPTZFailed(view, "停止云台失败!");
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "stopPTZ onError=" + e.getMessage());
                            mCompositeDisposable.remove(disposable);
                            mView.onStopPTZFailed(view, "停止云台异常!");
                        }

                        @Override
                        public void onComplete() {
                            mCompositeDisposable.remove(disposable);
                        }
                    });
                } catch (Exception e) {
                    Log.e(TAG, "stopPTZ Exception=" + e.getMessage());
                    mView.onStopPTZFailed(view, "停止云台异常!");
                }
                return;
            }
        }

        mView.onStopPTZFailed(view, "停止云台失败，请先关联一个摄像机！");
    }

    /**
     * Callbacks are attached before the view is registered. The status listener drops events for
     * views no longer in mPlayDisposables, so events after unlink are ignored. Storing the player
     * in the tag is how every other method finds it, and putting null marks the view as linked
     * without a play subscription.
     */
    private void commonLink(final JWPlayer player, final SurfaceHolder surfaceHolder, final View view) {
        player.setSurfaceHolder(surfaceHolder);
        player.setOnPlayStatusChangedlistener(new JWOpenSdkListener.OnPlayStatusChangedlistener() {
            @Override
            public void onPlayStatusChanged(JWConstants.PlayStatus previousStatus) {
                if (!mPlayDisposables.containsKey(view)) {
                    return;
                }

                // Each status is passed to the view callback of the same name; any other status is
                // ignored.
                if (previousStatus == JWConstants.PlayStatus.STOP) {
                    mView.onPlayStop(view);
                } else if (previousStatus == JWConstants.PlayStatus.WAITING) {
                    mView.onPlayWaiting(view);
                } else if (previousStatus == JWConstants.PlayStatus.DECODING) {
                    mView.onDecoding(view);
                } else if (previousStatus == JWConstants.PlayStatus.PLAYING) {
                    mView.onPlaying(view);
                }
            }
        });

        player.setOnFlowListener(new JWOpenSdkListener.OnFlowListener() {
            @Override
            public void onFlow(long current, int size) {
                mView.onFlow(view, size, current);
            }
        });
        player.setHandler(new MyHandler(new WeakReference<>(this), new WeakReference<>(view)));
        view.setTag(player);
        mPlayDisposables.put(view, null);
    }

    /**
     * Disposes a live subscription and writes null instead of removing the key, so the view stays
     * linked.
     */
    private void cancelPlay(View view) {
        if (mPlayDisposables.containsKey(view)) {
            Disposable disposable = mPlayDisposables.get(view);
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
            mPlayDisposables.put(view, null);
        }
    }

    /**
     * Replaces a linked view's subscription after disposing the previous live one; views that are
     * not keys are skipped, so this never links a view.
     */
    private void addPlayDisposable(View view, Disposable disposable) {
        if (mPlayDisposables.containsKey(view)) {
            Disposable item = mPlayDisposables.get(view);
            if (item != null && !item.isDisposed()) {
                item.dispose();
            }
            mPlayDisposables.put(view, disposable);
        }
    }

    /**
     * Same as cancelPlay for every view; setValue keeps all keys, so every view stays linked.
     */
    private void cancelAllPlay() {
        Iterator<Map.Entry<View, Disposable>> iterator = mPlayDisposables.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<View, Disposable> entry = iterator.next();
            Disposable value = entry.getValue();
            if (value != null && !value.isDisposed()) {
                value.dispose();
            }
            entry.setValue(null);
        }
    }

    private void onStartTalkSuccess(View view) {
        mView.onStartTalkSuccess(view);
    }

    private void onStartTalkFailed(View view, String reason) {
        mView.onStartTalkFailed(view, reason);
    }

    /**
     * Drops record messages for views no longer linked, such as a stop-record message arriving
     * after unlink.
     */
    private void recordStatusChanged(View view, boolean record, String filepath) {
        if (view == null || !mPlayDisposables.containsKey(view)) {
            return;
        }

        if (record) {
            mView.onStartRecordSuccess(view);
        } else {
            mView.onStopRecordSuccess(view, filepath);
        }
    }

    /**
     * 保存当前视频图片并记录其路径
     */
    private void savePreview(JWPlayer player) {
        // The name has the form "<filesDir>/<deviceId>_<nanoTime>.jpeg". The nanoTime part gives
        // each capture its own file, so the new image never overwrites the old one before the old
        // one is deleted. The old image is deleted only after the new capture succeeds, so a
        // failed capture keeps the previous preview. The expiry is 7*24*60*60 = 604800.
        StringBuilder path = new StringBuilder(mApplication.getFilesDir().getPath());
        path.append("/").append(player.getDeviceId()).append("_").append(System.nanoTime()).append(".jpeg");
        if (player.capturePictureToFile(path.toString())) {
            // 获取原来的路径
            String oldPath = mApplication.getImagePath(player.getDeviceId());
            if (oldPath != null) {
                // 删除旧图片
                File file = new File(oldPath);
                if (file.exists()) {
                    file.delete();
                }
            }
            // 7天后过期
            mApplication.saveImagePath(player.getDeviceId(), path.toString(), 7 * 24 * 60 * 60);
        }
    }

    /**
     * Starts realplay with no status check and without storing a play subscription; callers decide
     * when this is needed.
     */
    private void startRealplay(View view, JWPlayer player) {
        player.startRealplay(null);
    }

    @Override
    public void getRealTimeScreen(final View view) {
        final JWPlayer jwPlayer = (JWPlayer) view.getTag();
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> e) {
                try {
                    Bitmap bitmap = jwPlayer.getMediaPlayer().capture(100);
                    e.onNext(bitmap);
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        mCompositeDisposable.add(disposable);
                        this.disposable = disposable;
                    }

                    @Override
                    public void onNext(Bitmap value) {
                        Log.w(TAG, "bitmap --> " + value);
                        mView.getRealTimeScreen(value);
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
}
