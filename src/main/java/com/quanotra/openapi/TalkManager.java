/*
 * Runs one voice-talk session on a dedicated HandlerThread: the public methods only post messages,
 * and TalkManagerHandler runs each session step on that thread in arrival order. init starts the
 * thread, registers a stream callback with JWOpen and begins the heartbeat cycle. A talk started
 * through QuanoTraApi starts microphone capture. Each captured PCM frame comes back as a message
 * and is optionally echo-cancelled, amplified, G711-encoded and sent to the talk address. stopTalk
 * ends the session on the same thread, and release also ends the thread.
 */
package com.quanotra.openapi;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.renbetia.audioprocessing.JWAecm;
import com.renbetia.media.JWAudioCollector;
import com.renbetia.media.JWAudioTrackPlayer;
import com.renbetia.open.JWOpen;
import com.renbetia.open.RtpInfoHolder;
import com.renbetia.open.TalkStreamCallBack;
import com.renbetia.utils.G711Util;
import com.renbetia.utils.LogUtil;
import com.quanotra.exception.JWBaseException;
import com.quanotra.util.IpUtil;

import java.lang.ref.WeakReference;

public class TalkManager {
    private static final String TAG = "TalkManager";
    /**
     * Message codes dispatched by TalkManagerHandler; startTalk and stopTalk each remove the
     * other's pending message, so only the latest of the two queued requests survives.
     */
    private static final int MSG_ID_START_INIT_TASK = 1;
    private static final int MSG_ID_START_TALK_TASK = 2;
    private static final int MSG_ID_STOP_TALK_TASK = 3;
    private static final int MSG_ID_RELEASE_TALK_TASK = 4;
    private static final int MSG_ID_FAR_TALK_TASK = 5;
    private static final int MSG_ID_NEAR_TALK_TASK = 6;
    private static final int MSG_ID_HEARTBEAT_TASK = 10;
    /**
     * 10 * 1000 ms, so a heartbeat message runs every 10 seconds while the thread lives.
     */
    private static final long HEART_BEAT_PERIOD_MS = 10*1000;

    private static TalkManager mInstance = null;
    private QuanoTraApi mQuanoTraApi;
    /**
     * Session state, set by startTalkTask and cleared together by stopTalkTask or any failed
     * start; a non-null mTalkId marks an active talk for isTalking, stopTalkTask and the
     * heartbeat.
     */
    private String mFdId;
    private String mTalkId;
    private String mTalkIp;
    private int mTalkPort;
    private TalkManagerHandler mTalkManagerHandler;
    private JWAudioCollector mAudioCollector = new JWAudioCollector(160);
    /**
     * 32 * 5 = 160 samples, the echo canceller's output for each near-end frame, reused for every
     * frame.
     */
    private short[] mOutBuf = new short[32*5];
    private byte[] mPCMBuf;
    /**
     * Reused for each encoded frame and reallocated only when a frame needs more room.
     */
    private byte[] mG711Buf;
    private boolean mInited, mPlay;
    /**
     * Last volume reported by the collector's listener; stopPlay resets it to 0.
     */
    private int mVolume = 0;
    private JWAudioTrackPlayer mAudioTrackPlayer = new JWAudioTrackPlayer();
    private byte[] mNoRtpBuf = new byte[1000];
    private RtpInfoHolder mRtpInfoHolder = new RtpInfoHolder();
    /**
     * When true, startTalkTask creates an echo-canceller context at 8000 Hz; mAecmCtx holds its
     * handle, 0 meaning none.
     */
    private boolean mAecmEnable = false;
    private long mAecmCtx = 0;
    /**
     * Resolved lazily on the first heartbeat with an active talk; a null result leaves it null so
     * the lookup is retried next time.
     */
    private String mHeartbeatIp;

    /**
     * One audio frame carried as a message payload from a callback thread to the manager thread.
     */
    private static class AudioInfo {
        private String mTalkAddr;
        private int mTaskPort;
        private byte[] mBuf;
        private int mSize;
        private long mTime;

