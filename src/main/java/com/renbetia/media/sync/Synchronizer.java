/*
 * Delivers audio and video frame objects to a listener at wall-clock times derived from their
 * timestamps, posting each delivery onto a caller-supplied handler. Every public method only posts
 * a message to a private HandlerThread, and MyHandler dispatches it to a *Task method, so all
 * queue and timing state changes on that one thread. Frames are kept in a singly linked list
 * sorted by timestamp; nextFrameTask walks mCurFrame along it and re-posts itself, delayed until
 * each frame is due. File mode keeps delivered frames so seek can revisit them, while live mode
 * removes them and may drop late non-key frames. Apart from clear, calls before start() or after
 * stop() do nothing.
 */
package com.renbetia.media.sync;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.renbetia.utils.LogUtil;
import com.renbetia.utils.SafeUtils;

import java.lang.ref.WeakReference;

//音视频同步类
public class Synchronizer {

    private static final String TAG = "Synchronizer";
    private static final int MSG_ID_START = 1;
    private static final int MSG_ID_ADD_FRAME = 2;
    private static final int MSG_ID_NEXT_FRAME = 3;
    private static final int MSG_ID_PAUSE = 4;
    private static final int MSG_ID_RESUME = 5;
    private static final int MSG_ID_SPEED = 6;
    private static final int MSG_ID_SEEK = 7;
    /**
     * Each wrap threshold sits 500 below its cycle: RESET_MAX is UINT32_MAX - 500, and
     * RESET_HZ90000_MAX is HZ90000_MAX (4294967295 / 90 = 47721858) - 500.
     */
    private static final long UINT32_MAX = (1L << 32) - 1;
    private static final long RESET_MAX = 4294966795L;
    private static final long HZ90000_MAX = UINT32_MAX / 90;
    private static final long RESET_HZ90000_MAX = 47721358L;

    private static class Frame {

        boolean mVideo;
        boolean mKeyFrame;
        long mTimeStamp;
        /**
         * Links to the next frame in ascending timestamp order; null marks the tail.
         */
        Frame mNext;
        Object mObject;

        private Frame(boolean video, boolean keyFrame, long timeStamp, Object object) {
            mVideo = video;
            mKeyFrame = keyFrame;
            mTimeStamp = timeStamp;
            mObject = object;
        }
    }

    private final WeakReference<Handler> mUserHandlerWeakRef;
    /**
     * Uptime at which a timestamp of 0 is due, shifted by pause, seek and resync.
     */
    private long mFirstTime;
    /**
     * Added to each raw timestamp; set so the first frame after a reset maps to the old offset,
     * then moved by one cycle on each wraparound.
     */
    private long mOffsetTime;
    /**
     * Timestamp of the current tail, so the largest one queued.
     */
    private long mLastTime;
    /**
     * Elapsed play time at the last speed change, the pivot of the speed formula.
     */
    private long mSpeedChangedTime;
    private float mSpeedScale;
    private int mFrameNumber;
    private Frame mFrameQueue;
    /**
     * Next frame to deliver; null means playback has reached the end.
     */
    private Frame mCurFrame;
    private final boolean mFileMode;
    private final long mDelayedTime;
    private final long mMaxWaitTime;
    private MyHandler mHandler;
    private boolean mReset;
    /**
     * While set, non-key frames are skipped until a key frame or file mode clears it.
     */
    private boolean mDrop;
    /**
     * Tells nextFrameTask to restart from the head because a frame was inserted before everything
     * queued.
     */
    private boolean mGetFirst;
    private boolean mPaused;
    private final WeakReference<Synchronizer.OnTimeListener> mOnTimeListenerWeakRef;

