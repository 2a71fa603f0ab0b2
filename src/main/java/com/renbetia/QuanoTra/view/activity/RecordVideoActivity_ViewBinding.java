/*
 * Each bound view is found in the given root, cast where a field needs a specific type, and stored
 * on the activity; nineteen views also get a debouncing click listener. Several handlers are fed
 * by more than one button: onClickRecord, onClickBack and onClickScreenshot each by three, and
 * onClickAudio, onClickHd and onClickStop each by two. Each handler receives the clicked view as
 * its argument. unbind clears the 31 activity fields and all nineteen listeners, and it can run
 * only once.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.view.widget.FoldView;
import com.renbetia.jwopenui.multiscreenview.JWMultiScreenView;
import com.renbetia.jwopenui.ratioview.JWRatioRelativeLayout;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Binds the record playback screen's views (player, toolbars, alarm list) and routes the clicks of
 * its portrait, vertical and landscape buttons to the shared handlers.
 */
public class RecordVideoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then throws on any later call.
   */
  private RecordVideoActivity target;

  /**
   * Views that only need to be reached again to detach their listeners in unbind; some of them,
   * such as the vertical and big-screen buttons, have no field in the activity.
   */
  private View btnPlayRecordView;

  private View btnPlayRecordBView;

  private View btnPlayAudioView;

  private View btnPlayAudioBView;

  private View btnPlaySpeedView;

  private View btnPlaySpeedBView;

  private View btnSmallImageView;

  private View btnPlayPauseOrResumeView;

  private View playKbView;

  private View imgRecordVideoBackView;

  private View imgBackFullScreenView;

  private View btnBackBView;

  private View btnPlayRecordVerticalView;

  private View btnPlayScreenVerticalView;

  private View btnPlayScreenView;

  private View btnPlayScreenshotBView;

  private View btnPlayFullScreenView;

  private View btnPlayStopBView;

  private View btnPlayStopVerticalView;

  @UiThread
  public RecordVideoActivity_ViewBinding(RecordVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecordVideoActivity_ViewBinding(final RecordVideoActivity target, View source) {
    // Binding runs top to bottom, so a missing id throws at that point and the views after it are
    // left unbound.
    this.target = target;

    View view;
    // The description names both the field and the handler, for use in the error if the id is not
    // in the layout.
    view = Utils.findRequiredView(source, R.id.btn_play_record, "field 'mRecordButton' and method 'onClickRecord'");
    target.mRecordButton = Utils.castView(view, R.id.btn_play_record, "field 'mRecordButton'", ImageButton.class);
    btnPlayRecordView = view;
    // The debouncing listener drops further clicks until it is re-enabled on the main thread,
    // which keeps a double tap from starting a recording twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRecord(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play_record_b, "field 'mRecordButtonBig' and method 'onClickRecord'");
    // The big record button is cast as ImageView, while the small one is an ImageButton, so the
    // layout must use matching types or castView throws.
    target.mRecordButtonBig = Utils.castView(view, R.id.btn_play_record_b, "field 'mRecordButtonBig'", ImageView.class);
    btnPlayRecordBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRecord(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play_audio, "field 'mAudioBtn' and method 'onClickAudio'");
    target.mAudioBtn = Utils.castView(view, R.id.btn_play_audio, "field 'mAudioBtn'", ImageButton.class);
    btnPlayAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAudio(p0);
      }
    });
    // Both audio buttons call onClickAudio.
    view = Utils.findRequiredView(source, R.id.btn_play_audio_b, "field 'mAudioBtnBig' and method 'onClickAudio'");
    target.mAudioBtnBig = Utils.castView(view, R.id.btn_play_audio_b, "field 'mAudioBtnBig'", ImageView.class);
    btnPlayAudioBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAudio(p0);
      }
    });
    // The big title and the playback button are bound without any click handler.
    target.mTitleTextViewBig = Utils.findRequiredViewAsType(source, R.id.textView_title_b, "field 'mTitleTextViewBig'", TextView.class);
    target.mRecordButtonS = Utils.findRequiredViewAsType(source, R.id.btn_play_playback, "field 'mRecordButtonS'", ImageButton.class);
    // The speed buttons go to onClickHd, not to a handler named after speed.
    view = Utils.findRequiredView(source, R.id.btn_play_speed, "field 'mSpeedBtn' and method 'onClickHd'");
    target.mSpeedBtn = Utils.castView(view, R.id.btn_play_speed, "field 'mSpeedBtn'", ImageButton.class);
    btnPlaySpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play_speed_b, "field 'mSpeedBtnBig' and method 'onClickHd'");
    // The big speed control is a TextView, unlike the small ImageButton.
    target.mSpeedBtnBig = Utils.castView(view, R.id.btn_play_speed_b, "field 'mSpeedBtnBig'", TextView.class);
    btnPlaySpeedBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHd(p0);
      }
    });
    // Layouts used only as plain View are looked up without a cast.
    target.mSmallImageLayout = Utils.findRequiredView(source, R.id.layout_small, "field 'mSmallImageLayout'");
    view = Utils.findRequiredView(source, R.id.btn_small_image, "field 'mSmallImageBtn' and method 'onClickSmallImage'");
    target.mSmallImageBtn = Utils.castView(view, R.id.btn_small_image, "field 'mSmallImageBtn'", ImageButton.class);
    btnSmallImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSmallImage(p0);
      }
    });
    target.mOperationLayout = Utils.findRequiredView(source, R.id.layout_operation, "field 'mOperationLayout'");
    target.mTitleLayoutBig = Utils.findRequiredView(source, R.id.layout_title_big, "field 'mTitleLayoutBig'");
    target.mRootLayout = Utils.findRequiredView(source, R.id.layout_root, "field 'mRootLayout'");
    // The player view and its ratio layout are typed, so a layout change to another class fails at
    // bind time.
    target.mJWMultiScreenView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mJWMultiScreenView'", JWMultiScreenView.class);
    target.mPlayLayout = Utils.findRequiredViewAsType(source, R.id.layout_play, "field 'mPlayLayout'", JWRatioRelativeLayout.class);
    target.mPlayToolbarLayout = Utils.findRequiredView(source, R.id.layout_play_toolbar, "field 'mPlayToolbarLayout'");
    // The pause-or-resume button calls onClickScreenOrPauseBtn.
    view = Utils.findRequiredView(source, R.id.btn_play_pause_or_resume, "field 'mPauseOrPlayBtn' and method 'onClickScreenOrPauseBtn'");
    target.mPauseOrPlayBtn = Utils.castView(view, R.id.btn_play_pause_or_resume, "field 'mPauseOrPlayBtn'", ImageButton.class);
    btnPlayPauseOrResumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickScreenOrPauseBtn(p0);
      }
    });
    // Only the KB text view is clickable, and it calls onClickKbMb.
    view = Utils.findRequiredView(source, R.id.play_kb, "field 'mPlatKb' and method 'onClickKbMb'");
    target.mPlatKb = Utils.castView(view, R.id.play_kb, "field 'mPlatKb'", TextView.class);
    playKbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickKbMb(p0);
      }
    });
    // The MB view and the layouts that follow are bound for display only.
    target.mPlatMb = Utils.findRequiredViewAsType(source, R.id.play_mb, "field 'mPlatMb'", TextView.class);
    target.mLayoutPlaySpeed = Utils.findRequiredViewAsType(source, R.id.layout_play_b_speed, "field 'mLayoutPlaySpeed'", LinearLayout.class);
    target.mControlRecord = Utils.findRequiredViewAsType(source, R.id.layout_control, "field 'mControlRecord'", LinearLayout.class);
    target.mLlRecordType = Utils.findRequiredViewAsType(source, R.id.ll_record_type, "field 'mLlRecordType'", LinearLayout.class);
    target.mBarRecordVideo = Utils.findRequiredViewAsType(source, R.id.bar_record_video, "field 'mBarRecordVideo'", AppBarLayout.class);
    target.mCatbTitle = Utils.findRequiredViewAsType(source, R.id.catb_title, "field 'mCatbTitle'", CollapsingToolbarLayout.class);
    // The alarm list, its empty-state tip and its pull-to-refresh frame are bound together here.
    target.mRcvAlarmMessage = Utils.findRequiredViewAsType(source, R.id.recodervideo_notice_list, "field 'mRcvAlarmMessage'", RecyclerView.class);
    target.mTxtNoAlarmListTip = Utils.findRequiredViewAsType(source, R.id.txt_no_alarm_list_tip, "field 'mTxtNoAlarmListTip'", TextView.class);
    target.mTxtRecordVideoTitle = Utils.findRequiredViewAsType(source, R.id.txt_record_video_title, "field 'mTxtRecordVideoTitle'", TextView.class);
    target.mPcfRefreshAlarmList = Utils.findRequiredViewAsType(source, R.id.pcf_refresh_alarm_list, "field 'mPcfRefreshAlarmList'", PtrClassicFrameLayout.class);
    // The three back buttons (this one, the full-screen one and btn_back_b) all go to onClickBack.
    view = Utils.findRequiredView(source, R.id.img_record_video_back, "field 'mImgRecordVideoBack' and method 'onClickBack'");
    target.mImgRecordVideoBack = Utils.castView(view, R.id.img_record_video_back, "field 'mImgRecordVideoBack'", ImageView.class);
    imgRecordVideoBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
    target.mFoldView = Utils.findRequiredViewAsType(source, R.id.foldView, "field 'mFoldView'", FoldView.class);
    view = Utils.findRequiredView(source, R.id.img_back_full_screen, "field 'mImgBackFullScreen' and method 'onClickBack'");
    target.mImgBackFullScreen = Utils.castView(view, R.id.img_back_full_screen, "field 'mImgBackFullScreen'", ImageView.class);
    imgBackFullScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
    // btn_back_b has no field and is held only for its listener.
    view = Utils.findRequiredView(source, R.id.btn_back_b, "method 'onClickBack'");
    btnBackBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
    // The vertical record button also feeds onClickRecord, making three sources for that handler.
    view = Utils.findRequiredView(source, R.id.btn_play_record_vertical, "method 'onClickRecord'");
    btnPlayRecordVerticalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRecord(p0);
      }
    });
    // Three screenshot buttons share onClickScreenshot.
    view = Utils.findRequiredView(source, R.id.btn_play_screen_vertical, "method 'onClickScreenshot'");
    btnPlayScreenVerticalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickScreenshot(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play_screen, "method 'onClickScreenshot'");
    btnPlayScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickScreenshot(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play_screenshot_b, "method 'onClickScreenshot'");
    btnPlayScreenshotBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickScreenshot(p0);
      }
    });
    // The full-screen button is the only source for onClickFull.
    view = Utils.findRequiredView(source, R.id.btn_play_full_screen, "method 'onClickFull'");
    btnPlayFullScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFull(p0);
      }
    });
    // The two stop buttons share onClickStop.
    view = Utils.findRequiredView(source, R.id.btn_play_stop_b, "method 'onClickStop'");
    btnPlayStopBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStop(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play_stop_vertical, "method 'onClickStop'");
    btnPlayStopVerticalView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStop(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordVideoActivity target = this.target;
    // A second unbind throws before it touches any view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to all 31 bound views.
    target.mRecordButton = null;
    target.mRecordButtonBig = null;
    target.mAudioBtn = null;
    target.mAudioBtnBig = null;
    target.mTitleTextViewBig = null;
    target.mRecordButtonS = null;
    target.mSpeedBtn = null;
    target.mSpeedBtnBig = null;
    target.mSmallImageLayout = null;
    target.mSmallImageBtn = null;
    target.mOperationLayout = null;
    target.mTitleLayoutBig = null;
    target.mRootLayout = null;
    target.mJWMultiScreenView = null;
    target.mPlayLayout = null;
    target.mPlayToolbarLayout = null;
    target.mPauseOrPlayBtn = null;
    target.mPlatKb = null;
    target.mPlatMb = null;
    target.mLayoutPlaySpeed = null;
    target.mControlRecord = null;
    target.mLlRecordType = null;
    target.mBarRecordVideo = null;
    target.mCatbTitle = null;
    target.mRcvAlarmMessage = null;
    target.mTxtNoAlarmListTip = null;
    target.mTxtRecordVideoTitle = null;
    target.mPcfRefreshAlarmList = null;
    target.mImgRecordVideoBack = null;
    target.mFoldView = null;
    target.mImgBackFullScreen = null;

    // Each listener is detached and the view released, so the views no longer reach the activity
    // through their anonymous listeners.
    btnPlayRecordView.setOnClickListener(null);
    btnPlayRecordView = null;
    btnPlayRecordBView.setOnClickListener(null);
    btnPlayRecordBView = null;
    btnPlayAudioView.setOnClickListener(null);
    btnPlayAudioView = null;
    btnPlayAudioBView.setOnClickListener(null);
    btnPlayAudioBView = null;
    btnPlaySpeedView.setOnClickListener(null);
    btnPlaySpeedView = null;
    btnPlaySpeedBView.setOnClickListener(null);
    btnPlaySpeedBView = null;
    btnSmallImageView.setOnClickListener(null);
    btnSmallImageView = null;
    btnPlayPauseOrResumeView.setOnClickListener(null);
    btnPlayPauseOrResumeView = null;
    playKbView.setOnClickListener(null);
    playKbView = null;
    imgRecordVideoBackView.setOnClickListener(null);
    imgRecordVideoBackView = null;
    imgBackFullScreenView.setOnClickListener(null);
    imgBackFullScreenView = null;
    btnBackBView.setOnClickListener(null);
    btnBackBView = null;
    btnPlayRecordVerticalView.setOnClickListener(null);
    btnPlayRecordVerticalView = null;
    btnPlayScreenVerticalView.setOnClickListener(null);
    btnPlayScreenVerticalView = null;
    btnPlayScreenView.setOnClickListener(null);
    btnPlayScreenView = null;
    btnPlayScreenshotBView.setOnClickListener(null);
    btnPlayScreenshotBView = null;
    btnPlayFullScreenView.setOnClickListener(null);
    btnPlayFullScreenView = null;
    btnPlayStopBView.setOnClickListener(null);
    btnPlayStopBView = null;
    btnPlayStopVerticalView.setOnClickListener(null);
    btnPlayStopVerticalView = null;
  }
}
