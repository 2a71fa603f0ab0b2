/*
 * Fills MyFileViewHolder's four view fields from the row view by id: the file image as a
 * GifImageView, the select and type marks as ImageViews, and the background as a plain View with
 * no type check. Unbind clears all four fields, and a second unbind throws IllegalStateException.
 */
package com.renbetia.QuanoTra.view.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;

import pl.droidsonroids.gif.GifImageView;

public class MyFileAdapter$MyFileViewHolder_ViewBinding implements Unbinder {
  private MyFileAdapter.MyFileViewHolder target;

  public MyFileAdapter$MyFileViewHolder_ViewBinding(MyFileAdapter.MyFileViewHolder target, View source) {
    this.target = target;

    target.mImgFile = Utils.findRequiredViewAsType(source, R.id.img_file, "field 'mImgFile'", GifImageView.class);
    target.mImgSelect = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'mImgSelect'", ImageView.class);
    // findRequiredView still requires the view to exist; only its type is left unchecked.
    target.mViewBg = Utils.findRequiredView(source, R.id.view_bg, "field 'mViewBg'");
    target.mImgIsVideo = Utils.findRequiredViewAsType(source, R.id.img_is_video, "field 'mImgIsVideo'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyFileAdapter.MyFileViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgFile = null;
    target.mImgSelect = null;
    target.mViewBg = null;
    target.mImgIsVideo = null;
  }
}
