/*
 * A press-to-talk button that starts a talk session on touch-down, once the record-audio
 * permission has been granted. While the session is on, a worker thread wakes every 100 ms to add
 * to the elapsed time and read the microphone volume from the SDK. A handler then picks a level
 * image in the talk dialog on the UI thread. Sliding the finger upward marks the session
 * cancelled. On release, the listener hears talkFaild or talkEnd depending on the elapsed time,
 * unless the session was cancelled. The session state, elapsed time, volume and cancel flag are
 * shared between touch handling and the worker thread.
 */
package com.renbetia.QuanoTra.view.widget.imageview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import com.renbetia.QuanoTra.R;
import com.quanotra.openapi.JWOpenSdk;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

@SuppressLint("AppCompatCustomView")
public class TalkButton extends Button {

    private Context mContext;
    public static final int STATE_ON = 1;   //开始状态
    public static final int STATE_OFF = 0;  //结束状态
    /**
     * The worker loop keeps running only while this equals STATE_ON, so setting it to STATE_OFF is
     * what ends the loop.
     */
    private int currentState = STATE_OFF; //当前状态
    private ImageView talkImg;  //对讲提示框上的图片
    private Dialog mTalkDialog;   //声音弹出对话框
    /**
     * Written by the worker thread and read on the UI thread by setDialogImage.
     */
    private double voiceValue = 0; //声音分贝值
    /**
     * Elapsed seconds, grown by 0.1 per 100 ms tick and compared against MIN_INTERVAL_TIME when
     * the session stops.
     */
    private float talkTime = 0; //对讲时长
    public static final int MIN_INTERVAL_TIME = 1; //最短对讲时间
    /**
     * Set by an upward slide; while true, volume sampling pauses and no end or failure callback is
     * sent.
     */
    private boolean isCanceled = false;
    private float downY;
    /**
     * Holds the outcome of the latest permission callback; touch-down reads whatever value it has
     * at that moment.
     */
    private boolean mPermissionSuccess = false;
    /**
     * Mirrors setClickable; when false, presses only show a toast.
     */
    private boolean isClickable = true;
    private Thread mTalkThread;
    private TalkListener listener;  //声音监听

    /**
     * talkStart receives STATE_ON; talkEnd and talkFaild receive STATE_OFF, because stopTalk
     * changes the state before calling them.
     */
    public interface TalkListener {
        /**
         * 开始
         */
        void talkStart(int state);

        /**
         * 结束
         */
        void talkEnd(int state);

        /**
         * 对讲时间过短
         */
        void talkFaild(int state);

        /**
         * 没有对讲权限
         */
        void notHavePermission();
    }

    public TalkButton(Context context) {
        super(context);
        init(context);
    }

    public TalkButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TalkButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * One dialog is built per button; the image lookup relies on dialog_talk containing
     * talk_dialog_img.
     */
    private void init(Context context) {
        mContext = context;
        mTalkDialog = new Dialog(mContext, R.style.Talkdialogstyle);
        mTalkDialog.setContentView(R.layout.dialog_talk);
        talkImg = mTalkDialog.findViewById(R.id.talk_dialog_img);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isClickable) {
                    applicationPermission();
                    // Ends any session that is still on before a new one can start.
                    stopTalk();
                    if (currentState != STATE_ON && mPermissionSuccess) {
                        currentState = STATE_ON;
                        downY = event.getY();
                        listener.talkStart(currentState);
                        callTalkTimeThread();
                    }
                } else {
                    Toast.makeText(mContext,"该设备无法对讲",Toast.LENGTH_SHORT).show();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mPermissionSuccess && isClickable) {
                    float moveY = event.getY();
                    // Distances are measured upward from the down point. With downY 300, moveY 240
                    // gives 60, which is over 50, so the session is cancelled. moveY 290 gives 10,
                    // which is under 20, so it is restored. Values from 20 to 50 keep the previous
                    // flag.
                    if ((downY - moveY) > 50) {
                        isCanceled = true;
                    }
                    if ((downY - moveY) < 20) {
                        isCanceled = false;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (mPermissionSuccess && isClickable) {
                    stopTalk();
                }
                break;
        }
        // Every event is consumed, so this view keeps receiving MOVE and UP after DOWN; Button's
        // own click handling never runs.
        return true;
    }

    @Override
    public void setClickable(boolean clickable) {
        super.setClickable(clickable);
        //赋值 - 对讲
        isClickable = clickable;
    }

