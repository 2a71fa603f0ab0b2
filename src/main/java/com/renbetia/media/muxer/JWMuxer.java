/*
 * Writes an H.264 or H.265 stream, plus AAC audio when the audio format allows it, into an MP4
 * file through Android's MediaMuxer. start() builds the track formats and starts the muxer;
 * building the video format also decides whether NAL headers are read the HEVC way. write() then
 * cuts leading in-band parameter sets or ADTS headers from each buffer, holds everything back
 * until the first key frame, and measures sample times from that frame. stop() finishes the file
 * and release() frees the muxer, so a session runs start, many writes, stop, then release. Samples
 * are passed as ranges of the caller's array, described by one reused BufferInfo.
 */
package com.renbetia.media.muxer;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import com.renbetia.media.decoder.Decoder;
import com.renbetia.utils.LogUtil;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Records the stream to an MP4 file with MediaMuxer.
 * <p/>
 * Track 0 is H.264/H.265 in Annex-B (start codes), track 1 is the audio; only AAC (ADTS frames)
 * can go into MP4, other audio is left out. The video format carries the parameter sets joined
 * under "extraData"; they become the track's csd, so the parameter sets written in-band are
 * skipped. Writing starts at the first key frame, and time stamps are in milliseconds.
 */
public class JWMuxer {
    private static final String TAG = "JWMuxer";
    private static final String EXTRA_DATA = "extraData";

    /**
     * Null between release() and the next start(); write() and stop() only touch it while mStart
     * is true, and start() sets that only after the muxer has started.
     */
    private MediaMuxer mMediaMuxer;
    /**
     * Indexes returned by addTrack. mAudioTrack stays -1 when no AAC track was added, and write()
     * then drops every audio buffer.
     */
    private int mVideoTrack = -1;
    private int mAudioTrack = -1;
    /**
     * Set by createVideoTrackFormat and read by every NAL parser here, so the type helpers give
     * AVC results until start() has run.
     */
    private boolean mHEVC;
    private boolean mStart;
    /**
     * True until the first buffer that holds a key frame; while it is true, both video and audio
     * buffers are dropped.
     */
    private boolean mWaitKeyFrame = true;
    /**
     * Pts of the first written key frame, in ms. All sample times are measured from it, so the
     * file starts at zero.
     */
    private long mFirstTimeStamp;
    /**
     * Filled anew by each write() just before its writeSampleData call.
     */
    private final MediaCodec.BufferInfo mBufferInfo = new MediaCodec.BufferInfo();

    public JWMuxer() {
    }

