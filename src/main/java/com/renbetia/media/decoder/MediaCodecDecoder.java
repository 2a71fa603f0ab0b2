/*
 * Decodes compressed audio or video packets with Android MediaCodec into raw YUV420 planes or PCM
 * samples and passes each result on through onOriginalVideoData or onOriginalAudioData.
 * createDecoder sets the codec up; in async mode it also starts a handler thread whose callbacks
 * drain a packet queue that decodePacket fills, and in sync mode decodePacket itself feeds one
 * input and drains every ready output. Both modes share skip for dropping late frames, increasePTS
 * for a counter timestamp, and the reused mRawData copy buffer. processOutputFormat must have
 * stored the format before processRawData can emit frames. releaseDecoder stops the handler thread
 * before releasing the codec.
 */
package com.renbetia.media.decoder;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import com.renbetia.media.JWOriginalAudioData;
import com.renbetia.media.JWOriginalVideoData;
import com.renbetia.utils.LogUtil;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * 音视频硬件解码
 */
public class MediaCodecDecoder extends Decoder {
    private static final String TAG = "MediaCodecDecoder";

    private MediaCodec mMediaCodec;
    /**
     * Used only in sync mode; it is created only when no handler thread was started.
     */
    private MediaCodec.BufferInfo mBufferInfo;

    /**
     * Filled only below API 21; on newer levels buffers are fetched per index from the codec.
     */
    private ByteBuffer[] mInputBuffers;
    private ByteBuffer[] mOutputBuffers;

    private int mWidth;
    private int mHeight;
    /**
     * Crop bottom minus crop top plus one; 0 means no crop was read, so mHeight is used instead.
     */
    private int mCropHeight;
    private int mFrameRate;
    private int mSampleRate;
    private int mChannelCount;
    private int mColorFormatType;
    /**
     * Read only on API 23+; stride times slice height gives the padded luma plane size when the
     * codec pads rows.
     */
    private int mStride;
    private int mSliceHeight;
    private int mPCMEncoding;

    /**
     * Reused for every output and grown only when an output is larger, so it may be longer than
     * the current frame.
     */
    private byte[] mRawData;

    private boolean mVideo;

    private long mPTS = 0;
    /**
     * Sticky drop flag for video: once set, non-key frames are dropped until the next key frame;
     * an input timeout also sets it.
     */
    private boolean mSkip = false;

    private boolean mAsynchronous = true;
    private Handler mHandler;
    /**
     * Unbounded queue: decodePacket appends on the caller's thread, and the codec callback thread
     * takes from the head.
     */
    private LinkedBlockingDeque<Packet> mPackets = new LinkedBlockingDeque<>();

    @Override
    protected boolean createDecoder(MediaFormat mediaFormat) {
        // Only one codec per instance; a second call fails and leaves the existing codec
        // untouched.
        if (mMediaCodec != null) {
            LogUtil.e(TAG, "MediaCodec has been created!");
            return false;
        }

        String mime = mediaFormat.getString(MediaFormat.KEY_MIME);
        // Only checks that some decoder supports the mime; the codec actually created below is the
        // one the platform picks for that type.
        MediaCodecInfo mediaCodecInfo = chooseCodec(mime);
        if (mediaCodecInfo == null) {
            LogUtil.e(TAG, "Mime type " + mime + " mediaCodecInfo can't been found!");
            return false;
        }

        try {
            mMediaCodec = MediaCodec.createDecoderByType(mime);
        } catch (IOException e) {
            LogUtil.e(TAG, LogUtil.getStackTraceAsString(e));
            return false;
        }

        // 指定为YUV420
        mediaFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar);