        private AudioInfo(String talkAddr, int taskPort, byte[] buf, int size) {
            mTalkAddr = talkAddr;
            mTaskPort = taskPort;
            mSize = size;
            // The copy gives the message its own bytes, independent of the caller's array after
            // the callback returns; a size of 0 or less leaves mBuf null.
            if (mSize > 0) {
                mBuf = new byte[mSize];
                System.arraycopy(buf, 0, mBuf, 0, mSize);
            }
            // Time the frame was queued, used by nearTalkTask to estimate the delay passed to the
            // echo canceller.
            mTime = SystemClock.uptimeMillis();
        }
    }

    private static class TalkManagerHandler extends Handler {
        /**
         * The weak reference keeps the handler from holding the manager alive; messages arriving
         * after it is collected are dropped.
         */
        private WeakReference<TalkManager> mTalkManagerWeakReference;

        private TalkManagerHandler(Looper looper, WeakReference<TalkManager> talkManagerWeakReference) {
            super(looper);
            mTalkManagerWeakReference = talkManagerWeakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            TalkManager outterClass = mTalkManagerWeakReference.get();
            if (outterClass == null) {
                return;
            }
            switch (msg.what) {
                case MSG_ID_START_INIT_TASK:
                    outterClass.initTask();
                    break;
                case MSG_ID_START_TALK_TASK:
                    outterClass.startTalkTask(msg);
                    break;
                case MSG_ID_STOP_TALK_TASK:
                    outterClass.stopTalkTask(msg);
                    break;
                case MSG_ID_RELEASE_TALK_TASK:
                    // Ends any talk first, then quits the looper so the HandlerThread exits and
                    // the join in release returns.
                    outterClass.stopTalkTask(null);
                    Looper looper = getLooper();
                    looper.quit();
                    break;
                case MSG_ID_FAR_TALK_TASK:
                    outterClass.farTalkTask(msg);
                    break;
                case MSG_ID_NEAR_TALK_TASK:
                    outterClass.nearTalkTask(msg);
                    break;
                case MSG_ID_HEARTBEAT_TASK:
                    outterClass.sendHeartbeatTask();
                    break;
            }
        }
    }

    public interface OnTalkCallback {
        void onTalkSuccess();
        void onTalkFailed(int errorCode);
        void onTalkCancel();
    }

    private static class StartTalkInfo {
        private String mFdId;
        private OnTalkCallback mOnTalkCallback;

        public StartTalkInfo(String fdId, OnTalkCallback onTalkCallback) {
            mFdId = fdId;
            mOnTalkCallback = onTalkCallback;
        }

        public String getFdId() {
            return mFdId;
        }

        public OnTalkCallback getOnTalkCallback() {
            return mOnTalkCallback;
        }
    }

    /**
     * Lazily created singleton using double-checked locking on the class.
     */
    public static TalkManager getInstance() {
        if (mInstance == null) {
            synchronized (TalkManager.class) {
                if (mInstance == null) {
                    mInstance = new TalkManager();
                }
            }
        }
        return mInstance;
    }

    private TalkManager() {
        mQuanoTraApi = QuanoTraApi.getInstance();
    }

    /**
     * 初始化对讲管理器，创建对讲管理器线程用于控制对讲
     * @return 成功与否
     */
    public boolean init() {
        synchronized (this) {
            if (mInited) {
                return false;
            }
            // Returns false without changes if already initialized; otherwise creates the thread
            // and handler that every later step runs on.
            HandlerThread talkManagerThread = new HandlerThread("TalkManagerThread");
            talkManagerThread.start();
            mTalkManagerHandler = new TalkManagerHandler(talkManagerThread.getLooper(), new WeakReference<>(this));
            mInited = true;
            // Posted so JWOpen.startTalk and the first heartbeat scheduling run on the manager
            // thread.
            mTalkManagerHandler.sendEmptyMessage(MSG_ID_START_INIT_TASK);
            return mInited;
        }
    }

    /**
     * 释放对讲管理
     */
    public void release() {
        synchronized (this) {
            if (mInited) {
                JWOpen.stopTalk();
                if (mTalkManagerHandler != null) {
                    // Drops queued heartbeat, start and stop messages so they do not run before
                    // the release message; queued audio messages still run first.
                    mTalkManagerHandler.removeMessages(MSG_ID_HEARTBEAT_TASK);
                    mTalkManagerHandler.removeMessages(MSG_ID_START_TALK_TASK);
                    mTalkManagerHandler.removeMessages(MSG_ID_STOP_TALK_TASK);
                    mTalkManagerHandler.sendEmptyMessage(MSG_ID_RELEASE_TALK_TASK);
                    Thread t = mTalkManagerHandler.getLooper().getThread();
                    try {
                        // Waits for the thread to process the release message and exit, so no
                        // session work runs after release returns unless the wait is interrupted.
                        t.join();
                    } catch (InterruptedException e) {
                        LogUtil.d(TAG, LogUtil.getStackTraceAsString(e));
                    }
                    mTalkManagerHandler = null;
                }
                // A later init starts the manager again.
                mInited = false;
            }
        }
    }