    /**
     * @param path        output file
     * @param videoFormat video format with width, height and "extraData"
     * @param audioFormat audio format, may be null
     * @return whether the file was opened and the muxer started
     */
    public boolean start(String path, MediaFormat videoFormat, MediaFormat audioFormat) {
        // A second start() without a release() in between is refused, and the running muxer is
        // left as it is.
        if (mStart) {
            return false;
        }
        try {
            // Opening the file can throw IOException, and addTrack throws IllegalArgumentException
            // for a format it rejects; every such failure goes to release() below.
            mMediaMuxer = new MediaMuxer(path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            mVideoTrack = mMediaMuxer.addTrack(createVideoTrackFormat(videoFormat));
            // Audio of any other MIME type gets no track, so write() later drops its buffers.
            if (audioFormat != null
                    && Decoder.MIMETYPE_AUDIO_AAC.equalsIgnoreCase(audioFormat.getString(MediaFormat.KEY_MIME))) {
                mAudioTrack = mMediaMuxer.addTrack(createAudioTrackFormat(audioFormat));
            }
            // Tracks can only be added before this call; after it the track set is fixed.
            mMediaMuxer.start();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            LogUtil.e(TAG, "Start muxer " + path + " failed: " + e);
            // Frees a half-built muxer and resets the track indexes, so a later start() begins
            // from nothing.
            release();
            return false;
        }
        // Each session waits for its own first key frame.
        mWaitKeyFrame = true;
        mStart = true;
        return true;
    }

    public boolean isStart() {
        return mStart;
    }

    /**
     * @param track 0 video, 1 audio
     * @param pts   presentation time, ms
     * @param dts   decoding time, ms
     */
    public void write(int track, byte[] data, int offset, int len, long pts, long dts) {
        if (!mStart || data == null || len <= 0) {
            return;
        }
        // Stays 0 for audio and for video without a key frame; only video can get
        // BUFFER_FLAG_KEY_FRAME.
        int flags = 0;
        int trackIndex;
        if (track == 0) {
            // Only the first NAL unit is checked. An access unit that begins with SPS/PPS (or
            // VPS/SPS/PPS) has them cut off, while parameter sets further into the buffer are
            // written with the sample.
            int nalType = getNalType(data, offset, len);
            if (isParameterSet(nalType)) {
                // Example: for SPS, PPS and an IDR slice, each behind a 4-byte start code, this
                // returns the byte count up to the IDR's start code, so the sample begins there.
                int skip = skipParameterSets(data, offset, len);
                offset += skip;
                len -= skip;
                // A buffer made only of parameter sets carries no picture and is dropped.
                if (len <= 0) {
                    return;
                }
            }
            if (containsKeyFrame(data, offset, len)) {
                flags = MediaCodec.BUFFER_FLAG_KEY_FRAME;
            }
            // The first key frame fixes mFirstTimeStamp. Non-key frames before it can't be decoded
            // alone, so they are dropped.
            if (mWaitKeyFrame) {
                if (flags == 0) {
                    return;
                }
                mWaitKeyFrame = false;
                mFirstTimeStamp = pts;
            }
            trackIndex = mVideoTrack;
        } else {
            // Audio is written once the video has begun, so both tracks share the start.
            if (mAudioTrack < 0 || mWaitKeyFrame) {
                return;
            }
            // Example: a frame starting FF F1 has a 7-byte header, so offset moves on by 7 and len
            // shrinks by 7. Raw AAC without the sync word keeps both unchanged.
            int header = getADTSHeaderSize(data, offset, len);
            offset += header;
            len -= header;
            if (len <= 0) {
                return;
            }
            trackIndex = mAudioTrack;
        }
        // Converts ms to µs relative to the first key frame: pts 1500 with mFirstTimeStamp 1000
        // gives 500000. Audio uses the same base, so the two tracks line up.
        long timeUs = (pts - mFirstTimeStamp) * 1000L;
        // Samples stamped before the first key frame are dropped rather than given a negative
        // time. This covers audio whose pts is older than the video start.
        if (timeUs < 0) {
            return;
        }
        mBufferInfo.set(offset, len, timeUs, flags);
        try {
            // ByteBuffer.wrap shares the caller's array; mBufferInfo's offset and size pick the
            // sample out of it.
            mMediaMuxer.writeSampleData(trackIndex, ByteBuffer.wrap(data), mBufferInfo);
        } catch (IllegalArgumentException | IllegalStateException e) {
            // A rejected sample is logged and skipped, and the session goes on.
            LogUtil.e(TAG, "Write track " + track + " failed: " + e);
        }
    }

    /**
     * Finishes the file.
     */
    public void stop() {
        // mStart is cleared first, so write() stops at once even if stop() throws. The muxer
        // itself is only freed by release().
        if (mStart) {
            mStart = false;
            try {
                mMediaMuxer.stop();
            } catch (IllegalStateException e) {
                // Nothing was written: MediaMuxer can't finish an empty file.
                LogUtil.e(TAG, "Stop muxer failed: " + e);
            }
        }
    }

    public void release() {
        // Works after stop() or without it, and can be called more than once, because the null
        // check covers the second call.
        mStart = false;
        if (mMediaMuxer != null) {
            mMediaMuxer.release();
            mMediaMuxer = null;
        }
        mVideoTrack = -1;
        mAudioTrack = -1;
    }

    private MediaFormat createVideoTrackFormat(MediaFormat videoFormat) {
        String mime = videoFormat.getString(MediaFormat.KEY_MIME);
        // Must be set before the AVC branch below calls getNalType; it stays set for the parsing
        // in write().
        mHEVC = Decoder.MIMETYPE_VIDEO_HEVC.equalsIgnoreCase(mime);
        MediaFormat format = MediaFormat.createVideoFormat(mime,
                videoFormat.getInteger(MediaFormat.KEY_WIDTH),
                videoFormat.getInteger(MediaFormat.KEY_HEIGHT));
        if (videoFormat.containsKey(MediaFormat.KEY_FRAME_RATE)) {
            format.setInteger(MediaFormat.KEY_FRAME_RATE, videoFormat.getInteger(MediaFormat.KEY_FRAME_RATE));
        }
        // A format without extraData yields a video track with no csd.
        ByteBuffer extraData = videoFormat.getByteBuffer(EXTRA_DATA);
        if (extraData != null) {
            byte[] extra = new byte[extraData.remaining()];
            // duplicate() leaves the caller's buffer position unchanged, so the source format can
            // be read again.
            extraData.duplicate().get(extra);
            if (mHEVC) {
                // HEVC: VPS, SPS and PPS together in csd-0.
                format.setByteBuffer("csd-0", ByteBuffer.wrap(extra));
            } else {
                // AVC: SPS in csd-0, PPS in csd-1, each with its start code.
                for (byte[] nal : splitNalUnits(extra)) {
                    // Example: header byte 0x67 gives 0x67 & 0x1f = 7, an SPS, and 0x68 gives 8, a
                    // PPS. Other units in extraData are ignored, and a later unit of the same type
                    // replaces an earlier one.
                    int type = getNalType(nal, 0, nal.length);
                    if (type == 7) {
                        format.setByteBuffer("csd-0", ByteBuffer.wrap(nal));
                    } else if (type == 8) {
                        format.setByteBuffer("csd-1", ByteBuffer.wrap(nal));
                    }
                }
            }
        }
        return format;
    }

    private static MediaFormat createAudioTrackFormat(MediaFormat audioFormat) {
        // The AAC track copies only the rate, channel count, profile and csd-0; other keys of the
        // source format are not carried over.
        MediaFormat format = MediaFormat.createAudioFormat(Decoder.MIMETYPE_AUDIO_AAC,
                audioFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE),
                audioFormat.getInteger(MediaFormat.KEY_CHANNEL_COUNT));
        if (audioFormat.containsKey(MediaFormat.KEY_AAC_PROFILE)) {
            format.setInteger(MediaFormat.KEY_AAC_PROFILE, audioFormat.getInteger(MediaFormat.KEY_AAC_PROFILE));
        }
        ByteBuffer csd0 = audioFormat.getByteBuffer("csd-0");
        if (csd0 != null) {
            // duplicate() shares the content but leaves the source buffer's position untouched.
            format.setByteBuffer("csd-0", csd0.duplicate());
        }
        return format;
    }

