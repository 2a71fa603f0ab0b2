/*
 * A video playback panel built from an inflated layout: a SurfaceView for the picture, plus a
 * toolbar and an overlay mask that each carry play, audio, quality and stop buttons, along with a
 * thumbnail, a recording indicator and a loading animation. onClick maps a click on either copy of
 * a button to one ButtonType, chosen from the current play, audio, quality or full-screen state,
 * and passes it to the single registered listener. The control never changes that state on a
 * click, so the owner must call setPlayStatus, setOpenAudio, setCloseAudio, setHd, setFull or
 * setMin to keep the icons and later clicks in step. Touching the video shows the mask, and
 * lifting the finger schedules it to hide. Delayed Runnables posted on this view hide the mask,
 * the thumbnail and the loading views; each is kept in a field so it can be cancelled, and it
 * clears that field when it runs.
 */
package com.renbetia.QuanoTra.view.widget.playcontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.util.ImageUtil;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * 播放界面
 */

public class PlayControl extends LinearLayout {
    /**
     * Log tag, used when setPlayButtonSrc meets a status it has no case for.
     */
    private final String TAG = "PlaybackControl";

    /**
     * Set through setPlayStatus; it picks the play button icon and the ButtonType that onClick
     * reports.
     */
    public enum PlayStatus {
        PLAYING,
        PAUSED,
    }

    /**
     * The value the listener receives for each click; for toggle buttons onClick derives it from
     * the current state, not from the change the user wants.
     */
    public enum ButtonType {
        PLAY, //播放
        PAUSE, //暂停
        OPEN_AUDIO, //打开音频
        CLOSE_AUDIO, //关闭音频
        HD,
        SD,
        LD,
        STOP,
        FULL,
        MIN,
        REFRESH, //刷新
        SMALL_IMAGE, //点击小图
    }

    public interface OnClickButtonListener {
        //播放界面按钮事件通知接口
        //参数1：按钮类型
        void onClickButton(ButtonType buttonType);
    }

    /**
     * Only one listener is held, and clicks made while none is set are dropped.
     */
    private OnClickButtonListener mOnClickButtonListener;

    /**
     * The video surface: getHolder hands out its SurfaceHolder, and touching it shows the mask.
     */
    @BindView(R.id.sv_play_video)
    SurfaceView mSurfaceView;

    @BindView(R.id.iv_recording)
    ImageView mRecordingImageView;

    @BindView(R.id.tv_play_name)
    TextView mNameTextView;
    /**
     * The regular toolbar, switched by showToolbar and hideToolbar.
     */
    @BindView(R.id.ll_play_toolbar)
    LinearLayout mToolbarLinearLayout;

    /**
     * Toolbar buttons; each has a twin in the mask, and the setters update both icons together.
     */
    @BindView(R.id.ib_play_pause_or_resume)
    ImageButton mPlayOrResumeImageBtn;
    @BindView(R.id.ib_play_audio)
    ImageButton mAudioBtn;
    @BindView(R.id.ib_play_hd)
    ImageButton mHdBtn;
    @BindView(R.id.btn_min)
    ImageButton mMinBtn;

    /**
     * The mask's button row, which showMask slides in and hideMask slides out.
     */
    @BindView(R.id.layout_play_mask_toolbar)
    View mMaskToolbarLayout;
    @BindView(R.id.ib_play_mask_pause_or_resume)
    ImageButton mMaskPlayOrResumeImageBtn;
    @BindView(R.id.ib_play_mask_audio)
    ImageButton mMaskAudioBtn;
    @BindView(R.id.ib_play_mask_hd)
    ImageButton mMaskHdBtn;

    /**
     * The thumbnail area, shown by showSmallImage and hidden by mHideTask or hideSmallImageNow.
     */
    @BindView(R.id.layout_small)
    View mSmallImageLayout;
    @BindView(R.id.btn_small_image)
    ImageButton mSmallImageBtn;

    //刷新按钮
    @BindView(R.id.ib_play_refresh)
    ImageButton mRefreshImageBtn;

    //遮罩
    @BindView(R.id.layout_mask)
    View mMaskLayout;
    @BindView(R.id.layout_mask_top)
    View mMaskTopLayout;
    //加载动画
    @BindView(R.id.layout_loading)
    View mLoadingLayout;
    /**
     * The loading spinner; showLoadingAnim shows it and HideLoadingAnimTask hides it.
     */
    @BindView(R.id.avi)
    AVLoadingIndicatorView mAVLoadingIndicatorView;

