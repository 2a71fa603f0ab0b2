/* Stand-in for the native LAN device discovery library libJWDeviceDiscovery (not available): no network, so no device is ever found and the callback is never called. */
#include <jni.h>

JNIEXPORT jboolean JNICALL Java_com_renbetia_dd_DeviceDiscovery_start(JNIEnv *env, jclass cls, jobject callback)
{
    (void) env; (void) cls; (void) callback;
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_renbetia_dd_DeviceDiscovery_setAutoRequestInterval(JNIEnv *env, jclass cls,
                                                                                 jint interval)
{
    (void) env; (void) cls; (void) interval;
}

JNIEXPORT void JNICALL Java_com_renbetia_dd_DeviceDiscovery_stop(JNIEnv *env, jclass cls)
{
    (void) env; (void) cls;
}

JNIEXPORT void JNICALL Java_com_renbetia_dd_DeviceDiscovery_clearup(JNIEnv *env, jclass cls)
{
    (void) env; (void) cls;
}
