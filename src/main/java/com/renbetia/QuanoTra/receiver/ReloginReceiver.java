/*
 * Relays the com.jxll.action.RELOGIN broadcast, through notifyRelogin, to listeners kept in a
 * static list shared by all instances and managed with the add and remove methods.
 */
package com.renbetia.QuanoTra.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renbetia.QuanoTra.boradcast.ReloginBroadcast;

import java.util.ArrayList;

public class ReloginReceiver extends BroadcastReceiver {
    private static final String TAG = "ReloginReceiver";
    /**
     * A listener added twice is called twice; each remove call drops one occurrence.
     */
    private static ArrayList<OnReloginListener> mOnReloginListeners = new ArrayList<>();

    public interface OnReloginListener {
        void onRelogin();
    }

    public static void addOnReloginListener(OnReloginListener onReloginListener) {
        mOnReloginListeners.add(onReloginListener);
    }

    public static void removeOnReloginListener(OnReloginListener onReloginListener) {
        mOnReloginListeners.remove(onReloginListener);
    }

    public static void notifyRelogin() {
        for (int i = 0; i < mOnReloginListeners.size(); i++) {
            mOnReloginListeners.get(i).onRelogin();
        }
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        // Listeners are notified first, in registration order, and only then is
        // ReloginBroadcast.unRegisterReceiver called.
        if (intent.getAction().equals("com.jxll.action.RELOGIN")) {
            notifyRelogin();
            ReloginBroadcast.unRegisterReceiver();
        }
    }
}
