package com.renbetia.QuanoTra.boradcast;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.receiver.ReloginReceiver;

/**
 * Sends the relogin broadcast. The ReloginReceiver is registered on the application only while a
 * broadcast is pending; it unregisters itself through unRegisterReceiver once it has handled one.
 */
public class ReloginBroadcast {
    private static final String ACTION_RELOGIN = "com.jxll.action.RELOGIN";

    private static ReloginReceiver mReloginReceiver;

    public static void sendReloginBroadcast() {
        Context context = MyApplication.getInstance();
        // The receiver is registered only once; later calls made before it unregisters just send
        // another broadcast.
        if (mReloginReceiver == null) {
            mReloginReceiver = new ReloginReceiver();
            IntentFilter filter = new IntentFilter(ACTION_RELOGIN);
            // From Android 13 a receiver of an app's own broadcast must say it is not exported.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(mReloginReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(mReloginReceiver, filter);
            }
        }
        // Sent after registering, so the receiver is already in place to catch it.
        context.sendBroadcast(new Intent(ACTION_RELOGIN));
    }

    public static void unRegisterReceiver() {
        if (mReloginReceiver != null) {
            MyApplication.getInstance().unregisterReceiver(mReloginReceiver);
            // Cleared so the next sendReloginBroadcast registers a new receiver.
            mReloginReceiver = null;
        }
    }
}