    /**
     * Length of the start code at offset (3 or 4 bytes), 0 if there is none.
     */
    private static int startCodeSize(byte[] data, int offset, int end) {
        // Example: 00 00 01 gives 3 and 00 00 00 01 gives 4. Both bounds checks keep every read
        // before end.
        if (offset + 3 <= end && data[offset] == 0 && data[offset + 1] == 0) {
            if (data[offset + 2] == 1) {
                return 3;
            }
            if (offset + 4 <= end && data[offset + 2] == 0 && data[offset + 3] == 1) {
                return 4;
            }
        }
        return 0;
    }

    /**
     * Type of the first NAL unit in data.
     */
    private int getNalType(byte[] data, int offset, int len) {
        int end = offset + len;
        // With no start code, the header is read at offset itself, so a bare NAL unit is typed
        // too.
        int header = offset + startCodeSize(data, offset, end);
        if (header >= end) {
            return -1;
        }
        // HEVC keeps the type in bits 1 to 6 of the first header byte: 0x40 gives (0x40 & 0x7e) >>
        // 1 = 32, a VPS. AVC keeps it in the low five bits. A result of -1 means no header byte
        // fits in the buffer.
        return mHEVC ? (data[header] & 0x7e) >> 1 : data[header] & 0x1f;
    }

