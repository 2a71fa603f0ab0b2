/* Stand-in for the native RTSP reader libJWRtsp (not available): no network, every url connects and plays a synthetic grey 320x180 H.264 stream. */
#include "stream_reader.h"
/* ---- com.renbetia.rtsp.JWRtsp ---- */

JNIEXPORT jint JNICALL Java_com_renbetia_rtsp_JWRtsp_create(JNIEnv *env, jclass cls)
{
    (void) env; (void) cls;
    return create_reader();
}

JNIEXPORT void JNICALL Java_com_renbetia_rtsp_JWRtsp_release(JNIEnv *env, jclass cls, jint handle)
{
    (void) cls;
    release_reader(env, handle);
}

JNIEXPORT jint JNICALL Java_com_renbetia_rtsp_JWRtsp_setP2PHandle(JNIEnv *env, jclass cls, jint handle, jint p2pHandle)
{
    (void) env; (void) cls; (void) p2pHandle;
    /* no tunnel: the stand-in ignores the P2P handle */
    return handle >= 0 && handle < MAX_READERS && g_readers[handle].used ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_renbetia_rtsp_JWRtsp_connect(JNIEnv *env, jclass cls, jint handle, jstring url,
                                                             jstring encryptKey, jobject callBack, jint timeoutMills,
                                                             jint p2pHandle)
{
    (void) cls; (void) url; (void) encryptKey; (void) timeoutMills; (void) p2pHandle;
    return connect_reader(env, handle, callBack);
}

JNIEXPORT jint JNICALL Java_com_renbetia_rtsp_JWRtsp_isConnected(JNIEnv *env, jclass cls, jint handle)
{
    (void) env; (void) cls;
    return is_connected(handle);
}

JNIEXPORT void JNICALL Java_com_renbetia_rtsp_JWRtsp_close(JNIEnv *env, jclass cls, jint handle)
{
    (void) cls;
    close_reader(env, handle);
}

JNIEXPORT jint JNICALL Java_com_renbetia_rtsp_JWRtsp_pause(JNIEnv *env, jclass cls, jint handle, jint pauseToResume,
                                                           jobject callBack)
{
    (void) cls;
    return pause_reader(env, handle, pauseToResume, callBack);
}

JNIEXPORT jint JNICALL Java_com_renbetia_rtsp_JWRtsp_play(JNIEnv *env, jclass cls, jint handle, jobject callBack,
                                                          jint type)
{
    (void) cls; (void) type;
    return play_reader(env, handle, callBack);
}

JNIEXPORT jint JNICALL Java_com_renbetia_rtsp_JWRtsp_seek(JNIEnv *env, jclass cls, jint handle, jint seekPos,
                                                          jobject callBack)
{
    (void) cls; (void) seekPos;
    return queue_result(env, handle, callBack, 3);
}

JNIEXPORT jint JNICALL Java_com_renbetia_rtsp_JWRtsp_speed(JNIEnv *env, jclass cls, jint handle, jfloat power,
                                                           jobject callBack)
{
    Session *s;
    (void) cls;
    pthread_mutex_lock(&g_lock);
    s = session_of(handle);
    if (s != NULL && power > 0.0f) {
        /* frames come power times as fast; their time stamps keep their 100 ms steps */
        s->speed = power;
    }
    pthread_mutex_unlock(&g_lock);
    return queue_result(env, handle, callBack, 2);
}
