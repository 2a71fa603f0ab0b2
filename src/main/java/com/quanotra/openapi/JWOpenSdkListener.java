package com.quanotra.openapi;

/**
 * ClassName: JWOpenSdkListener.java
 */
public class JWOpenSdkListener {

    /**
     * 图片截取结果监听接口
     */
    public interface OnCapturePictureListener {

        /**
         * 当图片截取成功时回调导方法，返回路径
         *
         * @param filename 图片路径
         */
        void onSuccess(String filename);

        /**
         * 当图片截取失败时回调导方法
         *
         * @param errorMessage 错误信息
         */
        void onFailed(String errorMessage);
    }

    /**
     * 流量、码流监听接口
     */
    public interface OnFlowListener {

        /**
         * 流量、码流、帧率监听回调方法
         *
         * @param variableFlow 当前有变化的流量
         * @param frameRate    当前有变化的帧率
         */
        void onFlow(long variableFlow, int frameRate);
    }

    /**
     * 时间戳变化监听接口
     */
    public interface OnUTCTimeStampChangedListener {

        /**
         * 正在播放的时间戳变化的监听
         */
        void onUTCTimeStampChanged(long timeStamp);
    }

    /**
     * 播放状态监听接口
     */
    public interface OnPlayStatusChangedlistener {

        /**
         * 实时流播放状态监听回调方法
         *
         * @param playStatus 实时的播放状态
         */
        void onPlayStatusChanged(JWConstants.PlayStatus playStatus);
    }

    /**
     * WiFi配置状态监听接口
     */
    public interface OnWifiConfigStatusChangedListener {

        /**
         * 设备配置状态变化的监听
         *
         * @param wifiConfigStatus 配置的状态
         */
        void onWifiConfigStatusChanged(JWConstants.WifiConfigStatus wifiConfigStatus);
    }
}
