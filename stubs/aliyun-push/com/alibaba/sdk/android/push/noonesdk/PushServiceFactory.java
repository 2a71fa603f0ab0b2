// Stand-in for the Aliyun push SDK (not served): no push server, so every call answers onFailed.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

public class PushServiceFactory {

    private static final String ERROR_CODE = "NO_PUSH_SERVER";
    private static final String ERROR_MESSAGE = "this stand-in has no push server";

    private static CloudPushService sCloudPushService;

    private PushServiceFactory() {
    }

    public static synchronized void init(Context context) {
        if (sCloudPushService == null) {
            sCloudPushService = new NoServerPushService();
        }
    }

    public static synchronized CloudPushService getCloudPushService() {
        return sCloudPushService;
    }

    // Registering and binding need the push server; it is not there, so each call reports failure.
    private static class NoServerPushService implements CloudPushService {

        @Override
        public void register(Context context, CommonCallback callback) {
            callback.onFailed(ERROR_CODE, ERROR_MESSAGE);
        }

        @Override
        public void bindAccount(String account, CommonCallback callback) {
            callback.onFailed(ERROR_CODE, ERROR_MESSAGE);
        }

        @Override
        public void unbindAccount(CommonCallback callback) {
            callback.onFailed(ERROR_CODE, ERROR_MESSAGE);
        }
    }
}
