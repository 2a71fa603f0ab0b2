/* Stand-in for the native RTMP reader libJWRtmp (not available): no network, every url connects and plays a synthetic grey 320x180 H.264 stream. */
#include "stream_reader.h"
/* ---- com.renbetia.rtmp.JWRtmp ---- */

JNIEXPORT jint JNICALL Java_com_renbetia_rtmp_JWRtmp_readerCreate(JNIEnv *env, jclass cls)
{
    (void) env; (void) cls;
    return create_reader();
}

JNIEXPORT void JNICALL Java_com_renbetia_rtmp_JWRtmp_readerRelease(JNIEnv *env, jclass cls, jint handle)
{
    (void) cls;
    release_reader(env, handle);
}

JNIEXPORT jint JNICALL Java_com_renbetia_rtmp_JWRtmp_readerConnect(JNIEnv *env, jclass cls, jint handle, jstring url,
                                                                   jobject callBack, jint timeoutMills)
{
    (void) cls; (void) url; (void) timeoutMills;
    return connect_reader(env, handle, callBack);
}

JNIEXPORT jint JNICALL Java_com_renbetia_rtmp_JWRtmp_readerIsConnected(JNIEnv *env, jclass cls, jint handle)
{
    (void) env; (void) cls;
    return is_connected(handle);
}

JNIEXPORT void JNICALL Java_com_renbetia_rtmp_JWRtmp_readerClose(JNIEnv *env, jclass cls, jint handle)
{
    (void) cls;
    close_reader(env, handle);
}

JNIEXPORT jint JNICALL Java_com_renbetia_rtmp_JWRtmp_readerPause(JNIEnv *env, jclass cls, jint handle,
                                                                 jint pauseToResume, jobject callBack)
{
    (void) cls;
    return pause_reader(env, handle, pauseToResume, callBack);
}

JNIEXPORT jint JNICALL Java_com_renbetia_rtmp_JWRtmp_readerPlay(JNIEnv *env, jclass cls, jint handle, jobject callBack,
                                                                jint type)
{
    (void) cls; (void) type;
    return play_reader(env, handle, callBack);
}

JNIEXPORT jint JNICALL Java_com_renbetia_rtmp_JWRtmp_readerSeek(JNIEnv *env, jclass cls, jint handle, jint seekPos,
                                                                jobject callBack)
{
    (void) cls; (void) seekPos;
    return queue_result(env, handle, callBack, 3);
}
