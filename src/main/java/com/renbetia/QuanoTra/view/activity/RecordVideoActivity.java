/*
 * Plays back recorded video for one device channel and keeps an alarm list beside it. It reads
 * launch extras, builds three presenters (playback, AP login for login type 2, and events), links
 * the first cell of a multi-screen view, then queries the day's recordings and pulls the alarm
 * list. Query results are drawn on two time bars, a portrait one and a landscape one, which share
 * one listener. Dragging a bar, tapping an alarm or swiping across the video each set mCurrentTime
 * and call startPlayback. Presenter callbacks then update cell overlays, buttons and both bars.
 * The screen switches between a portrait layout with a collapsing app bar and a fullscreen
 * landscape layout whose title hides itself after five seconds.
 */
package com.renbetia.QuanoTra.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GestureDetectorCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.APLoginSuccessResponse;
import com.renbetia.QuanoTra.bean.AlarmList;
import com.renbetia.QuanoTra.bean.AlarmNotify;
import com.renbetia.QuanoTra.bean.PostData;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.component.DaggerAPLoginComponent;
import com.renbetia.QuanoTra.component.DaggerEventComponent;
import com.renbetia.QuanoTra.component.DaggerMultiScreenPlayComponent;
import com.renbetia.QuanoTra.contract.APLoginContract;
import com.renbetia.QuanoTra.contract.EventContract;
import com.renbetia.QuanoTra.contract.MultiScreenPlayContract;
import com.renbetia.QuanoTra.module.APLoginModule;
import com.renbetia.QuanoTra.module.EventPresenterModule;
import com.renbetia.QuanoTra.module.MultiScreenPlayPresenterModule;
import com.renbetia.QuanoTra.util.ActivityUtil;
import com.renbetia.QuanoTra.util.ByteToStringUtil;
import com.renbetia.QuanoTra.util.DeviceUtil;
import com.renbetia.QuanoTra.util.ImageUtil;
import com.renbetia.QuanoTra.util.NetUtil;
import com.renbetia.utils.SafeUtils;
import com.renbetia.QuanoTra.util.TimeUtil;
import com.renbetia.QuanoTra.view.adapter.AlarmMessageListAdapter;
import com.renbetia.QuanoTra.view.popup.PreviewImagePopup;
import com.renbetia.QuanoTra.view.widget.FoldView;
import com.renbetia.QuanoTra.view.widget.datepicker.SimpleDateTimePick;
import com.renbetia.QuanoTra.view.widget.guidepage.RecordGestureGuidePage;
import com.renbetia.QuanoTra.view.widget.singlecheck.SimpleSingleCheckButton;
import com.renbetia.QuanoTra.view.widget.timebar.RecordTimeCell;
import com.renbetia.QuanoTra.view.widget.timebar.TimeBar;
import com.renbetia.jwopenui.multiscreenview.JWMultiScreenView;
import com.renbetia.jwopenui.ratioview.JWRatioRelativeLayout;
import com.renbetia.jwopenui.ratioview.JWSizeChangedListener;
import com.renbetia.jwopenui.util.JWDefaultScaleFilter;
import com.quanotra.openapi.bean.JWDeviceRecordFile;
import com.wang.avi.AVLoadingIndicatorView;

