package com.quanotra.openapi;

import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceHolder;

import com.quanotra.constant.Config;
import com.quanotra.exception.JWBaseException;
import com.quanotra.exception.JWErrorCode;
import com.quanotra.openapi.bean.JWPlayerSeekPlaybackData;
import com.quanotra.openapi.bean.JWPlayerSpeedPlaybackData;
import com.quanotra.openapi.bean.JWPlayerStartPlaybackData;
import com.quanotra.openapi.bean.JWPlayerStartRealplayData;
import com.quanotra.util.IpUtil;
import com.renbetia.media.JWMediaPlayer;
import com.renbetia.media.JWMediaPlayerResult;
import com.renbetia.open.JWOpen;
import com.renbetia.utils.LogUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;

/**
 * Player of one device channel.
 * <p/>
 * Cloud sessions (media/play, media/record/playback) are opened on the player's own thread and the
 * relay address they return is played by a JWMediaPlayer; an AP player (user, password, device ip)
 * plays straight from the device. The start, stop and control methods only queue the request and
 * return at once: results go to the handler given by setHandler (what codes below, arg1 = error
 * code, so 1002/1003 ask the caller to refresh the token and retry), and play status, flow and UTC
 * time go to the listeners on the main thread.
 */
public class JWPlayer {
    private static final String TAG = "JWPlayer";

    /**
     * Codes sent to the user handler, a hundred per action: 0 ends in success, 1 in failure, and
     * for talk 2 in cancel. arg1 carries the error code and obj the request data.
     */
    private static final int MSG_ID_REALPLAY_FAILED = 101;
    private static final int MSG_ID_PLAYBACK_FAILED = 201;
    private static final int MSG_ID_PAUSE_SUCCESS = 300;
    private static final int MSG_ID_PAUSE_FAILED = 301;
    private static final int MSG_ID_RESUME_SUCCESS = 400;
    private static final int MSG_ID_RESUME_FAILED = 401;
    private static final int MSG_ID_SEEK_SUCCESS = 500;
    private static final int MSG_ID_SEEK_FAILED = 501;
    private static final int MSG_ID_SPEED_SUCCESS = 600;
    private static final int MSG_ID_SPEED_FAILED = 601;
    private static final int MSG_ID_TALK_SUCCESS = 800;
    private static final int MSG_ID_TALK_FAILED = 801;
    private static final int MSG_ID_TALK_CANCEL = 802;
    private static final int MSG_ID_RECORD_START = 900;
    private static final int MSG_ID_RECORD_STOP = 901;

    /**
     * Tasks for the work handler only; these numbers never reach the user handler.
     */
    private static final int MSG_ID_START_REALPLAY_TASK = 1;
    private static final int MSG_ID_START_PLAYBACK_TASK = 2;
    private static final int MSG_ID_STOP_TASK = 3;
    private static final int MSG_ID_PAUSE_TASK = 4;
    private static final int MSG_ID_RESUME_TASK = 5;
    private static final int MSG_ID_SEEK_TASK = 6;
    private static final int MSG_ID_SPEED_TASK = 7;
    private static final int MSG_ID_RELEASE_TASK = 8;
    private static final int MSG_ID_HEARTBEAT_TASK = 10;
    /**
     * Ten seconds between heartbeats; each heartbeat task queues the next one.
     */
    private static final long HEART_BEAT_PERIOD_MS = 10 * 1000;

    /**
     * playback_ctrl commands, numbered like the stream results of the media layer
     * (2 speed, 3 seek, 4 pause, 5 resume).
     */
    private static final int PLAYBACK_CMD_SPEED = 2;
    private static final int PLAYBACK_CMD_SEEK = 3;
    private static final int PLAYBACK_CMD_PAUSE = 4;
    private static final int PLAYBACK_CMD_RESUME = 5;

    private final QuanoTraApi mQuanoTraApi = QuanoTraApi.getInstance();
    private final JWMediaPlayer mMediaPlayer = new JWMediaPlayer();
    private final WorkHandler mWorkHandler;
    private final MediaHandler mMediaHandler;

    private final String mDeviceId;
    private final int mChannelId;
    private final String mEncryptKey;
    private final boolean mTestMode;
    /**
     * AP mode: the player talks to the device at mDeviceIp with mApUser/mApPassword, no cloud.
     */
    private final boolean mAPMode;
    private final String mApUser;
    private final String mApPassword;
    private final String mDeviceIp;

