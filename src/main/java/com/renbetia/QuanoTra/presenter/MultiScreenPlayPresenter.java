/*
 * Runs several video panes at once, each a View tagged with its own JWPlayer that commonLink
 * creates and wires; the keys of mPlayDisposables form the registry that most control methods
 * check before acting. Player status, timestamp and flow events, and the SDK's handler messages,
 * come back through listeners and MyHandler to the contract view. Token errors trigger a refresh
 * off the main thread and then a replay of the failed request. Record queries, screenshots, frame
 * grabs, PTZ commands and permission requests run as RxJava chains whose disposables stay in
 * mCompositeDisposable until they end. unsubscribe stops the playing panes and marks the live ones
 * in mStopPauseViews so a later subscribe restarts them; pauseAllExcept and resumeAllExcept do the
 * same around one focused pane through mPauseViews.
 */
package com.renbetia.QuanoTra.presenter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tbruyelle.rxpermissions2.Permission;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.BaseResponse;
import com.renbetia.QuanoTra.bean.BodyResponse;
import com.renbetia.QuanoTra.bean.RecordList;
import com.renbetia.QuanoTra.boradcast.ReloginBroadcast;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.contract.MultiScreenPlayContract;
import com.renbetia.QuanoTra.model.MediaService;
import com.renbetia.QuanoTra.util.MakeFileUtil;
import com.renbetia.QuanoTra.util.rxjava.HttpRequestUtil;
import com.quanotra.exception.JWBaseException;
import com.quanotra.exception.JWErrorCode;
import com.quanotra.openapi.JWConstants;
import com.quanotra.openapi.JWOpenSdk;
import com.quanotra.openapi.JWOpenSdkListener;
import com.quanotra.openapi.JWPlayer;
import com.quanotra.openapi.bean.JWDeviceRecordFile;
import com.quanotra.openapi.bean.JWPlayerSpeedPlaybackData;
import com.quanotra.openapi.bean.JWPlayerStartPlaybackData;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class MultiScreenPlayPresenter implements MultiScreenPlayContract.Presenter{

    /**
     * RecordFileObserver logs under the same literal, so changing it here splits the log output
     * between two tags.
     */
    private final String TAG = "MultiScreenPlayPre";

    /**
     * Request codes are echoed back unchanged in applicationPermissionResult, so the view can tell
     * which action asked for storage access.
     */
    public static final int SCREENSHOT_STORAGE_PERMISSION = 1;
    public static final int RECORD_SCREENSHOT_STORAGE_PERMISSION = 2;

    /**
     * The fields here are package-private, so RecordFileObserver in the same package can reach
     * mView, mMyApplication and mCompositeDisposable directly.
     */
    MultiScreenPlayContract.View mView;

    /**
     * Supplies the access token, user and device ids, string resources and the per-device preview
     * image cache.
     */
    MyApplication mMyApplication = MyApplication.getInstance();

    /**
     * 保存所有异步链接，在界面消失的时候进行统一解绑管理
     */
    CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    /**
     * 保存当前所有的播放任务
     */
    private Map<View, Disposable> mPlayDisposables = new HashMap<>();

    /**
     * 保存设备的名字
     */
    private Map<View,String[]> mViewNameMap = new HashMap<>();

    /**
     * 保存设备被pause的list
     */
    private Set<View> mPauseViews = new HashSet<>();

    /**
     * 保存被关闭预览后pause的list
     */
    private Set<View> mStopPauseViews = new HashSet<>();

    public MultiScreenPlayPresenter(MultiScreenPlayContract.View view){
        this.mView = view;
    }

    /**
     * Replaces the task only for a view that commonLink has already registered, disposing any live
     * old one first; the put sits inside the containsKey check, so an unknown view is never added
     * here.
     */
    private void addPlayDisposable(View v, Disposable disposable){
        if (mPlayDisposables.containsKey(v)){
            Disposable item = mPlayDisposables.get(v);
            if (item != null && item.isDisposed() == false ){
                item.dispose();
            }
            mPlayDisposables.put(v, disposable);
        }
    }

    /**
     * Disposes each pane's stored task and resets its value to null but keeps the key, so the
     * panes stay registered. Replacing the value of an existing key is not a structural change to
     * a HashMap, so the put inside the entrySet loop does not throw
     * ConcurrentModificationException.
     */
    private void cancelAllPlay(){
        for(Map.Entry<View, Disposable> entry:mPlayDisposables.entrySet()){
            Disposable value = entry.getValue();
            if (value != null && value.isDisposed() == false){
                value.dispose();
            }
            mPlayDisposables.put(entry.getKey(), null);
        }
    }

    /**
     * Single-view form of cancelAllPlay. An unregistered view is ignored rather than added, so
     * cancelling cannot register a view by accident.
     */
    private void cancelPlay(View view){
        if (mPlayDisposables.containsKey(view)){
            Disposable item = mPlayDisposables.get(view);
            if (item != null && item.isDisposed() == false){
                item.dispose();
            }
            mPlayDisposables.put(view, null);
        }
    }

    /**
     * Shared tail of link and apLink. The player is stored as the view's tag, which the other
     * methods cast back to JWPlayer, and the view becomes a key in mPlayDisposables, which the
     * containsKey guards check. A view that skips this step is ignored by nearly every control.
     */
    private void commonLink(final JWPlayer jwPlayer, SurfaceHolder surfaceHolder, final View view){
        jwPlayer.setSurfaceHolder(surfaceHolder);
        jwPlayer.setOnPlayStatusChangedlistener(new JWOpenSdkListener.OnPlayStatusChangedlistener() {
            @Override
            public void onPlayStatusChanged(JWConstants.PlayStatus playStatus) {
                // Status changes are forwarded only while the view is registered, so once unlink
                // removes the key this pane's status no longer reaches the UI.
                if (mPlayDisposables.containsKey(view)){
                    if (playStatus == JWConstants.PlayStatus.STOP){
                        mView.onPlayStop(view);
                    } else if (playStatus == JWConstants.PlayStatus.WAITING){
                        mView.onPlayWaiting(view);
                    } else if (playStatus == JWConstants.PlayStatus.DECODING){
                        mView.onDecoding(view);
                    } else if (playStatus == JWConstants.PlayStatus.PLAYING){
                        mView.onPlaying(view);
                    }
                }
            }
        });
        // Timestamp and flow events have no registration check and reach the view in any state.
        jwPlayer.setOnUTCTimeStampChangedListener(new JWOpenSdkListener.OnUTCTimeStampChangedListener() {
            @Override
            public void onUTCTimeStampChanged(long l) {
                mView.onUTCTimeStampChanged(view, l);
            }
        });
        jwPlayer.setOnFlowListener(new JWOpenSdkListener.OnFlowListener() {
            @Override
            public void onFlow(long l, int i) {
                mView.onFlow(view, i, l);
            }
        });
        // Each pane gets its own handler that holds the presenter and the view weakly, so SDK
        // messages that arrive after either is gone are dropped and the handler does not keep them
        // alive.
        jwPlayer.setHandler(new MyHandler(new WeakReference<>(this), new WeakReference<>(view)));
        view.setTag(jwPlayer);
        // The pane is registered with no task stored; from here on the containsKey guards accept
        // it.
        mPlayDisposables.put(view, null);
    }

    /**
     * Routes SDK messages for one pane. arg1 is checked first for the two token errors, which
     * refresh the token and then replay the original request through retry. Otherwise, what
     * selects a success or failure callback on the presenter.
     */
    private static class MyHandler extends Handler{

        WeakReference<MultiScreenPlayPresenter> mMultiScreenPlayPresenterWeakReference;
        WeakReference<View> mViewWeakReference;

        private MyHandler(WeakReference<MultiScreenPlayPresenter> multiScreenPlayPresenterWeakReference, WeakReference<View> viewWeakReference){
            mMultiScreenPlayPresenterWeakReference = multiScreenPlayPresenterWeakReference;
            mViewWeakReference = viewWeakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            final MultiScreenPlayPresenter multiScreenPlayPresenter =
                    mMultiScreenPlayPresenterWeakReference.get();
            if (multiScreenPlayPresenter == null){
                return;
            }
            final View view =
                    mViewWeakReference.get();
            if (view == null){
                return;
            }
            // The message is copied because Android recycles a Message once handleMessage returns,
            // while the token refresh reads it later on another pass of the main looper.
            final Message finalMsg = new Message();
            finalMsg.what = msg.what;
            finalMsg.arg1 = msg.arg1;
            finalMsg.arg2 = msg.arg2;
            finalMsg.obj = msg.obj;
            Log.w("MyHandler", "handleMessage msg = " + msg.toString());
            switch (msg.arg1){
                case JWErrorCode.ERROR_NO_RIGHT:
                    //可以重试的token过期
                    Observable.create(new ObservableOnSubscribe<Boolean>() {
                        @Override
                        public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                            boolean success = ApplicationPresenter.getInstance().refreshed();
                            e.onNext(success);
                            e.onComplete();
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean success) throws Exception {
                                    if (success) {
                                        //刷新token成功
                                        retry(finalMsg);
                                    } else {
                                        //刷新token失败，跳转登录页
                                        ReloginBroadcast.sendReloginBroadcast();
                                    }
                                }
                            });
                    // Returning skips the what switch below, so a token-error message never also
                    // fires a success or failure callback.
                    return;
                // Unlike ERROR_NO_RIGHT, this falls back to a synchronous token refresh when the first check
                // fails. Only if both fail is the user sent back to login.
                case JWErrorCode.ERROR_ACCESS_TOKEN_EXPIRED:
                    //token已经过期。刷新token，如果失败，退出重新登录
                    Observable.create(new ObservableOnSubscribe<Boolean>() {
                        @Override
                        public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                            boolean success = ApplicationPresenter.getInstance().refreshed()
                                    || ApplicationPresenter.getInstance().refreshTokenSync();
                            e.onNext(success);
                            e.onComplete();
                        }
                    }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean success) throws Exception {
                                    if (success) {
                                        //刷新token成功
                                        retry(finalMsg);
                                    } else {
                                        //刷新token失败，跳转登录页
                                        ReloginBroadcast.sendReloginBroadcast();
                                    }
                                }
                            });
                    return;
            }
            // Reached only when arg1 is not a token error. For example, what 600 passes the speed
            // held in the JWPlayerSpeedPlaybackData obj, and 801 and 802 both report the
            // intercom-failed string. Codes not listed fall to default and are ignored.
            switch (msg.what){
                case 300:
                    multiScreenPlayPresenter.onPausePlaybackSuccess(view);
                    return;
                case 400:
                    multiScreenPlayPresenter.onResumePlaybackSuccess(view);
                    return;
                case 600:
                    multiScreenPlayPresenter.onSpeedPlaybackSuccess(view,
                            ((JWPlayerSpeedPlaybackData)msg.obj).getSpeed());
                    return;
                case 801:
                case 802:
                    multiScreenPlayPresenter.onStartTalkFailed(view, view.getContext().getString(R.string.open_intercom_failed));
                    return;
                case 800:
                    multiScreenPlayPresenter.onStartTalkSuccess(view);
                    return;
                case 900:
                    multiScreenPlayPresenter.recordStatusChanged(view, true, (String)msg.obj);
                    return;
                case 901:
                    multiScreenPlayPresenter.recordStatusChanged(view, false, (String)msg.obj);
                    return;
                default:
                    break;
            }
        }

        /**
         * Replays the request that failed with a token error, chosen by the copied what code. For
         * example, 301 calls pausePlayback again and 101 restarts live play. The weak references
         * are checked again because the refresh may outlive the presenter or the view, and a code
         * with no case does nothing.
         */
        private void retry(Message msg){
            MultiScreenPlayPresenter presenter =
                    mMultiScreenPlayPresenterWeakReference.get();
            if (presenter == null){
                Log.e("MyHandler", "multiScreenPlayPresenter is null!");
                return;
            }
            View view =
                    mViewWeakReference.get();
            if (view == null){
                Log.e("MyHandler", "view is null!");
                return;
            }
            switch (msg.what){
                default:
                    break;
                case 401:
                    presenter.resumePlayback(view);
                    return;
                case 301:
                    presenter.pausePlayback(view);
                    return;
                case 601:
                    JWPlayerSpeedPlaybackData speedPlaybackData = (JWPlayerSpeedPlaybackData)msg.obj;
                    presenter.speedPlayback(view, speedPlaybackData.getSpeed());
                    return;
                case 101:
                    presenter.startRealplay(view);
                    return;
                case 201:
                    // obj carries the original playback request. Its storage mode is turned back
                    // into the int type that startPlayback takes: CLOUD gives 0 and anything else
                    // gives 1, which startPlayback maps back to CLOUD and DEVICE. A null obj skips
                    // the replay.
                    JWPlayerStartPlaybackData startPlaybackData = (JWPlayerStartPlaybackData)msg.obj;
                    if (startPlaybackData != null){
                        int storageType = 1;
                        if (startPlaybackData.getStorageMode() == JWConstants.StorageMode.CLOUD){
                            storageType = 0;
                        }
                        presenter.startPlayback(view, storageType, startPlaybackData.getStartTime(), startPlaybackData.getEndTime());
                    }
                    return;
                case 801:
                    presenter.startTalk(view);
                    break;
            }
        }
    }

    /**
     * Thin forwards to mView, called from MyHandler through the presenter it holds weakly.
     */
    private void onPausePlaybackSuccess(View view){
        mView.onPlaybackPauseSuccess(view);
    }

    private void onResumePlaybackSuccess(View view){
        mView.onPlaybackResumeSuccess(view);
    }

    private void onSpeedPlaybackSuccess(View view, float speed){
        mView.onSpeedPlaybackSuccess(view, speed);
    }

    private void onStartTalkFailed(View view, String message){
        mView.onStartTalkFailed(view, message);
    }

    private void onStartTalkSuccess(View view){
        mView.onStartTalkSuccess(view);
    }

    /**
     * Record start and stop arrive through the handler as what 900 and 901, with the file path in
     * obj. They are reported only while the view is still registered, so a pane unlinked
     * mid-recording gets no callback.
     */
    private void recordStatusChanged(View view, boolean isStart, String filePath){
        if (view != null && mPlayDisposables.containsKey(view)){
            if (isStart){
                mView.onStartRecordSuccess(view);
            } else {
                mView.onStopRecordSuccess(view, filePath);
            }
        }
    }

    //保存预览截像到本地缓存
    private void savePreview(View view, JWPlayer jwPlayer){
        // Without a view there is no Context to build the cache path, so nothing is saved.
        if (view == null){
            return;
        }
        String deviceId = jwPlayer.getDeviceId();
        // nanoTime only makes the file name unique per capture (device id, '_', the nano count,
        // '.jpeg'); it is not wall-clock time.
        long timestamp = System.nanoTime();
        String filePath = MakeFileUtil.getInstance().getImageCacheFilePath(view.getContext(),
                deviceId + "_" + timestamp + ".jpeg");
        // The old cached file is deleted only after the new capture succeeds, so a failed capture
        // leaves the previous preview in place.
        if (jwPlayer.capturePictureToFile(filePath)){
            //保存实时图像地址，保存时间为604800秒，既一周以前的数据不再保存
            String oldImagePath = mMyApplication.getImagePath(jwPlayer.getDeviceId());
            if (oldImagePath != null){
                File oldImagePathFile = new File(oldImagePath);
                if (oldImagePathFile.exists()){
                    oldImagePathFile.delete();
                }
            }
            mMyApplication.saveImagePath(jwPlayer.getDeviceId(), filePath, 604800);
        }
    }

    /**
     * Builds the player from the device id and the device's own access-point SSID and password
     * instead of a channel and admin password, then wires it exactly like link.
     */
    @Override
    public void apLink(View view, SurfaceHolder surfaceHolder, String deviceId, String apSsid, String apPassword) {
        JWPlayer jwPlayer = JWOpenSdk.getInstance().createPlayer(deviceId, apSsid, apPassword);
        commonLink(jwPlayer, surfaceHolder, view);
    }

    /**
     * Requests storage write permission and reports each result under the caller's code. RxJava
     * 2's CompositeDisposable.remove also disposes what it removes, so the end handlers both free
     * the slot and end the subscription; the same pattern recurs in the chains below.
     */
    @Override
    public void applicationPermission(Activity activity, final int permission) {
        RxPermissions permissionRequest = new RxPermissions(activity);
        permissionRequest.requestEach(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}).
                subscribe(new Observer<Permission>() {
                    Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        //记录此onSubscribe任务，这里是为了界面结束时解绑
                        mCompositeDisposable.add(d);
                        //记录此onSubscribe任务，这里是为了解绑
                        disposable = d;
                    }

                    @Override
                    public void onNext(Permission permissionResult) {
                        mView.applicationPermissionResult(permission, permissionResult.granted);
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.applicationPermissionResult(permission, false);
                        //请求完成后要解绑
                        mCompositeDisposable.remove(disposable);
                    }

                    @Override
                    public void onComplete() {
                        //请求完成后要解绑
                        mCompositeDisposable.remove(disposable);
                    }
                });
    }

    /**
     * Acts only on a registered pane with a player. openAudio returns the SDK's result, while
     * closeAudio reports nothing.
     */
    @Override
    public void closeAudio(View view) {
        if (mPlayDisposables.containsKey(view)){
            JWPlayer jwPlayer = (JWPlayer)view.getTag();
            if (jwPlayer != null){
                jwPlayer.closeSound();
            }
        }
    }

    /**
     * Turns off P2P on the JWOpenSdk singleton, which every getInstance caller shares.
     */
    @Override
    public void create() {
        JWOpenSdk.getInstance().setEnableP2P(false);
    }

    /**
     * Only logs; players are released one pane at a time by unlink.
     */
    @Override
    public void destroyAll() {
        Log.w(TAG, "destroyAll");
    }

    /**
     * Returns 0 for an unregistered view or one without a player; queryRecord treats 0 or less as
     * an invalid channel.
     */
    @Override
    public int getChannelId(View view) {
        if (mPlayDisposables.containsKey(view)){
            JWPlayer jwPlayer = (JWPlayer) view.getTag();
            if (jwPlayer != null){
                return jwPlayer.getChannelId();
            }
        }
        return 0;
    }

    /**
     * Maps the player's definition to the int codes that setHdMode accepts: HIGH gives 1024,
     * STANDARD 512, LOW 256. Any other definition, a missing player or an unregistered view yields
     * 512.
     */
    @Override
    public int getHdMode(View view) {
        if (mPlayDisposables.containsKey(view)){
            JWPlayer jwPlayer = (JWPlayer) view.getTag();
            if (jwPlayer != null){
                if (jwPlayer.getCurrentDefinition() == JWConstants.Definition.HIGH) {
                    return 1024;
                } else if (jwPlayer.getCurrentDefinition() == JWConstants.Definition.STANDARD) {
                    return 512;
                } else if (jwPlayer.getCurrentDefinition() == JWConstants.Definition.LOW) {
                    return 256;
                }
            }
        }
        return 512;
    }

    /**
     * Grabs a frame on an io thread and delivers it on the main thread. There is no registration
     * check, so the tag must already hold a player. On IOException no bitmap is emitted but
     * onComplete still runs, so the view gets no callback at all.
     */
    @Override
    public void getRealTimeScreen(View view) {
        final JWPlayer jwPlayer = (JWPlayer) view.getTag();
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> e) {
                try {
                    Bitmap bitmap = jwPlayer.getMediaPlayer().capture(100);
                    e.onNext(bitmap);
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Bitmap>() {
                    Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        //记录此onSubscribe任务，这里是为了界面结束时解绑
                        mCompositeDisposable.add(d);
                        //记录此onSubscribe任务，这里是为了解绑
                        disposable = d;
                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        Log.w(TAG, "onNext bitmap --> " + bitmap);
                        mView.getRealTimeScreen(bitmap);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "onError bitmap --> " + e.toString());
                        //请求完成后要解绑
                        mCompositeDisposable.remove(disposable);
                    }

                    @Override
                    public void onComplete() {

                        //请求完成后要解绑
                        mCompositeDisposable.remove(disposable);
                    }
                });
    }

    /**
     * Reads index 4 of the array stored by setViewNameAndType. This getter and its siblings return
     * a fallback, mostly "1", when no array is stored.
     */
    @Override
    public String getViewCanCloudControl(View view) {
        if (mViewNameMap!=null&&mViewNameMap.get(view)!=null){
            String[] strings =mViewNameMap.get(view);
            return strings[4];
        }
        return "1";
    }

    @Override
    public String getViewCanCloudStorage(View view) {
        if (mViewNameMap!=null&&mViewNameMap.get(view)!=null){
            String[] strings =mViewNameMap.get(view);
            return strings[5];
        }
        return "1";
    }

    @Override
    public String getViewCanTalk(View view) {
        if (mViewNameMap!=null&&mViewNameMap.get(view)!=null){
            String[] strings =mViewNameMap.get(view);
            return strings[3];
        }
        return "1";
    }

    @Override
    public String getViewCanWifi(View view) {
        if (mViewNameMap!=null&&mViewNameMap.get(view)!=null){
            String[] strings =mViewNameMap.get(view);
            return strings[2];
        }
        return "1";
    }

    /**
     * The fallback is the application's current device id, used when the view has no stored array;
     * index 6 requires the array to hold at least seven entries.
     */
    @Override
    public String getViewDeviceId(View view) {
        String viewDeviceId = mMyApplication.getDeviceId_2();
        if (mViewNameMap!=null&&mViewNameMap.get(view)!=null){
            String[] strings =mViewNameMap.get(view);
            return strings[6];
        }

        return viewDeviceId;
    }

    /**
     * Falls back to the default-name string resource when no array is stored for the view.
     */
    @Override
    public String getViewName(View view) {
        String viewName=mMyApplication.getString(R.string.default_name);
        if (mViewNameMap!=null&&mViewNameMap.get(view)!=null){
            String[] strings =mViewNameMap.get(view);
            return strings[0];
        }
        return viewName;
    }

    @Override
    public String getViewType(View view) {
        if (mViewNameMap!=null&&mViewNameMap.get(view)!=null){
            String[] strings =mViewNameMap.get(view);
            return strings[1];
        }
        return "1";
    }

    /**
     * Like the other is* checks, returns false when the view is unregistered or has no player.
     */
    @Override
    public boolean isPause(View view) {
        if (mPlayDisposables.containsKey(view)){
            JWPlayer jwPlayer = (JWPlayer) view.getTag();
            if (jwPlayer != null){
                return jwPlayer.isPause();
            }
        }
        return false;
    }

    @Override
    public boolean isPlayback(View view) {
        if (mPlayDisposables.containsKey(view)){
            JWPlayer jwPlayer = (JWPlayer) view.getTag();
            if (jwPlayer != null && jwPlayer.getCurrentPlayMode()
                    == JWConstants.PlayMode.PLAYBACK){
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean isRecording(View view) {
        if (mPlayDisposables.containsKey(view)){
            JWPlayer jwPlayer = (JWPlayer) view.getTag();
            if (jwPlayer != null){
                return jwPlayer.isRecording();
            }
        }
        return false;
    }

    @Override
    public boolean isTalking(View view) {
        if (mPlayDisposables.containsKey(view)){
            JWPlayer jwPlayer = (JWPlayer) view.getTag();
            if (jwPlayer != null){
                return jwPlayer.isTalking();
            }
        }
        return false;
    }

    /**
     * Creates a player for one device channel with its admin password and the application's
     * test-mode flag, then wires it through commonLink.
     */
    @Override
    public void link(View view, SurfaceHolder surfaceHolder, String deviceId, int channelId, String
            deviceAdminPassword) {
        JWPlayer jwPlayer = JWOpenSdk.getInstance().createPlayer(deviceId, channelId,
                deviceAdminPassword, mMyApplication.isTestMode());
        commonLink(jwPlayer, surfaceHolder, view);
    }

    @Override
    public boolean openAudio(View view) {
        if (mPlayDisposables.containsKey(view)){
            JWPlayer jwPlayer = (JWPlayer) view.getTag();
            if (jwPlayer != null){
                return jwPlayer.openSound();
            }
        }
        return false;
    }

    /**
     * Stops every registered pane except the given one. A non-null view marks the stopped live
     * panes in mPauseViews for resumeAllExcept(view). Null, as passed by unsubscribe, marks them
     * in mStopPauseViews for subscribe. Panes already at STOP are marked only if their stored task
     * was still live. Playback panes are stopped without being marked by the mode branch, so
     * resume does not restart them.
     */
    @Override
    public void pauseAllExcept(View view) {
        for(Map.Entry<View, Disposable> entry:mPlayDisposables.entrySet()){
            View tempView = entry.getKey();
            // Reference comparison is enough, because the map keys are the View objects
            // themselves.
            if (tempView == view){
                continue;
            }
            Disposable value = entry.getValue();
            if (value != null && value.isDisposed() == false){
                value.dispose();
                //标记pause的view
                if (view != null) {
                    mPauseViews.add(tempView);
                } else {
                    mStopPauseViews.add(tempView);
                }
            }
            // Replacing the value of an existing key is allowed during iteration.
            mPlayDisposables.put(entry.getKey(), null);

            JWPlayer jwPlayer = (JWPlayer) tempView.getTag();
            if (jwPlayer.getCurrentPlayStatus() != JWConstants.PlayStatus.STOP) {
                if (jwPlayer.getCurrentPlayMode() == JWConstants.PlayMode.REALPLAY){
                    //保存预览截像到本地缓存
                    savePreview(view, jwPlayer);
                    // The preview is captured just before stopRealplay, while the stream is still
                    // running.
                    jwPlayer.stopRealplay();
                    //标记pause的view
                    if (view != null) {
                        mPauseViews.add(tempView);
                    } else {
                        mStopPauseViews.add(tempView);
                    }
                } else {
                    jwPlayer.stopPlayback();
                }
            }
        }
    }

    /**
     * Only playback can be paused; a live pane just logs. Success comes back as handler what 300.
     */
    @Override
    public void pausePlayback(View view) {
        if (mPlayDisposables.containsKey(view)){
            JWPlayer jwPlayer = (JWPlayer) view.getTag();
            if (jwPlayer != null){
                if (jwPlayer.getCurrentPlayMode() == JWConstants.PlayMode.REALPLAY){
                    Log.e(TAG, "pausePlayback failed");
                } else {
                    jwPlayer.pausePlayback();
                }
            }
        }
    }

    /**
     * Validates the pane, then asks the media service for the record list. The device id comes
     * from the player, or from the application's current device when there is none. An empty id,
     * or a channel of 0 or less, fails at once with its own message.
     */
    @Override
    public void queryRecord(final View view, int type, final int beginTime, final int endTime) {
        if (mPlayDisposables.containsKey(view)) {
            final String deviceId = view.getTag() != null
                    ? ((JWPlayer) view.getTag()).getDeviceId() : mMyApplication.getDeviceId_2();
            if (TextUtils.isEmpty(deviceId)) {
                mView.onQueryRecordFailed(view, type,
                        mMyApplication.getString(R.string.device_number_incorrect));
                return;
            }
            JWPlayer jwPlayer = (JWPlayer) view.getTag();
            int channelIdTemp = 0;
            if (jwPlayer != null) {
                channelIdTemp = jwPlayer.getChannelId();
            }
            if (channelIdTemp <= 0) {
                mView.onQueryRecordFailed(view, type,
                        mMyApplication.getString(R.string.device_channel_id_incorrect));
                return;
            }
            final int channelId = channelIdTemp;
            // Any type other than 1 is sent as 0; for example, 2 or -1 both become 0, and the
            // failure callbacks report that normalized value.
            if (type != 1) {
                type = 0;
            }
            final int finalType = type;
            try {
                // The helper receives a factory rather than a ready Observable, so each attempt
                // builds a new request with the access token read at that moment.
                HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BodyResponse<RecordList>>() {
                    @Override
                    public Observable<BodyResponse<RecordList>> onTry() {
                        return MediaService.getInstance().recordList(
                                mMyApplication.getAccessToken(),
                                mMyApplication.getUserId_2(),
                                channelId,
                                deviceId,
                                finalType,
                                beginTime,
                                endTime
                        );
                    }
                }).subscribe(new Observer<BodyResponse<RecordList>>() {
                    Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        disposable = d;
                    }

                    @Override
                    public void onNext(BodyResponse<RecordList> recordListBodyResponse) {
                        Log.w(TAG, "queryRecord onNext:" + finalType + " " + recordListBodyResponse.toString());
                        // Ret NO_QUERY_RECORD_PERMISSION gets its own message. Any other non-zero
                        // ret, or a missing body or list, is reported as a parse error.
                        if (recordListBodyResponse.getRet() == BaseResponse.NO_QUERY_RECORD_PERMISSION) {
                            mView.onQueryRecordFailed(view, finalType,
                                    mMyApplication.getString(R.string.non_sharing_period_not_view_video));
                            return;
                        }
                        if (recordListBodyResponse.getRet() == 0){
                            RecordList recordList = recordListBodyResponse.getBody();
                            if (recordList != null) {
                                List<JWDeviceRecordFile> jwDeviceRecordFileList = recordList.getRecordList();
                                if (jwDeviceRecordFileList != null){
                                    mView.onQueryRecordSuccess(view, finalType, jwDeviceRecordFileList);
                                    return;
                                }
                            }
                        }
                        mView.onQueryRecordFailed(view, finalType,
                                mMyApplication.getString(R.string.parsing_data_error));
                    }

                    @Override
                    public void onError(Throwable e) {
                        mCompositeDisposable.remove(disposable);
                        Log.e(TAG, "queryRecord onError! " + e.getMessage());
                        mView.onQueryRecordFailed(view, finalType,
                                mMyApplication.getString(R.string.tip_request_exception));
                    }

                    @Override
                    public void onComplete() {
                        mCompositeDisposable.remove(disposable);
                    }
                });
            } catch (Exception e){
                // Reached only if building or subscribing throws synchronously; later failures
                // arrive through onError instead. type here already holds the normalized value.
                Log.e(TAG, "queryRecord failed! " + e.getMessage());
                mView.onQueryRecordFailed(view, type,
                        mMyApplication.getString(R.string.tip_request_exception));
            }
        }
    }

    /**
     * Must be called before setViewNameAndType can store a new array for the same view.
     */
    @Override
    public void removeViewNameAndType(View view) {
        if (mViewNameMap.containsKey(view))
        mViewNameMap.remove(view);
    }

    /**
     * Unlike most controls, this needs only a tagged player, not registration.
     */
    @Override
    public void requestRender(View view) {
        JWPlayer jwPlayer = (JWPlayer) view.getTag();
        if (jwPlayer != null){
            jwPlayer.requestRender();
        }
    }

    /**
     * Counterpart of pauseAllExcept. A non-null view restarts live play for panes in mPauseViews;
     * null restarts those in mStopPauseViews. It uses the private startRealplay, which skips the
     * already-playing check. Only the matching set is cleared afterwards, so a focus pause and an
     * unsubscribe pause are tracked apart.
     */
    @Override
    public void resumeAllExcept(View view) {
        for(Map.Entry<View, Disposable> entry:mPlayDisposables.entrySet()){
            View tempView = entry.getKey();
            if (tempView == view){
                continue;
            }
            JWPlayer jwPlayer = (JWPlayer) tempView.getTag();
            if (view != null && mPauseViews.contains(tempView)){
                startRealplay(tempView, (JWPlayer) tempView.getTag());
            } else if (view == null && mStopPauseViews.contains(tempView)){
                startRealplay(tempView, (JWPlayer) tempView.getTag());
            }
        }
        if (view != null) {
            mPauseViews.clear();
        } else {
            mStopPauseViews.clear();
        }
    }

    @Override
    public void resumePlayback(View view) {
        if (mPlayDisposables.containsKey(view)){
            JWPlayer jwPlayer = (JWPlayer) view.getTag();
            if (jwPlayer != null){
                jwPlayer.resumePlayback();
            }
        }
    }

    /**
     * Only a PLAYING pane can be captured. The name joins a millisecond timestamp, formatted with
     * Locale.US so the digits stay ASCII, with the application's device name. The capture runs on
     * an io thread, and its boolean picks the success or failure callback.
     */
    @Override
    public void screenshot(View view) {
        if (mPlayDisposables.containsKey(view)){
            final JWPlayer jwPlayer = (JWPlayer) view.getTag();
            if (jwPlayer == null){
                return;
            }
            if (jwPlayer.getCurrentPlayStatus() != JWConstants.PlayStatus.PLAYING){
                Log.e(TAG, "player is not playing status!");
                return;
            }
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS", Locale.US);
            String nowStr = simpleDateFormat.format(new Date());
            String filePath = nowStr + "_" + mMyApplication.getDeviceName() + ".jpeg";
            final String finalFilePath = MakeFileUtil.getInstance().getScreenShotFilePath
                    (view.getContext(), filePath);
            Observable.create(new ObservableOnSubscribe<Boolean>() {
                @Override
                public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                    boolean result = jwPlayer.capturePictureToFile(finalFilePath);
                    e.onNext(result);
                    e.onComplete();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<Boolean>() {
                        Disposable disposable;
                        @Override
                        public void onSubscribe(Disposable d) {
                            mCompositeDisposable.add(d);
                            disposable = d;
                        }

                        @Override
                        public void onNext(Boolean flag) {
                            Log.e(TAG, "screenshot onNext=" + flag);
                            if (flag) {
                                mView.onScreenshotSuccess(finalFilePath, null);
                            } else {
                                mView.onScreenshotFailed(mMyApplication.getString(R.string.screenshot_failed));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            mCompositeDisposable.remove(disposable);
                            Log.e(TAG, "screenshot onError" + e.getMessage());
                            mView.onScreenshotFailed(e.getMessage());
                        }

                        @Override
                        public void onComplete() {
                            mCompositeDisposable.remove(disposable);
                        }
                    });

        }
    }

    @Override
    public void seekPlayback(View view, int btnProgress) {

    }

    /**
     * The region is passed straight to the player; the coordinates are not checked here.
     */
    @Override
    public void setDisplayRegion(View view, boolean isFullScreen, float left, float top,
                                  float right, float bottom) {
        if (mPlayDisposables.containsKey(view)){
            JWPlayer jwPlayer = (JWPlayer) view.getTag();
            if (jwPlayer != null){
                jwPlayer.setDisplayRegion(isFullScreen, left, top, right, bottom);
            }
        }
    }

    /**
     * Accepts the codes that getHdMode returns; any other value, for example 300, falls back to
     * STANDARD. A pane playing live is cancelled and restarted through the private startRealplay
     * so the stream reopens at the new definition. Playback panes only get the new setting.
     */
    @Override
    public void setHdMode(View view, int isChecked) {
        if (mPlayDisposables.containsKey(view)){
            JWPlayer jwPlayer = (JWPlayer) view.getTag();
            if (jwPlayer != null){
                if (isChecked == 1024) {
                    jwPlayer.setCurrentDefinition(JWConstants.Definition.HIGH);
                } else if (isChecked == 512) {
                    jwPlayer.setCurrentDefinition(JWConstants.Definition.STANDARD);
                } else if (isChecked == 256) {
                    jwPlayer.setCurrentDefinition(JWConstants.Definition.LOW);
                } else {
                    jwPlayer.setCurrentDefinition(JWConstants.Definition.STANDARD);
                }
                if (jwPlayer.getCurrentPlayStatus() == JWConstants.PlayStatus.PLAYING &&
                        jwPlayer.getCurrentPlayMode() == JWConstants.PlayMode.REALPLAY) {
                    cancelPlay(view);
                    startRealplay(view, jwPlayer);
                }
            }
        }
    }

    /**
     * Stores the per-view info array read by the getView* methods: 0 name, 1 type, 2 wifi, 3 talk,
     * 4 cloud control, 5 cloud storage, 6 device id. The first array for a view wins, and later
     * calls are ignored until removeViewNameAndType.
     */
    @Override
    public void setViewNameAndType(View view, String[] stringList) {
        if (!mViewNameMap.containsKey(view)){
            mViewNameMap.put(view, stringList);
        }
    }

    /**
     * Ignored outside playback mode. Success arrives as handler what 600, with the speed in obj.
     */
    @Override
    public void speedPlayback(View view, float speed) {
        Log.e(TAG, "speedPlayback view=" + view + " speed=" + speed);
        if (mPlayDisposables.containsKey(view)){
            JWPlayer jwPlayer = (JWPlayer) view.getTag();
            if (jwPlayer != null && jwPlayer.getCurrentPlayMode() ==
                    JWConstants.PlayMode.PLAYBACK){
                jwPlayer.speedPlayback(speed);
            }
        }
    }

    /**
     * Sends a pan-tilt-zoom command through the SDK, with a new Observable built for each attempt
     * the helper makes. true reports success, false the PTZ-failure string, and an error the
     * request-exception string. A pane that is unregistered or has no player fails at once with
     * start_ptz_failed.
     */
    @Override
    public void startPTZ(final View view, final JWConstants.PTZCommand ptzCommand, final int speed) {
        if (mPlayDisposables.containsKey(view)) {
            JWPlayer jwPlayer = (JWPlayer) view.getTag();
            if (jwPlayer != null) {
                final String deviceId = jwPlayer.getDeviceId();
                final int channelId = jwPlayer.getChannelId();
                try {
                    HttpRequestUtil.autoRetrySdkObserveOnMainThread(new HttpRequestUtil.OnTrySdkCallback<Boolean>() {
                        @Override
                        public Observable<Boolean> onTry() {
                            return Observable.create(new ObservableOnSubscribe<Boolean>() {
                                @Override
                                public void subscribe(final ObservableEmitter<Boolean> e) throws Exception {
                                    HttpRequestUtil.onNext(e, new HttpRequestUtil.OnCallCallback<Boolean>() {
                                        @Override
                                        public Boolean onCall() throws JWBaseException {
                                            JWOpenSdk jwOpenSdk = JWOpenSdk.getInstance();
                                            return jwOpenSdk.startPTZ(deviceId, channelId, ptzCommand, speed);
                                        }
                                    });
                                }
                            });
                        }
                    }).subscribe(new Observer<Boolean>(){
                        Disposable disposable;

                        @Override
                        public void onSubscribe(Disposable d) {
                            mCompositeDisposable.add(d);
                            disposable = d;
                        }

                        @Override
                        public void onNext(Boolean jwPlayBackParams) {
                            Log.d(TAG, "startPTZ onNext=" + jwPlayBackParams);
                            if (jwPlayBackParams) {
                                mView.onStartPTZSuccess(view);
                            } else {
                                mView.onStartPTZFailed(view,
                                        mMyApplication.getString(R.string.control_ptz_failure));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "startPTZ onError=" + e.getMessage());
                            mCompositeDisposable.remove(disposable);
                            mView.onStartPTZFailed(view,
                                    mMyApplication.getString(R.string.tip_request_exception));
                        }

                        @Override
                        public void onComplete() {

                            mCompositeDisposable.remove(disposable);
                        }
                    });
                } catch (Exception e) {
                    Log.e(TAG, "startPTZ Exception=" + e.getMessage());
                    mView.onStartPTZFailed(view,
                            mMyApplication.getString(R.string.tip_request_exception));
                }
                // Returning keeps the asynchronous path from also reporting the generic failure
                // below.
                return;
            }
        }
        mView.onStartPTZFailed(view,
                mMyApplication.getString(R.string.start_ptz_failed));
    }

    /**
     * type 0 selects cloud storage and any other value the device, matching the conversion in
     * MyHandler.retry.
     */
    @Override
    public void startPlayback(View view, int type, int beginTime, int endTime) {
        if (mPlayDisposables.containsKey(view)){
            JWPlayer jwPlayer = (JWPlayer) view.getTag();
            if (jwPlayer != null){
                JWConstants.StorageMode storageMode;
                if (type == 0){
                    storageMode = JWConstants.StorageMode.CLOUD;
                } else {
                    storageMode = JWConstants.StorageMode.DEVICE;
                }
                jwPlayer.startPlayback(storageMode, beginTime, endTime);
            }
        }
    }

    /**
     * Does nothing if the pane is already playing live, so repeated calls do not restart the
     * stream; the private overload below restarts without this check.
     */
    @Override
    public void startRealplay(View view) {
        Log.e(TAG, "startRealplay view=" + view);
        if (mPlayDisposables.containsKey(view)){
            cancelPlay(view);
            JWPlayer jwPlayer = (JWPlayer) view.getTag();
            if (jwPlayer != null){
                if (jwPlayer.getCurrentPlayStatus() == JWConstants.PlayStatus.PLAYING &&
                        jwPlayer.getCurrentPlayMode() == JWConstants.PlayMode.REALPLAY) {
                    return;
                }
                startRealplay(view, jwPlayer);
            }
        }
    }

    /**
     * Unchecked start used by resume and by definition changes; it passes null to the player's
     * start call.
     */
    private void startRealplay(View view, JWPlayer jwPlayer) {
        jwPlayer.startRealplay(null);
    }

    /**
     * Needs a PLAYING pane and writes an .mp4 under the record path, named like screenshots. The
     * start and stop outcome comes later through handler what 900 and 901, not through this return
     * value, which is false on every path.
     */
    @Override
    public boolean startRecord(View view) {
        if (mPlayDisposables.containsKey(view)){
            JWPlayer jwPlayer = (JWPlayer) view.getTag();
            if (jwPlayer != null){
                if (jwPlayer.getCurrentPlayStatus() != JWConstants.PlayStatus.PLAYING){
                    return false;
                }
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS", Locale.US);
                String nowStr = simpleDateFormat.format(new Date());
                String filePath = nowStr + "_" + mMyApplication.getDeviceName() + ".mp4";
                jwPlayer.startLocalRecordToFile(MakeFileUtil.getInstance().getRecordFilePath(view.getContext(), filePath));
            }
        }
        return false;
    }

    /**
     * Returns the SDK's immediate result. The handler later reports what 800 as success, or 801
     * and 802 as failure.
     */
    @Override
    public boolean startTalk(View view) {
        if (mPlayDisposables.containsKey(view)){
            JWPlayer jwPlayer = (JWPlayer) view.getTag();
            if (jwPlayer != null){
                return jwPlayer.startTalk();
            }
        }
        return false;
    }

    /**
     * Mirror of startPTZ for the stop command, reporting stop_ptz_failed when the pane cannot be
     * used.
     */
    @Override
    public void stopPTZ(final View view) {
        if (mPlayDisposables.containsKey(view)) {
            JWPlayer jwPlayer = (JWPlayer) view.getTag();
            if (jwPlayer != null) {
                final String deviceId = jwPlayer.getDeviceId();
                final int channelId = jwPlayer.getChannelId();
                try {
                    HttpRequestUtil.autoRetrySdkObserveOnMainThread(new HttpRequestUtil.OnTrySdkCallback<Boolean>() {
                        @Override
                        public Observable<Boolean> onTry() {
                            return Observable.create(new ObservableOnSubscribe<Boolean>() {
                                @Override
                                public void subscribe(final ObservableEmitter<Boolean> e) throws Exception {
                                    HttpRequestUtil.onNext(e, new HttpRequestUtil.OnCallCallback<Boolean>() {
                                        @Override
                                        public Boolean onCall() throws JWBaseException {
                                            JWOpenSdk jwOpenSdk = JWOpenSdk.getInstance();
                                            return jwOpenSdk.stopPTZ(deviceId, channelId);
                                        }
                                    });
                                }
                            });
                        }
                    }).subscribe(new Observer<Boolean>(){
                        Disposable disposable;

                        @Override
                        public void onSubscribe(Disposable d) {
                            mCompositeDisposable.add(d);
                            disposable = d;
                        }

                        @Override
                        public void onNext(Boolean jwPlayBackParams) {
                            if (jwPlayBackParams) {
                                mView.onStopPTZSuccess(view);
                            } else {
                                mView.onStopPTZFailed(view,
                                        mMyApplication.getString(R.string.control_ptz_failure));
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(TAG, "stopPTZ onError=" + e.getMessage());
                            mCompositeDisposable.remove(disposable);
                            mView.onStopPTZFailed(view,
                                    mMyApplication.getString(R.string.tip_request_exception));
                        }

                        @Override
                        public void onComplete() {
                            mCompositeDisposable.remove(disposable);
                        }
                    });
                } catch (Exception e) {
                    Log.e(TAG, "stopPTZ Exception=" + e.getMessage());
                    mView.onStopPTZFailed(view,
                            mMyApplication.getString(R.string.tip_request_exception));
                }
                return;
            }
        }
        mView.onStopPTZFailed(view,
                mMyApplication.getString(R.string.stop_ptz_failed));
    }

    /**
     * Removing the pane from both pause sets first keeps a later resume from restarting a pane
     * that was stopped on purpose. Unlike unlink, the pane stays registered and keeps its player,
     * so it can play again.
     */
    @Override
    public void stopPlay(View view) {
        Log.e(TAG, "stopPlay view=" + view);
        mPauseViews.remove(view);
        mStopPauseViews.remove(view);
        if (mPlayDisposables.containsKey(view)){
            cancelPlay(view);
            JWPlayer jwPlayer = (JWPlayer) view.getTag();
            if (jwPlayer != null) {
                // The mode decides which stop call is made; a live pane also saves its preview
                // first, while frames are still arriving.
                if (jwPlayer.getCurrentPlayMode() == JWConstants.PlayMode.REALPLAY){
                    savePreview(view, jwPlayer);
                    jwPlayer.stopRealplay();
                } else {
                    jwPlayer.stopPlayback();
                }
            }
        }
    }

    /**
     * Acts only while recording; the saved file path arrives through handler what 901.
     */
    @Override
    public void stopRecord(View view) {
        if (mPlayDisposables.containsKey(view)){
            JWPlayer jwPlayer = (JWPlayer) view.getTag();
            if (jwPlayer != null && jwPlayer.isRecording()){
                jwPlayer.stopLocalRecord();
            }
        }
    }

    @Override
    public void stopTalk(View view) {
        if (mPlayDisposables.containsKey(view)){
            JWPlayer jwPlayer = (JWPlayer) view.getTag();
            if (jwPlayer != null){
                jwPlayer.stopTalk();
            }
        }
    }

    /**
     * Restarts the panes that unsubscribe stopped and marked.
     */
    @Override
    public void subscribe() {
        resumeAllExcept(null);
    }

    /**
     * Tears a pane down. The key is removed before the player is stopped, so the status listener
     * no longer forwards, and onPlayStop is sent once here instead. The player is then released
     * and the tag cleared, so later calls on this view find no player.
     */
    @Override
    public void unlink(View view) {
        if (mPlayDisposables.containsKey(view)){
            cancelPlay(view);
            mPlayDisposables.remove(view);
            mView.onPlayStop(view);

            JWPlayer jwPlayer = (JWPlayer) view.getTag();
            if (jwPlayer != null){
                jwPlayer.closeSound();
                if (jwPlayer.getCurrentPlayMode() == JWConstants.PlayMode.REALPLAY){
                    //保存预览截像到本地缓存
                    savePreview(view, jwPlayer);
                    jwPlayer.stopRealplay();
                } else {
                    jwPlayer.stopPlayback();
                }
                jwPlayer.release();
                view.setTag(null);
            }
        }
    }

    /**
     * Order matters. clear disposes all in-flight requests but keeps the container usable, unlike
     * dispose. The pane tasks are cancelled next, and then pauseAllExcept(null) stops the panes
     * and marks the live ones for subscribe.
     */
    @Override
    public void unsubscribe() {
        Log.w(TAG, "unsubscribe");
        mCompositeDisposable.clear();
        cancelAllPlay();
        pauseAllExcept(null);
    }
}
