/*
 * Holds one decoded video frame: its presentation timestamp, width, height, frame rate and three
 * separate Y, U and V planes. Each plane setter copies a slice of the caller's buffer into a new
 * array through copyBuf, so later changes to the caller's buffer do not reach the stored plane.
 * The getters return the stored arrays themselves rather than copies.
 */
package com.renbetia.media;

public class JWOriginalVideoData {
    private long mPTS;
    private int mWidth;
    private int mHeight;
    private int mFrameRate;
    private byte[] mY;
    private byte[] mU;
    private byte[] mV;

    /**
     * Returns a new array of exactly size bytes taken from buf at offset, or null when buf is
     * null, size is not positive or the range runs past the end; e.g. offset 4 and size 8 on a
     * 10-byte buffer give null because 12 > 10. A null result overwrites any plane stored before.
     */
    private byte[] copyBuf(byte[] buf, int offset, int size) {
        byte[] bufCopy = null;

        if ((buf != null) && (size > 0)
                && (offset >= 0) && (offset < buf.length) && ((offset + size) <= buf.length)) {
            bufCopy = new byte[size];
            System.arraycopy(buf, offset, bufCopy, 0, size);
        }

        return bufCopy;
    }

    public int getFrameRate() {
        return mFrameRate;
    }

    public int getHeight() {
        return mHeight;
    }

    public long getPTS() {
        return mPTS;
    }

    public byte[] getU() {
        return mU;
    }

    public byte[] getV() {
        return mV;
    }

    public int getWidth() {
        return mWidth;
    }

    public byte[] getY() {
        return mY;
    }

    public void setFrameRate(int frameRate) {
        this.mFrameRate = frameRate;
    }

    public void setHeight(int height) {
        this.mHeight = height;
    }

    public void setPTS(long pts) {
        this.mPTS = pts;
    }

    public void setU(byte[] buf, int offset, int size) {
        mU = copyBuf(buf, offset, size);
    }

    public void setV(byte[] buf, int offset, int size) {
        mV = copyBuf(buf, offset, size);
    }

    public void setWidth(int width) {
        this.mWidth = width;
    }

    public void setY(byte[] buf, int offset, int size) {
        mY = copyBuf(buf, offset, size);
    }

    @Override
    public String toString() {
        // Prints only the plane lengths, using 0 for a plane that is null, so large frames do not
        // flood the log.
        return "JWOriginalVideoData{" +
                "mPTS=" + mPTS +
                ", mWidth=" + mWidth +
                ", mHeight=" + mHeight +
                ", mFrameRate=" + mFrameRate +
                ", mY.length=" + (mY != null ? mY.length : 0) +
                ", mU.length=" + (mU != null ? mU.length : 0) +
                ", mV.length=" + (mV != null ? mV.length : 0)
                + '}';
    }
}
