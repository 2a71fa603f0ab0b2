/*
 * Mutable holder for one decoded audio frame; fill sets every field at once and stores the data
 * array by reference.
 */
package com.renbetia.media.decoder;

public class FFmpegPCM {
    public long pts;
    public int sampleRate;
    public int channelCount;
    public int audioFormat;
    public byte[] data;

    public void fill(long pts, int sampleRate, int channelCount, int audioFormat, byte[] data) {
        this.pts = pts;
        this.sampleRate = sampleRate;
        this.channelCount = channelCount;
        this.audioFormat = audioFormat;
        this.data = data;
    }
}