    private volatile Handler mUserHandler;
    private volatile JWOpenSdkListener.OnPlayStatusChangedlistener mOnPlayStatusChangedlistener;
    private volatile JWOpenSdkListener.OnFlowListener mOnFlowListener;
    private volatile JWOpenSdkListener.OnUTCTimeStampChangedListener mOnUTCTimeStampChangedListener;

    private volatile JWConstants.PlayStatus mPlayStatus = JWConstants.PlayStatus.STOP;
    private volatile JWConstants.PlayMode mPlayMode = JWConstants.PlayMode.NONE;
    private volatile JWConstants.Definition mDefinition = JWConstants.Definition.STANDARD;
    private volatile boolean mPause;
    private volatile boolean mRecording;
    private volatile boolean mTalking;
    private volatile String mRecordPath;
    /**
     * Read and written only inside synchronized (this), so it needs no volatile.
     */
    private boolean mReleased;
    /**
     * Number of the latest start or stop request; an older request neither runs nor reports.
     */
    private int mRequestSeq;

    /**
     * Cloud session of the stream being played, touched only on the work thread.
     */
    private String mMonitorId;
    /**
     * Says which kind of session mMonitorId is, so closeSession sends the matching stop request.
     */
    private int mHeartbeatType;
    /**
     * Cached by sendHeartbeatTask on the work thread.
     */
    private String mHeartbeatIp;

    /**
     * Carries the playback arguments in msg.obj, since arg2 is taken by the request number.
     */
    private static class StartPlaybackInfo {
        private JWConstants.StorageMode mStorageMode;
        private int mBeginTime;
        private int mEndTime;

        private StartPlaybackInfo(JWConstants.StorageMode storageMode, int beginTime, int endTime) {
            mStorageMode = storageMode;
            mBeginTime = beginTime;
            mEndTime = endTime;
        }
    }

    /**
     * Runs every task on the player's own thread, one at a time, so the session fields need no
     * lock. The player is held weakly; once it is collected, queued messages are dropped.
     */
    private static class WorkHandler extends Handler {
        private WeakReference<JWPlayer> mJWPlayerWeakReference;

        private WorkHandler(Looper looper, WeakReference<JWPlayer> jwPlayer) {
            super(looper);
            mJWPlayerWeakReference = jwPlayer;
        }

