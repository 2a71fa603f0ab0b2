/* Stand-in for the native relay and talk library libJWOpen (not available): no network, heartbeats and talk packets are accepted and go nowhere, no talk packet ever arrives. */
#include <jni.h>
#include <pthread.h>

static pthread_mutex_t g_lock = PTHREAD_MUTEX_INITIALIZER;
static jobject g_talk_cb;   /* TalkStreamCallBack of startTalk, until stopTalk */

JNIEXPORT jboolean JNICALL Java_com_renbetia_open_JWOpen_filterRtpHeader(JNIEnv *env, jclass cls, jboolean video,
                                                                      jboolean first, jbyteArray header,
                                                                      jint headerOffset, jint headerLen,
                                                                      jbyteArray buf, jint offset, jint packageLen,
                                                                      jobject info)
{
    (void) env; (void) cls; (void) video; (void) first; (void) header; (void) headerOffset; (void) headerLen;
    (void) buf; (void) offset; (void) packageLen; (void) info;
    return JNI_FALSE;
}

JNIEXPORT jboolean JNICALL Java_com_renbetia_open_JWOpen_sendHeartbeat(JNIEnv *env, jclass cls, jstring host, jint port,
                                                                    jint type, jstring guid0, jstring guid1)
{
    (void) env; (void) cls; (void) host; (void) port; (void) type; (void) guid0; (void) guid1;
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_renbetia_open_JWOpen_startStreamHeartbeatServer(JNIEnv *env, jclass cls)
{
    (void) env; (void) cls;
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_renbetia_open_JWOpen_stopStreamHeartbeatServer(JNIEnv *env, jclass cls)
{
    (void) env; (void) cls;
}

JNIEXPORT jboolean JNICALL Java_com_renbetia_open_JWOpen_startTalk(JNIEnv *env, jclass cls, jobject callBack)
{
    (void) cls;
    pthread_mutex_lock(&g_lock);
    if (g_talk_cb != NULL) {
        (*env)->DeleteGlobalRef(env, g_talk_cb);
    }
    g_talk_cb = callBack != NULL ? (*env)->NewGlobalRef(env, callBack) : NULL;
    pthread_mutex_unlock(&g_lock);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_renbetia_open_JWOpen_sendTalk(JNIEnv *env, jclass cls, jstring host, jint port,
                                                               jbyteArray buf, jint packetLen)
{
    (void) env; (void) cls; (void) host; (void) port; (void) buf; (void) packetLen;
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_renbetia_open_JWOpen_stopTalk(JNIEnv *env, jclass cls)
{
    (void) cls;
    pthread_mutex_lock(&g_lock);
    if (g_talk_cb != NULL) {
        (*env)->DeleteGlobalRef(env, g_talk_cb);
        g_talk_cb = NULL;
    }
    pthread_mutex_unlock(&g_lock);
}
