package com.renbetia.jwsp;

import com.renbetia.rtmp.JWRtmp;
import com.renbetia.type.JWResultCallBack;
import com.renbetia.type.JWStreamCallBack;

public class JWStream {
    /// Java静态代码段加载libJWEncdec.so和libJWStream.so
    static
    {
        // JWEncdec is loaded before JWStream, which keeps that order in case JWStream links
        // against it. Both loads run once, when the class is first used, and an
        // UnsatisfiedLinkError here makes the whole class unusable.
        System.loadLibrary("JWEncdec");
        System.loadLibrary("JWStream");
    }

    /**
     * 创建 流处理句柄
     * @return 流处理句柄
     */
    public static native int create();

    /**
     * 释放 流处理句柄
     * @param nStreamHandle 流处理句柄
     */
    public static native void release(int nStreamHandle);

    /**
     * 连接服务器，超时时间为5
     * @param nStreamHandle 流处理句柄
     * @param pStreamAddr 服务器地址
     * @param pAuthString 认证信息
     * @param pStreamCallBack 连接回调函数
     * @return 操作结果
     */
    public static int connect(int nStreamHandle, String pStreamAddr, String pAuthString, JWResultCallBack pStreamCallBack)
    {
        // Uses a default timeout of 5. Callers needing another value call the native overload
        // directly.
        return connect(nStreamHandle, pStreamAddr, pAuthString, pStreamCallBack, 5);
    }

    /**
     * 连接服务器
     * @param nStreamHandle 流处理句柄
     * @param pStreamAddr 服务器地址
     * @param pAuthString 认证信息
     * @param pStreamCallBack 连接回调函数
     * @param nTimeOut 超时时间
     * @return 操作结果
     */
    public static native int connect(int nStreamHandle, String pStreamAddr, String pAuthString, JWResultCallBack pStreamCallBack, int nTimeOut);

    /**
     * 对当前的播放流执行暂停、播放操作。
     * @param nStreamHandle 流处理句柄
     * @param nAction 操作类型
     * @param pStreamCallBack 连接回调函数
     */
    public static native int pause(int nStreamHandle, int nAction, JWResultCallBack pStreamCallBack);

    /**
     * 对当前的播放流执行定位操作。
     * @param nStreamHandle 流处理句柄
     * @param nSeekTime 定位位置
     * @param pStreamCallBack 连接回调函数
     */
    public static native int seek(int nStreamHandle, int nSeekTime, JWResultCallBack pStreamCallBack);

    /**
     * 以播放类型0开始播放
     * @param nStreamHandle 流处理句柄
     * @param pStreamCallBack 回调函数
     * @return 操作结果
     */
    public static int play(int nStreamHandle, JWStreamCallBack pStreamCallBack)
    {
        // This overload calls the native play below with mode 0. Changes to the native play
        // reach callers of this two-argument form.
        return play(nStreamHandle, pStreamCallBack, 0);
    }

    /**
     * 开始播放
     * @param nStreamHandle 流处理句柄
     * @param pStreamCallBack 回调函数
     * @param nPlayMode 播放类型
     * @return 操作结果
     */
    public static native int play(int nStreamHandle, JWStreamCallBack pStreamCallBack, int nPlayMode);



    /**
     * 关闭播放
     * @param nStreamHandle 流处理句柄
     */
    public static native void close(int nStreamHandle);

    /**
     * 判断是否已经连接到服务器
     * @param nStreamHandle 流处理句柄
     * @return 连接状态
     */
    public static native int isConnected(int nStreamHandle);
}
