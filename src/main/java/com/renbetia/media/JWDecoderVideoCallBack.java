package com.renbetia.media;

/**
 * 视频回调函数
 */
public interface JWDecoderVideoCallBack {
    /**
     * native回调的视频回调函数
     * @param videoData 视频数据
     */
    void onVideoCallBack(JWOriginalVideoData videoData);
}
