package com.renbetia.media;

/**
 * 音频回调函数
 */
public interface JWDecoderAudioCallBack {
    /**
     * native回调的音频回调函数
     * @param audioData 音频数据
     */
    void onAudioCallBack(JWOriginalAudioData audioData);
}
