// Stand-in for the Youzan shop SDK (not served): preloads nothing; pages load when shown.
package com.youzan.androidsdk.basic;

import android.content.Context;

public class YouzanPreloader {

    private YouzanPreloader() {
    }

    public static void preloadHtml(Context context, String url) {
    }
}
