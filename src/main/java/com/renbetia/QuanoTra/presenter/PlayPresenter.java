/*
 * Drives one SDK player for the current device from the play screen: live view, cloud or device
 * playback with pause, resume and seek, screenshots, and record lookups through MediaService. Each
 * player or network call is deferred into an Observable built through HttpRequestUtil helpers, and
 * its outcome is reported to the PlayContract.View. The pending live or playback start request is
 * tracked alone in mPlayDisposable so cancelPlay can abandon it, while screenshot, pause, resume,
 * seek and record queries share mCompositeDisposable. unsubscribe clears both, stops a live stream
 * and notes in mNeedReplay whether subscribe should restart it, and stopPlay saves a last-frame
 * preview before ending live view.
 */
package com.renbetia.QuanoTra.presenter;

import android.util.Log;
import android.view.SurfaceHolder;

import com.renbetia.QuanoTra.bean.BodyResponse;
import com.renbetia.QuanoTra.bean.RecordList;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.contract.PlayContract;
import com.renbetia.QuanoTra.model.MediaService;
import com.renbetia.QuanoTra.util.DeviceUtil;
import com.renbetia.QuanoTra.util.FileUtil;
import com.renbetia.QuanoTra.util.MakeFileUtil;
import com.renbetia.utils.SafeUtils;
import com.renbetia.QuanoTra.util.rxjava.HttpRequestUtil;
import com.quanotra.exception.JWBaseException;
import com.quanotra.openapi.JWConstants;
import com.quanotra.openapi.JWOpenSdk;
import com.quanotra.openapi.JWOpenSdkListener;
import com.quanotra.openapi.JWPlayer;
import com.quanotra.openapi.bean.JWDeviceRecordFile;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@Deprecated
public class PlayPresenter implements PlayContract.Presenter {
    private final String TAG = "PlayPresenter";

    private SurfaceHolder mSurfaceHolder;
    /**
     * Subscription of the live or playback start request still in flight; kept apart from
     * mCompositeDisposable so cancelPlay can abandon only this request.
     */
    private Disposable mPlayDisposable;
    /**
     * Device id captured when live view starts; stopPlay names the cached preview image after it.
     */
    private String mCurrentDeviceId;
    /**
     * Path composed by startRecord and handed to the view by stopRecord; it stays null until
     * startRecord has run while the player was playing.
     */
    private String recordFile;

    /**
     * Definition selector read when a live stream starts: 1024 maps to HIGH, 512 (the default) to
     * STANDARD, and any other value to LOW.
     */
    private int mHdMode = 512;
    /**
     * Start time of the last playback request; changePlaybackTime seeks to offsets from it and
     * does nothing while it is 0.
     */
    int mBeginTime;
    /**
     * Desired sound state, applied to the player at the start of every live or playback attempt,
     * so it can be set while the player is stopped.
     */
    boolean mOpenAudio = false;
    /**
     * Created once in the constructor from the device id of that moment and reused by every play,
     * capture and record call.
     */
    JWPlayer mJWPlayer;
    final PlayContract.View mView;
    private MyApplication mMyApplication = MyApplication.getInstance();
    /**
     * Holds the screenshot, pause, resume, seek and record-query subscriptions so unsubscribe can
     * clear them together; each of those observers removes its own entry on completion or error.
     */
    CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    /**
     * Set by unsubscribe when a live stream was playing, so that the next subscribe restarts it.
     */
    private boolean mNeedReplay = false;

    /**
     * Requires a non-null view, creates the player for the current device and forwards every SDK
     * play status change to the view as its numeric value.
     */
    public PlayPresenter(PlayContract.View view) {
        SafeUtils.checkNotNull(view);
        mView = view;
        mJWPlayer = JWOpenSdk.getInstance().createPlayer(mMyApplication.getDeviceId_2(), 1);

        mJWPlayer.setOnPlayStatusChangedlistener(new JWOpenSdkListener.OnPlayStatusChangedlistener() {
            @Override
            public void onPlayStatusChanged(JWConstants.PlayStatus playStatus) {
                mView.onPlayStatusChanged(playStatus.value());
            }
        });

        Log.w(TAG, "brand=" + DeviceUtil.getBrand() +
                ", model=" + DeviceUtil.getModel()
        );
    }