    public boolean isTalking() {
        synchronized (this) {
            // True only while initialized with a live handler and a talk id from a successful
            // start.
            return mInited && (mTalkManagerHandler != null) && (mTalkId != null);
        }
    }

    /**
     * 开始对讲, 通过回调传递结果
     * @param fdId 对讲设备的服务码
     * @param onTalkCallback 开始对讲回调
     * @return 对讲任务是否提交成功，实际对讲开启的消息通过回调方法onTalkSuccess/onTalkFailed/onTalkCancel传递，
     *           若返回false则不会调用回调方法
     */
    public boolean startTalk(String fdId, OnTalkCallback onTalkCallback) {
        synchronized (this) {
            LogUtil.w(TAG, "startTalk fdId=" + fdId);
            // Returns false with no callback when not initialized. The callback methods are later
            // invoked on the manager thread.
            if (mTalkManagerHandler != null) {
                Message msg = Message.obtain();
                msg.what = MSG_ID_START_TALK_TASK;
                msg.obj = new StartTalkInfo(fdId, onTalkCallback);
                // A stop queued earlier is discarded, so it cannot end the session this start
                // creates.
                mTalkManagerHandler.removeMessages(MSG_ID_STOP_TALK_TASK);
                return mTalkManagerHandler.sendMessage(msg);
            } else {
                return false;
            }
        }
    }

    /**
     * 停止对讲任务，释放对讲并停止音频采集
     * @param fdId 对讲设备的服务码，调用startTalk开始对讲时传递
     */
    public void stopTalk(String fdId) {
        synchronized (this) {
            LogUtil.w(TAG, "stopTalk fdId=" + fdId);
            if (mTalkManagerHandler != null) {
                Message msg = Message.obtain();
                msg.what = MSG_ID_STOP_TALK_TASK;
                msg.obj = fdId;
                // A start not yet processed is discarded, so its callback is never invoked; the
                // stop itself acts only if fdId matches the current session, ignoring case.
                mTalkManagerHandler.removeMessages(MSG_ID_START_TALK_TASK);
                mTalkManagerHandler.sendMessage(msg);
            }
        }
    }

    public void startPlay(String addr, int port) {
        // Sets the address that nearTalkTask sends encoded frames to.
        mTalkIp = addr;
        mTalkPort = port;
        mPlay = true;
    }

    public void stopPlay() {
        // Clearing the address makes nearTalkTask stop sending; the player is stopped and the
        // volume reset.
        mPlay = false;
        mTalkIp = null;
        mTalkPort = 0;
        mAudioTrackPlayer.stop();
        mVolume = 0;
    }

    public int getVolume() {
        return mVolume;
    }

    private void updateHeartBeat() {
        if (mTalkManagerHandler != null) {
            // Removing first keeps at most one heartbeat message pending.
            mTalkManagerHandler.removeMessages(MSG_ID_HEARTBEAT_TASK);
            mTalkManagerHandler.sendEmptyMessageDelayed(MSG_ID_HEARTBEAT_TASK, HEART_BEAT_PERIOD_MS);
        }
    }

    private void initTask() {
        // Each received stream packet is forwarded to the manager thread as a far-end message
        // holding a copy of the bytes.
        JWOpen.startTalk(new TalkStreamCallBack() {
            @Override
            public void onReceiveStream(String talkAddr, int taskPort, byte[] buf, int size) {
                synchronized (this) {
                    if (mTalkManagerHandler != null) {
                        Message msg = Message.obtain();
                        msg.what = MSG_ID_FAR_TALK_TASK;
                        msg.obj = new AudioInfo(talkAddr, taskPort, buf, size);
                        mTalkManagerHandler.sendMessage(msg);
                    }
                }
            }
        });
        // Starts the self-rescheduling heartbeat cycle.
        updateHeartBeat();
    }