    //当前是全屏显示还是非全屏显示，默认为全屏显示
    private boolean mIsFull = true;

    //当前播放状态
    private PlayStatus playStatus;

    //当前高清状态, 默认为标清
    private int mHdMode = 512;

    //当前音频状态, 默认为关闭
    private boolean mOpenAudio = false;

    //是否需要显示工具栏
    private boolean mIsShowToolbar = true;

    /**
     * The pending Runnable that hides the thumbnail; it is non-null only while one is posted, so
     * that it can be removed before a new one is scheduled.
     */
    private Runnable mHideTask;

    /**
     * The pending Runnable that hides the mask; cancelHideTask removes it, and it nulls the field
     * after it runs.
     */
    private Runnable mHideMaskTask;

    /**
     * The delay in milliseconds (5000) between a touch ending and the mask hiding.
     */
    private long mShowDurtaion = 5 * 1000; //显示时间

    /**
     * Non-null while a hide of the loading views is scheduled; hideLoadingAnim uses this to avoid
     * posting a second one.
     */
    private HideLoadingAnimTask mHideLoadingAnimTask;

    /**
     * Read once when the control is built, it picks the drawable that showSmallImage passes along
     * with the image URL.
     */
    private boolean mSX =
            MyApplication.getInstance().getChannelType() == 1; //渠道类型是否为1

    /**
     * Each constructor ends in initView, so the child views are bound before any public method
     * runs.
     */
    public PlayControl(Context context) {
        super(context);
        initView(context);
    }

    public PlayControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PlayControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    //初始化界面
    private void initView(Context context) {
        // Inflating with attachToRoot true puts the layout's views inside this LinearLayout;
        // ButterKnife.bind then searches them to fill the @BindView fields and wire the @OnClick
        // and @OnTouch methods, so it must come after the inflate.
        LayoutInflater.from(context).inflate(R.layout.widget_playcontrol, this, true);
        ButterKnife.bind(this);

        // The control starts with the recording indicator, mask, thumbnail and loading views all
        // hidden.
        mRecordingImageView.setVisibility(INVISIBLE);
        mMaskLayout.setVisibility(GONE);
        mSmallImageLayout.setVisibility(INVISIBLE);
        mAVLoadingIndicatorView.hide();
        mLoadingLayout.setVisibility(INVISIBLE);

        // The hide is posted 500 ms later, so mHideLoadingAnimTask stays set until then, and a
        // showLoadingAnim call in that window cancels it.
        hideLoadingAnim();
        // These calls make the audio and quality icons match the field defaults (audio off, mode
        // 512).
        setCloseAudio();
        setHd(512);
    }

    /**
     * Gives both play buttons the same icon: btn_play_resume while PLAYING and btn_play_pause
     * while PAUSED; a null status throws NullPointerException from the switch.
     */
    private void setPlayButtonSrc(PlayStatus status) {
        if (mPlayOrResumeImageBtn == null || mMaskPlayOrResumeImageBtn == null) return;

        switch (status) {
            case PLAYING: {
                mPlayOrResumeImageBtn.setImageResource(R.drawable.btn_play_resume);
                mMaskPlayOrResumeImageBtn.setImageResource(R.drawable.btn_play_resume);
                break;
            }
            case PAUSED: {
                mPlayOrResumeImageBtn.setImageResource(R.drawable.btn_play_pause);
                mMaskPlayOrResumeImageBtn.setImageResource(R.drawable.btn_play_pause);
                break;
            }
            default:
                Log.e(TAG, "不支持的播放状态[" + status + "]");
                break;
        }
    }

    /**
     * The mask is shown and its button row slid up over 200 ms only if the mask is not already
     * visible, so repeated touches don't restart the animation. In every case any pending hide is
     * cancelled, which keeps the mask up while a finger is down.
     */
    private void showMask() {
        if (mMaskLayout != null && mMaskLayout.getVisibility() != VISIBLE) {
            mMaskLayout.setVisibility(VISIBLE);
            if (mMaskToolbarLayout != null) {
                Animation animation = AnimationUtils.loadAnimation(getContext(),
                        R.anim.anim_bottom_to_top_in);
                animation.setDuration(200);
                animation.setInterpolator(new DecelerateInterpolator());
                mMaskToolbarLayout.startAnimation(animation);
            }
        }
        cancelHideTask();
    }