    private boolean isParameterSet(int nalType) {
        if (mHEVC) {
            // In HEVC, 32, 33 and 34 are VPS, SPS and PPS; in AVC, 7 and 8 are SPS and PPS.
            return nalType == 32 || nalType == 33 || nalType == 34;
        }
        return nalType == 7 || nalType == 8;
    }

    /**
     * Number of bytes taken by the parameter sets at the start of the buffer.
     */
    private int skipParameterSets(byte[] data, int offset, int len) {
        int end = offset + len;
        int i = offset;
        // Each round types the unit at i, steps over its start code, then scans byte by byte to
        // the next start code or to end. The loop stops at the first unit that is not a parameter
        // set.
        while (i < end && isParameterSet(getNalType(data, i, end - i))) {
            int next = i + startCodeSize(data, i, end);
            while (next < end && startCodeSize(data, next, end) == 0) {
                next++;
            }
            i = next;
        }
        return i - offset;
    }

    /**
     * An IDR slice (AVC 5) or an IRAP slice (HEVC 16 to 21) anywhere in the access unit.
     */
    private boolean containsKeyFrame(byte[] data, int offset, int len) {
        int end = offset + len;
        int i = offset;
        // The whole buffer is scanned for start codes, so a key slice is found even behind SEI or
        // delimiter units.
        while (i < end) {
            int size = startCodeSize(data, i, end);
            if (size == 0) {
                i++;
                continue;
            }
            int header = i + size;
            if (header < end) {
                int type = mHEVC ? (data[header] & 0x7e) >> 1 : data[header] & 0x1f;
                if (mHEVC ? (type >= 16 && type <= 21) : type == 5) {
                    return true;
                }
            }
            // Jumps to the header byte; the next round moves on from there one byte at a time.
            i = header;
        }
        return false;
    }

    /**
     * The NAL units of an Annex-B buffer, each with its start code.
     */
    private static List<byte[]> splitNalUnits(byte[] data) {
        // The first pass records where each start code begins. The second cuts the data between
        // consecutive starts, so each unit keeps its own start code and bytes before the first
        // start code are dropped.
        List<Integer> starts = new ArrayList<>();
        int i = 0;
        while (i < data.length) {
            int size = startCodeSize(data, i, data.length);
            if (size == 0) {
                i++;
            } else {
                starts.add(i);
                i += size;
            }
        }
        List<byte[]> units = new ArrayList<>();
        for (int n = 0; n < starts.size(); n++) {
            int from = starts.get(n);
            int to = n + 1 < starts.size() ? starts.get(n + 1) : data.length;
            byte[] unit = new byte[to - from];
            System.arraycopy(data, from, unit, 0, unit.length);
            units.add(unit);
        }
        return units;
    }

    /**
     * ADTS header size: 7 bytes, or 9 with the CRC; 0 for raw AAC.
     */
    private static int getADTSHeaderSize(byte[] data, int offset, int len) {
        if (len >= 7 && (data[offset] & 0xff) == 0xff && (data[offset + 1] & 0xf0) == 0xf0) {
            // The last bit of byte 1 is protection_absent: F1 means no CRC (7 bytes), while F0
            // means a 2-byte CRC follows (9 bytes).
            return (data[offset + 1] & 0x01) == 1 ? 7 : 9;
        }
        return 0;
    }
}
