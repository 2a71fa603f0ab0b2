/*
 * Connects a PlayControl's fields to the views in its layout and sends their clicks and touches to
 * the control's handlers. Every lookup uses Utils.findRequiredView or findRequiredViewAsType, so
 * the binding fails while it is being built if an id is missing. Each view that gets a listener is
 * also kept in a field of this class. unbind() then clears the control's fields and detaches each
 * of those listeners. The constructor must run first, and unbind() may run only once.
 */
package com.renbetia.QuanoTra.view.widget.playcontrol;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;
import com.wang.avi.AVLoadingIndicatorView;

public class PlayControl_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); a null value marks the bindings as cleared.
   */
  private PlayControl target;

  /**
   * Views kept only so unbind() can detach their listeners; stop, full, mask-stop and region have
   * no field on the target.
   */
  private View playOrResumeView;
  private View maskPlayOrResumeView;
  private View refreshView;
  private View audioView;
  private View maskAudioView;
  private View hdView;
  private View maskHdView;
  private View maskLayoutView;
  private View smallImageView;
  private View minView;
  private View stopView;
  private View fullView;
  private View maskStopView;
  private View regionView;

  /**
   * Searches the control's own view tree, so PlayControl must itself be a View for this call to
   * compile.
   */
  public PlayControl_ViewBinding(PlayControl target) {
    this(target, target);
  }

  /**
   * Lint is suppressed because touch listeners are attached below to views whose click handling is
   * not overridden here.
   */
  @SuppressLint("ClickableViewAccessibility")
  public PlayControl_ViewBinding(PlayControl target, View source) {
    this.target = target;

    // The string argument names the field in the error raised when the id is absent or the view
    // has the wrong type.
    target.mNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_play_name, "field 'mNameTextView'", TextView.class);
    target.mRecordingImageView  = Utils.findRequiredViewAsType(source, R.id.iv_recording, "field 'mRecordingImageView'", ImageView.class);
    target.mSurfaceView = Utils.findRequiredViewAsType(source, R.id.sv_play_video, "field 'mSurfaceView'", SurfaceView.class);

    target.mToolbarLinearLayout = Utils.findRequiredViewAsType(source, R.id.ll_play_toolbar, "field 'mToolbarLinearLayout'", LinearLayout.class);
    // Looked up as a plain View first so one reference serves the field cast, the listener and the
    // later unbind.
    View view = Utils.findRequiredView(source, R.id.ib_play_pause_or_resume, "field 'mPlayOrResumeImageBtn' and method 'onClick'");
    target.mPlayOrResumeImageBtn = Utils.castView(view, R.id.ib_play_pause_or_resume, "field 'mPlayOrResumeImageBtn'", ImageButton.class);
    playOrResumeView = view;
    // Every button shares target.onClick, which gets the clicked view and can tell the buttons
    // apart by id; the debouncing wrapper merges rapid repeated clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });

    view = Utils.findRequiredView(source,
        R.id.ib_play_mask_pause_or_resume, "field 'mMaskPlayOrResumeImageBtn', method 'onClick', and method 'onTouch'");
    target.mMaskPlayOrResumeImageBtn = Utils.castView(view, R.id.ib_play_mask_pause_or_resume, "field 'mMaskPlayOrResumeImageBtn'",
        ImageButton.class);
    maskPlayOrResumeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Mask buttons also forward raw touches; if target.onTouch returns true, the button consumes
    // the event and its own click handling, including the click listener above, does not run.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View clickedView, MotionEvent event) {
        return target.onTouch(clickedView, event);
      }
    });
    
    view = Utils.findRequiredView(source, R.id.ib_play_refresh, "field 'mRefreshImageBtn' and method 'onClick'");
    target.mRefreshImageBtn = Utils.castView(view, R.id.ib_play_refresh, "field 'mRefreshImageBtn'", ImageButton.class);
    refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    
    view = Utils.findRequiredView(source, R.id.ib_play_audio, "field 'mAudioBtn' and method 'onClick'");
    target.mAudioBtn = Utils.castView(view, R.id.ib_play_audio, "field 'mAudioBtn'", ImageButton.class);
    audioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    
    view = Utils.findRequiredView(source,
        R.id.ib_play_mask_audio, "field 'mMaskAudioBtn', method 'onClick', and method 'onTouch'");
    target.mMaskAudioBtn = Utils.castView(view, R.id.ib_play_mask_audio, "field 'mMaskAudioBtn'",
            ImageButton.class);
    maskAudioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View clickedView, MotionEvent event) {
        return target.onTouch(clickedView, event);
      }
    });

    view = Utils.findRequiredView(source, R.id.ib_play_hd, "field 'mHdBtn' and method 'onClick'");
    target.mHdBtn = Utils.castView(view, R.id.ib_play_hd, "field 'mHdBtn'", ImageButton.class);
    hdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    
    view = Utils.findRequiredView(source,
            R.id.ib_play_mask_hd, "field 'mMaskHdBtn', method 'onClick', and method 'onTouch'");
    target.mMaskHdBtn = Utils.castView(view, R.id.ib_play_mask_hd, "field 'mMaskHdBtn'", ImageButton.class);
    maskHdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View clickedView, MotionEvent event) {
        return target.onTouch(clickedView, event);
      }
    });
    
    // Taps on the mask layout go to onClickHideMask rather than the shared onClick.
    view = Utils.findRequiredView(source, R.id.layout_mask, "field 'mMaskLayout' and method 'onClickHideMask'");
    target.mMaskLayout = view;
    maskLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickHideMask(clickedView);
      }
    });
    
    // Views without listeners are bound as plain Views with no cast and need no cleanup beyond
    // nulling the field.
    target.mMaskToolbarLayout = Utils.findRequiredView(source, R.id.layout_play_mask_toolbar, "field 'mMaskToolbarLayout'");
    target.mMaskTopLayout = Utils.findRequiredView(source, R.id.layout_mask_top, "field 'mMaskTopLayout'");
    
    target.mSmallImageLayout = Utils.findRequiredView(source, R.id.layout_small, "field 'mSmallImageLayout'");
    view = Utils.findRequiredView(source, R.id.btn_small_image, "field 'mSmallImageBtn' and method 'onClick'");
    target.mSmallImageBtn = Utils.castView(view, R.id.btn_small_image, "field 'mSmallImageBtn'", ImageButton.class);
    smallImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });

    target.mLoadingLayout = Utils.findRequiredView(source, R.id.layout_loading, "field 'mLoadingLayout'");
    target.mAVLoadingIndicatorView = Utils.findRequiredViewAsType(source, R.id.avi, "field 'mAVLoadingIndicatorView'", AVLoadingIndicatorView.class);

    view = Utils.findRequiredView(source, R.id.btn_min, "field 'mMinBtn' and method 'onClick'");
    target.mMinBtn = Utils.castView(view, R.id.btn_min, "field 'mMinBtn'", ImageButton.class);
    minView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    
    // These views only need a click listener, so the control gets no field for them.
    view = Utils.findRequiredView(source, R.id.ib_play_stop, "method 'onClick'");
    stopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    
    view = Utils.findRequiredView(source, R.id.ib_play_full, "method 'onClick'");
    fullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    
    view = Utils.findRequiredView(source, R.id.ib_play_mask_stop, "method 'onClick' and method 'onTouch'");
    maskStopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View clickedView, MotionEvent event) {
        return target.onTouch(clickedView, event);
      }
    });


    // The play region only forwards touches, and onTouchShowMask's return value decides whether
    // the touch is consumed.
    view = Utils.findRequiredView(source, R.id.rl_play_region, "method 'onTouchShowMask'");
    regionView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View clickedView, MotionEvent event) {
        return target.onTouchShowMask(clickedView, event);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local before clearing, so a second call fails at the null check instead of
    // touching views again.
    PlayControl target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the control's view fields so it no longer holds references to the inflated views.
    target.mNameTextView = null;
    target.mRecordingImageView  = null;
    target.mSurfaceView = null;
    
    target.mToolbarLinearLayout = null;
    target.mPlayOrResumeImageBtn = null;
    target.mMaskPlayOrResumeImageBtn = null;
    target.mRefreshImageBtn = null;
    target.mAudioBtn = null;
    target.mMaskAudioBtn = null;
    target.mHdBtn = null;
    target.mMaskHdBtn = null;
    target.mMaskLayout = null;
    target.mMaskToolbarLayout = null;
    target.mMaskTopLayout = null;
    
    target.mSmallImageLayout = null;
    target.mSmallImageBtn = null;
    
    target.mLoadingLayout = null;
    target.mAVLoadingIndicatorView = null;
    target.mMinBtn = null;

    // The anonymous listeners capture the constructor's target, not this.target, so each view must
    // have its listener removed to stop callbacks and drop that reference.
    playOrResumeView.setOnClickListener(null);
    playOrResumeView = null;
    maskPlayOrResumeView.setOnClickListener(null);
    maskPlayOrResumeView.setOnTouchListener(null);
    maskPlayOrResumeView = null;
    refreshView.setOnClickListener(null);
    refreshView = null;
    audioView.setOnClickListener(null);
    audioView = null;
    maskAudioView.setOnClickListener(null);
    maskAudioView.setOnTouchListener(null);
    maskAudioView = null;
    hdView.setOnClickListener(null);
    hdView = null;
    maskHdView.setOnClickListener(null);
    maskHdView.setOnTouchListener(null);
    maskHdView = null;
    maskLayoutView.setOnClickListener(null);
    maskLayoutView = null;
    smallImageView.setOnClickListener(null);
    smallImageView = null;
    minView.setOnClickListener(null);
    minView = null;
    stopView.setOnClickListener(null);
    stopView = null;
    fullView.setOnClickListener(null);
    fullView = null;
    maskStopView.setOnClickListener(null);
    maskStopView.setOnTouchListener(null);
    maskStopView = null;
    regionView.setOnTouchListener(null);
    regionView = null;
  }
}