    /**
     * Stores the wish for sound first, so a stopped player picks it up at its next start. While
     * the player is stopped this returns true without touching it; otherwise it returns the
     * player's own result.
     */
    @Override
    public boolean openAudio() {
        mOpenAudio = true;

        if (mJWPlayer.getCurrentPlayStatus() == JWConstants.PlayStatus.STOP) {
            return true;
        }
        return mJWPlayer.openSound();
    }

    @Override
    public void closeAudio() {
        mOpenAudio = false;
        // Unlike openAudio, sound is closed on the player whatever its current status.
        mJWPlayer.closeSound();
    }

    /**
     * Works only while playing; the frame is written to the screenshot directory in a file named
     * by timestamp, an underscore and the device name, ending in .jpeg.
     */
    @Override
    public void screenshot() {
        if (mJWPlayer.getCurrentPlayStatus() != JWConstants.PlayStatus.PLAYING) {
            Log.e(TAG, "player is not playing status!");
            return ;
        }

        // Locale.US keeps the timestamp digits independent of the device locale, and the
        // millisecond field keeps two shots taken within the same second apart.
        String imagePath = MakeFileUtil.getInstance().getScreenShotDirPath(mMyApplication) + "/" + new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS", Locale.US).format(new Date()) + "_" + mMyApplication.getDeviceName() + ".jpeg";
        // The capture runs on an io thread and the result is observed on the main thread, so the
        // view callbacks can touch the UI directly.
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                e.onNext(mJWPlayer.capturePictureToFile(imagePath));
                e.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    Disposable disposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                        disposable = d;
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        Log.e(TAG, "screenshot onNext=" + aBoolean);

                        // A false return from the capture is reported with a fixed failure
                        // message, while an exception reaches onError and reports its own message.
                        if (aBoolean) {
                            mView.onScreenshotSuccess(imagePath);
                        } else {
                            mView.onScreenshotFailed("截图失败！");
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

    /**
     * Stores the new definition. Only a running live stream is restarted to apply it; playback
     * keeps its stream, and a stopped player uses the value at its next live start.
     */
    @Override
    public void setHd(int hd) {
        mHdMode = hd;
        if (mJWPlayer.getCurrentPlayStatus() == JWConstants.PlayStatus.PLAYING) {
            if (mJWPlayer.getCurrentPlayMode() == JWConstants.PlayMode.REALPLAY) {
                // stopPlay must come first, because startRealPlay returns at once while a live
                // stream is still playing.
                stopPlay();
                startRealPlay();
            }

        }
    }

    /**
     * Binds the rendering surface and pushes the current status at once, so the view matches a
     * player that may already be running.
     */
    @Override
    public void setSurface(SurfaceHolder holder) {
        SafeUtils.checkNotNull(holder);
        mSurfaceHolder = holder;
        mJWPlayer.setSurfaceHolder(mSurfaceHolder);
        mView.onPlayStatusChanged(mJWPlayer.getCurrentPlayStatus().value());
    }

    @Override
    public void subscribe() {
        // Only live view is restarted here; playback stopped by unsubscribe is not resumed.
        if (mNeedReplay) {
            startRealPlay();
        }
    }

    @Override
    public void unsubscribe() {
        // clear, not dispose, keeps the container usable, so requests made after the next
        // subscribe can still be added to it.
        if (!mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.clear();
        }

        // Cancelling before the mode check keeps a start request that is still pending from
        // reporting to the view after the screen has gone.
        cancelPlay();

        // Reset first, so a presenter left in playback mode or stopped never replays live view on
        // return.
        mNeedReplay = false;
        if (mJWPlayer.getCurrentPlayMode() == JWConstants.PlayMode.REALPLAY) {
            if (mJWPlayer.getCurrentPlayStatus() == JWConstants.PlayStatus.PLAYING) {
                mNeedReplay = true;
            }

            // Called even when not playing; stopPlay then only cancels the pending request and
            // leaves the player alone.
            stopPlay();
        }
    }

    /**
     * Only stops the player; the shared subscriptions are cleared by unsubscribe, not here.
     */
    @Override
    public void destroy() {
        stopPlay();
    }

    /**
     * Stops whatever is playing, then opens playback from beginTime to endTime, reporting success
     * through onPlaybackResumeSuccess and failures through onPlayFailed.
     */
    @Override
    public void startPlayback(int recordType, int beginTime, int endTime) {
        Log.w(TAG, "startPlayback recordType=" + recordType
                + ", beginTime="+ beginTime
                + ", endTime="+ endTime
        );

        // Saved before the device id check so changePlaybackTime can compute offsets from this
        // start, e.g. a begin of 1000 and a seek to 1060 give an offset of 60.
        mBeginTime = beginTime;

        stopPlay();
        String deviceId = mMyApplication.getDeviceId_2();
        // A null, empty or whitespace-only id is rejected before any SDK call.
        if (deviceId == null || deviceId.trim().equalsIgnoreCase("")) {
            mView.onPlayFailed("设备id不正确!");
            return;
        }

        onOpenStreamStatus();
        try {
            // The player call is deferred into Observable.create, so it runs only when subscribed
            // rather than while startPlayback itself executes.
            HttpRequestUtil.autoRetrySdkObserveOnMainThread(new HttpRequestUtil.OnTrySdkCallback<Boolean>() {
                @Override
                public Observable<Boolean> onTry() {
                    return Observable.create(new ObservableOnSubscribe<Boolean>() {
                        @Override
                        public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                            // The sound setting is reapplied inside each subscription, so every
                            // attempt starts with the presenter's current choice.
                            if (mOpenAudio) {
                                mJWPlayer.openSound();
                            } else {
                                mJWPlayer.closeSound();
                            }

                            HttpRequestUtil.onNext(e, new HttpRequestUtil.OnCallCallback<Boolean>() {
                                @Override
                                public Boolean onCall() throws JWBaseException {
                                    // recordType 0 selects cloud storage; any other value, e.g. 1,
                                    // selects the device.
                                    JWConstants.StorageMode storageMode = recordType == 0 ? JWConstants.StorageMode.CLOUD : JWConstants.StorageMode.DEVICE;
                                    return mJWPlayer.startPlayback(storageMode, beginTime, endTime);
                                }
                            });
                        }
                    });
                }
            }).subscribe(new Observer<Boolean>() {
                @Override
                public void onSubscribe(Disposable d) {
                    // Only the latest play request is tracked; cancelPlay disposes it when play is
                    // stopped or the screen goes away.
                    mPlayDisposable = d;
                }

                @Override
                public void onNext(Boolean aBoolean) {
                    // A false result from the SDK is handled as a failure even though no exception
                    // was thrown.
                    if (aBoolean) {
                        mView.onPlaybackResumeSuccess();
                    } else {
                        onNoneStatus();
                        mView.onPlayFailed("打开码流异常");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Cleared once the request has ended, so cancelPlay finds nothing left to
                    // dispose.
                    mPlayDisposable = null;
                    Log.e(TAG, "startPlayback onError! " + e.getMessage());
                    mView.onPlayFailed("打开码流网络异常");
                    onNoneStatus();
                }

                @Override
                public void onComplete() {
                    mPlayDisposable = null;

                }
            });
        } catch (Exception e) {
            // Covers exceptions thrown while building or subscribing, reported as an unknown
            // error; failures of the stream itself arrive through onError.
            mPlayDisposable = null;
            Log.e(TAG, "startPlayback failed! " + e. getMessage());
            mView.onPlayFailed("未知错误!");
            onNoneStatus();
        }
    }

    /**
     * Returns at once if a live stream is already playing and rejects a blank device id; otherwise
     * it stops any current play and starts live view at the definition chosen by mHdMode.
     */
    @Override
    public void startRealPlay() {
        Log.w(TAG, "startRealPlay openAudio=" + mOpenAudio);

        if (mJWPlayer.getCurrentPlayStatus() == JWConstants.PlayStatus.PLAYING
                && mJWPlayer.getCurrentPlayMode() == JWConstants.PlayMode.REALPLAY) {
            return ;
        }

        // Stored for stopPlay, which names the cached preview image after this id.
        mCurrentDeviceId = mMyApplication.getDeviceId_2();
        if (mCurrentDeviceId == null || mCurrentDeviceId.trim().equalsIgnoreCase("")) {
            mView.onPlayFailed("设备id不正确!");
            return ;
        }

        int clarity = mHdMode;
        onOpenStreamStatus();

        // Stopping comes after the checks, so a rejected call leaves the current stream running;
        // playback that is running is ended here before live view starts.
        stopPlay();

        try {
            HttpRequestUtil.autoRetrySdkObserveOnMainThread(new HttpRequestUtil.OnTrySdkCallback<Boolean>() {
                @Override
                public Observable<Boolean> onTry() {
                    return Observable.create(new ObservableOnSubscribe<Boolean>() {
                        @Override
                        public void subscribe(ObservableEmitter<Boolean> observableEmitter) throws Exception {
                            if (mOpenAudio) {
                                mJWPlayer.openSound();
                            } else {
                                mJWPlayer.closeSound();
                            }

                            HttpRequestUtil.onNext(observableEmitter, new HttpRequestUtil.OnCallCallback<Boolean>() {
                                @Override
                                public Boolean onCall() throws JWBaseException {
                                    // mHdMode is read when the call runs, not when startRealPlay
                                    // was entered; e.g. 1024 gives HIGH, 512 STANDARD, and 256 or
                                    // any other value LOW.
                                    JWConstants.Definition definition = mHdMode == 1024 ? JWConstants.Definition.HIGH
                                            : (mHdMode == 512 ? JWConstants.Definition.STANDARD
                                            : JWConstants.Definition.LOW);

                                    return mJWPlayer.startRealplay(definition);
                                }
                            });
                        }
                    });
                }
            }).subscribe(new Observer<Boolean>() {
                @Override
                public void onSubscribe(Disposable d) {
                    mPlayDisposable = d;
                }

                @Override
                public void onNext(Boolean appResponseResult) {
                    // A false result from the SDK ends in onPlayFailed without an exception.
                    if (appResponseResult) {
                        mView.onPlaySuccess(mMyApplication.getDeviceName() + " 打开码流成功");
                    } else {
                        mView.onPlayFailed("播放失败");
                        onNoneStatus();
                    }

                }

                @Override
                public void onError(Throwable throwable) {
                    // Cleared once the request has ended, so cancelPlay finds nothing left to
                    // dispose.
                    mPlayDisposable = null;
                    Log.e(TAG, "startRealPlay onError! " + throwable.getMessage());
                    mView.onPlayFailed("");
                    onNoneStatus();
                }

                @Override
                public void onComplete() {
                    mPlayDisposable = null;
                }
            });
        } catch (Exception e) {
            mPlayDisposable = null;
            Log.e(TAG, "startRealPlay failed! " + e. getMessage());
            mView.onPlayFailed("未知错误!");
            onNoneStatus();
        }
    }

    @Override
    public String getTitle() {
        String title = MyApplication.getInstance().getDeviceName();
        // Never returns null; a missing device name becomes an empty string.
        return title == null ? "" : title;
    }

    /**
     * Abandons only the pending start request; the player itself keeps running until stopPlay
     * stops it.
     */
    private void cancelPlay() {
        if (mPlayDisposable != null && !mPlayDisposable.isDisposed()) {
            mPlayDisposable.dispose();
            mPlayDisposable = null;
        }
    }

    /**
     * Always cancels the pending start request, but touches the player only while it is PLAYING:
     * live view saves a preview frame before stopping, and any other mode stops playback.
     */
    @Override
    public void stopPlay() {
        Log.e(TAG, "playmode=" + mJWPlayer.getCurrentPlayMode() + ", playStatus=" + mJWPlayer.getCurrentPlayStatus());
        cancelPlay();

        if (mJWPlayer.getCurrentPlayStatus() != JWConstants.PlayStatus.PLAYING) {
            return ;
        }

        if (mJWPlayer.getCurrentPlayMode() == JWConstants.PlayMode.REALPLAY) {
            // keep a snapshot of the last frame as the device's cached preview image
            if (!FileUtil.isExist("/sdcard/中威视云/ImageCache") && !FileUtil.cratePath("/sdcard/中威视云/ImageCache")) {
                mView.onScreenshotFailed("创建目录[" + "/sdcard/中威视云/ImageCache" + "]失败！");
                // If the folder cannot be created, no preview is saved, but the stream is still
                // stopped and the failure is reported.
                mJWPlayer.stopRealplay();
                return ;
            }

            // One file per device id, so each stop overwrites that device's previous preview.
            String imagePath = "/sdcard/中威视云/ImageCache" + "/" + mCurrentDeviceId + ".jpeg";
            // The path is registered only when the capture succeeded; the live stream is stopped
            // either way.
            if (mJWPlayer.capturePictureToFile(imagePath)) {
                mMyApplication.saveImagePath(mCurrentDeviceId, imagePath, 2592000);
            }

            mJWPlayer.stopRealplay();
        } else {
            mJWPlayer.stopPlayback();
        }
    }

    /**
     * Only while playing, builds a timestamped .mp4 path in the record directory and stores it for
     * stopRecord; when not playing, recordFile keeps its earlier value.
     */
    @Override
    public void startRecord() {
        if (mJWPlayer.getCurrentPlayStatus() != JWConstants.PlayStatus.PLAYING) {
            return;
        }

        recordFile = MakeFileUtil.getInstance().getRecordDirPath(mMyApplication) + "/" + new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS", Locale.US).format(new Date()) + "_" + mMyApplication.getDeviceName() + ".mp4";
    }

    @Override
    public void stopRecord() {
        Log.w(TAG, "stopRecord");

        // Reports recordFile whatever its state, so the view may receive null or a path from an
        // earlier startRecord if none was made while playing.
        mJWPlayer.stopLocalRecord();
        mView.onStopRecordSuccess(recordFile);
    }

    @Override
    public void pausePlayback() {
        Log.w(TAG, "pausePlayback");

        // Refused in live mode; for playback, the view hears only of success, since a false result
        // or an error is just logged.
        if (mJWPlayer.getCurrentPlayMode() == JWConstants.PlayMode.REALPLAY) {
            Log.e(TAG, "pausePlayback failed");
            return ;
        }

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
                                        return mJWPlayer.pausePlayback();
                                    }
                                });
                            }
                        })
                        ;
                }
            })
                    .subscribe(new Observer<Boolean>() {
                        Disposable disposable;

                        @Override
                        public void onSubscribe(Disposable d) {
                            mCompositeDisposable.add(d);
                            disposable = d;
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            if (aBoolean) {
                                mView.onPlaybackPauseSuccess();
                            } else {
                                Log.e(TAG, "pausePlayback onNext failed! ");
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            mCompositeDisposable.remove(disposable);
                            Log.e(TAG, "pausePlayback onError! " + throwable.getMessage());
                        }

                        @Override
                        public void onComplete() {
                            mCompositeDisposable.remove(disposable);
                        }
                    })
            ;
        } catch (Exception e) {
            Log.e(TAG, "pausePlayback failed! " + e. getMessage());
        }
    }

    @Override
    public void resumePlayback() {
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
                                        return mJWPlayer.resumePlayback();
                                    }
                                });
                            }
                        })
                        ;
                }
            })
                    .subscribe(new Observer<Boolean>() {
                        Disposable disposable;

                        @Override
                        public void onSubscribe(Disposable d) {
                            mCompositeDisposable.add(d);
                            disposable = d;
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            if (aBoolean) {
                                mView.onPlaybackResumeSuccess();
                            } else {
                                Log.e(TAG, "resumePlayback onNext failed! ");
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            mCompositeDisposable.remove(disposable);
                            Log.e(TAG, "resumePlayback onError! " + throwable.getMessage());
                        }

                        @Override
                        public void onComplete() {
                            mCompositeDisposable.remove(disposable);
                        }
                    })
            ;
        } catch (Exception e) {
            Log.e(TAG, "resumePlayback failed! " + e. getMessage());
        }
    }

    @Override
    public void slowerPlayback() {

    }

    @Override
    public void fasterPlayback() {

    }

    @Override
    public void changePlaybackTime(int time) {
        // Ignored while mBeginTime is still 0, its value before any startPlayback.
        if (mBeginTime == 0) {
            return ;
        }

        Log.e(TAG, "changePlaybackTime time="+ time);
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
                                            // time is on the same scale as the playback begin time
                                            // and the player gets the offset from it, e.g. a begin
                                            // of 3600 and a time of 3725 seek to 125.
                                            return mJWPlayer.seekPlayback(time - mBeginTime);
                                        }
                                    });
                                }
                            })
                            ;
                        }
                    })
                    .subscribe(new Observer<Boolean>() {
                        Disposable disposable;

                        @Override
                        public void onSubscribe(Disposable d) {
                            mCompositeDisposable.add(d);
                            disposable = d;
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            if (aBoolean) {
                                mView.onPlaybackResumeSuccess();
                            } else {
                                Log.e(TAG, "changePlaybackTime onNext failed! ");
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            mCompositeDisposable.remove(disposable);
                            Log.e(TAG, "changePlaybackTime onError! " + throwable.getMessage());

                        }

                        @Override
                        public void onComplete() {
                            mCompositeDisposable.remove(disposable);
                        }
                    })
            ;
        } catch (Exception e) {
            Log.e(TAG, "changePlaybackTime failed! " + e. getMessage());
        }
    }

    /**
     * Asks MediaService for the current user's records of one device between beginTime and
     * endTime, passing the list to the view or a failure message with the record type.
     */
    @Override
    public void queryRecord(int recordType, int beginTime, int endTime) {
        Log.w(TAG, "queryRecord recordType="+recordType + ", beginTime=" + beginTime);

        String deviceId = mMyApplication.getDeviceId_2();
        if (deviceId == null || deviceId.trim().equalsIgnoreCase("")) {
            mView.onQueryRecordFailed(recordType, "设备id不正确!");
            return;
        }

        // Any type other than 1 becomes 0, e.g. 2 becomes 0; the final copy lets the anonymous
        // classes below capture it.
        recordType = recordType == 1 ? 1 : 0;
        int finalRecordType = recordType;

        try {
            HttpRequestUtil.autoRetryObserveOnMainThread(new HttpRequestUtil.OnTryCallback<BodyResponse<RecordList>>() {
                @Override
                public Observable<BodyResponse<RecordList>> onTry() {
                    return MediaService.getInstance().recordList(mMyApplication.getAccessToken(), mMyApplication.getUserId_2(), 1, deviceId, finalRecordType, beginTime, endTime);
                }
            })
                    .subscribe(new Observer<BodyResponse<RecordList>>() {
                        Disposable disposable;

                        @Override
                        public void onSubscribe(Disposable d) {
                            mCompositeDisposable.add(d);
                            disposable = d;
                        }

                        @Override
                        public void onNext(BodyResponse<RecordList> temp) {
                            Log.w(TAG, "queryRecord onNext:"+temp.toString());

                            // Success needs ret 0, a body and a non-null list, and an empty list
                            // still counts as success; every other reply is reported as a parse
                            // failure.
                            if (temp.getRet()  == 0) {
                                RecordList recordList = temp.getBody();
                                if (recordList != null) {
                                    List<JWDeviceRecordFile> recordFileList = recordList.getRecordList();
                                    if (recordFileList != null) {
                                        mView.onQueryRecordSuccess(finalRecordType, recordFileList);
                                        return ;
                                    }
                                }
                            }

                            mView.onQueryRecordFailed(finalRecordType, "解析数据错误!");
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            mCompositeDisposable.remove(disposable);
                            Log.e(TAG, "queryRecord onError! " + throwable.getMessage());
                            mView.onQueryRecordFailed(finalRecordType, "网络错误！");
                        }

                        @Override
                        public void onComplete() {
                            mCompositeDisposable.remove(disposable);
                        }
                    })
            ;
        } catch (Exception e) {
            Log.e(TAG, "queryRecord failed! " + e. getMessage());
            // recordType has already been normalised to 0 or 1 at this point, so the view gets the
            // same type the request used.
            mView.onQueryRecordFailed(recordType, "未知错误！");
        }
    }

    private void onOpenStreamStatus() {
    }

    private void onNoneStatus() {
    }
}
