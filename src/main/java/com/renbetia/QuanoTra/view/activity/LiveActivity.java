/*
 * Plays one live stream chosen by the caller and shows its details around the video. onCreate
 * reads a LiveItem from the intent extras, builds the layout, binds views through ButterKnife, and
 * points the JWMediaPlayer at the SurfaceView and the item's RTMP address. The player reports back
 * through mHandler, which fills the rate and traffic labels and records the last state code in
 * mCurrentState. onPause reads that state to decide whether to stop the player, and onResume
 * starts it again. isPortrait is shared by the back button, the back key and the full-screen
 * button, which switch between setPortrait and setLandscape.
 */
package com.renbetia.QuanoTra.view.activity;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.LiveItem;
import com.renbetia.QuanoTra.util.ActivityUtil;
import com.renbetia.QuanoTra.util.AutoDismissUtil;
import com.renbetia.QuanoTra.util.ByteToStringUtil;
import com.renbetia.QuanoTra.util.NetUtil;
import com.renbetia.utils.SafeUtils;
import com.renbetia.jwopenui.ratioview.JWRatioRelativeLayout;
import com.renbetia.media.JWMediaPlayer;

public class LiveActivity extends BaseActivity {
    public static final String TAG = "LiveActivity";

    @BindView(R.id.rl_activity_live)
    RelativeLayout mLivingAll;
    @BindView(R.id.living_name)
    TextView mLivingName;
    @BindView(R.id.living_number)
    TextView mLivingNumber;
    @BindView(R.id.rl_living_ad)
    RelativeLayout mRlLivingAD;
    @BindView(R.id.textView_title)
    TextView mTextViewTitle;
    @BindView(R.id.btn_live_full)
    ImageView mLiveFullBtn;
    @BindView(R.id.btn_live_voice)
    ImageView mLiveVoiceBtn;
    @BindView(R.id.living_kb)
    TextView mLiveKb;   //码率
    @BindView(R.id.living_mb)
    TextView mLiveMb;   //流量
    @BindView(R.id.layout_title)
    RelativeLayout mLayoutTitle;
    @BindView(R.id.sv)
    SurfaceView mSurfaceView;
    @BindView(R.id.living_scroview)
    ScrollView mScroView;
    @BindView(R.id.living_rrl)
    JWRatioRelativeLayout mLivingRrl;
    @BindView(R.id.live_introduce)
    TextView mLiveIntroduce;

