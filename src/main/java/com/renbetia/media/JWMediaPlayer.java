/*
 * Plays a media stream onto a GL surface and an AudioTrack, and can record the incoming packets to
 * a file. Public calls and stream callbacks become messages for a private handler thread, where
 * PlayerHandler runs the matching task, so session state changes in the order of one queue. A
 * start creates a Stream and a Synchronizer. Each packet from the stream is paced by the
 * synchronizer, which calls onTime to feed the muxer and the video and audio decoders that are
 * created on demand. Decoded frames return through the decoder callbacks to the YUV renderer and
 * the AudioTrack. Status codes, results, flow and UTC info go to an optional user Handler.
 */
package com.renbetia.media;

import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import com.renbetia.media.common.Constants;
import com.renbetia.media.decoder.Decoder;
import com.renbetia.media.decoder.FFmpegDecoder;
import com.renbetia.media.decoder.MediaCodecDecoder;
import com.renbetia.media.muxer.JWMuxer;
import com.renbetia.media.render.GLRenderSurface;
import com.renbetia.media.render.YUVRenderer;
import com.renbetia.media.sync.Synchronizer;
import com.renbetia.stream.AudioStream;
import com.renbetia.stream.Stream;
import com.renbetia.stream.StreamFactory;
import com.renbetia.stream.StreamListener;
import com.renbetia.stream.VideoStream;
import com.renbetia.utils.LogUtil;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * <p>Description  : JWMediaPlayer.</p>
 * <p/>
 *     提供媒体资源播放及媒体截取功能
 */
