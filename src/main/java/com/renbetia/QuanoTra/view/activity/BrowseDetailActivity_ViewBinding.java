/*
 * Connects BrowseDetailActivity's view fields and click handlers to its layout, and clears them
 * again in unbind. Plain views and typed widgets are looked up by id: the photo pager, the
 * buttons, the video view, the seek bar and the time labels. Six views also get debouncing click
 * listeners that forward to the activity's handlers. Those six are kept in fields so unbind can
 * detach their listeners. A missing or wrongly typed view makes the lookup throw while the binding
 * is being built.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.view.widget.videoview.CustomVideoView;
import com.renbetia.QuanoTra.view.widget.viewpager.PhotoViewPager;

public class BrowseDetailActivity_ViewBinding implements Unbinder {
  private BrowseDetailActivity target;

  /**
   * These views hold click listeners and are stored only so unbind can set their listeners back to
   * null.
   */
  private View photoViewPagerView;
  private View fullBtnView;
  private View playBtnView;
  private View shareBtnView;
  private View backBtnView;
  private View deleteBtnView;

  public BrowseDetailActivity_ViewBinding(BrowseDetailActivity target) {
    // This form searches the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public BrowseDetailActivity_ViewBinding(final BrowseDetailActivity target, View source) {
    this.target = target;

    target.mRootLayout = Utils.findRequiredView(source, R.id.layout_root, "field 'mRootLayout'");
    target.mToolbarLayout = Utils.findRequiredView(source, R.id.layout_toobar, "field 'mToolbarLayout'");
    View view;
    // One lookup serves both the field and the click method; the found view is then cast to
    // PhotoViewPager for the field.
    view = Utils.findRequiredView(source, R.id.photo_viewpager, "field 'mViewPager' and method 'onClickShowOrHide'");
    target.mViewPager = Utils.castView(view, R.id.photo_viewpager, "field 'mViewPager'", PhotoViewPager.class);
    photoViewPagerView = view;
    // The debouncing listener drops a click that closely follows another, so a quick double tap
    // runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickShowOrHide(p0);
      }
    });
    target.mCurrentItemTextView = Utils.findRequiredViewAsType(source, R.id.textView_current_item, "field 'mCurrentItemTextView'", TextView.class);
    target.mInfoTv = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'mInfoTv'", TextView.class);
    // Full-screen, play and share buttons follow the same pattern as the pager: found once, cast
    // to ImageButton, stored and given a listener.
    view = Utils.findRequiredView(source, R.id.btn_full, "field 'mFullBtn' and method 'onClickFull'");
    target.mFullBtn = Utils.castView(view, R.id.btn_full, "field 'mFullBtn'", ImageButton.class);
    fullBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFull(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_play, "field 'mPlayBtn' and method 'onPlayVideo'");
    target.mPlayBtn = Utils.castView(view, R.id.btn_play, "field 'mPlayBtn'", ImageButton.class);
    playBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPlayVideo(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'mShareBtn' and method 'onShare'");
    target.mShareBtn = Utils.castView(view, R.id.btn_share, "field 'mShareBtn'", ImageButton.class);
    shareBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShare(p0);
      }
    });
    // The video area, seek bar and time labels are bound as fields only and get no listeners here.
    target.mVideoViewLayout = Utils.findRequiredView(source, R.id.layout_videoview, "field 'mVideoViewLayout'");
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'mVideoView'", CustomVideoView.class);
    target.mSeekbarLayout = Utils.findRequiredView(source, R.id.layout_seekbar, "field 'mSeekbarLayout'");
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'mSeekBar'", SeekBar.class);
    target.mCurrentTimeTextView = Utils.findRequiredViewAsType(source, R.id.textView_current_time, "field 'mCurrentTimeTextView'", TextView.class);
    target.mTotalTimeTextView = Utils.findRequiredViewAsType(source, R.id.textView_total_time, "field 'mTotalTimeTextView'", TextView.class);
    // Back and delete are bound only to their methods; the activity keeps no field for them.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClickBack'");
    backBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBack(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onClickDelete'");
    deleteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDelete(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BrowseDetailActivity target = this.target;
    // Unbinding works only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field on the activity is nulled so it no longer refers to the views.
    target.mRootLayout = null;
    target.mToolbarLayout = null;
    target.mViewPager = null;
    target.mCurrentItemTextView = null;
    target.mInfoTv = null;
    target.mFullBtn = null;
    target.mPlayBtn = null;
    target.mShareBtn = null;
    target.mVideoViewLayout = null;
    target.mVideoView = null;
    target.mSeekbarLayout = null;
    target.mSeekBar = null;
    target.mCurrentTimeTextView = null;
    target.mTotalTimeTextView = null;

    // The anonymous listeners capture target, so each is removed to keep the detached views from
    // holding on to the activity.
    photoViewPagerView.setOnClickListener(null);
    photoViewPagerView = null;
    fullBtnView.setOnClickListener(null);
    fullBtnView = null;
    playBtnView.setOnClickListener(null);
    playBtnView = null;
    shareBtnView.setOnClickListener(null);
    shareBtnView = null;
    backBtnView.setOnClickListener(null);
    backBtnView = null;
    deleteBtnView.setOnClickListener(null);
    deleteBtnView = null;
  }
}
