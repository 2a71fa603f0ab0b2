/*
 * Shows live video from up to four camera cells in a JWMultiScreenView and sends user actions such
 * as link, play, stop, audio, quality, record, screenshot, talk and pan-tilt-zoom to a
 * Dagger-built presenter, whose callbacks update each cell's overlays and the toolbar buttons.
 * onCreate reads intent extras, registers a receiver for a chosen device or channel, builds the
 * presenters, binds views with ButterKnife and, for a single channel, auto-plays cell 0. Most
 * handlers act on the selected cell held in mSelectedView, and a change of selection refreshes the
 * buttons from the presenter's per-cell state. Portrait mode shows a fixed toolbar and landscape
 * mode shows an overlay menu that hides itself after a delay. finish and onDestroy unlink all four
 * cells and release presenter resources.
 */
package com.renbetia.QuanoTra.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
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

import androidx.core.content.ContextCompat;
import androidx.core.view.GestureDetectorCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.APLoginSuccessResponse;
import com.renbetia.QuanoTra.bean.DeviceItem2;
import com.renbetia.QuanoTra.bean.PostData;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.component.DaggerAPLoginComponent;
import com.renbetia.QuanoTra.component.DaggerMultiScreenPlayComponent;
import com.renbetia.QuanoTra.contract.APLoginContract;
import com.renbetia.QuanoTra.contract.MultiScreenPlayContract;
import com.renbetia.QuanoTra.module.APLoginModule;
import com.renbetia.QuanoTra.module.MultiScreenPlayPresenterModule;
import com.renbetia.QuanoTra.util.ActivityUtil;
import com.renbetia.QuanoTra.util.ByteToStringUtil;
import com.renbetia.QuanoTra.util.DeviceUtil;
import com.renbetia.QuanoTra.util.ImageUtil;
import com.renbetia.QuanoTra.util.NetUtil;
import com.renbetia.utils.SafeUtils;
import com.renbetia.QuanoTra.view.popup.ShareDeviceWayPopup;
import com.renbetia.QuanoTra.view.widget.imageview.TalkButton;
import com.renbetia.jwopenui.multiscreenview.JWMultiScreenView;
import com.renbetia.jwopenui.ratioview.JWRatioRelativeLayout;
import com.renbetia.jwopenui.ratioview.JWSizeChangedListener;
import com.renbetia.jwopenui.rockerview.RockerView;
import com.renbetia.jwopenui.util.JWDefaultScaleFilter;
import com.quanotra.openapi.JWConstants;
import com.quanotra.openapi.bean.ChansBean;
import com.quanotra.openapi.bean.JWDeviceRecordFile;
import com.wang.avi.AVLoadingIndicatorView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both presenter View contracts, so playback, recording, talk, flow and AP logout
 * callbacks arrive here. Also implements OnTouchListener for the two zoom buttons, which start a
 * zoom on press and stop it on release.
 */