    /**
     * Cancels any pending hide first, then slides the button row down over 200 ms; it returns
     * early if the mask is already GONE or a view is unbound.
     */
    private void hideMask() {
        cancelHideTask();
        if (mMaskLayout == null || mMaskLayout.getVisibility() == GONE
                || mMaskToolbarLayout == null) return;
        Animation animation = AnimationUtils.loadAnimation(getContext(),
                R.anim.anim_top_to_bottom_out);
        animation.setDuration(200);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Setting GONE only at the end lets the slide-out play; until then the mask is not
                // GONE, so a second call during those 200 ms starts the animation again.
                mMaskLayout.setVisibility(GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animation.setInterpolator(new AccelerateInterpolator());
        mMaskToolbarLayout.startAnimation(animation);
    }

    private void showMask(long dismissTime) {
        showMask();
        startHideTask(dismissTime);
    }

    /**
     * Posts a Runnable that calls hideMask after dismissTime ms, storing it so that showMask or
     * hideMask can remove it. For example, with mShowDurtaion the mask hides 5000 ms after the
     * finger lifts unless it is touched again.
     */
    private void startHideTask(long dismissTime) {
        mHideMaskTask = new Runnable() {
            @Override
            public void run() {
                hideMask();
                mHideMaskTask = null;
            }
        };
        postDelayed(mHideMaskTask, dismissTime);
    }

    private void cancelHideTask() {
        if (mHideMaskTask != null) {
            removeCallbacks(mHideMaskTask);
            mHideMaskTask = null;
        }
    }

    /**
     * Gives the owner the surface to render video into; it returns null if the SurfaceView was not
     * bound.
     */
    public SurfaceHolder getHolder() {
        if (mSurfaceView != null) {
            return mSurfaceView.getHolder();
        }
        return null;
    }

    /**
     * Hides the loading views 500 ms later rather than at once; while a hide is pending further
     * calls are ignored, so the first deadline stands.
     */
    public void hideLoadingAnim() {
        if (mHideLoadingAnimTask == null) {
            mHideLoadingAnimTask = new HideLoadingAnimTask();
            postDelayed(mHideLoadingAnimTask, 500);
        }
    }

    /**
     * clearAnimation stops the blink started by showRecording before the indicator is hidden.
     */
    public void hideRecording() {
        if (mRecordingImageView != null) {
            mRecordingImageView.clearAnimation();
            mRecordingImageView.setVisibility(INVISIBLE);
        }
    }

    public void hideRefreshButton() {
        if (mRefreshImageBtn != null) {
            mRefreshImageBtn.setVisibility(INVISIBLE);
        }
    }

    /**
     * Cancels the timed thumbnail hide and hides the thumbnail straight away.
     */
    public void hideSmallImageNow() {
        if (mHideTask != null) {
            removeCallbacks(mHideTask);
        }
        mHideTask = null;
        if (mSmallImageLayout != null) {
            mSmallImageLayout.setVisibility(INVISIBLE);
        }
    }

    public void hideSurfaceView() {
        if (mSurfaceView != null) {
            mSurfaceView.setVisibility(INVISIBLE);
        }
    }

    /**
     * GONE rather than INVISIBLE, so the toolbar's space goes back to the layout.
     */
    public void hideToolbar() {
        mIsShowToolbar = false;
        if (mToolbarLinearLayout != null) {
            mToolbarLinearLayout.setVisibility(GONE);
        }
    }

    /**
     * The toolbar and mask copies of each button share a case. Toggles report the current state:
     * while playStatus is PLAYING the play button sends PLAY, and while mOpenAudio is true the
     * audio button sends OPEN_AUDIO.
     */
    @OnClick({R.id.ib_play_pause_or_resume, R.id.ib_play_mask_pause_or_resume,
            R.id.ib_play_audio, R.id.ib_play_mask_audio, R.id.ib_play_hd, R.id.ib_play_mask_hd,
            R.id.ib_play_stop, R.id.ib_play_mask_stop, R.id.btn_min, R.id.btn_small_image,
            R.id.ib_play_refresh, R.id.ib_play_full})
    void onClick(View view) {
        // needAck stays false only for an id with no case, and then nothing is sent; buttonType
        // starts at FULL only so that it has a value.
        boolean needAck = false;
        ButtonType buttonType = ButtonType.FULL;
        switch (view.getId()) {
            case R.id.ib_play_pause_or_resume:
            case R.id.ib_play_mask_pause_or_resume: {
                // A null playStatus, as before the first setPlayStatus call, reports PAUSE.
                buttonType = playStatus == PlayStatus.PLAYING ? ButtonType.PLAY : ButtonType.PAUSE;
                needAck = true;
                break;
            }
            case R.id.ib_play_audio:
            case R.id.ib_play_mask_audio: {
                buttonType = mOpenAudio ? ButtonType.OPEN_AUDIO : ButtonType.CLOSE_AUDIO;
                needAck = true;
                break;
            }
            case R.id.ib_play_hd:
            case R.id.ib_play_mask_hd: {
                // A mode of 1024 gives HD, 512 gives SD, and any other value, such as 0, gives LD.
                buttonType = mHdMode == 1024 ? ButtonType.HD : mHdMode == 512 ? ButtonType.SD :
                        ButtonType.LD;
                needAck = true;
                break;
            }
            case R.id.ib_play_stop:
            case R.id.ib_play_mask_stop: {
                buttonType = ButtonType.STOP;
                needAck = true;
                break;
            }
            case R.id.ib_play_full: {
                buttonType = ButtonType.FULL;
                needAck = true;
                break;
            }
            case R.id.btn_min: {
                // btn_min reports FULL while mIsFull is true and MIN otherwise, whereas
                // ib_play_full always reports FULL.
                buttonType = mIsFull ? ButtonType.FULL : ButtonType.MIN;
                needAck = true;
                break;
            }
            case R.id.btn_small_image: {
                buttonType = ButtonType.SMALL_IMAGE;
                needAck = true;
                break;
            }
            case R.id.ib_play_refresh: {
                buttonType = ButtonType.REFRESH;
                needAck = true;
                break;
            }
            default:
                break;
        }

        if (needAck && mOnClickButtonListener != null) {
            mOnClickButtonListener.onClickButton(buttonType);
        }
    }

    /**
     * For the mask's buttons, pressing keeps the mask up by cancelling its hide, and lifting or
     * cancelling schedules the 5-second hide again. Returning false leaves the event to the
     * button, so its click still fires.
     */
    @OnTouch({R.id.ib_play_mask_pause_or_resume, R.id.ib_play_mask_stop,
            R.id.ib_play_mask_audio, R.id.ib_play_mask_hd})
    boolean onTouch(View view, MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            showMask();
        } else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
            startHideTask(mShowDurtaion);
        }