public class JWMediaPlayer implements
        StreamListener, JWDecoderVideoCallBack, JWDecoderAudioCallBack, Synchronizer.OnTimeListener {
    /**
     * Message ids for the user Handler. The info ids carry flow or UTC data. The result ids carry
     * a JWMediaPlayerResult whose code is 0 on success and -1 on failure.
     */
    public static final int MSG_ID_INFO_FLOW = 21;
    public static final int MSG_ID_INFO_UTC = 22;
    public static final int MSG_ID_RESULT_START = 11;
    public static final int MSG_ID_RESULT_START_RECORD = 12;
    /**
     * 播放器停止
     */
    public static final int MSG_ID_STATUS_STOP = 4097;
    /**
     * 连接Server
     */
    public static final int MSG_ID_STATUS_CONNECT = 4098;
    /**
     * 连接Stream
     */
    public static final int MSG_ID_STATUS_CONNECT_STREAM = 4099;
    /**
     * 重连Stream
     */
    public static final int MSG_ID_STATUS_RECONNECT_STREAM = 4100;
    /**
     * 解码音视频数据
     */
    public static final int MSG_ID_STATUS_DECODE = 4101;
    /**
     * 视频渲染
     */
    public static final int MSG_ID_STATUS_VIDEO_PLAY = 8193;
    /**
     * 音频渲染
     */
    public static final int MSG_ID_STATUS_AUDIO_PLAY = 8194;
    /**
     * 录像
     */
    public static final int MSG_ID_STATUS_RECORD = 8196;
    /**
     * Base value of a playing status. postHandlerStatus ORs the video, audio and record status
     * bits onto it, so with video and audio playing the user receives 8192|8193|8194 = 8195.
     */
    private static final int MSG_ID_PLAY_STATUS_CHANGED = 8192;
    /**
     * Ids for the private player handler only. Some values, such as 21 and 22, equal public info
     * ids. They do not clash because the two sets are sent to different handlers.
     */
    private static final int MSG_ID_START = 1;
    private static final int MSG_ID_STOP = 2;
    private static final int MSG_ID_RELEASE = 3;
    private static final int MSG_ID_START_RECORD = 4;
    private static final int MSG_ID_STOP_RECORD = 5;
    private static final int MSG_ID_OPEN_AUDIO = 6;
    private static final int MSG_ID_CLOSE_AUDIO = 7;
    private static final int MSG_ID_PAUSE = 8;
    private static final int MSG_ID_RESUME = 9;
    private static final int MSG_ID_SEEK = 10;
    private static final int MSG_ID_SET_USER_HANDLER = 20;
    private static final int MSG_ID_SET_DISPLAY = 21;
    private static final int MSG_ID_SET_PATH = 22;
    private static final int MSG_ID_SET_LINK_TIMEOUT = 23;
    private static final int MSG_ID_SET_DECODE_DELAYED_TIME = 24;
    private static final int MSG_ID_SET_ENCRYPT_KEY = 25;
    private static final int MSG_ID_SET_FILE_MODE = 26;
    private static final int MSG_ID_SET_STREAM_TIMEOUT_TIME = 27;
    private static final int MSG_ID_SET_SPEED = 28;
    private static final int MSG_ID_SET_P2PHANDLE = 29;
    private static final int MSG_ID_ON_CONNECT = 30;
    private static final int MSG_ID_ON_PLAY = 31;
    private static final int MSG_ID_ON_VIDEO_STREAM = 32;
    private static final int MSG_ID_ON_AUDIO_STREAM = 33;
    private static final int MSG_ID_ON_SPEED = 34;
    private static final int MSG_ID_ON_SEEK = 35;
    private static final int MSG_ID_ON_PAUSE = 36;
    private static final int MSG_ID_ON_RESUME = 37;
    private static final int MSG_ID_ON_FLOW = 38;
    private static final int MSG_ID_ON_CHECK_TIMEOUT = 39;
    private static final String TAG = "JWMediaPlayer";
    /**
     * 延迟显示时间
     */
    private static final long SHOW_DELAYED_TIME = 50;
    /**
     * Runs every task on the handler thread. release() sets it to null, and after that public
     * calls and stream callbacks post nothing.
     */
    private PlayerHandler mPlayerHandler;
    /**
     * Receives status codes, results and info. It is set through a queued message, so anything
     * posted before that message is handled is dropped.
     */
    private Handler mUserHandler;
    private String mPath;
    private Stream mStream;
    private Decoder mVideoDecoder;
    private Decoder mAudioDecoder;
    /**
     * Created in startTask from the current file mode and decode delay, and set to null by
     * stopTask. It paces packets back to this player through onTime.
     */
    private Synchronizer mDecodeSynchronizer;
    /**
     * Set by the first decoded frame of each kind and cleared on play and stop. They gate the play
     * status bits, and for video they also gate recording.
     */
    private boolean mVideoDecoded;
    private boolean mAudioDecoded;
    /**
     * Mirrors the stream's pause state. It changes only when the stream reports back, not when
     * pause() or resume() is called.
     */
    private boolean mPause;
    private boolean mStarted;
    /**
     * The first parameter-set packets seen, copied whole including the start code. They become the
     * recording extra data and are cleared in stopTask, so each session captures its own.
     */
    private byte[] mVPS;
    private byte[] mSPS;
    private byte[] mPPS;
    /**
     * 播放器当前状态
     */
    private int mCurrentStatus = MSG_ID_STATUS_STOP;
    /**
     * Non-null only while recording. Its presence adds the record bit to the play status.
     */
    private JWMuxer mMuxer;
    /**
     * True from the start of a recording until onTime has written the parameter sets ahead of the
     * first recorded frame.
     */
    private boolean mNeedSendExtraData;
    /**
     * Built when the video decoder is created. The first decoded frame adds its size and frame
     * rate, and startRecordTask needs it.
     */
    private MediaFormat mVideoFormat;
    private MediaFormat mAudioFormat;
    private int mP2PHandle = 0;
    private String mEncryptKey = "";
    /**
     * Passed to Stream.connect by startTask, so a change applies from the next start.
     */
    private int mLinkTimeOut = 5;
    /**
     * Taken from start() and passed to Stream.play once the connect result arrives.
     */
    private int mSeekTime = 0;
    /**
     * 码流超时时间，单位：秒
     */
    private int mStreamTimeOutSecond = 10;
    /**
     * 解码延时时间 单位：ms
     */
    private long mDecodeDelayedTime = 300;
    /**
     * With this true, video uses MediaCodec only for HEVC, and only while mSupportHEVC holds.
     * Audio then always uses FFmpeg. mSupportHEVC turns false after a MediaCodec start fails.
     */
    private boolean mForceSoft = true;
    private boolean mSupportHEVC = true;
    private YUVRenderer mYUVRenderer = new YUVRenderer();
    /**
     * When set, the next decoded frame of that kind posts a play status. openAudioTask re-arms the
     * audio flag.
     */
    private boolean mNeedNotifyVideoStatus = true;
    private boolean mNeedNotifyAudioStatus = true;
    private boolean mOpenAudio = true;
    private AudioTrack mAudioTrack;
    /**
     * Guards mAudioTrack, so a release cannot run between creating the track and writing to it.
     */
    private final Object mAudioMutex = new Object();
    /**
     * Any ABI name containing "x86" makes both decoders use FFmpeg.
     */
    private String mCPUAbi = android.os.Build.CPU_ABI;
    private float mSpeed = 1.0f;
    /**
     * The speed to restore if the stream rejects a speed change.
     */
    private float mOldSpeed = 1.0f;
    /**
     * The last UTC value carried by a packet, and that packet's time stamp. Together they let UTC
     * be extrapolated for packets that carry none.
     */
    private long mUTCTimeStamp = 0;
    private long mPreTimeStamp = 0;
    private boolean mFileMode;
    /**
     * Uptime of the last received packet. The timeout check measures the gap since this moment.
     */
    private long mLastStreamTime = 0;

    /**
     * The handler holds only a weak reference, so the thread's queue does not keep the player
     * reachable. The thread runs until releaseTask quits its looper.
     */
    public JWMediaPlayer() {
        HandlerThread handleThread = new HandlerThread("JWMediaPlayer handle thread");
        handleThread.start();
        mPlayerHandler = new PlayerHandler(handleThread.getLooper(), new WeakReference<>(this));
    }

    /**
     * Logs the hint when the code is not 0, then wraps code, hint and progress for the user
     * handler.
     */
    private void result(int msgId, int result, String hint, String progress) {
        if (result != 0) {
            LogUtil.e(TAG, hint);
        }
        result(msgId, new JWMediaPlayerResult(result, hint, progress));
    }

    /**
     * Without a user handler, the result is dropped.
     */
    private void result(int msgId, JWMediaPlayerResult callBack) {
        if (mUserHandler != null) {
            Message msg = Message.obtain();
            msg.what = msgId;
            msg.obj = callBack;
            mUserHandler.sendMessage(msg);
        }
    }

    /**
     * Checks run in order: not already started, a non-empty path, then a render surface set by
     * setDisplay. The first failing check supplies the hint and code -1. On success the stream
     * connects, the synchronizer starts and the timeout check begins. The connect result comes
     * back through onResult id 1 as onConnectTask. That result is queued behind this task, so
     * mSeekTime is already set when it is read.
     */
    private void startTask(Message msg) {
        int result = -1;
        String text = "";

        if (mStarted) {
            text = "JWMediaPlayer has been started";
        } else if (mPath == null || mPath.isEmpty()) {
            text = "JWMediaPlayer path can't be null or ''";
        } else if (mYUVRenderer.getRenderSurface() == null) {
            text = "JWMediaPlayer must at least have one surface!";
        } else {
            mStream = StreamFactory.createStreamByUrl(mPath, mEncryptKey);
            if (mStream == null) {
                text = "JWMediaPlayer create stream failed, may be can't support path " + mPath;
            } else {
                mStream.setP2PHandle(mP2PHandle);
                mStream.setStreamListener(this);
                mStream.connect(mLinkTimeOut);
                postHandlerStatus(MSG_ID_STATUS_CONNECT);
                mSeekTime = msg.arg1;
                // The synchronizer posts through the player handler and calls onTime on this
                // player. Both references are weak.
                mDecodeSynchronizer = new Synchronizer(new WeakReference<>(mPlayerHandler),
                        new WeakReference<Synchronizer.OnTimeListener>(this),
                        mFileMode, mDecodeDelayedTime,
                        5000L);
                mDecodeSynchronizer.start();
                result = 0;
                mStarted = true;
                startCheckStreamTask();
            }
        }
        result(MSG_ID_RESULT_START, result, text, "");
    }

    /**
     * A failed connect tears the whole session down. A successful one asks the stream to play from
     * the seek time given to start().
     */
    private void onConnectTask(Message msg) {
        boolean result = (boolean) msg.obj;
        if (result) {
            postHandlerStatus(MSG_ID_STATUS_CONNECT_STREAM);
            if (mStream != null) {
                mStream.play(mSeekTime);
            }
        } else {
            stopTask();
        }
    }

    /**
     * Reached from onConnectStream. On failure STOP is posted before stopTask runs, and stopTask's
     * own STOP post is then dropped as a repeat.
     */
    private void onPlayTask(Message msg) {
        boolean result = (boolean) msg.obj;
        if (result) {
            mVideoDecoded = false;
            mAudioDecoded = false;
        } else {
            postHandlerStatus(MSG_ID_STATUS_STOP);
            stopTask();
        }
    }

    /**
     * Message.obtain copies arg1 (the seconds) and obj (the flow) from onFlow into a new message
     * for the user.
     */
    private void onFlowTask(Message msg) {
        if (mUserHandler != null) {
            Message resultMsg = Message.obtain(msg);
            resultMsg.what = MSG_ID_INFO_FLOW;
            mUserHandler.sendMessage(resultMsg);
        }
    }

    /**
     * Runs for every video packet. It posts the decode status, refreshes the timeout clock and
     * keeps the first parameter sets. It then hands the packet to the synchronizer, marking frame
     * type 1 as a key frame.
     */
    private void onVideoStreamTask(Message msg) {
        postHandlerStatus(MSG_ID_STATUS_DECODE);
        VideoStream stream = (VideoStream) msg.obj;
        mLastStreamTime = SystemClock.uptimeMillis();
        // VIDEO_CODEC_ID_AVC is handled as H.264 (it maps to "video/avc" below). The NAL type is
        // the low 5 bits of the byte after a 4-byte start code. 7 is an SPS and 8 is a PPS. Only
        // the first of each is kept, for the recording extra data.
        if (stream.codecId == Constants.VIDEO_CODEC_ID_AVC) {
            if (mSPS == null || mPPS == null) {
                byte[] es = stream.data;
                // Packets of 5 bytes or fewer are skipped, since byte 4 must hold the NAL header.
                if (es != null && es.length > 5) {
                    int type = es[4] & 0x1f;
                    if (type == 0x07 && mSPS == null) {
                        mSPS = new byte[es.length];
                        System.arraycopy(es, 0, mSPS, 0, es.length);
                    } else if (type == 0x08 && mPPS == null) {
                        mPPS = new byte[stream.data.length];
                        System.arraycopy(stream.data, 0, mPPS, 0, stream.data.length);
                    }
                }
            }
        } else if (stream.codecId == Constants.VIDEO_CODEC_ID_HEVC) {
            if (mVPS == null || mPPS == null || mSPS == null) {
                byte[] es = stream.data;
                if (es != null && es.length > 5) {
                    // The HEVC NAL type is bits 1 to 6 of the first header byte. For example, 0x40
                    // gives (0x40 & 0x7e) >> 1 = 32 (VPS), 0x42 gives 33 (SPS) and 0x44 gives 34
                    // (PPS).
                    int type = (es[4] & 0x7e) >> 1;

                    if (type == 32 && mVPS == null) {
                        mVPS = new byte[es.length];
                        System.arraycopy(es, 0, mVPS, 0, es.length);
                    } else if (type == 33 && mSPS == null) {
                        mSPS = new byte[stream.data.length];
                        System.arraycopy(stream.data, 0, mSPS, 0, stream.data.length);
                    } else if (type == 34 && mPPS == null) {
                        mPPS = new byte[stream.data.length];
                        System.arraycopy(stream.data, 0, mPPS, 0, stream.data.length);
                    }
                }
            }
        }
        // The synchronizer is null once stopped, so packets still queued after stopTask only
        // refresh the clock and are not passed on.
        if (mDecodeSynchronizer != null) {
            mDecodeSynchronizer.syncByTimeStamp(true, stream.frameType == 1,
                    stream.timeStamp, stream);
        }
    }

    /**
     * Audio packets go through the same synchronizer but are never flagged as key frames.
     */
    private void onAudioStreamTask(Message msg) {
        postHandlerStatus(MSG_ID_STATUS_DECODE);
        AudioStream stream = (AudioStream) msg.obj;
        mLastStreamTime = SystemClock.uptimeMillis();
        if (mDecodeSynchronizer != null) {
            mDecodeSynchronizer.syncByTimeStamp(false, false,
                    stream.timeStamp, stream);
        }
    }

    /**
     * On success the new speed is applied to the synchronizer. A fresh message with obj true then
     * stands in for a resume answer, so the timeout check and the synchronizer run again. On
     * failure the speed saved in speedTask is restored.
     */
    private void onSpeedTask(Message msg) {
        boolean result = (boolean) msg.obj;
        if (result) {
            //成功
            LogUtil.w(TAG, "on speed success!");
            if (mDecodeSynchronizer != null) {
                mDecodeSynchronizer.speed(mSpeed);
            }
            msg = Message.obtain();
            msg.obj = true;
            onResumeTask(msg);
        } else {
            LogUtil.w(TAG, "on speed success!");
            mSpeed = mOldSpeed;
        }
    }

    /**
     * Only logs. A seek needs no local state change here.
     */
    private void onSeekTask(Message msg) {
        LogUtil.w(TAG, "On SeekTask");
    }

    /**
     * Pausing stops the timeout check, so a paused stream that sends nothing is not stopped as
     * timed out.
     */
    private void onPauseTask(Message msg) {
        boolean result = (boolean) msg.obj;
        mPause = result;
        LogUtil.w(TAG, "Pause=" + mPause);
        if (mPause) {
            stopCheckStreamTask();
            if (mDecodeSynchronizer != null) {
                mDecodeSynchronizer.pause();
            }
        }
    }

    /**
     * A successful resume restarts the timeout clock from now, so the time spent paused does not
     * count as a gap.
     */
    private void onResumeTask(Message msg) {
        boolean result = (boolean) msg.obj;
        mPause = !result;
        LogUtil.w(TAG, "Pause=" + mPause);
        if (!mPause) {
            startCheckStreamTask();
            if (mDecodeSynchronizer != null) {
                mDecodeSynchronizer.resume();
            }
        }
    }

    /**
     * Does nothing unless a session is started, so repeated stops and the stop queued by release()
     * do nothing extra. Recording stops before the stream and decoders are freed. STOP is posted
     * last, after mStarted is cleared.
     */
    private void stopTask() {
        if (mStarted) {
            mPause = false;
            stopCheckStreamTask();
            stopRecordTask();
            if (mStream != null) {
                mStream.close();
                mStream.release();
                mStream = null;
            }
            if (mDecodeSynchronizer != null) {
                mDecodeSynchronizer.stop();
                mDecodeSynchronizer = null;
            }
            if (mVideoDecoder != null) {
                mVideoDecoder.stop();
                mVideoDecoder = null;
            }

            if (mAudioDecoder != null) {
                mAudioDecoder.stop();
                mAudioDecoder = null;
            }
            mVPS = null;
            mSPS = null;
            mPPS = null;
            mVideoDecoded = false;
            mAudioDecoded = false;
            mVideoFormat = null;
            mAudioFormat = null;
            releaseAudioTrack();
            mStarted = false;
            postHandlerStatus(MSG_ID_STATUS_STOP);
        }
    }

    /**
     * Runs on the handler thread, so Looper.myLooper() is that thread's looper. Quitting it ends
     * the thread, and any message still queued is never handled.
     */
    private void releaseTask() {
        stopTask();
        GLRenderSurface surface = mYUVRenderer.getRenderSurface();
        if (surface != null) {
            surface.exit();
            surface.setRenderer(null);
        }
        mUserHandler = null;
        Looper.myLooper().quit();
    }

    /**
     * Recording needs a video format, SPS, PPS and at least one decoded video frame. Only one
     * recording can run at a time. The result is reported as MSG_ID_RESULT_START_RECORD.
     */
    private void startRecordTask(Message msg) {
        int result = -1;
        String text = "";
        if (mMuxer == null) {
            if (mVideoFormat != null && mSPS != null && mPPS != null && mVideoDecoded) {
                mMuxer = new JWMuxer();
                mNeedSendExtraData = true;

                // The extra data is VPS (only when present), SPS and PPS back to back. For
                // example, a 20-byte SPS and an 8-byte PPS with no VPS give a 28-byte buffer.
                ByteBuffer extraData = ByteBuffer.allocate((mSPS != null ? mSPS.length : 0)
                        + (mPPS != null ? mPPS.length : 0) + (mVPS != null ? mVPS.length : 0));
                if (mVPS != null) {
                    extraData.put(mVPS);
                }
                extraData.put(mSPS);
                extraData.put(mPPS);
                ((Buffer) extraData).flip();
                // The flip above leaves position 0 and the limit at the written length, so the
                // format key holds exactly the parameter sets.
                mVideoFormat.setByteBuffer("extraData", extraData);
                // The path comes from startRecord. mAudioFormat is still null if no audio decoder
                // has been set up yet.
                boolean ret = mMuxer.start((String) msg.obj, mVideoFormat, mAudioFormat);
                // On success the status post adds the record bit. On failure the muxer is stopped
                // and freed, so a later attempt starts from scratch.
                if (ret) {
                    postHandlerStatus(MSG_ID_PLAY_STATUS_CHANGED);
                    result = 0;
                    text = "";
                } else {
                    mMuxer.stop();
                    mMuxer.release();
                    mMuxer = null;
                    text = "JWMediaPlayer start record failed, please check path and format!";
                }
            } else {
                text = "JWMediaPlayer can't get video format!";
            }
        } else {
            text = "JWMediaPlayer is recording!";
        }
        result(MSG_ID_RESULT_START_RECORD, result, text, "");
    }

    /**
     * Shared by stopRecord and stopTask. The status post comes after the muxer is cleared, so it
     * drops the record bit.
     */
    private void stopRecordTask() {
        if (mMuxer != null) {
            mMuxer.stop();
            mMuxer.release();
            mMuxer = null;
            postHandlerStatus(MSG_ID_PLAY_STATUS_CHANGED);
        }
    }

    /**
     * The track itself is created on demand by playAudio. The notify flag makes the next decoded
     * audio frame post a status that has the audio bit again.
     */
    private void openAudioTask() {
        if (!mOpenAudio) {
            mOpenAudio = true;
            mNeedNotifyAudioStatus = true;
        }
    }

    /**
     * The status post reads mOpenAudio, so the flag is cleared first to drop the audio bit.
     */
    private void closeAudioTask() {
        if (mOpenAudio) {
            mOpenAudio = false;
            releaseAudioTrack();
            postHandlerStatus(MSG_ID_PLAY_STATUS_CHANGED);
        }
    }

    private void setUserHandlerTask(Message msg) {
        mUserHandler = (Handler) msg.obj;
    }

    /**
     * Each call wraps the holder in a new GL surface and replaces the renderer's surface.
     */
    private void setDisplayTask(Message msg) {
        SurfaceHolder surfaceHolder = (SurfaceHolder) msg.obj;
        GLRenderSurface surface = new GLRenderSurface(surfaceHolder);
        mYUVRenderer.setRenderSurface(surface);
    }

    private void setVideoPathTask(Message msg) {
        mPath = (String) msg.obj;
    }

    private void setEncryptKeyTask(Message msg) {
        mEncryptKey = (String) msg.obj;
    }

    private void setLinkTimeOutTask(Message msg) {
        mLinkTimeOut = msg.arg1;
    }

    private void setStreamTimeOutTimeTask(Message msg) {
        mStreamTimeOutSecond = msg.arg1;
    }

    /**
     * Carried as a boxed long. It is read when startTask builds the next synchronizer.
     */
    private void setDecodeDelayedTimeTask(Message msg) {
        mDecodeDelayedTime = (long) msg.obj;
    }

    private void setFileModeTask(Message msg) {
        mFileMode = (boolean) msg.obj;
    }

    /**
     * Non-positive speeds are ignored. In file mode only the synchronizer changes pace, and a
     * resume is applied at once. Otherwise the stream is asked, and onSpeedTask applies or rolls
     * back the change when it answers.
     */
    private void speedTask(Message msg) {
        float speed = (float) msg.obj;
        if (speed <= 0.0f) {
            //不合法的播放速度
            return;
        }
        if (mFileMode) {
            if (mDecodeSynchronizer != null) {
                mSpeed = speed;
                mDecodeSynchronizer.speed(mSpeed);
            }
            Message resultMsg = Message.obtain();
            resultMsg.obj = true;
            onResumeTask(resultMsg);
        } else {
            if (mStream != null) {
                mOldSpeed = mSpeed;//把上一次速度保存起来，若当前设置速度失败，则使用该速度
                mSpeed = speed;
                mStream.speed(mSpeed);
            }
        }
    }

    /**
     * Only forwards the position. The stream's answer reaches onSeekTask.
     */
    private void seekTask(Message msg) {
        if (mStream != null) {
            mStream.seek(msg.arg1);
        }
    }

    /**
     * Only asks the stream, with 1 to pause and 0 to resume. mPause changes when the answer
     * arrives through onPauseTask or onResumeTask.
     */
    private void pauseTask() {
        if (mStream != null && !mPause) {
            mStream.pause(1);
        }
    }

    private void resumeTask() {
        if (mStream != null && mPause) {
            mStream.pause(0);
        }
    }

    /**
     * 发送检测时间戳任务，1秒钟检测一次
     */
    private void sendCheckStreamTask() {
        // Removing first keeps at most one check pending, so repeated starts do not stack ticks.
        if (null != mPlayerHandler) {
            mPlayerHandler.removeMessages(MSG_ID_ON_CHECK_TIMEOUT);
            mPlayerHandler.sendEmptyMessageDelayed(MSG_ID_ON_CHECK_TIMEOUT, 1000);
        }
    }

    /**
     * 启动定时检测时间戳
     */
    private void startCheckStreamTask() {
        // The clock is reset here, so the first tick measures from now rather than from an older
        // packet.
        sendCheckStreamTask();
        mLastStreamTime = SystemClock.uptimeMillis();
    }

    /**
     * 停止检测时间戳任务
     */
    private void stopCheckStreamTask() {
        if (null != mPlayerHandler) {
            mPlayerHandler.removeMessages(MSG_ID_ON_CHECK_TIMEOUT);
        }
    }

    /**
     * Timeout check, rescheduled every second until stopped. With the default 10 s, an uptime gap
     * over 10000 ms since the last packet stops play. A value of 0 or less disables the check but
     * keeps the ticks running.
     */
    private void onCheckStreamTask() {
        if (mStreamTimeOutSecond > 0) {
            if (SystemClock.uptimeMillis()
                    - mLastStreamTime > mStreamTimeOutSecond * 1000L) {
                LogUtil.e(TAG, "JWMediaPlayer stream timeout, stop play!");
                stopTask();
                return;
            }
        }
        sendCheckStreamTask();
    }

    @Override
    public void onConnectStream(boolean result) {
        // The lock pairs with release(), so a callback either posts before the handler is cleared
        // or sees null and returns.
        synchronized (JWMediaPlayer.this) {
            if (mPlayerHandler == null) {
                return;
            }
            Message msg = Message.obtain();
            msg.what = MSG_ID_ON_PLAY;
            msg.obj = result;
            mPlayerHandler.sendMessage(msg);
        }
    }

    /**
     * Maps stream result ids 1 to 5 onto the connect, speed, seek, pause and resume tasks. Any
     * other id returns without sending.
     */
    @Override
    public void onResult(int msgId, boolean result) {
        LogUtil.w(TAG, "onResult msgId:" + msgId + ", success:" + result);
        synchronized (JWMediaPlayer.this) {
            if (mPlayerHandler == null) {
                return;
            }
            Message msg = Message.obtain();
            switch (msgId) {
                case 1:
                    msg.what = MSG_ID_ON_CONNECT;
                    break;
                case 2:
                    msg.what = MSG_ID_ON_SPEED;
                    break;
                case 3:
                    msg.what = MSG_ID_ON_SEEK;
                    break;
                case 4:
                    msg.what = MSG_ID_ON_PAUSE;
                    break;
                case 5:
                    msg.what = MSG_ID_ON_RESUME;
                    break;
                default:
                    return;
            }
            msg.obj = result;
            mPlayerHandler.sendMessage(msg);
        }
    }

    /**
     * Only forwards. onFlowTask passes the data to the user as MSG_ID_INFO_FLOW.
     */
    @Override
    public void onFlow(long flow, int second) {
        synchronized (JWMediaPlayer.this) {
            if (mPlayerHandler == null) {
                return;
            }
            Message msg = Message.obtain();
            msg.what = MSG_ID_ON_FLOW;
            msg.arg1 = second;
            msg.obj = flow;
            mPlayerHandler.sendMessage(msg);
        }
    }

    /**
     * Packets go through the handler queue, so header parsing and pacing happen in task order with
     * start and stop.
     */
    @Override
    public void onVideoStream(VideoStream stream) {
        synchronized (JWMediaPlayer.this) {
            if (mPlayerHandler == null) {
                return;
            }
            Message msg = Message.obtain();
            msg.what = MSG_ID_ON_VIDEO_STREAM;
            msg.obj = stream;
            mPlayerHandler.sendMessage(msg);
        }
    }

    @Override
    public void onAudioStream(AudioStream stream) {
        synchronized (JWMediaPlayer.this) {
            if (mPlayerHandler == null) {
                return;
            }
            Message msg = Message.obtain();
            msg.what = MSG_ID_ON_AUDIO_STREAM;
            msg.obj = stream;
            mPlayerHandler.sendMessage(msg);
        }
    }

    /**
     * The first decoded frame writes its size and frame rate into mVideoFormat, which
     * startRecordTask needs. That step is skipped if mVideoFormat is null, and onTime sets it
     * before the decoder exists. After the status post, the frame is rendered.
     */
    @Override
    public void onVideoCallBack(JWOriginalVideoData jwOriginalVideoData) {
        if (!mVideoDecoded && mVideoFormat != null) {
            LogUtil.w(TAG, "JWMediaPlayer video decoded, width[" + jwOriginalVideoData.getWidth()
                    + "], height[" + jwOriginalVideoData.getHeight() + "], frame rate["
                    + jwOriginalVideoData.getFrameRate() + "]");
            mVideoFormat.setInteger(MediaFormat.KEY_WIDTH, jwOriginalVideoData.getWidth());
            mVideoFormat.setInteger(MediaFormat.KEY_HEIGHT, jwOriginalVideoData.getHeight());
            mVideoFormat.setInteger(MediaFormat.KEY_FRAME_RATE, jwOriginalVideoData.getFrameRate());
            mVideoDecoded = true;
            mNeedNotifyVideoStatus = true;
        }
        if (mNeedNotifyVideoStatus) {
            mNeedNotifyVideoStatus = false;
            postHandlerStatus(MSG_ID_PLAY_STATUS_CHANGED);
        }
        renderVideo(jwOriginalVideoData);
    }

    /**
     * The audio bit also depends on mOpenAudio, which is why openAudioTask re-arms the notify
     * flag.
     */
    @Override
    public void onAudioCallBack(JWOriginalAudioData jwOriginalAudioData) {
        if (!mAudioDecoded) {
            mAudioDecoded = true;
            mNeedNotifyAudioStatus = true;
        }
        if (mNeedNotifyAudioStatus) {
            mNeedNotifyAudioStatus = false;
            postHandlerStatus(MSG_ID_PLAY_STATUS_CHANGED);
        }
        playAudio(jwOriginalAudioData);
    }

    /**
     * Called by the synchronizer with each paced packet. Recording gets every packet, even ones
     * marked to drop. Decoding skips dropped packets. Decoders are built from the first suitable
     * packet of each kind.
     */
    @Override
    public void onTime(Object object, boolean drop) {
        if (!mStarted) {
            return;
        }
        if (object == null) {
            return;
        }
        if (object instanceof VideoStream) {
            VideoStream stream = (VideoStream) object;
            if (mMuxer != null && mMuxer.isStart() && stream.data != null) {
                // The parameter sets are written once, stamped with the first recorded frame's
                // time, in VPS, SPS, PPS order. Until SPS and PPS exist, no video frame is
                // written. Track 0 is video and track 1 is audio.
                if (mNeedSendExtraData && mSPS != null && mPPS != null) {
                    if (mVPS != null) {
                        mMuxer.write(0, mVPS, 0,
                                mVPS.length, stream.timeStamp,
                                stream.timeStamp);
                    }
                    mMuxer.write(0, mSPS, 0,
                            mSPS.length, stream.timeStamp,
                            stream.timeStamp);
                    mMuxer.write(0, mPPS, 0,
                            mPPS.length, stream.timeStamp,
                            stream.timeStamp);
                    mNeedSendExtraData = false;
                }
                if (!mNeedSendExtraData) {
                    mMuxer.write(0, stream.data, 0,
                            stream.data.length, stream.timeStamp,
                            stream.timeStamp);
                }
            }

            if (drop) {
                return;
            }
            // UTC info is computed only for packets that are not dropped.
            computeUTCTimeStamp(stream.utcTimeStamp, stream.timeStamp);
            // A decoder is set up only from a packet whose avcPacketType is 0. Until then
            // mVideoDecoder stays null and packets are not decoded. A time base of 1/1000 matches
            // the millisecond time stamps.
            if (mVideoDecoder == null && stream.avcPacketType == 0) {
                String mimeType;
                boolean useFFmpeg = false;
                if (stream.codecId == Constants.VIDEO_CODEC_ID_AVC) {
                    mimeType = "video/avc";
                    mVideoFormat = Decoder.createVideoFormat(mimeType);
                    mVideoFormat.setInteger("timeBaseNum", 1);
                    mVideoFormat.setInteger("timeBaseDen", 1000);
                } else if (stream.codecId == Constants.VIDEO_CODEC_ID_HEVC) {
                    mimeType = "video/hevc";
                    mVideoFormat = Decoder.createVideoFormat(mimeType);
                    mVideoFormat.setInteger("timeBaseNum", 1);
                    mVideoFormat.setInteger("timeBaseDen", 1000);
                } else {
                    return;
                }
                // MediaCodec is chosen when decoding is not forced soft, or for HEVC while
                // mSupportHEVC holds. It also needs API 21 or newer and an ABI other than x86.
                // With mForceSoft true, AVC goes to FFmpeg and HEVC tries MediaCodec.
                if ((!mForceSoft
                        || (stream.codecId == Constants.VIDEO_CODEC_ID_HEVC && mSupportHEVC))
                        && Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP
                        && !mCPUAbi.contains("x86")) {
                    mVideoDecoder = new MediaCodecDecoder();
                    mVideoDecoder.setDecoderVideoCallBack(JWMediaPlayer.this);
                    // A failed MediaCodec start falls back to FFmpeg and clears mSupportHEVC
                    // whatever the codec. Later sessions on this player then skip MediaCodec for
                    // HEVC.
                    if (!mVideoDecoder.start(mVideoFormat)) {
                        LogUtil.e(TAG, "JWMediaPlayer try open MediaCodec by codecId:"
                                + stream.codecId + " failed!");
                        useFFmpeg = true;
                        mSupportHEVC = false;
                    }
                } else {
                    useFFmpeg = true;
                }
                if (useFFmpeg) {
                    mVideoDecoder = new FFmpegDecoder();
                    mVideoDecoder.setDecoderVideoCallBack(JWMediaPlayer.this);
                    mVideoDecoder.start(mVideoFormat);
                }
            }
            // frameType 1 tells the decoder the packet is a key frame.
            if (mVideoDecoder != null && stream.data != null) {
                mVideoDecoder.sendPacket(stream.data, 0,
                        stream.data.length, stream.timeStamp, stream.timeStamp,
                        stream.frameType == 1);
            }
        } else if (object instanceof AudioStream) {
            String mimeType;
            AudioStream audioStream = (AudioStream) object;
            // Audio packets are written to track 1 while recording, with no extra data ahead of
            // them.
            if (mMuxer != null && mMuxer.isStart() && audioStream.data != null) {
                if (mMuxer.isStart()) {
                    mMuxer.write(1, audioStream.data, 0,
                            audioStream.data.length, audioStream.timeStamp,
                            audioStream.timeStamp);
                }
            }

            if (drop) {
                return;
            }

            // Unknown formats, and AAC packets with a non-zero aacPacketType, return before a
            // decoder exists, so the next packet tries again. For G.711 the rate stays 8000 and
            // the channel count is soundType + 1: 0 gives one channel, 1 gives two.
            if (mAudioDecoder == null) {
                int sampleRate = 8000;
                byte channelCount = (byte) (audioStream.soundType + 1);
                if (audioStream.soundFormat == Constants.SOUND_FORMAT_G711A) {
                    mimeType = "audio/g711-alaw";
                } else if (audioStream.soundFormat == Constants.SOUND_FORMAT_G711U) {
                    mimeType = "audio/g711-mlaw";
                } else if (audioStream.soundFormat == Constants.SOUND_FORMAT_AAC) {
                    if (audioStream.aacPacketType != 0) {
                        return;
                    }
                    mimeType = "audio/mp4a-latm";
                    // An out-of-range rate index falls back to index 11 of the table.
                    if (audioStream.aacSoundRate < 0
                            || audioStream.aacSoundRate >= Decoder.AAC_SOUND_SAMPLE_RATE.length) {
                        //默认值
                        audioStream.aacSoundRate = 11;
                    }
                    sampleRate = Decoder.AAC_SOUND_SAMPLE_RATE[audioStream.aacSoundRate];
                    channelCount = audioStream.aacSoundType;
                } else {
                    return;
                }
                mAudioFormat = Decoder.createAudioFormat(mimeType, sampleRate,
                        channelCount, audioStream.aacProfile);

                if (mAudioFormat != null) {
                    mAudioFormat.setInteger("timeBaseNum", 1);
                    mAudioFormat.setInteger("timeBaseDen", 1000);
                }
                // Uses the same platform test as video but without the HEVC exception. With
                // mForceSoft true, audio always goes to FFmpeg.
                if (!mForceSoft
                        && Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP
                        && !mCPUAbi.contains("x86")) {
                    mAudioDecoder = new MediaCodecDecoder();
                } else {
                    mAudioDecoder = new FFmpegDecoder();
                }
                mAudioDecoder.setDecoderAudioCallBack(JWMediaPlayer.this);
                mAudioDecoder.start(mAudioFormat);
            }
            if (mAudioDecoder != null && audioStream.data != null) {
                mAudioDecoder.sendPacket(audioStream.data, 0,
                        audioStream.data.length, audioStream.timeStamp,
                        audioStream.timeStamp, false);
            }
        }
    }

    /**
     * Passes the whole Y, U and V planes from offset 0, with the frame size.
     */
    private void renderVideo(JWOriginalVideoData data) {
        if (data != null) {
            mYUVRenderer.frameChanged(data.getWidth(), data.getHeight(),
                    data.getY(), 0, data.getY().length,
                    data.getU(), 0, data.getU().length,
                    data.getV(), 0, data.getV().length);
        }
    }

    /**
     * The track is built from the first decoded frame's rate and channel count and then kept, so
     * later frames with other settings still go to it. More than one channel maps to stereo,
     * otherwise mono, with 16-bit PCM. With audio closed, each frame releases any track instead of
     * playing.
     */
    private void playAudio(JWOriginalAudioData data) {
        if (mOpenAudio) {
            synchronized (mAudioMutex) {
                createAudioTrack(data.getSampleRate(), data.getChannelCount() > 1
                                ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_16BIT);
                if (mAudioTrack != null) {
                    mAudioTrack.write(data.getPCMData(), 0, data.getPCMData().length);
                }
            }
        } else {
            releaseAudioTrack();
        }
    }

    /**
     * Does nothing if a track exists. The buffer is the platform minimum for the format, and
     * play() is called at once so streamed writes are output without a separate start.
     */
    private void createAudioTrack(int sampleRate, int channel, int format) {
        if (mAudioTrack == null) {
            LogUtil.w(TAG, "Create audio track: sample rate:"
                    + sampleRate + ", channel count="
                    + channel + ", audio format=" + format);
            int size = AudioTrack.getMinBufferSize(sampleRate, channel, format);    //AudioTrack 所需要的最小的内存空间
            int modeStream = AudioTrack.MODE_STREAM;
            mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate,
                    channel, format, size, modeStream);
            mAudioTrack.play();
        }
    }

    /**
     * Called by closeAudioTask, stopTask and playAudio. The mutex keeps it from freeing the track
     * during a write.
     */
    private void releaseAudioTrack() {
        synchronized (mAudioMutex) {
            if (mAudioTrack != null) {
                mAudioTrack.stop();
                mAudioTrack.release();
                mAudioTrack = null;
            }
        }
    }

    /**
     * Every queued setter below is applied on the handler thread in call order, so settings queued
     * before start() are in place when startTask reads them.
     */
    public void setUserHandler(Handler handler) {
        synchronized (JWMediaPlayer.this) {
            if (mPlayerHandler != null) {
                Message msg = Message.obtain();
                msg.what = MSG_ID_SET_USER_HANDLER;
                msg.obj = handler;
                mPlayerHandler.sendMessage(msg);
            }
        }
    }

    public void setDisplay(SurfaceHolder surfaceHolder) {
        synchronized (JWMediaPlayer.this) {
            if (mPlayerHandler != null) {
                Message msg = Message.obtain();
                msg.what = MSG_ID_SET_DISPLAY;
                msg.obj = surfaceHolder;
                mPlayerHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Read by startTask, so a change after start takes effect on the next start.
     */
    public void setVideoPath(String path) {
        synchronized (JWMediaPlayer.this) {
            if (mPlayerHandler != null) {
                Message msg = Message.obtain();
                msg.what = MSG_ID_SET_PATH;
                msg.obj = path;
                mPlayerHandler.sendMessage(msg);
            }
        }
    }

    /**
     * p2p连接成功后，把handle传过来
     *
     * @param handle p2p连接成功后返回的handle
     */
    public void setP2PHandle(int handle) {
        // Written directly instead of queued. startTask reads it when it creates the stream.
        mP2PHandle = handle;
    }

    /**
     * 设置加密秘钥
     *
     * @param key 加密秘钥
     */
    public void setEncryptKey(String key) {
        // A null key becomes "" before being queued. startTask passes it to the stream factory.
        synchronized (JWMediaPlayer.this) {
            if (mPlayerHandler != null) {
                Message msg = Message.obtain();
                msg.what = MSG_ID_SET_ENCRYPT_KEY;
                msg.obj = key == null ? "" : key;
                mPlayerHandler.sendMessage(msg);
            }
        }
    }

    /**
     * 设置播放文件模式
     *
     * @param fileMode true:文件模式，播放速度由本地同步器控制
     *                 false:播放速度通过码流端设置
     */
    public void setFileMode(boolean fileMode) {
        // Read when startTask builds the synchronizer, and by every speed call.
        synchronized (JWMediaPlayer.this) {
            if (mPlayerHandler != null) {
                Message msg = Message.obtain();
                msg.what = MSG_ID_SET_FILE_MODE;
                msg.obj = fileMode;
                mPlayerHandler.sendMessage(msg);
            }
        }
    }

    /**
     * 设置Stream连接超时时间,在调用start时有效。
     *
     * @param timeOut 超时时间
     */
    public void setLinkTimeOut(int timeOut) {
        synchronized (JWMediaPlayer.this) {
            if (mPlayerHandler != null) {
                Message msg = Message.obtain();
                msg.what = MSG_ID_SET_LINK_TIMEOUT;
                msg.arg1 = timeOut;
                mPlayerHandler.sendMessage(msg);
            }
        }
    }

    /**
     * <p>Description  : 设置码流超时时间,用于在播放过程中(已经start),
     * 因网络原因未收到码流，而经过设置的超时时间后，
     * 表示已经超时，内部先stop再通知播放失败</p>
     *
     * @param timeOut 超时时间,单位：秒
     */
    public void setStreamTimeOutTime(int timeOut) {
        // Read on every timeout tick, so a change applies at once during play.
        synchronized (JWMediaPlayer.this) {
            if (mPlayerHandler != null) {
                Message msg = Message.obtain();
                msg.what = MSG_ID_SET_STREAM_TIMEOUT_TIME;
                msg.arg1 = timeOut;
                mPlayerHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Read when the next synchronizer is built, so it applies from the next start.
     */
    public void setDecodeDelayedTime(long delayedTime) {
        synchronized (JWMediaPlayer.this) {
            if (mPlayerHandler != null) {
                Message msg = Message.obtain();
                msg.what = MSG_ID_SET_DECODE_DELAYED_TIME;
                msg.obj = delayedTime;
                mPlayerHandler.sendMessage(msg);
            }
        }
    }

    /**
     * The speed is checked here and again in speedTask.
     */
    public void speed(float speed) {
        if (speed <= 0.0f) {
            //不合法的播放速度
            return;
        }
        synchronized (JWMediaPlayer.this) {
            if (mPlayerHandler != null) {
                Message msg = Message.obtain();
                msg.what = MSG_ID_SET_SPEED;
                msg.obj = speed;
                mPlayerHandler.sendMessage(msg);
            }
        }
    }

    public void seek(int position) {
        synchronized (JWMediaPlayer.this) {
            if (mPlayerHandler != null) {
                Message msg = Message.obtain();
                msg.what = MSG_ID_SEEK;
                msg.arg1 = position;
                mPlayerHandler.sendMessage(msg);
            }
        }
    }

    public void pause() {
        synchronized (JWMediaPlayer.this) {
            if (mPlayerHandler != null) {
                mPlayerHandler.sendEmptyMessage(MSG_ID_PAUSE);
            }
        }
    }

    public void resume() {
        synchronized (JWMediaPlayer.this) {
            if (mPlayerHandler != null) {
                mPlayerHandler.sendEmptyMessage(MSG_ID_RESUME);
            }
        }
    }

    /**
     * seekTime travels in arg1 and is kept until the stream has connected.
     */
    public void start(int seekTime) {
        synchronized (JWMediaPlayer.this) {
            if (mPlayerHandler != null) {
                Message msg = Message.obtain();
                msg.what = MSG_ID_START;
                msg.arg1 = seekTime;
                mPlayerHandler.sendMessage(msg);
            }
        }
    }

    public void stop() {
        synchronized (JWMediaPlayer.this) {
            if (mPlayerHandler != null) {
                mPlayerHandler.sendEmptyMessage(MSG_ID_STOP);
            }
        }
    }

    /**
     * STOP is queued before RELEASE, so the session is torn down before the looper quits. Clearing
     * the handler makes every later public call and stream callback do nothing.
     */
    public void release() {
        synchronized (JWMediaPlayer.this) {
            if (mPlayerHandler != null) {
                mPlayerHandler.sendEmptyMessage(MSG_ID_STOP);
                mPlayerHandler.sendEmptyMessage(MSG_ID_RELEASE);
                mPlayerHandler = null;
            }
        }
    }

    public void openAudio() {
        synchronized (JWMediaPlayer.this) {
            if (mPlayerHandler != null) {
                mPlayerHandler.sendEmptyMessage(MSG_ID_OPEN_AUDIO);
            }
        }
    }

    public void closeAudio() {
        synchronized (JWMediaPlayer.this) {
            if (mPlayerHandler != null) {
                mPlayerHandler.sendEmptyMessage(MSG_ID_CLOSE_AUDIO);
            }
        }
    }

    public void startRecord(String path) {
        synchronized (JWMediaPlayer.this) {
            if (mPlayerHandler != null) {
                Message msg = Message.obtain();
                msg.what = MSG_ID_START_RECORD;
                msg.obj = path;
                mPlayerHandler.sendMessage(msg);
            }
        }
    }

    public void stopRecord() {
        synchronized (JWMediaPlayer.this) {
            if (mPlayerHandler != null) {
                mPlayerHandler.sendEmptyMessage(MSG_ID_STOP_RECORD);
            }
        }
    }

    /**
     * Create a JWMediaPlayer bitmap capture.
     *
     * @return Bitmap The captured bitmap object.
     * @throws IOException              If can't get picture data.
     * @throws IllegalArgumentException If parameter Invalid
     */
    public Bitmap capture(int frameBufferType) throws IOException, IllegalArgumentException {
        // Calls the renderer directly on the caller's thread, not through the handler queue.
        return mYUVRenderer.capture(frameBufferType);
    }

    /**
     * Create a JWMediaPlayer bitmap capture and save.
     *
     * @param path Picture save path.
     * @return boolean Operation result.
     * @throws IOException              If can't get picture data.
     * @throws IllegalArgumentException If parameter Invalid
     */
    public boolean captureAndSave(String path, int frameBufferType) throws IOException,
            IllegalArgumentException {
        return mYUVRenderer.captureAndSave(path, frameBufferType);
    }

    /**
     * 请求渲染，调用该接口，将会请求当前渲染器类型的渲染
     */
    public void requestRender() {
        // Does nothing until setDisplay has supplied a surface.
        GLRenderSurface surface = mYUVRenderer.getRenderSurface();
        if (surface != null) {
            surface.requestRender();
        }
    }

    /**
     * 画面缩放
     *
     * @param update 是否更新
     * @param sx     x轴缩放大小
     * @param sy     y轴缩放大小
     * @param dx     x轴偏移值
     * @param dy     y轴偏移值
     */
    public void scaleTo(boolean update, float sx, float sy, float dx, float dy) {
        // Goes straight to the renderer, outside the handler queue.
        mYUVRenderer.scaleChanged(update, sx, sy, dx, dy);
    }

    /**
     * The VIDEO, AUDIO and RECORD bits are ignored when posted alone; they only appear ORed into a
     * play status. Once that status holds at least one bit, a DECODE post does not step back: with
     * 8193 current, 4101 is dropped because 8193 > 8192. Other statuses are sent only when they
     * change, while a play status is always sent.
     */
    private void postHandlerStatus(int status) {
        boolean post = true;
        if (status == MSG_ID_STATUS_VIDEO_PLAY || status == MSG_ID_STATUS_AUDIO_PLAY
                || status == MSG_ID_STATUS_RECORD) {
            return;
        }
        if (status == MSG_ID_STATUS_DECODE && mCurrentStatus > MSG_ID_PLAY_STATUS_CHANGED) {
            return;
        }
        if (status == MSG_ID_PLAY_STATUS_CHANGED) {
            mCurrentStatus = MSG_ID_PLAY_STATUS_CHANGED;
            if (mVideoDecoded) {
                mCurrentStatus |= MSG_ID_STATUS_VIDEO_PLAY;
            }
            if (mAudioDecoded && mOpenAudio) {
                mCurrentStatus |= MSG_ID_STATUS_AUDIO_PLAY;
            }
            if (mMuxer != null) {
                mCurrentStatus |= MSG_ID_STATUS_RECORD;
            }
        } else {
            if (mCurrentStatus != status) {
                mCurrentStatus = status;
            } else {
                post = false;
            }
        }
        if (post && mUserHandler != null) {
            mUserHandler.sendEmptyMessage(mCurrentStatus);
        }
    }

    /**
     * @param time 发送视频流时间戳，单位：毫秒
     */
    private void computeUTCTimeStamp(long utc, long time) {
        // If the packet carries UTC it becomes the new anchor. Otherwise UTC is extrapolated: with
        // an anchor at time 5000, a packet at 5400 gets anchor + 400. Packets not later than the
        // anchor, and any before the first anchor, post nothing.
        long utcTimeStamp = 0;
        boolean canPost = false;
        if (utc > 0) {
            //本帧数据中包含UTC时间戳，直接使用
            canPost = true;
            mUTCTimeStamp = utc;
            utcTimeStamp = mUTCTimeStamp;
            mPreTimeStamp = time;
        } else if (mUTCTimeStamp > 0) {
            long diff = time - mPreTimeStamp;
            if (diff > 0) {
                canPost = true;
                utcTimeStamp = mUTCTimeStamp + diff;
            }
        }
        if (canPost && mUserHandler != null) {
            Message msg = Message.obtain();
            msg.what = MSG_ID_INFO_UTC;
            msg.obj = utcTimeStamp;
            mUserHandler.sendMessage(msg);
        }
    }

    /**
     * Static, with a weak reference to the player, so queued messages do not keep the player
     * alive. Once the player is gone, every message is ignored, and ids not listed fall to the
     * default.
     */
    private static class PlayerHandler extends Handler {
        private WeakReference<JWMediaPlayer> mJWPlayerWeakReference;

        private PlayerHandler(Looper looper, WeakReference<JWMediaPlayer> jwPlayer) {
            super(looper);
            mJWPlayerWeakReference = jwPlayer;
        }

        @Override
        public void handleMessage(Message msg) {
            // Null once the player has been collected. The message is then skipped.
            JWMediaPlayer jwPlayer = mJWPlayerWeakReference.get();
            if (jwPlayer != null) {
                switch (msg.what) {
                    case MSG_ID_START:
                        jwPlayer.startTask(msg);
                        break;
                    case MSG_ID_STOP:
                        jwPlayer.stopTask();
                        break;
                    case MSG_ID_PAUSE:
                        jwPlayer.pauseTask();
                        break;
                    case MSG_ID_RESUME:
                        jwPlayer.resumeTask();
                        break;
                    case MSG_ID_RELEASE:
                        jwPlayer.releaseTask();
                        break;
                    case MSG_ID_START_RECORD:
                        jwPlayer.startRecordTask(msg);
                        break;
                    case MSG_ID_STOP_RECORD:
                        jwPlayer.stopRecordTask();
                        break;
                    case MSG_ID_OPEN_AUDIO:
                        jwPlayer.openAudioTask();
                        break;
                    case MSG_ID_CLOSE_AUDIO:
                        jwPlayer.closeAudioTask();
                        break;
                    case MSG_ID_SEEK:
                        jwPlayer.seekTask(msg);
                        break;
                    case MSG_ID_SET_USER_HANDLER:
                        jwPlayer.setUserHandlerTask(msg);
                        break;
                    case MSG_ID_SET_DISPLAY:
                        jwPlayer.setDisplayTask(msg);
                        break;
                    case MSG_ID_SET_PATH:
                        jwPlayer.setVideoPathTask(msg);
                        break;
                    case MSG_ID_SET_LINK_TIMEOUT:
                        jwPlayer.setLinkTimeOutTask(msg);
                        break;
                    case MSG_ID_SET_STREAM_TIMEOUT_TIME:
                        jwPlayer.setStreamTimeOutTimeTask(msg);
                        break;
                    case MSG_ID_SET_DECODE_DELAYED_TIME:
                        jwPlayer.setDecodeDelayedTimeTask(msg);
                        break;
                    case MSG_ID_SET_ENCRYPT_KEY:
                        jwPlayer.setEncryptKeyTask(msg);
                        break;
                    case MSG_ID_SET_FILE_MODE:
                        jwPlayer.setFileModeTask(msg);
                        break;
                    case MSG_ID_ON_CONNECT:
                        jwPlayer.onConnectTask(msg);
                        break;
                    case MSG_ID_ON_PLAY:
                        jwPlayer.onPlayTask(msg);
                        break;
                    case MSG_ID_ON_SEEK:
                        jwPlayer.onSeekTask(msg);
                        break;
                    case MSG_ID_ON_SPEED:
                        jwPlayer.onSpeedTask(msg);
                        break;
                    case MSG_ID_ON_PAUSE:
                        jwPlayer.onPauseTask(msg);
                        break;
                    case MSG_ID_ON_RESUME:
                        jwPlayer.onResumeTask(msg);
                        break;
                    case MSG_ID_ON_FLOW:
                        jwPlayer.onFlowTask(msg);
                        break;
                    case MSG_ID_SET_SPEED:
                        jwPlayer.speedTask(msg);
                        break;
                    case MSG_ID_ON_VIDEO_STREAM:
                        jwPlayer.onVideoStreamTask(msg);
                        break;
                    case MSG_ID_ON_AUDIO_STREAM:
                        jwPlayer.onAudioStreamTask(msg);
                        break;
                    case MSG_ID_ON_CHECK_TIMEOUT:
                        jwPlayer.onCheckStreamTask();
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