    private LiveItem mLiveItem;
    private AutoDismissUtil mAutoDismissUtil;
    /**
     * True at construction so the first onResume starts playback; onPause sets it again after
     * stopping the player so the next resume restarts it.
     */
    private boolean needAutoPlay = true;
    private boolean isPortrait = true;
    private boolean isOpenAudio = true;
    /**
     * Starts at 4097; onPause stops the player only once mHandler has stored a different code
     * here.
     */
    private int mCurrentState = 4097;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press, hides the soft keyboard when an EditText has focus and the touch lands
        // outside it, then dispatches the event as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        } else {
            // Other actions go straight to the window's views and fall back to onTouchEvent when
            // no view consumes the event.
            Window win = getWindow();
            if (win.superDispatchTouchEvent(ev)) {
                return true;
            }
            return onTouchEvent(ev);
        }
    }

    /**
     * Returns true only when v is an EditText and the touch point lies outside its window bounds;
     * a null or non-EditText view gives false. The comparisons are strict, so edges count as
     * outside: with left 0 and width 100, x = 0 and x = 100 both return true.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0], top = location[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    @OnClick(R.id.btn_back)
    void onClickBack(View v) {
        if (SafeUtils.clickIsSafe()) {
            // In landscape the back button only returns to portrait; it finishes the activity only
            // from portrait.
            if (isPortrait) {
                finish();
            } else {
                setPortrait();
            }
        }
    }

    @OnClick(R.id.living_ad_close)
    void onClickCloseAd(View v) {
        if (SafeUtils.clickIsSafe()) {
            // The ad panel stays hidden for the rest of this activity, since nothing in this class
            // makes it visible again.
            mRlLivingAD.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btn_live_full)
    void onClickFullView(View v) {
        // Unlike the other click handlers, this one skips SafeUtils.clickIsSafe, so every tap
        // toggles the orientation.
        if (isPortrait) {
            setLandscape();
        } else {
            setPortrait();
        }
    }

    @OnClick(R.id.btn_live_voice)
    void onClickVoice(View v) {
        if (SafeUtils.clickIsSafe()) {
            // Flips the flag first so that refreshAudioBtn applies the new value to both the
            // player and the icon.
            isOpenAudio = !isOpenAudio;
            refreshAudioBtn();
        }
    }

    @OnClick(R.id.sv)
    void onClickView(View v) {
        if (SafeUtils.clickIsSafe()) {
            // Hands the title layout to mAutoDismissUtil on a tap on the video; setData has
            // already started its timed dismissal.
            mAutoDismissUtil.clickDismiss(mLayoutTitle);
        }
    }

    /**
     * Created with the activity and stopped and released in onDestroy, so it must not be used
     * after that.
     */
    private JWMediaPlayer mPlayer = new JWMediaPlayer();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initData must run first: it creates mAutoDismissUtil and gives the player mHandler, and
        // setData inside initView already uses mAutoDismissUtil.
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        // Stops before releasing, and does both before handing control to super.onDestroy.
        mPlayer.stop();
        mPlayer.release();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The superclass sees every key first; back then either finishes or returns to portrait,
        // the same choice the back button makes, and false is returned for every key.
        super.onKeyDown(keyCode, event);
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            if (isPortrait) {
                finish();
            } else {
                setPortrait();
            }

        }
        return false;
    }

    @Override
    protected void onPause() {
        // While mCurrentState still holds its starting value the player is left running and
        // needAutoPlay keeps its current value.
        if (mCurrentState != 4097) {
            mPlayer.stop();
            needAutoPlay = true;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (needAutoPlay) {
            // Playback still starts on a non-Wi-Fi network; the user only gets a long toast.
            if (!NetUtil.isWifi(this)) {
                Toast.makeText(this, getString(R.string.tip_mobile_network_watch_video), Toast.LENGTH_LONG).show();
            }
            // Runs on the first resume and after any pause that stopped the player; clearing the
            // flag keeps later resumes from starting it again.
            mPlayer.start(-1000);
            needAutoPlay = false;
            needAutoPlay = false;
        }
    }

    private void initData() {
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // mLiveItem stays null when there are no extras or no such key; initView and setData
            // check for null before using it.
            mLiveItem = (LiveItem) bundle.getSerializable("liveItem_data");
        }

        mAutoDismissUtil = new AutoDismissUtil(this);
        // From here on the player posts its messages to mHandler.
        mPlayer.setUserHandler(mHandler);

    }

    private void initView() {

        ActivityUtil.setStatusBar(this, android.graphics.Color.WHITE, false, false);
        // setContentView must come before ButterKnife.bind, and binding must come before
        // setDisplay, which reads the bound SurfaceView.
        setContentView(R.layout.activity_live);
        ActivityUtil.keepScreenOn(this);
        ButterKnife.bind(this);

        mPlayer.setDisplay(mSurfaceView.getHolder());
        // Without an item or a URI the player gets a display but no path.
        if (mLiveItem != null && mLiveItem.getRtmpUri() != null) {
            mPlayer.setVideoPath(mLiveItem.getRtmpUri());
            Log.e(TAG, "URL:" + mLiveItem.getRtmpUri());
        }

        setData();
    }

    /**
     * Built during field initialisation, so it handles messages on the thread that constructs the
     * activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // bitrate and traffic statistics
                case 21:
                    // Message 21 carries the rate in arg1 and the traffic as a boxed long in obj;
                    // a null obj throws on unboxing.
                    mLiveKb.setText(ByteToStringUtil.intToString(msg.arg1));
                    mLiveMb.setText(ByteToStringUtil.byteToString(((long) msg.obj)));
                    return;
                // player state codes
                case 4097:
                case 4098:
                case 4099:
                case 4100:
                case 4101:
                    // Any of these five codes, or any code above 8192, becomes mCurrentState;
                    // every other code is dropped.
                    mCurrentState = msg.what;
                    return;
                default: {
                    if (msg.what > 8192) {
                        mCurrentState = msg.what;
                    }
                }
            }
        }
    };


    private void refreshAudioBtn() {
        if (isOpenAudio) {
            mPlayer.openAudio();
            mLiveVoiceBtn.setImageResource(R.drawable.sound_open_w);
        } else {
            mPlayer.closeAudio();
            mLiveVoiceBtn.setImageResource(R.drawable.sound_close_w);
        }
    }

    /*
    * 设置数据
    * */
    private void setData() {
        if (mLiveItem != null) {
            mLivingName.setText(mLiveItem.getName());
            // A null count is shown as "0".
            mLivingNumber.setText(mLiveItem.getCount() == null ? "0" : mLiveItem.getCount());
            mTextViewTitle.setText(mLiveItem.getName());
            mLiveIntroduce.setText(mLiveItem.getDesc());
        }

        refreshAudioBtn();
        // Starts the title bar's timed dismissal with 5 * 1000 = 5000 as the delay argument.
        mAutoDismissUtil.autoDismiss(mLayoutTitle, 5 * 1000);
    }

    /*
    * 横屏
    * */
    private void setLandscape() {
        // The flag is set before the layout changes so the icon check below and later back presses
        // see landscape.
        isPortrait = false;
        mScroView.setVisibility(View.GONE);
        ((RelativeLayout.LayoutParams) mLivingRrl.getLayoutParams()).height = RelativeLayout.LayoutParams.MATCH_PARENT;
        mLivingRrl.setRatioEnable(false);
        mLivingRrl.requestLayout();
        ((RelativeLayout.LayoutParams) mLayoutTitle.getLayoutParams()).height = RelativeLayout.LayoutParams.MATCH_PARENT;
        mLayoutTitle.requestLayout();
        // Drops system-window fitting and padding together with setting the full-screen flag, so
        // no inset space is left around the video.
        mLivingAll.setFitsSystemWindows(false);
        mLivingAll.setPadding(0, 0, 0, 0);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (!isPortrait) {
            mLiveFullBtn.setImageResource(R.drawable.browse_small_n);
        }
    }

    /*
    * 竖屏
    * */
    private void setPortrait() {
        isPortrait = true;
        mScroView.setVisibility(View.VISIBLE);
        ((RelativeLayout.LayoutParams) mLivingRrl.getLayoutParams()).height = mLivingRrl.getHeight();
        mLivingRrl.setRatioEnable(true);
        mLivingRrl.requestLayout();
        ((RelativeLayout.LayoutParams) mLayoutTitle.getLayoutParams()).height = mLivingRrl.getHeight();
        mLayoutTitle.requestLayout();
        mLivingAll.setFitsSystemWindows(true);

        // Clearing the full-screen flag, with system-window fitting restored above, brings back
        // the status bar space that setLandscape removed.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        if (isPortrait) {
            mLiveFullBtn.setImageResource(R.drawable.browse_full_n);
        }
    }


}
