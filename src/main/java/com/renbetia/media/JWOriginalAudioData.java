/*
 * Carries one chunk of decoded PCM audio with its timestamp, encoding, sample rate and channel
 * count, and is the type handed to JWDecoderAudioCallBack. The three-argument setPCMData copies a
 * slice of the caller's buffer into a new array, while the one-argument form keeps the given array
 * reference.
 */
package com.renbetia.media;

public class JWOriginalAudioData{

    private byte[] mPCMData;
    private long mPTS;
    private int mPcmEncoding;
    private int mSampleRate;
    private int mChannelCount;

    /**
     * 复制byte[]中的一段，参数无效时返回null
     * @param source byte[]
     * @param offset byte[]位置
     * @param length 长度
     * @return byte[]
     */
    private byte[] copyBuf(byte[] source, int offset, int length) {
        byte[] copy = null;
        // For a 10-byte source, offset 8 with length 2 copies bytes 8 and 9, but length 3 gives 11
        // > 10 and returns null.
        if (source != null && length > 0 && offset >= 0 && offset < source.length && offset + length <= source.length) {
            copy = new byte[length];
            System.arraycopy(source, offset, copy, 0, length);
        }

        return copy;
    }

    public int getChannelCount() {
        return mChannelCount;
    }

    public byte[] getPCMData() {
        return mPCMData;
    }

    public long getPTS() {
        return mPTS;
    }

    public int getPcmEncoding() {
        return mPcmEncoding;
    }

    public int getSampleRate() {
        return mSampleRate;
    }


    public void setChannelCount(int channelCount) {
        this.mChannelCount = channelCount;
    }

    public void setPCMData(byte[] pcmData) {
        this.mPCMData = pcmData;
    }

    public void setPTS(long pts) {
        mPTS = pts;
    }

    public void setPcmEncoding(int pcmEncoding) {
        this.mPcmEncoding = pcmEncoding;
    }

    public void setSampleRate(int sampleRate) {
        this.mSampleRate = sampleRate;
    }

    @Override
    public String toString() {
        return "JWOriginalAudioData{" +
                "mPTS=" + mPTS +
                ", mPcmEncoding=" + mPcmEncoding +
                ", mSampleRate=" + mSampleRate +
                ", mChannelCount=" + mChannelCount +
                ", mPCMData.length=" + (mPCMData != null ?mPCMData.length:0) +
                '}';
    }

    /**
     * An invalid range sets mPCMData to null rather than keeping the previous buffer.
     */
    public void setPCMData(byte[] pcmDataBuf, int offset, int length) {
        this.mPCMData = copyBuf(pcmDataBuf, offset, length);
    }

}
