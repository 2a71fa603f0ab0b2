/* The common core of the stream reader stand-ins (JWRtsp.c, JWRtmp.c, JWStream.c include it): no network, every url connects and plays a synthetic grey 320x180 H.264 stream. */
#include <jni.h>
#include <pthread.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define MAX_READERS 64
#define MAX_RESULTS 8
#define FRAME_INTERVAL_MS 100   /* 10 frames per second */
#define WIDTH_MBS 20            /* 320 pixels */
#define HEIGHT_MBS 12           /* 192 lines, cropped to 180 */
#define NAL_MAX 512

/* One connection: owned by its thread from connect until close. */
typedef struct {
    int handle;
    pthread_t thread;
    pthread_cond_t cond;
    int stop;
    int self_free;              /* closed from its own thread: the thread frees it */
    int connected;
    int play_requested;
    int paused;
    float speed;
    jobject pending_stream_cb;  /* JWStreamCallBack handed to play, taken over by the thread */
    jclass tag_class;           /* JWVideoTag, looked up by the caller's class loader */
    jobject result_cb[MAX_RESULTS];
    int result_msg[MAX_RESULTS];
    int result_count;
} Session;

typedef struct {
    int used;
    Session *session;
} Reader;

static JavaVM *g_vm;
static pthread_mutex_t g_lock = PTHREAD_MUTEX_INITIALIZER;
static Reader g_readers[MAX_READERS];

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
    (void) reserved;
    g_vm = vm;
    return JNI_VERSION_1_6;
}

/* ---- synthetic H.264 (Annex-B, baseline): every macroblock is I_16x16 DC with no residual, which decodes to Y=U=V=128 ---- */

typedef struct {
    unsigned char buf[NAL_MAX];
    int pos;
} Bits;

static void put_bit(Bits *b, int bit)
{
    if (bit) {
        b->buf[b->pos >> 3] |= (unsigned char) (0x80 >> (b->pos & 7));
    }
    b->pos++;
}

static void put_bits(Bits *b, unsigned value, int n)
{
    while (n-- > 0) {
        put_bit(b, (value >> n) & 1);
    }
}

static void put_ue(Bits *b, unsigned value)
{
    unsigned x = value + 1;
    int len = 0;
    while ((x >> len) > 1) {
        len++;
    }
    put_bits(b, 0, len);
    put_bits(b, x, len + 1);
}

/* rbsp trailing bits, then start code, header byte and payload with emulation prevention */
static int nal_finish(Bits *b, unsigned char header, unsigned char *out)
{
    int i, n = 0, zeros = 0, size;
    put_bit(b, 1);
    size = (b->pos + 7) >> 3;
    out[n++] = 0; out[n++] = 0; out[n++] = 0; out[n++] = 1;
    out[n++] = header;
    for (i = 0; i < size; i++) {
        if (zeros == 2 && b->buf[i] <= 3) {
            out[n++] = 3;
            zeros = 0;
        }
        out[n++] = b->buf[i];
        zeros = b->buf[i] == 0 ? zeros + 1 : 0;
    }
    return n;
}

static int build_sps(unsigned char *out)
{
    Bits b;
    memset(&b, 0, sizeof(b));
    put_bits(&b, 66, 8);                /* profile_idc: baseline */
    put_bits(&b, 0xC0, 8);              /* constraint_set0/1 */
    put_bits(&b, 12, 8);                /* level_idc 1.2 */
    put_ue(&b, 0);                      /* seq_parameter_set_id */
    put_ue(&b, 0);                      /* log2_max_frame_num_minus4 */
    put_ue(&b, 2);                      /* pic_order_cnt_type */
    put_ue(&b, 1);                      /* max_num_ref_frames */
    put_bit(&b, 0);                     /* gaps_in_frame_num_value_allowed_flag */
    put_ue(&b, WIDTH_MBS - 1);
    put_ue(&b, HEIGHT_MBS - 1);
    put_bit(&b, 1);                     /* frame_mbs_only_flag */
    put_bit(&b, 1);                     /* direct_8x8_inference_flag */
    put_bit(&b, 1);                     /* frame_cropping_flag */
    put_ue(&b, 0);
    put_ue(&b, 0);
    put_ue(&b, 0);
    put_ue(&b, (HEIGHT_MBS * 16 - 180) / 2);   /* bottom crop in 2-line units */
    put_bit(&b, 0);                     /* vui_parameters_present_flag */
    return nal_finish(&b, 0x67, out);
}

