/*
 * Finds the result screen's title bar, device image, result text and button in the activity's
 * window and writes them into its fields. The button gets a click listener that calls
 * onClickResult. unbind clears the fields and removes that listener.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

/**
 * Binds the add result screen's title bar, device image, result text and button, and routes the
 * button to onClickResult.
 */
public class AddDeviceResultActivity_ViewBinding implements Unbinder {
  private AddDeviceResultActivity target;

  /**
   * Kept so that unbind can remove the click listener from the same view.
   */
  private View resultView;

  public AddDeviceResultActivity_ViewBinding(AddDeviceResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddDeviceResultActivity_ViewBinding(final AddDeviceResultActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleAddDeviceResult = Utils.findRequiredViewAsType(source, R.id.title_add_device_result, "field 'mTitleAddDeviceResult'", RenbeTiaTitle.class);
    target.mImgAddDevResult = Utils.findRequiredViewAsType(source, R.id.img_add_dev_result, "field 'mImgAddDevResult'", ImageView.class);
    target.mTxvAddDevResult = Utils.findRequiredViewAsType(source, R.id.txv_add_dev_result, "field 'mTxvAddDevResult'", TextView.class);
    // One lookup serves both the button field and its click handler; the text names both for the
    // error when the id is absent.
    view = Utils.findRequiredView(source, R.id.btn_add_dev_result, "field 'mBtnAddDevResult' and method 'onClickResult'");
    target.mBtnAddDevResult = Utils.castView(view, R.id.btn_add_dev_result, "field 'mBtnAddDevResult'", Button.class);
    resultView = view;
    // ButterKnife's DebouncingOnClickListener ignores a quick repeat click, so a double tap does
    // not run onClickResult twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickResult(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddDeviceResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleAddDeviceResult = null;
    target.mImgAddDevResult = null;
    target.mTxvAddDevResult = null;
    target.mBtnAddDevResult = null;

    // Detaching the listener drops its reference to the activity held by the captured target.
    resultView.setOnClickListener(null);
    resultView = null;
  }
}
