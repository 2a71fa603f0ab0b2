/*
 * Mutable holder for one decoded video frame; fill sets every field at once and stores the three
 * planes by reference, so FFmpegDecoder copies them before passing them on.
 */
package com.renbetia.media.decoder;

public class FFmpegYUV {
    public long pts;
    public int width;
    public int height;
    public int frameRate;
    public byte[] yData;
    public byte[] uData;
    public byte[] vData;

    public void fill(long pts, int width, int height, int frameRate, byte[] yData, byte[] uData, byte[] vData) {
        this.pts = pts;
        this.width = width;
        this.height = height;
        this.frameRate = frameRate;
        this.yData = yData;
        this.uData = uData;
        this.vData = vData;
    }
}
