/*
 * Receives the events that the stream adapters derive from native callbacks, already filtered to
 * one handle and with integer flags turned into booleans.
 */
package com.renbetia.stream;

public interface StreamListener {

    // 播放应答
    void onResult(int errorCode, boolean paySuccess);
    // 连接回复
    void onConnectStream(boolean status);
    // 视频流数据
    void onVideoStream(VideoStream videoStream);
    // 音频流数据
    void onAudioStream(AudioStream audioStream);
    // 流量
    void onFlow(long utcTimeStamp, int nowFlow);
}
