/*
 * Fills TimeAlbumActivity's three view fields from the given root view in the constructor and
 * nulls them again in unbind, which throws if it runs a second time on the same binding.
 */
package com.renbetia.QuanoTra.view.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renbetia.QuanoTra.R;
import com.renbetia.QuanoTra.view.widget.RenbeTiaTitle;

/**
 * Binds TimeAlbumActivity's title, list and large picture; no click handlers are attached.
 */
public class TimeAlbumActivity_ViewBinding implements Unbinder {
  private TimeAlbumActivity target;

  @UiThread
  public TimeAlbumActivity_ViewBinding(TimeAlbumActivity target) {
    // Uses the window's decor view as the root, so all three ids must already be in the layout set
    // on the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TimeAlbumActivity_ViewBinding(TimeAlbumActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing or the view found
    // there has another type.
    target.mTitleTimeAlbum = Utils.findRequiredViewAsType(source, R.id.title_time_album, "field 'mTitleTimeAlbum'", RenbeTiaTitle.class);
    target.mLvTimeAlbum = Utils.findRequiredViewAsType(source, R.id.lv_time_album, "field 'mLvTimeAlbum'", ListView.class);
    target.mImgTimeAlbumShow = Utils.findRequiredViewAsType(source, R.id.img_time_album_show, "field 'mImgTimeAlbumShow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TimeAlbumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleTimeAlbum = null;
    target.mLvTimeAlbum = null;
    target.mImgTimeAlbumShow = null;
  }
}
