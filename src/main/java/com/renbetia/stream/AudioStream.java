/*
 * Holds one audio packet: its two timestamps, its sound format bytes, its AAC-specific bytes and
 * its payload. The stream adapters build one from each native audio tag and hand it to the
 * listener.
 */
package com.renbetia.stream;

public class AudioStream {
    public long utcTimeStamp;
    public long timeStamp;
    public byte soundFormat;
    public byte soundRate;
    public byte soundSize;
    public byte soundType;
    public byte aacPacketType;
    public byte aacProfile;
    public byte aacSoundRate;
    public byte aacSoundType;
    /**
     * The constructor stores the caller's array reference, not a copy, so later writes to the
     * source array show through here.
     */
    public byte data[];

    public AudioStream(long utcTimeStamp, long timeStamp, byte soundFormat, byte soundRate, byte soundSize, byte soundType, byte aacPacketType, byte aacProfile, byte aacSoundRate, byte aacSoundType, byte[] data) {

        this.utcTimeStamp = utcTimeStamp;
        this.timeStamp = timeStamp;
        this.soundFormat = soundFormat;
        this.soundRate = soundRate;
        this.soundSize = soundSize;
        this.soundType = soundType;
        this.aacPacketType = aacPacketType;
        this.aacProfile = aacProfile;
        this.aacSoundRate = aacSoundRate;
        this.aacSoundType = aacSoundType;
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints the payload as its length only, so a null array shows as dataLen=0 and a
        // 1024-byte packet as dataLen=1024.
        return "AudioStream{" +
                "utcTimeStamp=" + utcTimeStamp +
                ", timeStamp=" + timeStamp +
                ", soundFormat=" + soundFormat +
                ", soundRate=" + soundRate +
                ", soundSize=" + soundSize +
                ", soundType=" + soundType +
                ", aacPacketType=" + aacPacketType +
                ", aacProfile=" + aacProfile +
                ", aacSoundRate=" + aacSoundRate +
                ", aacSoundType=" + aacSoundType +
                ", dataLen=" + (data != null ? data.length : 0) +
                '}';
    }
}
