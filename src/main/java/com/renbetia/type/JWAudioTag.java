package com.renbetia.type;

/**
 * Plain holder for one audio tag; the constructor keeps the given data array reference as is, so
 * later changes to that array show through here.
 */
public class JWAudioTag {
    public long utcTimeStamp;
    public long timeStamp;
    //声音格式: 1 = ADPCM, 2=mp3,10=AAC...(see appendix E for available values)
    public byte soundFormat;
    //采样率: 0 = 5.5 kHz, 1 = 11 kHZ, 2 = 22 kHZ, 3 = 44 kHZ
    //AAC总是3
    public byte soundRate;
    //每个音频样本的数据位数: 0 = snd8Bit, 1 = snd16Bit
    //压缩过的音频都是16位的
    public byte soundSize;
    //音频类型: mono(单声道)或stereo(立体声)
    public byte soundType;
    //AAC音频中的类型: 0 = AAC sequence header  1 = AAC raw
    public byte aacPacketType;      //0-Sequence  1-Raw
    //AAC音频中的类型
    public byte aacProfile;        //AAC_MAIN = 1, AAC_LOW = 2, AAC_SSR = 3, AAC_LTP = 4
    /**
     * The aac fields only carry meaning when soundFormat marks AAC; for other formats they are
     * stored but not checked.
     */
    public byte aacSoundRate;      //Sampling rate of AAC sound
    public byte aacSoundType;      //Channel of AAC sound
    public byte[] data;

    public JWAudioTag(long utcTimeStamp, long timeStamp, byte soundFormat, byte soundRate, byte soundSize, byte soundType, byte aacPacketType, byte aacProfile, byte aacSoundRate, byte aacSoundType, byte[] data) {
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
        return "JWAudioTag{" +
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
