/* Stand-in for the native Wi-Fi smart config library libJWSmartConfig (not available): no radio, the credentials are accepted and broadcast nowhere. */
#include <jni.h>

JNIEXPORT jboolean JNICALL Java_com_renbetia_smartconfig_JWSmartConfig_config(JNIEnv *env, jclass cls, jstring ssid,
                                                                           jstring password, jlong userId,
                                                                           jlong localIp)
{
    (void) env; (void) cls; (void) ssid; (void) password; (void) userId; (void) localIp;
    return JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_renbetia_smartconfig_JWSmartConfig_stop(JNIEnv *env, jclass cls)
{
    (void) env; (void) cls;
}