    private void startTalkTask(Message msg) {
        StartTalkInfo startTalkInfo = (StartTalkInfo)msg.obj;
        String fdId = startTalkInfo.getFdId();
        OnTalkCallback onTalkCallback = startTalkInfo.getOnTalkCallback();
        // A null fdId, or one matching the current session ignoring case, returns without invoking
        // any callback.
        if (fdId == null || fdId.equalsIgnoreCase(mFdId)) {
            return;
        }
        // Any previous session is torn down before the new one is requested.
        stopTalkTask(null);
        mFdId = fdId;
        TalkInfo talkInfo = null;
        try {
            talkInfo = mQuanoTraApi.startTalk(mFdId);
        } catch (JWBaseException e) {
            LogUtil.e(TAG, LogUtil.getStackTraceAsString(e));
            mFdId = null;
            mTalkId = null;
            mTalkIp = null;
            mTalkPort = 0;
            // Error code -9 is reported as onTalkCancel; any other code, e.g. -5, goes to
            // onTalkFailed(-5).
            if (e.getErrorCode() == -9) {
                if (onTalkCallback != null) {
                    onTalkCallback.onTalkCancel();
                }
            } else {
                if (onTalkCallback != null) {
                    onTalkCallback.onTalkFailed(e.getErrorCode());
                }
            }
            return;
        }
        // A null result is reported as onTalkFailed(-2) after clearing the session state.
        if (talkInfo == null) {
            mFdId = null;
            mTalkId = null;
            mTalkIp = null;
            mTalkPort = 0;
            if (onTalkCallback != null) {
                onTalkCallback.onTalkFailed(-2);
            }
            return;
        }
        mTalkId = talkInfo.getTalkId();
        LogUtil.w(TAG, "startTalk success, talkInfo=" + mTalkId);
        TalkAddr talkAddr = talkInfo.getTalkAddr();
        if (talkAddr != null) {
            mTalkIp = talkAddr.getTalkIp();
            mTalkPort = talkAddr.getTalkPort();
            LogUtil.w(TAG, "startTalk success, talkIp=" + mTalkIp + ", talkPort=" + mTalkPort);
        }
        // A usable session needs an id, a non-empty IP and a positive port; e.g. port 0 clears the
        // state and reports onTalkFailed(-2).
        if (mTalkId == null || mTalkIp == null || mTalkIp.isEmpty() || mTalkPort <= 0) {
            LogUtil.e(TAG, "Talk failed! fdId=" + mFdId + ", talkId=" + mTalkId + ", talkIp=" + mTalkIp+ ", talkPort=" + mTalkPort);
            mFdId = null;
            mTalkId = null;
            mTalkIp = null;
            mTalkPort = 0;
            if (onTalkCallback != null) {
                onTalkCallback.onTalkFailed(-2);
            }
            return;
        }
        startPlay(mTalkIp, mTalkPort);
        // The listener posts each captured frame as a near-end message and records its volume.
        mAudioCollector.setOnPCMAudioDataListener(new JWAudioCollector.OnPCMAudioDataListener() {
            @Override
            public void onPCMAudioData(byte[] buf, int size, int volume) {
                synchronized (this) {
                    if (mTalkManagerHandler != null) {
                        Message msg = Message.obtain();
                        msg.what = MSG_ID_NEAR_TALK_TASK;
                        msg.obj = new AudioInfo(null, 0, buf, size);
                        mTalkManagerHandler.sendMessage(msg);
                        mVolume = volume;
                    }
                }
            }
        });
        mAudioCollector.startRecord();
        // Any leftover echo-canceller context is freed before a new one is created, so contexts do
        // not accumulate.
        if (mAecmCtx != 0) {
            JWAecm.free(mAecmCtx);
            mAecmCtx = 0;
        }
        if (mAecmEnable) {
            mAecmCtx = JWAecm.create();
            JWAecm.init(mAecmCtx, 8000);
        }
        // Success is reported only after playback target, capture and echo canceller are set up.
        if (onTalkCallback != null) {
            onTalkCallback.onTalkSuccess();
        }
    }

