/*
 * Drives a full-screen-capable video screen that switches between live viewing and recorded
 * playback. Clicks, pager swipes, time bar drags and orientation readings become calls on a
 * presenter built through Dagger, and the presenter reports back through the PlayContract.View
 * callbacks, which update the shared PlayControl, record button and time bar. The pager's page
 * index, the PlayType value and the highlighted swiper point all use the same 0/1 numbering.
 * Playback state (day bounds in milliseconds, current time, record source, pause flag) lives in
 * fields that both the UI handlers and the callbacks read, while quality and audio choices are
 * saved on the application object so the next screen can restore them.
 */
package com.renbetia.QuanoTra.view.activity;

import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.PostData;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.component.DaggerPlayComponent;
import com.renbetia.QuanoTra.contract.PlayContract;
import com.renbetia.QuanoTra.module.PlayPresenterModule;
import com.renbetia.QuanoTra.util.ActivityUtil;
import com.renbetia.QuanoTra.util.TimeUtil;
import com.renbetia.QuanoTra.view.adapter.FragAdapter;
import com.renbetia.QuanoTra.view.fragment.PlaybackControlFragment;
import com.renbetia.QuanoTra.view.fragment.RealplayControlFragment;
import com.renbetia.QuanoTra.view.widget.datepicker.SimpleDateTimePick;
import com.renbetia.QuanoTra.view.widget.playcontrol.PlayControl;
import com.renbetia.QuanoTra.view.widget.singlecheck.SimpleSingleCheckButton;
import com.renbetia.QuanoTra.view.widget.swiper.SwiperPointGroup;
import com.renbetia.QuanoTra.view.widget.timebar.RecordTimeCell;
import com.renbetia.QuanoTra.view.widget.timebar.TimeBar;
import com.quanotra.openapi.bean.JWDeviceRecordFile;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

