/*
 * Logs the outcome of an SDK key check, or a network error, by matching the broadcast action
 * string; other actions are ignored.
 */
package com.renbetia.QuanoTra.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class SDKReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String s = intent.getAction();

        if (s.equals("permission check error")) {

            // error_code falls back to 0 when the extra is absent.
            Log.d("SDKReceiver", "key 验证出错! 错误码 :" + intent.getIntExtra
                    ("error_code", 0)
                    + " ; 错误信息 ：" + intent.getStringExtra("error_message"));

        } else if (s.equals("permission check ok")) {
            Log.d("SDKReceiver", "key 验证成功! 功能可以正常使用");

        } else if (s.equals("network error")) {
            Log.d("SDKReceiver", "网络出错");
        }
    }
}
