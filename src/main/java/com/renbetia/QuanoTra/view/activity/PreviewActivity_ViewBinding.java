/*
 * Connects PreviewActivity's annotated fields to views looked up by id under a root view, and
 * attaches a debounced click listener on the multi-screen button that forwards to
 * onClickMultiScreen. unbind reverses this by nulling each field and detaching the listener, and a
 * second call throws.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;
import com.renbetia.jwopenui.multiscreenview.JWMultiScreenView;
import com.renbetia.jwopenui.ratioview.JWRatioRelativeLayout;

public class PreviewActivity_ViewBinding implements Unbinder {
  private PreviewActivity target;

  /**
   * Holds the clicked button so that unbind can remove its listener later.
   */
  private View view2131361914;

  public PreviewActivity_ViewBinding(PreviewActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  public PreviewActivity_ViewBinding(final PreviewActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view is not of the expected class,
    // and the quoted field name goes into that error message.
    target.mPlayLayout = Utils.findRequiredViewAsType(source, R.id.jwl_play, "field 'mPlayLayout'", JWRatioRelativeLayout.class);
    target.mJWMultiScreenView = Utils.findRequiredViewAsType(source, R.id.jwmultiscreenview, "field 'mJWMultiScreenView'", JWMultiScreenView.class);
    target.mTvTitleS = Utils.findRequiredViewAsType(source, R.id.tv_title_s, "field 'mTvTitleS'", TextView.class);
    target.mTvTitleB = Utils.findRequiredViewAsType(source, R.id.tv_title_b, "field 'mTvTitleB'", TextView.class);
    target.mAudioBtn = Utils.findRequiredViewAsType(source, R.id.btn_play_audio, "field 'mAudioBtn'", ImageButton.class);
    target.mAudioBtnBig = Utils.findRequiredViewAsType(source, R.id.btn_play_audio_b, "field 'mAudioBtnBig'", ImageView.class);
    target.mSmallImageLayout = Utils.findRequiredViewAsType(source, R.id.rl_small, "field 'mSmallImageLayout'", RelativeLayout.class);
    target.mSmallImageBtn = Utils.findRequiredViewAsType(source, R.id.btn_small_image, "field 'mSmallImageBtn'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.btn_play_multiscreen, "method 'onClickMultiScreen'");
    view2131361914 = view;
    // The debouncing listener drops clicks that follow too closely after an accepted one, so rapid
    // taps reach onClickMultiScreen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMultiScreen(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PreviewActivity target = this.target;
    // A null target means unbind has already run, so calling it twice fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayLayout = null;
    target.mJWMultiScreenView = null;
    target.mTvTitleS = null;
    target.mTvTitleB = null;
    target.mAudioBtn = null;
    target.mAudioBtnBig = null;
    target.mSmallImageLayout = null;
    target.mSmallImageBtn = null;

    // The listener is detached before the reference is dropped, so the button no longer points
    // back to the activity.
    view2131361914.setOnClickListener(null);
    view2131361914 = null;
  }
}