    /**
     * Runs on the handler thread; normalises the timestamp, inserts the frame in sorted order and
     * starts playback when it becomes the new head.
     */
    private void addFrameTask(Message msg) {
        Frame frame = (Frame)msg.obj;
        long timeStamp = frame.mTimeStamp;

        // The first frame after a start or an idle resume anchors mFirstTime to now plus the
        // delay.
        if (mReset) {
            resetTime(timeStamp);
        }

        timeStamp += mOffsetTime;
        long diffTime = Math.abs(timeStamp - mLastTime);
        // Time stamp wrapped around, shift it by one full cycle
        if ((timeStamp < 0) && (diffTime > RESET_HZ90000_MAX)) {
            if (diffTime <= RESET_MAX) {
                timeStamp += HZ90000_MAX + 1;
                mOffsetTime += HZ90000_MAX + 1;
            } else {
                timeStamp += UINT32_MAX + 1;
                mOffsetTime += UINT32_MAX + 1;
            }

            LogUtil.w(TAG, "Increase offset time, offset time=" + mOffsetTime);
        } else if ((timeStamp > 0) && (diffTime > RESET_HZ90000_MAX)) {
            if (diffTime <= RESET_MAX) {
                timeStamp -= HZ90000_MAX + 1;
                mOffsetTime -= HZ90000_MAX + 1;
            } else {
                timeStamp -= UINT32_MAX + 1;
                mOffsetTime -= UINT32_MAX + 1;
            }

            LogUtil.w(TAG, "Decrease offset time, offset time=" + mOffsetTime);
        }

        frame.mTimeStamp = timeStamp;

        // An empty queue or an earlier stamp makes this frame the head, which needs a fresh
        // NEXT_FRAME unless paused.
        if (mFrameQueue == null) {
            frame.mNext = mFrameQueue;
            mFrameQueue = frame;
            mGetFirst = true;
            if (!mPaused) {
                mHandler.sendEmptyMessage(MSG_ID_NEXT_FRAME);
            }
        } else {
            if (timeStamp < mFrameQueue.mTimeStamp) {
                frame.mNext = mFrameQueue;
                mFrameQueue = frame;
                mGetFirst = true;
                if (!mPaused) {
                    mHandler.sendEmptyMessage(MSG_ID_NEXT_FRAME);
                }
            } else {
                Frame point = mFrameQueue;
                while (true) {
                    // Strict less-than places a frame after any queued frames with an equal stamp,
                    // so their arrival order is kept.
                    if ((point.mNext == null) || (timeStamp < point.mNext.mTimeStamp)) {
                        frame.mNext = point.mNext;
                        point.mNext = frame;
                        break;
                    }

                    point = point.mNext;
                }
            }
        }

        // Only a frame appended at the tail can raise mLastTime.
        if (frame.mNext == null) {
            mLastTime = frame.mTimeStamp;
        }

        ++mFrameNumber;
    }

