// Stand-in for the Youzan shop SDK (not served): initialisation; there is no shop service to connect to.
package com.youzan.androidsdk;

import android.content.Context;

import com.youzan.androidsdk.basic.YouzanBasicSDKAdapter;

public class YouzanSDK {

    private YouzanSDK() {
    }

    public static void init(Context context, String clientId, YouzanBasicSDKAdapter adapter) {
    }
}
