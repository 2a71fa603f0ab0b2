/*
 * Shows local image and video files in a swipeable pager, one file per page, starting at the file
 * passed in the launching intent. onCreate runs initAudio, then initData (reads the intent extras
 * and finds the start index), then initView (binds views and posts the adapter setup). Each page
 * selection resets video playback and builds an info line on a background thread. Videos play in a
 * CustomVideoView whose seek bar is driven by an RxJava polling loop. The flags mPlaying, mPausing
 * and mIsTouch are shared by play, pause, the seek bar listener and the poll, and deleting a file
 * posts an EventBus event with its path.
 */
package com.renbetia.QuanoTra.view.activity;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.chrisbanes.photoview.PhotoView;
import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.bean.FileItem;
import com.renbetia.QuanoTra.bean.PostData;
import com.renbetia.QuanoTra.common.MyApplication;
import com.renbetia.QuanoTra.util.ActivityUtil;
import com.renbetia.QuanoTra.util.DeviceUtil;
import com.renbetia.QuanoTra.util.ImageUtil;
import com.renbetia.utils.SafeUtils;
import com.renbetia.QuanoTra.util.ShareUtil;
import com.renbetia.QuanoTra.util.TimeUtil;
import com.renbetia.QuanoTra.view.adapter.FilePagerAdapter;
import com.renbetia.QuanoTra.view.dialog.CommonTipDialog;
import com.renbetia.QuanoTra.view.widget.videoview.CustomVideoView;
import com.renbetia.QuanoTra.view.widget.viewpager.PhotoViewPager;
import com.renbetia.jwopenui.sharedialogactivity.JWShareActivityFactory;
import com.renbetia.jwopenui.sharedialogactivity.OnShareListener;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

/**
 * Also acts as its own ViewPager.OnPageChangeListener; it is registered in initView and removed in
 * onDestroy.
 */
