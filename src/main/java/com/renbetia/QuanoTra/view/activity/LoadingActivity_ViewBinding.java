/*
 * Binds LoadingActivity's advert image to its field and sends taps on the image to onClickAd,
 * which takes no view argument. Unbind clears the field and the listener.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;

public class LoadingActivity_ViewBinding implements Unbinder {
  private LoadingActivity target;

  private View imgLoadingAdView;

  public LoadingActivity_ViewBinding(LoadingActivity target) {
    // Searches the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public LoadingActivity_ViewBinding(final LoadingActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_loading_ad, "field 'mImgLoadingAd' and method 'onClickAd'");
    target.mImgLoadingAd = Utils.castView(view, R.id.img_loading_ad, "field 'mImgLoadingAd'", ImageView.class);
    imgLoadingAdView = view;
    // Debounced taps: a second tap before clicks are re-enabled is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAd();
      }
    });
  }

  @Override
  public void unbind() {
    LoadingActivity target = this.target;
    // Throws on a second unbind, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgLoadingAd = null;

    imgLoadingAdView.setOnClickListener(null);
    imgLoadingAdView = null;
  }
}
