/*
 * Turns push notifications into local alert notifications and sends taps to an event screen chosen
 * by an alarmType extra. onNotification reads alarmType from the extras map and passes title,
 * summary and type to initNotificationChannel. That method creates the channel, lazily builds a
 * shared NotificationCompat.Builder and posts the notification from an Observable on an io thread.
 * onNotificationOpened reads the same key from a JSON string and starts the matching activity. The
 * notification manager, builder and media player are cached in fields of this receiver instance.
 */
package com.renbetia.QuanoTra.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.google.gson.JsonParser;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.AlarmNotify;
import com.renbetia.QuanoTra.util.GsonUtil;
import com.renbetia.QuanoTra.view.activity.EventActivity;
import com.renbetia.QuanoTra.view.activity.SmokeEventActivity;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Map;

public class NotifyMessageReceiver extends MessageReceiver {
    private final String TAG = "NotifyMessageReceiver";
    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder mNotificationCompatBuilder;
    /**
     * Created on the first playAudio call and reused afterwards.
     */
    private MediaPlayer mMediaPlayer;

    private static final String APP_ALARM_NOTICE_CHANNEL_ID = "1";

    /**
     * Loads alert.mp3 from the assets only when the player is first created. Each call then stops
     * playback if it is running and prepares again, because a stopped MediaPlayer cannot start
     * without a fresh prepare.
     */
    private void playAudio(Context context) {
        if (null == mMediaPlayer) {
            mMediaPlayer = new MediaPlayer();
            AssetManager assetMgr = context.getResources().getAssets();
            try {
                AssetFileDescriptor assetFileDescriptor = assetMgr.openFd("alert.mp3");
                mMediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),
                        assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try {
            if (mMediaPlayer.isPlaying())
                mMediaPlayer.stop();
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /* 应用在前台上时的处理 */
    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
    }

    @Override
    protected void onMessage(Context context, CPushMessage cPushMessage) {
        AlarmNotify alarmNotify = (AlarmNotify) GsonUtil.getObjectFromJson(AlarmNotify.class, cPushMessage.getContent());
    }

    private void initNotificationChannel(Context context, String alarmOrSmoke, String alarmOrSmokeBody, int alarmType) {
        // NotificationChannel exists only from API 26, so on older versions nothing is built or
        // posted here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }

        if (null == mNotificationManager)
            mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        NotificationChannel mChannel;
        mChannel = new NotificationChannel(APP_ALARM_NOTICE_CHANNEL_ID, "notification channel", NotificationManager.IMPORTANCE_HIGH);
        // Repeated calls with the same channel id keep a single channel.
        mNotificationManager.createNotificationChannel(mChannel);

        // Icon, auto-cancel and tap target are set only when the cached builder is first made. The
        // activity picked from that first alarmType stays the tap target for later notifications
        // from this instance.
        if (null == mNotificationCompatBuilder) {
            mNotificationCompatBuilder = new NotificationCompat.Builder(context, APP_ALARM_NOTICE_CHANNEL_ID);
            mNotificationCompatBuilder.setSmallIcon(R.drawable.logo);
            mNotificationCompatBuilder.setVibrate((long[]) null);
            mNotificationCompatBuilder.setAutoCancel(true);


            // alarmType 1 opens EventActivity; any other value opens SmokeEventActivity.
            Intent mIntent = new Intent(context, alarmType == 1 ? EventActivity.class : SmokeEventActivity.class);
            Log.d(TAG, "onNotification pendingIntent alarmType:" + alarmType);
            // NEW_TASK is required to start an activity from a non-activity context such as this
            // receiver.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pi = PendingIntent.getActivity(context, 0, mIntent, 0);
            mNotificationCompatBuilder.setContentIntent(pi);
        }

        // Setting the title and text and posting the notification run on an io thread. The
        // observer runs on the main thread and does nothing with the result.
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) {
                e.onNext(1);
                mNotificationCompatBuilder.setContentTitle(alarmOrSmoke);
                mNotificationCompatBuilder.setContentText(alarmOrSmokeBody);
                // Casting the millisecond clock to int gives notifications posted in different
                // milliseconds different ids, so a new alarm does not replace an earlier one.
                int id = (int) System.currentTimeMillis(); //防覆盖
                Log.d(TAG, "NotifyMessageReceiver id " + id);
                mNotificationManager.notify(id, mNotificationCompatBuilder.build());
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Integer integer) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });


    }

    /* 通知展示 */
    @Override
    protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        // Defaults to 1 when the extras are null or lack alarmType; for example, {alarmType=2}
        // gives 2. A non-numeric value makes Integer.valueOf throw NumberFormatException.
        int alarmType = 1;
        if (extraMap != null && !TextUtils.isEmpty(extraMap.get("alarmType")))
            alarmType = Integer.valueOf(extraMap.get("alarmType"));

        initNotificationChannel(context, title, summary, alarmType);
    }

    /* 通知被打开时的处理 */
    @Override
    protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        // Here the extras arrive as a JSON string. For example, {"alarmType":"2"} yields 2 and
        // opens SmokeEventActivity, while an empty string or a missing key keeps 1 and opens
        // EventActivity.
        int alarmType = 1;
        String alarmTypeValue;
        if (!TextUtils.isEmpty(extraMap)
                && new JsonParser().parse(extraMap).getAsJsonObject().has("alarmType")
                && !TextUtils.isEmpty(alarmTypeValue = new JsonParser().parse(extraMap).getAsJsonObject().get("alarmType").getAsString()))
            alarmType = Integer.valueOf(alarmTypeValue);
        Intent intent = new Intent(context, alarmType == 1 ? EventActivity.class : SmokeEventActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        super.onNotificationClickedWithNoAction(context, title, summary, extraMap);
    }
}