public class BrowseDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private static final String TAG = "BrowseDetailActivity";

    @BindView(R.id.layout_root)
    View mRootLayout;

    @BindView(R.id.layout_toobar)
    View mToolbarLayout;
    @BindView(R.id.layout_videoview)
    View mVideoViewLayout;
    @BindView(R.id.layout_seekbar)
    View mSeekbarLayout;

    @BindView(R.id.textView_current_item)
    TextView mCurrentItemTextView;
    @BindView(R.id.textView_current_time)
    TextView mCurrentTimeTextView;
    @BindView(R.id.textView_total_time)
    TextView mTotalTimeTextView;

    @BindView(R.id.tv_info)
    TextView mInfoTv;

    @BindView(R.id.btn_full)
    ImageButton mFullBtn;
    @BindView(R.id.btn_play)
    ImageButton mPlayBtn;
    @BindView(R.id.btn_share)
    ImageButton mShareBtn;

    @BindView(R.id.videoView)
    CustomVideoView mVideoView;

    @BindView(R.id.seekbar)
    SeekBar mSeekBar;

    @BindView(R.id.photo_viewpager)
    PhotoViewPager mViewPager;

    private ImageView mLargePlayBtn;//大的播放按钮
    private PhotoView mPreviewImageView;//预览图

    /**
     * Non-null while a progress poll is subscribed; startQueryVideoProgress uses this to keep at
     * most one poll running.
     */
    private Disposable mQueryProgressDisposable;//查询视频播放进度任务

    private boolean mPlaying = false;//是否正在播放
    private boolean mPausing = false;//是否暂停
    /**
     * True while the user drags the seek bar; it makes onProgressChanged seek the video and stops
     * the poll from overwriting the bar.
     */
    private boolean mIsTouch = false;
    private boolean mIsFull = false;//标记是否全屏

    private FileItem mFileItem;//文件对象
    private List<FileItem> mFileItemList;//文件对象列表

    /**
     * Index of the shown page, set by initData and then by onPageSelected; onPlayVideo and delete
     * use it to pick the file.
     */
    private int mCurrentItemPosition;//当前页码数
    /**
     * Milliseconds into the video, saved in onPause and restored in onResume.
     */
    private int mCurrentPosition;//暂停时播放的位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: initData must fill mFileItemList before initView creates the adapter from
        // it.
        initAudio();
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        // Disposes the progress poll so it stops posting updates to this activity's views.
        stopQueryVideoProgress();

        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        super.onKeyDown(keyCode, event);

        if (keyCode == KeyEvent.KEYCODE_BACK) {//返回键
            // In full-screen mode Back only leaves full screen; a second press closes the
            // activity.
            if (mIsFull) {
                setMin();
            } else {
                finish();
            }

            return false;
        }

        return false;
    }

    @Override
    protected void onPause() {
        if (mVideoView != null) {
            // The position is read before pause() so onResume can seek back to the same point.
            mCurrentPosition = mVideoView.getCurrentPosition();
            pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mVideoView != null) {
            mVideoView.seekTo(mCurrentPosition);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (mCurrentItemTextView == null) {
            return;
        }

        if (mViewPager == null) {
            return;
        }

        //切换页面关闭视频播放
        if (mVideoView != null) {
            // Any video on the old page is stopped and hidden, and the poll is stopped before the
            // seek bar is hidden, so every page starts in its not-playing state.
            if (mVideoView.isPlaying()) {
                mVideoView.stopPlayback();
            }

            mVideoView.setVisibility(View.INVISIBLE);
            if (mSeekbarLayout != null) {
                stopQueryVideoProgress();
                mSeekbarLayout.setVisibility(View.INVISIBLE);
                mIsTouch = false;
            }
        }
        if (mPreviewImageView != null)
            mPreviewImageView.setVisibility(View.VISIBLE);
        if (mLargePlayBtn != null)
            mLargePlayBtn.setVisibility(View.VISIBLE);

        mCurrentItemPosition = position;
        // The pager's tag holds the same index as mCurrentItemPosition.
        mViewPager.setTag(mCurrentItemPosition);

        //页码改变后，重新设置状态
        FilePagerAdapter adapter = (FilePagerAdapter)mViewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        // The counter is one-based, so position 0 of 5 files reads "1/5".
        mCurrentItemTextView.setText((mCurrentItemPosition + 1) + "/" + adapter.getCount());

        FileItem fileItem = adapter.getFileItem(position);
        if (fileItem == null) {
            return;
        }
        // Without a path the counter is updated but the info line and the buttons keep their old
        // state.
        final String url = fileItem.getUrl();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // The file is inspected on a worker thread because images are fully decoded below; the
        // text goes back to the UI thread through mViewPager.post.
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file;
                try {
                    file = new File(url);
                } catch (Exception e) {
                    return;
                }
                // A missing path, or one that names a directory, leaves the info text unchanged.
                if (file.exists() && file.isFile()) {
                    String fileName = file.getName();
                    StringBuilder stringBuilder = new StringBuilder();

                    // The extension is the text after the last dot, and the name is the earlier
                    // segments joined again with dots. For "a.b.jpg" the format is "jpg" and the
                    // name is "a.b"; a name with no dot gets "unknow" and an empty name.
                    String[] split = fileName.split("\\.");
                    String format;
                    if (split.length >= 2) {
                        format = split[split.length - 1];
                    } else {
                        format = "unknow";
                    }

                    long fileLength = file.length();
                    String name;
                    StringBuilder nameBuilder = new StringBuilder();
                    for (int i = 0; i < split.length - 1; i++) {
                        if (i != 0) {
                            nameBuilder.append(".");
                        }
                        nameBuilder.append(split[i]);
                    }
                    name = nameBuilder.toString();
                    String cameraChannel = "";
                    String cameraTime = "";


                    String sizeStr = "";
                    // Sizes of 1 MB or more get two decimals, e.g. 2621440 bytes gives "2.50MB".
                    if (fileLength >= 1024 * 1024) {//MB
                        float f = fileLength * 1.0f / 1024 / 1024;
                        DecimalFormat df = new DecimalFormat(".00");
                        sizeStr = df.format(f) + "MB";
                    } else if (fileLength >= 100 * 1024) {//KB
                        // From 100 KB up to 1 MB the size is truncated by integer division, e.g.
                        // 150000 bytes gives "146KB".
                        sizeStr += (fileLength / 1024 + "KB");
                    } else if (fileLength >= 1024) {//KB
                        // From 1 KB up to 100 KB the size keeps two decimals, e.g. 5000 bytes
                        // gives "4.88KB"; under 1024 bytes sizeStr stays empty.
                        float f = fileLength * 1.0f / 1024;
                        DecimalFormat df = new DecimalFormat(".00");
                        sizeStr = df.format(f) + "KB";
                    }
                    stringBuilder.append(getString(R.string.file_size)).append(sizeStr).append("    ");
                    stringBuilder.append(getString(R.string.file_format)).append(format).append("    ");

                    // A name with at least three "_"-separated parts is read as channel, time,
                    // then the rest. "CH1_12-30-45-123_front" gives channel "CH1", the time parsed
                    // with pattern HH-mm-ss-SSS and shown as HH:mm:ss, and "front" for the last
                    // field. With fewer parts all three stay empty.
                    String[] split1 = name.split("_");

                    StringBuilder name2Builder = new StringBuilder();
                    if (split1.length >= 3) {
                        cameraChannel = split1[0];

                        cameraTime = TimeUtil.timeStamp2Date(TimeUtil.date2TimeStamp(split1[1], "HH-mm-ss-SSS"),
                                "HH:mm:ss");
                        for (int i = 2; i < split1.length; i++) {
                            if (i != 2) {
                                name2Builder.append("_");
                            }
                            name2Builder.append(split1[i]);
                        }
                    }


                    StringBuilder resolutionBuilder = new StringBuilder();
                    // Images and GIFs get a resolution field; any other file is treated as a video
                    // and labelled with record_time.
                    if (ImageUtil.isImage(url) || ImageUtil.isGif(url)) {
                        // GIFs show no channel or time; still images label them with
                        // screenshot_time.
                        if (!ImageUtil.isGif(url))
                            stringBuilder.append(getString(R.string.screenshot_time)).append(cameraChannel)
                                    .append(" ").append(cameraTime).append("    ");
                        BitmapFactory.Options opts = new BitmapFactory.Options();
                        // The image is fully decoded just to read its width and height. RGB_565
                        // halves the memory of ARGB_8888 for this decode. If decodeFile returns
                        // null, the resolution is left out.
                        opts.inJustDecodeBounds = false;
                        // RGB_565 with dithering is used for the full decode; only the bitmap's
                        // width and height are read.
                        opts.inPreferredConfig = Bitmap.Config.RGB_565;
                        opts.inDither = true;
                        Bitmap bm = BitmapFactory.decodeFile(url, opts);
                        if (bm != null) {
                            stringBuilder.append(resolutionBuilder.append(getString(R.string.resolution))
                                    .append(bm.getWidth()).append("*").append(bm.getHeight()).append("    "));
                        }
                    } else {
                        stringBuilder.append(getString(R.string.record_time)).append(cameraChannel).
                                append(" ").append(cameraTime).append("    ");
                    }
                    // The trailing device_channel field holds the part of the name after the time
                    // segment, and GIFs leave it out.
                    if (!ImageUtil.isGif(url))
                        stringBuilder.append(getString(R.string.device_channel)).append(name2Builder.toString());


                    // The post runs setText on the UI thread; the text reflects whichever file
                    // this thread inspected, even if the page changed meanwhile.
                    if (mViewPager != null) {
                        mViewPager.post(new Runnable() {
                            @Override
                            public void run() {
                                mInfoTv.setText(stringBuilder.toString());
                            }
                        });
                    }
                }
            }
        }).start();
        // Images get the share button and no play button. Video pages reset the play state and
        // clear the cached page views, which onPlayVideo then looks up again from the adapter's
        // primary item.
        if (ImageUtil.isImage(url) || ImageUtil.isGif(url)) {
            mPlayBtn.setVisibility(View.GONE);
            mShareBtn.setVisibility(View.VISIBLE);
        } else {
            mPlayBtn.setVisibility(View.VISIBLE);
            mPlayBtn.setImageResource(R.drawable.btn_browse_play);
            mShareBtn.setVisibility(View.GONE);
            mPlaying = false;
            mPausing = false;
            //置空，下次获取的是当前正在浏览的
            mLargePlayBtn = null;
            mPreviewImageView = null;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @OnClick(R.id.btn_back)
    void onClickBack(View sender) {
        if (SafeUtils.clickIsSafe()) {
            finish();
        }
    }

    @OnClick(R.id.btn_delete)
    void onClickDelete(View sender) {
        if (SafeUtils.clickIsSafe()) {
            showDeleteTip();
        }
    }

    @OnClick(R.id.btn_full)
    void onClickFull(View sender) {
        if (mIsFull) {
            setMin();
        } else {
            setFull();
        }
    }

    @OnClick(R.id.layout_image_item)
    void onClickShowOrHide(View sender) {
        //点击示隐toolbar
        if (mToolbarLayout != null) {
            // On hide, the toolbar becomes INVISIBLE only in onAnimationEnd, so it stays drawn
            // while the zoom-out plays.
            if (mToolbarLayout.getVisibility() == View.VISIBLE) {
                Animation outAnimation = AnimationUtils.loadAnimation(BrowseDetailActivity.this,
                        R.anim.anim_toolbar_zoom_out);
                outAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        mToolbarLayout.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                mToolbarLayout.startAnimation(outAnimation);
            } else {
                // On show, the toolbar is made VISIBLE before the zoom-in starts so the animation
                // can be seen.
                Animation outAnimation = AnimationUtils.loadAnimation(BrowseDetailActivity.this, R.anim.anim_toolbar_zoom_in);
                mToolbarLayout.setVisibility(View.VISIBLE);
                mToolbarLayout.startAnimation(outAnimation);
            }
        }
    }

    @OnClick(R.id.btn_video)
    void onPlayVideo(View sender) {
        if (mViewPager == null) {
            return;
        }

        String videoPath = null;

        FilePagerAdapter adapter = (FilePagerAdapter)mViewPager.getAdapter();
        //获取相关的控件
        if (mLargePlayBtn == null || mPreviewImageView == null) {
            // The large play button and preview image belong to the adapter's current page; they
            // are fetched only when either cached reference is null.
            if (adapter != null) {
                View currentView = adapter.getPrimaryItem();
                if (currentView != null) {
                    mLargePlayBtn = currentView.findViewById(R.id.btn_video);
                    mPreviewImageView = currentView.findViewById(R.id.imageView_preview);
                }
            }
        }
        // A null adapter or file leaves videoPath null; play() then starts the view without
        // setting a new source.
        if (adapter != null) {
            FileItem fileItem = adapter.getFileItem(mCurrentItemPosition);
            if (fileItem != null) {
                videoPath = fileItem.getUrl();
            }
        }

        if (mPreviewImageView != null) {
            mPreviewImageView.setVisibility(View.INVISIBLE);
        }

        // The one button toggles play and pause based on mPlaying.
        if (mPlaying) {
            pause();
        } else {
            play(videoPath);
        }
    }

    @OnClick(R.id.btn_share)
    void onShare(View sender) {
        // In full-screen mode the animated share dialog is used, otherwise the normal one.
        if (mIsFull) {
            JWShareActivityFactory.showAnimShare(BrowseDetailActivity.this, new MyOnShareListener());
        } else {
            JWShareActivityFactory.showNormalShare(this, new MyOnShareListener());
        }
    }

    private class MyOnShareListener implements OnShareListener {
        @Override
        public void onShare(ShareType shareType) {
            FilePagerAdapter adapter = (FilePagerAdapter) mViewPager.getAdapter();
            FileItem fileItem = null;
            String fileLocalUrl = null;
            if (adapter != null) {
                // The file is taken from the pager's own current item, not from
                // mCurrentItemPosition.
                fileItem = adapter.getFileItem(mViewPager.getCurrentItem());
            }
            if (fileItem != null) {
                fileLocalUrl = fileItem.getUrl();
            }
            // A null path is only logged; the share calls below still receive it.
            if (fileLocalUrl == null) {
                Log.e(TAG, "Image local url is null!");
            }
            switch (shareType) {
                case QQ:
                    String appDownloadUrl = "http://cloud-download.example/app";
                    // The download link falls back to a built-in default unless the application's
                    // base URLs supply a non-empty one.
                    if (MyApplication.getInstance().getBaseUrls() != null &&
                            !TextUtils.isEmpty(MyApplication.getInstance().getBaseUrls().getAppDownloadUrl())) {
                        appDownloadUrl = MyApplication.getInstance().getBaseUrls().getAppDownloadUrl();
                    }
                    // The QQ share passes the local file path, the app name and a MyIUListener
                    // whose callbacks do nothing.
                    ShareUtil.shareToQQ(BrowseDetailActivity.this, appDownloadUrl, getString(R.string.welcome_use_renbetia_cloud_app), null,
                            fileLocalUrl, getString(R.string.your_friend_shared_a_image_to_you), DeviceUtil.getAppName(BrowseDetailActivity.this),
                            5, new MyIUListener());
                    break;
                case WECHAT:
                    ShareUtil.shareToWechat(BrowseDetailActivity.this, fileLocalUrl);
                    break;
                case MOMENTS:
                    ShareUtil.shareToMoments(BrowseDetailActivity.this, fileLocalUrl);
                    break;
                default:
                    Log.e(TAG, "Share type " + shareType.toString() + " are unsupported!");
                    break;
            }
        }
    }

    private void initAudio() {
        //音量键控制媒体音量
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    private void initData() {
        mFileItem = getIntent().getParcelableExtra("fileItem");
        // The start index is the last list entry whose URL equals the passed file's URL; with no
        // match it stays 0.
        mFileItemList = getIntent().getParcelableArrayListExtra("fileList");
        for (int i = 0; i < mFileItemList.size(); i++) {
            if (mFileItemList.get(i).getUrl().equals(mFileItem.getUrl())) {
                mCurrentItemPosition = i;
            }
        }
    }

    private void initView() {
        ActivityUtil.setStatusBar(this, Color.WHITE, false, true);
        // ButterKnife.bind must follow setContentView, since the @BindView fields are looked up in
        // that layout.
        setContentView(R.layout.activity_browse_detail);
        ButterKnife.bind(this);

        mVideoView.setVisibility(View.INVISIBLE);
        mSeekbarLayout.setVisibility(View.INVISIBLE);
        mIsTouch = false;
        // A 20 dp gap is placed between pages.
        mViewPager.setPageMargin(DeviceUtil.dip2px(20));

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only a user drag seeks the video; progress values set by the poll or by
                // onPrepared just refresh the time label. Seek bar units are milliseconds,
                // matching the player position.
                if (mIsTouch) {
                    if (mVideoView != null) {
                        mVideoView.seekTo(progress);
                    }
                }
                if (mCurrentTimeTextView != null) {
                    mCurrentTimeTextView.setText(TimeUtil.timeStamp2Date(progress, "mm:ss"));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Playback pauses during the drag and resumes on release only if mPlaying is still
                // true.
                mIsTouch = true;
                if (mVideoView != null) {
                    mVideoView.pause();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mIsTouch = false;
                if (mVideoView != null) {
                    if (mPlaying) {
                        mVideoView.start();
                    }
                }
            }
        });

        //设置适配器并定位到当前文件
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                // The adapter is created and positioned in a post, so this runs after onCreate has
                // returned and the pager is attached.
                FilePagerAdapter filePagerAdapter = new FilePagerAdapter(mFileItemList);
                filePagerAdapter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.btn_video) {
                            onPlayVideo(v);
                        } else {
                            onClickShowOrHide(v);
                        }
                    }
                });
                mViewPager.setAdapter(filePagerAdapter);
                // The listener added on the next line is already in place when this posted code
                // runs.
                setCurrentItemPosition(mCurrentItemPosition, filePagerAdapter.getCount());
            }
        });
        mViewPager.addOnPageChangeListener(this);
    }

    private void setCurrentItemPosition(int position, int count) {
        // onPageSelected is also called directly because ViewPager sends no selection event when
        // the item does not change (e.g. index 0 on first load). For other indices the body may
        // run twice.
        mViewPager.setCurrentItem(position);
        onPageSelected(position);
    }

    private void setFull() {
        // Full screen sets the window flag, forces landscape and tells the video view and the
        // adapter, which refreshes its pages; setMin undoes each step.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        if (mFullBtn != null)
            mFullBtn.setImageResource(R.drawable.btn_browse_min);
        mIsFull = true;
        if (mVideoView != null) {
            mVideoView.setFull(true);
        }
        notifyRefreshView(mIsFull);
    }

    private void setMin() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (mFullBtn != null)
            mFullBtn.setImageResource(R.drawable.btn_browse_full);
        mIsFull = false;
        if (mVideoView != null) {
            mVideoView.setFull(false);
        }
        notifyRefreshView(mIsFull);
    }

    /**
     * Starts or resumes the video. When mPausing is false the view is set up fresh: it is shown
     * transparent, the seek bar and poll are started, the source and listeners are set, and it
     * seeks to 0. When mPausing is true this setup and the seek are skipped, so start() continues
     * from the paused position.
     */
    private void play(String path) {
        if (mLargePlayBtn != null)
            mLargePlayBtn.setVisibility(View.INVISIBLE);

        if (mVideoView != null) {
            if (!mPausing) {
                mVideoView.setVisibility(View.VISIBLE);
                // The view stays fully transparent until 300 ms after onPrepared.
                mVideoView.setAlpha(0f);
                if (mSeekbarLayout != null) {
                    mSeekbarLayout.setVisibility(View.VISIBLE);
                    startQueryVideoProgress();
                }

                // Listeners are attached even without a new path, but only a non-null path gets a
                // new source and a prepared listener.
                if (path != null    ) {
                    mVideoView.setVideoPath(path);
                    mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mediaPlayer) {
                            if (mCurrentTimeTextView != null) {
                                mCurrentTimeTextView.setText(TimeUtil.timeStamp2Date(0, "mm:ss"));
                            }
                            long duration = mVideoView.getDuration();
                            // When the view reports a duration of 0, the duration is read from the
                            // file's metadata instead. If that value is missing or not a number
                            // the duration stays 0, and the seek bar max becomes 0.
                            if (duration == 0) {
                                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                retriever.setDataSource(path);
                                String durationString = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                                Log.e("!!", "duration=" + durationString);
                                if (durationString != null) {
                                    try {
                                        duration = Integer.valueOf(durationString);
                                    } catch (NumberFormatException e) {
                                    }
                                }
                            }
                            if (mTotalTimeTextView != null) {
                                mTotalTimeTextView.setText(TimeUtil.timeStamp2Date(duration, "mm:ss"));
                            }
                            if (mSeekBar != null) {
                                // The seek bar max is the duration in milliseconds, cast to int.
                                mSeekBar.setMax((int) duration);
                                mSeekBar.setProgress(0);
                            }

                            mVideoView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mVideoView.setAlpha(1f);
                                }
                            }, 300);
                        }
                    });
                }

                // On completion the page returns to its idle state: the preview and large play
                // button are shown, both flags are cleared, the video is hidden and the poll is
                // stopped before the seek bar is hidden.
                mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        if (mPreviewImageView != null)
                            mPreviewImageView.setVisibility(View.VISIBLE);
                        if (mLargePlayBtn != null)
                            mLargePlayBtn.setVisibility(View.VISIBLE);

                        if (mPlayBtn != null) {
                            mPlayBtn.setImageResource(R.drawable.btn_browse_play);
                        }
                        mPausing = false;
                        mPlaying = false;
                        mVideoView.setVisibility(View.INVISIBLE);
                        if (mSeekbarLayout != null) {
                            stopQueryVideoProgress();
                            mSeekbarLayout.setVisibility(View.INVISIBLE);
                            mIsTouch = false;
                        }
                    }
                });

                mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mediaPlayer, int error, int extra) {
                        Log.e(TAG, "播放错误：" + path + "错误码：" + error);
                        // Only MEDIA_ERROR_UNKNOWN is reported as handled (true); any other code
                        // returns false and is left to the view's default error handling.
                        if (error == MediaPlayer.MEDIA_ERROR_UNKNOWN) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
            }

            if (!mPausing) {
                mVideoView.seekTo(0);
            }
            mVideoView.start();
        }

        if (mPlayBtn != null)
            mPlayBtn.setImageResource(R.drawable.btn_browse_stop);
        // mPausing stays true after a resume; only completion and page changes reset it, so every
        // later pause and play also resumes in place.
        mPlaying = true;
    }

    private void pause() {
        if (mLargePlayBtn != null)
            mLargePlayBtn.setVisibility(View.VISIBLE);

        // mPausing is set only when the video was actually playing, so calling pause() from
        // onPause when idle leaves a later play as a fresh start.
        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.pause();
            mPausing = true;
        }

        if (mPlayBtn != null)
            mPlayBtn.setImageResource(R.drawable.btn_browse_play);
        mPlaying = false;
    }

    private void startQueryVideoProgress() {
        // Returns at once when a poll is already subscribed, so repeated play calls do not start a
        // second loop.
        if (mQueryProgressDisposable != null) {
            return;
        }

        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                try {
                    // The loop reads the player position every 50 ms on an io thread and runs
                    // while the seek bar layout is visible. Hiding that layout, as the stop paths
                    // do, ends it.
                    while (mSeekbarLayout.getVisibility() == View.VISIBLE && mVideoView != null) {
                        // No position is sent while the user drags, so the bar follows the finger
                        // instead of the player.
                        if (!mIsTouch) {
                            emitter.onNext(mVideoView.getCurrentPosition());
                        }
                        Thread.sleep(50);
                    }
                } catch (InterruptedException e) {
                }
                // After the loop ends a final 0 resets the time label and bar. The source never
                // calls onComplete, so the disposable is cleared only by stopQueryVideoProgress or
                // an error.
                emitter.onNext(0);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
                mQueryProgressDisposable = d;
            }

            @Override
            public void onNext(Integer integer) {
                if (mCurrentTimeTextView != null) {
                    mCurrentTimeTextView.setText(TimeUtil.timeStamp2Date(integer, "mm:ss"));
                }
                if (mSeekBar != null) {
                    mSeekBar.setProgress(integer);
                }
            }

            @Override
            public void onError(Throwable e) {
                // On error the field is cleared so the next play can start a new poll.
                mQueryProgressDisposable = null;
            }

            @Override
            public void onComplete() {
                mQueryProgressDisposable = null;
            }
        });
    }

    private void stopQueryVideoProgress() {
        // Safe to call when no poll is running; the field is always nulled so
        // startQueryVideoProgress can subscribe again.
        if (mQueryProgressDisposable != null && !mQueryProgressDisposable.isDisposed()) {
            mQueryProgressDisposable.dispose();
        }
        mQueryProgressDisposable = null;
    }

 /**
     * 显示删除提示对话框{@link CommonTipDialog}
     */
    private void showDeleteTip() {
        // The right button, labelled "delete" in red, removes the current file; the left button
        // only dismisses.
        new CommonTipDialog.Builder()
                .tip(getString(R.string.delete_tip))
                .rightColor(Color.RED)
                .onRightListener(getString(R.string.delete), new CommonTipDialog.OnRightListener() {
                    @Override
                    public void onRightClick(CommonTipDialog commonTipDialog) {
                        // The dialog closes before removal, which may finish the activity if the
                        // last file goes.
                        commonTipDialog.dismiss();
                        removeFileItem(mCurrentItemPosition);
                    }
                })
                .onLeftListener(null, new CommonTipDialog.OnLeftListener() {
                    @Override
                    public void onLeftClick(CommonTipDialog commonTipDialog) {
                        commonTipDialog.dismiss();
                    }
                })
                .build()
                .show(getSupportFragmentManager(), "deleteTipDialog");
    }

    /**
     * Removes the file at position from the adapter and announces it; the list update and file
     * removal are left to the adapter and the EventBus subscribers.
     */
    private void removeFileItem(int position) {
        if (mViewPager != null) {
            FilePagerAdapter adapter = (FilePagerAdapter)mViewPager.getAdapter();
            if (adapter == null) {
                return;
            }
            FileItem fileItem = adapter.getFileItem(position);
            if (fileItem == null) {
                return;
            }
            adapter.removeItem(position);
            // Subscribers get a PostData tagged "my_file_delete_item" carrying the removed file's
            // path.
            EventBus.getDefault().post(new PostData("my_file_delete_item", fileItem.getUrl()));

            if (adapter.getCount() <= 0) {
                finish();
            }

            // Reselecting the same index shows the next file. Deleting index 2 of 5 leaves 4 files
            // with the former index 3 at index 2, and the counter reads "3/4". When the removed
            // file was the last page the index is out of range and this step is skipped.
            if (mCurrentItemPosition < adapter.getCount()) {
                setCurrentItemPosition(mCurrentItemPosition, adapter.getCount());
            }

            // The adapter is told its data changed so the pager redraws its pages.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Passes the full-screen state to the adapter and refreshes every page so the pages can change
     * their layout.
     */
    private void notifyRefreshView(boolean isFull) {
        if (mViewPager != null) {
            FilePagerAdapter adapter = (FilePagerAdapter) mViewPager.getAdapter();
            if (adapter != null) {
                adapter.setFull(isFull);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Callback for the QQ share; all three results are ignored.
     */
    private class MyIUListener  implements IUiListener {

        @Override
        public void onComplete(Object response) {

        }

        @Override
        public void onError(UiError e) {
        }

        @Override
        public void onCancel() {

        }
    }
}
