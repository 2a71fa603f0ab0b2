/*
 * Holds one video tag as a mutable value object. It carries two timestamps, frame type, codec id,
 * AVC packet type, composition time and the payload bytes. The constructor sets all of them, and
 * all stay public.
 */
package com.renbetia.type;

public class JWVideoTag {
    public long utcTimeStamp;
    public long timeStamp;
    //关键帧(KeyFrame)、普通帧(InterFrame)、H263视频中的二进制帧
    public byte frameType;
    //AVC、H263、VP6
    public byte codecId;
    public byte avcPacketType;  //avc类型 0x00是AVC（H.264）sequence header，AVC PACKAGE的HEADER
    public int compositionTime;
    public byte[] data;

    /**
     * The payload array is kept as the same reference, so edits to the caller's array are visible
     * here.
     */
    public JWVideoTag(long utcTimeStamp, long timeStamp, byte frameType, byte codecId, byte avcPacketType, int compositionTime, byte[] data) {
        this.utcTimeStamp = utcTimeStamp;
        this.timeStamp = timeStamp;
        this.frameType = frameType;
        this.codecId = codecId;
        this.avcPacketType = avcPacketType;
        this.compositionTime = compositionTime;
        this.data = data;
    }

    @Override
    public String toString() {
        // Only the payload length is printed, and it is 0 when data is null.
        return "JWVideoTag{" +
                "utcTimeStamp=" + utcTimeStamp +
                ", timeStamp=" + timeStamp +
                ", frameType=" + frameType +
                ", codecId=" + codecId +
                ", avcPacketType=" + avcPacketType +
                ", compositionTime=" + compositionTime +
                ", dataLen=" + (data != null ? data.length : 0) +
                '}';
    }
}