    private void nextFrameTask() {
        // Clears any pending step so that only one timing chain runs at a time.
        mHandler.removeMessages(MSG_ID_NEXT_FRAME);

        Handler handler = mUserHandlerWeakRef.get();
        if (handler != null) {
            if (mGetFirst) {
                mCurFrame = mFrameQueue;
                mGetFirst = false;
            }

            if (mCurFrame == null) {
                LogUtil.w(TAG, "Play end!");
            }

            if (mCurFrame != null) {
                boolean done = true;
                final Frame frame = mCurFrame;
                // A frame goes through timing when it is not being dropped (or is a key frame, or
                // in file mode), and only if it is video or the speed is 1; non-video frames at
                // other speeds are passed on at once, flagged.
                if ((!mDrop || frame.mKeyFrame || mFileMode) && (frame.mVideo || (mSpeedScale == (float)1))) {
                    mDrop = false;
                    boolean delay = false;
                    // In live mode at a speed other than 1, no wait happens, so video frames are
                    // passed on as soon as they are reached.
                    if (mFileMode || (mSpeedScale == (float)1)) {
                        delay = true;
                    }

                    long spendTime = SystemClock.uptimeMillis();
                    // Due time is mFirstTime + S + (ts - S) / scale with S = mSpeedChangedTime.
                    // Example: mFirstTime 10000, S 4000, ts 6000, scale 2 gives 15000; at uptime
                    // 14000 the offset is 1000.
                    long correctTime = (long)(mFirstTime + mSpeedChangedTime +
                        ((double)frame.mTimeStamp * (double)1 - (double)mSpeedChangedTime) / mSpeedScale);
                    long offsetTime = correctTime - spendTime;
                    // In live mode a non-key frame between 2 and 5 seconds late, with at least 2
                    // seconds of newer frames queued, starts drop mode. It is still delivered,
                    // flagged as dropped.
                    if (!mFileMode && (offsetTime > -5000) && (offsetTime < -2000) && !frame.mKeyFrame &&
                        ((mLastTime - frame.mTimeStamp) >= 2000)) {
                        LogUtil.w(TAG, "Decode time should be 2 seconds ago, so drop it! offset=" + offsetTime);
                        mDrop = true;
                    } else if (delay) {
                        long waitTime = offsetTime;
                        // Resync: with an offset of 8000 and mDelayedTime 200, mFirstTime drops by
                        // 7800, so this frame becomes due 200 ms from now.
                        if (!mFileMode && ((waitTime >= 5000) || (waitTime <= -5000))) {
                            LogUtil.w(TAG, "Decode time offset over 5 seconds, reset the first time stamp! offset=" + offsetTime);
                            mFirstTime = mFirstTime - (offsetTime - mDelayedTime);
                            waitTime = mDelayedTime;
                        }

                        // The same frame is rescheduled, not advanced; its due time is recomputed
                        // when the message fires.
                        if (waitTime > 0) {
                            mHandler.sendEmptyMessageDelayed(MSG_ID_NEXT_FRAME, waitTime);
                            done = false;
                        }
                    }
                } else {
                    if (frame.mVideo || (mSpeedScale == (float)1)) {
                        LogUtil.w(TAG, "Drop inter frame! video=" + frame.mVideo);
                    }
                }

                if (done) {
                    // Forwarded to the listener's second argument; true for frames skipped in drop
                    // mode or for non-video frames at a speed other than 1.
                    final boolean dropped = mDrop || (!frame.mVideo && (mSpeedScale != (float)1));
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            onTimerCallBack(frame.mObject, dropped);
                        }
                    });

                    // Live mode pops the delivered frame; file mode keeps it so seekTask can find
                    // it later.
                    if (!mFileMode) {
                        mFrameQueue = frame.mNext;
                        --mFrameNumber;
                    }

                    mCurFrame = mCurFrame.mNext;
                    if (mCurFrame != null) {
                        mHandler.sendEmptyMessage(MSG_ID_NEXT_FRAME);
                    }
                }
            } else {
                LogUtil.w(TAG, "Frame queue is null!");
            }
        } else {
            LogUtil.e(TAG, "User handler is null, quit Looper!");
            // With the user handler gone, no frame can be delivered, so the worker thread is
            // ended.
            mHandler.getLooper().quit();
        }
    }

    /**
     * Runs on the user handler's thread, not the synchronizer thread.
     */
    private void onTimerCallBack(Object object, boolean delayed) {
        OnTimeListener timeListener = mOnTimeListenerWeakRef.get();
        if (timeListener != null) {
            timeListener.onTime(object, delayed);
        } else {
            LogUtil.e(TAG, "On Time listener is null!");
        }
    }

    private void pauseTask() {
        if (!mPaused) {
            mHandler.removeMessages(MSG_ID_NEXT_FRAME);

            // File mode stores mFirstTime minus the pause time; resumeTask adds back the resume
            // time, so due times move later by the paused span. Example: 10000 paused at 15000
            // becomes -5000, and resumed at 18000 becomes 13000.
            if (mFileMode) {
                mFirstTime -= SystemClock.uptimeMillis();
            }

            mPaused = true;
        }
    }

    /**
     * Clears queue and timing but keeps mPaused, mSpeedScale and mDrop.
     */
    private void reset() {
        mFirstTime = 0;
        mOffsetTime = 0;
        mLastTime = 0;
        mSpeedChangedTime = 0;
        mFrameNumber = 0;
        mFrameQueue = null;
        mCurFrame = null;
        mReset = true;
        mGetFirst = false;
    }

    private void resetTime(long timeStamp) {
        // Subtracting the raw stamp from the offset maps this frame onto the old offset, which is
        // 0 after reset(), making it due mDelayedTime from now.
        mFirstTime = SystemClock.uptimeMillis() + mDelayedTime;
        mOffsetTime -= timeStamp;
        mLastTime = 0;
        mSpeedChangedTime = 0;
        mReset = false;
    }

    private void resumeTask() {
        if (mPaused) {
            if (mCurFrame != null) {
                if (mFileMode) {
                    mFirstTime += SystemClock.uptimeMillis();
                }

                mHandler.sendEmptyMessage(MSG_ID_NEXT_FRAME);
            } else {
                // Nothing left to play, so the next added frame re-anchors timing instead of using
                // a stale mFirstTime.
                mReset = true;
            }

            mPaused = false;
        }
    }

    /**
     * Finds the first frame at or after the target, then the first video key frame from there. If
     * no frame reaches the target, nothing changes. If no key frame follows, mCurFrame becomes
     * null.
     */
    private void seekTask(Message msg) {
        if (mFileMode) {
            long startTime = (mCurFrame != null) ? mCurFrame.mTimeStamp : 0;
            long seekTime = (Long)msg.obj;
            Frame seek = mFrameQueue;
            for (; (seek != null) && (seekTime > seek.mTimeStamp); seek = seek.mNext) {
                // do nothing
            }

            if (seek != null) {
                for (; (seek != null) && (!seek.mVideo || !seek.mKeyFrame); seek = seek.mNext) {
                    // do nothing
                }

                if (seek != null) {
                    // Keeps the chosen frame due when the current one would have been. Example:
                    // current stamp 1000, key frame 9000 gives mFirstTime + 8000. No step is
                    // posted here; the next NEXT_FRAME message picks up mCurFrame.
                    mFirstTime += (seek.mTimeStamp - startTime);
                }

                mCurFrame = seek;
            }
        } else {
            LogUtil.e(TAG, "Seek support file mode only!");
        }
    }

    private void speedTask(Message msg) {
        float scale = (Float)msg.obj;
        if (scale != mSpeedScale) {
            mSpeedScale = scale;
            // Elapsed play time now; a frame with this stamp is due at once, and later stamps are
            // spaced by 1 / scale.
            mSpeedChangedTime = SystemClock.uptimeMillis() - mFirstTime;
        }
    }

    private void startTask() {
        reset();
    }

    public float getSpeedScale() {
        return mSpeedScale;
    }

    public boolean isPaused() {
        return mPaused;
    }

    public interface OnTimeListener {
        void onTime(Object object, boolean delayed);
    }

    public void clear() {
        if (mHandler != null) {
            // Drops every pending message, including frames not yet queued, then resets on the
            // handler thread.
            mHandler.removeCallbacksAndMessages(null);
            mHandler.sendEmptyMessage(MSG_ID_START);
        } else {
            reset();
        }
    }

    public void pause() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MSG_ID_PAUSE);
        }
    }

    public void resume() {
        if (mHandler != null) {
            mHandler.sendEmptyMessage(MSG_ID_RESUME);
        }
    }

    public void seek(long msTime) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = MSG_ID_SEEK;
            msg.obj = msTime;
            mHandler.sendMessage(msg);
        }
    }

    public void speed(float scale) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.what = MSG_ID_SPEED;
            msg.obj = scale;
            mHandler.sendMessage(msg);
        }
    }

    public void start() {
        if (mHandler == null) {
            HandlerThread videoHandlerThread = new HandlerThread("Synchronizer video handler thread");
            videoHandlerThread.start();
            mHandler = new MyHandler(videoHandlerThread.getLooper(), new WeakReference<>(this));
            mHandler.sendEmptyMessage(MSG_ID_START);
        }
    }

    public void stop() {
        if (mHandler != null) {
            // Quits the looper and joins its thread, so reset() runs here only after the worker
            // has ended; callbacks already posted to the user handler can still run.
            mHandler.getLooper().quit();

            try {
                mHandler.getLooper().getThread().join();//回收Thread
            } catch (InterruptedException e) {
                LogUtil.e(TAG, LogUtil.getStackTraceAsString(e));
            }

            mHandler = null;
            reset();
        }
    }

    public void syncByTimeStamp(boolean video, boolean keyFrame, long timeStamp, Object object) {
        // Null objects are ignored.
        if ((mHandler != null) && (object != null))  {
            Frame frame = new Frame(video, keyFrame, timeStamp, object);
            Message msg = Message.obtain();
            msg.what = MSG_ID_ADD_FRAME;
            msg.obj = frame;
            mHandler.sendMessage(msg);
        }
    }

    public Synchronizer(WeakReference<Handler> userHandlerWeakRef, WeakReference<Synchronizer.OnTimeListener> timeListenerWeakRef, boolean fileMode, long delayedTime, long maxWaitTime) {
        // Playback starts at normal speed.
        mSpeedScale = 1.0f;
        SafeUtils.checkNotNull(userHandlerWeakRef, "User handler weak ref can't be null!");
        mUserHandlerWeakRef = userHandlerWeakRef;
        SafeUtils.checkNotNull(timeListenerWeakRef, "Time listener weak ref can't be null!");
        mOnTimeListenerWeakRef = timeListenerWeakRef;
        mFileMode = fileMode;
        mDelayedTime = delayedTime;
        mMaxWaitTime = maxWaitTime;
    }

    private static class MyHandler extends Handler {

        /**
         * Held weakly, so if the synchronizer is collected, incoming messages are ignored.
         */
        private final WeakReference<Synchronizer> mSynchronizerWeakReference;

        @Override
        public void handleMessage(Message msg) {
            Synchronizer synchronizer = mSynchronizerWeakReference.get();
            if (synchronizer != null) {
                switch (msg.what) {
                    case MSG_ID_START:
                        synchronizer.startTask();
                        break;

                    case MSG_ID_ADD_FRAME:
                        synchronizer.addFrameTask(msg);
                        break;

                    case MSG_ID_NEXT_FRAME:
                        synchronizer.nextFrameTask();
                        break;

                    case MSG_ID_PAUSE:
                        synchronizer.pauseTask();
                        break;

                    case MSG_ID_RESUME:
                        synchronizer.resumeTask();
                        break;

                    case MSG_ID_SPEED:
                        synchronizer.speedTask(msg);
                        break;

                    case MSG_ID_SEEK:
                        synchronizer.seekTask(msg);
                        break;
                }
            }
        }

        private MyHandler(Looper looper, WeakReference<Synchronizer> synchronizerWeakReference) {
            super(looper);
            mSynchronizerWeakReference = synchronizerWeakReference;
        }
    }
}
