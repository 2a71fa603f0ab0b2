/* Stand-in for the native echo canceller libJWAudioProcessing (not available): no echo cancelling, process passes the near-end samples through unchanged. */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>

typedef struct {
    int sample_rate;
} Aecm;

JNIEXPORT jlong JNICALL Java_com_renbetia_audioprocessing_JWAecm_create(JNIEnv *env, jclass cls)
{
    (void) env; (void) cls;
    return (jlong) (intptr_t) calloc(1, sizeof(Aecm));
}

JNIEXPORT jint JNICALL Java_com_renbetia_audioprocessing_JWAecm_init(JNIEnv *env, jclass cls, jlong index,
                                                                  jint samplerate)
{
    (void) env; (void) cls;
    ((Aecm *) (intptr_t) index)->sample_rate = samplerate;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_renbetia_audioprocessing_JWAecm_bufferFarend(JNIEnv *env, jclass cls, jlong index,
                                                                          jshortArray farend, jint nrOfSamples)
{
    (void) env; (void) cls; (void) index; (void) farend; (void) nrOfSamples;
    return 0;
}

/* copies nrOfSamples near-end samples to out; farend may be null */
JNIEXPORT jint JNICALL Java_com_renbetia_audioprocessing_JWAecm_process(JNIEnv *env, jclass cls, jlong index,
                                                                     jshortArray nearend, jshortArray farend,
                                                                     jshortArray out, jint nrOfSamples,
                                                                     jshort msInSndCardBuf)
{
    jshort *near;
    (void) cls; (void) index; (void) farend; (void) msInSndCardBuf;
    if (nrOfSamples > (*env)->GetArrayLength(env, nearend) || nrOfSamples > (*env)->GetArrayLength(env, out)) {
        return -1;
    }
    near = (*env)->GetShortArrayElements(env, nearend, NULL);
    (*env)->SetShortArrayRegion(env, out, 0, nrOfSamples, near);
    (*env)->ReleaseShortArrayElements(env, nearend, near, JNI_ABORT);
    return 0;
}

JNIEXPORT void JNICALL Java_com_renbetia_audioprocessing_JWAecm_free(JNIEnv *env, jclass cls, jlong index)
{
    (void) env; (void) cls;
    free((Aecm *) (intptr_t) index);
}