    /**
     * 申请权限
     */
    private void applicationPermission() {
        // RxPermissions needs an Activity, so the button must be created with an Activity context
        // or this cast throws.
        new RxPermissions((Activity) mContext)
                .requestEach(new String[]{Manifest.permission.RECORD_AUDIO})
                .subscribe(new Observer<Permission>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Permission aAndroidPermission) {
                        // A denial and an error both clear the flag and notify the listener, so
                        // the next touch-down will not start a session.
                        if (aAndroidPermission.granted) {
                            mPermissionSuccess = true;
                        } else {
                            mPermissionSuccess = false;
                            listener.notHavePermission();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        mPermissionSuccess = false;
                        listener.notHavePermission();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * 显示对讲等待
     */
    public void showVoiceDialog() {
        if (mTalkDialog != null) {
            mTalkDialog.show();
        }
    }

    /**
     * 取消对讲等待
     */
    public void dismissVoiceDialog() {
        if (mTalkDialog != null && mTalkDialog.isShowing()) {
            mTalkDialog.dismiss();
        }
    }

    /**
     * 显示警告提示信息
     */
    public void showWarnToast(String str) {
        // A custom-layout toast, shown centred on screen.
        Toast mToast = new Toast(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.toast_warn, null);
        TextView txt = view.findViewById(R.id.toast_txt);
        txt.setText(str);
        mToast.setView(view);
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }

    private void stopTalk() {
        if (currentState == STATE_ON) {
            currentState = STATE_OFF;
            // The state is switched off before the interrupt, so the woken worker leaves its loop
            // instead of sleeping again.
            mTalkThread.interrupt();
            voiceValue = 0;
            if (!isCanceled) {
                // For example, a release after 8 ticks gives talkTime of about 0.8, which is below
                // 1, so talkFaild is called.
                if (talkTime < MIN_INTERVAL_TIME) {
                    if (listener != null)listener.talkFaild(currentState);
                } else {
                    if (listener != null)listener.talkEnd(currentState);
                }
            }
            // Cleared so the next session starts uncancelled.
            isCanceled = false;
        }
    }

    /**
     * Created on the thread that builds the view, so its messages run there and may touch talkImg.
     */
    @SuppressLint("HandlerLeak")
    private Handler talkHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            setDialogImage();
        }
    };

    /**
     * A new thread is made per session, since a Thread cannot be started twice.
     */
    private void callTalkTimeThread() {
        mTalkThread = new Thread(talkThread);
        mTalkThread.start();
    }

    private Runnable talkThread = new Runnable() {
        public void run() {
            // The timer is reset here, at the start of each session's thread.
            talkTime = 0;
            while (currentState == STATE_ON) {
                try {
                    Thread.sleep(100);
                    talkTime += 0.1;
                    if (!isCanceled) {
                        voiceValue = JWOpenSdk.getInstance().getMicVolume();
                        //向UI线程发送消息
                        talkHandler.sendEmptyMessage(1);
                    }
                } catch (InterruptedException e) {
                    // The interrupt from stopTalk lands here; the loop then re-checks the state
                    // and exits.
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * 根据分贝值来设置录音时的音量动画高度
     */
    private void setDialogImage() {
        // Maps the sampled volume to an image. For example, 4500 falls in the range above 4000 and
        // up to 5000, so talk_voice_4 is shown. Negative values match no branch and leave the
        // image unchanged.
        if (voiceValue == 0) {
            talkImg.setImageResource(R.drawable.talk_voice_0);
        } else if (voiceValue > 0.0 && voiceValue <= 1000.0) {
            talkImg.setImageResource(R.drawable.talk_voice_2);
        } else if (voiceValue > 1000.0 && voiceValue <= 2000.0) {
            talkImg.setImageResource(R.drawable.talk_voice_2);
        } else if (voiceValue > 2000.0 && voiceValue <= 4000.0) {
            talkImg.setImageResource(R.drawable.talk_voice_3);
        } else if (voiceValue > 4000.0 && voiceValue <= 5000.0) {
            talkImg.setImageResource(R.drawable.talk_voice_4);
        } else if (voiceValue > 5000.0 && voiceValue <= 6000.0) {
            talkImg.setImageResource(R.drawable.talk_voice_5);
        } else if (voiceValue > 6000.0 && voiceValue <= 8000.0) {
            talkImg.setImageResource(R.drawable.talk_voice_6);
        } else if (voiceValue > 8000.0 && voiceValue <= 10000.0) {
            talkImg.setImageResource(R.drawable.talk_voice_7);
        } else if (voiceValue > 10000.0) {
            talkImg.setImageResource(R.drawable.talk_voice_8);
        }
    }

    /**
     * The listener is stored as given and replaces any earlier one.
     */
    public void setTalkListener(TalkListener listener) {
        this.listener = listener;
    }
}
