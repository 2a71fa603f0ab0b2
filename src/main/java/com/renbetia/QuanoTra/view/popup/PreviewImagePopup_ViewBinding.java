/*
 * Binds the root layout and image view of a PreviewImagePopup and sends clicks on the root layout
 * to onClickDismiss. Only the root layout gets a listener, so it is the one view whose reference
 * is kept for unbind to detach.
 */
package com.renbetia.QuanoTra.view.popup;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;

public class PreviewImagePopup_ViewBinding implements Unbinder {
  private PreviewImagePopup target;

  private View view2131362374;

  public PreviewImagePopup_ViewBinding(final PreviewImagePopup target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_popup_preview, "field 'mPreviewLayout' and method 'onClickDismiss'");
    target.mPreviewLayout = Utils.castView(view, R.id.layout_popup_preview, "field 'mPreviewLayout'", RelativeLayout.class);
    view2131362374 = view;
    // The listener captures the target, so unbind must remove it to drop that reference.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDismiss(p0);
      }
    });
    // The image view is required as well; a layout without it, or with a different view type,
    // throws an IllegalStateException here.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView_preview, "field 'mImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    PreviewImagePopup target = this.target;
    // Throws on a second unbind, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPreviewLayout = null;
    target.mImageView = null;

    view2131362374.setOnClickListener(null);
    view2131362374 = null;
  }
}