static int build_pps(unsigned char *out)
{
    Bits b;
    memset(&b, 0, sizeof(b));
    put_ue(&b, 0);                      /* pic_parameter_set_id */
    put_ue(&b, 0);                      /* seq_parameter_set_id */
    put_bit(&b, 0);                     /* entropy_coding_mode_flag: CAVLC */
    put_bit(&b, 0);                     /* bottom_field_pic_order_in_frame_present_flag */
    put_ue(&b, 0);                      /* num_slice_groups_minus1 */
    put_ue(&b, 0);                      /* num_ref_idx_l0_default_active_minus1 */
    put_ue(&b, 0);                      /* num_ref_idx_l1_default_active_minus1 */
    put_bit(&b, 0);                     /* weighted_pred_flag */
    put_bits(&b, 0, 2);                 /* weighted_bipred_idc */
    put_ue(&b, 0);                      /* pic_init_qp_minus26 (se 0) */
    put_ue(&b, 0);                      /* pic_init_qs_minus26 (se 0) */
    put_ue(&b, 0);                      /* chroma_qp_index_offset (se 0) */
    put_bit(&b, 0);                     /* deblocking_filter_control_present_flag */
    put_bit(&b, 0);                     /* constrained_intra_pred_flag */
    put_bit(&b, 0);                     /* redundant_pic_cnt_present_flag */
    return nal_finish(&b, 0x68, out);
}

static int build_idr(unsigned idr_pic_id, unsigned char *out)
{
    Bits b;
    int mb;
    memset(&b, 0, sizeof(b));
    put_ue(&b, 0);                      /* first_mb_in_slice */
    put_ue(&b, 7);                      /* slice_type: I, all slices */
    put_ue(&b, 0);                      /* pic_parameter_set_id */
    put_bits(&b, 0, 4);                 /* frame_num */
    put_ue(&b, idr_pic_id);
    put_bit(&b, 0);                     /* no_output_of_prior_pics_flag */
    put_bit(&b, 0);                     /* long_term_reference_flag */
    put_ue(&b, 0);                      /* slice_qp_delta (se 0) */
    for (mb = 0; mb < WIDTH_MBS * HEIGHT_MBS; mb++) {
        put_ue(&b, 3);                  /* mb_type I_16x16_2_0_0: DC prediction, no coded blocks */
        put_ue(&b, 0);                  /* intra_chroma_pred_mode: DC */
        put_ue(&b, 0);                  /* mb_qp_delta (se 0) */
        put_bit(&b, 1);                 /* Intra16x16DCLevel coeff_token: no coefficients */
    }
    return nal_finish(&b, 0x65, out);
}

/* ---- callbacks into Java ---- */

static void clear_exception(JNIEnv *env)
{
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionDescribe(env);
        (*env)->ExceptionClear(env);
    }
}

static void call_on_result(JNIEnv *env, jobject cb, int handle, int msg_id, int result)
{
    jclass cls = (*env)->GetObjectClass(env, cb);
    jmethodID mid = (*env)->GetMethodID(env, cls, "onResult", "(III)V");
    if (mid != NULL) {
        (*env)->CallVoidMethod(env, cb, mid, handle, msg_id, result);
    }
    clear_exception(env);
    (*env)->DeleteLocalRef(env, cls);
}

