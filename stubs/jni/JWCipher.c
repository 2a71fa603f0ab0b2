/* Stand-in for the native image cipher libJWCipher (not available; its algorithm is unknown): decrypt copies the data unchanged. */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

typedef struct {
    int key_len;
} Cipher;

JNIEXPORT jlong JNICALL Java_com_renbetia_cipher_JWCipher_create(JNIEnv *env, jclass cls, jbyteArray key, jint keyLen)
{
    Cipher *c = (Cipher *) calloc(1, sizeof(Cipher));
    (void) env; (void) cls; (void) key;
    /* the key is not needed by the identity */
    c->key_len = keyLen;
    return (jlong) (intptr_t) c;
}

/* identity: copies inLen bytes from inData[offset] to outData[0] and returns inLen */
JNIEXPORT jint JNICALL Java_com_renbetia_cipher_JWCipher_decrypt(JNIEnv *env, jclass cls, jlong instance,
                                                              jbyteArray inData, jint offset, jint inLen,
                                                              jbyteArray outData, jint packnum, jint isHeadPack)
{
    jbyte *in, *out;
    (void) cls; (void) instance; (void) packnum; (void) isHeadPack;
    if (inLen > (*env)->GetArrayLength(env, outData)) {
        return -1;
    }
    in = (*env)->GetPrimitiveArrayCritical(env, inData, NULL);
    out = (*env)->GetPrimitiveArrayCritical(env, outData, NULL);
    memcpy(out, in + offset, inLen);
    (*env)->ReleasePrimitiveArrayCritical(env, outData, out, 0);
    (*env)->ReleasePrimitiveArrayCritical(env, inData, in, JNI_ABORT);
    return inLen;
}

JNIEXPORT void JNICALL Java_com_renbetia_cipher_JWCipher_release(JNIEnv *env, jclass cls, jlong instance)
{
    (void) env; (void) cls;
    free((Cipher *) (intptr_t) instance);
}