@Deprecated
public class PlayActivity extends BaseActivity implements
        PlayContract.View,
        ViewPager.OnPageChangeListener, PlayControl.OnClickButtonListener {

    /**
     * Tag used for the log lines written from the record-query and screenshot callbacks.
     */
    private final String TAG = "PlayActivity";
    private PlayContract.Presenter mPresenter;
    @BindView(R.id.pc)
    PlayControl mPlayControl;
    @BindView(R.id.spg)
    SwiperPointGroup mSwiperPointGroup;
    @BindView(R.id.btn_play_record)
    ImageButton mRecordButton;
    @BindView(R.id.viewpage_realplay_or_palyback)
    ViewPager mControlViewPage;
    @BindView(R.id.layout_title)
    RelativeLayout mTitleRelativeLayout;
    @BindView(R.id.layout_operation)
    LinearLayout mOperationLinearLayout;
    @BindView(R.id.textView_title)
    TextView mTitleTextView;
    /**
     * Height of the player before the first switch to full screen; stays 0 until setFull captures
     * it, and setMin restores it only when it is above 0.
     */
    private int mPlayControlHeight;
    /**
     * Flips only in setRecord, driven by the presenter's record success callbacks, so a failed
     * start or stop leaves the record button's toggle direction unchanged.
     */
    private boolean mRecording;
    /**
     * Set by the pause success callback and cleared by resume or stop; when set, a plain PLAY
     * press resumes playback instead of starting it again.
     */
    private boolean mIsPause = false;
    private boolean mIsFull = false;
    /**
     * Counts consecutive orientation readings in the same sector; a switch happens when it reaches
     * 3.
     */
    private int mOrientationCount;
    private OrientationEventListener mOrientationEventListener;
    private RelativeLayout mWaitAnimLayout;
    private RelativeLayout mNonRecordLayout;
    private LinearLayout mExistRecordLayout;
    private TextView mShowTimeTextView;
    private TimeBar mTimeBar;
    private SimpleDateTimePick mSampleDateTimePick;
    private SimpleSingleCheckButton mSampleSingleCheckButton;
    /**
     * Start of the selected day in epoch milliseconds, used as the time bar's origin and as the
     * lower clip bound for record cells.
     */
    private long mBeginTime;
    /**
     * End of the selected day in milliseconds, sent to the presenter in seconds as the upper bound
     * for queries and playback.
     */
    private long mEndTime;
    /**
     * Playback position in milliseconds, set from the launch extra or from the time bar, and sent
     * in seconds when playback starts.
     */
    private long mCurrentTime;
    /**
     * Starts at 0, which equals ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, so the first landscape
     * readings count as a continuing run rather than a new one.
     */
    private int mScreenOrientation;
    private String mSmallFileName;
    /**
     * Milliseconds that a screenshot or recording thumbnail stays on the player.
     */
    private long showSmallImageDuration = 5000;
    /**
     * Launch position in seconds from the intent extras; 0 means the screen opens on live view
     * rather than playback.
     */
    private int mPlaybackBeginTime = 0;
    private int mRecordType = 1;
    private PlayType mCurrentPlayType = PlayType.REALPLAY;
    private MyApplication mMyApplication = MyApplication.getInstance();

    /**
     * Each value is also the pager page index: 0 for the live-view control fragment and 1 for the
     * playback one, matching the order in initFragments.
     */
    private enum PlayType {
        REALPLAY(0), PLAYBACK(1);

        private int value;

        PlayType(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }
    }

    @OnClick(R.id.img_title_left)
    void onClickBack(View view) {
        finish();
    }

    @OnClick(R.id.btn_play_screenshot)
    void onClickScreenshot(View view) {
        if (mPresenter != null) {
            mPresenter.screenshot();
        }
    }

    @OnClick(R.id.btn_play_record)
    void onClickRecord(View view) {
        // The presenter call is chosen from mRecording, which only changes after a success
        // callback, so repeated taps before a reply repeat the same request.
        if (mPresenter != null) {
            if (mRecording) {
                mPresenter.stopRecord();
            } else {
                mPresenter.startRecord();
            }
        }
    }

    private void gotoMyFileActivity() {
        ActivityUtil.gotoActivity(this, MyFileActivity.class);
        overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
    }

    /**
     * Maps each PlayControl button to an action; the HD, SD and LD buttons pass 1024, 512 and 256
     * to setHd, and FULL always requests the ROTATION_0 branch of setFull.
     */
    @Override
    public void onClickButton(PlayControl.ButtonType type) {
        switch (type) {
            case PLAY:
            case REFRESH:
                // false means a paused playback is resumed rather than restarted at mCurrentTime.
                startPlay(false);
                break;
            case PAUSE:
                pausePlay();
                break;
            case STOP:
                stopPlay();
                break;
            case OPEN_AUDIO:
                setAudio(false);
                break;
            case CLOSE_AUDIO:
                setAudio(true);
                break;
            case FULL:
                setFull(Surface.ROTATION_0);
                break;
            case MIN:
                setMin();
                break;
            case HD:
                setHd(1024);
                break;
            case SD:
                setHd(512);
                break;
            case LD:
                setHd(256);
                break;
            case SMALL_IMAGE:
                gotoMyFileActivity();
                break;
        }
    }

    /**
     * The order matters: initData must fill mPlaybackBeginTime before initFragments reads it, the
     * presenter must exist before initView hands it the surface and quality, and initFragments
     * runs last because it needs both the bound pager and the presenter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initAudio();
        initData();
        initPresenter();
        initView();
        initTitle();
        initFragments();
    }

    private void initAudio() {
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    /**
     * Tears down in reverse of setup, then posts an event carrying the application's device id so
     * other screens subscribed on EventBus can refresh that device's list entry.
     */
    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.destroy();
        }

        if (mOrientationEventListener != null) {
            mOrientationEventListener.disable();
            mOrientationEventListener = null;
        }

        if (mControlViewPage != null) {
            mControlViewPage.removeOnPageChangeListener(this);
        }

        //发送列表更新消息
        EventBus.getDefault().post(new PostData("DEVICE_LIST_ITEM_UPDATE", mMyApplication.getDeviceId_2()));
        super.onDestroy();
    }

    /**
     * The back key is always consumed: in full screen it returns to normal size, otherwise it does
     * nothing, so leaving the screen is only possible through the title's back button. Other keys
     * go to the superclass but the method still returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            super.onKeyDown(keyCode, event);
        }

        if (keyCode == KeyEvent.KEYCODE_BACK) {// 当触发返回键的时候
            if (mIsFull) {
                setMin();
            }

            return true;
        }

        return false;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        //no code
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //no code
    }

    /**
     * Any page index other than 1 is treated as live view, and the change immediately starts live
     * play or a record query through setCurrentPlayType.
     */
    @Override
    public void onPageSelected(int i) {
        if (i == PlayType.PLAYBACK.value()) {
            mCurrentPlayType = PlayType.PLAYBACK;
        } else {
            mCurrentPlayType = PlayType.REALPLAY;
        }

        setCurrentPlayType();
    }

    /**
     * Mirrors onResume: the screen-on flag and presenter subscription are released here, and any
     * thumbnail on the player is hidden at once.
     */
    @Override
    protected void onPause() {
        ActivityUtil.cancelScreenOn(this);

        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }

        if (mPlayControl != null) {
            mPlayControl.hideSmallImageNow();
        }

        super.onPause();
    }

    @Override
    public void onPlayFailed(String error) {
        if (mPlayControl != null) {
            mPlayControl.setText(error);
        }
    }

    /**
     * Only statuses 0, 1 and 2 change the player; any other value is ignored. For status 1 the
     * surface, refresh button and loading animation change only while the surface is hidden, so
     * repeated status-1 reports on a visible picture leave it as is.
     */
    @Override
    public void onPlayStatusChanged(int status) {
        if (mPlayControl == null) {
            return;
        }

        switch (status) {
            case 0:
                mPlayControl.hideSurfaceView();
                mPlayControl.showRefreshButton();
                mPlayControl.hideLoadingAnim();
                break;
            case 1:
                if (!mPlayControl.surfaceViewIsShow()) {
                    mPlayControl.showSurfaceView();
                    mPlayControl.hideRefreshButton();
                    mPlayControl.showLoadingAnim();
                }
                break;
            case 2:
                mPlayControl.hideRefreshButton();
                mPlayControl.hideLoadingAnim();
                mPlayControl.showSurfaceView();
                break;
        }
    }

    @Override
    public void onPlaySuccess(String info) {
        if (mPlayControl != null) {
            mPlayControl.setText("");
            mPlayControl.hideRefreshButton();
        }
    }

    @Override
    public void onPlaybackPauseSuccess() {
        // Besides the player's status, the pause flag steers the next PLAY press in startPlay
        // towards resumePlayback.
        if (mPlayControl != null) {
            mPlayControl.setPlayStatus(PlayControl.PlayStatus.PLAYING);
        }
        mIsPause = true;
    }

    @Override
    public void onPlaybackResumeSuccess() {
        if (mPlayControl != null) {
            mPlayControl.setPlayStatus(PlayControl.PlayStatus.PAUSED);
        }
        mIsPause = false;
    }

    /**
     * The guard checks only the two record layouts; the time bar's records are cleared so a
     * previous day's cells are not left on screen beside the empty state.
     */
    @Override
    public void onQueryRecordFailed(int recordType, String error) {

        if (mExistRecordLayout != null && mNonRecordLayout != null) {
            mTimeBar.clearRecord();
            mWaitAnimLayout.setVisibility(View.INVISIBLE);
            mExistRecordLayout.setVisibility(View.INVISIBLE);
            mNonRecordLayout.setVisibility(View.VISIBLE);
        }
        Toast.makeText(this, "查询录像列表失败", Toast.LENGTH_SHORT).show();
        Log.e(TAG, "查询录像列表失败:" + error);
    }

    @Override
    public void onQueryRecordSuccess(int recordType, List<JWDeviceRecordFile> recordList) {
        Log.w(TAG, "onQueryRecordSuccess records=" + recordList.toString());
        // Results for a record source other than the one currently selected are dropped, so
        // switching sources while a query is in flight cannot paint the wrong list.
        if (mRecordType != recordType) {
            //回调的录像源与当前时间轴录像源不对应
            return;
        }

        if (mExistRecordLayout != null && mNonRecordLayout != null) {
            if (recordList.size() == 0) {
                mWaitAnimLayout.setVisibility(View.INVISIBLE);
                mExistRecordLayout.setVisibility(View.INVISIBLE);
                mNonRecordLayout.setVisibility(View.VISIBLE);

            } else {
                mWaitAnimLayout.setVisibility(View.INVISIBLE);
                mExistRecordLayout.setVisibility(View.VISIBLE);
                mNonRecordLayout.setVisibility(View.INVISIBLE);
                List<RecordTimeCell> list = new ArrayList<>();

                // Files are clipped to a 24-hour window from mBeginTime; times from the device are
                // in seconds and are multiplied by 1000. Example: a file from one hour before
                // midnight to one hour after becomes a cell from mBeginTime to mBeginTime +
                // 3600000, and a file ending exactly at mBeginTime is skipped.
                long dayEndTime = mBeginTime + 86400000L;

                for (JWDeviceRecordFile recordFile : recordList) {
                    if (recordFile.getEndTime() * 1000L > mBeginTime && recordFile.getStartTime() * 1000L < dayEndTime) {
                        RecordTimeCell recordTimeCell = new RecordTimeCell(recordFile.getStartTime() * 1000L >= mBeginTime ? recordFile.getStartTime() * 1000L : mBeginTime,
                                recordFile.getEndTime() * 1000L > dayEndTime ? dayEndTime : recordFile.getEndTime() * 1000L,
                                getResources().getColor(R.color.colorTimebarRecord));
                        list.add(recordTimeCell);
                    }
                }

                if (mTimeBar != null) {
                    mTimeBar.setRecordList(list);
                    mTimeBar.invalidate();
                }
            }
        }
    }

    /**
     * Subscription is renewed on every resume, paired with the unsubscribe in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (mPresenter != null) {
            mPresenter.subscribe();
        }

        ActivityUtil.keepScreenOn(this);
    }

    @Override
    public void onScreenshotFailed(String error) {
        Log.e(TAG, "onScreenshotFailed: " + error);
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    /**
     * The saved file name is kept in mSmallFileName, the thumbnail shows for
     * showSmallImageDuration, and the application's capture sound call runs even when the player
     * is absent.
     */
    @Override
    public void onScreenshotSuccess(String fileName) {
        Toast.makeText(this, "截图成功，保存在[" + fileName + "]", Toast.LENGTH_SHORT).show();

        if (mPlayControl != null) {
            mPlayControl.showSmallImage(fileName, showSmallImageDuration);
            mSmallFileName = fileName;
        }
        mMyApplication.playCapture();
    }

    @Override
    public void onStartRecordFailed(String error) {
        Toast.makeText(this, error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStartRecordSuccess() {
        setRecord(true, "");
    }

    @Override
    public void onStopRecordFailed(String reason) {
        Toast.makeText(this, reason, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onStopRecordSuccess(String fileName) {
        setRecord(false, fileName);
    }

    @Override
    public void onTryingPlay(String info) {
        //no code
    }

    @Override
    public void onPlaybackSpeedChanged(float speed) {
        //no code
    }

    /**
     * Only the playbackBeginTime extra is read; a missing bundle or extra leaves 0, which opens
     * live view.
     */
    private void initData() {
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            mPlaybackBeginTime = bundle.getInt("playbackBeginTime", 0);
        }
    }

    /**
     * The pager holds two fragments whose order must match PlayType. With a launch time, the day
     * bounds are worked out before playback starts so it runs from that second to the end of that
     * day; the lookups of the playback page's views are posted to the pager so they run on a later
     * pass of the main thread, after the current setup has finished.
     */
    private void initFragments() {
        if (mControlViewPage != null) {
            List<Fragment> fragmentList = new LinkedList<>();
            fragmentList.add(new RealplayControlFragment());
            fragmentList.add(new PlaybackControlFragment());

            FragAdapter fragAdapter = new FragAdapter(getSupportFragmentManager(), fragmentList);
            mControlViewPage.setAdapter(fragAdapter);


            if(mPlaybackBeginTime == 0) {
                mCurrentPlayType = PlayType.REALPLAY;
                mPresenter.startRealPlay();
            } else {
                mCurrentPlayType = PlayType.PLAYBACK;
                mCurrentTime = mPlaybackBeginTime * 1000L;
                updateBeginAndEnd(mCurrentTime);
                mPresenter.startPlayback(mRecordType, mPlaybackBeginTime, (int) (mEndTime / 1000));
            }

            mControlViewPage.setCurrentItem(mCurrentPlayType.value());
            if (mSwiperPointGroup != null) {
                mSwiperPointGroup.setPointCount(2);

                if (mPlaybackBeginTime == 0) {
                    mSwiperPointGroup.setCurrentHightlight(PlayType.REALPLAY.value());
                    // Live view still fills the day bounds with today's, so the playback page has
                    // a valid day if the user swipes to it.
                    updateBeginAndEnd(System.currentTimeMillis());

                    mControlViewPage.post(new Runnable() {
                        @Override
                        public void run() {
                            initRealplayView();
                        }
                    });
                } else {
                    mSwiperPointGroup.setCurrentHightlight(PlayType.PLAYBACK.value());

                    mControlViewPage.post(new Runnable() {
                        @Override
                        public void run() {
                            initPlaybackView();
                            queryRecord();
                        }
                    });
                }
            }
        }
    }

    /**
     * Index 0 of the returned array is taken as the day's start and index 1 as its end, both in
     * milliseconds.
     */
    private void updateBeginAndEnd(long time) {
        //获取当天的开始时间戳和结束时间戳，为了查询录像列表接口参数
        long[] beginAndEnd = TimeUtil.getOneDayStartAndEnd(time);
        mBeginTime = beginAndEnd[0];
        mEndTime = beginAndEnd[1];
    }

    private void initTitle() {
        if (mPresenter != null && mTitleTextView != null) {
            mTitleTextView.setText(mPresenter.getTitle());
        }
    }

    /**
     * The presenter is given this activity as its view through PlayPresenterModule; every
     * presenter call in this class checks it for null except the two start calls in initFragments.
     */
    private void initPresenter() {
        mPresenter = DaggerPlayComponent
                .builder()
                .playPresenterModule(new PlayPresenterModule(this))
                .build()
                .presenter();
    }

    private void initView() {
        setContentView(com.renbetia.QuanoTra.R.layout.activity_play);
        ButterKnife.bind(this);

        if (mControlViewPage != null) {
            mControlViewPage.addOnPageChangeListener(this);
        }

        if (mPlayControl != null) {
            if (mPresenter != null) {
                mPresenter.setSurface(mPlayControl.getHolder());
            }

            //恢复上次播放的清晰度与声音
            setHd(mMyApplication.getHD());
            // setAudio(true) only marks audio as open if the presenter accepts it, so a stored
            // "on" may end up off.
            if (mMyApplication.getAudio()) {
                setAudio(true);
            } else {
                setAudio(false);
            }

            mPlayControl.setOnClickButtonListener(this);
        }
    }

    private void initRealplayView() {
    }

    /**
     * Each view is looked up only while its field is still null, so calling this again on each
     * switch to the playback page is harmless and keeps earlier listeners. The lookups can still
     * return null if the playback page's views are not in the hierarchy yet, which is why later
     * code checks them.
     */
    private void initPlaybackView() {
        if (mWaitAnimLayout == null) {
            mWaitAnimLayout = findViewById(R.id.layout_wait_anim);
        }

        if (mNonRecordLayout == null) {
            mNonRecordLayout = findViewById(R.id.ll_no_record);
        }

        if (mExistRecordLayout == null) {
            mExistRecordLayout = findViewById(R.id.ll_exist_record);
        }

        if (mShowTimeTextView == null) {
            mShowTimeTextView = findViewById(R.id.tv_show_time);
        }


        if (mSampleDateTimePick == null) {
            mSampleDateTimePick = findViewById(R.id.dtp);
            if (mSampleDateTimePick != null) {
                // Converts the launch seconds to milliseconds, or uses now when there is no launch
                // time.
                long currentTime = mPlaybackBeginTime > 0 ? mPlaybackBeginTime * 1000L : System.currentTimeMillis();

                if (mSampleDateTimePick != null) {
                    mSampleDateTimePick.setCurrentDate(currentTime);
                }

                // A new date moves the day window and the time bar's origin and requeries records;
                // mCurrentTime is left as it was.
                mSampleDateTimePick.setOnDateChangedListener(new SimpleDateTimePick.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(long date) {
                        updateBeginAndEnd(date);
                        mTimeBar.setBeginTime(mBeginTime);
                        queryRecord();
                    }
                });
            }
        }

        // LEFT selects source 0 and RIGHT selects source 1. The button starts on RIGHT, matching
        // the starting mRecordType of 1.
        if (mSampleSingleCheckButton == null) {
            mSampleSingleCheckButton = findViewById(R.id.scb);
            if (mSampleSingleCheckButton != null) {
                mSampleSingleCheckButton.setCurrentButton(SimpleSingleCheckButton.ButtonType.RIGHT);
                mSampleSingleCheckButton.setLeftText("中心录像");
                mSampleSingleCheckButton.setRightText("前端录像");
                mSampleSingleCheckButton.setOnClickButtonListener(new SimpleSingleCheckButton.OnClickButtonListener() {
                    @Override
                    public void onClickButton(SimpleSingleCheckButton.ButtonType buttonType) {
                        if (buttonType == SimpleSingleCheckButton.ButtonType.LEFT) {
                            mRecordType = 0;
                        } else {
                            mRecordType = 1;
                        }

                        // Every source change requeries the same day, and onQueryRecordSuccess
                        // drops replies tagged with the old source.
                        queryRecord();
                    }
                });
            }
        }

        if (mTimeBar == null) {
            mTimeBar = findViewById(R.id.tb);
            if (mTimeBar != null) {
                mTimeBar.setBeginTime(mBeginTime);
                long currentTime = mPlaybackBeginTime > 0 ? mPlaybackBeginTime * 1000L : System.currentTimeMillis();
                mTimeBar.setCurrentTime(currentTime);
                mCurrentTime = currentTime;
                if (mShowTimeTextView != null) {
                    mShowTimeTextView.setText(TimeUtil.timeStamp2Date(currentTime, "HH:mm:ss"));
                }

                // Dragging only updates the label; playback restarts only when the drag ends, with
                // true so a paused stream starts at the new time instead of resuming.
                mTimeBar.setOnCurrentTimeChangListener(new TimeBar.OnCurrentTimeChangListener() {
                    @Override
                    public void onCurrentTimeChanged(long date) {
                        mCurrentTime = date;

                        if (mShowTimeTextView != null) {
                            mShowTimeTextView.setText(TimeUtil.timeStamp2Date(mCurrentTime, "HH:mm:ss"));
                        }

                        startPlay(true);
                    }

                    @Override
                    public void onCurrentTimeChanging(long date) {
                        if (mShowTimeTextView != null) {
                            mShowTimeTextView.setText(TimeUtil.timeStamp2Date(date, "HH:mm:ss"));
                        }
                    }
                });
            }
        }
    }

    /**
     * isRecord true forces startPlayback at mCurrentTime even when paused. The playback path
     * returns before clearing mIsPause, so that flag is cleared only for live view or when there
     * is no presenter.
     */
    private void startPlay(boolean isRecord) {
        if (mPresenter != null) {
            if (mCurrentPlayType.value() == PlayType.REALPLAY.value()) {
                mPresenter.startRealPlay();
            } else {
                if (mIsPause && !isRecord) {
                    mPresenter.resumePlayback();
                } else {
                    mPresenter.startPlayback(mRecordType, (int) (mCurrentTime / 1000), (int) (mEndTime / 1000));
                }
                return;
            }
        }
        mIsPause = false;
    }

    private void pausePlay() {
        if (mPresenter != null) {
            mPresenter.pausePlayback();
        }
    }

    /**
     * Recording is stopped before playback so the recorder is not left running on a stopped
     * stream; the player status is reset and the pause flag cleared.
     */
    private void stopPlay() {
        if (mPresenter != null) {
            mPresenter.stopRecord();
            mPresenter.stopPlay();
        }
        mIsPause = false;

        if (mPlayControl != null) {
            mPlayControl.setPlayStatus(PlayControl.PlayStatus.PLAYING);
        }
    }

    /**
     * Opening audio depends on the presenter's boolean result, and only then are the control and
     * stored setting updated; closing always updates both.
     */
    private void setAudio(boolean isAudio) {
        if (isAudio) {
            if (mPresenter != null) {
                if (mPresenter.openAudio()) {
                    if (mPlayControl != null) {
                        mPlayControl.setOpenAudio();
                    }
                    mMyApplication.setAudio(true);
                }
            }
        } else {
            if (mPresenter != null) {
                mPresenter.closeAudio();
            }

            if (mPlayControl != null) {
                mPlayControl.setCloseAudio();
            }
            mMyApplication.setAudio(false);
        }
    }

    /**
     * The first call saves the normal height before setting the height to -1, which is
     * MATCH_PARENT, while the title and operation bars are hidden and the window is made full
     * screen.
     */
    private void setFull(int orientation) {
        if (mPlayControlHeight <= 0) {
            if (mPlayControl != null) {
                mPlayControlHeight = mPlayControl.getHeight();
            }
        }

        mTitleRelativeLayout.setVisibility(View.GONE);
        mOperationLinearLayout.setVisibility(View.GONE);
        mPlayControl.setMin();

        LinearLayout.LayoutParams linearParams =
                (LinearLayout.LayoutParams) mPlayControl.getLayoutParams();
        linearParams.height = -1;
        mPlayControl.setLayoutParams(linearParams);

        // The orientation listener passes ActivityInfo constants, not Surface rotations.
        // SCREEN_ORIENTATION_LANDSCAPE is 0, the same as Surface.ROTATION_0, so it takes this
        // branch. SCREEN_ORIENTATION_REVERSE_LANDSCAPE is 8, so it takes the else branch.
        if (orientation == Surface.ROTATION_0) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            //强制为横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            //强制为横屏反向
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        }
        mIsFull = true;
    }

    /**
     * Restores the bars, the saved height if one was captured, the non-full-screen window and
     * portrait orientation; it runs on back, the MIN button and upright orientation readings.
     */
    private void setMin() {
        mTitleRelativeLayout.setVisibility(View.VISIBLE);
        mOperationLinearLayout.setVisibility(View.VISIBLE);
        mPlayControl.setFull();
        if (mPlayControlHeight > 0) {
            LinearLayout.LayoutParams linearParams =
                    (LinearLayout.LayoutParams) mPlayControl.getLayoutParams();
            linearParams.height = mPlayControlHeight;
            mPlayControl.setLayoutParams(linearParams);
        }

        getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        //强制为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        mIsFull = false;
    }

    /**
     * Sends the quality value to the presenter and the control and saves it on the application,
     * which initView reads back on the next launch.
     */
    private void setHd(int hd) {
        if (mPresenter != null) {
            mPresenter.setHd(hd);
        }

        if (mPlayControl != null) {
            mPlayControl.setHd(hd);
        }

        mMyApplication.setHd(hd);
    }

    /**
     * Duplicate states are ignored, so a repeated success callback does not toast twice; on stop,
     * the saved file becomes the player's thumbnail for showSmallImageDuration.
     */
    private void setRecord(boolean isRecording, String fileName) {
        if (mRecording == isRecording) {
            return;
        }

        mRecording = isRecording;

        if (mRecordButton != null && mPlayControl != null) {
            if (mRecording) {
                Toast.makeText(this, "开始录像成功", Toast.LENGTH_SHORT).show();
                mPlayControl.showRecording();
                mRecordButton.setImageResource(R.drawable.btn_play_stoprecord);
            } else {
                Toast.makeText(this, "停止录像成功，保存在[" + fileName + "]", Toast.LENGTH_SHORT).show();
                mPlayControl.hideRecording();
                mRecordButton.setImageResource(R.drawable.btn_play_startrecord);

                if (mPlayControl != null) {
                    mSmallFileName = fileName;
                    mPlayControl.showSmallImage(fileName, showSmallImageDuration);
                }
            }
        }

        mMyApplication.playRecord();
    }

    /**
     * Keeps the swiper highlight in step with the pager; the playback page gets its views set up
     * and a record query, and live view starts playing.
     */
    private void setCurrentPlayType() {
        if (mSwiperPointGroup != null) {
            mSwiperPointGroup.setCurrentHightlight(mCurrentPlayType.value());
        }

        if (mCurrentPlayType.value() == PlayType.PLAYBACK.value()) {
            initPlaybackView();
            queryRecord();
        } else {
            startPlay(false);
        }
    }

    /**
     * Shows the wait animation and hides both result layouts until a query callback arrives, then
     * asks for the whole selected day in seconds.
     */
    private void queryRecord() {
        if (mExistRecordLayout != null && mNonRecordLayout != null && mWaitAnimLayout != null) {
            mWaitAnimLayout.setVisibility(View.VISIBLE);
            mExistRecordLayout.setVisibility(View.INVISIBLE);
            mNonRecordLayout.setVisibility(View.INVISIBLE);
        }

        if (mPresenter != null) {
            mPresenter.queryRecord(mRecordType, (int) (mBeginTime / 1000), (int) (mEndTime / 1000));
        }
    }

    /**
     * Only one listener is created; the field is cleared in onDestroy after disabling it.
     */
    private void startOrientationChangeListener() {
        if (mOrientationEventListener != null) {
            return;
        }

        mOrientationEventListener = new OrientationEventListener(this) {
            @Override
            public void onOrientationChanged(int rotation) {
                // Readings between 135 and 225 degrees and the unknown value -1 match no sector
                // and leave the count as it is. Example: readings 300, 310, 305 move to landscape,
                // then count 2, then count 3, which calls setFull; a fourth reading of 300 makes 4
                // and does not call it again.
                if (((rotation >= 0) && (rotation <= 45)) || (rotation >= 315)) {
                    if (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT != mScreenOrientation) {
                        mOrientationCount = 1;
                        mScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                    } else {
                        mOrientationCount++;
                        if (mOrientationCount == 3) {
                            setMin();
                        }
                    }

                } else if ((rotation > 225) && (rotation < 315)) {
                    if (ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE != mScreenOrientation) {
                        mOrientationCount = 1;
                        mScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                    } else {
                        mOrientationCount++;
                        if (mOrientationCount == 3) {
                            setFull(mScreenOrientation);
                        }
                    }
                } else if ((rotation > 45) && (rotation < 135)) {
                    if (ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE != mScreenOrientation) {
                        mOrientationCount = 1;
                        mScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                    } else {
                        mOrientationCount++;
                        if (mOrientationCount == 3) {
                            setFull(mScreenOrientation);
                        }
                    }
                }
            }
        };

        mOrientationEventListener.enable();
    }
}