static void send_video_tag(JNIEnv *env, jobject cb, jmethodID on_video, jclass tag_class, jmethodID tag_init,
                           int handle, jlong ts, jbyte avc_packet_type, const unsigned char *data, int len)
{
    jbyteArray array = (*env)->NewByteArray(env, len);
    jobject tag;
    if (array == NULL) {
        clear_exception(env);
        return;
    }
    (*env)->SetByteArrayRegion(env, array, 0, len, (const jbyte *) data);
    /* utc 0: the stand-in has no device clock; frameType 1 key, codecId 7 H.264 */
    tag = (*env)->NewObject(env, tag_class, tag_init, (jlong) 0, ts, (jbyte) 1, (jbyte) 7, avc_packet_type, 0, array);
    if (tag != NULL) {
        (*env)->CallVoidMethod(env, cb, on_video, handle, tag);
        (*env)->DeleteLocalRef(env, tag);
    }
    clear_exception(env);
    (*env)->DeleteLocalRef(env, array);
}

static long long now_ms(void)
{
    struct timespec t;
    clock_gettime(CLOCK_MONOTONIC, &t);
    return (long long) t.tv_sec * 1000 + t.tv_nsec / 1000000;
}

static void free_session(JNIEnv *env, Session *s)
{
    int i;
    for (i = 0; i < s->result_count; i++) {
        (*env)->DeleteGlobalRef(env, s->result_cb[i]);
    }
    if (s->pending_stream_cb != NULL) {
        (*env)->DeleteGlobalRef(env, s->pending_stream_cb);
    }
    if (s->tag_class != NULL) {
        (*env)->DeleteGlobalRef(env, s->tag_class);
    }
    pthread_cond_destroy(&s->cond);
    free(s);
}

