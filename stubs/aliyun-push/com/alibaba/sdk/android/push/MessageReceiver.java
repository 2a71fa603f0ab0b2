// Stand-in for the Aliyun push SDK (not served): hands a notification push (one with a title) to onNotification, any other to onMessage.
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.HashMap;
import java.util.Map;

public abstract class MessageReceiver extends BroadcastReceiver {

    // The intent extras holding the message content, or a notification's title and summary (strings).
    private static final String EXTRA_CONTENT = "content";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_SUMMARY = "summary";

    @Override
    public void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra(EXTRA_TITLE);
        if (title != null) {
            // The notification's other string extras are its extra map.
            Map<String, String> extraMap = new HashMap<>();
            Bundle extras = intent.getExtras();
            for (String key : extras.keySet()) {
                if (extras.get(key) instanceof String) {
                    extraMap.put(key, extras.getString(key));
                }
            }
            onNotification(context, title, intent.getStringExtra(EXTRA_SUMMARY), extraMap);
            return;
        }
        CPushMessage message = new CPushMessage();
        message.setContent(intent.getStringExtra(EXTRA_CONTENT));
        onMessage(context, message);
    }

    protected void onMessage(Context context, CPushMessage message) {
    }

    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
    }

    /**
     * This stub's onReceive never calls this or the two hooks below; the Aliyun SDK calls them for
     * opened, clicked and in-app notifications.
     */
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
    }

    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
    }

    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap,
                                               int openType, String openActivity, String openUrl) {
    }
}
