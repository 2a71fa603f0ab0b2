/*
 * Fans connectivity-change broadcasts out to listeners held in one static list shared by all
 * receiver instances. Callers register with addOnNetChangedListener and unregister with
 * removeOnNetChangedListener. onReceive turns each CONNECTIVITY_ACTION broadcast into a
 * notifyNetChanged call that carries NetUtil.isNetConnected(context).
 */
package com.renbetia.QuanoTra.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.renbetia.QuanoTra.util.NetUtil;

import java.util.ArrayList;

public class NetChangedReceiver extends BroadcastReceiver {
    private static final String TAG = "NetChangedReceiver";
    /**
     * Static, so a listener added before any broadcast still gets later ones. Adding the same
     * listener twice makes notifyNetChanged call it twice.
     */
    private static ArrayList<OnNetChangedListener> mOnNetChangedListeners = new ArrayList<>();

    public interface OnNetChangedListener {
        void onNetChanged(boolean netAvailable);
    }

    public static void addOnNetChangedListener(OnNetChangedListener onNetChangedListener) {
        mOnNetChangedListeners.add(onNetChangedListener);
    }

    public static void removeOnNetChangedListener(OnNetChangedListener onNetChangedListener) {
        mOnNetChangedListeners.remove(onNetChangedListener);
    }

    public static void notifyNetChanged(boolean netAvailable) {
        for (int i = 0; i < mOnNetChangedListeners.size(); i++) {
            mOnNetChangedListeners.get(i).onNetChanged(netAvailable);
        }
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            notifyNetChanged(NetUtil.isNetConnected(context));
        }
    }
}