        // The callback and its handler must be set before configure for the codec to run in async
        // mode.
        try {
            if (mAsynchronous && Build.VERSION.SDK_INT >= 23) {
                LogUtil.w(TAG, "Start async mode!");
                HandlerThread handlerThread = new HandlerThread("!!zr!!");
                handlerThread.start();
                mHandler = new Handler(handlerThread.getLooper());

                mMediaCodec.setCallback(new MediaCodec.Callback() {

                    @TargetApi(21)
                    @Override
                    public void onInputBufferAvailable(MediaCodec codec, int index) {
                        Packet packet = null;
                        try {
                            // Blocks the callback thread until a packet arrives; releaseDecoder
                            // interrupts this wait, leaving packet null.
                            packet = mPackets.take();
                        } catch (InterruptedException e) {
                            // ignore
                        }

                        try {
                            if (packet != null) {
                                if (!skip(packet.mTimeStamp, packet.mKey, packet.mCurNumber)) {
                                    ByteBuffer inputBuffer = codec.getInputBuffer(index);
                                    if (inputBuffer != null) {
                                        inputBuffer.put(packet.mBuf, 0, packet.mBuf.length);

                                        codec.queueInputBuffer(index, 0, packet.mBuf.length, increasePTS(), 0);
                                        return;
                                    }
                                } else {
                                    LogUtil.w(TAG, "Skip the inter frame! video=" + mVideo);
                                }
                            }

                            // When there is no packet, the frame is skipped or the buffer is null,
                            // an empty buffer is queued so the index still goes back to the codec;
                            // this also uses up one PTS value.
                            codec.queueInputBuffer(index, 0, 0, increasePTS(), 0);
                        } catch (Exception e) {
                            LogUtil.e(TAG, LogUtil.getStackTraceAsString(e));
                        }
                    }

                    @TargetApi(21)
                    @Override
                    public void onOutputBufferAvailable(MediaCodec codec, int index, MediaCodec.BufferInfo info) {
                        try {
                            ByteBuffer outputBuffer = codec.getOutputBuffer(index);
                            if (outputBuffer != null) {
                                ((Buffer) outputBuffer).position(info.offset);
                                ((Buffer) outputBuffer).limit(info.offset + info.size);

                                // Grows the shared buffer only when this output exceeds it.
                                if (mRawData == null || mRawData.length < info.size) {
                                    mRawData = new byte[info.size];
                                }

                                outputBuffer.get(mRawData, 0, info.size);

                                processRawData(info);
                            }

                            codec.releaseOutputBuffer(index, false);
                        } catch (Exception e) {
                            LogUtil.e(TAG, LogUtil.getStackTraceAsString(e));
                        }
                    }

                    @TargetApi(21)
                    @Override
                    public void onError(MediaCodec codec, MediaCodec.CodecException e) {

                    }

                    @Override
                    public void onOutputFormatChanged(MediaCodec codec, MediaFormat format) {
                        LogUtil.w(TAG, "Output format changed! media format = " + format.toString());

                        processOutputFormat(format);
                    }
                }, mHandler);
            }

            // No surface is given, so decoded frames arrive in byte buffers that can be copied
            // out.
            mMediaCodec.configure(mediaFormat, null, null, 0);
            mMediaCodec.start();

            if (mHandler == null) {
                if (Build.VERSION.SDK_INT < 21) {
                    mInputBuffers = mMediaCodec.getInputBuffers();
                    mOutputBuffers = mMediaCodec.getOutputBuffers();
                }

                mBufferInfo = new MediaCodec.BufferInfo();
            }
        } catch (Exception e) {
            LogUtil.e(TAG, LogUtil.getStackTraceAsString(e));
            return false;
        }

        // Set only after the codec starts; for example "video/avc" gives true and
        // "audio/mp4a-latm" gives false.
        mVideo = mime.contains("video");

        LogUtil.w(TAG, "MediaCodec create success! mime = " + mime);

