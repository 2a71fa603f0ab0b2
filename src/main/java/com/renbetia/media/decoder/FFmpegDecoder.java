/*
 * Decoder that drives a native decoding library through an opaque long handle. createDecoder
 * creates and starts a native instance, and decodePacket feeds it one packet and then drains every
 * frame it yields, copying each into JWOriginalVideoData or JWOriginalAudioData for the base class
 * to forward. releaseDecoder stops and frees the handle. A handle of 0 means there is no native
 * decoder, and decodePacket and releaseDecoder check for it first.
 */
package com.renbetia.media.decoder;

import android.media.AudioFormat;
import android.media.MediaFormat;
import android.os.SystemClock;

import com.renbetia.media.JWOriginalAudioData;
import com.renbetia.media.JWOriginalVideoData;
import com.renbetia.utils.LogUtil;

public class FFmpegDecoder extends Decoder {
    private static final String TAG = "FFmpegDecoder";

    static {
        System.loadLibrary("JWEncdec");
        System.loadLibrary("JWMedia");
    }

    private long mDecodeHandle = 0;
    /**
     * Set only after the native start succeeds.
     */
    private boolean mVideo;

    /**
     * Video only: once set, every non-key packet is dropped until the next key packet clears it.
     */
    private boolean mSkip;

    private static native long create();

    private static native void stop(long handle);

    private static native void release(long handle);

    private static native boolean sendPacket(long handle, byte[] buf, int offset, int size, long pts, long dts);

    private static native boolean receiveVideoFrame(long handle, FFmpegYUV yuv);

    private static native boolean receiveAudioFrame(long handle, FFmpegPCM pcm);

    private static native boolean start(long handle, String mime, int sampleRate, int channelCount, int profile);

    @Override
    protected boolean createDecoder(MediaFormat mediaFormat) {
        if (mDecodeHandle != 0) {
            LogUtil.e(TAG, "FFmpegCodec has been created!");
            return false;
        }

        String mime = mediaFormat.getString(MediaFormat.KEY_MIME);
        // Any MIME type containing "video" counts as video; the audio keys are read only
        // otherwise.
        boolean video = mime.contains("video");
        int sampleRate = 0;
        int channelCount = 0;
        int profile = 0;

        // A missing key makes getInteger throw, and the keys after it are not read; e.g. a format
        // without a sample rate also passes 0 for channel count and profile.
        if (!video) {
            try {
                sampleRate = mediaFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE);
                channelCount = mediaFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
                profile = mediaFormat.getInteger(MediaFormat.KEY_AAC_PROFILE);
            } catch (Exception e) {
                // missing keys keep their default of 0
            }
        }

        mDecodeHandle = create();

        boolean ret = start(mDecodeHandle, mime, sampleRate, channelCount, profile);
        if (ret) {
            mVideo = video;
        } else {
            // On failure the handle is released and reset to zero, so no native call uses it.
            release(mDecodeHandle);
            mDecodeHandle = 0;
        }

        return ret;
    }

    /**
     * Drops packets that waited at least 500 ms after being queued. Example: a video non-key
     * packet queued at uptime 1000 and handled at 1600 waited 600 ms, so mSkip is set and later
     * non-key packets are dropped until a key packet. For audio only that late packet is dropped,
     * and key packets are never dropped.
     */
    private boolean skip(long timeStamp, boolean key, int msgNumber) {
        if (mVideo) {
            if (key){
                mSkip = false;
            } else if (mSkip || (SystemClock.uptimeMillis() - timeStamp) >= 500) {
                mSkip = true;
            }
            return mSkip;
        } else {
            return !key && (SystemClock.uptimeMillis() - timeStamp) >= 500;
        }
    }

    @Override
    protected void decodePacket(byte[] buf, long pts, long dts, long timeStamp, boolean key, int msgNumber) {
        if (mDecodeHandle == 0) {
            return;
        }

        if (skip(timeStamp, key, msgNumber)) {
            LogUtil.w(TAG, "Skip the inter frame! vidoe=" + mVideo);
            return;
        }

        // After a failed send, mSkip makes the following non-key packets skip, but frames already
        // inside the native decoder are still drained below.
        if (!sendPacket(mDecodeHandle, buf, 0, buf.length, pts, dts)) {
            LogUtil.e(TAG, "Send packet failed! video=" + mVideo);
            mSkip = true;
        }

        if (mVideo) {
            // One FFmpegYUV is reused for every frame; the loop ends at the first failed receive
            // or at any null plane, and each plane is copied by its setter, so reusing the holder
            // does not change frames already passed on.
            FFmpegYUV yuv = new FFmpegYUV();
            while (receiveVideoFrame(mDecodeHandle, yuv) && yuv.yData != null && yuv.uData != null && yuv.vData != null) {
                JWOriginalVideoData data = new JWOriginalVideoData();
                data.setPTS(yuv.pts);
                data.setWidth(yuv.width);
                data.setHeight(yuv.height);
                data.setFrameRate(yuv.frameRate);
                data.setY(yuv.yData, 0, yuv.yData.length);
                data.setU(yuv.uData, 0, yuv.uData.length);
                data.setV(yuv.vData, 0, yuv.vData.length);
                onOriginalVideoData(data);
            }
        } else {
            FFmpegPCM pcm = new FFmpegPCM();
            while (receiveAudioFrame(mDecodeHandle, pcm) && pcm.data != null) {
                JWOriginalAudioData data = new JWOriginalAudioData();
                data.setPTS(pcm.pts);
                // The encoding is always reported as 16-bit PCM; pcm.audioFormat is not read here.
                data.setPcmEncoding(AudioFormat.ENCODING_PCM_16BIT);
                data.setSampleRate(pcm.sampleRate);
                data.setChannelCount(pcm.channelCount);
                data.setPCMData(pcm.data, 0, pcm.data.length);
                onOriginalAudioData(data);
            }
        }
    }

    @Override
    protected void releaseDecoder() {
        // Stops, then releases, then zeroes the handle, so a second call does nothing.
        if (mDecodeHandle != 0) {
            stop(mDecodeHandle);
            release(mDecodeHandle);
            mDecodeHandle = 0;
        }
    }
}
