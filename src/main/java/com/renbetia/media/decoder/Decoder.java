/*
 * Base for decoders that run on their own HandlerThread. start sorts the MediaFormat into video or
 * audio and calls the subclass's createDecoder, and only on success starts the thread and its
 * DecodeHandler. sendPacket copies each packet into a message, and the handler thread passes it to
 * decodePacket, whose frames return through onOriginalVideoData or onOriginalAudioData to the
 * registered callback. mMsgNumber tracks how many packets are queued, and stop discards pending
 * work and queues a final message that releases the decoder and quits the looper.
 */
package com.renbetia.media.decoder;

import android.media.MediaFormat;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.renbetia.media.JWDecoderAudioCallBack;
import com.renbetia.media.JWDecoderVideoCallBack;
import com.renbetia.media.JWOriginalAudioData;
import com.renbetia.media.JWOriginalVideoData;
import com.renbetia.utils.LogUtil;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class Decoder {
    private static final String TAG = "Decoder";

    public static final String MIMETYPE_VIDEO_AVC = "video/avc";
    public static final String MIMETYPE_VIDEO_HEVC = "video/hevc";
    public static final String MIMETYPE_VIDEO_H263 = "video/3gpp";
    public static final String MIMETYPE_AUDIO_AAC = "audio/mp4a-latm";
    public static final String MIMETYPE_AUDIO_G711_ALAW = "audio/g711-alaw";
    public static final String MIMETYPE_AUDIO_G711_MLAW = "audio/g711-mlaw";
    static final int MIMETYPE_VIDEO = 1;
    static final int MIMETYPE_AUDIO = 2;
    static final int MIMETYPE_TEXT = 3;

    public static final int[] GENERAL_SOUND_SAMPLE_RATE = {5500, 11000, 22000, 44000};
    /**
     * A rate's position here is the AAC sampling-frequency index written into csd-0 by
     * createAudioFormat, so the order matters; e.g. 44100 sits at index 4.
     */
    public static final int[] AAC_SOUND_SAMPLE_RATE = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};

    private static final int MSG_ID_SET_VIDEO_CALL_BACK = 1;
    private static final int MSG_ID_SET_AUDIO_CALL_BACK = 2;
    private static final int MSG_ID_SEND_PACKET = 3;
    private static final int MSG_ID_STOP = 4;

    /**
     * Set by the first successful start and never cleared, so one instance decodes at most once,
     * even after stop.
     */
    private boolean mRun = false;

    private DecodeHandler mDecodeHandler;
    /**
     * Packets sent but not yet taken up by the decode thread: sendPacket increments it,
     * handlePacket decrements it and clear resets it to 0.
     */
    private AtomicInteger mMsgNumber = new AtomicInteger(0);

    private JWDecoderVideoCallBack mDecoderVideoCallBack;
    private JWDecoderAudioCallBack mDecoderAudioCallBack;

    /**
     * Set in start to MIMETYPE_VIDEO or MIMETYPE_AUDIO; decides which of the two output methods
     * forwards frames.
     */
    int mMimeType;

    /**
     * Private copy of one input packet plus the uptime at which it was queued, so the caller may
     * reuse its buffer once sendPacket returns. For an invalid range mData stays null.
     */
    private static class Packet {
        private byte[] mData;
        private long mPTS;
        private long mDTS;
        private long mTimeStamp;
        private boolean mKey;

        private Packet(byte[] buf, int offset, int size, long pts, long dts, long timeStamp, boolean key) {
            if ((buf != null) && (size > 0)
                    && (offset >= 0) && (offset < buf.length) && ((offset + size) <= buf.length)) {
                mData = new byte[size];
                System.arraycopy(buf, offset, mData, 0, size);
            }

            mPTS = pts;
            mDTS = dts;
            mTimeStamp = timeStamp;
            mKey = key;
        }
    }

    /**
     * Holds the Decoder only weakly, so queued messages do not keep it alive; once it is
     * collected, messages are ignored.
     */
    private static class DecodeHandler extends Handler {
        private WeakReference<Decoder> mDecoderWeakReference;

        private DecodeHandler(Looper looper, WeakReference<Decoder> weakReference) {
            super(looper);
            mDecoderWeakReference = weakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            Decoder decoder = mDecoderWeakReference.get();
            if (decoder == null) {
                return;
            }

            switch (msg.what) {
                // Callbacks are assigned on the decode thread, so a change takes effect in order
                // with packets queued before it.
                case MSG_ID_SET_VIDEO_CALL_BACK:
                    decoder.mDecoderVideoCallBack = (JWDecoderVideoCallBack) msg.obj;
                    break;
                case MSG_ID_SET_AUDIO_CALL_BACK:
                    decoder.mDecoderAudioCallBack = (JWDecoderAudioCallBack) msg.obj;
                    break;
                case MSG_ID_SEND_PACKET:
                    decoder.handlePacket(msg);
                    break;
                // The subclass decoder is released before the looper quits, so no decodePacket
                // call can follow the release.
                case MSG_ID_STOP:
                    decoder.releaseDecoder();
                    getLooper().quit();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * For AAC this marks the input as ADTS and adds a two-byte csd-0 config, returning null when
     * the rate is not in AAC_SOUND_SAMPLE_RATE.
     */
    public static MediaFormat createAudioFormat(String mime, int sampleRate, int channelCount, int profile) {
        MediaFormat format = MediaFormat.createAudioFormat(mime, sampleRate, channelCount);
        if (mime.equalsIgnoreCase(MIMETYPE_AUDIO_AAC)) {
            int index = getAACSampleRateIndex(sampleRate);
            if (index < 0) {
                LogUtil.e(TAG, "AAC's sample rate can't be " + sampleRate);
                return null;
            }

            format.setInteger(MediaFormat.KEY_IS_ADTS, 1);
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, profile);
            // AudioSpecificConfig: object type, sample rate index, channel configuration
            byte[] data = new byte[]{(byte) ((profile << 3) | (index >> 1)), (byte) (((index & 1) << 7) | (channelCount << 3))};
            ByteBuffer csd0 = ByteBuffer.wrap(data);
            format.setByteBuffer("csd-0", csd0);
        }

        LogUtil.w(TAG, "Audio media input format:" + format.toString());
        return format;
    }

    public static MediaFormat createVideoFormat(String mime) {
        // Uses a fixed 480x288 size; the real frame size is not taken from this format.
        MediaFormat format = MediaFormat.createVideoFormat(mime, 240 * 2, 144 * 2);
        LogUtil.w(TAG, "Video media input format:" + format.toString());
        return format;
    }

    public static int getAACSampleRateIndex(int sampleRate) {
        for (int i = 0; i < AAC_SOUND_SAMPLE_RATE.length; i++) {
            if (AAC_SOUND_SAMPLE_RATE[i] == sampleRate) {
                return i;
            }
        }
        return -1;
    }

    public static int getGeneralSampleRateIndex(int sampleRate) {
        for (int i = 0; i < GENERAL_SOUND_SAMPLE_RATE.length; i++) {
            if (GENERAL_SOUND_SAMPLE_RATE[i] == sampleRate) {
                return i;
            }
        }
        return -1;
    }

    private void handlePacket(Message msg) {
        Packet packet = (Packet) msg.obj;

        // The value after decrement tells decodePacket how many packets still wait behind this
        // one; e.g. three sends and then one handled packet give 2.
        int msgNumber = mMsgNumber.decrementAndGet();

        decodePacket(packet.mData, packet.mPTS, packet.mDTS, packet.mTimeStamp, packet.mKey, msgNumber);

        // A -1 comes from clear resetting the count to 0 while this packet was already being
        // handled, because clear removes only queued messages; the count is set back to 0.
        if (msgNumber == -1) {
            mMsgNumber.compareAndSet(-1, 0);
        }
    }

    protected abstract boolean createDecoder(MediaFormat mediaFormat);

    protected abstract void decodePacket(byte[] buf, long pts, long dts, long timeStamp, boolean key, int msgNumber);

    protected abstract void releaseDecoder();

    protected final void onOriginalVideoData(JWOriginalVideoData originalVideoData) {
        if (mMimeType == MIMETYPE_VIDEO) {
            if (mDecoderVideoCallBack != null) {
                mDecoderVideoCallBack.onVideoCallBack(originalVideoData);
            }
        }
    }

    protected final void onOriginalAudioData(JWOriginalAudioData originalAudioData) {
        if (mMimeType == MIMETYPE_AUDIO) {
            if (mDecoderAudioCallBack != null) {
                mDecoderAudioCallBack.onAudioCallBack(originalAudioData);
            }
        }
    }

    /**
     * Drops queued packets but keeps the callbacks and the decoder; a packet already being decoded
     * still finishes.
     */
    public final synchronized void clear() {
        if (mDecodeHandler == null) {
            LogUtil.e(TAG, "The decode thread is't been start!");
            return;
        }

        mDecodeHandler.removeMessages(MSG_ID_SEND_PACKET);
        mMsgNumber.set(0);
    }

    /**
     * Before start the field is set directly; afterwards the change goes through the handler so it
     * is applied on the decode thread.
     */
    public final synchronized void setDecoderAudioCallBack(JWDecoderAudioCallBack audioCallBack) {
        if (mDecodeHandler == null) {
            mDecoderAudioCallBack = audioCallBack;
        } else {
            Message msg = Message.obtain();
            msg.what = MSG_ID_SET_AUDIO_CALL_BACK;
            msg.obj = audioCallBack;
            mDecodeHandler.sendMessage(msg);
        }
    }

    public final void setDecoderVideoCallBack(JWDecoderVideoCallBack videoCallBack) {
        if (mDecodeHandler == null) {
            mDecoderVideoCallBack = videoCallBack;
        } else {
            Message msg = Message.obtain();
            msg.what = MSG_ID_SET_VIDEO_CALL_BACK;
            msg.obj = videoCallBack;
            mDecodeHandler.sendMessage(msg);
        }
    }

    /**
     * Returns false on a second call, for a MIME type outside the six listed, or when
     * createDecoder fails; in that last case mRun stays false, so start can be tried again.
     */
    public final synchronized boolean start(MediaFormat mediaFormat) {
        if (mRun) {
            LogUtil.e(TAG, "The decode thread only run once!");
            return false;
        }

        if (mDecodeHandler != null) {
            LogUtil.e(TAG, "The decode thread has started!");
            return false;
        }

        String mimeType = mediaFormat.getString(MediaFormat.KEY_MIME);
        if (mimeType.equalsIgnoreCase(MIMETYPE_VIDEO_AVC)
                || mimeType.equalsIgnoreCase(MIMETYPE_VIDEO_HEVC)
                || mimeType.equalsIgnoreCase(MIMETYPE_VIDEO_H263)) {
            mMimeType = MIMETYPE_VIDEO;
        } else if (mimeType.equalsIgnoreCase(MIMETYPE_AUDIO_AAC)
                || mimeType.equalsIgnoreCase(MIMETYPE_AUDIO_G711_ALAW)
                || mimeType.equalsIgnoreCase(MIMETYPE_AUDIO_G711_MLAW)) {
            mMimeType = MIMETYPE_AUDIO;
        } else {
            LogUtil.e(TAG, "Can't support the mime type=" + mimeType);
            return false;
        }

        boolean ret = createDecoder(mediaFormat);

        if (ret) {
            HandlerThread thread = new HandlerThread("Decoder HandlerThread");
            thread.start();
            // The counter is reset before the handler exists, so the first sendPacket returns 1.
            mMsgNumber.set(0);
            mDecodeHandler = new DecodeHandler(thread.getLooper(), new WeakReference<>(this));
            mRun = true;
        }

        return ret;
    }

    /**
     * Returns the queued-packet count after this one, or 0 when there is no handler because start
     * never succeeded or stop was called.
     */
    public final synchronized int sendPacket(byte[] buf, int offset, int size, long pts, long dts, boolean key) {
        if (mDecodeHandler != null) {
            Message msg = Message.obtain();
            msg.what = MSG_ID_SEND_PACKET;
            msg.obj = new Packet(buf, offset, size, pts, dts, SystemClock.uptimeMillis(), key);
            mDecodeHandler.sendMessage(msg);
            return mMsgNumber.incrementAndGet();
        }

        return 0;
    }

    public final synchronized void stop() {
        if (mDecodeHandler == null) {
            LogUtil.e(TAG, "The decode thread is't been start!");
            return;
        }

        // Pending callback and packet messages are removed so STOP is handled next, after any
        // packet in progress; clearing the handler field turns later sendPacket and clear calls
        // into no-ops.
        mDecodeHandler.removeMessages(MSG_ID_SET_VIDEO_CALL_BACK);
        mDecodeHandler.removeMessages(MSG_ID_SET_AUDIO_CALL_BACK);
        mDecodeHandler.removeMessages(MSG_ID_SEND_PACKET);
        mDecodeHandler.sendEmptyMessage(MSG_ID_STOP);
        mDecodeHandler = null;
    }
}
