// Stand-in for the QQ open SDK (not served): the QQ app is not there, so a share reports onError.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Tencent {

    private static final int ERROR_NO_QQ = -1;

    private final String mAppId;
    private final Context mContext;

    private Tencent(String appId, Context context) {
        mAppId = appId;
        mContext = context.getApplicationContext();
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        // Always errors here; the real SDK opens QQ.
        listener.onError(new UiError(ERROR_NO_QQ, "QQ is not installed", null));
    }
}
