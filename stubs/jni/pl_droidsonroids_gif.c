/* Stand-in for libpl_droidsonroids_gif, android-gif-drawable's native GIF decoder (built for Android's ABIs only): no GIF decoding, it reads the GIF's own header for its width and height and draws every frame as one plain solid colour. Only the methods of pl.droidsonroids.gif.GifInfoHandle that GifImageView and new GifDrawable(File) reach are here. */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>

#define COLOUR 0xFF4A7FB5   /* opaque ARGB: a plain blue, unlike the grey video frames */
#define OPEN_FAILED 101     /* pl.droidsonroids.gif.GifError codes */
#define NOT_GIF_FILE 103

typedef struct {
    int width;
    int height;
} Gif;

/* The logical screen's size, from the header ("GIF87a" or "GIF89a", then width and height). */
static int read_gif(FILE *f, Gif *gif)
{
    unsigned char head[10];
    if (fread(head, 1, 10, f) != 10 || head[0] != 'G' || head[1] != 'I' || head[2] != 'F') {
        return 0;
    }
    gif->width = head[6] | head[7] << 8;
    gif->height = head[8] | head[9] << 8;
    return 1;
}

static void throw_gif_error(JNIEnv *env, int code)
{
    jclass cls = (*env)->FindClass(env, "pl/droidsonroids/gif/GifIOException");
    jmethodID init = (*env)->GetMethodID(env, cls, "<init>", "(ILjava/lang/String;)V");
    (*env)->Throw(env, (jthrowable) (*env)->NewObject(env, cls, init, code, NULL));
}

JNIEXPORT jlong JNICALL Java_pl_droidsonroids_gif_GifInfoHandle_openFile(JNIEnv *env, jclass cls, jstring path)
{
    const char *name = (*env)->GetStringUTFChars(env, path, NULL);
    FILE *f = fopen(name, "rb");
    Gif *gif = calloc(1, sizeof(Gif));
    (*env)->ReleaseStringUTFChars(env, path, name);
    if (f == NULL || !read_gif(f, gif)) {
        throw_gif_error(env, f == NULL ? OPEN_FAILED : NOT_GIF_FILE);
        free(gif);
        gif = NULL;
    }
    if (f != NULL) {
        fclose(f);
    }
    return (jlong) (intptr_t) gif;
}

JNIEXPORT jint JNICALL Java_pl_droidsonroids_gif_GifInfoHandle_getWidth(JNIEnv *env, jclass cls, jlong handle)
{
    return ((Gif *) (intptr_t) handle)->width;
}

JNIEXPORT jint JNICALL Java_pl_droidsonroids_gif_GifInfoHandle_getHeight(JNIEnv *env, jclass cls, jlong handle)
{
    return ((Gif *) (intptr_t) handle)->height;
}

JNIEXPORT jboolean JNICALL Java_pl_droidsonroids_gif_GifInfoHandle_isOpaque(JNIEnv *env, jclass cls, jlong handle)
{
    return JNI_TRUE;
}

/* Fills the frame with the colour; -1: no next frame to wait for, every frame looks the same. */
JNIEXPORT jlong JNICALL Java_pl_droidsonroids_gif_GifInfoHandle_renderFrame(JNIEnv *env, jclass cls, jlong handle, jobject bitmap)
{
    jclass bitmap_class = (*env)->GetObjectClass(env, bitmap);
    jmethodID erase = (*env)->GetMethodID(env, bitmap_class, "eraseColor", "(I)V");
    (*env)->CallVoidMethod(env, bitmap, erase, (jint) COLOUR);
    return -1;
}

JNIEXPORT void JNICALL Java_pl_droidsonroids_gif_GifInfoHandle_free(JNIEnv *env, jclass cls, jlong handle)
{
    free((Gif *) (intptr_t) handle);
}
