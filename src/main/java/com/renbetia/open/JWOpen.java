package com.renbetia.open;

/**
 * Static JNI entry points for PTZ and image control codes, heartbeats and talkback; the native
 * library is loaded once when the class is first used.
 */
public class JWOpen {

    static {
        // Must succeed before any native method here is called, otherwise each call throws
        // UnsatisfiedLinkError.
        System.loadLibrary("JWOpen");
    }

    // 控制云台动作 - 停止、上下左右、手动转换、快球相关
    public static final int CONTROL_TYPE_PTZ_STOP                   = 0;
    /**
     * Direction codes 1 to 8 sit in one block with 0 as stop, so a move keeps going until the stop
     * code is sent.
     */
    public static final int CONTROL_TYPE_PTZ_UP                     = 1;
    public static final int CONTROL_TYPE_PTZ_DOWN                   = 2;
    public static final int CONTROL_TYPE_PTZ_LEFT                   = 3;
    public static final int CONTROL_TYPE_PTZ_RIGHT                  = 4;
    public static final int CONTROL_TYPE_PTZ_LEFT_UP                = 5;
    public static final int CONTROL_TYPE_PTZ_RIGHT_UP               = 6;
    public static final int CONTROL_TYPE_PTZ_LEFT_DOWN              = 7;
    public static final int CONTROL_TYPE_PTZ_RIGHT_DOWN             = 8;
    // 控制光圈、焦距、聚焦动作
    public static final int CONTROL_TYPE_IRIS_OPEN                  = 20;   // 调节光圈 大
    public static final int CONTROL_TYPE_IRIS_CLOSE                 = 21;   // 调节光圈 小
    public static final int CONTROL_TYPE_ZOOM_WIDE                  = 30;   // 焦距调节 大
    public static final int CONTROL_TYPE_ZOOM_IN                    = 31;   // 焦距调节 小
    public static final int CONTROL_TYPE_FOCUS_FAR                  = 40;   // 调节聚焦 远
    public static final int CONTROL_TYPE_FOCUS_NEAR                 = 41;   // 调节聚焦 近
    // 控制预制点动作 - 增加、删除、调用、启停巡航
    public static final int CONTROL_TYPE_PRE_POINT_ADD              = 50;   // 预制点增加
    public static final int CONTROL_TYPE_PRE_POINT_DEL              = 51;   // 预制点删除
    public static final int CONTROL_TYPE_PRE_POINT_GOTO             = 52;   // 预制点转到
    /**
     * The cruise codes 82 and 83 stand outside the 50s preset block, so a range check on 50 to 59
     * would not match them.
     */
    public static final int CONTROL_TYPE_PRE_POINT_AUTO_SCAN_START  = 82;   // 预制点开始巡航
    public static final int CONTROL_TYPE_PRE_POINT_AUTO_SCAN_STOP   = 83;   // 预制点停止巡航
    // 图像属性调节 - 饱和度、对比度、色调、亮度
    public static final int CONTROL_TYPE_IMAGE_SATURATION           = 0x1001; // 图像属性调节 饱和度
    public static final int CONTROL_TYPE_IMAGE_CONTRAST             = 0x1002; // 图像属性调节 对比度
    public static final int CONTROL_TYPE_IMAGE_HUE                  = 0x1003; // 图像属性调节 色调
    /**
     * Brightness is 0x1000, below saturation, contrast and hue, so the image codes are not in name
     * order.
     */
    public static final int CONTROL_TYPE_IMAGE_BRIGHTNESS           = 0x1000; // 图像属性调节 亮度
    // 设备时间同步
    public static final int CONTROL_TYPE_SYN_TIME                   = 0x2000; // device time syn

    // 播放类型
    public static final int PLAY_TYPE_REALPLAY           = 1;
    public static final int PLAY_TYPE_PLAYBACK           = 2;

    // 心跳
    public static final int HEARTBEAT_TYPE_REALPLAY      = 0;
    public static final int HEARTBEAT_TYPE_PLAYBACK      = 1;
    public static final int HEARTBEAT_TYPE_TALK          = 2;

    /**
     * Filter rtp header
     */
    public static native boolean filterRtpHeader(boolean video, boolean first, byte[] header, int headerOffset, int headerLen,
                                                 byte[] buf, int offset, int packageLen, RtpInfoHolder info);

    /**
     * 发送心跳
     *
     * @param host
     * @param port
     * @param type
     * @param guid_0  片段一id
     * @param guid_1  片段二id
     * @return
     */
    public static native boolean sendHeartbeat(String host, int port, int type, String guid_0, String guid_1);

    /**
     * 开始流心跳
     *
     * @return
     */
    public static native boolean startStreamHeartbeatServer();

    /**
     * 停止流心跳
     */
    public static native void stopStreamHeartbeatServer();

    /**
     * 开始对讲
     *
     * @param callBack
     * @return
     */
    public static native boolean startTalk(TalkStreamCallBack callBack);

    /**
     * 发送对讲数据
     *
     * @param host
     * @param port
     * @param buf
     * @param packetLen
     * @return
     */
    public static native boolean sendTalk(String host, int port, byte[] buf, int packetLen);

    /**
     * 停止对讲
     */
    public static native void stopTalk();
}