public class MultiScreenPlayActivity extends BaseActivity implements MultiScreenPlayContract.View,
        APLoginContract.View, View.OnTouchListener {

	/**
	 * Log tag used by the playback, PTZ and channel-alias log lines.
	 */
	private static final String TAG = "MultiScreenPlayActivity";

    /**
     * Read while the fields are initialised, so mHdMode, mIsAudio and mSX take their saved values
     * before onCreate runs.
     */
    private MyApplication mMyApplication = MyApplication.getInstance();
    /**
     * Passed to the presenter's applicationPermission and handed back in
     * applicationPermissionResult, which uses it to choose between a screenshot and a record
     * toggle.
     */
    private static final int REQUEST_CODE_CAPTURE = 1;  //权限请求码
    private static final int REQUEST_CODE_RECORD = 2;   //权限请求码
	/**
	 * The AP credentials come from the intent extras and go to apLink and to the
	 * RecordVideoActivity bundles.
	 */
	private String mUserName;  //ap登录用户名
	private String mPassWord;  //ap登录用户密码
	private String mDeviceIp;  //ap登录设备ip
	/**
	 * Is -1 when the extra is missing. It is given to mApPresenter.create and forwarded to the
	 * playback screens.
	 */
	private long mSession;     //一次登陆的标识

	/**布局变量（ 通用 基本控制相关）*/
	@BindView(R.id.layout_root) View mRootLayout;
	/**标题*/
	@BindView(R.id.layout_title) RelativeLayout mTitleLayout;
	/**竖屏标题中央字段*/
	@BindView(R.id.textview_title) TextView mTitleTextView;
	/**云台控制*/
	@BindView(R.id.rv_cloud_control_b)RelativeLayout mBtnCloudControl;
	/**云台控制按钮*/
	@BindView(R.id.btn_cloud_control_b) ImageView mBtnCloudControlBig;
	/**实时画面，回放控制*/
	@BindView(R.id.layout_play_toolbar) View mPlayToolbarLayout;
	/**播放区域*/
	@BindView(R.id.layout_play)
	JWRatioRelativeLayout mPlayLayout;
	/**播放，截屏，录像，停止*/
	@BindView(R.id.layout_operation) LinearLayout mOperationLayout;
	/**全屏按钮*/
	@BindView(R.id.btn_play_full) ImageButton mFullBtn;
	/**截屏小图按钮*/
	@BindView(R.id.btn_small_image) ImageButton mSmallImageBtn;
	/**截屏小图布局*/
	@BindView(R.id.layout_small) View mSmallImageLayout;
	/**云存储广告*/
	@BindView(R.id.layout_ad) LinearLayout mLayoutAd;
	/**设备来源*/
	@BindView(R.id.tv_device_from) TextView mDeviceFrom;

	/**横屏竖屏显示*/
	private boolean mIsPortrait = true;
	/**分屏区域高度*/
	private int mPlayRectHeight;
	/**分屏高度*/
	private int mMutliRectHeight;

    /**
     * The code treats the grid as exactly four cells: every loop over it walks indices 0 to 3 with
     * getCellViewByIndex.
     */
    @BindView(R.id.videoView)
	JWMultiScreenView mJWMultiScreenView;

	/**
	 * Both zoom buttons send their raw touches to onTouch, not to a click handler.
	 */
	@BindView(R.id.btn_zoom_in)
	ImageButton btnZoomIn;
	@BindView(R.id.btn_zoom_out)
	ImageButton btnZoomOut;

    /**频道数量*/
    private int mChannelNum = 1;
    /**设备支持的码流个数*/
    private int mDeviceStreamNumb = 2;
    /**当前设备下所有通道*/
    private List<ChansBean> mChannelList;
    /**频道别名*/
    private Map<Integer, String> mChannelAlias;

	@BindView(R.id.imageView_delete)
	ImageView mDeleteImageView;
	/**当前选中的view*/
	private View mSelectedView;
	/**是否删除*/
	private boolean mDelete = false;
	/**删除按钮layout*/
	@BindView(R.id.layout_delete)
	View mDeleteLayout;
	/**删除布局底部位置*/
	private int mDeleteLayoutBottom = 0;
	/**显示删除布局的延迟任务*/
	private ShowDeleteLayoutTask mShowDeleteLayoutTask;
	/**删除显示（alpha动画实现）*/
	private Animation mShowOrHideAnim;

	/**
	 * Created on the first share click and reused after that, so it keeps the device it was first
	 * built with.
	 */
	private ShareDeviceWayPopup mShareDeviceWayPopup;

	/**悬浮栏（alpha动画实现）*/
	private Animation mTitleLayoutBigAnim;
	/**主菜单*/
	@BindView(R.id.layout_title_big) RelativeLayout mTitleLayoutBig;
	/**主菜单中央字段*/
	@BindView(R.id.textView_title_b) TextView mTitleTextViewBig;
	/**增加设备view*/
	private View mAddDeviceView;
	/**主菜单操作layou*/
	@BindView(R.id.layout_operation_b) LinearLayout mOperationLayoutB;
	/**悬浮菜单延迟消除*/
	private AutoHideTitleTask mAutoHideTitleTask;

	/**高清或标清*/
	@BindView(R.id.btn_play_hd) TextView mHdBtn;
	/**主菜单高清或标清*/
	@BindView(R.id.btn_play_hd_b) TextView mHdBtnBig;
	/**高标清popu*/
	private PopupWindow mHdPopuWindow = new PopupWindow();
	/**高标清，1024：高清；512：标清；256：流畅*/
	private int mHdMode = mMyApplication.getHD();

	/**播放控制view（播放，离开停止，暂停实现）*/
	@BindView(R.id.btn_play_pause_or_resume) ImageButton mPauseOrPlayBtn;
	/**实时播放与回放（云录像，sd录像，实时画面）*/
	private boolean mIsRealplay = true;
	/**当前是否单屏全屏*/
	private boolean mIsFull = false;

	/**音频按钮*/
	@BindView(R.id.btn_play_audio) ImageButton mAudioBtn;
	/**音频按钮*/
	@BindView(R.id.btn_play_audio_b) ImageView mAudioBtnBig;
	/**音频标志*/
    private boolean mIsAudio = mMyApplication.getAudio();

	/**录像按钮*/
	@BindView(R.id.btn_play_record) ImageButton mRecordButton;
	/**录像按钮*/
	@BindView(R.id.btn_play_record_b) ImageView mRecordButtonBig;
	/**截屏图片路径*/
	private String mSmallFileName;
	/**截屏小图显示时长*/
	private long mShowSmallImageDuration = 5000;
	/**隐藏截屏小图的任务*/
	private Runnable mHideTask;

	/**
	 * Both talk buttons get the same TalkListener in setViewByDeviceType; the small one also shows
	 * the voice and warning dialogs.
	 */
	@BindView(R.id.btn_play_talk) TalkButton mBtnPlayTalk;
	@BindView(R.id.btn_play_talk_b) TalkButton mBtnPlayTalkBig;
	@BindView(R.id.rl_play_talk) RelativeLayout mBtnPlayTalkRl;
	/**是否在说话*/
	private boolean mIsTalking;
	/**是否重新开启音频*/
	private boolean mIsReopenAudio;
	private boolean mInterrupt;

	/**简单流量显示kb*/
	@BindView(R.id.play_kb) TextView mPlayKb;
	/**简单流量显示mb*/
	@BindView(R.id.play_mb) TextView mPlayMb;
	/**简单流量显示view*/
	@BindView(R.id.layout_play_b_speed) LinearLayout mPlaySpeed;

	/**广播接收器*/
	private ChoiceDeviceReceiver mChoiceDeviceReceiver;

	/**控制按钮*/
	@BindView(R.id.img_device_set) ImageView imgDeviceSet;
	@BindView(R.id.img_share_live) ImageView imgShareLive;

	/**
	 * Set only by setViewByDeviceType. They decide whether the SD and cloud playback buttons open
	 * RecordVideoActivity or show a toast.
	 */
	private boolean isCanlookSD = false;
	private boolean isCanlookCloud = false;
	@BindView(R.id.btn_playback_sd) ImageButton mBtnPlaybackSd;
	@BindView(R.id.btn_playback_cloud) ImageButton mBtnPlaybackCloud;
	/**
	 * Holds the state last reported by the talk button. onStartTalkSuccess shows the voice dialog
	 * and mutes audio only when it equals 1.
	 */
	private int talkBtnState;
	private TalkButton.TalkListener mTalkListener;

	/**用时统计*/
	private long mResumeMS;
	private long mBeginTime;
	private long mEndTime;
	private long mCurrentTime;

	/**
	 * Per-cell flow bookkeeping. lastMbMap keeps each cell's last cumulative byte total, so onFlow
	 * can add only the new bytes. The key set of lastKbMap marks which cells are counted:
	 * startRealplay adds a cell, and stop or unlink removes one.
	 */
	private HashMap<View, Long> lastMbMap = new HashMap<>();
	private HashMap<View, Integer> lastKbMap = new HashMap<>();
	/**
	 * Uptime of the last flow-text refresh; 0 means no refresh has happened yet, so the first
	 * refresh is never throttled.
	 */
	private long lastPostTime = 0;

	@BindView(R.id.ll_zoom)
	LinearLayout llZoom;

	/**云台转动速度*/
	private int mPTZSpeed = 5;

	/**
	 * Tracks pinch zoom on the selected cell and pushes the visible region to the presenter
	 * through the callback given in initView.
	 */
	private JWDefaultScaleFilter mJWDefaultScaleFilter;
	private GestureDetectorCompat mGestureDetector;

	/**
	 * Chooses which placeholder drawable showSmallImage uses while a thumbnail loads.
	 */
	private boolean mSX = (mMyApplication.getChannelType() == 1);


	/**初始化接口指令执行presenter*/
	private MultiScreenPlayContract.Presenter mPresenter;
	/**ap登录presenter*/
	private APLoginContract.Presenter mApPresenter;
	/**
	 * Running sum of the byte deltas from onFlow over every counted cell. It is never reset on
	 * this screen.
	 */
	private long mTotalBytes = 0;

	/**
	 * The order matters: initData fills mSession before initPresenter passes it on, initView binds
	 * the views that autoPlay touches, and EventBus registration comes before playback starts.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
		initReceiver();
		initPresenter();
		initView();
		EventBus.getDefault().register(this);
		initCloudControl();
		autoPlay();
	}

	/**
	 * With no extras the field defaults stay: one channel, two streams and a null channel list.
	 */
	private void initData() {
		//获取参数（频道数量，当前屏幕支持的码流个数，当前设备下所有通道，ap登录所需）
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			//频道数量
			mChannelNum = bundle.getInt("channelNum", 1);
			//当前屏幕支持的码流个数
			mDeviceStreamNumb = bundle.getInt("deviceStreamNumb");
			//当前设备下所有通道
			mChannelList = (List<ChansBean>) bundle.getSerializable("channelList");
			//ap登录所需（用户名，密码，ip地址，session）
			mUserName = bundle.getString("userName", "");
			mPassWord = bundle.getString("passWord", "");
			mDeviceIp = bundle.getString("deviceIp", "");
			mSession = bundle.getLong("session", -1);

			if (mChannelList != null) {
				Log.w(TAG, "Channel alias " + mChannelList.toString());
			}
		}
	}

	/**
	 * The main presenter's create runs once here. The AP presenter exists only for login type 2,
	 * and onBack relies on that when it calls apLogout for the same login type.
	 */
	private void initPresenter() {
		//初始化接口指令执行presenter
		mPresenter = DaggerMultiScreenPlayComponent.builder()
				.multiScreenPlayPresenterModule(new MultiScreenPlayPresenterModule(this))
				.build().presenter();
		if (mPresenter != null) {
			mPresenter.create();
		}

		//ap登录presenter
        if (mMyApplication.getLoginType() == 2) {
			mApPresenter = DaggerAPLoginComponent.builder()
					.aPLoginModule(new APLoginModule(this))
					.build().presenter();
			if (mApPresenter != null) {
				mApPresenter.create(mSession);
			}
		}
	}

	/**
	 * Registered as not exported, so broadcasts from other apps do not reach it. It stays
	 * registered until onDestroy calls unregisterReceiver.
	 */
	private void initReceiver() {
		//实例化广播接收类
		mChoiceDeviceReceiver = new ChoiceDeviceReceiver();
		//创建IntentFilter
		IntentFilter filter = new IntentFilter();
		//指定BroadcastReceiver监听的Action
		filter.addAction("com.quanotra.chicodeviceSuccess");
		//注册BroadcastReceiver
		ContextCompat.registerReceiver(this, mChoiceDeviceReceiver, filter,
				ContextCompat.RECEIVER_NOT_EXPORTED);
	}

	private void initView() {
		//初始化布局
		setContentView(R.layout.activity_multi_screen_play);
		//注解初始化布局
		ButterKnife.bind(this);

		//保持播放区域长宽比例（竖屏）
		mPlayLayout.setJWSizeChangedListener(new JWSizeChangedListener() {
			//大小变化监听
			@Override
			public void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
				// Only portrait sizes are saved, so setPortrait can restore them after landscape,
				// where mIsPortrait is false and resizes are ignored. The grid is kept 40dp
				// shorter than the play area: for example, 600px at density 2 gives 600 - 80 =
				// 520px.
				if (mIsPortrait && newWidth > 0 && newHeight > 0) {
					mPlayRectHeight = newHeight;
					mMutliRectHeight = mPlayRectHeight - DeviceUtil.dip2px(40);

					//在父布局变化时，重新设定多屏区域高度
					mJWMultiScreenView.post(new Runnable() {
						@Override
						public void run() {
							((RelativeLayout.LayoutParams) mJWMultiScreenView.getLayoutParams()).height = mMutliRectHeight;
							mJWMultiScreenView.requestLayout();
						}
					});
				}
			}
		});

		//创建JWDefaultScaleFilter对象，传入上下文
		mJWDefaultScaleFilter = new JWDefaultScaleFilter(this, new Runnable() {
			@Override
			public void run() {
				//设置当前屏幕显示区域
				if (mPresenter != null) {
					mPresenter.setDisplayRegion(mSelectedView, true,
							mJWDefaultScaleFilter.getLeftPercent(),
							mJWDefaultScaleFilter.getTopPercent(),
							mJWDefaultScaleFilter.getScaleFactor(),
							mJWDefaultScaleFilter.getScaleFactor());
				}
			}
		});

		//初始化控制按钮
		initToolbar();

		// No cell is selected yet, so playback, settings and share stay off until
		// setViewByDeviceType evaluates a device.
		isCanlookSD = false;
		isCanlookCloud = false;

		imgDeviceSet.setVisibility(View.GONE);
		imgShareLive.setVisibility(View.GONE);

		//初始化悬浮操作栏
		mOperationLayout.setVisibility(View.GONE);
		mOperationLayoutB.setVisibility(View.GONE);

		//多屏视图点击视频中央点击监听，转去频道列表或设备列表
		mJWMultiScreenView.setOnClickCenterButtonListener(new JWMultiScreenView.OnClickCenterButtonListener() {
			@Override
			public void onClickCenterButton(int index, View view) {
				if (mJWMultiScreenView.isLinkedByView(view)) {
					startRealplay(view);
				} else {
					//记录当前点击view，用于addDevice回调
					mAddDeviceView = view;
					//频道数量为1就选择设备，否则选择频道
					if (mChannelNum == 1) {	//跳转到设备列表，等待addDevice接口回调
						ActivityUtil.gotoActivity(MultiScreenPlayActivity.this,
								ChioceDeviceActivity.class);
						overridePendingTransition(R.anim.anim_activity_push_bottom_in,
								R.anim.anim_activity_stay);
					} else {//跳转到通道列表
						Bundle bundle = new Bundle();
						bundle.putInt("channelNum", mChannelNum);  //频道数量
						bundle.putSerializable("channelAlias",
								(Serializable) mChannelAlias);  //频道别名
						Intent intent = new Intent(MultiScreenPlayActivity.this,
								ChannelActivity.class);
						intent.putExtras(bundle);
						startActivityForResult(intent, 0);
						overridePendingTransition(R.anim.anim_activity_push_bottom_in,
								R.anim.anim_activity_stay);
					}
				}
			}
		});

		//选择不同窗口监听（音频按钮，高标清，录像，截屏等显示）
		mJWMultiScreenView.setOnSelectedListener(new JWMultiScreenView.OnSelectedListener() {
			@Override
			public void onSelected(int index, View view) {
				// Work is done only when the selection really changes. The old cell is muted
				// before mSelectedView moves, so only the newly selected cell can play sound, and
				// every button is then refreshed from the presenter's state for the new cell.
				if (mSelectedView != view && mPresenter != null) {
					//关闭声音
					mPresenter.closeAudio(mSelectedView);
					//记录当前view
					mSelectedView = view;

					//切换到另一个view时重新设置缩放对象
					mJWDefaultScaleFilter.setView(mSelectedView);
					//重置缩放
					mJWDefaultScaleFilter.reset();
					//根据声音开关打开或关闭新窗口的声音
					refreshNewCellAudio();
					//标题名
					setTitleName(view);
					//根据设备信息显示按钮
					setViewByDeviceType(view);
					//根据高标清重设按钮
					refreshHdButton(mPresenter.getHdMode(view));
					//是否录像
					refreshRecordButton(mPresenter.isRecording(view));
					//是否播放（暂停还是播放）
					refreshScreenOrPauseButton(mPresenter.isPause(view));
					//显示控制按钮
					if (mJWMultiScreenView.isLinkedByView(mSelectedView)) {
						mOperationLayout.setVisibility(View.VISIBLE);
						mOperationLayoutB.setVisibility(View.VISIBLE);
					} else {
						mOperationLayout.setVisibility(View.GONE);
						mOperationLayoutB.setVisibility(View.GONE);
					}
				}
				//横屏时切换主菜单显示
				if (!mIsPortrait && mTitleLayoutBigAnim == null) {
					//没有显示就显示
					if (mTitleLayoutBig.getVisibility() == View.VISIBLE) {
						hideLandscapeTitle();
					} else {
						showLandscapeTitle();
					}
				}
			}
		});

		//全屏监听
		mJWMultiScreenView.setOnFullStatusChangedListener(new JWMultiScreenView.OnFullStatusChangedListener() {
            @Override
            public void onFullStatusChanged(int index, final View view, boolean isFull) {
				//记录当前屏幕是否全屏，并重新设定全屏图标
				mIsFull = isFull;
				initToolbar();

				//暂停/恢复其他view，重新请求渲染当前view
				if (mPresenter != null) {
					//全屏
					if (isFull) {
						//暂停其他view
						mPresenter.pauseAllExcept(view);
						mJWDefaultScaleFilter.reset();
					} else {  //半屏状态
						//恢复其他view
						mPresenter.resumeAllExcept(view);
						//还原显示区域
						mPresenter.setDisplayRegion(view, false, 0, 0, 0, 0);
						mJWDefaultScaleFilter.reset();
					}
					// The render request goes through postDelayed with 80 ms, so it runs on a
					// later pass of the message loop than the full/half switch.
					mJWMultiScreenView.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (mPresenter != null) {
								mPresenter.requestRender(view);
							}
						}
					}, 80);
				}
            }
		});

		//创建手势检测器
		mGestureDetector = new GestureDetectorCompat(this, new MyOnGestureListener());

		//绑定手势监听器
		mJWMultiScreenView.setOnCellTouchListener(new JWMultiScreenView.OnCellTouchListener() {
			@Override
			public void onCellTouch(int index, View view, MotionEvent event) {
				//处理手势事件，处理双击还原和缩放
				if (mSelectedView != null) {
					mGestureDetector.onTouchEvent(event);
					mJWDefaultScaleFilter.isChanged(event);
				}
			}
		});

		//长按监听器（播放时删除等业务）
		mDeleteLayout.setVisibility(View.INVISIBLE);
		mJWMultiScreenView.setOnCellDragListener(new JWMultiScreenView.OnCellDragListener() {
			/**长按后开始拖动，开始拖动时调用*/
			@Override
			public void onCellDragStart(int index, View view, MotionEvent event) {
				// Only a linked cell can be dragged to delete. The zone appears 500 ms after the
				// drag starts, through a delayed task.
				if (mJWMultiScreenView.isLinkedByView(view)) {
					//显示删除区域
					postShowDeleteLayoutTask();
				}
			}

			/**结束拖动，松手时调用。返回true执行交换区域，返回false不执行
			 * （长按删除逻辑）view在删除区域就删除view，否则什么都不做
			 * */
			@Override
			public boolean onCellDragEnd(int index, View view, MotionEvent event) {
				// mDelete holds whatever onCellDraging last decided. Returning false stops the
				// grid from swapping cells when the cell was dropped on the delete zone.
				hideDeleteLayoutTask();
				if (mDelete) {
					//取消拉流，复原控制按钮
					unlink(view);
					//不交互区域
					return false;
				}
				//交互区域
				return true;
			}

			/**拖动过程中调用，判断view是否在删除区域，在时设置背景图*/
			@Override
			public void onCellDraging(int index, View view, MotionEvent event) {
				if (mDeleteLayout.getVisibility() == View.VISIBLE) {
					float motionY = event.getY();
					//移动到删除区域之内，删除图标换成激活色
					if (view.getTop() + motionY < mDeleteLayoutBottom) {
						mDeleteLayout.setBackgroundColor(0xFFFF0000);
						mDeleteImageView.setImageResource(R.drawable.delete1);
						mDelete = true;
					} else {
						mDeleteLayout.setBackgroundColor(getResources().getColor(R.color.colorBlue));
						mDeleteImageView.setImageResource(R.drawable.delete2);
						mDelete = false;
					}
				}
			}
		});
		//为每个分屏添加加载、等待播放和录像标志控件
		for (int index = 0; index < 4; index++) {
			RelativeLayout multiScreenCell
					= (RelativeLayout) mJWMultiScreenView.getCellViewByIndex(index);
			//绑定加载视频loading
			View loadingView = LayoutInflater.from(this).inflate(R.layout.view_loading_video
					, null);
			RelativeLayout.LayoutParams params
					= new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			loadingView.setLayoutParams(params);
			multiScreenCell.addView(loadingView);
			AVLoadingIndicatorView loadingIndicatorView
					= loadingView.findViewById(R.id.avi);
			loadingIndicatorView.setVisibility(View.GONE);
			//绑定等待播放loading
			View waitplayView = LayoutInflater.from(this).inflate(R.layout.view_wait_play,
					null);
			RelativeLayout.LayoutParams paramsWp
					= new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT,
							ViewGroup.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			waitplayView.setLayoutParams(params);
			multiScreenCell.addView(waitplayView);
			AVLoadingIndicatorView waitplayIndicatorView
					= waitplayView.findViewById(R.id.avi_wait_play);
			waitplayIndicatorView.setVisibility(View.GONE);
			// The 30dp icon in the top-left corner gets the id imageView_recording, which
			// showRecordingByView and hideRecordingByView look up.
			ImageView recordingView = new ImageView(this);
			recordingView.setId(R.id.imageView_recording);
			recordingView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			recordingView.setImageResource(R.drawable.livepreview_body_video_h);
			int dimension = DeviceUtil.dip2px(30);
			RelativeLayout.LayoutParams recordingParams = new RelativeLayout.LayoutParams(dimension,
					dimension);
			recordingParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			recordingParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			recordingView.setLayoutParams(recordingParams);
			multiScreenCell.addView(recordingView);
			recordingView.setVisibility(View.INVISIBLE);
		}
		btnZoomIn.setOnTouchListener(this);
		btnZoomOut.setOnTouchListener(this);
	}

	/**初始化多屏播放*/
	private void autoPlay() {
		//当频道数量为1时，默认1号屏幕播放
		if (mChannelNum == 1) {
			//显示2x2分屏
		    mJWMultiScreenView.showScreenNum(2, 2);
			mJWMultiScreenView.setSelectedIndex(0);

			if (mPresenter != null) {
				mJWMultiScreenView.setLinkedByView(mSelectedView, true);
                // Login type 2 links over AP with the stored credentials. Otherwise the cell links
                // by device id, channel 1 and the device code.
                if (mMyApplication.getLoginType() == 2) {
                    mPresenter.apLink(mSelectedView,
                            mJWMultiScreenView.getSurfaceViewByView(mSelectedView).getHolder(),
                            mUserName, mPassWord, mDeviceIp);
                } else {
                    mPresenter.link(mSelectedView, mJWMultiScreenView.getSurfaceViewByView(mSelectedView).getHolder(), mMyApplication.getDeviceId_2(), 1, mMyApplication.getDeviceCode());
                }

				//记录名称与类型
				String[] nameAndType = {mMyApplication.getDeviceName(), "1",
						mMyApplication.getDeviceIsCanWifi(),
						mMyApplication.getDeviceIsCanTalk(),
						mMyApplication.getDeviceIsCanCloudControl(),
						mMyApplication.getDeviceIsCanCloudStorage(),
						mMyApplication.getDeviceId_2()};
				mPresenter.setViewNameAndType(mSelectedView, nameAndType);

				// mIsRealplay is true, so the playback branch is skipped. mIsFull is false, so
				// this asks the grid to make the selected cell full when the screen opens.
				onClickScreenOrPauseBtn(mSelectedView);

				//设置声音状态
				if (mIsAudio) {//开启声音
					mPresenter.openAudio(mSelectedView);
				} else {//关闭声音
					mPresenter.closeAudio(mSelectedView);
				}

				// The saved quality from MyApplication is applied to the new cell, and the HD
				// label is set to match.
				mPresenter.setHdMode(mSelectedView, mHdMode);
				refreshHdButton(mHdMode);
				//标题名
				setTitleName(mSelectedView);
				//根据设备信息设定按钮显示
				setViewByDeviceType(mSelectedView);
				//开始播放
				startRealplay(mSelectedView);

				//显示操作栏
				if (mOperationLayout != null) {
					mOperationLayout.setVisibility(View.VISIBLE);
					mOperationLayoutB.setVisibility(View.VISIBLE);
				}
			}

			//记录点击数据
			JSONObject obj = new JSONObject();
			try {
				obj.put(getString(R.string.device_serial_number), mMyApplication.getDeviceId_2());
				obj.put(getString(R.string.device_channel_number), 1);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			mJWMultiScreenView.setSelectedIndex(0);
			onClickScreenOrPauseBtn(mSelectedView);
			mTitleTextView.setText(mMyApplication.getDeviceName());
			mTitleTextViewBig.setText(mMyApplication.getDeviceName());
		}
	}

	@Override
	public void applicationPermissionResult(int result, boolean allow) {
		// A denial shows the storage-permission dialog whichever request code was asked for, and
		// nothing else happens.
		if (!allow) {
            showMicdialog(this, getString(R.string.storage));
			return;
		}

		switch (result) {
			case REQUEST_CODE_CAPTURE:
				//判空
				if (mPresenter != null && mSelectedView != null) {
					mPresenter.screenshot(mSelectedView);
				}
				break;
			case REQUEST_CODE_RECORD:
				//判空
				if (mPresenter != null && mSelectedView != null) {
					// The record button toggles: the presenter's recording state for the selected
					// cell decides whether to stop or start.
					if (mPresenter.isRecording(mSelectedView)) {
						mPresenter.stopRecord(mSelectedView);
					} else {
						mPresenter.startRecord(mSelectedView);
					}
				}
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// onBack runs for the back key whatever the superclass did with it, and the method returns
		// false.
		super.onKeyDown(keyCode, event);
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			onBack();
		}
		return false;
	}

	/**根据全屏还是半屏判断返回按钮*/
	private void onBack() {
		// In landscape, back only returns to portrait and restores the full-screen icon; it does
		// not leave the screen.
		if (!mIsPortrait) { //横屏先切回竖屏
			setPortrait();
			refreshFullButton();
			return;
		}
		// For login type 2, back logs out of the AP first, and onAPLogoutResponse calls finish
		// when the response arrives.
		if (mMyApplication.getLoginType() == 2) {
			mApPresenter.apLogout();
			return;
		}
		finish();
	}

	@Override
	public void onAPLogoutResponse(boolean result, String msg) {
		//提示并销毁
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
		finish();
	}

	@Override
	protected void onResume() {
		//执行p的
		if (mPresenter != null) {
			// Presenters subscribe here, before super.onResume, and unsubscribe in onStop.
			mPresenter.subscribe();
		}
		//ap登录P
		if (mApPresenter != null) {
			mApPresenter.subscribe();
		}
		super.onResume();
		//记录时间
		mResumeMS = System.currentTimeMillis();
	}

	@Subscribe
	public void getEventBusMessage(PostData data) {
		// Asks the presenter for a frame of the selected cell when the share-video event arrives;
		// the frame comes back through getRealTimeScreen.
		if (data.getName().equals("SHARE_VIDEO_WECHAT")) {
			mPresenter.getRealTimeScreen(mSelectedView);
		}
	}

	@Override
	public void getRealTimeScreen(Bitmap bitmap) {
		// Only the device id goes in the intent; the bitmap follows as the sticky event posted
		// below.
		Intent intent = new Intent(this, ShareLiveToWeChatActivity.class);
		intent.putExtra("deviceId", mMyApplication.getDeviceId_2());
		startActivity(intent);
		// The bitmap is posted sticky, tagged with this class name so the share screen can tell it
		// apart: the share screen registers after this post and gets it then.
		EventBus.getDefault().postSticky(new PostData(MultiScreenPlayActivity.class.getSimpleName(), bitmap));
	}

	@Override
	protected void onPause() {
		// Leaving the screen ends an active talk with state 0, which also restores audio if talk
		// had muted it.
		if (mIsTalking) {
			stopTalk(0);
		}
		super.onPause();
	}

	@Override
	protected void onStop() {
		//隐藏录像标志
		hideRecordingAll();
		if (mPresenter != null) {
			mPresenter.unsubscribe();
		}
		//ap登录P
		if (mApPresenter != null) {
			mApPresenter.unsubscribe();
		}
		//执行onStop
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		//取消广播注册
		unregisterReceiver();

		// Each cell is unlinked and its name and type record removed before destroyAll. A
		// DEVICE_LIST_ITEM_UPDATE event with the device id is then posted for other screens.
		if (mPresenter != null) {
			//解绑所有分屏
			for (int i = 0; i < 4; i++) {
				View itemView = mJWMultiScreenView.getCellViewByIndex(i);
				if (itemView != null) {
					mPresenter.unlink(itemView);
					mPresenter.removeViewNameAndType(itemView);
				}
			}
			//销毁所有资源
			mPresenter.destroyAll();
		}
		//通知设备列表更新
		EventBus.getDefault().post(new PostData("DEVICE_LIST_ITEM_UPDATE", mMyApplication.getDeviceId_2()));

		EventBus.getDefault().unregister(this);

		//执行onDestroy
		super.onDestroy();
	}

	@Override
	public void finish() {
	    // Playback is released as soon as the screen finishes, before onDestroy. onDestroy runs
	    // the unlink loop and destroyAll again and also removes the name and type records.
	    super.finish();
		//当前页面关闭时，释放所有播放
        if (mPresenter != null) {
            //解绑
            for (int i = 0; i < 4; i++) {
                View itemView = mJWMultiScreenView.getCellViewByIndex(i);
                if (itemView != null) {
                    mPresenter.unlink(itemView);
                }
            }
            //销毁所有资源
            mPresenter.destroyAll();
        }
	}

	/**点击云存储广告*/
	@OnClick(R.id.layout_ad)
	void onClickAd(View view) {
		// Works only when SafeUtils.clickIsSafe allows it. A device the account does not own gets
		// a toast instead of the cloud-storage screen.
		if (SafeUtils.clickIsSafe()) {
			if (!mMyApplication.getDevice(mPresenter.getViewDeviceId(mSelectedView)).isSelf()) {
				Toast.makeText(this, getString(R.string.tip_not_self_bug_cloud_storage), Toast.LENGTH_SHORT).show();
				return;
			}
			Bundle bundle = new Bundle();
			bundle.putString("deviceid", mPresenter.getViewDeviceId(mSelectedView));
			ActivityUtil.gotoActivity(this, CloudStorageDeviceActivity.class, bundle);
			overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
		}
	}

	/**点击返回按钮*/
	@OnClick({R.id.btn_back, R.id.btn_back_b})
	void onClickBack(View view) {
		if (SafeUtils.clickIsSafe()) {
			onBack();
		}
	}

	/**点击设备详情界面*/
	@OnClick(R.id.img_device_set)
	public void onClickDeviceSet(View view){
		// Opens the settings of the selected cell's device, with the device id and name read from
		// the presenter.
		Bundle mDeviceBundle = new Bundle();
		mDeviceBundle.putString("deviceId", mPresenter.getViewDeviceId(mSelectedView));
		mDeviceBundle.putString("deviceName", mPresenter.getViewName(mSelectedView));
		ActivityUtil.gotoActivity(this, DeviceSettingsActivity.class, mDeviceBundle);
		overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
	}

	/**设备分享按钮*/
	@OnClick(R.id.img_share_live)
	public void onViewClicked() {
		// Needs a selected cell. The popup is built from the application's current device and
		// shown at the bottom of the root layout, with the background dimmed to 0.5 alpha.
		if (SafeUtils.clickIsSafe() && mSelectedView != null) {
			if (mShareDeviceWayPopup == null) {
				mShareDeviceWayPopup = new ShareDeviceWayPopup(this, mMyApplication.getDevice(mMyApplication.getDeviceId_2())
						, ShareDeviceWayPopup.LIVE_PREVIEW_SHARE);
			}
			mShareDeviceWayPopup.showAtLocation(this.mRootLayout, Gravity.BOTTOM, 0, 0);
			ActivityUtil.backgroundAlpha(this, 0.5f);
		} else {
			//Not find the share device
			Toast.makeText(this, getString(R.string.not_find_share_dev), Toast.LENGTH_SHORT).show();
		}
	}

	/**点击全屏半屏按钮监听*/
	@OnClick(R.id.btn_play_full)
	void onClickFull(View view) {
		// Flips between the two orientation setups; refreshFullButton then picks the full or min
		// icon from the new mIsPortrait.
		if (mIsPortrait) {
			setLandscape();
		} else {
			setPortrait();
		}
		//更新全屏图标
		refreshFullButton();
	}

	/**点击云台控制*/
	@OnClick(R.id.btn_cloud_control_b)
	void onClickCloudControl(View view) {
		// Shows or hides the PTZ rocker; setPortrait always hides it again.
		if (mBtnCloudControl != null) {
			if (mBtnCloudControl.isShown()) {
				mBtnCloudControl.setVisibility(View.GONE);
			} else {
				mBtnCloudControl.setVisibility(View.VISIBLE);
			}
		}
	}

	/**点击流量显示*/
	@OnClick(R.id.btn_kbmb)
	void onClickKbmb(View view) {
		// Shows or hides the kb/mb flow readout; setPortrait always hides it again.
		if (mPlaySpeed != null) {
			if (mPlaySpeed.isShown()) {
				mPlaySpeed.setVisibility(View.GONE);
			} else {
				mPlaySpeed.setVisibility(View.VISIBLE);
			}
		}
	}

	/**点击播放，暂停按钮监听*/
	@OnClick({R.id.btn_play_pause_or_resume})
	void onClickScreenOrPauseBtn(View view) {
		// With no selected cell nothing happens. In landscape every press also reopens the overlay
		// menu and restarts its auto-hide timer.
		if (mSelectedView == null) {return;}
		if (!mIsPortrait) {showLandscapeTitle();}
		// The button has two roles. It pauses or resumes only when the screen is not in live mode
		// and the presenter says the cell is in playback; otherwise it switches the selected cell
		// between full and grid.
		if (!mIsRealplay && mSelectedView != null && mPresenter != null
				&& mPresenter.isPlayback(mSelectedView)) {
			//播放设备处于暂停，就继续播放
			if (mPresenter.isPause(mSelectedView)) {
				mPresenter.resumePlayback(mSelectedView);
			} else {  //播放设备处于播放，就暂停
				mPresenter.pausePlayback(mSelectedView);
			}
		} else {
			//播放设备没有处于回放，就全屏或半屏切换
			if (mIsFull) {
				//全屏切换半屏成功后更新按钮图标
				boolean result = mJWMultiScreenView.setSelectFull(false);
				// The icon changes only when the grid accepts the switch. mIsFull itself is
				// updated later by the full-status listener.
				if (result) {
					mPauseOrPlayBtn.setImageResource(R.drawable.btn_screen_one);
				}
			} else { //半屏切换全屏
				//半屏切换全屏成功后更新按钮图标
				boolean result = mJWMultiScreenView.setSelectFull(true);
				if (result) {
					mPauseOrPlayBtn.setImageResource(R.drawable.btn_screen_four);
				}
			}
		}
	}

	/**点击录像按钮*/
	@OnClick({R.id.btn_play_record, R.id.btn_play_record_b})
	void onClickRecord(View view) {
		// Recording starts only after the permission flow, which then calls
		// applicationPermissionResult with REQUEST_CODE_RECORD.
		mPresenter.applicationPermission(this, REQUEST_CODE_RECORD);
	}

	/**点击回放云录像*/
	@OnClick(R.id.btn_playback_cloud)
	void onClickRecordCloudView(View view) {
		//判断是否能查看云录像
		if (isCanlookCloud) {
			Bundle cloudVedioBundle = new Bundle();
			// playbackType 0 marks cloud recordings here and 1 marks SD recordings in
			// onClickRecordSDView. Both pass the selected cell's channel id and the AP
			// credentials.
			cloudVedioBundle.putInt("playbackType", 0);
			cloudVedioBundle.putInt("channelNum", mChannelNum);
			cloudVedioBundle.putInt("playbackBeginTime", 0);
			//该view的channelId
			cloudVedioBundle.putInt("nt4-channelId", mPresenter.getChannelId(mSelectedView));
			cloudVedioBundle.putString("userName", mUserName);
			cloudVedioBundle.putString("passWord", mPassWord);
			cloudVedioBundle.putString("deviceIp", mDeviceIp);
			cloudVedioBundle.putLong("session", mSession);
			ActivityUtil.gotoActivity(this, RecordVideoActivity.class, cloudVedioBundle);
			overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
		} else {
			Toast.makeText(this, getString(R.string.not_can_view_cloud), Toast.LENGTH_SHORT).show();
		}
	}

	/**点击回放SD录像*/
	@OnClick(R.id.btn_playback_sd)
	void onClickRecordSDView(View view) {
		//判断是否能查看SD录像
		if (isCanlookSD) {
			Bundle sdVedioBundle = new Bundle();
			sdVedioBundle.putInt("playbackType", 1);
			sdVedioBundle.putInt("channelNum", mChannelNum);
			sdVedioBundle.putInt("playbackBeginTime", 0);
			//该view的channelId
			sdVedioBundle.putInt("nt4-channelId", mPresenter.getChannelId(mSelectedView));
			sdVedioBundle.putString("userName", mUserName);
			sdVedioBundle.putString("passWord", mPassWord);
			sdVedioBundle.putString("deviceIp", mDeviceIp);
			sdVedioBundle.putLong("session", mSession);
			ActivityUtil.gotoActivity(this, RecordVideoActivity.class, sdVedioBundle);
			overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
		} else {
			Toast.makeText(this, getString(R.string.not_can_view_record), Toast.LENGTH_SHORT).show();
		}
	}

	/**点击截屏监听*/
	@OnClick({R.id.btn_play_screenshot, R.id.btn_play_screenshot_b})
	void onClickScreenshot(View view) {
		//申请存储权限，结果回调时执行截屏
		mPresenter.applicationPermission(this, REQUEST_CODE_CAPTURE);
	}

	/**点击截屏小图*/
	@OnClick(R.id.btn_small_image)
	void onClickSmallImage(View view) {
		// Opens the file manager, where the thumbnail's capture or recording is stored.
		gotoMyFileActivity();
	}

	/**跳转到文件管理*/
	private void gotoMyFileActivity() {
		ActivityUtil.gotoActivity(this, MyFileActivity.class);
		overridePendingTransition(R.anim.anim_activity_push_right_in, R.anim.anim_activity_push_left_out);
	}

	/**点击停止监听*/
	@OnClick({R.id.btn_play_stop, R.id.btn_play_stop_b})
	void onClickStop(View view) {
		if (!mIsPortrait) {showLandscapeTitle();}
		if (mSelectedView != null && mPresenter != null) {
			//停止当前view播放
			mPresenter.stopPlay(mSelectedView);

			// Removing the cell from lastKbMap makes onFlow skip it, so its speed no longer adds
			// to the readout.
			if (lastKbMap.containsKey(mSelectedView)) {
				lastKbMap.remove(mSelectedView);
			}
		}
	}

	/**高清标清监听*/
	@OnClick({R.id.btn_play_hd, R.id.btn_play_hd_b})
	void onClickHd(View view) {
		if (!mIsPortrait) {showLandscapeTitle();}
		//判断当前player是否被link
		if (mSelectedView != null && mJWMultiScreenView.isLinkedByView(mSelectedView)) {
			//竖屏显示popu
			if (mIsPortrait) {
				showHdPopuWin(mHdBtn);
			} else {//横屏显示popu
				showHdPopuWin(mHdBtnBig);
			}
		}
	}

	/**显示高标清选择popu*/
	private void showHdPopuWin(View anchorView) {
		// Inflates a fresh portrait or landscape layout into the one shared PopupWindow each time,
		// so the old rows and their listeners are replaced.
		View contentView;
		if (mIsPortrait) {
			contentView = LayoutInflater.from(this).inflate(R.layout.popu_hd_s, null);
			mHdPopuWindow.setContentView(contentView);
			mHdPopuWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			mHdPopuWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		} else {
			contentView = LayoutInflater.from(this).inflate(R.layout.popu_hd_b, null);
			mHdPopuWindow.setContentView(contentView);
			mHdPopuWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			mHdPopuWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		LinearLayout hdModeLayout = contentView.findViewById(R.id.ll_hd_mode);
		LinearLayout sdModeLayout = contentView.findViewById(R.id.ll_sd_mode);
		LinearLayout fdModeLayout = contentView.findViewById(R.id.ll_fd_mode);
		//只有两路码流时不显示高清
		if (mDeviceStreamNumb == 2) {
			hdModeLayout.setVisibility(View.GONE);
		} else {
			hdModeLayout.setVisibility(View.VISIBLE);
		}
		hdModeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mPresenter != null) {
					// Choosing the mode the cell already has only closes the popup. Otherwise the
					// cell switches, and with a single channel the choice is also saved in
					// MyApplication for the next session.
					if (mPresenter.getHdMode(mSelectedView) == 1024) {
						mHdPopuWindow.dismiss();
						return;
					}
					mPresenter.setHdMode(mSelectedView, 1024);
					if (mChannelNum == 1) {
						mMyApplication.setHd(1024);
					}
					refreshHdButton(1024);
					mHdPopuWindow.dismiss();
				}
			}
		});
		sdModeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mPresenter != null) {
					if (mPresenter.getHdMode(mSelectedView) == 512) {
						mHdPopuWindow.dismiss();
						return;
					}
					mPresenter.setHdMode(mSelectedView, 512);
					if (mChannelNum == 1) {
						mMyApplication.setHd(512);
					}
					refreshHdButton(512);
					mHdPopuWindow.dismiss();
				}
			}
		});
		fdModeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Same flow for mode 256; unlike the other two rows, this one does not check
				// mPresenter for null first.
				if (mPresenter.getHdMode(mSelectedView) == 256) {
					mHdPopuWindow.dismiss();
					return;
				}
				mPresenter.setHdMode(mSelectedView, 256);
				if (mChannelNum == 1) {
					mMyApplication.setHd(256);
				}
				refreshHdButton(256);
				mHdPopuWindow.dismiss();
			}
		});
		mHdPopuWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorTransparent)));
		mHdPopuWindow.setOutsideTouchable(true);
		// Not focusable but touchable outside, so touching elsewhere dismisses it while the
		// activity keeps key focus.
		mHdPopuWindow.setFocusable(false);
		if (mIsPortrait) {
			mHdPopuWindow.setAnimationStyle(R.style.popuwindow_more_s);
		} else {
			mHdPopuWindow.setAnimationStyle(R.style.popuwindow_more_b);
		}
		// A negative y offset lifts the popup above the anchor. For example, portrait at density 2
		// with a 40px anchor gives -240 - 40 = -280px.
		mHdPopuWindow.showAsDropDown(anchorView, 0,
				-DeviceUtil.dip2px(mIsPortrait ? 120.0F : 154.0F) - anchorView.getHeight());
	}

	/**音频点击监听*/
	@OnClick({R.id.btn_play_audio, R.id.btn_play_audio_b})
	void onClickAudio(View view) {
		//在按压说话时不设置音量
		if (mIsTalking) {
			return;
		}

		if (!mIsPortrait) {showLandscapeTitle();}
		//翻转声音
		mIsAudio = !mIsAudio;
		//保存当前状态
		mMyApplication.setAudio(mIsAudio);
		//设置声音icon
		refreshAudioButton();
		//声音改变
		refreshNewCellAudio();

		// Clearing it stops a later stopTalk from reopening audio from an outdated choice.
		mIsReopenAudio = false;
	}

	/**初始化云控制监听*/
	private void initCloudControl() {
		RockListener rockListener = new RockListener();
		RockerView rockerView = findViewById(R.id.btn_cloud_center);
		// The rocker is optional in the layout; without it, PTZ moves come only from the zoom
		// buttons.
		if (rockerView != null)   rockerView.setOnRockListener(rockListener);
	}

	/**
	 * Static so that other activities can show the same denial dialog. The permission name fills
	 * both slots of the format string and the argument of the low-permission string.
	 */
	public static void showMicdialog(Activity activity, String permissionType) {
		String format = activity.getString(R.string.permission);
		String videoPermission = String.format(format, permissionType, permissionType);
		String lowPermission = activity.getString(R.string.low_permission, permissionType);
		//Permission denied
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(permissionType);
		builder.setMessage(videoPermission + lowPermission);
		builder.setPositiveButton(activity.getString(R.string.i_know), null);
		builder.show();
	}

	/**停止对讲，修改state，停止对讲，声音设置，弹窗消除*/
	private void stopTalk(int state) {
		//设置说话按钮状态
		talkBtnState = state;
		//停止对讲
		mPresenter.stopTalk(mSelectedView);

		//对讲前开着声音的，重新打开声音
		if (mIsReopenAudio) {
			mIsReopenAudio = false;
			mPresenter.openAudio(mSelectedView);
		}

		//声音弹窗消除
		mBtnPlayTalk.dismissVoiceDialog();

		//刷新说话按钮
		mIsTalking = false;
		refreshTalkButton();
		onDismissDialog();
	}

	//刷新分屏布局中的声音
	private void refreshNewCellAudio() {
		// Opens or closes audio only on the selected cell; other cells are not touched.
		if (mPresenter != null && mSelectedView != null) {
			//根据声音开关打开或关闭声音
			if (mIsAudio) {
				mPresenter.openAudio(mSelectedView);
			} else {
				mPresenter.closeAudio(mSelectedView);
			}
		}
	}

	/**更新高标清按钮显示*/
	private void refreshHdButton(int mode) {
		// 256 shows the low label and 1024 the high label. Any other value, 512 included, shows
		// the standard label.
		switch (mode) {
			case 256:
				mHdBtn.setText(R.string.ld);
				mHdBtnBig.setText(R.string.ld);
				break;
			case 1024:
				mHdBtn.setText(R.string.hd);
				mHdBtnBig.setText(R.string.hd);
				break;
			default:
				mHdBtn.setText(R.string.sd);
				mHdBtnBig.setText(R.string.sd);
				break;
		}
	}

	/**更新录像按钮显示*/
	private void refreshRecordButton(boolean isRecording) {
		// The small and big record buttons use different idle drawables, but the same drawable
		// while recording.
		if (isRecording) {
			mRecordButton.setImageResource(R.drawable.btn_video_close);
			mRecordButtonBig.setImageResource(R.drawable.btn_video_close);
		} else {
			mRecordButton.setImageResource(R.drawable.preview_record_s_h);
			mRecordButtonBig.setImageResource(R.drawable.m_b_play_video);
		}
	}

	/**更新说话按钮显示*/
	private void refreshTalkButton() {
		if (mIsTalking) {
			mBtnPlayTalk.setBackgroundResource(R.drawable.voice_h);
			mBtnPlayTalkBig.setBackgroundResource(R.drawable.voice_close);
		} else {
			mBtnPlayTalk.setBackgroundResource(R.drawable.preview_talk_s_h);
			mBtnPlayTalkBig.setBackgroundResource(R.drawable.m_b_play_voice);
		}
	}

	private void startPTZ(JWConstants.PTZCommand direction) {
		// A null direction is dropped, so a rocker angle outside every range sends nothing. The
		// speed is always mPTZSpeed, which is 5.
		if (mPresenter != null && mSelectedView != null && direction != null) {
			mPresenter.startPTZ(mSelectedView, direction, mPTZSpeed);
		}
	}

	private void stopPTZ() {
		if (mPresenter != null && mSelectedView != null) {
			mPresenter.stopPTZ(mSelectedView);
		}
	}

	/**等待播放*/
	@Override
	public void onPlayWaiting(View cellView) {
		Log.w(TAG, "onPlayWaiting");
		//判空
		if (mJWMultiScreenView != null) {
		    //更新播放暂停按钮状态
            refreshScreenOrPauseButton(false);
			//设置当前屏幕为连接，并隐藏视频中心按钮
			mJWMultiScreenView.setLinkedByView(cellView, true);
			mJWMultiScreenView.setCenterButtonShowByView(cellView, false);
			AVLoadingIndicatorView loadingIndicatorView = cellView.findViewById(R.id.avi);
			ImageButton closeVideoImageButton = cellView.findViewById(R.id.btn_close_video);
			if (closeVideoImageButton != null) {
				closeVideoImageButton.setVisibility(View.INVISIBLE);
			}
			//显示加载indicator
			if (loadingIndicatorView != null && loadingIndicatorView.getVisibility() != View.VISIBLE){
            loadingIndicatorView.setVisibility(View.VISIBLE);
			}
            //等待播放view隐藏
            AVLoadingIndicatorView waitAVLoadingIndicatorView = cellView.findViewById(R.id.avi_wait_play);
            if (waitAVLoadingIndicatorView != null) {
                waitAVLoadingIndicatorView.setVisibility(View.GONE);
            }
		}
	}

	/**开始播放*/
	@Override
	public void onPlaying(View playerView) {
		//判空
		if (mJWMultiScreenView != null) {
			//更新播放暂停按钮状态
			refreshScreenOrPauseButton(false);
			//当前player连接，并隐藏视频中心按钮
			mJWMultiScreenView.setLinkedByView(playerView, true);
			mJWMultiScreenView.setCenterButtonShowByView(playerView, false);
			//隐藏关闭按钮
			ImageButton closeImageButton
					= playerView.findViewById(R.id.btn_close_video);
			if (closeImageButton != null) {
				closeImageButton.setVisibility(View.INVISIBLE);
			}
			//不显示加载indicator
			AVLoadingIndicatorView loadingIndicatorView
					= playerView.findViewById(R.id.avi);
			if (loadingIndicatorView != null) {
				loadingIndicatorView.setVisibility(View.GONE);
			}
			//不显示等待播放indicator
			AVLoadingIndicatorView waitplayPlayIndicatorView
					= playerView.findViewById(R.id.avi_wait_play);
			if (waitplayPlayIndicatorView != null) {
				waitplayPlayIndicatorView.setVisibility(View.GONE);
			}
		}
	}

	/**停止播放*/
	@Override
	public void onPlayStop(View view) {
		//隐藏录像标志
		hideRecordingByView(view);
		//更新播放暂停按钮状态
		refreshScreenOrPauseButton(false);
		//设置当前屏幕为连接，显示视频中心按钮
		mJWMultiScreenView.setLinkedByView(view, true);
		mJWMultiScreenView.setCenterButtonShowByView(view, true);
		//显示关闭按钮
		ImageButton closeVideoImageButton
				= view.findViewById(R.id.btn_close_video);
		if (closeVideoImageButton != null) {
			closeVideoImageButton.setVisibility(View.VISIBLE);
		}
		//设置不显示加载indicator
		AVLoadingIndicatorView loadingIndicatorView
				= view.findViewById(R.id.avi);
		if (loadingIndicatorView != null) {
			loadingIndicatorView.setVisibility(View.GONE);
		}
		//设置不显示等待播放indicator
		AVLoadingIndicatorView waitplayPlayIndicatorView
				= view.findViewById(R.id.avi_wait_play);
		if (waitplayPlayIndicatorView != null) {
			waitplayPlayIndicatorView.setVisibility(View.GONE);
		}
	}

	/**更新实时画面按钮状态*/
	private void refreshScreenOrPauseButton(boolean isPause) {
		//实时播放或不在回放状态
        if (mIsRealplay ||
                (mSelectedView == null || mPresenter == null
                        || !mPresenter.isPlayback(mSelectedView))) {
            //处理双击
            mJWMultiScreenView.setHandleDouble(true);
            //恢复显示分屏图标
            if (mIsFull) {
                mPauseOrPlayBtn.setImageResource(R.drawable.btn_screen_four);
            } else {
                mPauseOrPlayBtn.setImageResource(R.drawable.btn_screen_one);
            }
            //获取当前播放视频的设备的高标清
			refreshHdButton(mPresenter.getHdMode(mSelectedView));
        } else {
			//不处理双击
			mJWMultiScreenView.setHandleDouble(false);
			if (isPause) {
				mPauseOrPlayBtn.setImageResource(R.drawable.btn_play_resume);
			} else {
				mPauseOrPlayBtn.setImageResource(R.drawable.btn_play_pause);
			}
		}
	}

	/**刷新声音图标*/
	private void refreshAudioButton() {
		if (mIsAudio) {
			mAudioBtn.setImageResource(R.drawable.btn_play_openaudio);
			mAudioBtnBig.setImageResource(R.drawable.btn_openaudio);
		} else {
			mAudioBtn.setImageResource(R.drawable.btn_play_closeaudio);
			mAudioBtnBig.setImageResource(R.drawable.btn_closeaudio);
		}
	}

	/**刷新全屏图标*/
	private void refreshFullButton() {
		if (mIsPortrait) {
			mFullBtn.setImageResource(R.drawable.btn_play_full);
		} else {
			mFullBtn.setImageResource(R.drawable.btn_play_min);
		}
	}

	/**初始化截屏和录像图标，文字显示*/
	private void initToolbar() {
		// 隐藏截屏小图
		hideSmallImageNow();
	    // 刷新声音按钮
		refreshAudioButton();
		// 刷新高标清按钮
		if (mSelectedView != null && mPresenter != null) {
			refreshHdButton(mPresenter.getHdMode(mSelectedView));
		}
		if (mSelectedView == null || mPresenter == null
				|| !mPresenter.isRecording(mSelectedView)) {
			refreshRecordButton(false);
		} else {
			refreshRecordButton(true);
		}
		// 刷新全屏按钮
		refreshFullButton();
		// 刷新播放暂停按钮
		refreshScreenOrPauseButton(false);
	}

	/**
	 * Cancels any pending thumbnail hide and hides the thumbnail at once; clearing mHideTask stops
	 * a later cancel from removing a finished task.
	 */
	private void hideSmallImageNow() {
		if (mHideTask != null) {
		    mJWMultiScreenView.removeCallbacks(mHideTask);
		}
		mHideTask = null;
		if (mSmallImageLayout != null) {
			mSmallImageLayout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Undoes setLandscape: it restores the saved portrait heights, turns the ratio lock back on
	 * and moves the delete zone 40dp above the grid with its edge at 0.
	 */
	private void setPortrait() {
		//设置竖屏
		mIsPortrait = true;

		//显示标题栏
		mTitleLayout.setVisibility(View.VISIBLE);

		//隐藏主菜单标题栏
		mTitleLayoutBig.setVisibility(View.GONE);

		//隐藏云控制
		mBtnCloudControl.setVisibility(View.GONE);

		//隐藏简单流量
		mPlaySpeed.setVisibility(View.GONE);

		//显示功能操作按钮组
		if (mSelectedView != null) {
		    // Portrait shows the top toolbar only for a linked selected cell; with no selected
		    // cell its visibility is left as it was.
		    if (mJWMultiScreenView.isLinkedByView(mSelectedView)) {
                mOperationLayout.setVisibility(View.VISIBLE);
            } else {
                mOperationLayout.setVisibility(View.GONE);
            }
		}

		//根据保存的高度设置布局视频播放区域高度
		LinearLayout.LayoutParams layoutParams
				= (LinearLayout.LayoutParams) mPlayLayout.getLayoutParams();
		layoutParams.height = mPlayRectHeight;
		mPlayLayout.setRatioEnable(true);
		mPlayLayout.requestLayout();

		//恢复多屏区域高度
		RelativeLayout.LayoutParams mutliLayout
				= (RelativeLayout.LayoutParams) mJWMultiScreenView.getLayoutParams();
		mutliLayout.height = mMutliRectHeight;
		mJWMultiScreenView.requestLayout();

		//删除区域移到屏幕上方隐藏
		RelativeLayout.LayoutParams deleteLayoutLayoutParams
				= (RelativeLayout.LayoutParams) mDeleteLayout.getLayoutParams();
		deleteLayoutLayoutParams.topMargin = DeviceUtil.dip2px(-40);
		mDeleteLayoutBottom = 0;
		mDeleteLayout.requestLayout();

		//取消悬浮延迟线程
		cancelAutoHideTitleTask();

		//显示播放，停止，回放栏，view
		mPlayToolbarLayout.setVisibility(View.VISIBLE);

		//非全屏显示 父布局适配 window竖屏显示
		mRootLayout.setFitsSystemWindows(true);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/**
	 * Each call restarts the five-second countdown, so button presses in landscape keep the
	 * overlay menu visible.
	 */
	private void showLandscapeTitle() {
		cancelAutoHideTitleTask();

		//显示当前标题，动画显示
		if (mTitleLayoutBig.getVisibility() != View.VISIBLE) {
			mTitleLayoutBig.setVisibility(View.VISIBLE);

			//出现动画效果
			mTitleLayoutBigAnim =
					AnimationUtils.loadAnimation(this, R.anim.anim_alpha_in);
			mTitleLayoutBigAnim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// Clearing the animation field lets onSelected toggle the menu again.
					mTitleLayoutBigAnim = null;
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});
			mTitleLayoutBig.startAnimation(mTitleLayoutBigAnim);
		}

		//启动延迟自动隐藏任务，5秒后隐藏
		mAutoHideTitleTask = new AutoHideTitleTask();
		mJWMultiScreenView.postDelayed(mAutoHideTitleTask, 5000);
	}

	/**取消自动隐藏动作*/
	private void cancelAutoHideTitleTask() {
		if (mAutoHideTitleTask != null) {
			mJWMultiScreenView.removeCallbacks(mAutoHideTitleTask);
			mAutoHideTitleTask = null;
		}
		if (mTitleLayoutBigAnim != null) {
			mTitleLayoutBigAnim.cancel();
			mTitleLayoutBigAnim = null;
		}
	}

	private void hideLandscapeTitle() {
		cancelAutoHideTitleTask();

		hideTitleTask();
	}

	/**
	 * At the end of the fade the menu is hidden only if the screen is still landscape, so a switch
	 * to portrait during the fade is not undone. The quality popup is dismissed with it.
	 */
	private void hideTitleTask() {
		if (mTitleLayoutBig.getVisibility() == View.VISIBLE) {
			//消失动画效果
			mTitleLayoutBigAnim
					= AnimationUtils.loadAnimation(this, R.anim.anim_alpha_out);
			mTitleLayoutBigAnim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					if (!mIsPortrait) {
						if (mHdPopuWindow.isShowing()) {
							mHdPopuWindow.dismiss();
						}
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

	private void setLandscape() {
		// The flag flips before the layout changes, so the size listener ignores the landscape
		// sizes and keeps the saved portrait heights.
		mIsPortrait = false;

		//隐藏标题栏
		mTitleLayout.setVisibility(View.GONE);

		//显示主菜单标题栏
		mTitleLayoutBig.setVisibility(View.VISIBLE);

		//隐藏顶部操作按钮组
		mOperationLayout.setVisibility(View.GONE);
		//显示侧边操作按钮组
		if (mSelectedView != null) {
			if (mJWMultiScreenView.isLinkedByView(mSelectedView)) {
				mOperationLayoutB.setVisibility(View.VISIBLE);
			} else {
				mOperationLayoutB.setVisibility(View.GONE);
			}
		}

		//将播放区域设置为全屏布局
		LinearLayout.LayoutParams playLayout
				= (LinearLayout.LayoutParams) mPlayLayout.getLayoutParams();
		playLayout.height = ViewGroup.LayoutParams.MATCH_PARENT;
		mPlayLayout.setRatioEnable(false);
		mPlayLayout.requestLayout();

		//多屏区域拉伸到最大
		RelativeLayout.LayoutParams mutliLayout
				= (RelativeLayout.LayoutParams) mJWMultiScreenView.getLayoutParams();
		mutliLayout.height = ViewGroup.LayoutParams.MATCH_PARENT;
		mJWMultiScreenView.requestLayout();
		//删除区域移到顶部
		RelativeLayout.LayoutParams deleteLayoutLayoutParams
				= (RelativeLayout.LayoutParams) mDeleteLayout.getLayoutParams();
		// The zone moves to the top of the grid and its edge becomes 40dp, the threshold used by
		// onCellDraging.
		deleteLayoutLayoutParams.topMargin = 0;
		mDeleteLayoutBottom = DeviceUtil.dip2px(40);
		mDeleteLayout.requestLayout();

		//显示播放，停止，回放栏 GONE
		mPlayToolbarLayout.setVisibility(View.GONE);
		//全屏显示 父布局适配 window横屏
		mRootLayout.setFitsSystemWindows(false);
		mRootLayout.setPadding(0, 0, 0, 0);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

	}

	/**根据设备信息，设定云台、对讲、录像回放等按钮显示*/
	private void setViewByDeviceType(View view) {
		String viewCanWifi = mPresenter.getViewCanWifi(view);
		String viewCanTalk = mPresenter.getViewCanTalk(view);
		String viewCanCloudControl = mPresenter.getViewCanCloudControl(view);
		String viewCanCloudStorage = mPresenter.getViewCanCloudStorage(view);
		String viewDeviceId = mPresenter.getViewDeviceId(view);
		DeviceItem2 device = mMyApplication.getDevice(viewDeviceId);

		//托管视频隐藏 设备来源、广告信息、云录像；按钮只保留sd录像按钮
		if (mMyApplication.getLoginType() == 2) {
			//设备来源，广告信息隐藏
			mLayoutAd.setVisibility(View.GONE);
			mDeviceFrom.setVisibility(View.GONE);
			//sd录像可点击，云录像不可点击
			isCanlookSD = true;
			mBtnPlaybackSd.setImageResource(R.drawable.preview_record_sd_s_h);
			isCanlookCloud = false;
			mBtnPlaybackCloud.setImageResource(R.drawable.preview_record_cloud_s_n);
            // 对讲按钮不可用
			mBtnPlayTalk.setClickable(false);
			mBtnPlayTalk.setBackgroundResource(R.drawable.preview_talk_s_n);
			mBtnPlayTalkBig.setVisibility(View.GONE);
			// 暂停按钮不可用
            mPauseOrPlayBtn.setClickable(false);
			mPauseOrPlayBtn.setEnabled(false);
			// 云台按钮隐藏
			mBtnCloudControlBig.setVisibility(View.GONE);
            llZoom.setVisibility(View.GONE);
		}

		//如果没找到该设备，隐藏设备设置和分享
		if (device == null) {
			imgDeviceSet.setVisibility(View.GONE);
			imgShareLive.setVisibility(View.GONE);
			return;
		}

		//本账户的设备显示设置和分享，否则显示设备来源
		if (device.isSelf()) {
			mDeviceFrom.setVisibility(View.GONE);
			imgDeviceSet.setVisibility(View.VISIBLE);
			imgShareLive.setVisibility(View.VISIBLE);
		}else {
			imgDeviceSet.setVisibility(View.GONE);
			imgShareLive.setVisibility(View.GONE);
			mDeviceFrom.setVisibility(View.VISIBLE);
			mDeviceFrom.setText(String.format(getString(R.string.sharing_from_someone), device.getOwnerName()));
		}

		//本人设备且设备能对讲，或者非本人设备且分享了对讲并可操作，即可对讲
		if (("1".equals(viewCanTalk) && device.isSelf()) ||
		    (!device.isSelf() && device.isShareTalk() && device.isEnableOperator())) {
            mBtnPlayTalk.setClickable(true);
            mBtnPlayTalk.setBackgroundResource(R.drawable.preview_talk_s_h);
            mBtnPlayTalkBig.setVisibility(View.VISIBLE);
            //对讲监听：开始对讲，没有权限提示，对讲失败，结束对讲
            mTalkListener = new TalkButton.TalkListener() {
                @Override public void notHavePermission() {
                    showMicdialog(MultiScreenPlayActivity.this, getString(R.string.audiorecord));
                }
                @Override
                public void talkStart(int state) {
                    talkBtnState = state;
                    //显示等待提示并开始对讲
					onShowDialog(getString(R.string.tip_wait));
                    mPresenter.startTalk(mSelectedView);
                }
                @Override public void talkEnd(int state) {stopTalk(state);}
                @Override public void talkFaild(int state) {
                    //设置说话按钮状态
                    talkBtnState = state;
                    //停止对讲
                    mPresenter.stopTalk(mSelectedView);

                    //对讲前开着声音的，重新打开声音
                    if (mIsReopenAudio) {
                        mIsReopenAudio = false;
                        mPresenter.openAudio(mSelectedView);
                    }

                    //声音弹窗消除
                    mBtnPlayTalk.dismissVoiceDialog();

                    //刷新说话按钮
                    mIsTalking = false;
                    refreshTalkButton();
                    onDismissDialog();
                    mBtnPlayTalk.showWarnToast(getString(R.string.talk_error_time_short));
                }
            };
            mBtnPlayTalk.setTalkListener(mTalkListener);
            mBtnPlayTalkBig.setTalkListener(mTalkListener);
        } else {
            mBtnPlayTalk.setClickable(false);
            mBtnPlayTalk.setBackgroundResource(R.drawable.preview_talk_s_n);
            mBtnPlayTalkBig.setVisibility(View.GONE);
        }

        //本人设备且能云台控制，或者非本人设备且分享了控制权限，就显示云台
		if (("1".equals(viewCanCloudControl) && device.isSelf())
                || (!device.isSelf() && device.isShareControl())) {
            mBtnCloudControlBig.setVisibility(View.VISIBLE);
            llZoom.setVisibility(View.VISIBLE);
		} else {
            mBtnCloudControlBig.setVisibility(View.GONE);
            llZoom.setVisibility(View.GONE);
		}

		//如果设备能够购买云录像并且是自己的设备 才显示广告
		if ("1".equals(viewCanCloudStorage) && device.isSelf()) {
			mLayoutAd.setVisibility(View.VISIBLE);
        } else {
        	mLayoutAd.setVisibility(View.GONE);
		}

		//sd录像，自己的设备需开启SD，非自己的设备需分享录像、开启SD并可操作
		if ((device.isSelf() && device.isEnableSD())
				|| (!device.isSelf() && device.isShareRecord()
                && device.isEnableSD() && device.isEnableOperator())) {
			// 可以查看sd录像
			isCanlookSD = true;
			mBtnPlaybackSd.setImageResource(R.drawable.preview_record_sd_s_h);
        } else {
            isCanlookSD = false;
			mBtnPlaybackSd.setImageResource(R.drawable.preview_record_sd_s_n);
        }

        //云录像，自己的设备需开启云录像，非自己的设备需分享录像、开启云录像并可操作
        if ((device.isSelf() && device.isEnableCloud())
                || (!device.isSelf() && device.isShareRecord()
                && device.isEnableCloud() && device.isEnableOperator())) {
            // 可以查看云录像
            isCanlookCloud = true;
            mBtnPlaybackCloud.setImageResource(R.drawable.preview_record_cloud_s_h);
        } else {
            isCanlookCloud = false;
            mBtnPlaybackCloud.setImageResource(R.drawable.preview_record_cloud_s_n);
        }
	}

	/**
	 * Type "1" shows the stored device name. Otherwise channel 0 shows an empty title, and other
	 * channels show the alias, then the channel name, then the channel label with a two-digit
	 * number: channel 7 gives label + "07" and channel 12 gives label + "12".
	 */
	private void setTitleName(View view) {
		//获取当前view的channelid
		int channelId = mPresenter.getChannelId(view);

		//类型为1时直接显示名称
		if ("1".equals(mPresenter.getViewType(view))) {
			mTitleTextView.setText(mPresenter.getViewName(view));
			mTitleTextViewBig.setText(mPresenter.getViewName(view));
			return;
		}

		if (channelId == 0) {
			mTitleTextView.setText("");
			mTitleTextViewBig.setText("");
        } else {
			String name;
			ChansBean chansBean = getChansBean(channelId);
			//通道别名不为空取别名，否则取名字，都为空时显示通道号
			if (chansBean != null && chansBean.getChanAliasName() != null
					&& !chansBean.getChanAliasName().isEmpty()) {
				name = chansBean.getChanAliasName();
			} else if (chansBean != null &&chansBean.getChanName() != null
							  && !chansBean.getChanName().isEmpty()) {
				name = chansBean.getChanName();
			} else {
				name = channelId < 10 ?
						   getString(R.string.channel)
								   + "0" +
								   channelId : getString(R.string.channel) + channelId;
			}
			mTitleTextView.setText(name);
			mTitleTextViewBig.setText(name);
		}
	}

	/**
	 * Linear search of the intent's channel list that returns the first entry with this id, or
	 * null when there is no list or no match.
	 */
	private ChansBean getChansBean(int chanId) {
		if (mChannelList == null) {return null;}
		for (ChansBean channelBean: mChannelList) {
			if (chanId == channelBean.getChanID()) {
				return channelBean;
			}
		}
		return null;
	}

	@Override
	public void onScreenshotSuccess(String fileName, Bitmap bitmap) {
		//更新小显示图片路径
		Toast.makeText(this, String.format(getString(R.string.successful_screenshot), fileName),
				Toast.LENGTH_SHORT).show();
		// The thumbnail stays for mShowSmallImageDuration, 5000 ms, and a capture sound plays.
		showSmallImage(fileName, mShowSmallImageDuration);
		mSmallFileName = fileName;
        mMyApplication.playCapture();
	}

	@Override
	public void onScreenshotFailed(String reason) {

	}

	@Override
	public void onUTCTimeStampChanged(View view, long timeStamp) {

	}

	/**显示录像，截屏小图*/
	private void showSmallImage(String fileName, long time) {
		// A pending hide is cancelled first, so each new capture or recording restarts the full
		// display time.
		if (mHideTask != null) {
			mJWMultiScreenView.removeCallbacks(mHideTask);
		}
		if (mSmallImageLayout != null && mSmallImageBtn != null) {
			//显示录像，截帧的文件
			mSmallImageLayout.setVisibility(View.VISIBLE);
            // mSX chooses the placeholder drawable used while the file's image loads into the
            // thumbnail button.
            ImageUtil.loadVideoIntoFitViewNoError(this, fileName,
					mSX ? R.drawable.p2_xs : R.drawable.p2,
                    mSmallImageBtn);
		}
        mHideTask = new Runnable() {
			@Override
			public void run() {
				if (mSmallImageLayout != null) {mSmallImageLayout.setVisibility(View.INVISIBLE);}
				mHideTask = null;
			}
		};
		//延迟time后隐藏小图
        mJWMultiScreenView.postDelayed(mHideTask, time);
	}

	@Override
	public void onSpeedPlaybackSuccess(View view, float seed) {

	}

	@Override
	public void onPlaybackPauseSuccess(View view) {

	}

	@Override
	public void onPlaybackResumeSuccess(View view) {

	}

	@Override
	public void onQueryRecordFailed(View view, int playbackType, String reason) {

	}

    @Override
    public void onQueryRecordSuccess(View view, int playbackType, List<JWDeviceRecordFile> deviceRecordFiles) {

    }

	@Override
	public void onAPQueryRecordFailed(View view, int playbackType, String reason) {

	}

    @Override
    public void onAPQueryRecordSuccess(View view, int playbackType, List<JWDeviceRecordFile> recordFiles) {

    }

	@Override
	public void onStartRecordSuccess(View view) {
		//录像成功显示 录像标志
		showRecordingByView(view);
        mMyApplication.playRecord();
		//更新录像图标
		refreshRecordButton(true);
	}

	/**录像标志显示，闪烁动画*/
	private void showRecordingByView(View view) {
		ImageView recordingImageView
				= view.findViewById(R.id.imageView_recording);
		if (recordingImageView != null) {
			recordingImageView.setVisibility(View.VISIBLE);
			Animation animation =
					AnimationUtils.loadAnimation(this, R.anim.anim_blink_new);
			recordingImageView.startAnimation(animation);
		}
	}

	@Override
	public void onStartRecordFailed(String reason) {
		//更新录像icon
		refreshRecordButton(false);
	}

	@Override
	public void onStartPTZSuccess(View view) {
		Log.w(TAG, "onStartPTZSuccess");
	}

	@Override
	public void onStartPTZFailed(View view, String result) {
		Log.w(TAG, "onStartPTZFailed message=" + result);
		Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onStartTalkSuccess(View view) {
		//关闭等待提示
        onDismissDialog();
		// State 1 is the only state that shows the voice dialog, mutes audio if it was on (noting
		// it for reopening) and marks talking.
		if (talkBtnState == 1) {
			//显示对讲提示框
			mBtnPlayTalk.showVoiceDialog();
			//对讲时关闭声音，结束后重新打开
			if (mIsAudio) {
				//关闭声音
				mIsReopenAudio = true;
				if (mPresenter != null &&  mSelectedView != null) {
                    mPresenter.closeAudio(mSelectedView);
                }
			} else {
				mIsReopenAudio = false;
			}
			mIsTalking = true;
			refreshTalkButton();
		}
	}

	@Override
	public void onStartTalkFailed(View view, String result) {
		// Only landscape refreshes the talk button here; the wait dialog closes and the reason
		// appears as a toast.
		if (!mIsPortrait) {
			refreshTalkButton();
		}

        onDismissDialog();

        mBtnPlayTalk.showWarnToast(result);
	}

	@Override
	public void onStopPTZSuccess(View view) {
		Log.w(TAG, "onStopPTZSuccess");
	}

	@Override
	public void onStopPTZFailed(View view, String result) {
		Log.w(TAG, "onStopPTZFailed message=" + result);
		Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onStopRecordSuccess(View playerView, String filePath) {
		//隐藏录像标志，赋值小图标文件路径，显示小截屏图片
		hideRecordingByView(playerView);
		// The thumbnail shows the recorded file for the same 5000 ms a screenshot uses.
		mSmallFileName = filePath;
		showSmallImage(mSmallFileName, mShowSmallImageDuration);
        mMyApplication.playRecord();
		//刷新录像按钮
		refreshRecordButton(false);
	}

	/**隐藏所有分屏的录像标志*/
	private void hideRecordingAll() {
		for (int i = 0; i < 4; i++) {
			View cellView = mJWMultiScreenView.getCellViewByIndex(i);
			if (cellView != null) {
				hideRecordingByView(cellView);
			}
		}
	}

	/**多屏区域用*/
	private void hideRecordingByView(View target) {
		//隐藏录像标志
		ImageView recordingImageView = target.findViewById(R.id.imageView_recording);
		if (recordingImageView != null) {
			recordingImageView.clearAnimation();
			recordingImageView.setVisibility(View.INVISIBLE);
		}
		//设置录像按钮icon
		refreshRecordButton(false);
	}

	@Override
	public void onStopRecordFailed(View playerView, String failureMessage) {
		//隐藏录像标志
		hideRecordingByView(playerView);
        // The order matters here: hideRecordingByView resets the button to idle, and
        // refreshRecordButton(true) then shows recording again.
        mMyApplication.playRecord();
		//更新录像icon
		refreshRecordButton(true);
	}

	@Override
	public void onFlow(View view, int speed, long total) {
        // Posted to mPlayKb's queue, so the maps and text views are changed on the UI thread.
        mPlayKb.post(new Runnable() {
            @Override
            public void run() {
                // Cells missing from lastKbMap (never started, stopped or unlinked) are ignored
                // completely.
                if (!lastKbMap.containsKey(view)) {
                    return;
                }

                // Adds only the bytes new since the last report: last 1000 and now 1600 add 600.
                mTotalBytes += total - lastMbMap.get(view);
                lastKbMap.put(view, speed);
                lastMbMap.put(view, total);

                //每秒最多刷新一次
                long nowPostTime = SystemClock.uptimeMillis();
                // Text refreshes happen at most once per second. Reports in between still update
                // the maps and the total, so nothing is lost.
                if (lastPostTime > 0) {
                    if (nowPostTime - lastPostTime < 1000) {
                        return;
                    }
                }
                lastPostTime = nowPostTime;

                // The readout shows the sum of the latest speeds of all counted cells: two cells
                // at 120 and 80 show 200.
                int tempSpeed = 0;
                for (Map.Entry<View, Integer> entry: lastKbMap.entrySet()) {
                    tempSpeed += entry.getValue();
                }
                mPlayKb.setText(ByteToStringUtil.intToString(tempSpeed));
				mPlayMb.setText(ByteToStringUtil.byteToString(mTotalBytes));
            }
        });
	}

	@Override
	public void loginDeviceSuccess(APLoginSuccessResponse response) {}

	@Override
	public void loginDeviceError(String message) {}

	//广播消息处理类
	class ChoiceDeviceReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String deviceId = intent.getStringExtra("deviceId");
			int deviceType = intent.getIntExtra("deviceType", 1);

			int channelId = intent.getIntExtra("channelId", 0);
			DeviceItem2 deviceItem2 = mMyApplication.getDevice(deviceId);
			if (channelId > 0 && mAddDeviceView != null) {
				SurfaceView surfaceView = mJWMultiScreenView.getSurfaceViewByView(mAddDeviceView);
				if (surfaceView != null && mPresenter != null) {
					mPresenter.link(mAddDeviceView, surfaceView.getHolder(), deviceId,
							channelId, deviceItem2.getCode());

					//记录名称与类型
					String[] nameAndType = {deviceItem2.getDeviceName(), "" + deviceType,
							deviceItem2.isEnableWifi() ? "1" : "0",
							deviceItem2.isEnableCanTalk() ? "1" : "0",
							deviceItem2.isEnableCloudControl() ? "1" : "0",
							!deviceItem2.isEnableCloudStorage() ? "0" : "1",
							deviceItem2.getDeviceId()};
					mPresenter.setViewNameAndType(mAddDeviceView, nameAndType);

					//如果当前为选择窗口，设置title名字，设置说话按钮等
					if (mAddDeviceView == mSelectedView) {
						setTitleName(mAddDeviceView);
						setViewByDeviceType(mAddDeviceView);
					}

					// A newly added cell always starts at 512 and ignores the saved quality. It
					// gets sound only when audio is on and it is the selected cell.
					mPresenter.setHdMode(mAddDeviceView, 512);
					if (mIsAudio && mSelectedView == mAddDeviceView) {
						mPresenter.openAudio(mAddDeviceView);
					} else {
						mPresenter.closeAudio(mAddDeviceView);
					}
					startRealplay(mAddDeviceView);
				}

				//当前选中窗口显示操作栏
				if (mSelectedView == mAddDeviceView) {
					mOperationLayout.setVisibility(View.VISIBLE);
					mOperationLayoutB.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public void onDecoding(View playerView) {
		//判空
		if (mJWMultiScreenView != null) {
            //更新播放暂停按钮状态
            refreshScreenOrPauseButton(false);
            //设置当前屏幕为连接，并隐藏视频中心按钮
		    mJWMultiScreenView.setLinkedByView(playerView, true);
		    mJWMultiScreenView.setCenterButtonShowByView(playerView, false);
		    //隐藏关闭按钮
			ImageButton closeImageButton
					= playerView.findViewById(R.id.btn_close_video);
			if (closeImageButton != null) {
                closeImageButton.setVisibility(View.INVISIBLE);
            }
			//不显示加载indicator
			AVLoadingIndicatorView loadingIndicatorView
					= playerView.findViewById(R.id.avi);
			if (loadingIndicatorView != null) {
                loadingIndicatorView.setVisibility(View.GONE);
            }
			//显示等待播放indicator
			AVLoadingIndicatorView waitplayPlayIndicatorView
					= playerView.findViewById(R.id.avi_wait_play);
			if (waitplayPlayIndicatorView != null
					&& waitplayPlayIndicatorView.getVisibility() != View.VISIBLE) {
                waitplayPlayIndicatorView.setVisibility(View.VISIBLE);
			}
		}
	}

	//悬浮栏任务
	private class AutoHideTitleTask implements Runnable {
		@Override
		public void run() {
			hideTitleTask();

			mAutoHideTitleTask = null;
		}
	}

	//手势监听，双击时还原画面缩放
	private class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {

		/**
		 * Only single-channel screens handle double tap, by resetting the pinch scale and the full
		 * display region. Returning false otherwise leaves the event unhandled.
		 */
		@Override
		public boolean onDoubleTapEvent(MotionEvent evt) {
			//只支持单频道的还原
			if (mChannelNum == 1) {
                if (mPresenter != null) {
					//重置缩放
					mJWDefaultScaleFilter.reset();
                    //还原显示区域
                    mPresenter.setDisplayRegion(mSelectedView, false,
                            0, 0, 0,0);
                }
				return true;
			}
			return false;
		}
	}

	/**显示删除布局，渐显动画*/
	private class ShowDeleteLayoutTask implements Runnable {
		@Override
		public void run() {
			mDeleteLayout.setVisibility(View.VISIBLE);
			mShowOrHideAnim = AnimationUtils.loadAnimation(
					MultiScreenPlayActivity.this,
					R.anim.anim_alpha_in);
			mShowOrHideAnim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					mShowOrHideAnim = null;
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});
			mDeleteLayout.startAnimation(mShowOrHideAnim);
			mShowDeleteLayoutTask = null;
		}
	}

	/**摇杆监听，根据角度转动云台*/
	private class RockListener implements RockerView.OnRockListener {
		/**
		 * Lets only the first move of each rocker gesture send a PTZ start; onRockEnd stops the
		 * motion and re-arms the flag.
		 */
		private boolean send;

		@Override
		public void onRockStart(RockerView view) {}

		@Override
		public void onRockMove(RockerView view, double angle, double distance) {
			Log.i(TAG, "角度：" + angle);
			if (angle <= 360 && angle >= 0 && !send) {
				Log.i(TAG, "角度1：" + angle);
				JWConstants.PTZCommand command = null;
				// Angles map to quadrants centered on the axes: below 45 or from 315 to 360 is
				// right, 45 to 135 is up, 135 to 225 is left and 225 to 315 is down. For example,
				// 100° sends UP.
				if (angle < 45 || (angle >= 315 && angle <= 360)) {
					command = JWConstants.PTZCommand.RIGHT;
				} else if (angle >= 45 && angle < 135) {
					command = JWConstants.PTZCommand.UP;
				} else if (angle >= 135 && angle < 225) {
					command = JWConstants.PTZCommand.LEFT;
				} else if (angle >= 225 && angle < 315) {
					command = JWConstants.PTZCommand.DOWN;
				}
				startPTZ(command);
				send = true;
			}
		}

		@Override
		public void onRockEnd(RockerView view) {
			stopPTZ();
			send = false;
		}
	}

	/**取消显示删除布局的延迟任务*/
	private void cancelShowDeleteLayoutTask() {
		// Removes the pending show task and cancels any running fade, so a quick drop cannot leave
		// the zone appearing later.
		if (mShowDeleteLayoutTask != null) {
			mJWMultiScreenView.removeCallbacks(mShowDeleteLayoutTask);
			mShowDeleteLayoutTask = null;
		}
		if (mShowOrHideAnim != null) {
			mShowOrHideAnim.cancel();
			mShowOrHideAnim = null;
		}
	}

	/**延迟显示删除布局*/
	private void postShowDeleteLayoutTask() {
		// Cancelling first means only one show task is ever pending, however many drags start.
		cancelShowDeleteLayoutTask();

		mShowDeleteLayoutTask = new ShowDeleteLayoutTask();
		mJWMultiScreenView.postDelayed(mShowDeleteLayoutTask, 500);
	}

	/**隐藏删除区域*/
	private void hideDeleteLayoutTask() {
		cancelShowDeleteLayoutTask();

		//恢复原来状态
		mDeleteLayout.setBackgroundColor(getResources().getColor(R.color.colorBlue));
		mDeleteImageView.setImageResource(R.drawable.delete2);

		//移除拖动区域，消失动画效果
		if (mDeleteLayout.getVisibility() == View.VISIBLE) {
			mShowOrHideAnim = AnimationUtils.loadAnimation(this, R.anim.anim_alpha_out);
			mShowOrHideAnim.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					mDeleteLayout.setVisibility(View.INVISIBLE);
					mShowOrHideAnim = null;
				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}
			});
			mDeleteLayout.startAnimation(mShowOrHideAnim);
		}
	}

	/**取消拉流，复原控制按钮和标题*/
	private void unlink(View view) {
		// Removes the stream and its name record, drops the selected cell from flow counting and
		// marks this cell unlinked. It also resets mDelete for the next drag and clears the
		// toolbars and title if this cell was selected.
		if (mPresenter != null) {
			mPresenter.unlink(view);
			mPresenter.removeViewNameAndType(view);
		}
		if (lastKbMap.containsKey(mSelectedView)) {
			lastKbMap.remove(mSelectedView);
		}
		mJWMultiScreenView.setLinkedByView(view, false);
		ImageButton closeVideoImageButton = view.findViewById(R.id.btn_close_video);
		if (closeVideoImageButton != null) {
			closeVideoImageButton.setVisibility(View.INVISIBLE);
		}
		mDelete = false;
		if (mSelectedView == view) {
			mOperationLayout.setVisibility(View.GONE);
			mOperationLayoutB.setVisibility(View.GONE);
		}
		if (view == mSelectedView) {
			mTitleTextView.setText("");
			mTitleTextViewBig.setText("");
		}
	}

	//开始实时画面播放
	private void startRealplay(View view) {
		//判空
		if (view != null && mPresenter != null) {
			//断网提示，移动网络提示流量
            if (!NetUtil.isNetConnected(this)) {
                onNetChanged(false);
            } else if (!NetUtil.isWifi(this)) {
            	Toast.makeText(this, getString(R.string.tip_mobile_network_watch_video), Toast.LENGTH_LONG).show();
			}

			mPresenter.startRealplay(view);

			// The cell's flow totals reset to zero, so its first onFlow counts all reported bytes:
			// a first total of 5000 adds 5000.
			lastMbMap.put(view, 0L);
			lastKbMap.put(view, 0);
		}
	}

	//广播注销
	private void unregisterReceiver() {
		//判空操作
        if (mChoiceDeviceReceiver != null) {
            this.unregisterReceiver(mChoiceDeviceReceiver);
            mChoiceDeviceReceiver = null;
        }
	}

	//变焦按钮按下开始，抬起停止
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A press on either zoom button starts the matching zoom and any release stops PTZ.
		// Returning false leaves the event for the button's own handling.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			switch (v.getId()) {
				case R.id.btn_zoom_in:
					startPTZ(JWConstants.PTZCommand.ZOOM_IN);
					break;
				case R.id.btn_zoom_out:
					startPTZ(JWConstants.PTZCommand.ZOOM_OUT);
					break;

			}
		}
		else if (event.getAction() == MotionEvent.ACTION_UP) {
			stopPTZ();
		}
		return false;
	}
}