    private void stopTalkTask(Message msg) {
        // A null message, used by startTalkTask and release, stops unconditionally; otherwise only
        // a matching fdId, ignoring case, stops the session.
        if (msg != null) {
            String fdId = (String)msg.obj;
            if (fdId == null || !fdId.equalsIgnoreCase(mFdId)) {
                return;
            }
        }
        if (mTalkId != null) {
            stopPlay();
            mAudioCollector.stopRecord();
            mAudioCollector.setOnPCMAudioDataListener(null);
            if (mAecmCtx != 0) {
                JWAecm.free(mAecmCtx);
                mAecmCtx = 0;
            }
            // A failing server stop is only logged; local state is cleared regardless.
            try {
                mQuanoTraApi.stopTalk(mTalkId);
            } catch (JWBaseException e) {
                LogUtil.e(TAG, LogUtil.getStackTraceAsString(e));
            }
            mFdId = null;
            mTalkPort = 0;
            mTalkIp = null;
            mTalkId = null;
        }
    }

    /**
     * Scales each sample and clamps to the 16-bit range; with multiple 1.2, 30000 becomes 36000
     * and is clamped to 32767, -30000 becomes -32768. A negative multiple is treated as 0.
     */
    private void changeVolume(short[]buf, float multiple){
        if(multiple < 0){
            multiple = 0f;
        }
        int temp = 0;
        for(int i=0; i<buf.length; ++i){
            temp = (int)(multiple*buf[i]);
            if(temp > 0x7fff) {
                temp = 0x7fff;
            } else if(temp < -0x8000) {
                temp = -0x8000;
            }
            buf[i] = (short) temp;
        }
    }

    private void farTalkTask(Message msg) {
        AudioInfo audioInfo = (AudioInfo)msg.obj;
        String talkAddr = audioInfo.mTalkAddr;
        int taskPort = audioInfo.mTaskPort;
        byte[] buf = audioInfo.mBuf;
        int size = audioInfo.mSize;
        boolean play = mPlay;
    }

    private void nearTalkTask(Message msg) {
        AudioInfo audioInfo = (AudioInfo)msg.obj;
        byte[] buf = audioInfo.mBuf;
        int size = audioInfo.mSize;
        if (mAecmCtx != 0) {
            // Delay estimate: time since the frame was queued plus a fixed offset.
            int delay = (int)(SystemClock.uptimeMillis() + 0x19 - audioInfo.mTime);
            int iRes = JWAecm.process(mAecmCtx, JWAecm.toShortArray(buf), null, mOutBuf, mOutBuf.length, (short)(delay - 0));
            if (iRes != 0) {
                Log.e(TAG, "process failed!");
            }
            // The echo-cancelled samples replace the captured bytes for the remaining steps.
            buf = JWAecm.toByteArray(mOutBuf);
        }
        // Bytes are read as 16-bit samples, amplified by 1.2 and converted back to bytes.
        short[] samples = JWAecm.toShortArray(buf);
        changeVolume(samples, 1.2f);
        byte[] amplifiedBuf = JWAecm.toByteArray(samples);
        // Encoding yields one byte per 16-bit sample, so size / 2; a 320-byte PCM frame becomes
        // 160 encoded bytes.
        if ((mG711Buf == null) || (mG711Buf.length < (size / 2))) {
            mG711Buf = new byte[size / 2];
        }
        G711Util.encode(amplifiedBuf, 0, size, mG711Buf);

        // 将G711编码后的数据发送到对讲地址
        if (mTalkIp != null && mTalkPort > 0) {
            JWOpen.sendTalk(mTalkIp, mTalkPort, mG711Buf, size / 2);
        }
    }

    private void sendHeartbeatTask() {
        String talkId = null;
        // The talk id is read only while the handler exists; without an active talk nothing is
        // sent.
        if (mTalkManagerHandler != null) {
            talkId = mTalkId;
        }
        if (talkId != null && !talkId.isEmpty()) {
            if (mHeartbeatIp == null) {
                mHeartbeatIp = IpUtil.getIp("cloud.example");
            }
            if (mHeartbeatIp != null && !mHeartbeatIp.isEmpty()) {
                JWOpen.sendHeartbeat(mHeartbeatIp, 10989, 2, talkId, QuanoTraApi.getInstance().getUserId());
            }
        }
        // Always reschedules, so the cycle continues until release removes the pending message and
        // quits the looper.
        updateHeartBeat();
    }
}
