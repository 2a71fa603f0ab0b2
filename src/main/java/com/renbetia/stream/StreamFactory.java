/*
 * Picks a Stream adapter by the scheme text found in a URL, or logs and returns null.
 */
package com.renbetia.stream;

import com.renbetia.utils.LogUtil;

public class StreamFactory {

    private static final String TAG = "StreamFactory";

    public static Stream createStreamByUrl(String url, String encryptKey) {
        if (url == null || url.isEmpty()) {
            LogUtil.e(TAG, "Url can't be '" + url + "'!");
            return null;
        }
        if (url.contains("rtmp://") || url.contains("rtmps://")) {
            return new RTMPStream(url, encryptKey);
        } else if (url.contains("rtsp://")) {
            return new RTSPStream(url, encryptKey);
        } else if (url.contains("jwsp://")) {
            return new JWStream(url, encryptKey);
        } else {
            LogUtil.e(TAG, "Can't support the url " + url);
            return null;
        }
    }
}