        return true;
    }

    @Override
    protected void releaseDecoder() {
        // Order matters: the queue is cleared, the looper quit, the blocked take interrupted, then
        // the thread joined, so no callback touches the codec after release.
        if (mHandler != null) {
            mPackets.clear();
            mHandler.getLooper().quit();
            mHandler.getLooper().getThread().interrupt();
            try {
                mHandler.getLooper().getThread().join();
            } catch (InterruptedException e) {
                LogUtil.e(TAG, LogUtil.getStackTraceAsString(e));
            }
        }

        if (mMediaCodec != null) {
            try {
                // Wrapped so that release still runs if stop throws.
                mMediaCodec.stop();
            } catch (Exception e) {
                LogUtil.e(TAG, LogUtil.getStackTraceAsString(e));
            }
            mMediaCodec.release();
            mMediaCodec = null;

            mInputBuffers = null;
            mOutputBuffers = null;

            mBufferInfo = null;
        }
    }

    @Override
    protected void decodePacket(byte[] buf, long srcSize, long size, long timeStamp, boolean key, int curNumber) {
        if (mMediaCodec != null) {
            if (mHandler != null) {
                processAsynchronous(buf, timeStamp, key, curNumber);
            } else {
                try {
                    if (!skip(timeStamp, key, curNumber)) {
                        // Waits up to 250000 microseconds (250 ms); on timeout mSkip is set so
                        // later video non-key frames drop until a key frame, while skip ignores
                        // mSkip for audio.
                        int index = mMediaCodec.dequeueInputBuffer(250000);
                        if (index >= 0) {
                            ByteBuffer inputBuffer;
                            if (Build.VERSION.SDK_INT < 21) {
                                inputBuffer = mInputBuffers[index];
                                ((Buffer) inputBuffer).clear();
                            } else {
                                inputBuffer = mMediaCodec.getInputBuffer(index);
                            }

                            if (inputBuffer != null) {
                                inputBuffer.put(buf, 0, buf.length);

                                mMediaCodec.queueInputBuffer(index, 0, buf.length, increasePTS(), 0);
                            }
                        } else {
                            LogUtil.w(TAG, "Input buffer timeout! video=" + mVideo);
                            mSkip = true;
                        }
                    } else {
                        LogUtil.w(TAG, "Skip the inter frame! video=" + mVideo);
                    }

                    int outIndex;
                    // Drains with zero timeout; any code other than a buffer index, a format
                    // change or a pre-21 buffer change, such as try-again-later, ends the loop.
                    while (true) {
                        outIndex = mMediaCodec.dequeueOutputBuffer(mBufferInfo, 0);
                        if (outIndex >= 0) {
                            ByteBuffer outputBuffer;
                            if (Build.VERSION.SDK_INT < 21) {
                                outputBuffer = mOutputBuffers[outIndex];
                            } else {
                                outputBuffer = mMediaCodec.getOutputBuffer(outIndex);
                            }

                            if (outputBuffer != null) {
                                ((Buffer) outputBuffer).position(mBufferInfo.offset);
                                ((Buffer) outputBuffer).limit(mBufferInfo.offset + mBufferInfo.size);

                                if (mRawData == null || mRawData.length < mBufferInfo.size) {
                                    mRawData = new byte[mBufferInfo.size];
                                }

                                outputBuffer.get(mRawData, 0, mBufferInfo.size);

                                processRawData(mBufferInfo);
                            }

                            mMediaCodec.releaseOutputBuffer(outIndex, false);
                        } else if (outIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                            MediaFormat outFormat = mMediaCodec.getOutputFormat();
                            LogUtil.w(TAG, "Output format changed! media format = " + outFormat.toString());

                            processOutputFormat(outFormat);
                        } else if (outIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED && Build.VERSION.SDK_INT < 21) {
                            mOutputBuffers = mMediaCodec.getOutputBuffers();
                            LogUtil.w(TAG, "Output buffers changed!");
                        } else {
                            break;
                        }
                    }
                } catch (Exception e) {
                    LogUtil.e(TAG, LogUtil.getStackTraceAsString(e));
                    // After release mMediaCodec is null, so later calls do nothing.
                    releaseDecoder();
                }
            }
        }
    }

    /**
     * Linear scan returning the first non-encoder whose supported type matches the mime ignoring
     * case, or null if none does.
     */
    private MediaCodecInfo chooseCodec(String mime) {
        int count = MediaCodecList.getCodecCount();
        for (int i = 0; i < count; i++) {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            if (codecInfo.isEncoder()) {
                continue;
            }

            String[] types = codecInfo.getSupportedTypes();
            for (String type : types) {
                if (type.equalsIgnoreCase(mime)) {
                    return codecInfo;
                }
            }
        }

        return null;
    }

    /**
     * Returns the current value, then increments; for example, with mPTS at 0 it returns 0 and
     * leaves 1. At Long.MAX_VALUE it wraps to 0. These values order inputs only, since emitted
     * frames carry PTS -1.
     */
    private long increasePTS() {
        final long PTS_MAX = Long.MAX_VALUE;

        long cur = mPTS;
        if (mPTS == PTS_MAX) {
            mPTS = 0;
        } else {
            mPTS++;
        }

        return cur;
    }

    // 非关键帧延迟过大时丢弃；视频一旦开始丢弃，直到下一个关键帧
    private boolean skip(long pts, boolean key, int curNumber) {
        if (mVideo) {
            if (key) {
                mSkip = false;
            } else {
                if (mSkip || SystemClock.uptimeMillis() - pts >= 500) {
                    mSkip = true;
                }
            }
        } else {
            return key || SystemClock.uptimeMillis() - pts < 100 ? false : true;
        }

        return mSkip;
    }

    @SuppressLint("NewApi")
    private void processAsynchronous(byte[] buf, long timeStamp, boolean key, int curNumber) {
        mPackets.addLast(new Packet(timeStamp, key, curNumber, buf));
    }

    /**
     * The branch for value 1 reads video keys, and the branch for value 2 reads audio keys.
     */
    private void processOutputFormat(MediaFormat mediaFormat) {
        if (mMimeType == 1) {
            mWidth = mediaFormat.getInteger(MediaFormat.KEY_WIDTH);
            mHeight = mediaFormat.getInteger(MediaFormat.KEY_HEIGHT);

            try {
                // Crop keys may be absent; then the exception is logged and mCropHeight keeps its
                // earlier value. Example: crop-top 0 and crop-bottom 1079 give 1080.
                mCropHeight = mediaFormat.getInteger("crop-bottom") - mediaFormat.getInteger("crop-top") + 1;
                LogUtil.w(TAG, "crop height = " + mCropHeight);
            } catch (Exception ex) {
                LogUtil.e(TAG, LogUtil.getStackTraceAsString(ex));
            }

            mColorFormatType = mediaFormat.getInteger(MediaFormat.KEY_COLOR_FORMAT);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Stride and slice height are read from the codec's current output format rather
                // than from the argument.
                mStride = mMediaCodec.getOutputFormat().getInteger("stride");
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mSliceHeight = mMediaCodec.getOutputFormat().getInteger(MediaFormat.KEY_SLICE_HEIGHT);
            }
        } else if (mMimeType == 2) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Read only on API 24+; below that mPCMEncoding stays 0.
                mPCMEncoding = mediaFormat.getInteger(MediaFormat.KEY_PCM_ENCODING);
            }

            mSampleRate = mediaFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
            mChannelCount = mediaFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        } else {
            LogUtil.e(TAG, "Can't support the mime!");
        }
    }

    private void processRawData(MediaCodec.BufferInfo bufferInfo) {
        if (mMimeType == 1) {
            // Frames are dropped until processOutputFormat has stored width, height and color
            // format.
            if (mWidth > 0 && mHeight > 0 && mColorFormatType > 0) {
                // 硬件解码必定为420格式
                int ySize = mWidth * mHeight;
                int uvSize = ySize >> 2;

                // Used as the luma size only when larger than width times height and inside the
                // output. Example: 1920x1080 with stride 1920 and slice height 1088 gives 2088960,
                // so chroma starts there instead of at 2073600.
                int offset = mStride * mSliceHeight;
                if (offset > ySize && offset < bufferInfo.size) {
                    ySize = offset;
                }

                byte[] y = mRawData;
                byte[] u;
                byte[] v;
                int uOffset;
                int vOffset;
                // Planar layout: U follows the luma plane and V follows U, each a quarter of the
                // luma size.
                if (mColorFormatType == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar) {
                    u = mRawData;
                    v = u;
                    uOffset = ySize;
                    vOffset = uOffset + (ySize >> 2);
                } else {
                    // yuv420sp格式，需要转换
                    u = new byte[uvSize << 1];

                    // 把交错的UV拆分到u[]数组中，前半为U，后半为V
                    sp2p(mRawData, ySize, u.length, u);

                    // Both planes share the deinterleaved array, with U in the first half and V in
                    // the second.
                    v = u;
                    uOffset = 0;
                    vOffset = u.length >> 1;
                }

                JWOriginalVideoData jwOriginalVideoData = new JWOriginalVideoData();

                // 裁剪需要使用的只能是crop高度
                int width = mWidth;
                int height = mCropHeight > 0 ? mCropHeight : mHeight;

                // Output carries no real timestamp; -1 is always set.
                jwOriginalVideoData.setPTS(-1L);
                jwOriginalVideoData.setWidth(width);
                jwOriginalVideoData.setHeight(height);
                jwOriginalVideoData.setFrameRate(mFrameRate);

                // Recomputed from the crop height so consumers get exactly width times height luma
                // bytes; for example 1920x1080 gives 2073600 luma bytes and 518400 bytes for each
                // chroma plane.
                ySize = width * height;
                uvSize = ySize >> 2;
                jwOriginalVideoData.setY(y, 0, ySize);
                jwOriginalVideoData.setU(u, uOffset, uvSize);
                jwOriginalVideoData.setV(v, vOffset, uvSize);

                onOriginalVideoData(jwOriginalVideoData);
            } else {
                LogUtil.e(TAG, "Unknown output format!");
            }
        } else if (mMimeType == 2) {
            if (mSampleRate > 0 && mChannelCount > 0) {
                JWOriginalAudioData jwOriginalAudioData = new JWOriginalAudioData();

                jwOriginalAudioData.setPTS(-1L);
                jwOriginalAudioData.setPcmEncoding(mPCMEncoding);
                jwOriginalAudioData.setSampleRate(mSampleRate);
                jwOriginalAudioData.setChannelCount(mChannelCount);
                // Only the first bufferInfo.size bytes are valid, since mRawData may be longer.
                jwOriginalAudioData.setPCMData(mRawData, 0, bufferInfo.size);

                onOriginalAudioData(jwOriginalAudioData);
            } else {
                LogUtil.e(TAG, "Unknown output format!");
            }
        } else {
            LogUtil.e(TAG, "Can't support the mime!");
        }
    }

    /**
     * length is halved into the per-plane count; even bytes go to the first half and odd bytes to
     * the second. Example with length 4: U0 V0 U1 V1 becomes U0 U1 V0 V1.
     */
    private void sp2p(byte[] data, int start, int length, byte[] output) {
        length = length >> 1;
        for (int i = 0; i < length; ++i) {
            output[i] = data[start + (i << 1)];
            output[i + length] = data[start + (i << 1) + 1];
        }
    }

    /**
     * Holds one queued input for async mode; it stores the caller's array itself, so the caller
     * must not reuse it before the callback has consumed it.
     */
    private static class Packet {
        private long mTimeStamp;
        private boolean mKey;
        private int mCurNumber;
        private byte[] mBuf;

        private Packet(long timeStamp, boolean key, int curNumber, byte[] buf) {
            mTimeStamp = timeStamp;
            mKey = key;
            mCurNumber = curNumber;
            mBuf = buf;
        }
    }
}
