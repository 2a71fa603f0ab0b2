/* Stand-in for the native FFmpeg decoder libJWMedia (not available): no real decoding, each coded picture gives one grey 320x180 I420 frame, each audio packet as much 16-bit silence as it holds samples. */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

#define WIDTH 320
#define HEIGHT 180
#define GREY 128
#define ENCODING_PCM_16BIT 2    /* android.media.AudioFormat */
#define AAC_FRAME_SAMPLES 1024

typedef struct {
    int video;
    int hevc;
    int aac;
    int sample_rate;
    int channels;
    int pending;            /* frames waiting for receive */
    int pending_samples;    /* audio: samples per channel in the pending frame */
    jlong pts;
} Codec;

/* Annex-B: does the packet hold a coded picture (not only parameter sets or SEI)? */
static int has_picture(const unsigned char *p, int size, int hevc)
{
    int i;
    for (i = 0; i + 3 < size; i++) {
        if (p[i] == 0 && p[i + 1] == 0 && p[i + 2] == 1) {
            int type = hevc ? (p[i + 3] >> 1) & 0x3f : p[i + 3] & 0x1f;
            if (hevc ? type < 32 : (type >= 1 && type <= 5)) {
                return 1;
            }
            i += 2;
        }
    }
    return 0;
}

JNIEXPORT jlong JNICALL Java_com_renbetia_media_decoder_FFmpegDecoder_create(JNIEnv *env, jclass cls)
{
    (void) env; (void) cls;
    return (jlong) (intptr_t) calloc(1, sizeof(Codec));
}

JNIEXPORT jboolean JNICALL Java_com_renbetia_media_decoder_FFmpegDecoder_start(JNIEnv *env, jclass cls, jlong handle,
                                                                            jstring mime, jint sampleRate,
                                                                            jint channelCount, jint profile)
{
    Codec *c = (Codec *) (intptr_t) handle;
    const char *m = (*env)->GetStringUTFChars(env, mime, NULL);
    (void) cls; (void) profile;
    c->video = strstr(m, "video") != NULL;
    c->hevc = strstr(m, "hevc") != NULL;
    c->aac = strstr(m, "mp4a") != NULL;
    c->sample_rate = sampleRate;
    c->channels = channelCount > 0 ? channelCount : 1;
    (*env)->ReleaseStringUTFChars(env, mime, m);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_renbetia_media_decoder_FFmpegDecoder_sendPacket(JNIEnv *env, jclass cls,
                                                                                 jlong handle, jbyteArray buf,
                                                                                 jint offset, jint size, jlong pts,
                                                                                 jlong dts)
{
    Codec *c = (Codec *) (intptr_t) handle;
    jbyte *data;
    (void) cls; (void) dts;
    if (buf == NULL || size <= 0) {
        return JNI_TRUE;
    }
    data = (*env)->GetPrimitiveArrayCritical(env, buf, NULL);
    if (c->video) {
        if (has_picture((const unsigned char *) data + offset, size, c->hevc)) {
            c->pending = 1;
        }
    } else if (c->aac) {
        const unsigned char *p = (const unsigned char *) data + offset;
        /* ADTS frames carry 1024 samples per raw data block; anything else (the AudioSpecificConfig) none */
        if (size >= 7 && p[0] == 0xff && (p[1] & 0xf0) == 0xf0) {
            c->pending = 1;
            c->pending_samples = AAC_FRAME_SAMPLES * ((p[6] & 3) + 1);
        }
    } else {
        /* G.711: one byte per sample */
        c->pending = 1;
        c->pending_samples = size / c->channels;
    }
    (*env)->ReleasePrimitiveArrayCritical(env, buf, data, JNI_ABORT);
    c->pts = pts;
    return JNI_TRUE;
}

static jbyteArray filled_array(JNIEnv *env, int size, int value)
{
    jbyteArray array = (*env)->NewByteArray(env, size);
    jbyte *p;
    if (array == NULL) {
        return NULL;
    }
    p = (*env)->GetPrimitiveArrayCritical(env, array, NULL);
    memset(p, value, size);
    (*env)->ReleasePrimitiveArrayCritical(env, array, p, 0);
    return array;
}

JNIEXPORT jboolean JNICALL Java_com_renbetia_media_decoder_FFmpegDecoder_receiveVideoFrame(JNIEnv *env, jclass cls,
                                                                                        jlong handle, jobject yuv)
{
    Codec *c = (Codec *) (intptr_t) handle;
    jclass yuv_class;
    jmethodID fill;
    jbyteArray y, u, v;
    (void) cls;
    if (!c->pending) {
        return JNI_FALSE;
    }
    c->pending = 0;
    y = filled_array(env, WIDTH * HEIGHT, GREY);
    u = filled_array(env, WIDTH * HEIGHT / 4, GREY);
    v = filled_array(env, WIDTH * HEIGHT / 4, GREY);
    if (y == NULL || u == NULL || v == NULL) {
        return JNI_FALSE;
    }
    yuv_class = (*env)->GetObjectClass(env, yuv);
    fill = (*env)->GetMethodID(env, yuv_class, "fill", "(JIII[B[B[B)V");
    /* frame rate 0: the stream tells none (no VUI timing) */
    (*env)->CallVoidMethod(env, yuv, fill, c->pts, WIDTH, HEIGHT, 0, y, u, v);
    (*env)->DeleteLocalRef(env, yuv_class);
    (*env)->DeleteLocalRef(env, y);
    (*env)->DeleteLocalRef(env, u);
    (*env)->DeleteLocalRef(env, v);
    return (*env)->ExceptionCheck(env) ? JNI_FALSE : JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_renbetia_media_decoder_FFmpegDecoder_receiveAudioFrame(JNIEnv *env, jclass cls,
                                                                                        jlong handle, jobject pcm)
{
    Codec *c = (Codec *) (intptr_t) handle;
    jclass pcm_class;
    jmethodID fill;
    jbyteArray data;
    (void) cls;
    if (!c->pending || c->pending_samples <= 0) {
        c->pending = 0;
        return JNI_FALSE;
    }
    c->pending = 0;
    data = filled_array(env, c->pending_samples * c->channels * 2, 0);
    if (data == NULL) {
        return JNI_FALSE;
    }
    pcm_class = (*env)->GetObjectClass(env, pcm);
    fill = (*env)->GetMethodID(env, pcm_class, "fill", "(JIII[B)V");
    (*env)->CallVoidMethod(env, pcm, fill, c->pts, c->sample_rate, c->channels, ENCODING_PCM_16BIT, data);
    (*env)->DeleteLocalRef(env, pcm_class);
    (*env)->DeleteLocalRef(env, data);
    return (*env)->ExceptionCheck(env) ? JNI_FALSE : JNI_TRUE;
}

JNIEXPORT void JNICALL Java_com_renbetia_media_decoder_FFmpegDecoder_stop(JNIEnv *env, jclass cls, jlong handle)
{
    Codec *c = (Codec *) (intptr_t) handle;
    (void) env; (void) cls;
    c->pending = 0;
}

JNIEXPORT void JNICALL Java_com_renbetia_media_decoder_FFmpegDecoder_release(JNIEnv *env, jclass cls, jlong handle)
{
    (void) env; (void) cls;
    free((Codec *) (intptr_t) handle);
}