        @Override
        public void handleMessage(Message msg) {
            JWPlayer player = mJWPlayerWeakReference.get();
            if (player == null) {
                return;
            }
            switch (msg.what) {
                case MSG_ID_START_REALPLAY_TASK:
                    // arg2 is the request number taken when the request was queued.
                    player.startRealplayTask(msg.arg2, (JWConstants.Definition) msg.obj);
                    break;
                case MSG_ID_START_PLAYBACK_TASK:
                    player.startPlaybackTask(msg.arg2, (StartPlaybackInfo) msg.obj);
                    break;
                case MSG_ID_STOP_TASK:
                    player.closeSession();
                    break;
                case MSG_ID_PAUSE_TASK:
                    player.pauseTask(msg.arg2);
                    break;
                case MSG_ID_RESUME_TASK:
                    player.resumeTask();
                    break;
                case MSG_ID_SEEK_TASK:
                    player.seekTask(msg.arg1);
                    break;
                case MSG_ID_SPEED_TASK:
                    player.speedTask((Float) msg.obj);
                    break;
                case MSG_ID_HEARTBEAT_TASK:
                    player.sendHeartbeatTask();
                    break;
                // Order matters: the session ends while the media player still exists, then the
                // player is released, then the looper quits and the thread ends. Messages sent
                // after this are not handled.
                case MSG_ID_RELEASE_TASK:
                    player.closeSession();
                    player.mMediaPlayer.release();
                    getLooper().quit();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Receives the JWMediaPlayer's status and info messages on the main thread.
     */
    private static class MediaHandler extends Handler {
        private WeakReference<JWPlayer> mJWPlayerWeakReference;

        private MediaHandler(WeakReference<JWPlayer> jwPlayer) {
            // Bound to the main looper, so listeners and status posts run on the main thread.
            super(Looper.getMainLooper());
            mJWPlayerWeakReference = jwPlayer;
        }

        @Override
        public void handleMessage(Message msg) {
            JWPlayer player = mJWPlayerWeakReference.get();
            if (player != null) {
                player.onMediaMessage(msg);
            }
        }
    }

    /**
     * Cloud player of a device channel; the test mode is the SDK's.
     */
    JWPlayer(String deviceId, int channelId) {
        // Empty key: streams of this player are played without a device code.
        this(deviceId, channelId, "", QuanoTraApi.getInstance().isTestMode(), false, null, null, null);
    }

    /**
     * Cloud player of a device channel. password is the device code, the key of encrypted streams;
     * isTestMode picks the test heartbeat server.
     */
    JWPlayer(String deviceId, int channelId, String password, boolean isTestMode) {
        this(deviceId, channelId, password, isTestMode, false, null, null, null);
    }

    /**
     * AP player: plays from the device at deviceIp on the local network, logging in as
     * user/password. The user name also serves as the device id.
     */
    JWPlayer(String user, String password, String deviceIp) {
        // An AP player always uses channel 1, no key and no test mode.
        this(user, 1, "", false, true, user, password, deviceIp);
    }

    private JWPlayer(String deviceId, int channelId, String encryptKey, boolean testMode,
                     boolean apMode, String apUser, String apPassword, String deviceIp) {
        mDeviceId = deviceId;
        mChannelId = channelId;
        // A null key is kept as empty, so setEncryptKey never gets null.
        mEncryptKey = encryptKey == null ? "" : encryptKey;
        mTestMode = testMode;
        mAPMode = apMode;
        mApUser = apUser;
        mApPassword = apPassword;
        mDeviceIp = deviceIp;

        // Each player owns one thread; it ends only through release.
        HandlerThread workThread = new HandlerThread("JWPlayer work thread");
        workThread.start();
        mWorkHandler = new WorkHandler(workThread.getLooper(), new WeakReference<>(this));
        mMediaHandler = new MediaHandler(new WeakReference<>(this));
        // Media status and info reach onMediaMessage through the main-thread handler.
        mMediaPlayer.setUserHandler(mMediaHandler);
    }

    //region 设置
    public void setSurfaceHolder(SurfaceHolder surfaceHolder) {
        mMediaPlayer.setDisplay(surfaceHolder);
    }

    public void setHandler(Handler handler) {
        mUserHandler = handler;
    }

    public void setOnPlayStatusChangedlistener(JWOpenSdkListener.OnPlayStatusChangedlistener listener) {
        mOnPlayStatusChangedlistener = listener;
    }

    public void setOnFlowListener(JWOpenSdkListener.OnFlowListener listener) {
        mOnFlowListener = listener;
    }

    public void setOnUTCTimeStampChangedListener(JWOpenSdkListener.OnUTCTimeStampChangedListener listener) {
        mOnUTCTimeStampChangedListener = listener;
    }
    //endregion

    //region 实时预览
    /**
     * @param definition the definition to play, null keeps the current one
     * @return whether the request was queued
     */
    public boolean startRealplay(JWConstants.Definition definition) {
        // A null definition keeps the current one.
        if (definition != null) {
            mDefinition = definition;
        }
        // Mode, status and request number change under the lock, so a concurrent stop or release
        // sees the whole request or none of it.
        synchronized (this) {
            if (mReleased) {
                return false;
            }
            mPlayMode = JWConstants.PlayMode.REALPLAY;
            mPause = false;
            changePlayStatus(JWConstants.PlayStatus.WAITING);
            Message msg = Message.obtain();
            msg.what = MSG_ID_START_REALPLAY_TASK;
            // A new number makes every queued start and every late failure report of an older
            // request stale.
            msg.arg2 = ++mRequestSeq;
            // The definition is fixed per request; a later setCurrentDefinition doesn't change
            // this one.
            msg.obj = mDefinition;
            return mWorkHandler.sendMessage(msg);
        }
    }

    public void stopRealplay() {
        stop();
    }

    public JWConstants.Definition getCurrentDefinition() {
        return mDefinition;
    }

    /**
     * Takes effect on the next startRealplay.
     */
    public void setCurrentDefinition(JWConstants.Definition definition) {
        mDefinition = definition;
    }
    //endregion

    //region 回放
    /**
     * @param beginTime start of the record, in seconds (UTC)
     * @param endTime   end of the record, in seconds (UTC)
     * @return whether the request was queued
     */
    public boolean startPlayback(JWConstants.StorageMode storageMode, int beginTime, int endTime) {
        synchronized (this) {
            if (mReleased) {
                return false;
            }
            mPlayMode = JWConstants.PlayMode.PLAYBACK;
            mPause = false;
            changePlayStatus(JWConstants.PlayStatus.WAITING);
            Message msg = Message.obtain();
            msg.what = MSG_ID_START_PLAYBACK_TASK;
            msg.arg2 = ++mRequestSeq;
            // Begin and end are passed on unchecked.
            msg.obj = new StartPlaybackInfo(storageMode, beginTime, endTime);
            return mWorkHandler.sendMessage(msg);
        }
    }

    public void stopPlayback() {
        stop();
    }

    /**
     * False unless the player is unreleased and in playback mode.
     */
    public boolean pausePlayback() {
        return sendPlaybackTask(MSG_ID_PAUSE_TASK, 0, null);
    }

    public boolean resumePlayback() {
        return sendPlaybackTask(MSG_ID_RESUME_TASK, 0, null);
    }

    /**
     * @param offsetTime position in seconds from the start of the playback
     */
    public boolean seekPlayback(int offsetTime) {
        // The offset travels in arg1.
        return sendPlaybackTask(MSG_ID_SEEK_TASK, offsetTime, null);
    }

    public boolean speedPlayback(float speed) {
        // The float is boxed into msg.obj and unboxed by the work handler.
        return sendPlaybackTask(MSG_ID_SPEED_TASK, 0, speed);
    }

    public boolean isPause() {
        return mPause;
    }
    //endregion

    //region 声音和对讲
    public boolean openSound() {
        // Always true; the media player reports no result here.
        mMediaPlayer.openAudio();
        return true;
    }

    public void closeSound() {
        mMediaPlayer.closeAudio();
    }

    /**
     * Talk goes through the cloud (TalkManager), so an AP player can't talk.
     *
     * @return whether the request was queued; the result comes as 800/801/802
     */
    public boolean startTalk() {
        if (mAPMode) {
            return false;
        }
        // The callbacks only set the volatile flag and post to the user handler.
        return TalkManager.getInstance().startTalk(mDeviceId, new TalkManager.OnTalkCallback() {
            @Override
            public void onTalkSuccess() {
                mTalking = true;
                sendUserMessage(MSG_ID_TALK_SUCCESS, 0, null);
            }

            @Override
            public void onTalkFailed(int errorCode) {
                mTalking = false;
                sendUserMessage(MSG_ID_TALK_FAILED, errorCode, null);
            }

            @Override
            public void onTalkCancel() {
                mTalking = false;
                // A cancel carries ERROR_REQUEST_CANCEL in arg1, so code reading only arg1 sees it
                // as an error.
                sendUserMessage(MSG_ID_TALK_CANCEL, JWErrorCode.ERROR_REQUEST_CANCEL, null);
            }
        });
    }

    public void stopTalk() {
        if (!mAPMode) {
            mTalking = false;
            TalkManager.getInstance().stopTalk(mDeviceId);
        }
    }

    public boolean isTalking() {
        // TalkManager's flag names no device, so this player's own flag must hold too.
        return mTalking && TalkManager.getInstance().isTalking();
    }
    //endregion

    //region 截图和录像
    /**
     * Saves the current picture as a JPEG file; runs on the caller's thread.
     */
    public boolean capturePictureToFile(String path) {
        try {
            // JPEG quality 100.
            return mMediaPlayer.captureAndSave(path, 100);
        } catch (IOException | IllegalArgumentException e) {
            LogUtil.e(TAG, "capture to " + path + " failed: " + e.getMessage());
            return false;
        }
    }

    /**
     * The start and the end of the recording come as 900 and 901, with the path in obj.
     */
    public void startLocalRecordToFile(String path) {
        // Kept so the record start and stop messages can carry the path in obj.
        mRecordPath = path;
        mMediaPlayer.startRecord(path);
    }

    public void stopLocalRecord() {
        mMediaPlayer.stopRecord();
    }

    public boolean isRecording() {
        return mRecording;
    }
    //endregion

    //region 状态
    public JWConstants.PlayStatus getCurrentPlayStatus() {
        return mPlayStatus;
    }

    public JWConstants.PlayMode getCurrentPlayMode() {
        return mPlayMode;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public int getChannelId() {
        return mChannelId;
    }
    //endregion

    //region 渲染
    public JWMediaPlayer getMediaPlayer() {
        return mMediaPlayer;
    }

    /**
     * @param zoom   false shows the whole picture
     * @param left   left edge of the region shown, as a fraction of the picture width
     * @param top    top edge of the region shown, as a fraction of the picture height
     * @param scaleX horizontal magnification
     * @param scaleY vertical magnification
     */
    public void setDisplayRegion(boolean zoom, float left, float top, float scaleX, float scaleY) {
        // scaleTo takes the magnifications before the edges.
        mMediaPlayer.scaleTo(zoom, scaleX, scaleY, left, top);
    }

    public void requestRender() {
        mMediaPlayer.requestRender();
    }

    /**
     * Stops the session and talk, then releases the media player and the work thread; the player
     * can't be used afterwards.
     */
    public void release() {
        // Talk stops outside the lock; a second release does nothing more once talk has stopped.
        if (mTalking) {
            stopTalk();
        }
        synchronized (this) {
            if (mReleased) {
                return;
            }
            mReleased = true;
            // The new number makes any queued start stale.
            mRequestSeq++;
            mPlayMode = JWConstants.PlayMode.NONE;
            changePlayStatus(JWConstants.PlayStatus.STOP);
            // No heartbeat is sent before the release task runs.
            mWorkHandler.removeMessages(MSG_ID_HEARTBEAT_TASK);
            // Queued behind earlier tasks, so the session is closed after any start already
            // waiting.
            mWorkHandler.sendEmptyMessage(MSG_ID_RELEASE_TASK);
        }
    }
    //endregion

    private void stop() {
        synchronized (this) {
            if (mReleased) {
                return;
            }
            // Queued starts become stale; a start already running still reports no failure. The
            // stop task is queued after it, so a session it opens is closed.
            mRequestSeq++;
            mPlayMode = JWConstants.PlayMode.NONE;
            mPause = false;
            changePlayStatus(JWConstants.PlayStatus.STOP);
            mWorkHandler.sendEmptyMessage(MSG_ID_STOP_TASK);
        }
    }

    private boolean sendPlaybackTask(int what, int arg1, Object obj) {
        synchronized (this) {
            // The mode is set when the start is requested, so a control can be queued before the
            // session is open; playbackControl then reports ERROR_GENERAL.
            if (mReleased || mPlayMode != JWConstants.PlayMode.PLAYBACK) {
                return false;
            }
            Message msg = Message.obtain();
            msg.what = what;
            msg.arg1 = arg1;
            // The current number, not a new one: a control doesn't make a pending start stale.
            // Only pauseTask checks it.
            msg.arg2 = mRequestSeq;
            msg.obj = obj;
            return mWorkHandler.sendMessage(msg);
        }
    }

    private void sendUserMessage(int what, int arg1, Object obj) {
        // Read once, since another thread may change the handler between check and send.
        Handler handler = mUserHandler;
        if (handler != null) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.arg1 = arg1;
            msg.obj = obj;
            // Without a handler the result is dropped.
            handler.sendMessage(msg);
        }
    }

    /**
     * The new status is reported once, on the main thread.
     */
    private void changePlayStatus(final JWConstants.PlayStatus playStatus) {
        // Compare and set under the lock, so two threads can't both report the same status.
        synchronized (this) {
            if (mPlayStatus == playStatus) {
                return;
            }
            mPlayStatus = playStatus;
        }
        // Always posted, even from the main thread, so the listener never runs inside the caller's
        // call.
        mMediaHandler.post(new Runnable() {
            @Override
            public void run() {
                JWOpenSdkListener.OnPlayStatusChangedlistener listener = mOnPlayStatusChangedlistener;
                if (listener != null) {
                    listener.onPlayStatusChanged(playStatus);
                }
            }
        });
    }

    //region 工作线程任务
    private void startRealplayTask(int seq, JWConstants.Definition definition) {
        if (!isLatestRequest(seq)) {
            return;
        }
        // The previous session is closed even if this start then fails.
        closeSession();
        if (mAPMode) {
            playUrl(getAPUrl("live"));
            return;
        }
        PlayInfo playInfo;
        try {
            // A blocking request on the work thread; later tasks wait until it returns.
            playInfo = mQuanoTraApi.startRealplay(mDeviceId, mChannelId, getVideoType(definition));
        } catch (JWBaseException e) {
            LogUtil.e(TAG, "startRealplay failed: " + e);
            onStartFailed(seq, MSG_ID_REALPLAY_FAILED, e.getErrorCode(), new JWPlayerStartRealplayData(definition));
            return;
        }
        // Play info without a usable session or relay address counts as a server error.
        if (!openSession(playInfo, JWOpen.HEARTBEAT_TYPE_REALPLAY)) {
            onStartFailed(seq, MSG_ID_REALPLAY_FAILED, JWErrorCode.ERROR_SERVER_INTERNAL, new JWPlayerStartRealplayData(definition));
        }
    }

    private void startPlaybackTask(int seq, StartPlaybackInfo info) {
        if (!isLatestRequest(seq)) {
            return;
        }
        closeSession();
        if (mAPMode) {
            // AP playback sends the times as query seconds; the storage mode isn't used.
            playUrl(getAPUrl("playback") + "?starttime=" + info.mBeginTime + "&endtime=" + info.mEndTime);
            return;
        }
        // Built before the request, so a failure report carries the arguments that were asked for.
        JWPlayerStartPlaybackData data = new JWPlayerStartPlaybackData(info.mStorageMode, info.mBeginTime, info.mEndTime);
        PlayInfo playInfo;
        try {
            // rec_type: 0 cloud, 1 device
            playInfo = mQuanoTraApi.startPlayback(mDeviceId, mChannelId,
                    info.mStorageMode == JWConstants.StorageMode.CLOUD ? 0 : 1,
                    info.mBeginTime, info.mEndTime);
        } catch (JWBaseException e) {
            LogUtil.e(TAG, "startPlayback failed: " + e);
            onStartFailed(seq, MSG_ID_PLAYBACK_FAILED, e.getErrorCode(), data);
            return;
        }
        if (!openSession(playInfo, JWOpen.HEARTBEAT_TYPE_PLAYBACK)) {
            onStartFailed(seq, MSG_ID_PLAYBACK_FAILED, JWErrorCode.ERROR_SERVER_INTERNAL, data);
        }
    }

    /**
     * Plays the relay address of a cloud session and keeps the session alive with heartbeats.
     * The stream is addressed as jwsp://v_ip:v_port/monitor_id and decrypted with the device code.
     */
    private boolean openSession(PlayInfo playInfo, int heartbeatType) {
        if (playInfo == null || playInfo.getMonitorId() == null || playInfo.getMrts() == null) {
            LogUtil.e(TAG, "Bad play info: " + playInfo);
            return false;
        }
        Mrts mrts = playInfo.getMrts();
        // The port must be positive and the ip non-empty.
        if (mrts.getVideoIp() == null || mrts.getVideoIp().isEmpty() || mrts.getVideoPort() <= 0) {
            LogUtil.e(TAG, "Bad relay address: " + mrts);
            return false;
        }
        // Set before playing so closeSession can end this session even if playing fails.
        mMonitorId = playInfo.getMonitorId();
        mHeartbeatType = heartbeatType;
        playUrl("jwsp://" + mrts.getVideoIp() + ":" + mrts.getVideoPort() + "/" + mMonitorId);
        // Earlier heartbeats are removed first, so only one chain runs.
        mWorkHandler.removeMessages(MSG_ID_HEARTBEAT_TASK);
        mWorkHandler.sendEmptyMessageDelayed(MSG_ID_HEARTBEAT_TASK, HEART_BEAT_PERIOD_MS);
        return true;
    }

    private void playUrl(String url) {
        LogUtil.w(TAG, "play " + url);
        // Set on every play; an AP player's key is empty.
        mMediaPlayer.setEncryptKey(mEncryptKey);
        mMediaPlayer.setVideoPath(url);
        mMediaPlayer.start(0);
    }

    private synchronized boolean isLatestRequest(int seq) {
        return seq == mRequestSeq;
    }

    /**
     * Reports a failed start, unless a newer request has taken over.
     */
    private void onStartFailed(int seq, int what, int errorCode, Object data) {
        synchronized (this) {
            // A newer request owns the status; this failure is not reported.
            if (seq != mRequestSeq) {
                return;
            }
            mPlayMode = JWConstants.PlayMode.NONE;
            changePlayStatus(JWConstants.PlayStatus.STOP);
        }
        // Sent outside the lock.
        sendUserMessage(what, errorCode, data);
    }

    /**
     * Stops the stream and ends the cloud session, if any.
     */
    private void closeSession() {
        // The heartbeat chain stops before the session does.
        mWorkHandler.removeMessages(MSG_ID_HEARTBEAT_TASK);
        mMediaPlayer.stop();
        if (mMonitorId != null) {
            String monitorId = mMonitorId;
            // Cleared before the stop request, so a failing request still leaves no session
            // behind.
            mMonitorId = null;
            try {
                if (mHeartbeatType == JWOpen.HEARTBEAT_TYPE_PLAYBACK) {
                    mQuanoTraApi.stopPlayback(monitorId);
                } else {
                    mQuanoTraApi.stopRealplay(monitorId);
                }
            } catch (JWBaseException e) {
                // Only logged: the session is over on this side anyway.
                LogUtil.e(TAG, "stop session " + monitorId + " failed: " + e);
            }
        }
    }

    private void pauseTask(int seq) {
        // The cloud is told first; the local player pauses only once that succeeds.
        if (playbackControl(PLAYBACK_CMD_PAUSE, "pause", "", MSG_ID_PAUSE_FAILED, null)) {
            synchronized (this) {
                // A start requested since the pause was sent plays on unpaused.
                if (seq != mRequestSeq) {
                    return;
                }
                mPause = true;
            }
            mMediaPlayer.pause();
            sendUserMessage(MSG_ID_PAUSE_SUCCESS, 0, null);
        }
    }

    private void resumeTask() {
        if (playbackControl(PLAYBACK_CMD_RESUME, "resume", "", MSG_ID_RESUME_FAILED, null)) {
            mMediaPlayer.resume();
            mPause = false;
            sendUserMessage(MSG_ID_RESUME_SUCCESS, 0, null);
        }
    }

    private void seekTask(int offsetTime) {
        JWPlayerSeekPlaybackData data = new JWPlayerSeekPlaybackData(offsetTime);
        if (playbackControl(PLAYBACK_CMD_SEEK, "seek", String.valueOf(offsetTime), MSG_ID_SEEK_FAILED, data)) {
            // The local seek follows only after the cloud accepts it.
            mMediaPlayer.seek(offsetTime);
            sendUserMessage(MSG_ID_SEEK_SUCCESS, 0, data);
        }
    }

    private void speedTask(float speed) {
        JWPlayerSpeedPlaybackData data = new JWPlayerSpeedPlaybackData(speed);
        if (playbackControl(PLAYBACK_CMD_SPEED, "speed", String.valueOf(speed), MSG_ID_SPEED_FAILED, data)) {
            mMediaPlayer.speed(speed);
            sendUserMessage(MSG_ID_SPEED_SUCCESS, 0, data);
        }
    }

    /**
     * Tells the cloud about a playback control of the current session; an AP session has no
     * cloud side. A failure is sent to the user handler as failedWhat.
     */
    private boolean playbackControl(int cmd, String action, String param, int failedWhat, Object data) {
        // An AP session is controlled locally only, so this always succeeds.
        if (mAPMode) {
            return true;
        }
        // No open session, e.g. the start is still running or it failed.
        if (mMonitorId == null) {
            sendUserMessage(failedWhat, JWErrorCode.ERROR_GENERAL, data);
            return false;
        }
        try {
            if (mQuanoTraApi.playbackControl(mMonitorId, cmd, action, param)) {
                return true;
            }
            sendUserMessage(failedWhat, JWErrorCode.ERROR_REQUEST_FAILED, data);
        } catch (JWBaseException e) {
            LogUtil.e(TAG, action + " failed: " + e);
            sendUserMessage(failedWhat, e.getErrorCode(), data);
        }
        return false;
    }

    private void sendHeartbeatTask() {
        // A closed session ends the heartbeat chain.
        if (mMonitorId == null) {
            return;
        }
        // The heartbeat address is resolved once; while resolution fails it is tried again.
        if (mHeartbeatIp == null) {
            mHeartbeatIp = IpUtil.getIp(mTestMode ? Config.TEST_HEARTBEAT_SERVER_ADDRESS
                    : Config.HEARTBEAT_SERVER_ADDRESS);
        }
        if (mHeartbeatIp != null && !mHeartbeatIp.isEmpty()) {
            JWOpen.sendHeartbeat(mHeartbeatIp, Config.HEARTBEAT_SERVER_PORT, mHeartbeatType,
                    mMonitorId, mQuanoTraApi.getUserId());
        }
        // Rescheduled even when no address is known, so resolution is tried again every ten
        // seconds.
        mWorkHandler.sendEmptyMessageDelayed(MSG_ID_HEARTBEAT_TASK, HEART_BEAT_PERIOD_MS);
    }
    //endregion

    /**
     * video_type of media/play: 0 main stream, 1 sub stream, 2 third stream.
     */
    private static int getVideoType(JWConstants.Definition definition) {
        // HIGH gives 0 and LOW gives 2; STANDARD and null give 1.
        if (definition == JWConstants.Definition.HIGH) {
            return 0;
        } else if (definition == JWConstants.Definition.LOW) {
            return 2;
        }
        return 1;
    }

    /**
     * RTSP address of the AP device, with the login in the user info part.
     */
    private String getAPUrl(String path) {
        return "rtsp://" + Uri.encode(mApUser) + ":" + Uri.encode(mApPassword) + "@" + mDeviceIp
                + "/" + path;
    }

    /**
     * Turns the JWMediaPlayer status bits into play status, record events, flow and UTC time.
     */
    private void onMediaMessage(Message msg) {
        switch (msg.what) {
            case JWMediaPlayer.MSG_ID_RESULT_START:
                // Only a failed start changes the status here; a successful one waits for the
                // status messages.
                if (((JWMediaPlayerResult) msg.obj).getResultStatus() != JWMediaPlayerResult.RESULT_STATUS_SUCCESS) {
                    changePlayStatus(JWConstants.PlayStatus.STOP);
                }
                return;
            case JWMediaPlayer.MSG_ID_RESULT_START_RECORD:
                if (((JWMediaPlayerResult) msg.obj).getResultStatus() != JWMediaPlayerResult.RESULT_STATUS_SUCCESS) {
                    LogUtil.e(TAG, "start record failed: " + msg.obj);
                }
                return;
            case JWMediaPlayer.MSG_ID_INFO_FLOW:
                if (mOnFlowListener != null) {
                    // obj is a Long; arg1 is passed on as it is.
                    mOnFlowListener.onFlow((Long) msg.obj, msg.arg1);
                }
                return;
            case JWMediaPlayer.MSG_ID_INFO_UTC:
                if (mOnUTCTimeStampChangedListener != null) {
                    mOnUTCTimeStampChangedListener.onUTCTimeStampChanged((Long) msg.obj);
                }
                return;
            case JWMediaPlayer.MSG_ID_STATUS_STOP:
                changePlayStatus(JWConstants.PlayStatus.STOP);
                // A stop also ends recording, and 901 is reported if one was running.
                setRecording(false);
                return;
            case JWMediaPlayer.MSG_ID_STATUS_CONNECT:
            case JWMediaPlayer.MSG_ID_STATUS_CONNECT_STREAM:
            case JWMediaPlayer.MSG_ID_STATUS_RECONNECT_STREAM:
                changePlayStatus(JWConstants.PlayStatus.WAITING);
                return;
            case JWMediaPlayer.MSG_ID_STATUS_DECODE:
                changePlayStatus(JWConstants.PlayStatus.DECODING);
                return;
            default:
                break;
        }
        // Play status: 8192 (0x2000) or-ed with 1 for video, 2 for audio and 4 for recording. The
        // media player also posts it when sound is switched while stopped, so it only moves the
        // status of a running session.
        int status = msg.what;
        // Only 0x2000 to 0x2007 match. E.g. 0x2005 is video and recording: PLAYING, recording on.
        // 0x2002 is audio only: DECODING.
        if ((status & ~0x7) == 0x2000) {
            if (mPlayStatus != JWConstants.PlayStatus.STOP) {
                changePlayStatus((status & 0x1) != 0 ? JWConstants.PlayStatus.PLAYING
                        : JWConstants.PlayStatus.DECODING);
            }
            setRecording((status & 0x4) != 0);
        }
    }

    private void setRecording(boolean recording) {
        if (mRecording != recording) {
            mRecording = recording;
            // obj is the last path given to startLocalRecordToFile, for both start and stop.
            sendUserMessage(recording ? MSG_ID_RECORD_START : MSG_ID_RECORD_STOP, 0, mRecordPath);
        }
    }
}
