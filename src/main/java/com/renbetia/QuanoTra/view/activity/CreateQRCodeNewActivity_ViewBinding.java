/*
 * Finds the QR code screen's title bar and code image and writes them into
 * CreateQRCodeNewActivity's fields. The next button gets a click listener that calls onClickNext.
 * unbind clears the fields and removes that listener.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

/**
 * Binds the QR code screen's title bar and code image, and routes the next button to
 * onClickNext.
 */
public class CreateQRCodeNewActivity_ViewBinding implements Unbinder {
  private CreateQRCodeNewActivity target;

  /**
   * The next button has no field in the activity, so the binding keeps the view itself to detach
   * its listener later.
   */
  private View nextView;

  public CreateQRCodeNewActivity_ViewBinding(CreateQRCodeNewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateQRCodeNewActivity_ViewBinding(final CreateQRCodeNewActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleCreateQrcode = Utils.findRequiredViewAsType(source, R.id.title_create_qrcode, "field 'mTitleCreateQrcode'", RenbeTiaTitle.class);
    target.mImgQrcode = Utils.findRequiredViewAsType(source, R.id.img_qrcode, "field 'mImgQrcode'", ImageView.class);
    // The button is found only to attach the click; the text names the method for the error when
    // the id is absent.
    view = Utils.findRequiredView(source, R.id.btn_qrcode_next, "method 'onClickNext'");
    nextView = view;
    // ButterKnife's debouncing listener drops a quick repeat tap, so ConfigWifiActivity is not
    // opened twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNext(p0);
      }
    });
  }

  @Override
  public void unbind() {
    CreateQRCodeNewActivity target = this.target;
    // A binding can be unbound once; after that target is null and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleCreateQrcode = null;
    target.mImgQrcode = null;

    // Removing the listener drops the reference to the activity captured by the click handler.
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