        return false;
    }

    /**
     * A click on the mask layout itself hides the mask at once.
     */
    @OnClick(R.id.layout_mask)
    void onClickHideMask(View view) {
        hideMask();
    }

    /**
     * ACTION_UP has an empty block and no break, so it falls through to ACTION_CANCEL and both
     * schedule the hide. Returning true claims the gesture, so the SurfaceView keeps getting its
     * later events.
     */
    @OnTouch(R.id.sv_play_video)
    boolean onTouchShowMask(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                showMask();
                break;
            }
            case MotionEvent.ACTION_UP: {

            }
            case MotionEvent.ACTION_CANCEL: {
                startHideTask(mShowDurtaion);
                break;
            }
        }
        return true;
    }

    /**
     * Records audio as off and updates both audio icons without notifying the listener.
     */
    public void setCloseAudio() {
        mOpenAudio = false;
        if (mAudioBtn != null) {
            mAudioBtn.setImageResource(R.drawable.btn_play_closeaudio);
        }

        if (mMaskAudioBtn != null) {
            mMaskAudioBtn.setImageResource(R.drawable.btn_play_closeaudio);
        }
    }

    /**
     * Updates only the flag and btn_min's icon; afterwards btn_min reports FULL when clicked.
     */
    public void setFull() {
        //设置界面为全屏显示
        mIsFull = true;
        if (mMinBtn != null) {
            mMinBtn.setImageResource(R.drawable.btn_play_full);
        }
    }

    /**
     * Every mode other than 1024 shows the hd_n icon, so 512 and other values look the same, even
     * though onClick reports SD only for 512 and LD for the rest.
     */
    public void setHd(int mode) {
        mHdMode = mode;
        if (mHdBtn != null) {
            if (1024 == mode) {
                mHdBtn.setImageResource(R.drawable.hd_h);
            } else if (512 == mode) {
                mHdBtn.setImageResource(R.drawable.hd_n);
            } else {
                mHdBtn.setImageResource(R.drawable.hd_n);
            }
        }

        if (mMaskHdBtn != null) {
            if (1024 == mode) {
                mMaskHdBtn.setImageResource(R.drawable.hd_h);
            } else if (512 == mode) {
                mMaskHdBtn.setImageResource(R.drawable.hd_n);
            } else {
                mMaskHdBtn.setImageResource(R.drawable.hd_n);
            }
        }
    }

    /**
     * Afterwards btn_min reports MIN when clicked.
     */
    public void setMin() {
        //设置界面为非全屏显示
        mIsFull = false;
        if (mMinBtn != null) {
            mMinBtn.setImageResource(R.drawable.btn_play_min);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setOnClickButtonListener(OnClickButtonListener listener) {
        mOnClickButtonListener = listener;
    }

    public void setOpenAudio() {
        mOpenAudio = true;
        if (mAudioBtn != null) {
            mAudioBtn.setImageResource(R.drawable.btn_play_openaudio);
        }

        if (mMaskAudioBtn != null) {
            mMaskAudioBtn.setImageResource(R.drawable.btn_play_openaudio);
        }
    }

    /**
     * Stores the status that onClick reads, then refreshes both play icons; a null status is
     * stored before setPlayButtonSrc throws on it.
     */
    public void setPlayStatus(PlayStatus status) {
        playStatus = status;
        setPlayButtonSrc(playStatus);
    }

    public void setText(String text) {
        if (mNameTextView != null) {
            mNameTextView.setText(text);
        }
    }

    /**
     * Any pending hide must be cancelled first, or it would hide the views shown here once its 500
     * ms delay ended.
     */
    public void showLoadingAnim() {
        if (mHideLoadingAnimTask != null) {
            removeCallbacks(mHideLoadingAnimTask);
            mHideLoadingAnimTask = null;
        }
        if (mLoadingLayout != null) {
            mLoadingLayout.setVisibility(VISIBLE);
        }
        if (mAVLoadingIndicatorView != null) {
            mAVLoadingIndicatorView.smoothToShow();
        }
    }

    /**
     * Starts the anim_blink animation on the indicator, which stays until hideRecording clears it.
     */
    public void showRecording() {
        if (mRecordingImageView != null) {
            mRecordingImageView.setVisibility(VISIBLE);

            Animation blink = AnimationUtils.loadAnimation(getContext(), R.anim.anim_blink);
            blink.setInterpolator(new DecelerateInterpolator());
            mRecordingImageView.startAnimation(blink);
        }
    }

    public void showRefreshButton() {
        if (mRefreshImageBtn != null) {
            mRefreshImageBtn.setVisibility(VISIBLE);
        }
    }

    /**
     * Removes any pending thumbnail hide, loads imageUrl into the button through ImageUtil, and
     * posts a new hide after showDurtaion ms. Calling it again therefore restarts the timer, and
     * the hide is posted even when the views are unbound.
     */
    public void showSmallImage(String imageUrl, long showDurtaion) {
        if (mHideTask != null) {
            removeCallbacks(mHideTask);
        }
        if (mSmallImageLayout != null && mSmallImageBtn != null) {
            mSmallImageLayout.setVisibility(VISIBLE);
            ImageUtil.loadVideoIntoFitViewNoError(getContext(), imageUrl,
                    mSX ? R.drawable.p2_xs : R.drawable.p2, mSmallImageBtn);
        }

        mHideTask = new Runnable() {
            @Override
            public void run() {
                if (mSmallImageLayout != null) {
                    mSmallImageLayout.setVisibility(INVISIBLE);
                }
                mHideTask = null;
            }
        };
        postDelayed(mHideTask, showDurtaion);
    }

    public void showSurfaceView() {
        if (mSurfaceView != null) {
            mSurfaceView.setVisibility(VISIBLE);
        }
    }

    public void showToolbar() {
        // hideMask also cancels the mask's pending hide before the toolbar is shown.
        hideMask();

        mIsShowToolbar = true;
        if (mToolbarLinearLayout != null) {
            mToolbarLinearLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Only VISIBLE counts, so after hideSurfaceView this returns false.
     */
    public boolean surfaceViewIsShow() {
        return mSurfaceView != null && mSurfaceView.getVisibility() == VISIBLE;
    }

    /**
     * Hides the spinner and its layout, then clears mHideLoadingAnimTask so that the next
     * hideLoadingAnim can schedule again.
     */
    private class HideLoadingAnimTask implements Runnable {
        @Override
        public void run() {
            if (mAVLoadingIndicatorView != null) {
                mAVLoadingIndicatorView.hide();
            }
            if (mLoadingLayout != null) {
                mLoadingLayout.setVisibility(INVISIBLE);
            }
            mHideLoadingAnimTask = null;
        }
    }
}
