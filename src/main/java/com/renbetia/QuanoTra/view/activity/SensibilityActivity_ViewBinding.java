/*
 * Binds the three views that SensibilityActivity uses by id and clears them again on unbind.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

public class SensibilityActivity_ViewBinding implements Unbinder {
  private SensibilityActivity target;

  public SensibilityActivity_ViewBinding(SensibilityActivity target) {
    // With only the activity given, views are looked up under its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SensibilityActivity_ViewBinding(SensibilityActivity target, View source) {
    this.target = target;

    target.mCurrentSensibilityTv = Utils.findRequiredViewAsType(source, R.id.tv_current_sensibility, "field 'mCurrentSensibilityTv'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.sb, "field 'mSeekBar'", SeekBar.class);
    target.mTitleSensibility = Utils.findRequiredViewAsType(source, R.id.title_sensibility, "field 'mTitleSensibility'", RenbeTiaTitle.class);
  }

  @Override
  public void unbind() {
    SensibilityActivity target = this.target;
    // A second unbind fails fast instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCurrentSensibilityTv = null;
    target.mSeekBar = null;
    target.mTitleSensibility = null;
  }
}
