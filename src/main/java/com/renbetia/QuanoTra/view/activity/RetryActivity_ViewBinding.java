/*
 * Binds RetryActivity's four view fields by id and attaches the retry button's click to
 * onClickFinish through a debouncing listener. It keeps a reference to the button so that unbind
 * can detach that listener and null the fields. A second unbind call is refused.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

public class RetryActivity_ViewBinding implements Unbinder {
  private RetryActivity target;

  /**
   * Held only so that unbind can remove the click listener it attached.
   */
  private View view7f0a0094;

  public RetryActivity_ViewBinding(RetryActivity target) {
    // The window's decor view is the root searched for every id.
    this(target, target.getWindow().getDecorView());
  }

  public RetryActivity_ViewBinding(final RetryActivity target, View source) {
    this.target = target;

    View view;
    target.mDeviceTypeTextView = Utils.findRequiredViewAsType(source, R.id.textView_device_type, "field 'mDeviceTypeTextView'", TextView.class);
    target.mTipTextView = Utils.findRequiredViewAsType(source, R.id.textView_tip, "field 'mTipTextView'", TextView.class);
    target.mDeviceImage = Utils.findRequiredViewAsType(source, R.id.image_device_icon, "field 'mDeviceImage'", ImageView.class);
    target.mTitleRetry = Utils.findRequiredViewAsType(source, R.id.title_retry, "field 'mTitleRetry'", RenbeTiaTitle.class);
    view = Utils.findRequiredView(source, R.id.btn_retry, "method 'onClickFinish'");
    view7f0a0094 = view;
    // The debouncing listener drops rapid repeat clicks before they reach onClickFinish.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFinish(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RetryActivity target = this.target;
    // Throws when called twice, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeviceTypeTextView = null;
    target.mTipTextView = null;
    target.mDeviceImage = null;
    target.mTitleRetry = null;

    // Removing the listener releases the captured target from the button.
    view7f0a0094.setOnClickListener(null);
    view7f0a0094 = null;
  }
}
