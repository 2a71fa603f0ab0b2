/*
 * Groups the SDK's fixed choices as nested enums: pan-tilt commands, play status, play mode, Wi-Fi
 * setup status, storage mode and video definition. The first three carry int codes read through
 * value(). The other three have no code and are told apart only by constant name or order.
 */
package com.quanotra.openapi;

/**
 * ClassName: JWConstants.java
 */
public class JWConstants {

    /**
     * 云台控制命令
     */
    public enum PTZCommand {
        /**
         * 向上
         */
        UP(1),
        /**
         * 向下
         */
        DOWN(2),
        /**
         * 向左
         */
        LEFT(3),
        /**
         * 向右
         */
        RIGHT(4),
        /**
         * 向左上
         */
        LEFT_UP(5),
        /**
         * 向右上
         */
        RIGHT_UP(6),
        /**
         * 向左下
         */
        LEFT_DOWN(7),
        /**
         * 向右下
         */
        RIGHT_DOWN(8),
        /**
         * 镜头拉近
         */
        ZOOM_IN(30),
        /**
         * 镜头拉远
         */
        ZOOM_OUT(31),
        /**
         * 聚焦向前
         */
        FOCUS_NEAR(40),
        /**
         * 聚焦向后
         */
        FOCUS_FAR(41);

        /**
         * The codes jump from 8 to 30 and 40, so ordinal() cannot replace value(): ZOOM_IN has
         * ordinal 8 but code 30.
         */
        private int command;

        PTZCommand(int command) {
            this.command = command;
        }

        /**
         * Returns the code from the declaration, e.g. FOCUS_FAR.value() is 41.
         */
        public int value() {
            return command;
        }
    }

    /**
     * 播放状态
     */
    public enum PlayStatus {
        STOP(0),
        WAITING(1),
        DECODING(2),
        PLAYING(3);

        private int playStatus;

        PlayStatus(int playStatus) {
            this.playStatus = playStatus;
        }

        /**
         * Codes 0 to 3 follow declaration order, so here value() equals ordinal(); only value()
         * stays fixed if the constants are reordered.
         */
        public int value() {
            return playStatus;
        }
    }

    /**
     * 播放模式
     */
    public enum PlayMode {
        NONE(0),
        REALPLAY(1),
        PLAYBACK(2);

        private int playMode;

        PlayMode(int playMode) {
            this.playMode = playMode;
        }

        /**
         * Returns 0, 1 or 2 for NONE, REALPLAY and PLAYBACK.
         */
        public int value() {
            return playMode;
        }
    }

    /**
     * 配网状态
     */
    public enum WifiConfigStatus {
        /**
         * 连接中
         */
        DEVICE_WIFI_CONNECTING,
        /**
         * 连接成功
         */
        DEVICE_WIFI_CONNECTED
    }

    /**
     * 存储模式
     */
    public enum StorageMode {
        /**
         * 云存储
         */
        CLOUD,
        /**
         * 设备存储
         */
        DEVICE
    }

    /**
     * 视频清晰度
     */
    public enum Definition {
        /**
         * 高清
         */
        HIGH,
        /**
         * 标清
         */
        STANDARD,
        /**
         * 低清
         */
        LOW
    }
}
