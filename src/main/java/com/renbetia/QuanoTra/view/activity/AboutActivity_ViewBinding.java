/*
 * Copies AboutActivity's title, version text and QR image views into its fields, and routes taps
 * on the telephone row to onClickTelephone. The one-argument constructor searches the window's
 * decor view, so the content view must be set before binding. A missing view or a view of the
 * wrong type makes the Utils lookup throw at bind time. Only unbind undoes the wiring.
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

/**
 * Binds the AboutActivity fields and the customer service row's click handler, and releases them
 * in unbind.
 */
public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * Kept so unbind can detach the listener it set.
   */
  private View telephoneView;

  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    target.mTitleAbout = Utils.findRequiredViewAsType(source, R.id.title_about, "field 'mTitleAbout'", RenbeTiaTitle.class);
    target.mTxvAboutVersion = Utils.findRequiredViewAsType(source, R.id.txv_about_version, "field 'mTxvAboutVersion'", TextView.class);
    target.mImgAboutQrcode = Utils.findRequiredViewAsType(source, R.id.img_about_qrcode, "field 'mImgAboutQrcode'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_about_telephone, "method 'onClickTelephone'");
    telephoneView = view;
    // The anonymous listener captures target, so it keeps the activity reachable until unbind
    // clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTelephone(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // target doubles as the bound flag: a second unbind throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleAbout = null;
    target.mTxvAboutVersion = null;
    target.mImgAboutQrcode = null;

    telephoneView.setOnClickListener(null);
    telephoneView = null;
  }
}
