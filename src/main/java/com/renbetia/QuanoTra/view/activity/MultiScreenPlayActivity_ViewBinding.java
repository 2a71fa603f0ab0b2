/*
 * Looks up every view that MultiScreenPlayActivity needs in the given root and stores each one in
 * the activity's field. It also hooks view clicks to the activity's handler methods, and unbind
 * undoes all of this. The constructor is the only place views are found. Every lookup is required,
 * so a layout that lacks any of these ids, or holds a view of another type, makes construction
 * throw instead of leaving a null field. Each clickable view is also kept in this object, because
 * unbind has to reach it again to remove the listener, even where the activity has no field for
 * it. Bind once on the UI thread after the content view is set, and call unbind at most once.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.view.widget.imageview.TalkButton;
import com.renbetia.jwopenui.multiscreenview.JWMultiScreenView;
import com.renbetia.jwopenui.ratioview.JWRatioRelativeLayout;

/**
 * Binds the multi-screen play views and their click handlers; the ad's click shares the mLayoutAd
 * binding.
 */
public class MultiScreenPlayActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set in the constructor and nulled first in unbind, so a null
   * here means the bindings were already cleared.
   */
  private MultiScreenPlayActivity target;

  /**
   * This and the following fields hold views that got a click listener, so unbind can detach it.
   * Each is assigned once in the constructor and not reassigned before unbind.
   */
  private View btnCloudControlBView;

  private View btnPlayFullView;

  private View btnSmallImageView;

  private View layoutAdView;

  private View btnPlayHdView;

  private View btnPlayHdBView;

  private View btnPlayPauseOrResumeView;

  private View btnPlayAudioView;

  private View btnPlayAudioBView;

  private View btnPlayRecordView;

  private View btnPlayRecordBView;

  private View imgDeviceSetView;

  private View imgShareLiveView;

  private View btnPlaybackSdView;

  private View btnPlaybackCloudView;

  /**
   * The next three hold views bound only for their click, with no matching field on the activity.
   * This object is the only holder unbind can use to clear their listeners.
   */
  private View view2131361856;

  private View view2131361857;

  private View view2131361913;

  private View btnPlayScreenshotView;

  private View btnPlayScreenshotBView;

  private View btnPlayStopView;

  private View btnPlayStopBView;

  /**
   * Uses the window's decor view as the search root, so it must run after setContentView;
   * otherwise the required lookups find nothing and throw.
   */
  @UiThread
  public MultiScreenPlayActivity_ViewBinding(MultiScreenPlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Runs top to bottom once. If a lookup throws part way, the fields and listeners set before it
   * stay in place, and no binding object is returned to undo them.
   */
  @UiThread
  public MultiScreenPlayActivity_ViewBinding(final MultiScreenPlayActivity target, View source) {
    this.target = target;

    // Reused scratch reference for each view that needs both a field and a listener. It is passed
    // to castView and then stored in the matching binding field.
    View view;
    // findRequiredView throws an IllegalStateException naming the field when the id is absent, so
    // any layout used with this activity must contain every id below.
    target.mRootLayout = Utils.findRequiredView(source, R.id.layout_root, "field 'mRootLayout'");
    target.mTitleLayout = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'mTitleLayout'", RelativeLayout.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.textview_title, "field 'mTitleTextView'", TextView.class);
    target.mBtnCloudControl = Utils.findRequiredViewAsType(source, R.id.rv_cloud_control_b, "field 'mBtnCloudControl'", RelativeLayout.class);
    // The description names both the field and the handler, so a missing view is reported together
    // with everything that depended on it.
    view = Utils.findRequiredView(source, R.id.btn_cloud_control_b, "field 'mBtnCloudControlBig' and method 'onClickCloudControl'");
    // castView checks the type and throws if the view is not an ImageView, so changing the widget
    // type in the layout needs the field type changed too.
    target.mBtnCloudControlBig = Utils.castView(view, R.id.btn_cloud_control_b, "field 'mBtnCloudControlBig'", ImageView.class);
    btnCloudControlBView = view;
    // DebouncingOnClickListener drops further clicks on any debounced view until the main thread
    // has run once more, so a fast double tap calls onClickCloudControl once. Each listener
    // captures target, which is why unbind must clear them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCloudControl(p0);
      }
    });
    target.mPlayToolbarLayout = Utils.findRequiredView(source, R.id.layout_play_toolbar, "field 'mPlayToolbarLayout'");
    target.mPlayLayout = Utils.findRequiredViewAsType(source, R.id.layout_play, "field 'mPlayLayout'", JWRatioRelativeLayout.class);
    target.mOperationLayout = Utils.findRequiredViewAsType(source, R.id.layout_operation, "field 'mOperationLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_play_full, "field 'mFullBtn' and method 'onClickFull'");
    target.mFullBtn = Utils.castView(view, R.id.btn_play_full, "field 'mFullBtn'", ImageButton.class);
    btnPlayFullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFull(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_small_image, "field 'mSmallImageBtn' and method 'onClickSmallImage'");
    target.mSmallImageBtn = Utils.castView(view, R.id.btn_small_image, "field 'mSmallImageBtn'", ImageButton.class);
    btnSmallImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSmallImage(p0);
      }
    });
    target.mSmallImageLayout = Utils.findRequiredView(source, R.id.layout_small, "field 'mSmallImageLayout'");
    view = Utils.findRequiredView(source, R.id.layout_ad, "field 'mLayoutAd' and method 'onClickAd'");
    target.mLayoutAd = Utils.castView(view, R.id.layout_ad, "field 'mLayoutAd'", LinearLayout.class);
    layoutAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAd(p0);
      }
    });
    target.mDeviceFrom = Utils.findRequiredViewAsType(source, R.id.tv_device_from, "field 'mDeviceFrom'", TextView.class);
    target.mJWMultiScreenView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mJWMultiScreenView'", JWMultiScreenView.class);
    target.btnZoomIn = Utils.findRequiredViewAsType(source, R.id.btn_zoom_in, "field 'btnZoomIn'", ImageButton.class);
    target.btnZoomOut = Utils.findRequiredViewAsType(source, R.id.btn_zoom_out, "field 'btnZoomOut'", ImageButton.class);
    target.mDeleteImageView = Utils.findRequiredViewAsType(source, R.id.imageView_delete, "field 'mDeleteImageView'", ImageView.class);
    target.mDeleteLayout = Utils.findRequiredView(source, R.id.layout_delete, "field 'mDeleteLayout'");
    target.mTitleLayoutBig = Utils.findRequiredViewAsType(source, R.id.layout_title_big, "field 'mTitleLayoutBig'", RelativeLayout.class);
    target.mTitleTextViewBig = Utils.findRequiredViewAsType(source, R.id.textView_title_b, "field 'mTitleTextViewBig'", TextView.class);
    target.mOperationLayoutB = Utils.findRequiredViewAsType(source, R.id.layout_operation_b, "field 'mOperationLayoutB'", LinearLayout.class);
    // The normal and large hd buttons both route to onClickHd, which receives the clicked view and
    // can tell them apart by it. Audio, record, screenshot, stop and back are paired the same way
    // below.
    view = Utils.findRequiredView(source, R.id.btn_play_hd, "field 'mHdBtn' and method 'onClickHd'");
    target.mHdBtn = Utils.castView(view, R.id.btn_play_hd, "field 'mHdBtn'", TextView.class);
    btnPlayHdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play_hd_b, "field 'mHdBtnBig' and method 'onClickHd'");
    target.mHdBtnBig = Utils.castView(view, R.id.btn_play_hd_b, "field 'mHdBtnBig'", TextView.class);
    btnPlayHdBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickHd(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play_pause_or_resume, "field 'mPauseOrPlayBtn' and method 'onClickScreenOrPauseBtn'");
    target.mPauseOrPlayBtn = Utils.castView(view, R.id.btn_play_pause_or_resume, "field 'mPauseOrPlayBtn'", ImageButton.class);
    btnPlayPauseOrResumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickScreenOrPauseBtn(p0);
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
    view = Utils.findRequiredView(source, R.id.btn_play_audio_b, "field 'mAudioBtnBig' and method 'onClickAudio'");
    target.mAudioBtnBig = Utils.castView(view, R.id.btn_play_audio_b, "field 'mAudioBtnBig'", ImageView.class);
    btnPlayAudioBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAudio(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play_record, "field 'mRecordButton' and method 'onClickRecord'");
    target.mRecordButton = Utils.castView(view, R.id.btn_play_record, "field 'mRecordButton'", ImageButton.class);
    btnPlayRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRecord(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play_record_b, "field 'mRecordButtonBig' and method 'onClickRecord'");
    target.mRecordButtonBig = Utils.castView(view, R.id.btn_play_record_b, "field 'mRecordButtonBig'", ImageView.class);
    btnPlayRecordBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRecord(p0);
      }
    });
    // The talk buttons, talk container and speed labels are bound as fields only, with no click
    // listener here, so unbind has nothing to detach for them.
    target.mBtnPlayTalk = Utils.findRequiredViewAsType(source, R.id.btn_play_talk, "field 'mBtnPlayTalk'", TalkButton.class);
    target.mBtnPlayTalkBig = Utils.findRequiredViewAsType(source, R.id.btn_play_talk_b, "field 'mBtnPlayTalkBig'", TalkButton.class);
    target.mBtnPlayTalkRl = Utils.findRequiredViewAsType(source, R.id.rl_play_talk, "field 'mBtnPlayTalkRl'", RelativeLayout.class);
    target.mPlayKb = Utils.findRequiredViewAsType(source, R.id.play_kb, "field 'mPlayKb'", TextView.class);
    target.mPlayMb = Utils.findRequiredViewAsType(source, R.id.play_mb, "field 'mPlayMb'", TextView.class);
    target.mPlaySpeed = Utils.findRequiredViewAsType(source, R.id.layout_play_b_speed, "field 'mPlaySpeed'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.img_device_set, "field 'imgDeviceSet' and method 'onClickDeviceSet'");
    target.imgDeviceSet = Utils.castView(view, R.id.img_device_set, "field 'imgDeviceSet'", ImageView.class);
    imgDeviceSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDeviceSet(p0);
      }
    });
    // onViewClicked takes no argument, so the clicked view p0 is not passed on, unlike every other
    // handler here.
    view = Utils.findRequiredView(source, R.id.img_share_live, "field 'imgShareLive' and method 'onViewClicked'");
    target.imgShareLive = Utils.castView(view, R.id.img_share_live, "field 'imgShareLive'", ImageView.class);
    imgShareLiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_playback_sd, "field 'mBtnPlaybackSd' and method 'onClickRecordSDView'");
    target.mBtnPlaybackSd = Utils.castView(view, R.id.btn_playback_sd, "field 'mBtnPlaybackSd'", ImageButton.class);
    btnPlaybackSdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRecordSDView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_playback_cloud, "field 'mBtnPlaybackCloud' and method 'onClickRecordCloudView'");
    target.mBtnPlaybackCloud = Utils.castView(view, R.id.btn_playback_cloud, "field 'mBtnPlaybackCloud'", ImageButton.class);
    btnPlaybackCloudView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRecordCloudView(p0);
      }
    });
    target.llZoom = Utils.findRequiredViewAsType(source, R.id.ll_zoom, "field 'llZoom'", LinearLayout.class);
    // From here on, views are found only for their click handler and are never stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickBack'");
    view2131361856 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back_b, "method 'onClickBack'");
    view2131361857 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
    // btn_kbmb has a single handler and, unlike the paired buttons, no large variant.
    view = Utils.findRequiredView(source, R.id.btn_kbmb, "method 'onClickKbmb'");
    view2131361913 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickKbmb(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play_screenshot, "method 'onClickScreenshot'");
    btnPlayScreenshotView = view;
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
    view = Utils.findRequiredView(source, R.id.btn_play_stop, "method 'onClickStop'");
    btnPlayStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStop(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play_stop_b, "method 'onClickStop'");
    btnPlayStopBView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickStop(p0);
      }
    });
  }

  /**
   * Clears in two phases: first the activity's fields, then each stored view's listener. CallSuper
   * means an override must call this one.
   */
  @Override
  @CallSuper
  public void unbind() {
    MultiScreenPlayActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before anything else, so if a later step throws, a retry still reports the bindings
    // as cleared instead of repeating the work.
    this.target = null;

    // Only views that have a field on the activity appear here. Views bound only for clicks are
    // released in the listener block below.
    target.mRootLayout = null;
    target.mTitleLayout = null;
    target.mTitleTextView = null;
    target.mBtnCloudControl = null;
    target.mBtnCloudControlBig = null;
    target.mPlayToolbarLayout = null;
    target.mPlayLayout = null;
    target.mOperationLayout = null;
    target.mFullBtn = null;
    target.mSmallImageBtn = null;
    target.mSmallImageLayout = null;
    target.mLayoutAd = null;
    target.mDeviceFrom = null;
    target.mJWMultiScreenView = null;
    target.btnZoomIn = null;
    target.btnZoomOut = null;
    target.mDeleteImageView = null;
    target.mDeleteLayout = null;
    target.mTitleLayoutBig = null;
    target.mTitleTextViewBig = null;
    target.mOperationLayoutB = null;
    target.mHdBtn = null;
    target.mHdBtnBig = null;
    target.mPauseOrPlayBtn = null;
    target.mAudioBtn = null;
    target.mAudioBtnBig = null;
    target.mRecordButton = null;
    target.mRecordButtonBig = null;
    target.mBtnPlayTalk = null;
    target.mBtnPlayTalkBig = null;
    target.mBtnPlayTalkRl = null;
    target.mPlayKb = null;
    target.mPlayMb = null;
    target.mPlaySpeed = null;
    target.imgDeviceSet = null;
    target.imgShareLive = null;
    target.mBtnPlaybackSd = null;
    target.mBtnPlaybackCloud = null;
    target.llZoom = null;

    // Removing the listener drops the anonymous class that captured target, and nulling the field
    // drops this object's own hold on the view. Both are needed for the activity to be released if
    // the views outlive it.
    btnCloudControlBView.setOnClickListener(null);
    btnCloudControlBView = null;
    btnPlayFullView.setOnClickListener(null);
    btnPlayFullView = null;
    btnSmallImageView.setOnClickListener(null);
    btnSmallImageView = null;
    layoutAdView.setOnClickListener(null);
    layoutAdView = null;
    btnPlayHdView.setOnClickListener(null);
    btnPlayHdView = null;
    btnPlayHdBView.setOnClickListener(null);
    btnPlayHdBView = null;
    btnPlayPauseOrResumeView.setOnClickListener(null);
    btnPlayPauseOrResumeView = null;
    btnPlayAudioView.setOnClickListener(null);
    btnPlayAudioView = null;
    btnPlayAudioBView.setOnClickListener(null);
    btnPlayAudioBView = null;
    btnPlayRecordView.setOnClickListener(null);
    btnPlayRecordView = null;
    btnPlayRecordBView.setOnClickListener(null);
    btnPlayRecordBView = null;
    imgDeviceSetView.setOnClickListener(null);
    imgDeviceSetView = null;
    imgShareLiveView.setOnClickListener(null);
    imgShareLiveView = null;
    btnPlaybackSdView.setOnClickListener(null);
    btnPlaybackSdView = null;
    btnPlaybackCloudView.setOnClickListener(null);
    btnPlaybackCloudView = null;
    // These three views are reachable only through these fields. Skipping them would leave their
    // listeners calling into the old activity.
    view2131361856.setOnClickListener(null);
    view2131361856 = null;
    view2131361857.setOnClickListener(null);
    view2131361857 = null;
    view2131361913.setOnClickListener(null);
    view2131361913 = null;
    btnPlayScreenshotView.setOnClickListener(null);
    btnPlayScreenshotView = null;
    btnPlayScreenshotBView.setOnClickListener(null);
    btnPlayScreenshotBView = null;
    btnPlayStopView.setOnClickListener(null);
    btnPlayStopView = null;
    btnPlayStopBView.setOnClickListener(null);
    btnPlayStopBView = null;
  }
}
