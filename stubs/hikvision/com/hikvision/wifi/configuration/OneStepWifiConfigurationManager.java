// Stand-in for the Hikvision Wi-Fi configuration SDK (not served): keeps the sending state; sends nothing, as there is no device.
package com.hikvision.wifi.configuration;

import android.content.Context;
import android.text.TextUtils;

public class OneStepWifiConfigurationManager {

    // startConfig answers, as the callers read them.
    private static final int ALREADY_SENDING = 1;
    private static final int STARTED = 2;
    private static final int BAD_PARAMETERS = 3;

    private final Context mContext;
    private final String mMaskIpAddress;
    private boolean mSending;

    public OneStepWifiConfigurationManager(Context context, String maskIpAddress) {
        mContext = context;
        mMaskIpAddress = maskIpAddress;
    }

    // An open network has an empty password, so only a missing password is bad.
    public synchronized int startConfig(String ssid, String password) {
        if (TextUtils.isEmpty(ssid) || password == null) {
            return BAD_PARAMETERS;
        }
        if (mSending) {
            return ALREADY_SENDING;
        }
        mSending = true;
        return STARTED;
    }

    public synchronized void stopConfig() {
        mSending = false;
    }
}
