/*
 * Shows a camera preview screen: it reads the channel count, stream count and channel list from
 * the launching intent, inflates and binds the layout, then picks the single-channel or
 * multi-channel screen setup. In portrait, a size listener on the play area resizes the
 * multi-screen view to the play area height minus 40 dp. A scale filter passes pan and zoom values
 * to the presenter for the selected view. The toolbar's audio and record buttons are refreshed
 * from the audio flag and the presenter. A thumbnail overlay is shown for a set time and then
 * hidden by a task posted on the multi-screen view, with at most one such task pending.
 */
package com.renbetia.QuanoTra.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.contract.PreviewContract;
import com.renbetia.QuanoTra.util.DeviceUtil;
import com.renbetia.QuanoTra.util.ImageUtil;
import com.renbetia.jwopenui.multiscreenview.JWMultiScreenView;
import com.renbetia.jwopenui.ratioview.JWRatioRelativeLayout;
import com.renbetia.jwopenui.ratioview.JWSizeChangedListener;
import com.renbetia.jwopenui.util.JWDefaultScaleFilter;
import com.quanotra.openapi.bean.ChansBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模拟预览Activity
 * 此页面已作废
 */
@Deprecated
public class PreviewActivity extends BaseActivity {
    private static final String TAG = PreviewActivity.class.getSimpleName();

    @BindView(R.id.jwl_play)
    JWRatioRelativeLayout mPlayLayout;
    @BindView(R.id.jwmultiscreenview)
    JWMultiScreenView mJWMultiScreenView;

    @BindView(R.id.tv_title_s)
    TextView mTvTitleS;
    @BindView(R.id.tv_title_b)
    TextView mTvTitleB;
    @BindView(R.id.btn_play_audio)
    ImageButton mAudioBtn;
    @BindView(R.id.btn_play_audio_b)
    ImageView mAudioBtnBig;
    @BindView(R.id.rl_small)
    RelativeLayout mSmallImageLayout;
    @BindView(R.id.btn_small_image)
    ImageButton mSmallImageBtn;

    private PreviewContract.Presenter mPresenter;

    /**
     * Both flags below are read from the application singleton when the activity object is built,
     * so they hold the settings as they stood when the screen opened.
     */
    private MyApplication mApplication = MyApplication.getInstance();
    private View mSelectedView;
    private int mChannelNum = 1;
    private int mDeviceStreamNumb = 2;
    private boolean mIsPortrait = true;
    private boolean mIsFourScreen = false;
    private boolean mIsAudio = mApplication.getAudio();
    private int mHdMode = mApplication.getHD();

    /**
     * Global channel list, taken from the intent extras when they are present.
     */
    private List<ChansBean> mChannelList;// 全局通道列表
    private JWDefaultScaleFilter mJWDefaultScaleFilter;

    private Runnable mHideTask;

