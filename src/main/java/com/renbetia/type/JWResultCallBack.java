/*
 * Listener for per-stream result codes, with MSG_ID constants for connect, speed, seek, pause and
 * resume.
 */
package com.renbetia.type;

public interface JWResultCallBack {
    int MSG_ID_CONNECT_RESULT = 0x1;
    int MSG_ID_SPEED_RESULT = 0x2;
    int MSG_ID_SEEK_RESULT = 0x3;
    int MSG_ID_PAUSE_RESULT = 0x4;
    int MSG_ID_RESUME_RESULT = 0x5;

    void onResult(int msgID, int streamId, int resultCode);
}
