/* Stand-in for the native jwsp:// stream reader libJWStream (not available): no network, every address connects and plays a synthetic grey 320x180 H.264 stream. */
#include "stream_reader.h"
/* ---- com.renbetia.jwsp.JWStream ---- */

JNIEXPORT jint JNICALL Java_com_renbetia_jwsp_JWStream_create(JNIEnv *env, jclass cls)
{
    (void) env; (void) cls;
    return create_reader();
}

JNIEXPORT void JNICALL Java_com_renbetia_jwsp_JWStream_release(JNIEnv *env, jclass cls, jint nStreamHandle)
{
    (void) cls;
    release_reader(env, nStreamHandle);
}

JNIEXPORT jint JNICALL Java_com_renbetia_jwsp_JWStream_connect(JNIEnv *env, jclass cls, jint nStreamHandle,
                                                               jstring pStreamAddr, jstring pAuthString,
                                                               jobject pStreamCallBack, jint nTimeOut)
{
    (void) cls; (void) pStreamAddr; (void) pAuthString; (void) nTimeOut;
    return connect_reader(env, nStreamHandle, pStreamCallBack);
}

JNIEXPORT jint JNICALL Java_com_renbetia_jwsp_JWStream_pause(JNIEnv *env, jclass cls, jint nStreamHandle, jint nAction,
                                                             jobject pStreamCallBack)
{
    (void) cls;
    return pause_reader(env, nStreamHandle, nAction, pStreamCallBack);
}

JNIEXPORT jint JNICALL Java_com_renbetia_jwsp_JWStream_seek(JNIEnv *env, jclass cls, jint nStreamHandle, jint nSeekTime,
                                                            jobject pStreamCallBack)
{
    (void) cls; (void) nSeekTime;
    return queue_result(env, nStreamHandle, pStreamCallBack, 3);
}

JNIEXPORT jint JNICALL Java_com_renbetia_jwsp_JWStream_play(JNIEnv *env, jclass cls, jint nStreamHandle,
                                                            jobject pStreamCallBack, jint nPlayMode)
{
    (void) cls; (void) nPlayMode;
    return play_reader(env, nStreamHandle, pStreamCallBack);
}

JNIEXPORT void JNICALL Java_com_renbetia_jwsp_JWStream_close(JNIEnv *env, jclass cls, jint nStreamHandle)
{
    (void) cls;
    close_reader(env, nStreamHandle);
}

JNIEXPORT jint JNICALL Java_com_renbetia_jwsp_JWStream_isConnected(JNIEnv *env, jclass cls, jint nStreamHandle)
{
    (void) env; (void) cls;
    return is_connected(nStreamHandle);
}