    /**
     * Play-area height last seen in portrait, and the height derived from it for the multi-screen
     * view.
     */
    private int mPlayRectHeight;
    private int mMutliRectHeight;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: autoPlay reads mChannelNum from initData and uses the views that
        // initView binds, so it must run last.
        initData();
        initReceiver();
        initPresenter();
        initView();
        autoPlay();
    }

    private void initData() {
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            // Without extras, the initial values stay: one channel and stream count 2.
            mChannelNum = bundle.getInt("channelNum", 1);
            // No default is given here, so a missing key yields 0 and replaces the initial 2.
            mDeviceStreamNumb = bundle.getInt("deviceStreamNumb");
            mChannelList = (List<ChansBean>) bundle.getSerializable("channelList");
        }
    }

    private void initReceiver() {
    }

    private void initPresenter() {
    }

    private void initView() {
        // The layout must be set before ButterKnife.bind, or the @BindView lookups find no views.
        setContentView(R.layout.activity_preview);
        ButterKnife.bind(this);
        mPlayLayout.setJWSizeChangedListener(new JWSizeChangedListener() {
            @Override
            public void onSizeChanged(int w, int h, int oldw, int oldh) {
                // The listener skips landscape and zero-sized passes, so the heights keep their
                // last portrait values.
                if(mIsPortrait && w > 0 && h > 0) {  // 竖屏状态下
                    mPlayRectHeight = h;
                    // For example, if h is 600 and dip2px(40.0f) returns 120, the multi-screen
                    // view gets a height of 480.
                    mMutliRectHeight = mPlayRectHeight - DeviceUtil.dip2px(40.0f);
                    // The height change and requestLayout are posted so they run after the current
                    // size callback, not inside it.
                    mJWMultiScreenView.post(new Runnable() {
                        @Override
                        public void run() {
                            ((RelativeLayout.LayoutParams)mJWMultiScreenView.getLayoutParams()).height = mMutliRectHeight;
                            mJWMultiScreenView.requestLayout();
                        }
                    });
                }
            }
        });
        mJWDefaultScaleFilter = new JWDefaultScaleFilter(this,
                new Runnable() {
                    @Override
                    public void run() {
                        if(mPresenter != null) {
                            // The same scale factor is passed for both axes, so zoom is uniform;
                            // the left and top percentages place the visible region.
                            mPresenter.setDisplayRegion(mSelectedView, true, mJWDefaultScaleFilter.getLeftPercent(),
                                    mJWDefaultScaleFilter.getTopPercent(), mJWDefaultScaleFilter.getScaleFactor(),
                                    mJWDefaultScaleFilter.getScaleFactor());
                        }
                    }
                });

        initToolbar();
    }

    private void autoPlay() {
        if(mChannelNum == 1) {  // 单个设备播放
            // A single channel still uses a 2x2 grid, with the first cell selected for it.
            mJWMultiScreenView.showScreenNum(2, 2);
            mJWMultiScreenView.setSelectedIndex(0);
            // 为预览窗口播放视频
            if(mPresenter != null) {
                mJWMultiScreenView.setLinkedByView(mSelectedView, true);
                mPresenter.link(mSelectedView, mJWMultiScreenView.getSurfaceViewByView(mSelectedView).getHolder(),
                        mApplication.getDeviceId_2(), 1, mApplication.getDeviceCode());
                // The button's click handler is also called directly here, to run its logic
                // without a tap.
                onClickMultiScreen(mSelectedView);
                if (mIsAudio) {
                    mPresenter.openAudio(mSelectedView);
                } else {
                    mPresenter.closeAudio(mSelectedView);
                }
                mPresenter.setHdMode(mSelectedView, mHdMode);
                refreshHdButton(mHdMode);
            }

            JSONObject json = new JSONObject();
            try {
                json.put("设备序列号", mApplication.getDeviceId_2());
                json.put("设备通道号", 1);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // 自动切换到四通道
            mJWMultiScreenView.setSelectedIndex(0);
            onClickMultiScreen(mSelectedView);
            mTvTitleS.setText(mApplication.getDeviceName());
            mTvTitleB.setText(mApplication.getDeviceName());
        }

    }

    private void refreshHdButton(int hdMode) {}

    /**
     * The small toolbar button and the large button are kept in step, and both follow mIsAudio.
     */
    private void refreshAudioButton() {
        if (mIsAudio) {
            mAudioBtn.setImageResource(R.drawable.btn_play_openaudio);
            mAudioBtnBig.setImageResource(R.drawable.btn_openaudio);
        } else {
            mAudioBtn.setImageResource(R.drawable.btn_play_closeaudio);
            mAudioBtnBig.setImageResource(R.drawable.btn_closeaudio);
        }
    }

    private void initToolbar() {
        // The thumbnail overlay starts hidden, and any hide task still pending is dropped.
        hideSmallImageNow();
        refreshAudioButton();
        if(mSelectedView != null && mPresenter != null) {
            refreshHdButton(mPresenter.getHdMode(mSelectedView));
        }
        // The recording state is only queried when both a selected view and a presenter exist;
        // otherwise the button shows not-recording.
        if(mSelectedView != null && mPresenter != null && mPresenter.isRecording(mSelectedView)) {
            refreshRecordButton(true);
        } else {
            refreshRecordButton(false);
        }
    }

    private void refreshRecordButton(boolean recording) {
    }

    /**
     * Wired through the generated binding, which forwards debounced clicks on
     * btn_play_multiscreen.
     */
    @OnClick(R.id.btn_play_multiscreen)
    void onClickMultiScreen(View v) {
        if (mSelectedView == null) return;
    }

    private void showSmallImage(String url, long duration) {
        // Any pending hide is cancelled first, so each call restarts the timer instead of an
        // earlier timer hiding the new image early.
        if (mHideTask != null) {
            mJWMultiScreenView.removeCallbacks(mHideTask);
        }
        if (mSmallImageLayout != null && mSmallImageBtn != null) {
            mSmallImageLayout.setVisibility(View.VISIBLE);
            ImageUtil.loadVideoIntoFitViewNoError(this, url, R.drawable.p2, mSmallImageBtn);
        }
        mHideTask = new Runnable() {
            @Override
            public void run() {
                if (mSmallImageLayout != null) {
                    mSmallImageLayout.setVisibility(View.INVISIBLE);
                }
                // The task clears its own reference, so a later cancel has nothing stale to
                // remove.
                mHideTask = null;
            }
        };
        // duration is a delay in milliseconds, measured on the multi-screen view's message queue.
        mJWMultiScreenView.postDelayed(mHideTask, duration);
    }

    private void hideSmallImageNow() {
        if (mHideTask != null) {
            mJWMultiScreenView.removeCallbacks(mHideTask);
        }
        mHideTask = null;
        if(mSmallImageLayout != null) {
            mSmallImageLayout.setVisibility(View.INVISIBLE);
        }
    }
}
