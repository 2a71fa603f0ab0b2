/*
 * Connects RegisterServerActivity's six view fields to the views with matching ids under a root
 * view, and requires each one to be found with the right type. unbind sets the fields back to
 * null, so the activity's null checks on its link and countdown views guard against use after
 * unbinding. A second unbind call is refused.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

public class RegisterServerActivity_ViewBinding implements Unbinder {
  private RegisterServerActivity target;

  public RegisterServerActivity_ViewBinding(RegisterServerActivity target) {
    // With only the activity given, the window's decor view is used as the root for the id
    // lookups.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterServerActivity_ViewBinding(RegisterServerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is absent or the
    // view has another type.
    target.mTopLinkImageView = Utils.findRequiredViewAsType(source, R.id.imageView_link_top, "field 'mTopLinkImageView'", ImageView.class);
    target.mCenterLinkImageView = Utils.findRequiredViewAsType(source, R.id.imageView_link_center, "field 'mCenterLinkImageView'", ImageView.class);
    target.mBottomLinkImageView = Utils.findRequiredViewAsType(source, R.id.imageView_link_bottom, "field 'mBottomLinkImageView'", ImageView.class);
    target.mDeviceImage = Utils.findRequiredViewAsType(source, R.id.image_device_icon, "field 'mDeviceImage'", ImageView.class);
    target.mCountDownTextView = Utils.findRequiredViewAsType(source, R.id.textView_countdown, "field 'mCountDownTextView'", TextView.class);
    target.mTitleRegisterServer = Utils.findRequiredViewAsType(source, R.id.title_register_server, "field 'mTitleRegisterServer'", RenbeTiaTitle.class);
  }

  @Override
  public void unbind() {
    RegisterServerActivity target = this.target;
    // The target is dropped before the fields are cleared, so the guard makes any repeat call
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopLinkImageView = null;
    target.mCenterLinkImageView = null;
    target.mBottomLinkImageView = null;
    target.mDeviceImage = null;
    target.mCountDownTextView = null;
    target.mTitleRegisterServer = null;
  }
}