/* Answers queued results, then plays: config tags, then a key frame every FRAME_INTERVAL_MS, and the flow once a second. */
static void *reader_thread(void *arg)
{
    Session *s = (Session *) arg;
    JNIEnv *env = NULL;
    jobject stream_cb = NULL;
    jmethodID on_video = NULL, on_flow = NULL, tag_init;
    unsigned char sps[NAL_MAX], pps[NAL_MAX], idr[2][NAL_MAX];
    int sps_len, pps_len, idr_len[2];
    long long next_frame = 0, next_flow = 0, frame_index = 0;
    long long total_bytes = 0, second_bytes = 0;
    int self_free;

    (*g_vm)->AttachCurrentThread(g_vm, (void **) &env, NULL);
    tag_init = (*env)->GetMethodID(env, s->tag_class, "<init>", "(JJBBBI[B)V");
    sps_len = build_sps(sps);
    pps_len = build_pps(pps);
    idr_len[0] = build_idr(0, idr[0]);
    idr_len[1] = build_idr(1, idr[1]);

    pthread_mutex_lock(&g_lock);
    s->connected = 1;
    while (!s->stop) {
        long long now = now_ms();
        if (s->result_count > 0) {
            jobject cb = s->result_cb[0];
            int msg_id = s->result_msg[0];
            s->result_count--;
            memmove(s->result_cb, s->result_cb + 1, s->result_count * sizeof(jobject));
            memmove(s->result_msg, s->result_msg + 1, s->result_count * sizeof(int));
            pthread_mutex_unlock(&g_lock);
            call_on_result(env, cb, s->handle, msg_id, 1);
            (*env)->DeleteGlobalRef(env, cb);
            pthread_mutex_lock(&g_lock);
        } else if (s->play_requested) {
            jclass cls;
            jmethodID on_connect;
            s->play_requested = 0;
            if (stream_cb != NULL) {
                (*env)->DeleteGlobalRef(env, stream_cb);
            }
            stream_cb = s->pending_stream_cb;
            s->pending_stream_cb = NULL;
            pthread_mutex_unlock(&g_lock);
            cls = (*env)->GetObjectClass(env, stream_cb);
            on_connect = (*env)->GetMethodID(env, cls, "onConnectStream", "(II)V");
            on_video = (*env)->GetMethodID(env, cls, "onVideoTag", "(ILcom/renbetia/type/JWVideoTag;)V");
            on_flow = (*env)->GetMethodID(env, cls, "onFlow", "(IJI)V");
            (*env)->DeleteLocalRef(env, cls);
            clear_exception(env);
            (*env)->CallVoidMethod(env, stream_cb, on_connect, s->handle, 1);
            clear_exception(env);
            frame_index = 0;
            next_frame = now_ms();
            next_flow = next_frame + 1000;
            second_bytes = 0;
            pthread_mutex_lock(&g_lock);
        } else if (stream_cb != NULL && !s->paused && now >= next_frame) {
            int handle = s->handle;
            float speed = s->speed;
            jlong ts = (jlong) (frame_index * FRAME_INTERVAL_MS);
            int sent = 0;
            pthread_mutex_unlock(&g_lock);
            if (frame_index == 0) {
                send_video_tag(env, stream_cb, on_video, s->tag_class, tag_init, handle, ts, 0, sps, sps_len);
                send_video_tag(env, stream_cb, on_video, s->tag_class, tag_init, handle, ts, 0, pps, pps_len);
                sent += sps_len + pps_len;
            }
            send_video_tag(env, stream_cb, on_video, s->tag_class, tag_init, handle, ts, 1,
                           idr[frame_index & 1], idr_len[frame_index & 1]);
            sent += idr_len[frame_index & 1];
            total_bytes += sent;
            second_bytes += sent;
            if (now >= next_flow) {
                /* total bytes so far and the last second's rate in KB/s, as the flow labels show them */
                (*env)->CallVoidMethod(env, stream_cb, on_flow, handle, (jlong) total_bytes, (jint) (second_bytes / 1024));
                clear_exception(env);
                second_bytes = 0;
                next_flow = now + 1000;
            }
            frame_index++;
            next_frame += (long long) (FRAME_INTERVAL_MS / speed);
            if (next_frame < now) {
                /* after a pause: go on from now instead of catching up */
                next_frame = now;
            }
            pthread_mutex_lock(&g_lock);
        } else {
            struct timespec until;
            long long wait_ms = (stream_cb != NULL && !s->paused) ? next_frame - now : 1000;
            clock_gettime(CLOCK_REALTIME, &until);
            until.tv_sec += wait_ms / 1000;
            until.tv_nsec += (wait_ms % 1000) * 1000000;
            if (until.tv_nsec >= 1000000000) {
                until.tv_sec++;
                until.tv_nsec -= 1000000000;
            }
            pthread_cond_timedwait(&s->cond, &g_lock, &until);
        }
    }
    s->connected = 0;
    self_free = s->self_free;
    pthread_mutex_unlock(&g_lock);

    if (stream_cb != NULL) {
        (*env)->DeleteGlobalRef(env, stream_cb);
    }
    if (self_free) {
        free_session(env, s);
    }
    (*g_vm)->DetachCurrentThread(g_vm);
    return NULL;
}

/* ---- reader table ---- */

static Session *session_of(int handle)
{
    if (handle < 0 || handle >= MAX_READERS || !g_readers[handle].used) {
        return NULL;
    }
    return g_readers[handle].session;
}

static int queue_result(JNIEnv *env, int handle, jobject cb, int msg_id)
{
    Session *s;
    int ret = -1;
    pthread_mutex_lock(&g_lock);
    s = session_of(handle);
    if (s != NULL && cb != NULL && s->result_count < MAX_RESULTS) {
        s->result_cb[s->result_count] = (*env)->NewGlobalRef(env, cb);
        s->result_msg[s->result_count] = msg_id;
        s->result_count++;
        pthread_cond_signal(&s->cond);
        ret = 0;
    }
    pthread_mutex_unlock(&g_lock);
    return ret;
}