import org.greenrobot.eventbus.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordVideoActivity extends BaseActivity implements MultiScreenPlayContract.View, APLoginContract.View, EventContract.View, AppBarLayout.OnOffsetChangedListener {

    private static final String TAG = "RecordVideoActivity";

    /**
     * Playback presenter built in initPresenter. Most callers check it for null before use, since
     * every cell action (link, playback, record, audio, zoom) goes through it.
     */
    private MultiScreenPlayContract.Presenter mPresenter;
    /**
     * Built only when the application's login type is 2 and stays null otherwise. queryRecord uses
     * it in place of mPresenter for that login type.
     */
    private APLoginContract.Presenter mApPresenter;
    private EventContract.Presenter mEventPresenter;

    /**
     * mChannelNum defaults to 1, and onDoubleTapEvent resets zoom only while it is 1. mIsAudio is
     * read from the application once, when the activity object is constructed.
     */
    private MyApplication mMyApplication = MyApplication.getInstance();
    private int mChannelNum = 1;
    private String mDeviceIp, mUserName, mPassWord;
    private boolean mIsAudio = mMyApplication.getAudio();
    private boolean mIsFull = false;
    /**
     * Playback range in seconds taken from the extras. When mPlaybackBeginTime is above 0 it fixes
     * the queried range, hides the date button and starts playback automatically once records
     * arrive.
     */
    private int mPlaybackBeginTime = 0;
    private int mPlaybackEndTime = 0;
    private int mChannelId = 1;
    /**
     * 0 for the left choice of the single-check button and 1 for the right one. autoPlay forces it
     * to 1 for login type 2. It goes to every record query and playback start, and stale query
     * results are dropped when it no longer matches.
     */
    private int mRecordType = 0;

    @BindView(R.id.btn_play_record)
    ImageButton mRecordButton;
    @BindView(R.id.btn_play_record_b)
    ImageView mRecordButtonBig;
    @BindView(R.id.btn_play_audio)
    ImageButton mAudioBtn;
    @BindView(R.id.btn_play_audio_b)
    ImageView mAudioBtnBig;
    @BindView(R.id.textView_title_b)
    TextView mTitleTextViewBig;
    @BindView(R.id.btn_play_playback)
    ImageButton mRecordButtonS;
    @BindView(R.id.btn_play_speed)
    ImageButton mSpeedBtn;
    @BindView(R.id.btn_play_speed_b)
    TextView mSpeedBtnBig;
    @BindView(R.id.layout_small)
    View mSmallImageLayout;
    @BindView(R.id.btn_small_image)
    ImageButton mSmallImageBtn;
    /**
     * Thumbnail shown after a screenshot or a finished recording; it stays visible for
     * mShowSmallImageDuration milliseconds (5000).
     */
    private String mSmallFileName;
    private long mShowSmallImageDuration = 5000;
    /**
     * Pending runnable that hides the thumbnail, posted on mJWMultiScreenView. It is non-null only
     * while that hide is still scheduled.
     */
    private Runnable mHideTask;
    @BindView(R.id.layout_operation)
    View mOperationLayout;
    @BindView(R.id.layout_title_big)
    View mTitleLayoutBig;
    @BindView(R.id.layout_root)
    View mRootLayout;
    @BindView(R.id.videoView)
    JWMultiScreenView mJWMultiScreenView;

    @BindView(R.id.layout_play)
    JWRatioRelativeLayout mPlayLayout;
    /**
     * Heights captured in portrait by the size listener and restored by setPortrait. The
     * multi-screen view is 40 dp shorter than the play layout: with h = 600 px at a density of 3,
     * 40 dp is 120 px, so it gets 480 px.
     */
    private int mPlayRectHeight;
    private int mMutliRectHeight;
    @BindView(R.id.layout_play_toolbar)
    View mPlayToolbarLayout;
    private boolean mIsPortrait = true;

    @BindView(R.id.btn_play_pause_or_resume)
    ImageButton mPauseOrPlayBtn;
    @BindView(R.id.play_kb)
    TextView mPlatKb;
    @BindView(R.id.play_mb)
    TextView mPlatMb;
    /**
     * Makes the mobile-network toast in startPlayback appear at most once per activity instance.
     */
    private boolean mHasNetTip = false;

    private TextView mShowTimeTextView;
    private TextView mShowTimeTextViewBig;
    private TimeBar mTimeBar;
    private TimeBar mTimeBarBig;
    /**
     * One listener object shared by both time bars, so a drag on either bar runs the same seek
     * logic.
     */
    private TimeBar.OnCurrentTimeChangListener mOnCurrentTimeChangListener;
    /**
     * Once true, onQueryRecordSuccess stops auto-starting playback at mPlaybackBeginTime. It is
     * set by dragging a bar, by switching record type and after the first auto start for type 1.
     */
    private boolean mInterrupt;

    private LinearLayout mExistRecordLayout;
    private LinearLayout mExistRecordLayoutBig;
    private RelativeLayout mNonRecordLayout;
    private RelativeLayout mWaitAnimLayout;
    private SimpleDateTimePick mSampleDateTimePick;
    private SimpleSingleCheckButton mSampleSingleCheckButton;

    /**
     * Playback position in milliseconds. 0 means no position has been chosen yet, and
     * startPlayback then fills it from the bar or from mBeginTime. onUTCTimeStampChanged keeps it
     * in step with playback.
     */
    private long mCurrentTime;
    /**
     * Millisecond bounds of the queried range. They come from TimeUtil.getOneDayStartAndEnd, or
     * from the extras when a fixed playback range was given.
     */
    private long mBeginTime;
    private long mEndTime;

    private AutoHideTitleTask mAutoHideTitleTask;
    /**
     * Non-null while a fade-in or fade-out of the landscape title is running. The cell selection
     * listener does not toggle the title during that time.
     */
    private Animation mTitleLayoutBigAnim;

    @BindView(R.id.layout_play_b_speed)
    LinearLayout mLayoutPlaySpeed;

    @BindView(R.id.layout_control)
    LinearLayout mControlRecord;
    private boolean mIsReopenAudio;

    @BindView(R.id.ll_record_type)
    LinearLayout mLlRecordType;

    @BindView(R.id.bar_record_video)
    AppBarLayout mBarRecordVideo;
    @BindView(R.id.catb_title)
    CollapsingToolbarLayout mCatbTitle;
    @BindView(R.id.recodervideo_notice_list)
    RecyclerView mRcvAlarmMessage;

    /**
     * Backing list handed to the adapter by reference, so changes to it appear after a notify
     * call.
     */
    private List<AlarmNotify> mAlarmNotifyList = new ArrayList<>();
    private AlarmMessageListAdapter mAlarmMessageListAdapter;
    /**
     * True when the application's channel type is 1; showSmallImage uses it to pick the default
     * picture.
     */
    private boolean mSX = mMyApplication.getChannelType() == 1;

    @BindView(R.id.txt_no_alarm_list_tip)
    TextView mTxtNoAlarmListTip;
    @BindView(R.id.txt_record_video_title)
    TextView mTxtRecordVideoTitle;
    @BindView(R.id.pcf_refresh_alarm_list)
    PtrClassicFrameLayout mPcfRefreshAlarmList;
    @BindView(R.id.img_record_video_back)
    ImageView mImgRecordVideoBack;
    private PreviewImagePopup mPreviewImagePopup;
    @BindView(R.id.foldView)
    FoldView mFoldView;
    @BindView(R.id.img_back_full_screen)
    ImageView mImgBackFullScreen;
    /**
     * App bar offset divided by its total scroll range. It runs from 0 when fully expanded to -1
     * when fully collapsed; for example, an offset of -150 with a range of 300 gives -0.5.
     */
    private float mRatio;

    private long mResumeMS;
    /**
     * mEventSize is how many alarms are loaded and serves as the offset of the next page.
     * mTotalSize is the total reported by the last event result, so load-more stops once the two
     * meet.
     */
    private int mEventSize;
    private int mTotalSize;

    /**
     * Day keys already given a date header, so only the first alarm of each day shows its date.
     * Cleared on every refresh.
     */
    private List<String> mDataNameList = new ArrayList<>();

    private JWDefaultScaleFilter mJWDefaultScaleFilter;
    private View mSelectedView;
    private GestureDetectorCompat mGestureDetector;
    /**
     * Session from the extras, or -1 when the key is absent. It is handed to the AP presenter's
     * create.
     */
    private long mSession;
    /**
     * Lets the global layout listener show the gesture guide only on the first layout, although
     * the listener stays registered.
     */
    private boolean mIsFirstGetBarTop = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters. initData fills mSession and the playback range that initPresenter and
        // initControlView read. initView binds the views and registers the onSelected listener,
        // the only place mSelectedView is assigned, and autoPlay depends on that selection.
        initData();
        initPresenter();
        initView();
        initControlView();
        autoPlay();
    }

    private void initData() {
        // Without extras every field keeps its initializer: type 0, channel 1, no fixed range, and
        // mSession at 0 rather than the -1 used for a missing key.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mRecordType = bundle.getInt("playbackType", 0);
            mChannelNum = bundle.getInt("channelNum", 1);
            mPlaybackBeginTime = bundle.getInt("playbackBeginTime", 0);
            mPlaybackEndTime = bundle.getInt("playbackEndTime", 0);
            mChannelId = bundle.getInt("nt4-channelId", 1);
            mUserName = bundle.getString("userName", "");
            mPassWord = bundle.getString("passWord", "");
            mDeviceIp = bundle.getString("deviceIp", "");
            mSession = bundle.getLong("session", -1);
        }
    }

    private void initPresenter() {
        // Each Dagger component gets this activity as the presenter's view. Only the playback
        // presenter gets create() here; the others are driven through subscribe and unsubscribe in
        // onStart and onStop.
        mPresenter = DaggerMultiScreenPlayComponent.builder().multiScreenPlayPresenterModule(new MultiScreenPlayPresenterModule(this)).build().presenter();
        mEventPresenter = DaggerEventComponent.builder().eventPresenterModule(new EventPresenterModule(this)).build().presenter();
        if (mPresenter != null) {
            mPresenter.create();
        }
        // Login type 2 also needs the AP presenter, created with the session passed in by the
        // launcher.
        if (mMyApplication.getLoginType() == 2) {
            mApPresenter = DaggerAPLoginComponent.builder().aPLoginModule(new APLoginModule(this)).build().presenter();
            if (mApPresenter != null) {
                mApPresenter.create(mSession);
            }
        }
    }

    private void initView() {
        setContentView(R.layout.activity_recodervideo);
        ButterKnife.bind(this);

        // getBottom of the app bar is only known after layout, so the guide page is placed from
        // inside a global layout callback.
        mBarRecordVideo.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mIsFirstGetBarTop) {
                    if (mMyApplication.isFirstRecordGesture()) {
                        new RecordGestureGuidePage(RecordVideoActivity.this, mBarRecordVideo.getBottom()).showGuidePage();
                    }
                    mIsFirstGetBarTop = false;
                }
            }
        });

        mBarRecordVideo.addOnOffsetChangedListener(this);
        mRcvAlarmMessage.setLayoutManager(new LinearLayoutManager(this));
        mRcvAlarmMessage.addItemDecoration(new DividerItemDecoration(this, LinearLayout.VERTICAL));
        // Alarm list setup: item taps seek playback, preview taps open the picture, and both mark
        // the alarm as read.
        mAlarmMessageListAdapter = new AlarmMessageListAdapter(mAlarmNotifyList, 0);
        mAlarmMessageListAdapter.setItemClickListener(new AlarmMessageListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                AlarmNotify alarmNotify = mAlarmNotifyList.get(pos);
                // Seeks to five seconds before the alarm. Alarm time is in seconds, and the 1000l
                // multiplier makes the product a long so epoch seconds times 1000 cannot overflow
                // int. For example, alarm time 1700000000 gives mCurrentTime 1699999995000.
                int alarmTime = alarmNotify.getAlarmTime() - 5;
                alarmNotify.setMarkread(1);

                if (mPresenter != null) mEventPresenter.readEventItem(alarmNotify);

                //更新界面开始时间
                mAlarmMessageListAdapter.notifyItemChanged(pos);
                mCurrentTime = alarmTime * 1000l;

                TimeUtil.timeStamp2Date(mCurrentTime, null).substring(8, 10);

                // Both time labels are set directly; only the portrait bar is moved before
                // playback restarts.
                mShowTimeTextView.setText(TimeUtil.timeStamp2Date(mCurrentTime, "HH:mm:ss"));
                mShowTimeTextViewBig.setText(TimeUtil.timeStamp2Date(mCurrentTime, "HH:mm:ss"));

                mTimeBar.setCurrentTime(mCurrentTime);
                // Plays the selected cell from the new mCurrentTime, which startPlayback keeps
                // because it is no longer 0.
                startPlayback(mSelectedView);
            }
        });
        mAlarmMessageListAdapter.setItemPreviewClickListener(new AlarmMessageListAdapter.OnItemPreviewClickListener() {
            @Override
            public void onItemPreviewClick(int pos) {
                AlarmNotify alarmNotify = mAlarmNotifyList.get(pos);
                alarmNotify.setMarkread(1);
                if (mPresenter != null) mEventPresenter.readEventItem(alarmNotify);
                mAlarmMessageListAdapter.notifyItemChanged(pos);

                // Preview opens the alarm's picture in a popup and does not change the playback
                // position.
                showPreviewImagePopup(alarmNotify.getAlarmPic(), pos);
            }
        });
        mRcvAlarmMessage.setAdapter(mAlarmMessageListAdapter);

        mPcfRefreshAlarmList.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
                // Load-more is allowed only while fewer alarms are loaded than the reported total;
                // for example, 50 loaded of 120 still allows it.
                return mEventSize < mTotalSize && super.checkCanDoLoadMore(frame, content, footer);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh is blocked for login type 2, while the app bar is not fully
                // expanded (mRatio not 0), and while the list can still scroll up.
                return mMyApplication.getLoginType() != 2 && mRatio == 0 && !mRcvAlarmMessage.canScrollVertically(-1);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                // Requests the next page of 50 starting at offset mEventSize, limited to the
                // current range converted to seconds.
                mEventPresenter.loadEventList(mMyApplication.getDeviceId_2(), (int) (mBeginTime / 1000l), (int) (mEndTime / 1000l), mEventSize, 50);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Resetting the offset to 0 makes loadEventsSuccess clear the old list before
                // adding the new page.
                mEventSize = 0;
                mEventPresenter.loadEventList(mMyApplication.getDeviceId_2(), (int) (mBeginTime / 1000l), (int) (mEndTime / 1000l), mEventSize, 50);
            }
        });

        mPlayLayout.setJWSizeChangedListener(new JWSizeChangedListener() {
            @Override
            public void onSizeChanged(int w, int h, int oldw, int oldh) {
                // Only portrait sizes are stored; landscape makes the layout match its parent, and
                // those values must not overwrite what setPortrait restores.
                if (mIsPortrait && w > 0 && h > 0) {
                    mPlayRectHeight = h;
                    mMutliRectHeight = mPlayRectHeight - DeviceUtil.dip2px(40);

                    // Posted so the height change and requestLayout run after the current layout
                    // pass instead of inside onSizeChanged.
                    mJWMultiScreenView.post(new Runnable() {
                        @Override
                        public void run() {
                            RelativeLayout.LayoutParams layoutParams;

                            layoutParams = (RelativeLayout.LayoutParams) mJWMultiScreenView.getLayoutParams();
                            layoutParams.height = mMutliRectHeight;
                            mJWMultiScreenView.requestLayout();
                        }
                    });
                }
            }
        });

        // Whenever the filter changes, the selected cell's display region is updated from its left
        // and top percentages, with one scale factor for both axes.
        mJWDefaultScaleFilter = new JWDefaultScaleFilter(RecordVideoActivity.this, new Runnable() {
            @Override
            public void run() {
                if (mPresenter != null)
                    mPresenter.setDisplayRegion(mSelectedView, true, mJWDefaultScaleFilter.getLeftPercent(), mJWDefaultScaleFilter.getTopPercent(), mJWDefaultScaleFilter.getScaleFactor(), mJWDefaultScaleFilter.getScaleFactor());
            }
        });

        // Runs before any cell is selected, so the record button starts in its not-recording state
        // and the pause button shows resume.
        initToolbar();
        mOperationLayout.setVisibility(View.GONE);

        mJWMultiScreenView.setOnClickCenterButtonListener(new JWMultiScreenView.OnClickCenterButtonListener() {
            @Override
            public void onClickCenterButton(int index, View cellView) {
                // The center button restarts playback only for cells that are already linked, such
                // as a cell left linked by onPlayStop.
                if (mJWMultiScreenView.isLinkedByView(cellView)) {
                    startPlayback(cellView);
                }
            }
        });

        mJWMultiScreenView.setOnSelectedListener(new JWMultiScreenView.OnSelectedListener() {
            @Override
            public void onSelected(int index, View cellView) {
                // On a real selection change, audio is closed on the old cell and the zoom filter
                // moves to the new cell and resets. Audio, title, record and pause buttons are
                // then refreshed from the presenter's state for that cell.
                if (mSelectedView != cellView && mPresenter != null) {
                    mPresenter.closeAudio(mSelectedView);
                    mSelectedView = cellView;
                    mJWDefaultScaleFilter.setView(mSelectedView);
                    mJWDefaultScaleFilter.reset();
                    refreshNewCellAudio();
                    mTxtRecordVideoTitle.setText(mMyApplication.getDeviceName());
                    mTitleTextViewBig.setText(mMyApplication.getDeviceName());
                    refreshRecordButton(mPresenter.isRecording(cellView));
                    refreshScreenOrPauseButton(mPresenter.isPause(cellView));

                    // Operation controls show only for a linked cell.
                    if (mJWMultiScreenView.isLinkedByView(mSelectedView)) {
                        mOperationLayout.setVisibility(View.VISIBLE);
                    } else {
                        mOperationLayout.setVisibility(View.GONE);
                    }
                }
                // In landscape, each selection acts as a tap that shows or hides the title, even
                // when the same cell is selected again. A running fade blocks the toggle.
                if (!mIsPortrait && mTitleLayoutBigAnim == null) {
                    if (mTitleLayoutBig.getVisibility() == View.VISIBLE) {
                        hideLandscapeTitle();
                    } else {
                        showLandscapeTitle();
                    }
                }
            }
        });

        mJWMultiScreenView.setOnFullStatusChangedListener(new JWMultiScreenView.OnFullStatusChangedListener() {
            @Override
            public void onFullStatusChanged(int index, final View cellView, boolean isFull) {
                mIsFull = isFull;
                initToolbar();

                if (mPresenter != null) {
                    // Entering full view pauses every other cell and resets zoom. Leaving it
                    // resumes the others and clears the display region of this cell.
                    if (isFull) {
                        mPresenter.pauseAllExcept(cellView);
                        mJWDefaultScaleFilter.reset();
                    } else {
                        mPresenter.resumeAllExcept(cellView);
                        mPresenter.setDisplayRegion(cellView, false, 0, 0, 0, 0);
                        mJWDefaultScaleFilter.reset();
                    }

                    // Asks the presenter to render the cell again 80 ms after the change. cellView
                    // is final so the posted runnable can capture it.
                    mJWMultiScreenView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mPresenter != null)
                                mPresenter.requestRender(cellView);
                        }
                    }, 80);
                }
            }
        });

        //添加手势
        mGestureDetector = new GestureDetectorCompat(this, new MyOnGestureListener());

        mJWMultiScreenView.setOnCellTouchListener(new JWMultiScreenView.OnCellTouchListener() {
            @Override
            public void onCellTouch(int index, View cellView, MotionEvent event) {
                // Touches are ignored until a cell is selected. Each event then goes to the
                // gesture detector (swipe seeks, double tap resets) and to the scale filter, whose
                // callback updates the display region.
                if (mSelectedView == null) {
                    return;
                }
                mGestureDetector.onTouchEvent(event);
                mJWDefaultScaleFilter.isChanged(event);
            }
        });

        //添加各种控件
        for (int i = 0; i < 4; ++i) {
            // The cast requires every cell root to be a RelativeLayout, since the overlays use
            // RelativeLayout rules.
            RelativeLayout cellRootView = (RelativeLayout) mJWMultiScreenView.getCellViewByIndex(i);

            //loading video 控件
            LayoutInflater videoLayoutInflater = LayoutInflater.from(this);
            View loadingVideoView = videoLayoutInflater.inflate(R.layout.view_loading_video, null);
            RelativeLayout.LayoutParams parmLoadingVideo = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            parmLoadingVideo.addRule(RelativeLayout.CENTER_IN_PARENT);
            loadingVideoView.setLayoutParams(parmLoadingVideo);
            cellRootView.addView(loadingVideoView);
            AVLoadingIndicatorView avi = loadingVideoView.findViewById(R.id.avi);
            avi.setVisibility(View.GONE);

            //wait for play 控件
            LayoutInflater waitPlayLayoutInflater = LayoutInflater.from(this);
            View waitPlayView = waitPlayLayoutInflater.inflate(R.layout.view_wait_play, null);
            RelativeLayout.LayoutParams parmWairPlay = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            parmLoadingVideo.addRule(RelativeLayout.CENTER_IN_PARENT);
            waitPlayView.setLayoutParams(parmLoadingVideo);
            cellRootView.addView(waitPlayView);
            AVLoadingIndicatorView avi_wait = waitPlayView.findViewById(R.id.avi_wait_play);
            avi_wait.setVisibility(View.GONE);

            //录制图标
            Context cellReleativelayoutContext = RecordVideoActivity.this;
            ImageView recordingImageView = new ImageView(cellReleativelayoutContext);
            // This id is what showRecordingByView and hideRecordingByView search for inside a
            // cell.
            recordingImageView.setId(R.id.imageView_recording);
            recordingImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            recordingImageView.setImageResource(R.drawable.livepreview_body_video_h);
            // Recording icon is a 30 dp square pinned to the top-left corner.
            int length = DeviceUtil.dip2px(30);
            RelativeLayout.LayoutParams recordingImageViewlayoutParams = new RelativeLayout.LayoutParams(length, length);
            recordingImageViewlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            recordingImageViewlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            recordingImageView.setLayoutParams(recordingImageViewlayoutParams);
            cellRootView.addView(recordingImageView);
            recordingImageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Looks up the playback widgets lazily, and only while each is still null, so a second call
     * does not rebind listeners or reset the bars. It runs from a post queued by initControlView.
     */
    private void initPlaybackView() {
        if (mWaitAnimLayout == null) {
            mWaitAnimLayout = findViewById(R.id.layout_wait_anim);
        }
        if (mNonRecordLayout == null) {
            mNonRecordLayout = findViewById(R.id.ll_no_record);
        }

        if (mExistRecordLayout == null && mExistRecordLayoutBig == null) {
            mExistRecordLayout = findViewById(R.id.ll_exist_record);
            mExistRecordLayoutBig = findViewById(R.id.ll_record_timer_big);
        }

        if (mShowTimeTextView == null && mShowTimeTextViewBig == null) {
            mShowTimeTextView = findViewById(R.id.tv_show_time);
            mShowTimeTextViewBig = findViewById(R.id.tv_show_time_big);
        }

        if (mSampleDateTimePick == null) {
            mSampleDateTimePick = findViewById(R.id.dtp);
            if (mSampleDateTimePick != null) {
                // The picker starts at the fixed playback start (seconds × 1000) when one was
                // given, otherwise at the current time.
                long playTime = mPlaybackBeginTime > 0 ? mPlaybackBeginTime * 1000l : System.currentTimeMillis();

                if (mSampleDateTimePick != null) {
                    mSampleDateTimePick.setCurrentDate(playTime);
                }

                mSampleDateTimePick.setOnDateChangedListener(new SimpleDateTimePick.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(long newTime) {
                        // A new date gives a new one-day range. Both bars move their start to it
                        // before the records are queried again.
                        updateBeginAndEnd(newTime);
                        mTimeBar.setBeginTime(mBeginTime);
                        mTimeBarBig.setBeginTime(mBeginTime);
                        queryRecord();
                    }
                });
            }
            mSampleDateTimePick.setRecordType(mRecordType);
        }

        // When a fixed playback start was given, the date button is hidden and the picker's image
        // button is disabled.
        mSampleDateTimePick.setBtnDataVisibility(mPlaybackBeginTime > 0 ? View.GONE : View.VISIBLE);
        mSampleDateTimePick.setImgBtnClickable(false);

        if (mSampleSingleCheckButton == null) {
            mSampleSingleCheckButton = findViewById(R.id.scb);
            if (mSampleSingleCheckButton != null) {
                // The left button maps to record type 0 and the right one to type 1, matching
                // mRecordType.
                mSampleSingleCheckButton.setCurrentButton(mRecordType == 0 ? SimpleSingleCheckButton.ButtonType.LEFT : SimpleSingleCheckButton.ButtonType.RIGHT);
                mSampleSingleCheckButton.setLeftText("云端录像");
                mSampleSingleCheckButton.setRightText("设备录像");
                mSampleSingleCheckButton.setOnClickButtonListener(new SimpleSingleCheckButton.OnClickButtonListener() {
                    @Override
                    public void onClickButton(SimpleSingleCheckButton.ButtonType buttonType) {
                        // Switching type marks the session as interrupted, so the next query
                        // result does not auto-start at mPlaybackBeginTime.
                        mInterrupt = true;
                        if (buttonType == SimpleSingleCheckButton.ButtonType.LEFT) {
                            mRecordType = 0;
                        } else {
                            mRecordType = 1;
                        }
                        queryRecord();
                    }
                });
            }
        }

        // Both bars are set up together from mBeginTime and the same start time, so they always
        // show the same position.
        if (mTimeBar == null || mTimeBarBig == null) {
            mTimeBar = findViewById(R.id.tb);
            mTimeBarBig = findViewById(R.id.tb_big);
            if (mTimeBar != null && mTimeBarBig != null) {
                mTimeBar.setBeginTime(mBeginTime);
                mTimeBarBig.setBeginTime(mBeginTime);

                long currentTime = mPlaybackBeginTime > 0 ? mPlaybackBeginTime * 1000l : System.currentTimeMillis();
                mTimeBar.setCurrentTime(currentTime);
                mTimeBarBig.setCurrentTime(currentTime);

                if (mShowTimeTextView != null && mShowTimeTextViewBig != null) {
                    mShowTimeTextView.setText(TimeUtil.timeStamp2Date(currentTime, "HH:mm:ss"));
                    mShowTimeTextViewBig.setText(TimeUtil.timeStamp2Date(currentTime, "HH:mm:ss"));
                }

                mOnCurrentTimeChangListener = new TimeBar.OnCurrentTimeChangListener() {
                    @Override
                    public void onCurrentTimeChanged(long currentTimeMillis) {
                        // If the released time is outside a recording on either bar, the small
                        // bar's next recording start is used instead. For example, releasing in a
                        // gap that ends at a recording starting at T moves playback to T.
                        if (!mTimeBar.inRecordRegion(currentTimeMillis) || !mTimeBarBig.inRecordRegion(currentTimeMillis)) {
                            final long newTime = mTimeBar.getNextRecordRegion(currentTimeMillis);
                            // A value of 0 or less means no later recording. A toast is shown and
                            // the method returns without starting playback; playback was already
                            // stopped during the drag.
                            if (newTime > 0) {
                                mCurrentTime = newTime;
                                // Moving the bars is posted so it runs after this listener call
                                // has returned.
                                mTimeBar.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mTimeBar.setCurrentTime(newTime);
                                        mTimeBarBig.setCurrentTime(newTime);
                                    }
                                });
                            } else {
                                Log.e(TAG, "无更多录像");
                                Toast.makeText(RecordVideoActivity.this, getString(R.string.no_more_videos), Toast.LENGTH_SHORT).show();
                                return;
                            }
                        } else {
                            mCurrentTime = currentTimeMillis;
                        }

                        if (mShowTimeTextView != null && mShowTimeTextViewBig != null) {
                            mShowTimeTextView.setText(TimeUtil.timeStamp2Date(mCurrentTime, "HH:mm:ss"));
                            mShowTimeTextViewBig.setText(TimeUtil.timeStamp2Date(mCurrentTime, "HH:mm:ss"));
                        }

                        // Playback restarts at the chosen time only when a cell is selected.
                        if (mSelectedView != null) {
                            startPlayback(mSelectedView);
                        }
                    }

                    @Override
                    public void onCurrentTimeChanging(long currentTimeMillis) {
                        // While dragging, the auto start is disabled, the labels follow the finger
                        // and current playback is stopped; it restarts on release.
                        mInterrupt = true;
                        if (mShowTimeTextView != null && mShowTimeTextViewBig != null) {
                            mShowTimeTextView.setText(TimeUtil.timeStamp2Date(currentTimeMillis, "HH:mm:ss"));
                            mShowTimeTextViewBig.setText(TimeUtil.timeStamp2Date(currentTimeMillis, "HH:mm:ss"));
                        }
                        mPresenter.stopPlay(mSelectedView);
                    }
                };

                mTimeBar.setOnCurrentTimeChangListener(mOnCurrentTimeChangListener);
                mTimeBarBig.setOnCurrentTimeChangListener(mOnCurrentTimeChangListener);
            }
        }
    }

    /**
     * Uses the first ten characters of the formatted time as the day key, so the input must be at
     * least ten characters long. It returns true only the first time a key is seen; for two alarms
     * with the same key, the first gets true and the second false.
     */
    private boolean isShowDate(String time) {
        boolean isShowDate = false;

        String day = time.substring(0, 10);
        if (!mDataNameList.contains(day)) {
            isShowDate = true;
            mDataNameList.add(day);
        }

        return isShowDate;
    }

    private void initControlView() {
        if (mControlRecord != null) {
            // Computes the range for the start day now. The rest is posted so the widget lookups
            // and the first query run after onCreate, when autoPlay has already selected a cell;
            // queryRecord returns at once without a selection.
            long currentTime = mPlaybackBeginTime > 0 ? mPlaybackBeginTime * 1000l : System.currentTimeMillis();
            updateBeginAndEnd(currentTime);

            mControlRecord.post(new Runnable() {
                @Override
                public void run() {
                    initPlaybackView();
                    queryRecord();
                }
            });
        }
    }

    private void initToolbar() {
        // Resets the toolbar: hides the thumbnail, sets the audio icon from mIsAudio, shows the
        // record state of the selected cell, and shows the pause button as paused.
        hideSmallImageNow();
        refreshAudioButton();
        if (mSelectedView != null && mPresenter != null && mPresenter.isRecording(mSelectedView)) {
            refreshRecordButton(true);
        } else {
            refreshRecordButton(false);
        }
        refreshScreenOrPauseButton(true);
    }

    private void autoPlay() {
        //默认自动播放
        mJWMultiScreenView.showScreenNum(1, 1);
        mJWMultiScreenView.setSelectedIndex(0);

        if (mPresenter != null) {

            // The cell is marked linked before connecting, so the center button and operation
            // controls treat it as live.
            mJWMultiScreenView.setLinkedByView(mSelectedView, true);

            if (mMyApplication.getLoginType() == 2) {
                // Login type 2 connects directly with the device address and credentials and
                // always uses record type 1.
                mRecordType = 1;
                mPresenter.apLink(mSelectedView, mJWMultiScreenView.getSurfaceViewByView(mSelectedView).getHolder(), mUserName, mPassWord, mDeviceIp);
            } else {
                String deviceId = mMyApplication.getDeviceId_2();
                // Other login types connect by device id, channel id and the device's code from
                // the application.
                mPresenter.link(mSelectedView, mJWMultiScreenView.getSurfaceViewByView(mSelectedView).getHolder(), deviceId, mChannelId, mMyApplication.getDevice(deviceId).getCode());
            }

            // Applies the stored audio preference to the new link.
            if (mIsAudio) {
                mPresenter.openAudio(mSelectedView);
            } else {
                mPresenter.closeAudio(mSelectedView);
            }

            if (mOperationLayout != null) {
                 mOperationLayout.setVisibility(View.VISIBLE);
            }
        }

        JSONObject object = new JSONObject();
        try {
            object.put(getString(R.string.device_serial_number), mMyApplication.getDeviceId_2());
            object.put(getString(R.string.device_channel_number), 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void updateBeginAndEnd(long currentTime) {
        // The returned array holds the day's start and end in milliseconds, in that order.
        long[] betweenTimes = TimeUtil.getOneDayStartAndEnd(currentTime);
        mBeginTime = betweenTimes[0];
        mEndTime = betweenTimes[1];
    }

    private void queryRecord() {
        // Without a selected cell nothing is queried. The date button state is set to true here,
        // and both query callbacks set it back to false.
        if (mSelectedView == null) return;
        mSampleDateTimePick.setBtnDateState(true);

        if (mExistRecordLayout != null && mExistRecordLayoutBig != null && mNonRecordLayout != null && mWaitAnimLayout != null) {
            // Shows the wait animation and hides both record layouts until a result arrives.
            mWaitAnimLayout.setVisibility(View.VISIBLE);
            mExistRecordLayout.setVisibility(View.INVISIBLE);
            mExistRecordLayoutBig.setVisibility(View.INVISIBLE);
            mNonRecordLayout.setVisibility(View.INVISIBLE);
        }

        if (mPresenter != null) {
            if (mMyApplication.getLoginType() == 2) {
                // Login type 2 asks the AP presenter for the range in seconds; its results arrive
                // through the onAPQueryRecord callbacks.
                mApPresenter.apQueryRecordCount(mSelectedView, (int) (mBeginTime / 1000l), (int) (mEndTime / 1000l));
            } else {
                // A fixed playback range from the extras replaces the day range on every query.
                if (mPlaybackBeginTime > 0) {
                    mBeginTime = mPlaybackBeginTime * 1000l;
                    mEndTime = mPlaybackEndTime * 1000l;
                }
                if (mMyApplication.getLoginType() == 2) {
                    return;
                }
                // Queries recordings of the current type for the range in seconds, then starts an
                // alarm-list refresh for the same range.
                mPresenter.queryRecord(mSelectedView, mRecordType, (int) (mBeginTime / 1000l), (int) (mEndTime / 1000l));

                mPcfRefreshAlarmList.autoRefresh();
            }
        }
    }

    private void hideSmallImageNow() {
        // Cancels any scheduled hide so it cannot fire later, then hides the thumbnail at once.
        if (mHideTask != null) {
            mJWMultiScreenView.removeCallbacks(mHideTask);
        }
        mHideTask = null;

        if (mSmallImageLayout != null) {
            mSmallImageLayout.setVisibility(View.INVISIBLE);
        }
    }

    private void showSmallImage(String fileName, long duration) {
        // Cancelling the old hide gives every new thumbnail its full duration. For example, with
        // 5000 ms, a screenshot at 0 s followed by another at 3 s hides at 8 s, not 5 s.
        if (mHideTask != null) {
            mJWMultiScreenView.removeCallbacks(mHideTask);
        }

        if (mSmallImageLayout != null && mSmallImageBtn != null) {
            mSmallImageLayout.setVisibility(View.VISIBLE);
            int defPic = mSX ? R.drawable.p2_xs : R.drawable.p2;
            ImageUtil.loadVideoIntoFitViewNoError(this, fileName, defPic, mSmallImageBtn);
        }

        // The task clears mHideTask itself so later calls see nothing pending.
        mHideTask = new Runnable() {
            @Override
            public void run() {
                if (mSmallImageLayout != null) {
                    mSmallImageLayout.setVisibility(View.INVISIBLE);
                }
                mHideTask = null;
            }
        };

        mJWMultiScreenView.postDelayed(mHideTask, duration);
    }

    private void showRecordingByView(View cellView) {
        // Shows the cell's recording icon and starts it blinking.
        ImageView recordingImageView = cellView.findViewById(R.id.imageView_recording);
        if (recordingImageView != null) {
            recordingImageView.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(this, R.anim.anim_blink_new);
            recordingImageView.startAnimation(animation);
        }
    }

    private void hideRecordingByView(View cellView) {
        ImageView recordingImageView = cellView.findViewById(R.id.imageView_recording);
        if (recordingImageView != null) {
            recordingImageView.clearAnimation();
            recordingImageView.setVisibility(View.INVISIBLE);
        }
        // The toolbar record button is reset for any cell, not only the selected one.
        refreshRecordButton(false);
    }

    private void hideRecordingAll() {
        // Clears the recording icons on all four cells; onStop uses it.
        for (int i = 0; i < 4; ++i) {
            View cellView = mJWMultiScreenView.getCellViewByIndex(i);
            if (cellView != null) {
                hideRecordingByView(cellView);
            }
        }
    }

    private void unlink(View cellView) {
        if (mPresenter != null) {
            mPresenter.unlink(cellView);
        }
        mJWMultiScreenView.setLinkedByView(cellView, false);

        ImageButton closeImageButton = cellView.findViewById(R.id.btn_close_video);
        if (closeImageButton != null) {
            closeImageButton.setVisibility(View.INVISIBLE);
        }

        if (mSelectedView == cellView) {
            mOperationLayout.setVisibility(View.GONE);
        }

        if (cellView == mSelectedView) {
            mTxtRecordVideoTitle.setText("");
            mTitleTextViewBig.setText("");
        }
    }

    private void refreshAudioButton() {
        if (mIsAudio) {
            mAudioBtn.setImageResource(R.drawable.btn_play_openaudio);
            mAudioBtnBig.setImageResource(R.drawable.btn_openaudio);
        } else {
            mAudioBtn.setImageResource(R.drawable.btn_play_closeaudio);
            mAudioBtnBig.setImageResource(R.drawable.btn_closeaudio);
        }
    }

    private void refreshNewCellAudio() {
        // Applies mIsAudio to the selected cell only.
        if (mPresenter != null && mSelectedView != null) {
            if (mIsAudio) {
                mPresenter.openAudio(mSelectedView);
            } else {
                mPresenter.closeAudio(mSelectedView);
            }
        }
    }

    private void refreshRecordButton(boolean isRecording) {
        if (isRecording) {
            mRecordButton.setImageResource(R.drawable.video_h);
            mRecordButtonS.setImageResource(R.drawable.recodervideo_btn_playback_h);
            mRecordButtonBig.setImageResource(R.drawable.btn_video_close);
        } else {
            mRecordButton.setImageResource(R.drawable.btn_play_startrecord);
            mRecordButtonS.setImageResource(R.drawable.recodervideo_btn_playback_n);
            mRecordButtonBig.setImageResource(R.drawable.m_b_play_video);
        }
    }

    private void refreshScreenOrPauseButton(boolean isPause) {
        // Each call also turns off double-tap handling in the multi-screen view. A paused state
        // shows the resume icon.
        mJWMultiScreenView.setHandleDouble(false);
        if (isPause) {
            mPauseOrPlayBtn.setImageResource(R.drawable.btn_play_resume);
        } else {
            mPauseOrPlayBtn.setImageResource(R.drawable.btn_play_pause);
        }
    }

    private void refreshSpeedButton(float playbackSpeed) {
        // Exact float comparisons work because every listed speed is a power of two, which a float
        // stores exactly. Any other value leaves both buttons unchanged.
        if (playbackSpeed == 0.125f) {
            mSpeedBtn.setImageResource(R.drawable.btn_speed_18);
            mSpeedBtnBig.setText(R.string.one_eight);
        } else if (playbackSpeed == 0.25f) {
            mSpeedBtn.setImageResource(R.drawable.btn_speed_14);
            mSpeedBtnBig.setText(R.string.one_four);
        } else if (playbackSpeed == 0.5f) {
            mSpeedBtn.setImageResource(R.drawable.btn_speed_12);
            mSpeedBtnBig.setText(R.string.one_two);
        } else if (playbackSpeed == 1.0f) {
            mSpeedBtn.setImageResource(R.drawable.btn_speed_1);
            mSpeedBtnBig.setText(R.string.one);
        } else if (playbackSpeed == 2.0f) {
            mSpeedBtn.setImageResource(R.drawable.btn_speed_2);
            mSpeedBtnBig.setText(R.string.two);
        } else if (playbackSpeed == 4.0f) {
            mSpeedBtn.setImageResource(R.drawable.btn_speed_4);
            mSpeedBtnBig.setText(R.string.four);
        } else if (playbackSpeed == 8.0f) {
            mSpeedBtn.setImageResource(R.drawable.btn_speed_8);
            mSpeedBtnBig.setText(R.string.eight);
        }
    }

    private void showLandscapeTitle() {
        // Any running fade is cancelled first. The title fades in only when hidden, but a new 5000
        // ms auto-hide is always scheduled, so each call restarts the timer.
        cancelAutoHideTitleTask();
        if (mTitleLayoutBig.getVisibility() != View.VISIBLE) {
            mTitleLayoutBig.setVisibility(View.VISIBLE);

            mTitleLayoutBigAnim = AnimationUtils.loadAnimation(this, R.anim.anim_alpha_in);
            mTitleLayoutBigAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mTitleLayoutBigAnim = null;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mTitleLayoutBig.startAnimation(mTitleLayoutBigAnim);
        }
        mAutoHideTitleTask = new AutoHideTitleTask();
        mJWMultiScreenView.postDelayed(mAutoHideTitleTask, 5000);
    }

    private void hideLandscapeTitle() {
        cancelAutoHideTitleTask();
        hideTitleTask();
    }

    private void cancelAutoHideTitleTask() {
        // Removing the pending task and cancelling the animation keeps a show and a hide from
        // running at once.
        if (mAutoHideTitleTask != null) {
            mJWMultiScreenView.removeCallbacks(mAutoHideTitleTask);
            mAutoHideTitleTask = null;
        }

        if (mTitleLayoutBigAnim != null) {
            mTitleLayoutBigAnim.cancel();
            mTitleLayoutBigAnim = null;
        }
    }

    private void hideTitleTask() {
        // Fades the title out. It becomes GONE only if the screen is still in landscape when the
        // fade ends; setPortrait sets GONE directly.
        if (mTitleLayoutBig.getVisibility() == View.VISIBLE) {
            mTitleLayoutBigAnim = AnimationUtils.loadAnimation(this, R.anim.anim_alpha_out);
            mTitleLayoutBigAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (!mIsPortrait) {
                        mTitleLayoutBig.setVisibility(View.GONE);
                    }
                    mTitleLayoutBigAnim = null;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mTitleLayoutBig.startAnimation(mTitleLayoutBigAnim);
        }
    }

    private void startPlayback(View cellView) {
        if (cellView == null || mPresenter == null) return;

        // 检查网络
        if (!NetUtil.isNetConnected(this)) {// 检查是否有网络
            onNetChanged(false);
        } else if (!NetUtil.isWifi(this) && !mHasNetTip) {// 移动网络提示
            mHasNetTip = true;

            Toast.makeText(this, getString(R.string.tip_mobile_network_watch_video), Toast.LENGTH_LONG).show();
        }

        // Outside full view, this toggles pause or resume on the selected cell through
        // onClickScreenOrPauseBtn before the new playback starts.
        if (!mIsFull) {
            onClickScreenOrPauseBtn(cellView);
        }

        // If no position was chosen yet, the bar's time is used when the time label is visible,
        // otherwise the start of the range.
        if (mCurrentTime == 0) {
            if (mShowTimeTextView != null && mShowTimeTextView.getVisibility() == View.VISIBLE) {
                if (mTimeBar != null) mCurrentTime = mTimeBar.getCurrentTime();
                else mCurrentTime = mBeginTime;
            } else {
                mCurrentTime = mBeginTime;
            }
        }

        // Playback runs from mCurrentTime to the end of the range, both in seconds. The speed icon
        // is then reset to 1× through onSpeedPlaybackSuccess.
        mPresenter.startPlayback(cellView, mRecordType, (int) (mCurrentTime / 1000l), (int) (mEndTime / 1000l));
        refreshScreenOrPauseButton(false);
        onSpeedPlaybackSuccess(cellView, 1);
    }

    private void gotoMyFileActivity() {
        ActivityUtil.gotoActivity(this, MyFileActivity.class);
        overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
    }

    private void setLandscape() {
        // A fully collapsed app bar is expanded before going landscape.
        if (mRatio == -1)
            mBarRecordVideo.setExpanded(true);
        mIsPortrait = false;
        mCatbTitle.setVisibility(View.GONE);
        mTitleLayoutBig.setVisibility(View.VISIBLE);
        mOperationLayout.setVisibility(View.GONE);
        LinearLayout.LayoutParams playLayoutlayoutParams = (LinearLayout.LayoutParams) mPlayLayout.getLayoutParams();

        // In landscape the play area and multi-screen view fill the screen, the ratio lock and
        // toolbar are turned off, and the window goes fullscreen.
        playLayoutlayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mPlayLayout.setRatioEnable(false);
        mPlayLayout.requestLayout();

        RelativeLayout.LayoutParams multiLayout = (RelativeLayout.LayoutParams) mJWMultiScreenView.getLayoutParams();
        multiLayout.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mJWMultiScreenView.requestLayout();

        mPlayToolbarLayout.setVisibility(View.GONE);
        mRootLayout.setFitsSystemWindows(false);
        mRootLayout.setPadding(0, 0, 0, 0);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    private void setPortrait() {
        mIsPortrait = true;
        mCatbTitle.setVisibility(View.VISIBLE);
        mTitleLayoutBig.setVisibility(View.GONE);
        mLayoutPlaySpeed.setVisibility(View.GONE);
        if (mSelectedView != null) {
            if (mJWMultiScreenView.isLinkedByView(mSelectedView)) {
                mOperationLayout.setVisibility(View.VISIBLE);
            } else {
                mOperationLayout.setVisibility(View.GONE);
            }
        }
        LinearLayout.LayoutParams playLayoutlayoutParams = (LinearLayout.LayoutParams) mPlayLayout.getLayoutParams();

        // Restores the heights captured by the portrait size listener and turns the ratio lock
        // back on.
        playLayoutlayoutParams.height = mPlayRectHeight;
        mPlayLayout.setRatioEnable(true);
        mPlayLayout.requestLayout();

        RelativeLayout.LayoutParams multiLayout = (RelativeLayout.LayoutParams) mJWMultiScreenView.getLayoutParams();
        multiLayout.height = mMutliRectHeight;
        mJWMultiScreenView.requestLayout();
        // Stops any pending landscape title hide, since the title is now gone.
        cancelAutoHideTitleTask();
        mPlayToolbarLayout.setVisibility(View.VISIBLE);
        mRootLayout.setFitsSystemWindows(true);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    private void showPreviewImagePopup(String url, int pos) {
        if (mPreviewImagePopup != null) {
            mPreviewImagePopup = null;
        }

        mPreviewImagePopup = new PreviewImagePopup(this, url);
        mPreviewImagePopup.showAtLocation(mRootLayout, Gravity.CENTER, 0, 0);
        // Dims the activity to 35% while the popup shows; dismissal restores full opacity and
        // drops the reference.
        ActivityUtil.backgroundAlpha(RecordVideoActivity.this, 0.35f);
        mPreviewImagePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ActivityUtil.backgroundAlpha(RecordVideoActivity.this, 1f);
                mPreviewImagePopup = null;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 comes from the speed picker opened in onClickHd. A missing speed reads as
        // 0 and is ignored.
        if (requestCode == 0 && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                float playbackSpeed = bundle.getFloat("playbackSpeed", 0);
                if (playbackSpeed > 0 && mSelectedView != null && mPresenter != null) {
                    Log.d(TAG, "playbackSpeed " + playbackSpeed);
                    mPresenter.speedPlayback(mSelectedView, playbackSpeed);
                }
            }
        }
    }

    @Override
    public void applicationPermissionResult(int requestCode, boolean granted) {
        // A denied permission shows the storage dialog and performs no action.
        if (!granted) {
            MultiScreenPlayActivity.showMicdialog(this, getString(R.string.storage));
            return;
        }
        switch (requestCode) {
            // Code 1 comes from the screenshot buttons; code 2 from the record buttons, which
            // toggle recording on the selected cell.
            case 1:
                if (mPresenter != null && mSelectedView != null) {
                    mPresenter.screenshot(mSelectedView);
                }
                break;
            case 2:
                if (mPresenter != null && mSelectedView != null) {
                    if (mPresenter.isRecording(mSelectedView)) {
                        mPresenter.stopRecord(mSelectedView);
                    } else {
                        mPresenter.startRecord(mSelectedView);
                    }
                }

                break;
            default:
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void getRealTimeScreen(Bitmap bitmap) {

    }

    /**
     * Playing state: the pause button shows pause, and the center button, close button and both
     * indicators are hidden.
     */
    @Override
    public void onPlaying(View cellView) {
        if (mJWMultiScreenView != null) {
            refreshScreenOrPauseButton(false);
            mJWMultiScreenView.setLinkedByView(cellView, true);
            mJWMultiScreenView.setCenterButtonShowByView(cellView, false);

            ImageButton closeImageButton = cellView.findViewById(R.id.btn_close_video);
            if (closeImageButton != null) {
                closeImageButton.setVisibility(View.INVISIBLE);
            }
            AVLoadingIndicatorView avi = cellView.findViewById(R.id.avi);
            if (avi != null) {
                avi.setVisibility(View.GONE);
            }

            AVLoadingIndicatorView avi_wait = cellView.findViewById(R.id.avi_wait_play);
            if (avi_wait != null) {
                avi_wait.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Waiting state: the loading indicator is shown and the wait-play indicator hidden.
     */
    @Override
    public void onPlayWaiting(View cellView) {
        Log.w(TAG, "onPlayWaiting");
        if (mJWMultiScreenView != null) {
            refreshScreenOrPauseButton(false);
            mJWMultiScreenView.setLinkedByView(cellView, true);
            mJWMultiScreenView.setCenterButtonShowByView(cellView, false);

            AVLoadingIndicatorView avi = cellView.findViewById(R.id.avi);
            ImageButton closeImageButton = cellView.findViewById(R.id.btn_close_video);
            if (closeImageButton != null) {
                closeImageButton.setVisibility(View.INVISIBLE);
            }
            if (avi != null && avi.getVisibility() != View.VISIBLE) {
                avi.setVisibility(View.VISIBLE);
            }

            AVLoadingIndicatorView avi_wait = cellView.findViewById(R.id.avi_wait_play);
            if (avi_wait != null) {
                avi_wait.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stopped state: the cell stays linked and its center and close buttons are shown, so the
     * center button can restart playback.
     */
    @Override
    public void onPlayStop(View cellView) {
        hideRecordingByView(cellView);

        refreshScreenOrPauseButton(true);
        mJWMultiScreenView.setLinkedByView(cellView, true);
        mJWMultiScreenView.setCenterButtonShowByView(cellView, true);

        ImageButton closeImageButton = cellView.findViewById(R.id.btn_close_video);
        if (closeImageButton != null) {
            closeImageButton.setVisibility(View.VISIBLE);
        }
        AVLoadingIndicatorView avi = cellView.findViewById(R.id.avi);
        if (avi != null) {
            avi.setVisibility(View.GONE);
        }

        AVLoadingIndicatorView avi_wait = cellView.findViewById(R.id.avi_wait_play);
        if (avi_wait != null) {
            avi_wait.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFlow(View cellView, final int kb, final long mb) {
        // Posted so the text views are updated on the UI thread.
        mPlatKb.post(new Runnable() {
            @Override
            public void run() {
                mPlatKb.setText(ByteToStringUtil.intToString(kb));
                mPlatMb.setText(ByteToStringUtil.byteToString(mb));
            }
        });
    }

    /**
     * Decoding state: the wait-play indicator is shown and the loading indicator hidden.
     */
    @Override
    public void onDecoding(View cellView) {
        if (mJWMultiScreenView != null) {
            refreshScreenOrPauseButton(false);
            mJWMultiScreenView.setLinkedByView(cellView, true);
            mJWMultiScreenView.setCenterButtonShowByView(cellView, false);

            ImageButton closeImageButton = cellView.findViewById(R.id.btn_close_video);
            if (closeImageButton != null) {
                closeImageButton.setVisibility(View.INVISIBLE);
            }
            AVLoadingIndicatorView avi = cellView.findViewById(R.id.avi);
            if (avi != null) {
                avi.setVisibility(View.GONE);
            }

            AVLoadingIndicatorView avi_wait = cellView.findViewById(R.id.avi_wait_play);
            if (avi_wait != null && avi_wait.getVisibility() != View.VISIBLE) {
                avi_wait.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void loginDeviceSuccess(APLoginSuccessResponse aplogin) {

    }

    @Override
    public void loginDeviceError(String error) {

    }

    @Override
    public void haveOtherException(String error) {

    }

    @Override
    public void onStartTalkSuccess(View cellView) {

    }

    @Override
    public void onStartTalkFailed(View cellView, String error) {

    }

    @Override
    public void onStartPTZSuccess(View cellView) {

    }

    @Override
    public void onStartPTZFailed(View cellView, String error) {

    }

    @Override
    public void onStopPTZSuccess(View cellView) {
    }

    @Override
    public void onStopPTZFailed(View cellView, String error) {
    }

    @Override
    public void onStartRecordSuccess(View cellView) {
        // Shows the blinking icon on the recording cell and calls playRecord on the application.
        showRecordingByView(cellView);
        mMyApplication.playRecord();
        refreshRecordButton(true);
    }

    @Override
    public void onStartRecordFailed(String error) {
        refreshRecordButton(false);
    }

    @Override
    public void onStopRecordSuccess(View cellView, String fileName) {
        // Shows the saved file as a thumbnail for mShowSmallImageDuration.
        hideRecordingByView(cellView);

        mSmallFileName = fileName;
        showSmallImage(mSmallFileName, mShowSmallImageDuration);
        mMyApplication.playRecord();
        refreshRecordButton(false);
    }

    @Override
    public void onStopRecordFailed(View cellView, String error) {
        // hideRecordingByView resets the button to not-recording, then the last line sets it back
        // to recording, so the button ends in the recording state.
        hideRecordingByView(cellView);
        mMyApplication.playRecord();
        refreshRecordButton(true);
    }

    @Override
    public void onQueryRecordSuccess(View cellView, int playbackType, List<JWDeviceRecordFile> recordList) {
        mSampleDateTimePick.setBtnDateState(false);

        // The date button is always released. A result for a cell other than the selected one is
        // ignored, and for type 1 it also disables the auto start.
        if (cellView != mSelectedView) {
            if (mRecordType == 1) {
                mInterrupt = true;
            }
            return;
        }
        // Drops a result whose type no longer matches mRecordType, such as a cloud result arriving
        // after the user switched to device recordings.
        if (mRecordType != playbackType || mExistRecordLayout == null || mExistRecordLayoutBig == null || mNonRecordLayout == null)
            return;

        mWaitAnimLayout.setVisibility(View.INVISIBLE);
        mExistRecordLayout.setVisibility(View.VISIBLE);
        mExistRecordLayoutBig.setVisibility(View.VISIBLE);
        mNonRecordLayout.setVisibility(View.INVISIBLE);

        List<RecordTimeCell> recordTimeCells = new ArrayList<>();

        // Each file is clipped to 24 hours from mBeginTime, in milliseconds. Files ending at or
        // before the start, or starting at or after the end, are skipped. For example, a file from
        // B−600 s to B+300 s becomes the cell [B, B+300000].
        long endTime = mBeginTime + 86400000L;
        for (JWDeviceRecordFile jwDeviceRecordFile : recordList) {
            if (jwDeviceRecordFile.getEndTime() * 1000l <= mBeginTime || jwDeviceRecordFile.getStartTime() * 1000l >= endTime) {
                continue;
            }
            RecordTimeCell recordTimeCell = new RecordTimeCell(jwDeviceRecordFile.getStartTime() * 1000l < mBeginTime ? mBeginTime : jwDeviceRecordFile.getStartTime() * 1000l, jwDeviceRecordFile.getEndTime() * 1000l > endTime ? endTime : jwDeviceRecordFile.getEndTime() * 1000l, getResources().getColor(R.color.colorTimebarRecord));
            recordTimeCells.add(recordTimeCell);
        }

        if (mTimeBar != null && mTimeBarBig != null) {
            mTimeBar.setRecordList(recordTimeCells);
            mTimeBarBig.setRecordList(recordTimeCells);

            mTimeBar.invalidate();
            mTimeBarBig.invalidate();

            Log.e(TAG, "recordTimeCells:" + recordTimeCells.toString());
            Log.e(TAG, "playbackBeginTime:" + mPlaybackBeginTime);

            // Auto-starts at the fixed playback start unless interrupted. For type 1 it is then
            // marked interrupted so later results don't start it again.
            if (mPlaybackBeginTime > 0 && !mInterrupt) {
                mPresenter.startPlayback(mSelectedView, mRecordType, mPlaybackBeginTime, (int) (mEndTime / 1000l));

                if (mRecordType == 1) {
                    mInterrupt = true;
                }
            }
        }
    }

    @Override
    public void onAPQueryRecordSuccess(View cellView, int playbackType, List<JWDeviceRecordFile> recordList) {
        // AP results share the same handling, including the type and selected-cell checks.
        onQueryRecordSuccess(cellView, playbackType, recordList);
    }

    @Override
    public void onQueryRecordFailed(View cellView, int playbackType, String error) {
        mSampleDateTimePick.setBtnDateState(false);

        if (cellView != mSelectedView) {
            return;
        }
        // On failure both bars drop their ranges and the no-record layout shows. The toast is
        // shown even if the layouts are not yet bound.
        if (mExistRecordLayout != null && mNonRecordLayout != null && mExistRecordLayoutBig != null) {
            mTimeBar.clearRecord();
            mTimeBarBig.clearRecord();

            mWaitAnimLayout.setVisibility(View.INVISIBLE);
            mExistRecordLayout.setVisibility(View.INVISIBLE);
            mExistRecordLayoutBig.setVisibility(View.INVISIBLE);
            mNonRecordLayout.setVisibility(View.VISIBLE);
        }
        Toast.makeText(this, getString(R.string.query_video_list_failed), Toast.LENGTH_SHORT).show();
        Log.e(TAG, "查询录像列表失败:" + error);
    }

    @Override
    public void onAPQueryRecordFailed(View cellView, int playbackType, String error) {
        onQueryRecordFailed(cellView, playbackType, error);
    }

    @Override
    public void onPlaybackPauseSuccess(View cellView) {
        // Pause, resume and speed results only update the buttons for the selected cell.
        if (cellView != mSelectedView) return;
        refreshScreenOrPauseButton(true);
    }

    @Override
    public void onPlaybackResumeSuccess(View cellView) {
        if (cellView != mSelectedView) return;
        refreshScreenOrPauseButton(false);
    }

    @Override
    public void onSpeedPlaybackSuccess(View cellView, float speed) {
        if (cellView != mSelectedView) return;
        refreshSpeedButton(speed);
    }

    @Override
    public void onScreenshotSuccess(final String fileName, Bitmap bitmap) {
        // The toast includes the saved file name, and a thumbnail of it shows briefly.
        Toast.makeText(this, String.format(getString(R.string.successful_screenshot), fileName), Toast.LENGTH_SHORT).show();
        showSmallImage(fileName, mShowSmallImageDuration);
        mSmallFileName = fileName;
        mMyApplication.playCapture();
    }

    @Override
    public void onScreenshotFailed(String error) {
    }

    @Override
    public void onUTCTimeStampChanged(final View cellView, final long utcTimeStamp) {
        // A cheap check runs first. The runnable repeats it because the selection may change
        // before the post runs. Tracking mCurrentTime here lets swipes step from the live
        // position.
        if (mTimeBarBig != null && mTimeBar != null && mShowTimeTextView != null && mShowTimeTextViewBig != null) {
            if (cellView != mSelectedView) {
                return;
            }

            mTimeBar.post(new Runnable() {
                @Override
                public void run() {
                    if (cellView == mSelectedView) {
                        mCurrentTime = utcTimeStamp;
                        mTimeBar.setCurrentTime(utcTimeStamp);
                        mTimeBarBig.setCurrentTime(utcTimeStamp);
                        mShowTimeTextView.setText(TimeUtil.timeStamp2Date(utcTimeStamp, "HH:mm:ss"));
                        mShowTimeTextViewBig.setText(TimeUtil.timeStamp2Date(utcTimeStamp, "HH:mm:ss"));
                    }
                }
            });
        }
    }

    @Override
    public void onAPLogoutResponse(boolean success, String error) {

    }

    @Override
    public void loadEventsSuccess(AlarmList alarmList) {
        // The refresh spinner stops even when the result is null.
        mPcfRefreshAlarmList.refreshComplete();
        if (alarmList == null) return;
        mTxtNoAlarmListTip.setVisibility(alarmList.getAlarmList() == null || alarmList.getAlarmList().isEmpty() ? View.VISIBLE : View.GONE);
        mTotalSize = alarmList.getTotal();

        // An offset of 0 means a refresh, so the old alarms and date keys are cleared before the
        // new page is added.
        if (mEventSize == 0) {
            mAlarmNotifyList.clear();
            mDataNameList.clear();
        }

        if (alarmList.getAlarmList() != null) {
            // Date headers are computed before appending, against the keys kept from earlier
            // pages.
            setIsShowDate(alarmList);

            mAlarmNotifyList.addAll(alarmList.getAlarmList());
        }

        Log.d(TAG, "loadEventsSuccess " + mAlarmNotifyList.size());

        mAlarmMessageListAdapter.notifyDataSetChanged();
        // The next page starts after the loaded items: 50 after the first page, 100 after a
        // load-more, and loading stops once the count reaches the total.
        mEventSize = mAlarmMessageListAdapter.getItemCount();
    }

    private void setIsShowDate(AlarmList alarmList) {
        for (int i = 0; i < alarmList.getAlarmList().size(); i++) {
            AlarmNotify alarmNotify = alarmList.getAlarmList().get(i);
            // Alarm time in seconds is turned into milliseconds before formatting into a day key.
            alarmNotify.setShowDate(isShowDate(TimeUtil.timeStamp2Date(alarmNotify.getAlarmTime() * 1000l, null)));
        }
    }

    @Override
    public void loadEventsFaild(String message) {
        mPcfRefreshAlarmList.refreshComplete();
    }

    @Override
    public void readEventItemsSuccess() {
    }

    @Override
    public void readEventItemsFaild(String message) {

    }

    @Override
    public void removeEventItemsSuccess() {

    }

    @Override
    public void removeEventItemsFaild(String message) {

    }

    @OnClick({R.id.btn_back_b, R.id.img_record_video_back, R.id.img_back_full_screen})
    void onClickBack(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.btn_back_b:
            case R.id.img_back_full_screen:
            case R.id.img_record_video_back: {
                // Acts only when SafeUtils.clickIsSafe() returns true. Portrait closes the screen
                // and landscape returns to portrait.
                if (SafeUtils.clickIsSafe()) {
                    if (mIsPortrait) {
                        finish();
                    } else {
                        setPortrait();
                    }
                }
                break;
            }
            default: {
                break;
            }
        }
    }

    @OnClick({R.id.btn_play_audio, R.id.btn_play_audio_b})
    void onClickAudio(View view) {
        // In landscape, a press keeps the title visible and restarts its auto-hide.
        if (!mIsPortrait) {
            showLandscapeTitle();
        }

        mIsAudio = !mIsAudio;
        // The choice is stored on the application, where each new instance of this screen reads
        // its initial mIsAudio.
        mMyApplication.setAudio(mIsAudio);
        refreshAudioButton();
        refreshNewCellAudio();
        mIsReopenAudio = false;

    }

    @OnClick({R.id.btn_play_record_b, R.id.btn_play_record_vertical, R.id.btn_play_record})
    void onClickRecord(View view) {
        // Recording starts only after the permission result arrives with code 2 in
        // applicationPermissionResult.
        mPresenter.applicationPermission(RecordVideoActivity.this, 2);

    }

    @OnClick({R.id.btn_play_screen_vertical, R.id.btn_play_screen, R.id.btn_play_screenshot_b})
    void onClickScreenshot(View view) {
        // Screenshot waits for the permission result with code 1.
        mPresenter.applicationPermission(RecordVideoActivity.this, 1);
    }

    @OnClick(R.id.btn_play_full_screen)
    void onClickFull(View view) {
        if (mIsPortrait) {
            setLandscape();
        } else {
            setPortrait();
        }
    }

    @OnClick({R.id.btn_play_speed, R.id.btn_play_speed_b})
    void onClickHd(View view) {
        if (!mIsPortrait) {
            showLandscapeTitle();
        }

        // The speed picker opens only for a linked selected cell; its choice returns through
        // onActivityResult with request code 0.
        if (mSelectedView != null && mJWMultiScreenView.isLinkedByView(mSelectedView) && mPresenter != null) {
            Intent intent = new Intent(this, PlaybackSpeedActivity.class);
            startActivityForResult(intent, 0);
            overridePendingTransition(R.anim.anim_activity_push_bottom_in, R.anim.anim_activity_stay);
        }
    }

    @OnClick(R.id.play_kb)
    void onClickKbMb(View view) {
        // Shows or hides the speed panel each time the rate label is tapped.
        if (mLayoutPlaySpeed != null) {
            if (mLayoutPlaySpeed.isShown()) {
                mLayoutPlaySpeed.setVisibility(View.GONE);
            } else {
                mLayoutPlaySpeed.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick(R.id.btn_play_pause_or_resume)
    void onClickScreenOrPauseBtn(View view) {
        if (mSelectedView == null) return;
        if (!mIsPortrait) {
            showLandscapeTitle();
        }
        // Pausing also stops any recording on the cell; resume does not restart it.
        if (mPresenter.isPause(mSelectedView)) {
            mPresenter.resumePlayback(mSelectedView);
        } else {
            mPresenter.pausePlayback(mSelectedView);

            if (mPresenter.isRecording(mSelectedView)) {
                mPresenter.stopRecord(mSelectedView);
            }
        }
    }

    @OnClick({R.id.btn_play_stop_b, R.id.btn_play_stop_vertical})
    void onClickStop(View view) {
        if (!mIsPortrait) {
            showLandscapeTitle();
        }

        if (mSelectedView != null && mPresenter != null) {
            // Stops playback of the selected cell; onPlayStop then shows the center button to
            // restart it.
            mPresenter.stopPlay(mSelectedView);
        }
    }

    @OnClick(R.id.btn_small_image)
    void onClickSmallImage(View view) {
        gotoMyFileActivity();
    }

    @Override
    public void finish() {
        super.finish();
        // Stops recording on the selected cell as the screen closes, then applies the exit
        // animation.
        mPresenter.stopRecord(mSelectedView);
        overridePendingTransition(R.anim.anim_activity_push_left_in, R.anim.anim_activity_push_right_out);

    }

    @Override
    public boolean onKeyDown(int keyCode, final KeyEvent event) {
        // The super call runs first for every key. Back dismisses an open preview first, otherwise
        // it closes the screen in portrait or returns to portrait from landscape. The method
        // always returns false.
        super.onKeyDown(keyCode, event);

        // 屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mIsPortrait) {
                if (mPreviewImagePopup != null && mPreviewImagePopup.isShowing()) {
                    mPreviewImagePopup.dismiss();
                    return false;
                }
                finish();
            } else {
                setPortrait();
            }
        }
        return false;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // Alpha is mRatio + 1, so the back icon and title fade from 1 when expanded to 0 when
        // collapsed. With a range of 300 and an offset of −300, mRatio is −1, alpha is 0 and the
        // fullscreen back button appears.
        mRatio = (float) i / appBarLayout.getTotalScrollRange();
        Log.d(TAG, "ratio " + mRatio);
        mImgRecordVideoBack.setAlpha(mRatio + 1);
        mTxtRecordVideoTitle.setAlpha(mRatio + 1);
        mImgBackFullScreen.setVisibility(mRatio == -1 ? View.VISIBLE : View.GONE);
    }

    /**
     * Runs when the five-second title timer fires and fades the title out.
     */
    private class AutoHideTitleTask implements Runnable {
        @Override
        public void run() {
            hideTitleTask();
            mAutoHideTitleTask = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records when the screen last resumed.
        mResumeMS = System.currentTimeMillis();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each existing presenter is subscribed when the screen starts and unsubscribed in onStop.
        if (mPresenter != null) {
            mPresenter.subscribe();
        }

        if (mApPresenter != null) {
            mApPresenter.subscribe();
        }

        if (mEventPresenter != null) {
            mEventPresenter.subscribe();
        }
    }

    @Override
    protected void onStop() {
        // Recording icons are cleared before the presenters unsubscribe.
        hideRecordingAll();
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }

        if (mApPresenter != null) {
            mApPresenter.unsubscribe();
        }

        if (mEventPresenter != null) {
            mEventPresenter.unsubscribe();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (mAlarmMessageListAdapter != null) {
            // Cancels the adapter's pending requests before dropping it.
            mAlarmMessageListAdapter.cancelRequest();
            mAlarmMessageListAdapter = null;
        }
        if (mPresenter != null) {
            // Unlinks all four cells before releasing everything in the presenter.
            for (int i = 0; i < 4; ++i) {
                View cellView = mJWMultiScreenView.getCellViewByIndex(i);
                if (cellView != null) {
                    mPresenter.unlink(cellView);
                }
            }
            mPresenter.destroyAll();
        }
        // Posts a sticky PostData event tagged DEVICE_LIST_ITEM_UPDATE with the device id; because
        // it is sticky, a subscriber that registers later still receives it.
        EventBus.getDefault().postSticky(new PostData("DEVICE_LIST_ITEM_UPDATE", mMyApplication.getDeviceId_2()));
        super.onDestroy();
    }

    private class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * scrollX holds the raw x of the last reference point. isSroll limits each gesture to a
         * single seek.
         */
        float scrollX = 0;
        boolean isSroll = false;


        @Override
        public boolean onDown(MotionEvent e) {
            Log.e(TAG, "onDown:X" + e.getX() + ",Y：" + e.getY());
            // Each new touch resets the reference point and allows one more seek.
            scrollX = e.getRawX();
            isSroll = false;
            return super.onDown(e);
        }
        private void onGestureVideo(int addTime) {
            // Shifts the position by whole seconds and replays from there. For example, +10 moves
            // 1000000 ms to 1010000 ms, and −10 moves it back.
            mCurrentTime += addTime * 1000L;
            startPlayback(mSelectedView);
        }
        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            // With one channel, a double tap resets zoom and the display region and consumes the
            // event; otherwise the event is left unhandled.
            if (mChannelNum == 1) {
                if (mPresenter != null) {
                    mJWDefaultScaleFilter.reset();
                    mPresenter.setDisplayRegion(mSelectedView, false, 0, 0, 0, 0);
                }
                return true;
            }
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Swipes seek only when the video is not zoomed (scale factor 1); while zoomed, moves
            // belong to the scale filter.
            if(mJWDefaultScaleFilter.getScaleFactor()==1){
                // Moving more than 100 raw pixels to the right seeks 10 s forward, and more than
                // 100 to the left seeks 10 s back. The reference point moves on each time, but
                // isSroll blocks a second seek until the next touch.
                if (e2.getRawX() - scrollX > 100) {
                    if (!isSroll) {
                        Toast.makeText(RecordVideoActivity.this, getString(R.string.go_ahead), Toast.LENGTH_SHORT).show();
                        Log.e(TAG, "onScroll:X" + (e2.getX() - scrollX));
                        onGestureVideo(10);
                        isSroll = true;
                    }
                    scrollX = e2.getRawX();
                    return true;
                } else if (e2.getRawX() - scrollX < -100) {
                    if (!isSroll) {
                        Toast.makeText(RecordVideoActivity.this, getString(R.string.retreat), Toast.LENGTH_SHORT).show();
                        Log.e(TAG, "onScroll:X" + (e2.getX() - scrollX));
                        onGestureVideo(-10);
                        isSroll = true;
                    }
                    scrollX = e2.getRawX();
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        }
    }
}
