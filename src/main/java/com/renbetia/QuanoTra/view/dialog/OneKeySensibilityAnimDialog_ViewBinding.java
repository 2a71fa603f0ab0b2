/*
 * Binds OneKeySensibilityAnimDialog's images and tip text from its window and routes clicks on the
 * close image to onViewClicked through a debouncing listener. unbind clears the fields, removes
 * that listener and drops the dialog reference.
 */
package com.renbetia.QuanoTra.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;

public class OneKeySensibilityAnimDialog_ViewBinding implements Unbinder {
  private OneKeySensibilityAnimDialog target;

  private View imgDialogCloseView;

  @UiThread
  public OneKeySensibilityAnimDialog_ViewBinding(OneKeySensibilityAnimDialog target) {
    // Uses the window's decor view as the search root, so views can be found only after
    // setContentView has placed the layout in the window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OneKeySensibilityAnimDialog_ViewBinding(final OneKeySensibilityAnimDialog target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name when the id is missing from the layout.
    target.mImgRotate = Utils.findRequiredViewAsType(source, R.id.img_rotate, "field 'mImgRotate'", ImageView.class);
    target.mTxvSensibilityTip = Utils.findRequiredViewAsType(source, R.id.txv_sensibility_tip, "field 'mTxvSensibilityTip'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.img_dialog_close, "field 'mImgDialogClose' and method 'onViewClicked'");
    target.mImgDialogClose = Utils.castView(view, R.id.img_dialog_close, "field 'mImgDialogClose'", ImageView.class);
    imgDialogCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mImgSensibilityBg = Utils.findRequiredViewAsType(source, R.id.img_sensibility_bg, "field 'mImgSensibilityBg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OneKeySensibilityAnimDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind fail at the check above.
    this.target = null;

    target.mImgRotate = null;
    target.mTxvSensibilityTip = null;
    target.mImgDialogClose = null;
    target.mImgSensibilityBg = null;

    imgDialogCloseView.setOnClickListener(null);
    imgDialogCloseView = null;
  }
}