static void close_reader(JNIEnv *env, int handle)
{
    Session *s = NULL;
    int own_thread = 0;
    pthread_mutex_lock(&g_lock);
    if (handle >= 0 && handle < MAX_READERS && g_readers[handle].used) {
        s = g_readers[handle].session;
        g_readers[handle].session = NULL;
    }
    if (s != NULL) {
        s->stop = 1;
        own_thread = pthread_equal(s->thread, pthread_self());
        s->self_free = own_thread;
        pthread_cond_signal(&s->cond);
    }
    pthread_mutex_unlock(&g_lock);
    if (s != NULL) {
        if (own_thread) {
            pthread_detach(s->thread);
        } else {
            pthread_join(s->thread, NULL);
            free_session(env, s);
        }
    }
}

static int connect_reader(JNIEnv *env, int handle, jobject cb)
{
    Session *s;
    jclass tag_class;
    close_reader(env, handle);
    tag_class = (*env)->FindClass(env, "com/renbetia/type/JWVideoTag");
    if (tag_class == NULL) {
        return -1;
    }
    s = (Session *) calloc(1, sizeof(Session));
    s->handle = handle;
    s->speed = 1.0f;
    s->tag_class = (jclass) (*env)->NewGlobalRef(env, tag_class);
    (*env)->DeleteLocalRef(env, tag_class);
    pthread_cond_init(&s->cond, NULL);
    if (cb != NULL) {
        s->result_cb[0] = (*env)->NewGlobalRef(env, cb);
        s->result_msg[0] = 1;
        s->result_count = 1;
    }
    pthread_mutex_lock(&g_lock);
    if (handle < 0 || handle >= MAX_READERS || !g_readers[handle].used) {
        pthread_mutex_unlock(&g_lock);
        free_session(env, s);
        return -1;
    }
    g_readers[handle].session = s;
    pthread_create(&s->thread, NULL, reader_thread, s);
    pthread_mutex_unlock(&g_lock);
    return 0;
}

static int create_reader(void)
{
    int i;
    pthread_mutex_lock(&g_lock);
    for (i = 0; i < MAX_READERS; i++) {
        if (!g_readers[i].used) {
            g_readers[i].used = 1;
            g_readers[i].session = NULL;
            pthread_mutex_unlock(&g_lock);
            return i;
        }
    }
    pthread_mutex_unlock(&g_lock);
    return -1;
}

static void release_reader(JNIEnv *env, int handle)
{
    close_reader(env, handle);
    pthread_mutex_lock(&g_lock);
    if (handle >= 0 && handle < MAX_READERS) {
        g_readers[handle].used = 0;
    }
    pthread_mutex_unlock(&g_lock);
}

static int is_connected(int handle)
{
    Session *s;
    int connected;
    pthread_mutex_lock(&g_lock);
    s = session_of(handle);
    connected = s != NULL && s->connected;
    pthread_mutex_unlock(&g_lock);
    return connected ? 1 : 0;
}

static int play_reader(JNIEnv *env, int handle, jobject cb)
{
    Session *s;
    int ret = -1;
    pthread_mutex_lock(&g_lock);
    s = session_of(handle);
    if (s != NULL && cb != NULL) {
        if (s->pending_stream_cb != NULL) {
            (*env)->DeleteGlobalRef(env, s->pending_stream_cb);
        }
        s->pending_stream_cb = (*env)->NewGlobalRef(env, cb);
        s->play_requested = 1;
        pthread_cond_signal(&s->cond);
        ret = 0;
    }
    pthread_mutex_unlock(&g_lock);
    return ret;
}

/* pause 1 stops the frames (answer 4), pause 0 lets them go on (answer 5) */
static int pause_reader(JNIEnv *env, int handle, int pause, jobject cb)
{
    Session *s;
    pthread_mutex_lock(&g_lock);
    s = session_of(handle);
    if (s != NULL) {
        s->paused = pause != 0;
    }
    pthread_mutex_unlock(&g_lock);
    return queue_result(env, handle, cb, pause != 0 ? 4 : 5);
}

